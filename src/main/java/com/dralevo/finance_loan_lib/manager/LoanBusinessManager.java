package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Repay plans, each answered as an ExpectRepayPlanBean.
 */
public class LoanBusinessManager {
    private static final String expectRepayPlan = "http://203.0.113.10:4455/api/loan/mobile/repayPlan/expectRepayPlan";
    private static final String loanRecordRepayPlan = "http://203.0.113.10:4455/api/loan/mobile/repayPlan/loanRecordRepayPlan";

    /**
     * The plan a loan of this amount on this period row would have; showLoading puts up the
     * loading dialog while it is fetched.
     */
    public static void expectRepayPlan(Activity activity, String applyMoney, String loanPeriodId, String loanProductId, boolean showLoading, ResultsCallback callback) {
        // The order of these query parameters is not kept, unlike the LinkedHashMap used for
        // doRestFulGet below.
        Map<String, Object> map = new HashMap<>();
        map.put("applyMoney", applyMoney);
        map.put("loanPeriodId", loanPeriodId);
        map.put("loanProductId", loanProductId);
        // Without showLoading no dialog appears. With it, ResultsRequestCallback hides the dialog
        // on success and on error alike.
        if (showLoading) {
            LoadingDialogManager.getInstance().showDialog(activity, "还款计划查询中");
        }
        HttpManager.getInstance().doGet(activity, expectRepayPlan, map, new ResultsRequestCallback(activity, callback));
    }

    /**
     * The plan of an existing loan record.
     */
    public static void loanRecord(Activity activity, String loanRecordId, ResultsCallback callback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("loanRecordId", loanRecordId);
        // Unlike expectRepayPlan, this always shows the dialog; ResultsRequestCallback hides it
        // when the answer comes.
        LoadingDialogManager.getInstance().showDialog(activity, "还款计划查询中");
        HttpManager.getInstance().doRestFulGet(activity, loanRecordRepayPlan, map, new ResultsRequestCallback(activity, callback));
    }
}
