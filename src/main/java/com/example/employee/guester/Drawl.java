/*
 * Draws the lines of a gesture pattern onto an offscreen bitmap and turns touches on the shared
 * Point grid into a digit string. Down and move events highlight each dot once, in the order it is
 * reached, and append its number. On release the string is either compared to a stored password
 * and reported through GestureCallBack, or, in set mode, posted to a Handler. drawRedView and
 * cleanView are called from outside through ContentView to show an error or reset the grid.
 */
package com.example.employee.guester;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.example.employee.app.G;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: 用自定义View 来绘制轨迹
 */
public class Drawl extends View {

    private Bitmap bitmap;
    private Paint paint;
    private Canvas canvas;
    private List<Point> list;
    private List<Pair<Point, Point>> lineList;
    private GestureCallBack callBack;
    private SetGestureCallBack setcallBack;
    private Point currentPoint;
    private Point firstcurrentPoint;
    /**
     * Digits of the dots reached so far, e.g. "159" for a stroke through the top-left, centre and
     * bottom-right dots.
     */
    private StringBuilder passWordSb;
    private boolean checkMode = true;
    private String passWord;
    public static boolean flag = true;
    private SharedPreferences sp;
    Handler handler;
    /**
     * Message code used in set mode; it alternates 0, 1, 0, 1 across successive releases.
     */
    private int what = 0;
    private int mov_x;
    private int mov_y;


    public Drawl(Context context, Handler hander, List<Point> list, boolean isCheckMode, GestureCallBack callBack) {
        super(context);
        // Lines are drawn onto this bitmap, which onDraw copies to the screen; its size matches
        // the square grid built by ContentView.
        bitmap = Bitmap.createBitmap(G.PHONE_W, G.PHONE_W, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(Color.rgb(255, 255, 255));
        paint.setAntiAlias(true); //反锯齿
        this.list = list;
        this.checkMode = isCheckMode;//是否为验证模式
        this.handler = hander;
        lineList = new ArrayList<>();
        this.callBack = callBack;
        passWordSb = new StringBuilder();
    }

    /**
     * Builds a checking instance: checkMode keeps its default of true, and the drawn string is
     * compared to psw.
     */
    public Drawl(Context context, List<Point> list, String psw, GestureCallBack callBack) {
        super(context);
        bitmap = Bitmap.createBitmap(G.PHONE_W, G.PHONE_W, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(Color.rgb(255, 255, 255));
        paint.setAntiAlias(true);
        this.list = list;
        lineList = new ArrayList<>();
        this.callBack = callBack;
        passWordSb = new StringBuilder();
        passWord = psw;
    }

    public interface GestureCallBack {
        public void checkedSuccess();

        public void checkedFail();
    }

    public interface SetGestureCallBack {
        public void setcheckedSuccess();

        public void setcheckedFail();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mov_x = (int) event.getX();
                mov_y = (int) event.getY();
                // A touch that starts outside every dot leaves currentPoint null; the first dot
                // entered during the move then becomes the start.
                currentPoint = getPointAt(mov_x, mov_y);
                if (currentPoint != null) {
                    currentPoint.setHighLighted(1);
                    passWordSb.append(currentPoint.getNum());
                    firstcurrentPoint = currentPoint;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (checkMode) {
                    // On a match the path is erased and every dot is reset. On a mismatch the path
                    // stays drawn in the error state until the caller clears it.
                    if (passWord.equals(passWordSb.toString())) {
                        callBack.checkedSuccess();
                        lineList.clear();
                        clearScreenAndDrawList();
                        for (Point point : list) {
                            point.setHighLighted(0);
                        }
                        invalidate();
                    } else {
                        drawRedView();
                        callBack.checkedFail();
                    }
                } else {
                    // The counter is reset once it reaches 2, so the first release sends 0, the
                    // second 1 and the third 0 again.
                    if (what == 2) {
                        what = 0;
                    }
                    cleanView();
                    Message msg = new Message();
                    msg.what = what;
                    what++;
                    // The builder itself is posted, and a fresh one is created below, so later
                    // touches cannot change the string the handler receives.
                    msg.obj = passWordSb;
                    handler.sendMessage(msg);
                }
                passWordSb = new StringBuilder();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move redraws the committed segments and then adds one line to the finger,
                // giving a rubber-band segment from the last dot.
                clearScreenAndDrawList();
                int x = (int) event.getX();
                int y = (int) event.getY();
                Point p = getPointAt(x, y);

                if (currentPoint == null && p == null) {
                    break;
                }
                if (currentPoint == null) {
                    currentPoint = p;
                    currentPoint.setHighLighted(1);
                    passWordSb.append(currentPoint.getNum());
                }
                if (p != null && !currentPoint.equals(p)) {
                    // A dot already in the path is not added again, so each digit appears at most
                    // once; only the loose line to the finger is drawn.
                    if (!p.isHighLighted()) {
                        canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), p.getCenterX(), p.getCenterY(), paint);
                        p.setHighLighted(1);
                        Pair<Point, Point> pair = new Pair<Point, Point>(currentPoint, p);
                        lineList.add(pair);
                        currentPoint = p;
                        passWordSb.append(currentPoint.getNum());
                    } else {
                        canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), event.getX(), event.getY(), paint);
                    }
                } else {
                    canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), event.getX(), event.getY(), paint);
                }
                invalidate();

                break;

            default:
                break;
        }
        return true;
    }


    /**
     * Rectangles are half-open, and the inset gaps between dots match no Point, so a touch there
     * returns null.
     */
    private Point getPointAt(int x, int y) {
        for (Point p : list) {
            int l = p.getLeftX();
            int r = p.getRightX();
            if (x >= l && x < r) {
                int t = p.getTopY();
                int b = p.getBottomY();
                if (y >= t && y < b) {
                    return p;
                }
            }
        }
        return null;
    }

    private void clearScreenAndDrawList() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<Point, Point> pair : lineList) {
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
    }

    /**
     * Highlight state 2 marks the start dot and every segment end, and the lines are redrawn from
     * lineList.
     */
    public void drawRedView() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setColor(Color.WHITE);
        // 手势未从某个点开始时没有起始点
        if (firstcurrentPoint != null) {
            firstcurrentPoint.setHighLighted(2);
        }
        for (Pair<Point, Point> pair : lineList) {
            pair.first.setHighLighted(2);
            pair.second.setHighLighted(2);
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
        invalidate();
    }

    /**
     * Setting highlight state 0 on every dot and emptying lineList return the grid to its starting
     * look.
     */
    public void cleanView() {
        lineList.clear();
        clearScreenAndDrawList();
        for (Point point : list) {
            point.setHighLighted(0);
        }
        invalidate();
        paint.setColor(Color.rgb(255, 255, 255));
    }

}
