/*
 * Adapts the HTTP library's RequestCallback to the module's two-argument ResultsCallback. On
 * success and on both error paths it calls the parent handler first, then hides the shared loading
 * dialog, toasts any error on the given activity, and only then reports to the caller. Because the
 * dialog is already hidden, a caller that starts another request can show a fresh one.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.callback.RequestCallback;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import okhttp3.Call;

/**
 * Hands a request's outcome on as (true, data) or (false, message): hides the loading dialog and
 * shows the error first.
 */
public class ResultsRequestCallback extends RequestCallback {
    private final Activity activity;
    private final ResultsCallback callback;

    public ResultsRequestCallback(Activity activity, ResultsCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void success(String data) {
        super.success(data);
        LoadingDialogManager.getInstance().hideDialog();
        callback.callback(true, data);
    }

    @Override
    public void onError(Call call, Exception e) {
        super.onError(call, e);
        LoadingDialogManager.getInstance().hideDialog();
        ToastUtil.show(activity, e.toString());
        // For an exception the caller receives its toString, the same text that was toasted.
        callback.callback(false, e.toString());
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        LoadingDialogManager.getInstance().hideDialog();
        ToastUtil.show(activity, msg);
        callback.callback(false, msg);
    }
}
