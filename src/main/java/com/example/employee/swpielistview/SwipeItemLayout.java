/*
 * Lays out a horizontal row with the content at full width and the menu just past its right edge,
 * out of view. The menu appears when the row's own scroll position moves right by the menu's
 * width. openMenu and closeMenu start a Scroller animation, and computeScroll applies one step of
 * it on each redraw. open records the target state, set before the animation ends. IS_SHOW_MENU
 * blocks opening, and turning it off also closes the row.
 */
package com.example.employee.swpielistview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A list row made of a content view and a menu view (e.g. a delete button) that sits to the right
 * of the content and slides in when the row is swiped left in a {@link SwipeListView}.
 */
public class SwipeItemLayout extends LinearLayout {

	private View contentView;
	private View menuView;
	private Scroller scroller;
	private boolean open;
	/** false keeps the menu hidden: the row can't be swiped open. */
	private boolean IS_SHOW_MENU = true;

	public SwipeItemLayout(View contentView, View menuView, Interpolator closeInterpolator,
			Interpolator openInterpolator) {
		super(contentView.getContext());
		this.contentView = contentView;
		this.menuView = menuView;
		// A single Scroller, built with the open interpolator, animates both opening and closing.
		scroller = new Scroller(getContext(), openInterpolator);
		setOrientation(HORIZONTAL);
		setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (width > 0) {
			// The content gets exactly the row's width at its natural height, then the menu gets
			// exactly that height at its own width, so the row is as tall as the content. With a
			// width of 0, the measurement from super stands.
			contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), MeasureSpec.EXACTLY));
			setMeasuredDimension(width, contentView.getMeasuredHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = contentView.getMeasuredWidth();
		int h = contentView.getMeasuredHeight();
		contentView.layout(0, 0, w, h);
		// With content 1080 wide and a menu 200 wide, the menu sits at 1080 to 1280, and a scroll
		// to 200 brings it fully into view.
		menuView.layout(w, 0, w + menuView.getMeasuredWidth(), h);
	}

	public View getContentView() {
		return contentView;
	}

	public View getMenuView() {
		return menuView;
	}

	public boolean isOpen() {
		return open;
	}

	public void setIS_SHOW_MENU(boolean show) {
		IS_SHOW_MENU = show;
		if (!show) {
			closeMenu();
		}
	}

	public boolean isShowMenu() {
		return IS_SHOW_MENU;
	}

	public void openMenu() {
		if (!IS_SHOW_MENU) {
			return;
		}
		open = true;
		// The distance is taken from the current position, so a row already at scrollX 50 moves a
		// further 150 and stops exactly at the menu width of 200.
		scroller.startScroll(getScrollX(), 0, menuView.getMeasuredWidth() - getScrollX(), 0);
		invalidate();
	}

	public void closeMenu() {
		open = false;
		// The row scrolls back to 0 from wherever it is, even mid-animation.
		scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame advances the Scroller and moves the row; postInvalidate asks for the next
		// frame until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
