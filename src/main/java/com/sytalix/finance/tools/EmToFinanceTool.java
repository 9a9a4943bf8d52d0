/*
 * Runs a two-step sign-in. getToken posts device details from G, stores the returned token and
 * service phone on the app, starts getLogin, and copies image URL lists into ImageUrlBean.
 * getLogin posts the phone number, the encoded password and the token, then records the outcome in
 * login_state and, on success, stores the user bean and its token. The app field is set only in
 * getToken, so getLogin depends on getToken having run. Callers hear back through two listeners:
 * logSuccess fires once on a good login, and logState fires after every answered login request.
 */
package com.sytalix.finance.tools;

import android.content.Context;
import android.text.TextUtils;

import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.bean.UserBean;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;
import org.json.JSONException;

public class EmToFinanceTool {
    /**
     * Outcome codes: "0" logged in, "01" user status "1", "02" any other or unparsed status, "1"
     * response code 1, "2" any other code. It stays empty until a response arrives and is left
     * unchanged when a request fails.
     */
    public static String login_state = "";
    static HSSNApplication app;

    public static void getToken(final Context c, final String use, final String pw, final int type) {
        app = HSSNApplication.getInstance(c);
        FormEncodingBuilder encodingBuilder = new FormEncodingBuilder();
        encodingBuilder.add("token", "YOUR_API_TOKEN");
        encodingBuilder.add("platform", "android");
        encodingBuilder.add("version", G.PHONE_SYSTEM_VERSION);
        encodingBuilder.add("screen", G.PHONE_W + "*" + G.PHONE_H);

        if (G.PHONE_MAC == null) {
            G.PHONE_MAC = "";
        }
        encodingBuilder.add("mac", G.PHONE_MAC);
        if (G.IMEI == null) {
            G.IMEI = "";
        }
        encodingBuilder.add("imei", G.IMEI);
        encodingBuilder.add("appver", BaseTool.getVersionName(c));
        encodingBuilder.add("userType", "0");
        HttpTool.sendHttp(c, G.address + G.getToken, encodingBuilder,
                new HttpTool.HttpResult() {
                    @Override
                    public void onSuccess(int code, String rsp) {
                        // The token is stored before getLogin runs because getLogin reads it from
                        // the app for its own request.
                        app.setToken(GsonTool.getValue(rsp, "token"));
                        app.setServicePhone(GsonTool.getValue(rsp, "user_loan_phone"));
                        getLogin(c, use, pw, type);
                        try {
                            // Each list is cleared before it is refilled, so repeated calls do not
                            // pile up entries. If a field is not a JSON array, that list stays
                            // empty or partly filled and the later blocks still run.
                            ImageUrlBean.banner.clear();
                            JSONArray array = new JSONArray(GsonTool.getValue(rsp,
                                    "url_30"));
                            for (int i = 0; i < array.length(); i++) {
                                ImageUrlBean.banner.add(array.getString(i));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        try {
                            ImageUrlBean.kt_banner.clear();
                            JSONArray array = new JSONArray(GsonTool.getValue(rsp,
                                    "url_24"));
                            for (int i = 0; i < array.length(); i++) {
                                ImageUrlBean.kt_banner.add(array.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // banner is cleared again and refilled from url_2, so after this block
                            // it holds the url_2 entries.
                            ImageUrlBean.banner.clear();
                            JSONArray array = new JSONArray(GsonTool.getValue(rsp,
                                    "url_2"));
                            for (int i = 0; i < array.length(); i++) {
                                ImageUrlBean.banner.add(array.getString(i));
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        try {
                            ImageUrlBean.url_30.clear();
                            JSONArray array = new JSONArray(GsonTool.getValue(rsp,
                                    "url_30"));
                            for (int i = 0; i < array.length(); i++) {
                                ImageUrlBean.url_30.add(array.getString(i));
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        ImageUrlBean.url_5 = GsonTool.getArrayTostr(rsp, "url_5");
                        ImageUrlBean.url_6 = GsonTool.getArrayTostr(rsp, "url_6");
                        ImageUrlBean.url_7 = GsonTool.getArrayTostr(rsp, "url_7");
                        ImageUrlBean.url_23 = GsonTool
                                .getArrayTostr(rsp, "url_23");
                        ImageUrlBean.url_8 = GsonTool.getArrayTostr(rsp, "url_8");
                        ImageUrlBean.url_9 = GsonTool.getArrayTostr(rsp, "url_9");
                        ImageUrlBean.url_10 = GsonTool.getArrayTostr(rsp, "url_10");
                        ImageUrlBean.url_11 = GsonTool
                                .getArrayTostr(rsp, "url_11");
                        ImageUrlBean.url_19 = GsonTool
                                .getArrayTostr(rsp, "url_19");
                        ImageUrlBean.url_20 = GsonTool
                                .getArrayTostr(rsp, "url_20");
                        ImageUrlBean.url_21 = GsonTool
                                .getArrayTostr(rsp, "url_21");
                        ImageUrlBean.url_22 = GsonTool
                                .getArrayTostr(rsp, "url_22");
                    }

                    // A failed token request attempts no login and notifies no listener.
                    @Override
                    public void onFailure() {

                    }
                });
    }

    public static void getLogin(final Context c, final String username,
                                String password, int type) {
        FormEncodingBuilder encodingBuilder = new FormEncodingBuilder();
        encodingBuilder.add("token", app.getToken());
        encodingBuilder.add("phone",
                TextUtils.isEmpty(username) ? "" : username);
        // The password is sent as MessageUtil.getMessageCode of the password followed by the
        // username, not as typed.
        String pw = MessageUtil.getMessageCode(password + username);
        encodingBuilder.add("password", pw);
        encodingBuilder.add("type", "1");
        encodingBuilder.add("gtClientId", G.CLIENTID);

        HttpTool.sendHttp(c, G.address + G.login,
                encodingBuilder, new HttpTool.HttpResult() {
                    @Override
                    public void onSuccess(int code, String rsp) {
                        // Only code 0 looks at the user status; other codes only set login_state.
                        if (code == 0) {
                            UserBean userBean = GsonTool.getBean(rsp,
                                    UserBean.class);
                            // getBean returns null when parsing fails; a null bean counts as
                            // any other status.
                            if (userBean != null && "0".equals(userBean.getUserStatus())) {
                                // 登录成功
                                userBean.setUsername(username);
                                app.setUserBean(userBean);
                                // The token from the login response replaces the one from
                                // getToken.
                                app.setToken(userBean.getToken());
                                login_state = "0";
                                app.setIS_LOGIN(true);
                                if (logSuccess != null) {
                                    // It is cleared after firing, so each registration is called
                                    // at most once.
                                    logSuccess.success();
                                    logSuccess = null;
                                }
                            } else if (userBean != null && "1".equals(userBean.getUserStatus())) {
                                login_state = "01";
                            } else {
                                login_state = "02";
                            }
                        } else if (code == 1) {
                            login_state = "1";
                        } else {
                            login_state = "2";
                        }
                        // HomeActivity logs in at start before any LogState is set.
                        if (logState != null) {
                            logState.success();
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });

    }

    static LogState logState;

    /**
     * Registers the listener that logState holds; login_state itself is set only by getLogin's
     * response handler.
     */
    public static void setLogin_state(LogState logState2) {
        logState = logState2;
    }

    public static interface LogState {
        public void success();
    }

    /**
     * 登陆成功回调
     */
    static LogSuccess logSuccess;

    public interface LogSuccess {
        /**
         * 登陆成功回调
         */
        public void success();
    }

    /**
     * Replaces any listener that has not fired yet.
     */
    public static void setLogSuccess(LogSuccess logSuccess2) {
        logSuccess = logSuccess2;
    }
}
