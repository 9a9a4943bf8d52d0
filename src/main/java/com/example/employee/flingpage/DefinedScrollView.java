/*
 * Lays out each child at this view's full size, one under another, and moves between them by
 * scrolling its own content. Drags scroll freely within the stacked pages; on lift the view snaps
 * with a Scroller animation to the next, same or previous page, and the listener hears only page
 * changes. onInterceptTouchEvent and onTouchEvent share downY and lastY, and computeScroll drives
 * the animation frame by frame.
 */
package com.example.employee.flingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Shows its children as full-size pages stacked top to bottom; a drag up or down by more than a
 * fifth of the height turns to the next or previous page, and the listener hears the page reached.
 */
public class DefinedScrollView extends ViewGroup {

	public interface PageListener {
		void page(int page);
	}

	private final Scroller scroller;
	private final int touchSlop;
	private PageListener pageListener;
	/**
	 * Index of the page last snapped to; starts at 0 and stays within 0 and childCount - 1.
	 */
	private int currentPage;
	private float downY, lastY;

	public DefinedScrollView(Context context) {
		this(context, null);
	}

	public DefinedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageListener(PageListener listener) {
		pageListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is measured exactly at this view's measured size so every page fills it.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int h = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i sits at i * h; with h = 1000, child 2 spans 2000 to 3000, and scrollY picks
			// which part shows.
			child.layout(0, i * h, r - l, (i + 1) * h);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops a running snap so the drag continues from where the content is
			// now.
			downY = lastY = ev.getY();
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			// Takes over the gesture once the vertical distance from the down point passes the
			// touch slop; the following events then reach onTouchEvent, which reuses downY and
			// lastY set here because it never gets that ACTION_DOWN.
			return Math.abs(ev.getY() - downY) > touchSlop;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// dy is positive when the finger moves up, which scrolls the content up toward later
			// pages.
			int dy = (int) (lastY - ev.getY());
			int max = Math.max(0, (getChildCount() - 1) * getHeight());
			// Keeps scrollY between the first and last page: with 3 pages and height 1000 it stays
			// within 0 to 2000.
			int y = Math.max(0, Math.min(max, getScrollY() + dy));
			scrollTo(0, y);
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float moved = downY - ev.getY();
			int page = currentPage;
			// A fifth of the height decides the turn: with height 1000 a drag of 250 up goes to
			// the next page, one of 150 snaps back.
			if (moved > getHeight() / 5f) {
				page++;
			} else if (moved < -getHeight() / 5f) {
				page--;
			}
			snapToPage(page);
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void snapToPage(int page) {
		// Clamping keeps a drag past the first or last page on that page.
		page = Math.max(0, Math.min(getChildCount() - 1, page));
		int target = page * getHeight();
		// Animates over 400 ms from the current scroll to the page's top; invalidate starts the
		// frames that computeScroll advances.
		scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 400);
		invalidate();
		// The listener is called only when the page actually changes, not on a snap back.
		if (page != currentPage) {
			currentPage = page;
			if (pageListener != null) {
				pageListener.page(page);
			}
		}
	}

	@Override
	public void computeScroll() {
		// Keeps redrawing while the Scroller still has offsets; once it finishes no further frame
		// is posted.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
