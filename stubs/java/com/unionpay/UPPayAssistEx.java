// Stand-in for UnionPay's com.unionpay.UPPayAssistEx (billing, not served by any registry): opens
// the pay screen for an order; the screen answers unpaid ("fail") unless a test has called
// setPaidForTest(true).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;
    static final String EXTRA_ORDER = "orderInfo";
    static final String EXTRA_MODE = "mode";
    private static boolean sPaid;

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
            String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra(EXTRA_ORDER, orderInfo);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** For tests only: whether the next pay screens report the order as paid. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    public static boolean isPaid() {
        return sPaid;
    }
}
