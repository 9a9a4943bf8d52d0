/*
 * Sets a text view to the bold condensed sans-serif system family used for amounts.
 */
package com.dralevo.finance_loan_lib.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The amount font of the loan screens.
 */
public class TypefaceUtils {

    public static void setTypeface(Context context, TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }
}
