/*
 * Stores string values in the private "UserData" SharedPreferences. Login JSON is kept under
 * "loginInformation", re-serialized with the save time added. getAuthorization reads that record
 * and builds a signed header string from the user id, token id, a random request id and a
 * timestamp, HMAC-signed with the token key. isUserLogin reports whether such a string can be
 * produced.
 */
package app.share.com.okhttp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.share.com.base.BaseApp;
import app.share.com.model.FinanceLoginBean;
import app.share.com.utils.Base64;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;

import java.util.UUID;

public class SharepreUtil {
    /**
     * Reassigned on every get or set call rather than cached.
     */
    static SharedPreferences preferences;

    /**
     * commit() writes synchronously and returns whether the write succeeded.
     */
    public static boolean setUserData(Context context, String key, String value) {
        preferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Returns "" when the key has never been stored.
     */
    public static String getUserData(Context context, String key) {
        preferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        preferences.edit();
        return preferences.getString(key, "");
    }

    /**
     * Rejects empty JSON. Otherwise it parses the JSON, stamps the current time in milliseconds as
     * text, re-serializes it and saves it.
     */
    public static boolean setLoginInformation(Context context, String FinanceLoginJson) {
        if (StringUtils.isEmptyString(FinanceLoginJson)) {
            Log.e("applog", "loan finance user login failed,the json which server returns is not correct!");
            return false;
        } else {
            FinanceLoginBean financeLoginBean = JSON.parseObject(FinanceLoginJson, FinanceLoginBean.class);
            financeLoginBean.setCurrentTimeMillis("" + System.currentTimeMillis());
            FinanceLoginJson = JSON.toJSONString(financeLoginBean);
            return setUserData(context, "loginInformation", FinanceLoginJson);
        }
    }

    /**
     * When nothing is stored, returns a fresh bean rather than null, so callers see an empty user
     * id.
     */
    public static FinanceLoginBean getLoginUserInformation(Context context) {
        String financeLoginJson = getUserData(context, "loginInformation");
        if (StringUtils.isEmptyString(financeLoginJson)) {
            return new FinanceLoginBean();
        } else {
            return JSON.parseObject(financeLoginJson, FinanceLoginBean.class);
        }
    }

    /**
     * Returns "" when there is no user id and null if signing throws. Otherwise it returns
     * "uid=U&tid=T&rid=R&ts=MILLIS&hash=H", where H is the Base64 HMAC of everything before
     * "&hash=". rid and ts change on every call.
     */
    public static String getAuthorization() {
        FinanceLoginBean bean = getLoginUserInformation(BaseApp.getAppContext());
        String Authorization = null;
        if (bean != null && !StringUtils.isEmptyString(bean.getUserId())) {
            String uid = bean.getUserId();
            String tid = bean.getTokenId();
            String accessKey = bean.getTokenKey();
            String ts = System.currentTimeMillis() + "";
            String rid = UUID.randomUUID().toString();
            Authorization = "uid=" + uid + "&tid=" + tid + "&rid=" + rid + "&ts=" + ts;
            String hash;
            try {
                hash = Base64.getBase64(HmacSHA256Util.encodeHmacSHA256(Authorization, accessKey.getBytes("UTF-8")));
                Authorization = Authorization + "&hash=" + hash;
            } catch (Exception e) {
            e.printStackTrace();
            Authorization = null;
        }
        } else {
            Log.e("applog", "Authorization失效");
            Authorization = "";
        }
        return Authorization;
    }

    /**
     * Builds a full signature on each call just to test that the result is non-empty.
     */
    public static boolean isUserLogin() {
        return StringUtils.isNotEmptyString(getAuthorization());
    }

}
