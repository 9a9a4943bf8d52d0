/*
 * Performs a two-step sign-in over HTTP. getToken posts device details to the token endpoint. Its
 * success callback refills the static banner lists and URL fields of ImageUrlBean, stores the
 * returned token on the application, and then calls getLogin with the same credentials. getLogin
 * posts that token with the phone and password and turns the reply into a code in login_state.
 * getLogin reads the token through the static app, which getToken sets, so getToken must have run
 * first.
 */
package com.sytalix.finance.tools;

import android.content.Context;

import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.bean.UserBean;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;
import org.json.JSONException;

public class EmToSupplierTool {
    /**
     * Holds the outcome of the latest login reply. "0" means signed in, "01" means user status 1,
     * "02" means any other status or an unparsable bean, "1" means reply state 1 and "2" means any
     * other state. It is never reset, so it keeps the previous value until a new reply arrives.
     */
    public static String login_state = "";
    /**
     * Set by getToken and read by getLogin to get and store the token and the user.
     */
    static HSSNApplication app;

    public static void getToken(final Context context, final String use, final String pw) {
        app = HSSNApplication.getInstance(context);
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("token", "YOUR_APP_TOKEN");
        formEncodingBuilder.add("platform", "android");
        formEncodingBuilder.add("version", G.PHONE_SYSTEM_VERSION);
        // A width of 1080 and a height of 1920 are sent as "1080*1920".
        formEncodingBuilder.add("screen", G.PHONE_W + "*" + G.PHONE_H);
        // The null check writes back into the shared G fields, so later readers of G.PHONE_MAC and
        // G.IMEI also see an empty string instead of null.
        if (G.PHONE_MAC == null) {
            G.PHONE_MAC = "";
        }
        formEncodingBuilder.add("mac", G.PHONE_MAC);
        if (G.IMEI == null) {
            G.IMEI = "";
        }
        formEncodingBuilder.add("imei", G.IMEI);
        formEncodingBuilder.add("appver", BaseTool.getVersionName(context));
        formEncodingBuilder.add("userType", "0");
        HttpTool.sendHttp(context, G.address + G.getToken, formEncodingBuilder, new HttpTool.HttpResult() {

            @Override
            public void onSuccess(int state, String json) {

                try {
                    // Each list is cleared before it is parsed. If the key is missing, getValue
                    // returns "" and the JSONArray constructor throws, which leaves the list
                    // empty. Separate try blocks let kt_banner and the URLs still load when banner
                    // fails.
                    ImageUrlBean.banner.clear();
                    JSONArray jsarr = new JSONArray(GsonTool.getValue(json, "banner"));
                    for (int i = 0; i < jsarr.length(); i++) {
                        ImageUrlBean.banner.add(jsarr.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    ImageUrlBean.kt_banner.clear();
                    JSONArray jsarr = new JSONArray(GsonTool.getValue(json, "kt_banner"));
                    for (int i = 0; i < jsarr.length(); i++) {
                        ImageUrlBean.kt_banner.add(jsarr.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A missing key or a JSON null becomes "" through getValue.
                ImageUrlBean.url_5 = GsonTool.getValue(json, "url_5");
                ImageUrlBean.url_6 = GsonTool.getValue(json, "url_6");
                ImageUrlBean.url_7 = GsonTool.getValue(json, "url_7");
                ImageUrlBean.url_23 = GsonTool.getValue(json, "url_23");
                ImageUrlBean.url_8 = GsonTool.getValue(json, "url_8");
                ImageUrlBean.url_9 = GsonTool.getValue(json, "url_9");
                ImageUrlBean.url_10 = GsonTool.getValue(json, "url_10");
                ImageUrlBean.url_11 = GsonTool.getValue(json, "url_11");
                ImageUrlBean.url_19 = GsonTool.getValue(json, "url_19");
                ImageUrlBean.url_20 = GsonTool.getValue(json, "url_20");
                ImageUrlBean.url_21 = GsonTool.getValue(json, "url_21");
                ImageUrlBean.url_22 = GsonTool.getValue(json, "url_22");
                // The token must be stored before getLogin runs, because getLogin reads it back
                // from app.
                app.setToken(GsonTool.getValue(json, "token"));
                getLogin(context, use, pw);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /***
     * 登录
     */
    public static void getLogin(final Context context, final String use, final String password) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("token", app.getToken());
        formEncodingBuilder.add("phone", use);
        formEncodingBuilder.add("password", password);
        formEncodingBuilder.add("type", "1");//供应商端类型参数传1

        HttpTool.sendHttp(context, G.address + G.login, formEncodingBuilder, new HttpTool.HttpResult() {

            @Override
            public void onSuccess(int state, String json) {
                // The state comes from HttpTool; only 0 leads to parsing a user bean.
                if (state == 0) {
                    // getBean returns null when parsing fails, and a null bean counts as any
                    // other status.
                    UserBean bean = GsonTool.getBean(json, UserBean.class);
                    if (bean != null && "0".equals(bean.getUserStatus())) {
                        // The username is taken from the phone entered here, not from the reply,
                        // and overrides anything parsed into it.
                        bean.setUsername(use);
                        app.setUserBean(bean);
                        // The token from the login reply replaces the one obtained by getToken.
                        app.setToken(bean.getToken());
                        app.setIS_LOGIN(true);
                        login_state = "0";
                    } else if (bean != null && "1".equals(bean.getUserStatus())) {
                        login_state = "01";
                    } else {
                        login_state = "02";
                    }
                } else if (state == 1) {
                    login_state = "1";
                } else {
                    login_state = "2";
                }
            }

            // A failed request leaves login_state at its previous value, so callers cannot tell a
            // failure from a pending reply.
            @Override
            public void onFailure() {
            }
        });
    }

}
