/*
 * Draws a 3 x 3 grid of dots, records the dots a drag passes over in order, and on lift turns them
 * into a string that is saved or compared under "gesturePsw" in the "setHanhlepw" preferences. In
 * set mode, the default or after clearCache, a first drawing of at least four dots is held in
 * memory, a matching second one is saved and reported as SAVED, and a different one drops the
 * first and reports NOT_SAME; fewer dots report TOO_SHORT. After clearCacheLogin every drawing is
 * compared with the saved string and reported as VERIFIED with the outcome. The wrong flag paints
 * the drawing red until the next touch.
 */
package com.example.employee.guester;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3 x 3 gesture lock. By default it sets a gesture: drawn twice alike (at least four dots)
 * it is saved and the callback hears 100; drawn differently it hears 101. After clearCacheLogin
 * it checks a drawing against the saved gesture and the callback hears 0 with the outcome.
 * The gesture lives in "setHanhlepw", with the other wallet lock settings.
 */
public class ChaosGestureView extends View {
	public static final int SAVED = 100;
	public static final int NOT_SAME = 101;
	public static final int TOO_SHORT = 102;
	public static final int VERIFIED = 0;
	private static final int MIN_POINTS = 4;
	private static final String KEY = "gesturePsw";

	public interface GestureCallBack {
		void gestureVerifySuccessListener(int what, List<GestureBean> list, boolean result);
	}

	/** A dot by its row and column. */
	public static class GestureBean {
		/**
		 * x is the row and y the column, as dotAt builds them.
		 */
		private final int x, y;

		public GestureBean(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof GestureBean && ((GestureBean) o).x == x && ((GestureBean) o).y == y;
		}

		@Override
		public int hashCode() {
			// row * 3 + column gives each of the nine dots a distinct value from 0 to 8, in line
			// with equals.
			return x * 3 + y;
		}

		@Override
		public String toString() {
			// Gives the dot number 1 to 9 read row by row: row 1, column 2 is 6.
			return String.valueOf(x * 3 + y + 1);
		}
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Dots in the order drawn, each at most once; this order is what the saved string encodes.
	 */
	private final List<GestureBean> drawn = new ArrayList<GestureBean>();
	private GestureCallBack callBack;
	/**
	 * Held only in memory, so a first drawing is lost if the view is recreated before the second.
	 */
	private String firstDrawing;
	private boolean verifyMode;
	private boolean wrong;
	private float touchX, touchY;

	public ChaosGestureView(Context context) {
		super(context);
	}

	public ChaosGestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureCallBack(GestureCallBack callBack) {
		this.callBack = callBack;
	}

	private SharedPreferences sp() {
		return getContext().getSharedPreferences("setHanhlepw", Context.MODE_PRIVATE);
	}

	/** Forgets the saved gesture and starts setting a new one. */
	public void clearCache() {
		// commit writes the removal before returning.
		sp().edit().remove(KEY).commit();
		verifyMode = false;
		firstDrawing = null;
		reset();
	}

	/** Starts checking drawings against the saved gesture. */
	public void clearCacheLogin() {
		verifyMode = true;
		firstDrawing = null;
		reset();
	}

	private void reset() {
		drawn.clear();
		wrong = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// The view is square, so cell() serves as both column width and row height.
		setMeasuredDimension(w, w);
	}

	private float cell() {
		return getWidth() / 3f;
	}

	private GestureBean dotAt(float x, float y) {
		float c = cell();
		int col = (int) (x / c), row = (int) (y / c);
		if (col < 0 || col > 2 || row < 0 || row > 2) {
			return null;
		}
		float dx = x - (col + 0.5f) * c, dy = y - (row + 0.5f) * c;
		// A touch counts only within 0.3 of a cell from a dot's centre: with width 300 the cell is
		// 100 and the radius 30, so (160, 150) hits row 1, column 1 while a drag through the gaps
		// picks nothing.
		return dx * dx + dy * dy <= (c * 0.3f) * (c * 0.3f) ? new GestureBean(row, col) : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// No break here: the down event falls through to the move code so the first touched
			// dot is recorded.
			reset();
		case MotionEvent.ACTION_MOVE:
			GestureBean b = dotAt(touchX, touchY);
			if (b != null && !drawn.contains(b)) {
				drawn.add(b);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			finishDrawing();
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void finishDrawing() {
		// A lift without any dot touched does nothing and reports nothing.
		if (drawn.isEmpty()) {
			return;
		}
		// List.toString joins the dot numbers in brackets: the top row left to right and then the
		// centre gives "[1, 2, 3, 5]", and this is the text saved and compared.
		String code = drawn.toString();
		// A copy is passed so the callback's list is not emptied by the next reset.
		List<GestureBean> list = new ArrayList<GestureBean>(drawn);
		if (verifyMode) {
			// With nothing saved getString returns null, so every check fails; verify mode applies
			// no four-dot minimum.
			boolean ok = code.equals(sp().getString(KEY, null));
			wrong = !ok;
			notify(VERIFIED, list, ok);
		} else if (drawn.size() < MIN_POINTS) {
			wrong = true;
			notify(TOO_SHORT, list, false);
		} else if (firstDrawing == null) {
			firstDrawing = code;
			// Clearing the dots leaves the grid blank for the repeat drawing; no callback is made
			// for the first one.
			drawn.clear();
		} else if (firstDrawing.equals(code)) {
			sp().edit().putString(KEY, code).commit();
			notify(SAVED, list, true);
		} else {
			// A mismatch drops the first drawing, so setting starts over from the beginning.
			firstDrawing = null;
			wrong = true;
			notify(NOT_SAME, list, false);
		}
	}

	private void notify(int what, List<GestureBean> list, boolean result) {
		if (callBack != null) {
			callBack.gestureVerifySuccessListener(what, list, result);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float c = cell();
		int color = wrong ? Color.rgb(0xE0, 0x30, 0x30) : Color.rgb(0x3F, 0x7F, 0xBF);
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				boolean on = drawn.contains(new GestureBean(row, col));
				paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
				paint.setStrokeWidth(3);
				paint.setColor(on ? color : Color.GRAY);
				canvas.drawCircle((col + 0.5f) * c, (row + 0.5f) * c, c * 0.25f, paint);
			}
		}
		paint.setColor(color);
		paint.setStrokeWidth(6);
		for (int i = 1; i < drawn.size(); i++) {
			GestureBean a = drawn.get(i - 1), b = drawn.get(i);
			// Row maps to the vertical and column to the horizontal coordinate, so x and y swap
			// here.
			canvas.drawLine((a.y + 0.5f) * c, (a.x + 0.5f) * c, (b.y + 0.5f) * c, (b.x + 0.5f) * c, paint);
		}
	}
}
