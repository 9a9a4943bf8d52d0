/*
 * Builds the 3x3 grid of dot ImageViews for a gesture lock and pairs it with a Drawl overlay that
 * shares the same Point list. Each Point stores the touch rectangle of its cell and a number from
 * 1 to 9, which Drawl hit-tests and appends to the password. setParentView must be called to put
 * the overlay and the grid, both G.PHONE_W square, into the parent.
 */
package com.example.employee.guester;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.employee.R;
import com.example.employee.app.G;

import java.util.ArrayList;
import java.util.List;

public class ContentView extends ViewGroup {

    /**
     * Divisor that sets how far each dot is inset inside its cell.
     */
    private int baseNum = 6;
    private List<Point> list;
    private Drawl drawl;
    private SharedPreferences sp;
    private Context context;
    /**
     * The grid is square and as wide as the screen width held in G, so each of the three cells is
     * a third of that width.
     */
    private int cellSize = G.PHONE_W / 3;

    public ContentView(Context context, Handler hander, boolean checkMode,
                       Drawl.GestureCallBack callBack) {
        super(context);
        this.context = context;
        list = new ArrayList<>();
        addChild();
        drawl = new Drawl(context, hander, list, checkMode, callBack);
    }

    public ContentView(Context context, String psw, Drawl.GestureCallBack callBack) {
        super(context);
        this.context = context;
        list = new ArrayList<>();
        addChild();
        drawl = new Drawl(context, list, psw, callBack);
    }

    /**
     * Example: if G.PHONE_W were 1080, cellSize is 360 and the inset is 60. Dot i=4 then sits at
     * column 1, row 1, with left/top 420 and right/bottom 660, and gets number 5. The Points must
     * exist before Drawl is built, because the constructors hand this list to it.
     */
    private void addChild() {
        for (int i = 0; i < 9; i++) {
            ImageView img = new ImageView(context);
            img.setBackgroundResource(R.drawable.gesturespassword_default);
            addView(img);
            int j = i % 3;
            int k = i / 3;
            int l = j * cellSize + cellSize / baseNum;
            int t = k * cellSize + cellSize / baseNum;
            int r = j * cellSize + cellSize - cellSize / baseNum;
            int b = k * cellSize + cellSize - cellSize / baseNum;
            Point p = new Point(l, r, t, b, img, i + 1);
            list.add(p);
        }
    }

    public void setParentView(ViewGroup parentView) {
        LayoutParams params = new LayoutParams(G.PHONE_W, G.PHONE_W);
        this.setLayoutParams(params);
        drawl.setLayoutParams(params);
        // Drawl is added first, so this grid is stacked above it.
        parentView.addView(drawl);
        parentView.addView(this);
    }

    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        // Repeats the rectangle math of addChild, so the laid-out dots match the hit areas stored
        // in the Points.
        for (int i = 0; i < this.getChildCount(); i++) {
            int j = i % 3;
            int k = i / 3;
            int l = j * cellSize + cellSize / baseNum;
            int t = k * cellSize + cellSize / baseNum;
            int r = j * cellSize + cellSize - cellSize / baseNum;
            int b = k * cellSize + cellSize - cellSize / baseNum;
            ImageView img = (ImageView) getChildAt(i);
            img.layout(l, t, r, b);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < this.getChildCount(); i++) {
            ImageView img = (ImageView) getChildAt(i);
            img.measure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void drawRedView() {
        drawl.drawRedView();
    }

    public void cleanView() {
        drawl.cleanView();
    }
}
