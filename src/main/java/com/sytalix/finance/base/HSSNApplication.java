/*
 * Holds one shared session object per process, created by the first getInstance call and returned
 * by every later one. Its fields are plain in-memory state behind getters and setters, so nothing
 * outlives the process except what is written through getSharedPreferences.
 */
package com.sytalix.finance.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.sytalix.finance.bean.UserBean;

/**
 * The finance module's session, one per process: the server token, the logged-in user, the
 * login state, the screens a later step closes (ba, ba_one) and the module's preferences.
 */
public class HSSNApplication {
    private static HSSNApplication instance;
    private Context context;
    /**
     * Empty rather than null until set.
     */
    private String token = "";
    private UserBean userBean;
    private boolean isLogin;
    private String servicePhone = "";
    private Activity ba;
    private Activity ba_one;

    private HSSNApplication(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // a caller's activity; the passed context is only a fallback.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so two threads cannot both create the instance; after the first call the
     * context argument is ignored.
     */
    public static synchronized HSSNApplication getInstance(Context context) {
        if (instance == null) {
            instance = new HSSNApplication(context);
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public boolean IS_LOGIN() {
        return isLogin;
    }

    public void setIS_LOGIN(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public Activity getBa() {
        return ba;
    }

    public void setBa(Activity ba) {
        this.ba = ba;
    }

    public Activity getBa_one() {
        return ba_one;
    }

    public void setBa_one(Activity ba_one) {
        this.ba_one = ba_one;
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("csyh", Context.MODE_PRIVATE);
    }
}
