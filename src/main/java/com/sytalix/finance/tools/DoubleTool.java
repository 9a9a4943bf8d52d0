package com.sytalix.finance.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Amount arithmetic through BigDecimal, so sums of money keep their cents exactly.
 * Where a boolean "halfUp" is taken, true rounds half up and false cuts the extra digits off.
 */
public class DoubleTool {

    /** The text as a number; 0 when empty or not a number. Thousands separators are ignored. */
    public static double isNumtoDouble(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String plain = text.replace(",", "").trim();
        // The check sees the text with its commas removed, so "1,234.5" is tested as "1234.5".
        if (!BaseTool.isNum(plain) || plain.length() == 0) {
            return 0;
        }
        return Double.parseDouble(plain);
    }

    public static Double add(double... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (double v : values) {
            // BigDecimal.valueOf goes through the double's shortest decimal text, so 0.1 + 0.2
            // gives 0.3 rather than 0.30000000000000004.
            sum = sum.add(BigDecimal.valueOf(v));
        }
        // With no values the sum is 0.0.
        return sum.doubleValue();
    }

    /** The first value less all the others. */
    public static Double sub(double first, double... values) {
        BigDecimal rest = BigDecimal.valueOf(first);
        for (double v : values) {
            rest = rest.subtract(BigDecimal.valueOf(v));
        }
        return rest.doubleValue();
    }

    public static Double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static Double divide(int scale, boolean halfUp, double a, double b) {
        // A b of 0 throws ArithmeticException. At scale 2, 2 divided by 3 gives 0.67 with halfUp
        // and 0.66 without it.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, mode(halfUp)).doubleValue();
    }

    /** The value with exactly scale decimals, e.g. 5 gives "5.00" for scale 2. */
    public static String formatDouble(double value, int scale, boolean halfUp) {
        // ROUND_DOWN cuts toward zero, so -1.239 at scale 2 gives "-1.23". toPlainString never
        // uses exponent form.
        return BigDecimal.valueOf(value).setScale(scale, mode(halfUp)).toPlainString();
    }

    private static int mode(boolean halfUp) {
        return halfUp ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN;
    }
}
