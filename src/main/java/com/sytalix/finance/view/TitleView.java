/*
 * A title bar built from an inflated layout, with a back area, a title, and a right-hand area
 * holding text or an image. Pressing the back area finishes the hosting Activity unless a Doing
 * handler has been registered through setBackClick, in which case only that handler runs.
 */
package com.sytalix.finance.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;

public class TitleView extends LinearLayout {
	
	View view;
	TextView title,goBn;
	ImageView right_img;
	LinearLayout left_ly,right_ly;
	Doing doing;
	/**
	 * The context must be an Activity, because the default back action casts it and finishes it.
	 */
	public TitleView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		view = LayoutInflater.from(context).inflate(R.layout.finance_ui_title, this);
		findView(view);
		left_ly.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null == doing){
					((Activity)context).finish();
				}else {
					doing.doing();
				}
			}
		});
	}
	
	private void findView(View view){
		left_ly = (LinearLayout) view.findViewById(R.id.left_ly);
		title = (TextView) view.findViewById(R.id.title);
		goBn = (TextView) view.findViewById(R.id.goBn);
		right_img = (ImageView) view.findViewById(R.id.right_img);
		right_ly = (LinearLayout) view.findViewById(R.id.right_ly);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(int id){
		title.setText(id);
	}
	
	public void setTitle(String str){
		title.setText(str);
	}

	/**
	 * setRight and setImRight register on the same right_ly, so whichever is called last decides
	 * the click listener.
	 */
	public void setRight(int id, OnClickListener onClickListener){
		goBn.setText(id);
		right_ly.setOnClickListener(onClickListener);
	}
	
	public void setImRight(int id, OnClickListener onClickListener){
		right_img.setImageResource(id);
		right_ly.setOnClickListener(onClickListener);
	}
	
	/**
	 * Returns the layout's id constant, which lets a shared click listener recognise clicks from
	 * the right area.
	 */
	public int getRightId(){
		return R.id.right_ly;
	}

	public void setBackClick(Doing doing){
        this.doing = doing;
	}

	public interface Doing{
		abstract void doing();
	}
}
