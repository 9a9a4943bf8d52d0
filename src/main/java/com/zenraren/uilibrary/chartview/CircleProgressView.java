/*
 * Draws a gauge of two concentric tick rings and animates a blue progress arc over the outer one.
 * Each onDraw runs three passes in a fixed order that share one canvas transform: the inner ring
 * translates the canvas in by the ring gap, the outer ring translates it back, and the progress
 * pass repeats the outer ring's angles so its blue ticks cover gray ones. setCircleProgreeValue
 * sets a target tick count and starts a worker thread that raises currentProgress one tick per 30
 * ms, asking for a redraw after each step.
 */
package com.zenraren.uilibrary.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.dralevo.uilibrary.R;

public class CircleProgressView extends View {

    //内圆画笔
    private Paint mPaintInner;

    //外圆画笔
    private Paint mPaintOuter;

    //内外圆之间的间隔
    private int gapBetweenCircle = 70;

    //当前的进度值
    private int currentProgress = 0;

    //每次动画要展示出来的进度
    private int progress = 0;

    //刻度距圆边缘的距离（像素）
    private float mPadding;

    //蓝色
    private int blue;

    //灰色
    private int gray;

    private boolean needDelay = true;

    private Context context;
    private PaintFlagsDrawFilter mDrawFilter;
    /**
     * Starts as the screen's shorter side in pixels and only ever shrinks in measureSize; all
     * three drawing passes derive their ring diameter from it.
     */
    private int width;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        width = Math.min(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter);
        //绘制内圆
        printScale_inner(canvas);

        //绘制外圆
        printScale_out(canvas);

        //绘制当前进度
        printScale(canvas);
    }

    /**
     * 绘制每次动画步进的进度
     *
     * @param value 要展示的总进度
     */
    public void setCircleProgreeValue(float value, boolean needDelay) {
        //把进度转换成是刻度数值
        progress = (int) (value * 60);
        // The value is truncated to ticks, e.g. 0.5 gives 30 of 60 and 0.333 gives 19.
        // currentProgress is not reset, so a new target animates on from the present tick and a
        // target at or below it changes nothing. The 800 ms pause, when needDelay is set, happens
        // only while currentProgress is still 0.
        this.needDelay = needDelay;
        //使用自定义线程的百分比步进
        mThread = new MyThread();
        mThread.start();
    }

    /**
     * 绘制内圆刻度
     *
     * @param canvas
     */
    private void printScale_inner(Canvas canvas) {
        // The inner ring is inset by the gap on each side. A 1080 px width gives a 940 px
        // diameter, and its pivot at 470 lies, after the translate, at 70 + 470 = 540, the outer
        // ring's center.
        int diameter = width - gapBetweenCircle * 2;
        mPaintInner.setColor(gray);
        canvas.translate(gapBetweenCircle, gapBetweenCircle);

        for (int i = 0; i < 60; i++) {
            mPaintInner.setStrokeWidth(Dp2Px(getContext(), 2));
            if (i == 0) {
                // Tick i points at 244 + 4i degrees clockwise from twelve o'clock, so the 60 ticks
                // sweep from 244° over the top to 480°, that is 120°, leaving the bottom open.
                // Each line starts mPadding below the top edge and runs 20 px inward.
                canvas.rotate(244, diameter / 2, diameter / 2);
                canvas.drawLine(diameter / 2, mPadding, diameter / 2, mPadding + 20, mPaintInner);
            } else {
                canvas.rotate(4, diameter / 2, diameter / 2);
                canvas.drawLine(diameter / 2, mPadding, diameter / 2, mPadding + 20, mPaintInner);
            }
        }
        canvas.rotate(236, diameter / 2, diameter / 2);
    }

    /**
     * 绘制外圆刻度
     *
     * @param canvas
     */
    private void printScale_out(Canvas canvas) {
        int diameter = width;
        mPaintOuter.setColor(gray);   //先将整个表盘都画成灰色
        canvas.translate(-gapBetweenCircle, -gapBetweenCircle);
        for (int i = 0; i < 60; i++) {
            mPaintOuter.setStrokeWidth(Dp2Px(getContext(), 2));
            if (i == 0) {

                canvas.rotate(248, diameter / 2, diameter / 2);
                canvas.drawLine(diameter / 2, mPadding, diameter / 2, mPadding + 30, mPaintOuter);

            } else {
                canvas.rotate(4, diameter / 2, diameter / 2);
                canvas.drawLine(diameter / 2, mPadding, diameter / 2, mPadding + 30, mPaintOuter);

            }
        }
        // The outer pass starts at 248° with 30 px ticks and turns 248 + 59×4 + 236 = 720 degrees,
        // two full turns, so it leaves the rotation where printScale starts from.
        canvas.rotate(236, diameter / 2, diameter / 2);
    }

    /**
     * 绘制当前进度
     *
     * @param canvas
     */
    private void printScale(Canvas canvas) {
        int diameter = width;
        mPaintOuter.setColor(blue);
        // Draws one blue tick per step of currentProgress on the outer ring's 248° start and 4°
        // spacing, so each covers a gray tick. With currentProgress 0 only the closing rotation
        // runs.
        for (int i = 0; i < currentProgress; i++) {
            mPaintOuter.setStrokeWidth(Dp2Px(getContext(), 2));
            if (i == 0) {

                canvas.rotate(248, diameter / 2, diameter / 2);
                canvas.drawLine(diameter / 2, mPadding, diameter / 2, mPadding + 30, mPaintOuter);
                if(i ==currentProgress-1){
                    canvas.drawLine(diameter / 2, mPadding, diameter / 2, mPadding + 60, mPaintOuter);
                }else{

                    canvas.drawLine(diameter / 2, mPadding, diameter / 2, mPadding + 30, mPaintOuter);
                }

            } else {
                canvas.rotate(4, diameter / 2, diameter / 2);
                // The newest tick runs from 30 px nearer the edge to 30 px inward of its start, 60
                // px in all, which marks the head of the arc.
                if(i ==currentProgress-1){

                    canvas.drawLine(diameter / 2, mPadding-30, diameter / 2, mPadding + 30, mPaintOuter);
                }else{
                    canvas.drawLine(diameter / 2, mPadding, diameter / 2, mPadding + 30, mPaintOuter);

                }
            }
        }
        canvas.rotate(236, diameter / 2, diameter / 2);
    }

    private float Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    private float DptoPx(int dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    private void initPaint() {
        mPadding = DptoPx(20);
        blue = getContext().getResources().getColor(R.color.blue_108);
        gray = getContext().getResources().getColor(R.color.gray_ccc);
        mPaintOuter = new Paint();
        mPaintOuter.setAntiAlias(true);
        mPaintOuter.setDither(true);

        mPaintInner = new Paint();
        mPaintInner.setAntiAlias(true);
        mPaintInner.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is measured first, so a smaller height spec narrows the width field only for the
        // height result and for later passes.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }


    private int measureSize(int measureSpec) {
        int specSize = MeasureSpec.getSize(measureSpec);
        // The result is the smaller of the screen's short side and the spec size, taken across
        // both dimensions. Because width is stored and never grows, later measure passes can only
        // shrink the view. An unspecified spec (a scrolling parent) sets no bound, so its size,
        // often 0, is not taken.
        if (MeasureSpec.getMode(measureSpec) != MeasureSpec.UNSPECIFIED) {
            width = Math.min(width, specSize);
        }
        return width;
    }

    /**
     * Runs off the UI thread, so redraws go through postInvalidate, which may be called from any
     * thread. Filling 30 ticks takes about 900 ms, plus 800 ms when the first-tick pause applies.
     */
    private class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                if (currentProgress == 0 && needDelay) {
                    Thread.sleep(800);
                }
                while (currentProgress < progress) {
                    currentProgress++;
                    Thread.sleep(30);
                    postInvalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private MyThread mThread;
}
