/*
 * Title bar variant with two side-by-side title texts in place of one, plus the same left area,
 * right text, right image and background as TitleLayout. The constructor inflates the layout and
 * caches the child views in fields for the setters to use. setTitleBack and setTitleBlueBack
 * switch which of the two titles looks selected, in red or blue styles. Touch listeners on the two
 * titles let callers react when either one is pressed. The id getters return the ids of the views
 * that carry listeners, so a shared OnClickListener can compare v.getId() against them.
 */
package com.example.employee.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;

public class TitleLayoutOne extends RelativeLayout {
	ImageView im;
	ImageView title_im_right;
	TextView left_tv;
	TextView right_tv;
	TextView title_tv_one;
	TextView title_tv_two;
	RelativeLayout title_ry_left;
	RelativeLayout ry_bk;

	public TitleLayoutOne(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.title_layout_one, this);
		findView(view);
	}

	private void findView(View view) {
		im = (ImageView) view.findViewById(R.id.title_im_left);
		title_im_right = (ImageView) view.findViewById(R.id.title_im_right);
		left_tv = (TextView) view.findViewById(R.id.title_text_left);
		right_tv = (TextView) view.findViewById(R.id.title_text_right);
		// Both title texts must exist in title_layout_one, because the setters below use them
		// without checks.
		title_tv_one = (TextView) view.findViewById(R.id.title_text_one);
		title_tv_two = (TextView) view.findViewById(R.id.title_text_two);
		title_ry_left = (RelativeLayout) view.findViewById(R.id.title_ry_left);
		ry_bk = (RelativeLayout) view.findViewById(R.id.ry_bk);
	}

	// 标题

	public void setTitleText(int title1, int title2) {
		// Both overloads always set both titles. The int form takes string resource ids.
		title_tv_one.setText(title1);
		title_tv_two.setText(title2);
	}

	public void setTitleText(String title1, String title2) {
		title_tv_one.setText(title1);
		title_tv_two.setText(title2);
	}
	public void setTitleListener(OnTouchListener li_one, OnTouchListener li_two) {
		// These are touch listeners, not click listeners, so they receive raw motion events.
		// Whether a click also follows depends on what each listener returns.
		title_tv_one.setOnTouchListener(li_one);
		title_tv_two.setOnTouchListener(li_two);
	}

	public void setTitleBack(boolean flag) {
		// true gives title one red text on back_left_title_bk and title two white text on
		// back_no_right_title_bk. false swaps the colors and uses the other two drawables. Each
		// branch sets all four properties, so the calls can alternate in any order without
		// leftover styling.
		if (flag == true) {
			title_tv_one.setTextColor(Color.rgb(237, 70, 77));
			title_tv_two.setTextColor(Color.rgb(255, 255, 255));
			title_tv_two.setBackgroundResource(R.drawable.back_no_right_title_bk);
			title_tv_one.setBackgroundResource(R.drawable.back_left_title_bk);
		} else {
			title_tv_two.setTextColor(Color.rgb(237, 70, 77));
			title_tv_one.setTextColor(Color.rgb(255, 255, 255));
			title_tv_one.setBackgroundResource(R.drawable.back_no_left_title_bk);
			title_tv_two.setBackgroundResource(R.drawable.back_right_title_bk);
		}
	}
	public void setTitleBlueBack(boolean flag) {
		// Same switch as setTitleBack, with rgb(2, 136, 209) in place of red and the blue drawable
		// set.
		if (flag == true) {
			title_tv_one.setTextColor(Color.rgb(2, 136, 209));
			title_tv_two.setTextColor(Color.rgb(255, 255, 255));
			title_tv_two.setBackgroundResource(R.drawable.back_blue_no_right_title_bk);
			title_tv_one.setBackgroundResource(R.drawable.back_blue_left_title_bk);
		} else {
			title_tv_two.setTextColor(Color.rgb(2, 136, 209));
			title_tv_one.setTextColor(Color.rgb(255, 255, 255));
			title_tv_one.setBackgroundResource(R.drawable.back_blue_no_left_title_bk);
			title_tv_two.setBackgroundResource(R.drawable.back_blue_right_title_bk);
		}
	}

	// 左侧栏
	public void setLeftView(int src, int text, OnClickListener li) {
		im.setImageResource(src);
		left_tv.setText(text);
		// The listener covers the whole left container, so a tap on the image or the text triggers
		// it.
		title_ry_left.setOnClickListener(li);
	}

	public void setLeftView(OnClickListener li) {
		title_ry_left.setOnClickListener(li);
	}

	public void setLeftView(int flag) {
		// flag is a View visibility constant applied to the whole left area.
		title_ry_left.setVisibility(flag);
	}

	public void setLeftImView(int flag, String text, OnClickListener li) {
		im.setVisibility(flag);
		left_tv.setText(text);
		// Here only the left text gets the listener, and flag affects only the image.
		left_tv.setOnClickListener(li);
	}

	// 右侧栏
	public void setRightView(int flag) {
		right_tv.setVisibility(flag);
	}

	public void setRightTextView(int size) {
		// size is read in scaled pixels by TextView.setTextSize.
		right_tv.setTextSize(size);
	}

	public void setRightTextContentView(String text) {
		right_tv.setText(text);
	}

	public void setRightView(int flag, int text, OnClickListener li) {
		right_tv.setVisibility(flag);
		right_tv.setText(text);
		right_tv.setOnClickListener(li);
	}

	// 图片
	public void setRightImView(int flag, int text, OnClickListener li) {
		title_im_right.setVisibility(flag);
		// text is the drawable resource id for the right image.
		title_im_right.setImageResource(text);
		title_im_right.setOnClickListener(li);
	}

	// 图片
	public ImageView getRightIm() {
		return title_im_right;
	}

	public void setBackCorlor(int color) {
		// color is a resource id, because it goes to setBackgroundResource.
		ry_bk.setBackgroundResource(color);
	}

	public int getLeftId() {
		// Matches the view given a listener by setLeftView. getRightId and getRightImId likewise
		// match setRightView and setRightImView.
		return R.id.title_ry_left;
	}

	public int getLeftTId() {
		return R.id.title_text_left;
	}

	public int getRightId() {
		return R.id.title_text_right;
	}

	public int getRightImId() {
		return R.id.title_im_right;
	}
}
