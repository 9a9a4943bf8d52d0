package com.dralevo.finance_loan_lib.utils;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.finance_loan_lib.bean.BindPhoneInputBean;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.ResultsRequestCallback;

import java.util.LinkedHashMap;

/**
 * Signs the app's user in to the loan and finance server, and binds a phone to that user.
 */
public class BusinessManager {
    private static final String addUser = "http://203.0.113.10:4455/api/user/mobile/user/addUser";
    private static final String sendMessage = "http://203.0.113.10:4455/api/content/mobile/messageSend/sendMessage";
    private static final String bindPhone = "http://203.0.113.10:4455/api/user/mobile/user/bindPhone";

    /**
     * Created on first use and then kept for the process.
     */
    private static BusinessManager businessManager;

    public static BusinessManager getInstance() {
        if (businessManager == null) {
            businessManager = new BusinessManager();
        }
        return businessManager;
    }

    /**
     * Signs in (the server adds the user on first sight) and keeps the login for the
     * Authorization header. Selects 1 when signed in, 2 when signed in without a bound phone,
     * 0 when the sign-in failed.
     */
    public void financeLoginIn(final Activity activity, String userType, String channelUserName, final SingleSelectCallback callback, boolean showLoading) {
        // The sign-in body is a JSON object holding userType and channelUserName.
        JSONObject input = new JSONObject();
        input.put("userType", userType);
        input.put("channelUserName", channelUserName);
        if (showLoading) {
            LoadingDialogManager.getInstance().showDialog(activity, "登录中");
        }
        HttpManager.getInstance().doPost(activity, addUser, input.toJSONString(), new ResultsRequestCallback(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                // setLoginInformation runs only after a successful response. If saving the login
                // fails, the sign-in counts as failed and selects 0.
                if (!isSuccess || !app.share.com.okhttp.utils.SharepreUtil.setLoginInformation(activity, result)) {
                    callback.select(0);
                    return;
                }
                // A missing or empty "phone" in the response means no phone is bound yet, which
                // selects 2.
                callback.select(StringUtils.isEmptyString(JSON.parseObject(result).getString("phone")) ? 2 : 1);
            }
        }));
    }

    /**
     * Selects 1 once the SMS code is sent, 0 when it is not.
     */
    public void sendBindPhoneNumber(Activity activity, String phone, final SingleSelectCallback callback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("phone", phone);
        // Parameters are sent in insertion order: phone, then node.
        map.put("node", "hsjr_bind_phone");
        HttpManager.getInstance().doRestFulGet(activity, sendMessage, map, new ResultsRequestCallback(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                // Any failure selects 0, so the caller always hears back.
                callback.select(isSuccess ? 1 : 0);
            }
        }));
    }

    /**
     * Selects 1 only when the phone is bound; a failure shows its message.
     */
    public void doBindPhoneNumber(Activity activity, BindPhoneInputBean bean, final SingleSelectCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "绑定中");
        HttpManager.getInstance().doPost(activity, bindPhone, JSON.toJSONString(bean), new ResultsRequestCallback(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                // Only success calls back. On failure the callback is never invoked, so a caller
                // must not wait for a 0.
                if (isSuccess) {
                    callback.select(1);
                }
            }
        }));
    }
}
