/*
 * Inflates a row with an icon, a name label and a divider into this layout, and caches those child
 * views once in the constructor. Callers then fill the icon, the label and the click listener with
 * one setView call, and show or hide a count badge with setDot.
 */
package com.example.employee.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;

public class CenterLayout extends RelativeLayout {
	public ImageView im;
	View line;
	TextView tv;
	TextView new_num;
	public CenterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this as the parent attaches the inflated children directly to this layout, so
		// findView searches this layout's own children.
		View view = inflater.inflate(R.layout.center_item_ry, this);
		findView(view);
	}
	
	private void findView(View view){
		im = (ImageView) view.findViewById(R.id.center_im_left);
		line = view.findViewById(R.id.center_im);
		tv = (TextView) view.findViewById(R.id.center_text_name);
	}
	
	public void setView(int src, int text, OnClickListener li, boolean flag){
		// A false flag hides the divider but keeps its space. A true flag leaves its current
		// visibility as it is.
		if (flag == false) {
			line.setVisibility(View.INVISIBLE);
		}
		im.setImageResource(src);
		tv.setText(text);
		setOnClickListener(li);
	}
	public void setNameText(String name){
		tv.setText(name);
	}

	public void setView(int src, String text, OnClickListener li, boolean flag){
		if (flag == false) {
			line.setVisibility(View.INVISIBLE);
		}
		im.setImageResource(src);
		tv.setText(text);
		setOnClickListener(li);
	}
	
	public void setDot(int index) {
		((TextView) findViewById(R.id.new_num)).setVisibility(index);
	}
}
