package com.dralevo.finance_loan_lib.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.bean.GetUserInfoBean;

/**
 * The loan user's own information, kept beside the login that app.share.com's SharepreUtil holds.
 */
public class SharepreUtil {

    public static boolean setLoginUserInfo(Context context, String userInfoJson) {
        // Stored under "loginUserInfo" in the shared module's user data. Returns whether the save
        // succeeded.
        return app.share.com.okhttp.utils.SharepreUtil.setUserData(context, "loginUserInfo", userInfoJson);
    }

    /**
     * An empty bean when nothing was saved yet.
     */
    public static GetUserInfoBean getLoginUserInfo(Context context) {
        String json = app.share.com.okhttp.utils.SharepreUtil.getUserData(context, "loginUserInfo");
        // Null and empty both give a fresh bean, so this method never returns null for a missing
        // value.
        if (json == null || json.length() == 0) {
            return new GetUserInfoBean();
        }
        return JSON.parseObject(json, GetUserInfoBean.class);
    }
}
