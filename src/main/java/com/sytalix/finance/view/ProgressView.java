/*
 * Draws a progress indicator whose value runs from 0 to 100 in progress, in one of three shapes
 * chosen by XML attributes. When style is true it draws a rounded horizontal bar. When style is
 * false and style_circle is true it draws a 240-degree gauge; with both false it draws a full
 * ring, optionally with a marker dot and text. Colours, ring width and initial progress come from
 * the Circle styleable. onMeasure stores the size in weight and height, and setL updates the value
 * and redraws.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sytalix.finance.R;

public class ProgressView extends View{

	/**
	 * Holds the measured width in pixels, despite its name. It is used with height as the drawing
	 * bounds.
	 */
	int weight;
	int height;
	int startcolor;
	int endcolor;
	int textcolor;
	Paint startPaint;
	Paint endPaint;
	Paint innerPaint;
	float progress;
	/**
	 * Sets the ring thickness: inner discs are inset by this many pixels on every side, 10 px by
	 * default.
	 */
	float circle_L;
	Paint p_txt;
	String str="";
	boolean style;
	boolean style_circle;
	boolean show_txt;
	
	public ProgressView(Context context) {
		this(context, null);
		
	}
	
	public ProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Circle, defStyleAttr, 0);
		
		// default colors carry no alpha
		startcolor = typedArray.getColor(R.styleable.Circle_StartColor, 16711680);
		endcolor = typedArray.getColor(R.styleable.Circle_EndColor, 15658734);
		textcolor = typedArray.getColor(R.styleable.Circle_TextColor, 16777215);
		progress = typedArray.getFloat(R.styleable.Circle_L, 0);
		circle_L = typedArray.getDimension(R.styleable.Circle_circle_L, 10);
		style = typedArray.getBoolean(R.styleable.Circle_style, true);
		style_circle = typedArray.getBoolean(R.styleable.Circle_style_circle, true);
		show_txt = typedArray.getBoolean(R.styleable.Circle_show_txt, false);
		
		
		this.startPaint = new Paint();
		startPaint.setAntiAlias(true);
		startPaint.setColor(startcolor);

		this.endPaint = new Paint();
		endPaint.setColor(endcolor);
		endPaint.setAntiAlias(true);
		
		
		this.innerPaint = new Paint();
		innerPaint.setColor(typedArray.getColor(R.styleable.Circle_InnerCircleColor, 16777215));
		innerPaint.setAntiAlias(true);
	}
	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		if(style){
			
			RectF oval1 = new RectF(0, 0, weight, height);
			RectF oval2 = new RectF(0, 0, progress*weight/100, height);
			// Both corner radii are height/2 using integer division. The filled bar width is
			// progress percent of the full width, so with weight 200 and progress 25 the bar is 50
			// px wide.
			canvas.drawRoundRect(oval1, height/2, height/2, startPaint);
			canvas.drawRoundRect(oval2, height/2, height/2, endPaint);
		}else {
			
			RectF oval1 = new RectF(0, 0, weight, height);
			RectF oval3 = new RectF(circle_L, circle_L, weight - circle_L, height - circle_L);
			if(style_circle){
				
				// The gauge starts at -210 degrees and sweeps 240 degrees. The filled part is 2.4
				// degrees per unit, so progress 50 gives 120 degrees and 100 fills the whole
				// gauge.
				canvas.drawArc(oval1, -210, 240, true, startPaint);
				canvas.drawArc(oval1, -210, (float) (2.4 * progress), true, endPaint);
				// An innerPaint arc inset by circle_L is painted over the sectors to hollow them
				// into a band.
				canvas.drawArc(oval3, -210, 240, false, innerPaint);
			}else {
				if(show_txt){
					// In text mode the ring is inset 15 px, which equals the radius of the marker
					// dot, so the dot can sit on the ring's edge without being clipped.
					RectF oval2 = new RectF(15, 15, weight - 15, height - 15);
					RectF oval4 = new RectF(15 + circle_L, 15 + circle_L, weight - circle_L-15, height - circle_L-15);
					
					canvas.drawArc(new RectF(0, 0, weight, height), -90, 360, false, innerPaint);
					canvas.drawArc(oval2, -90, 360, true, startPaint);
					canvas.drawArc(oval2, -90, (float) (3.6 * progress), true, endPaint);
					canvas.drawArc(oval4, -90, 360, false, innerPaint);
					// The dot centre moves clockwise from the top by 3.6·progress degrees: x = w/2
					// + (w/2−15)·sin θ, y = 15 + (h/2−15)(1−cos θ). Example: progress 25 gives θ =
					// 90°, so the dot sits at (w−15, h/2).
					canvas.drawCircle(weight/2 + (float)((weight/2 - 15)*Math.sin((float)Math.toRadians(3.6 * progress))), (float)((height/2 - 15)*( 1 - Math.cos(Math.toRadians((float) (3.6 * progress))))) + 15, 15, endPaint);
					// The text uses innerPaint and sits 14 px left of and 5 px below the dot
					// centre.
					canvas.drawText(str, weight/2 - 14 + (float)((weight/2 - 15)*Math.sin((float)Math.toRadians(3.6 * progress))), (float)((height/2 - 15)*( 1 - Math.cos(Math.toRadians((float) (3.6 * progress))))) + 20, innerPaint);
				}else {
					
					canvas.drawArc(oval1, -90, 360, true, startPaint);
					canvas.drawArc(oval1, -90, (float) (3.6 * progress), true, endPaint);
					canvas.drawArc(oval3, -90, 360, false, innerPaint);
				}
				
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int wmode = MeasureSpec.getMode(widthMeasureSpec);
		int wsize = MeasureSpec.getSize(widthMeasureSpec);
		int hmode = MeasureSpec.getMode(heightMeasureSpec);
		int hsize = MeasureSpec.getSize(heightMeasureSpec);
		
		// Only EXACTLY specs update the size. For other modes the previously stored value is kept,
		// which is 0 until an exact measure has happened.
		if(wmode == MeasureSpec.EXACTLY){
			this.weight = wsize;
		}
		if(hmode == MeasureSpec.EXACTLY){
			this.height = hsize;
		}
		setMeasuredDimension(this.weight, this.height);
		
	}
	
	
	/**
	 * Expects a value from 0 to 100. It triggers a redraw, while setText and setEndColor take
	 * effect only on the next redraw.
	 */
	public void setL(float l){
		this.progress = l;
		invalidate();
	}
	
	public float getL(){
		return this.progress;
	}
	
	public void setText(String str){
		this.str = str;
	}
	
	public String getText(){
		return this.str;
	}
	
	public void setEndColor(int color){
		endPaint.setColor(color);
	}

}
