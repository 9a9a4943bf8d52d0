/*
 * Pixel helpers for sizing views and for opening the soft keyboard. dp2px converts sizes in dp
 * using the display density. Each setter then writes the size into the view's layout params and
 * passes them back through setLayoutParams, which is what triggers a new layout.
 */
package app.share.com.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // The cast truncates: at density 2.75, 10 dp is 27.5 px and becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static ViewGroup.LayoutParams getLayoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that is not yet in a layout has no params, so a fresh WRAP_CONTENT pair is used
        // and the setters can still write one side.
        return params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Width in pixels. */
    public static void setViewWidth(Context context, View view, int width) {
        ViewGroup.LayoutParams params = getLayoutParams(view);
        params.width = width;
        // The params may be the view's own object; the setLayoutParams call is what makes the
        // change take effect.
        view.setLayoutParams(params);
    }

    public static void setViewHeightdp(Context context, View view, float heightDp) {
        ViewGroup.LayoutParams params = getLayoutParams(view);
        params.height = dp2px(context, heightDp);
        view.setLayoutParams(params);
    }

    public static void setViewdp(Context context, View view, float widthDp, float heightDp) {
        ViewGroup.LayoutParams params = getLayoutParams(view);
        params.width = dp2px(context, widthDp);
        params.height = dp2px(context, heightDp);
        view.setLayoutParams(params);
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showKeyboard(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // showSoftInput needs the view to hold focus, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
