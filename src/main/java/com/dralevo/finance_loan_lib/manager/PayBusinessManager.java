/*
 * Posts repayment requests as the JSON form of the given bean. Each call shows the loading dialog
 * beforehand and relies on ResultsRequestCallback to hide it and toast errors. The card flow takes
 * two calls in order: abcSendVertifyCode first, whose result carries the order, then abcPaye with
 * that order and the SMS code in the same kind of bean. Wallet payment reuses the card bean's
 * shape. The CCB call turns the server's answer into the page address and form that a web screen
 * posts.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.finance_loan_lib.bean.ABCRepayInterestInputBean;
import com.dralevo.finance_loan_lib.bean.CCBRepayInterestInputBean;
import com.dralevo.finance_loan_lib.impl.PayCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;

/**
 * Repayments: through an ABC card (an SMS code first, then the payment with that order and code),
 * through the wallet balance, or through CCB's payment page.
 */
public class PayBusinessManager {
    private static final String abcSendCode = "http://203.0.113.10:4455/api/loan/mobile/repayPay/abcSendCode";
    private static final String abcPay = "http://203.0.113.10:4455/api/loan/mobile/repayPay/abcPay";
    private static final String walletPay = "http://203.0.113.10:4455/api/loan/mobile/repayPay/walletPay";
    private static final String ccbPay = "http://203.0.113.10:4455/api/loan/mobile/repayPay/ccbPay";

    /**
     * Answers (true, orderId) once the bank has sent the code.
     */
    public static void abcSendVertifyCode(Activity activity, ABCRepayInterestInputBean bean, ResultsCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "发送验证码");
        // The bean is serialised with fastjson, so its field names become the JSON keys the server
        // receives.
        HttpManager.getInstance().doPost(activity, abcSendCode, JSON.toJSONString(bean), new ResultsRequestCallback(activity, callback));
    }

    public static void abcPaye(Activity activity, ABCRepayInterestInputBean bean, ResultsCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "还款中");
        HttpManager.getInstance().doPost(activity, abcPay, JSON.toJSONString(bean), new ResultsRequestCallback(activity, callback));
    }

    public static void WalletPaye(Activity activity, ABCRepayInterestInputBean bean, ResultsCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "还款中");
        HttpManager.getInstance().doPost(activity, walletPay, JSON.toJSONString(bean), new ResultsRequestCallback(activity, callback));
    }

    /**
     * Hands on the payment page's url and the form to post to it.
     */
    public static void ccbPay(Activity activity, CCBRepayInterestInputBean bean, final PayCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "还款中");
        HttpManager.getInstance().doPost(activity, ccbPay, JSON.toJSONString(bean), new ResultsRequestCallback(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                if (isSuccess) {
                    // The success body must be a JSON object. url and postParams are read by name
                    // and come back null when absent, so the PayCallback may receive nulls.
                    JSONObject object = JSON.parseObject(result);
                    callback.success(object.getString("url"), object.getString("postParams"));
                } else {
                    // The failure reason is not passed on here; the toast from
                    // ResultsRequestCallback is what the user sees.
                    callback.failed();
                }
            }
        }));
    }
}
