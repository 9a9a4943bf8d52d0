/*
 * Adds swipe-to-reveal menus to list rows that are SwipeItemLayout views. ACTION_DOWN picks the
 * touched row and closes any other row left open. ACTION_MOVE opens or closes that row once the
 * finger has moved more across than down, and further than the touch slop. When a swipe happened,
 * ACTION_UP is turned into ACTION_CANCEL so the row is not also clicked. openItem tracks the one
 * open row between gestures.
 */
package com.example.employee.swpielistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose {@link SwipeItemLayout} rows open their menu on a left swipe and close it on a
 * right swipe or when another row is touched.
 */
public class SwipeListView extends ListView {

	private float downX, downY;
	private SwipeItemLayout touchItem;
	private SwipeItemLayout openItem;
	/**
	 * The platform's minimum move in pixels before a touch counts as a drag, scaled for the screen
	 * density.
	 */
	private int touchSlop;
	private boolean swiping;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			// pointToPosition gives an adapter position, and subtracting the first visible
			// position turns it into a child index. A touch between rows gives -1, so the index is
			// negative, getChildAt returns null and no row is tracked.
			View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			touchItem = v instanceof SwipeItemLayout ? (SwipeItemLayout) v : null;
			// Touching any other row, or empty space, closes the open menu, so at most one row is
			// ever open.
			if (openItem != null && openItem != touchItem) {
				openItem.closeMenu();
				openItem = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// A swipe must pass the slop and be more horizontal than vertical; with a slop of 16
			// px, dx = -30 and dy = 10 opens the row, while dx = -30 and dy = 40 is left to the
			// list to scroll.
			if (touchItem != null && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				// A left swipe opens only a closed row whose menu is enabled; a right swipe closes
				// only an open row.
				if (dx < 0 && !touchItem.isOpen() && touchItem.isShowMenu()) {
					touchItem.openMenu();
					openItem = touchItem;
				} else if (dx > 0 && touchItem.isOpen()) {
					touchItem.closeMenu();
					openItem = null;
				}
				swiping = true;
				// Consuming the move keeps the ListView from scrolling or pressing the row during
				// a horizontal swipe.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				// Turning the up event into a cancel lets the ListView finish the gesture without
				// a click on the row under the finger.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
