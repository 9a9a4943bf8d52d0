/*
 * Holds one gesture-lock dot's bounds, its number and its ImageView, and switches that image
 * between the default, selected and error drawables as its state changes. isHighLighted treats
 * both the touched and the wrong state as highlighted.
 */
package com.example.employee.guester;

import android.widget.ImageView;

import com.example.employee.R;

/**
 * One of the nine dots of the gesture lock: its bounds, its image and its number (1 to 9).
 * State 0 is normal, 1 touched, 2 wrong.
 */
public class Point {
	private final int leftX, rightX, topY, bottomY;
	private final ImageView image;
	private final int num;
	private int highLighted;

	public Point(int leftX, int rightX, int topY, int bottomY, ImageView image, int num) {
		this.leftX = leftX;
		this.rightX = rightX;
		this.topY = topY;
		this.bottomY = bottomY;
		this.image = image;
		this.num = num;
	}

	public int getLeftX() {
		return leftX;
	}

	public int getRightX() {
		return rightX;
	}

	public int getTopY() {
		return topY;
	}

	public int getBottomY() {
		return bottomY;
	}

	public int getCenterX() {
		// Integer division rounds down: left 10 and right 15 give 12.
		return (leftX + rightX) / 2;
	}

	public int getCenterY() {
		return (topY + bottomY) / 2;
	}

	public int getNum() {
		return num;
	}

	public boolean isHighLighted() {
		// True for both state 1 and state 2.
		return highLighted != 0;
	}

	public void setHighLighted(int state) {
		highLighted = state;
		// Any state other than 1 or 2 shows the default image.
		image.setBackgroundResource(state == 1 ? R.drawable.gesturespassword_selected
				: state == 2 ? R.drawable.gesturespassword_error : R.drawable.gesturespassword_default);
	}
}
