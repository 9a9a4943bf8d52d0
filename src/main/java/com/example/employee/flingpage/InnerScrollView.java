package com.example.employee.flingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view inside a page of DefinedScrollView: it keeps the drag while it can scroll, and
 * hands it to the pager once it is at its top (dragging down) or bottom (dragging up).
 */
public class InnerScrollView extends ScrollView {
	private DefinedScrollView parentScroll;
	private float lastY;

	public InnerScrollView(Context context) {
		super(context);
	}

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setParentScroll(DefinedScrollView parentScroll) {
		this.parentScroll = parentScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Without setParentScroll this behaves as a plain ScrollView.
		if (parentScroll != null) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				lastY = ev.getY();
				// On down, the pager is told not to intercept, so this view gets the drag first.
				parentScroll.requestDisallowInterceptTouchEvent(true);
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				// Direction is measured from the down point, since lastY is set only on down.
				boolean down = ev.getY() > lastY;
				boolean atTop = !canScrollVertically(-1);
				boolean atBottom = !canScrollVertically(1);
				// The drag goes back to the pager only when this view is at its top dragging down
				// or at its bottom dragging up.
				parentScroll.requestDisallowInterceptTouchEvent(!((down && atTop) || (!down && atBottom)));
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
