package com.dralevo.finance_loan_lib.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds a horizontal list; dragging further left once the list shows its end tells the listener
 * (to open the full list).
 */
public class SwipeLeftView extends LinearLayout {

    public interface SwipeListener {
        void onSwipeEnd();
    }

    private SwipeListener swipeListener;
    private float downX;

    public SwipeLeftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // dispatchTouchEvent sees every event before the children, so the down position is
                // recorded even when the list takes the touch.
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                // A left drag of more than a fifth of the width, with no child able to scroll on.
                if (downX - ev.getX() > getWidth() / 5f && !childCanScrollLeft() && swipeListener != null) {
                    swipeListener.onSwipeEnd();
                }
                break;
        }
        // Events always go on to the children, so the list still scrolls as usual.
        return super.dispatchTouchEvent(ev);
    }

    private boolean childCanScrollLeft() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Direction 1 asks whether the content can still move toward its right end, meaning
            // there is more to reveal by dragging left.
            if (child.canScrollHorizontally(1)) {
                return true;
            }
        }
        return false;
    }
}
