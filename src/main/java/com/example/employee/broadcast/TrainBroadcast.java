/*
 * Responds to any broadcast it is registered for, whatever the intent carries, by asking the
 * server for a training token. A reply whose "flag" is "200" starts ZenraRenReactActivity with the
 * token, the "visitServerUrl" and the route "TrainMainTabNavigator". Any other reply logs a
 * failure and shows the server's "msg" if there is one. Network failures are silently ignored.
 */
package com.example.employee.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.employee.app.G;
import com.example.employee.http.MyHttp;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyTools;
import com.loopj.android.http.RequestParams;
import com.raltalix.ZenraRenReactActivity;

public class TrainBroadcast extends BroadcastReceiver {
    /**
     * The tag comes from the runtime class name, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "============= onReceive ========");
        getNetWorkToken(context);
    }

    /**
     * 获取人员token
     * @param context
     */
    private void getNetWorkToken(Context context) {
        // The request carries no parameters from this code.
        final RequestParams params = new RequestParams();
        // Passes null where activities pass a progress dialog, since a receiver has no screen of
        // its own.
        MyHttp.sendHttpPostSimple(null, context, G.address+G.getEworkToken, params, new MyHttp.HttpResult() {
            @Override
            public void onSuccess(int flag, String json) {
                if ("200".equals(JsonUtil.getJsontoString(json, "flag"))) {
                    String token = JsonUtil.getJsontoString(json, "token");
                    String visitServerUrl = JsonUtil.getJsontoString(json, "visitServerUrl");

                    Bundle bundle = new Bundle();
                    bundle.putString("token", token);
                    bundle.putString("visitServerUrl",visitServerUrl);
                    Intent intent = new Intent(context, ZenraRenReactActivity.class);
                    // NEW_TASK is required when starting an activity from a receiver's
                    // non-activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("token", token);
                    intent.putExtra("visitServerUrl",visitServerUrl);
                    intent.putExtra("routeName", "TrainMainTabNavigator");
                    context.startActivity(intent);
                } else {
                    Log.v(TAG+"--"+"getNetWorkToken",   "=============== 消息推送：员工培训的授权失败！ ===========");
                    // The toast is shown only when the reply has a "msg" value.
                    if(JsonUtil.getJsontoString(json, "msg")!=null){
                        MyTools.toMSG(context, JsonUtil.getJsontoString(json, "msg"));
                    }
                }
            }

            @Override
            public void onFailure(int flag, String json) {

            }
        });
    }
}
