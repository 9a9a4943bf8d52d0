/*
 * A horizontal scroll view that tracks whether its content rests at the left or right edge and
 * tells an edge listener each time it updates that state. The edge state comes from
 * onOverScrolled; below API 9 it is also recomputed in onScrollChanged by comparing the scroll
 * position with the child's width. onTouchEvent reads this state. ACTION_DOWN records the start x
 * and arms a trigger. ACTION_MOVE then fires at most one continue-slide callback once the finger
 * drags more than 30 dp outward from an edge. Every touch event is still passed to the superclass,
 * so normal scrolling keeps working.
 */
package com.zenraren.uilibrary.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 判断HorizontalScrollView是否滑动到最左边，或者是否滑动到最右边了,并且可以设置监听器进行监听
 * 采用onOverScrolled去判断，API 9以下额外采用onScrollChanged去判断
 */
public class ContinueSlideHorizontalScrollView extends HorizontalScrollView {

    private ISmartScrollChangedListener mSmartScrollChangedListener;
    /**
     * Starts true because a freshly laid out view has scrollX 0.
     */
    private boolean isScrolledToLeft = true;
    private boolean isScrolledToRight = false;
    private Context context;
    private float down;
    private float move;
    /**
     * Arms the continue-slide trigger; it is cleared after a callback fires, so a gesture fires
     * once until the next DOWN or UP re-arms it.
     */
    private boolean isExecute = false;
    /**
     * Measured in dp and converted to pixels by dp2px on every move event.
     */
    private int TRIGGER_DISTANCE = 30;
    public onContinueSlide continueSlide;
    public ContinueSlideHorizontalScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public ContinueSlideHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ContinueSlideHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    //监听器接口
    public interface ISmartScrollChangedListener {

        void onScrolledToLeft();

        void onScrolledToRight();
    }

    //提供给外部调用的公开方法
    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        mSmartScrollChangedListener = listener;
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        //scrollX为0时处于左边，clampedX表示是否已到边界
        if(scrollX == 0){
            // At scrollX 0 the view counts as at the left edge only when the scroll was clamped at
            // the bound.
            isScrolledToLeft = clampedX;
            isScrolledToRight = false;
        }else {
            isScrolledToLeft = false;
            // Any non-zero clamped scrollX is treated as the right edge.
            isScrolledToRight = clampedX;
        }

        notifyScrollChangedListeners();
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollx, int oldScrolly) {
        super.onScrollChanged(scrollX, scrollY, oldScrollx, oldScrolly);
        if (Build.VERSION.SDK_INT < 9) {
            if (getScrollX() == 0) {
                isScrolledToLeft = true;
                isScrolledToRight = false;

            } else if (getScrollX() + getWidth() - getPaddingLeft() - getPaddingRight() == getChildAt(0).getWidth()) {
                // Reached when scrollX plus the inner width equals the child width, e.g. 300 + 400
                // - 0 - 0 == 700 for a 700 px child.
                isScrolledToRight = true;
                isScrolledToLeft = false;

            } else {
                isScrolledToLeft = false;
                isScrolledToRight = false;
            }
            notifyScrollChangedListeners();
        }
    }

    /**
     * The left edge is checked first; when neither flag is set, no listener method is called.
     */
    private void notifyScrollChangedListeners() {
        if(isScrolledToLeft){
            if (mSmartScrollChangedListener != null) {
                mSmartScrollChangedListener.onScrolledToLeft();
            }
        }else if(isScrolledToRight){
            if (mSmartScrollChangedListener != null) {
                mSmartScrollChangedListener.onScrolledToRight();
            }
        }


    }

    public boolean isScrolledToLeft() {
        return isScrolledToLeft;
    }

    public boolean isScrolledToRight() {
        return isScrolledToRight;
    }


    /**
     * 对触屏事件进行监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down = e.getX();
                isExecute = true;
                break;
            case MotionEvent.ACTION_UP:
                isExecute = true;
                move = 0;
                down = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                move = e.getX();
                // A rightward drag at the left edge fires the callback; with density 2 the
                // threshold is 60 px, so down 100 and move 161 fires.
                if (isExecute && isScrolledToLeft() && move - down > dp2px(context, TRIGGER_DISTANCE)) {
                    isExecute = false;
                    Log.i("ccb", "onTouchEvent: 回到左边，继续滑动" + (move - down));
                    if (continueSlide != null) {
                        continueSlide.onContinueSlideLeft();
                    }

                }
                // Mirror case: a leftward drag at the right edge must make move minus down fall
                // below the negative threshold.
                if (isExecute && isScrolledToRight() && move - down < -dp2px(context, TRIGGER_DISTANCE)) {
                    isExecute = false;
                    Log.i("ccb", "onTouchEvent: 已经到底，继续滑动" + (move - down));
                    if (continueSlide != null) {
                        continueSlide.onContinueSlideRight();
                    }

                }
                break;
        }
        // Returns the superclass result, so the callbacks never consume the event or block
        // scrolling.
        return super.onTouchEvent(e);
    }

    /**
     * 设置监听
     */
    public void setonContinueSlideListener(onContinueSlide c) {
        continueSlide = c;
    }

    /**
     * 监听是否处于右边或左边，并且是否继续滑动
     */
    public interface onContinueSlide {
        public void onContinueSlideLeft();
        public void onContinueSlideRight();
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)，加0.5用于四舍五入
     */
    public static int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds to the nearest pixel, e.g. 30 dp at density 1.5 gives 45.5, truncated to
        // 45.
        return (int) (dp * scale + 0.5f);
    }
}
