/*
 * Draws a percent progress indicator in one of four shapes: a rounded bar, a 240-degree gauge arc,
 * a full ring with a labelled dot riding its edge, or a plain full ring. The constructor reads the
 * shape flags, colours and ring thickness from styled attributes and builds the three paints.
 * onMeasure fills the width and height fields that onDraw sizes every shape from. setL stores the
 * percent and invalidates, so each change repaints through onDraw.
 */
package com.example.employee.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.employee.R;

public class MyView extends View
{
    /**
     * Label drawn beside the moving dot, only in the full-ring mode with show_txt on.
     */
    String str="";
    //当前进度
    int progress;
    //起始颜色
    int startcolor;
    //进度条颜色
    int endcolor;
    //默认背景颜色
    int innercolor;
    //画笔
    Paint startPaint,endPaint,innerPaint;
    //宽度
    int weight;
    //高度
    int height;

    //设置进度条是环形还是长条形的
    boolean style;

    //设置环形的时候,是弧形还是整圆
    boolean style_circle;

    //设置整圆进度条的时候,是否在圆点处显示文字
    boolean show_txt;
    //设置环形时圆环的宽度
    float circle_L;
    //进度条上字的颜色
    int textcolor;
    Paint p_txt;


    public MyView(Context context)
    {
        this(context, null);
    }

    public MyView(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }

    public MyView(Context context, AttributeSet attributeSet, int type)
    {
        super(context, attributeSet, type);

        //获取到自定义属性
        TypedArray typedArray=context.obtainStyledAttributes(attributeSet, R.styleable.Circle);
        // Attributes are read by index into the Circle styleable, with the defaults used when the
        // layout omits an attribute.
        startcolor=typedArray.getColor(4,0xFFFF0000);
        endcolor=typedArray.getColor(0,0xFFEEEEEE);
        innercolor=typedArray.getColor(2,0xFFFFFFFF);
        textcolor=typedArray.getColor(5,0xFFFFFFFF);
        progress=typedArray.getInteger(3,0);
        // getDimension returns pixels, so the ring is 5 px thick by default. It is also the inset
        // of the inner rectangles that cover the middle.
        circle_L=typedArray.getDimension(6,5);
        style=typedArray.getBoolean(8,true);
        style_circle=typedArray.getBoolean(9,true);
        show_txt=typedArray.getBoolean(7,false);

        //处理颜色
        startPaint=new Paint();
        startPaint.setAntiAlias(true);
        startPaint.setColor(startcolor);

        endPaint=new Paint();
        endPaint.setColor(endcolor);
        endPaint.setAntiAlias(true);

        innerPaint=new Paint();
        innerPaint.setColor(innercolor);
        innerPaint.setAntiAlias(true);

    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        //画矩形
        if (style){
            // The track is drawn first in startPaint and the filled part over it in endPaint.
            // Multiplying before dividing keeps the integer width exact: progress 50 with weight
            // 300 gives 150. A corner radius of height/2 gives fully round ends.
            RectF rectF=new RectF(0,0,weight,height);
            //实际的位置,是上一个矩形的百分之进度
            RectF rectF1=new RectF(0,0,progress*weight/100,height);
            //画圆角矩形
            canvas.drawRoundRect(rectF,height/2,height/2,startPaint);
            canvas.drawRoundRect(rectF1,height/2,height/2,endPaint);
        }
        //画圆
        else{

            //外矩形
            RectF outter_rectF=new RectF(0,0,weight,height);
            //内矩形
            RectF inter_rectF=new RectF(circle_L,circle_L,weight-circle_L,height-circle_L);


            // The start angle 240-450 equals -210, i.e. 150 degrees clockwise from three o'clock,
            // so the 240-degree sweep ends at 30 degrees and leaves a gap at the bottom. Progress
            // 100 gives a sweep of 2.4*100 = 240, a full gauge. The inset innerPaint arc then
            // covers the middle, leaving a band circle_L wide.
            if (style_circle){
                //画外圆
                canvas.drawArc(outter_rectF,240-450,240,true,startPaint);
                //画比例圆
                canvas.drawArc(outter_rectF,240-450,(float) (2.4*progress),true,endPaint);

                //画内圆
                canvas.drawArc(inter_rectF,240-450,240,false,innerPaint);
            }else if (show_txt){

                // The 15 px inset leaves room for the 15 px dot drawn on the ring's outer edge.
                RectF blank_Rect=new RectF(15,15,weight-15,height-15);
                RectF b_inter_Rect=new RectF(15+circle_L,15+circle_L,weight-circle_L-15,height-circle_L-15);
                //画扇形
                canvas.drawArc(new RectF(0,0,weight,height),-90,360,false,innerPaint);
                canvas.drawArc(blank_Rect,-90,360,true,startPaint);
                canvas.drawArc(blank_Rect,-90,(float) (3.6*progress),true,endPaint);
                canvas.drawArc(b_inter_Rect,-90,360,false,innerPaint);


                //画圆点
                float p_x=weight/2+(float)((weight/2-15)*Math.sin((float)Math.toRadians(3.6*progress)));//圆点位置的横坐标
                // The angle 3.6*progress runs clockwise from twelve o'clock. At progress 0 the dot
                // is at (weight/2, 15), the top of the ring. At 25 the angle is 90 degrees, giving
                // (weight-15, height/2).
                float p_y=15+(float)((height/2-15)*(1-Math.cos(Math.toRadians((float)(3.6*progress)))));//圆点位置的纵坐标

                // The text is shifted 14 px left of and 5 px below the dot's centre, and is drawn
                // in innerPaint's colour.
                canvas.drawCircle(p_x,p_y,15,endPaint);

                //画文字

                canvas.drawText(str,weight/2-14+(float)((weight/2-15)*Math.sin((float)Math.toRadians(3.6*progress))),20+(float)((height/2-15)*(1-Math.cos(Math.toRadians((float)(3.6*progress))))),innerPaint);

            }else
            {
                //画扇形
                canvas.drawArc(new RectF(0,0,weight,height),-90,360,true,startPaint);
                // Same as the labelled ring without the 15 px inset: 3.6*progress sweeps 360
                // degrees at 100.
                canvas.drawArc(new RectF(0,0,weight,height),-90,(float) (3.6*progress),true,endPaint);
                canvas.drawArc(new RectF(circle_L,circle_L,weight-circle_L,height-circle_L),-90,360,false,innerPaint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wMode=MeasureSpec.getMode(widthMeasureSpec);
        int wsize=MeasureSpec.getSize(widthMeasureSpec);
        int hMode=MeasureSpec.getMode(heightMeasureSpec);
        int hsize=MeasureSpec.getSize(heightMeasureSpec);

        // Sizes given exactly, by match_parent or a fixed size, are taken as they are.
        if(wMode==MeasureSpec.EXACTLY){
            weight=wsize;
        }
        if(hMode==MeasureSpec.EXACTLY){
            height=hsize;
        }
        // A side not given exactly (wrap_content, or a scrolling parent) takes the other side's
        // exact size, so the circle stays round; with neither exact both keep their earlier
        // values, which start at 0.
        if(wMode!=MeasureSpec.EXACTLY&&hMode==MeasureSpec.EXACTLY){
            weight=hsize;
        }
        if(hMode!=MeasureSpec.EXACTLY&&wMode==MeasureSpec.EXACTLY){
            height=wsize;
        }
        // The fields are reported as they stand, so onDraw paints at the measured size.
        setMeasuredDimension(weight,height);
    }



    public void setL(int i)
    {
        // Not clamped: every sweep and bar width scales from this value, so 0 to 100 maps to empty
        // to full.
        progress=i;
        //刷新View
        invalidate();
    }

    //获取当前进度
    public int getL(){
        return progress;
    }

    public void setText(String  text){
        // Does not invalidate, so the new label shows on the next redraw, such as after setL.
        this.str=text;
    }

    public String getText() {
        return str;
    }

    public void setEndColor(int color){
        // Recolours the filled part and the dot. Like setText, it takes effect on the next draw.
        endPaint.setColor(color);
    }

}
