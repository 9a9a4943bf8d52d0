/*
 * Title bar built from an inflated layout with a left image-and-text area, a centre title, a right
 * text, a right image, a close text and a background container. The child views are looked up once
 * in the constructor and kept in fields, so every setter works on the same views. Each setter
 * changes one view's text, image, color, visibility or click listener. The id getters return the
 * ids of the views that receive listeners, so one OnClickListener shared across several buttons
 * can tell them apart.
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

public class TitleLayout extends RelativeLayout{
	ImageView im;
	ImageView title_im_right;
	TextView left_tv;
	TextView right_tv;
	TextView title_tv;
	TextView title_text_close;
	RelativeLayout title_ry_left;
	RelativeLayout ry_bk;
	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.title_layout, this);
		findView(view);
	}
	
	private void findView(View view){
		im = (ImageView) view.findViewById(R.id.title_im_left);
		title_im_right = (ImageView) view.findViewById(R.id.title_im_right);
		left_tv = (TextView) view.findViewById(R.id.title_text_left);
		right_tv = (TextView) view.findViewById(R.id.title_text_right);
		title_tv = (TextView) view.findViewById(R.id.title_text_name);
		title_text_close = (TextView) view.findViewById(R.id.title_text_close);
		title_ry_left = (RelativeLayout) view.findViewById(R.id.title_ry_left);
		ry_bk = (RelativeLayout) view.findViewById(R.id.ry_bk);
	}
	//标题
	public void setTitleText(int title){
		// The int overload takes a string resource id, and the String overload takes literal text.
		title_tv.setText(title);
	}
	
	public void setTitleText(String title){
		title_tv.setText(title);
	}
	public void setTitleColor(int color){
		// color is an ARGB value, because it goes to setTextColor.
		title_tv.setTextColor(color);
	}
	//左侧栏
	public void setLeftView(int src, int text, OnClickListener li){
		im.setImageResource(src);
		left_tv.setText(text);
		// The listener goes on the whole left container, so a tap on either the image or the text
		// triggers it.
		title_ry_left.setOnClickListener(li);
	}
	public void setLeftView(OnClickListener li){
		title_ry_left.setOnClickListener(li);
	}
	public void setLeftViewDrawerable(int src){
		im.setImageResource(src);
	}
	public void setLeftTextColor(int col){
		left_tv.setTextColor(col);
	}
	public void setLeftView(int flag){
		// flag is a View visibility constant, such as View.GONE, applied to the whole left area.
		title_ry_left.setVisibility(flag);
	}
	
	public void setLeftImView(int flag, String text, OnClickListener li){
		im.setVisibility(flag);
		left_tv.setText(text);
		// Unlike setLeftView, this listener is attached to the left text only, and flag hides or
		// shows just the image.
		left_tv.setOnClickListener(li);
	}
	//右侧栏
	public void setRightView(int flag){
		right_tv.setVisibility(flag);
	}
	public void setRightTextView(int size){
		// TextView.setTextSize with one argument reads size in scaled pixels.
		right_tv.setTextSize(size);
	}
	public void setRightTextColor(int col){
		right_tv.setTextColor(col);
	}
	public void setRightTextContentView(String text){
		right_tv.setText(text);
	}
	public void setRightView(int flag, int text, OnClickListener li){
		right_tv.setVisibility(flag);
		right_tv.setText(text);
		right_tv.setOnClickListener(li);
	}
	//图片
	public void setRightImView(int flag, int text, OnClickListener li){
		title_im_right.setVisibility(flag);
		// text is a drawable resource id for the right image, not a string.
		title_im_right.setImageResource(text);
		title_im_right.setOnClickListener(li);
	}
	//图片
		public ImageView getRightIm(){
			return title_im_right;
		}
	public void setClose(OnClickListener li){
		title_text_close.setOnClickListener(li);
	}
	
	public void setCloseSee(int flag){
		title_text_close.setVisibility(flag);
	}
	public void setBackCorlor(int color){
		// color is a color or drawable resource id, not an ARGB value, because it goes to
		// setBackgroundResource.
		ry_bk.setBackgroundResource(color);
	}
	
	public int getLeftId(){
		// Each id getter matches the view its setter attaches listeners to. getLeftId pairs with
		// setLeftView, getLeftTId with setLeftImView, getRightId with the three-argument
		// setRightView, and getRightImId with setRightImView.
		return R.id.title_ry_left;
	}
	public int getLeftTId(){
		return R.id.title_text_left;
	}
	public int getRightId(){
		return R.id.title_text_right;
	}
	public int getRightImId(){
		return R.id.title_im_right;
	}
}
