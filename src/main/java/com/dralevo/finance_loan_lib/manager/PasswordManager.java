/*
 * Sets and checks the pay password with form posts. Each call shows the loading dialog first and
 * relies on ResultsRequestCallback to hide it and to toast any error. Both wrap the caller's
 * callback: setting turns the outcome into a 1/0 selection, and checking also requires the
 * server's answer to parse as true.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The trade (pay) password.
 */
public class PasswordManager {
    private static final String setPayPwd = "http://203.0.113.10:4455/api/user/mobile/user/setPayPwd";
    private static final String checkPayPwd = "http://203.0.113.10:4455/api/user/mobile/user/checkPayPwd";

    /**
     * Selects 1 when the password is set, 0 when it is not.
     */
    public static void setPayPwd(final Activity activity, String payPwd, final SingleSelectCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("payPwd", payPwd);
        LoadingDialogManager.getInstance().showDialog(activity, "设置交易密码");
        HttpManager.getInstance().doPostForm(activity, setPayPwd, map, new ResultsRequestCallback(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                if (isSuccess) {
                    ToastUtil.show(activity, "交易密码设置成功");
                }
                // The caller is told in both cases. On failure ResultsRequestCallback has already
                // toasted the error, so only success gets its own toast here, and that toast comes
                // before the selection.
                callback.select(isSuccess ? 1 : 0);
            }
        }));
    }

    /**
     * Succeeds only when the server answers true for the password.
     */
    public static void checkPayPwd(Activity activity, String payPwd, final ResultsCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("payPwd", payPwd);
        LoadingDialogManager.getInstance().showDialog(activity, "验证交易密码");
        HttpManager.getInstance().doPostForm(activity, checkPayPwd, map, new ResultsRequestCallback(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                // Boolean.parseBoolean is true only for the text true, in any case. Any other
                // body, such as false or an error message, makes the check fail, while the raw
                // result is still handed on.
                callback.callback(isSuccess && Boolean.parseBoolean(result), result);
            }
        }));
    }
}
