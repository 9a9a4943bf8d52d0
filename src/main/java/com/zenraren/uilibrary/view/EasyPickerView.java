/*
 * Wheel picker drawn by hand on a canvas. setDataList resets the index to 0. onDraw draws the
 * current item in the centre and its neighbours one item height above and below. onTouchEvent
 * converts the vertical drag since touch-down into a whole number of items and clamps the result
 * to the list. getCurIndex reports the chosen item.
 */
package com.zenraren.uilibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dralevo.uilibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows the current item in the middle with its neighbours above and below;
 * dragging up or down moves the current index one item per item height.
 */
public class EasyPickerView extends View {
    /**
     * Three rows: one above the current item, the current item, and one below.
     */
    private static final int VISIBLE_ITEMS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private List<String> dataList = new ArrayList<>();
    private int curIndex;
    private float downY;
    private int downIndex;

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each row is 44 dp, converted to pixels once for this display.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList == null ? new ArrayList<String>() : dataList;
        // The index goes back to 0 so it never points past the end of a shorter list.
        curIndex = 0;
        invalidate();
    }

    public int getCurIndex() {
        return curIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is three rows, which resolveSize fits to the parent's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int offset = -(VISIBLE_ITEMS / 2); offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = curIndex + offset;
            // Neighbours beyond either end are skipped, so at index 0 the row above stays empty.
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            paint.setColor(getResources().getColor(offset == 0 ? R.color.black_333 : R.color.gray_999));
            // Subtracting half of descent plus ascent centres the text on the row's middle, since
            // ascent is negative.
            float baseline = centerY + offset * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(dataList.get(index), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = curIndex;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The drag is measured from the touch-down point, not from the last move. Dragging
                // up 60 px with 44 px rows gives round(60 / 44) = 1, which is one item further
                // down the list.
                int moved = Math.round((downY - event.getY()) / itemHeight);
                // The result is clamped to the list. With an empty list the bounds are 0 and -1,
                // so the index stays 0.
                int index = Math.max(0, Math.min(dataList.size() - 1, downIndex + moved));
                // The view is redrawn only when the index actually changes.
                if (index != curIndex) {
                    curIndex = index;
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
