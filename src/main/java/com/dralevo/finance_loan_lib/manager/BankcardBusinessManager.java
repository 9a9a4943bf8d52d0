package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;

import java.util.LinkedHashMap;

/**
 * The user's bank cards; results come as the JSON list of BankcardListBean.
 */
public class BankcardBusinessManager {
    private static final String listBankCard = "http://203.0.113.10:4455/api/finance/mobile/bankCard/list";
    private static final String listByIdCardNumber = "http://203.0.113.10:4455/api/finance/mobile/bankCard/listByIdCardNumber";
    private static final String listRepayBankCard = "http://203.0.113.10:4455/api/finance/mobile/bankCard/listRepayBankCard";
    private static final String sendMessage = "http://203.0.113.10:4455/api/content/mobile/messageSend/sendMessage";

    public static void getBankcardList(Activity activity, ResultsCallback callback) {
        // The loading dialog is shown before the request is sent. This request has no parameters.
        LoadingDialogManager.getInstance().showDialog(activity, "获取银行卡");
        HttpManager.getInstance().doGet(activity, listBankCard, null, new ResultsRequestCallback(activity, callback));
    }

    /**
     * The cards to repay from; each says whether it can be used now (canUse) and if not, why.
     */
    public static void getBankcardList2(Activity activity, ResultsCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "获取还款账户");
        HttpManager.getInstance().doGet(activity, listRepayBankCard, null, new ResultsRequestCallback(activity, callback));
    }

    /**
     * The cards held under one ID card number (an operator's, when borrowing for a company).
     */
    public static void getListByIdCardNumber(Activity activity, String idCardNumber, ResultsCallback callback) {
        // LinkedHashMap keeps the parameters in insertion order.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("idCardNumber", idCardNumber);
        LoadingDialogManager.getInstance().showDialog(activity, "获取银行卡");
        HttpManager.getInstance().doRestFulGet(activity, listByIdCardNumber, map, new ResultsRequestCallback(activity, callback));
    }

    /**
     * Sends an SMS code to the phone for the given business node, e.g. "hsjr_bind_bankcard".
     */
    public static void checkAuthCode(Activity activity, String phone, String node, ResultsCallback callback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("phone", phone);
        map.put("node", node);
        // Unlike the other calls, this shows no loading dialog. phone and node are sent in that
        // order.
        HttpManager.getInstance().doRestFulGet(activity, sendMessage, map, new ResultsRequestCallback(activity, callback));
    }
}
