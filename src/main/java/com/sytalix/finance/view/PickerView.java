/*
 * A vertical wheel picker view that keeps a list of texts and one selected index, and draws each
 * text by its distance from the middle row. A finger drag is stored in offset. Whenever the drag
 * passes half a row, the selection steps by one and offset is pulled back by a full row, so the
 * wheel follows the finger. Release or cancel clears offset and reports the selected text. Row
 * height is a fifth of the view's height, so five rows fit.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of texts: the selected text is drawn large in the middle, its neighbours
 * smaller and fainter above and below. Dragging moves the selection one row per row height; on
 * release the listener gets the selected text.
 */
public class PickerView extends View {
    private List<String> data = new ArrayList<String>();
    private int selected;
    private float lastY;
    /**
     * Pixels dragged but not yet turned into selection steps. While the drag is within the list it
     * stays within half a row of zero. It is added to every row's y in onDraw.
     */
    private float offset;
    private onSelectListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> list, int selected) {
        data = new ArrayList<String>(list);
        // Clamps the index into the list, e.g. 7 with five texts gives 4. An empty list gives 0.
        this.selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        invalidate();
    }

    private float rowHeight() {
        // Falls back to 40 dp per row before the view has been laid out and has no height.
        return getHeight() > 0 ? getHeight() / 5f : 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is five rows of 40 dp, e.g. 400 px at density 2. Only an exact height
        // from the parent is kept; any other mode is replaced by this exact height.
        int height = (int) (5 * 40 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.size(); i++) {
            // The selected row sits at centerY, and each other row is shifted by whole rows from
            // it plus the live drag offset.
            float y = centerY + (i - selected) * row + offset;
            float distance = Math.abs(y - centerY) / row;
            // Rows more than 2.5 rows from the middle are skipped, so at most five or six rows are
            // drawn.
            if (distance > 2.5f) {
                continue;
            }
            // Shrinks 20% per row of distance, e.g. distance 1 gives 0.8 and 2 gives 0.6. The 0.5
            // floor is reached only at the 2.5 edge.
            float scale = Math.max(0.5f, 1 - distance * 0.2f);
            paint.setTextSize(row * 0.5f * scale);
            paint.setColor(distance < 0.5f ? Color.BLACK : Color.GRAY);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent moves the baseline so the glyphs are centred
            // on y rather than sitting on it.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed when the list is empty, so data.get is never reached with no
        // texts.
        if (data.isEmpty()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // Example with row 80: offset 130 steps the selection up one and leaves offset 50.
                // At the first or last text the loop stops and offset keeps growing, so the rows
                // follow the finger past the end.
                while (offset > row / 2 && selected > 0) {
                    selected--;
                    offset -= row;
                }
                while (offset < -row / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += row;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps the wheel back to the selected row. A plain tap with no move also reports
                // the current text.
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }
}
