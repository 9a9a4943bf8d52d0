// Stand-in for UnionPay's pay screen com.unionpay.uppay.PayActivity (billing, not served by any
// registry): takes no payment and returns at once with pay_result "fail", or "success" only when
// a test has set UPPayAssistEx.setPaidForTest(true).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.isPaid() ? "success" : "fail"));
        finish();
    }
}
