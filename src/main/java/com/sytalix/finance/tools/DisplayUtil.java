/*
 * Converts dp to pixels for the screen density, rounding to the nearest pixel; 5 dp at 1.5 gives
 * 8.
 */
package com.sytalix.finance.tools;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
