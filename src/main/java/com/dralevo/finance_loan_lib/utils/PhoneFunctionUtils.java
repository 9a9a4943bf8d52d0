package com.dralevo.finance_loan_lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PhoneFunctionUtils {

    /**
     * Opens the dialer without a number.
     */
    public static void callPhone(Activity activity) {
        // An empty number gives "tel:", which opens the dialer blank.
        callPhone(activity, "");
    }

    /**
     * Opens the dialer with the number filled in; the user still places the call.
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL, unlike ACTION_CALL, needs no CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
