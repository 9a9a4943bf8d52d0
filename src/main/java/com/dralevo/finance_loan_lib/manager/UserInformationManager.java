/*
 * Fetches the user's profile, product credit, pay-password state and typed pictures through the
 * shared HttpManager, each answered through ResultsRequestCallback. Two methods reshape the answer
 * before the caller sees it: the password check becomes a 1/0 selection, and the picture list is
 * parsed into PicturesBean objects. showFloatDialog builds on getPicturesByType, so that method's
 * failure handling and empty-list rule decide whether a dialog ever appears.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.content.Intent;

import app.share.com.okhttp.HttpManager;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.bean.PicturesBean;
import com.dralevo.finance_loan_lib.impl.PicturesCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.ui.h5.FLWebViewActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The loan user: own information, credit, trade password state, and the pictures the screens show.
 */
public class UserInformationManager {
    private static final String getUserInfo = "http://203.0.113.10:4455/api/user/mobile/user/getUserInfo";
    private static final String hasPayPwd = "http://203.0.113.10:4455/api/user/mobile/user/hasPayPwd";
    private static final String listProductCredit = "http://203.0.113.10:4455/api/loan/mobile/loanProduct/listProductCredit";
    private static final String listPictureByType = "http://203.0.113.10:4455/api/content/mobile/picture/listPictureByType";

    /**
     * Answers the GetUserInfoBean JSON.
     */
    public static void getUserInfo(Activity activity, ResultsCallback callback) {
        // No parameters are sent and no dialog is shown; the body is handed on unparsed for the
        // caller to read.
        HttpManager.getInstance().doGet(activity, getUserInfo, null, new ResultsRequestCallback(activity, callback));
    }

    /**
     * Answers the ListProductCreditBean JSON.
     */
    public static void listProductCredit(Activity activity, ResultsCallback callback) {
        HttpManager.getInstance().doGet(activity, listProductCredit, null, new ResultsRequestCallback(activity, callback));
    }

    /**
     * Selects 1 when a trade password is set, 0 when not; a failed request selects nothing.
     */
    public static void hasSetTransactionPassword(Activity activity, final SingleSelectCallback callback) {
        // ResultsRequestCallback hides this dialog before the inner callback runs, whatever the
        // outcome.
        LoadingDialogManager.getInstance().showDialog(activity, "加载中");
        HttpManager.getInstance().doGet(activity, hasPayPwd, null, new ResultsRequestCallback(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                if (isSuccess) {
                    // parseBoolean maps a body of true, in any case, to 1, and anything else,
                    // including an empty body, to 0.
                    callback.select(Boolean.parseBoolean(result) ? 1 : 0);
                }
            }
        }));
    }

    public static void getPicturesByType(Activity activity, String type, final PicturesCallback callback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        HttpManager.getInstance().doRestFulGet(activity, listPictureByType, map, new ResultsRequestCallback(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                // A failed request or a null parse result yields an empty list. The callback
                // therefore never receives null, and callers can call size() straight away.
                List<PicturesBean> list = isSuccess ? JSON.parseArray(result, PicturesBean.class) : null;
                callback.callback(isSuccess, list == null ? new ArrayList<PicturesBean>() : list);
            }
        }));
    }

    /**
     * Shows the first picture of the type in a dialog; tapping it opens its page.
     */
    public static void showFloatDialog(final Activity activity, String type) {
        getPicturesByType(activity, type, new PicturesCallback() {
            @Override
            public void callback(boolean isSuccess, List<PicturesBean> picturesBeans) {
                // Besides a failed request or no pictures, the activity may have finished while
                // the request ran. Skipping here avoids showing a dialog on a finishing activity.
                if (!isSuccess || picturesBeans.size() == 0 || activity.isFinishing()) {
                    return;
                }
                final PicturesBean bean = picturesBeans.get(0);
                DialogManager.getInstance().newpeopleGiftDialog(activity, bean.getAddress(), new SingleSelectCallback() {
                    @Override
                    public void select(int position) {
                        // A picture with no target address makes the tap do nothing. Otherwise
                        // FLWebViewActivity opens that address, titled with the picture's name, or
                        // with an empty title when the name is null.
                        if (StringUtils.isEmptyString(bean.getToAddress())) {
                            return;
                        }
                        Intent intent = new Intent(activity, FLWebViewActivity.class);
                        intent.putExtra("title", StringUtils.getNotNullStr(bean.getName()));
                        intent.putExtra("url", bean.getToAddress());
                        activity.startActivity(intent);
                    }
                });
            }
        });
    }
}
