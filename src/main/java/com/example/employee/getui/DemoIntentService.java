/*
 * Receives push SDK callbacks for this app, mostly logging them, and turns pass-through payloads
 * into navigation. onReceiveMessageData acknowledges each payload to the SDK, decodes its bytes to
 * a string and hands the string to doMessage. doMessage picks a target from the JSON fields sys,
 * model and messageType and from the login flag on MyApplication. Depending on the branch, it
 * either starts an activity at once or posts a notification through NotificationTools.
 * onReceiveClientId saves the client id into the shared static G.CLIENTID for other code to read.
 */
package com.example.employee.getui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.employee.LoginActivity;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.broadcast.TrainBroadcast;
import com.example.employee.news.NewsCenterDetialActivity;
import com.example.employee.purse.FinalClassDetialActivity;
import com.example.employee.purse.ManageMoneyActivity;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.NotificationTools;
import com.example.employee.webview.OfficeWebViewActivity;
import com.example.employee.webview.TaTangWebActivity;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.MessageTool;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {



    private final static String TAG = "DemoIntentService";


    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // Only logs: the arrival or click of a notification shown by the SDK triggers no
        // navigation here, unlike pass-through payloads.
        Log.d(TAG, "onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageClicked -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口，参数：taskId、messageId
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // The feedback, with action id 90001, is sent before the payload is checked, so even a
        // null payload is acknowledged; the returned boolean is only logged, never acted on.
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);
        Log.v("GetuiSdkDemo", "==============GetuiSdkDemo onReceiveMessageData =========== " + "appid = " + appid + "\ntaskid = "
                + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);

        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset (UTF-8 on Android), so
            // non-ASCII titles survive only if the sender encodes them the same way.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);

            doMessage(data);
        }

        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // A static field holds the id only for the life of the process; after a restart it is set
        // again only when this callback fires.
        G.CLIENTID = clientid;
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.d("DemoIntentService:onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

        // Command receipts are only logged through LogUtil; no command type is inspected.
        LogUtil.d("DemoIntentService:onReceiveCommandResult -> " + cmdMessage);
    }


    /**
     * Routes one decoded payload, and the order of the checks matters: sys equal to "jr" is tested
     * first, then model (news, article, bid), then messageType, so a payload carrying both a model
     * and a messageType goes by model. Example: {"sys":"x","model":"bid","id":"7"} while logged in
     * starts ManageMoneyActivity with id "7" and g_f 3.
     */
    private void doMessage(String data) {
        try {
            Log.v(TAG, "============== GetuiSdkDemo doMessage ===========" + "data: " + data);
            // The cast requires the Application to be MyApplication. The login flag is read once
            // here, so the whole routing uses this snapshot even if the flag changes meanwhile.
            MyApplication application = (MyApplication) getApplication();
            boolean isLogin = application.IS_LOGIN;
            LogUtil.d("个推数据" + JsonUtil.getJsontoString(data, "sys") + "数据");
            if (JsonUtil.getJsontoString(data, "sys").equals("jr")) {
                LogUtil.d("个推数据个推id : " + JsonUtil.getJsontoString(data, "msgId"));
                if (isLogin) {
                    // Request code 0 with FLAG_UPDATE_CURRENT: if toLoginIntent returns intents
                    // that differ only in extras, each new one updates this same PendingIntent, so
                    // older notifications of this kind would carry the newest msgId.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, MessageTool.toLoginIntent(this, JsonUtil.getJsontoString(data, "msgId")), PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationTools.showNotification(DemoIntentService.this, JsonUtil.getJsontoString(data, "title"), JsonUtil
                            .getJsontoString(data, "content"), MessageTool.toLoginIntent(this, JsonUtil.getJsontoString(data, "msgId"))
                            , pendingIntent);
                } else {
                    // While logged out, the msgId goes to LoginActivity with g_f 11, and no
                    // PendingIntent is passed to NotificationTools.
                    Intent loginIntent = new Intent(DemoIntentService.this, LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    loginIntent.putExtra("id", JsonUtil.getJsontoString(data, "msgId"));
                    loginIntent.putExtra("g_f", 11);
                    NotificationTools.showNotification(DemoIntentService.this, JsonUtil.getJsontoString(data, "title"), JsonUtil
                            .getJsontoString(data, "content"), loginIntent
                            , null);
                }
            } else {
                if (isLogin) {
                    if (JsonUtil.getJsontoString(data, "model").equals("news")){
                        // While logged in, the three model kinds open their screen at once, with
                        // no notification; g_f 1, 2 and 3 tell news, article and bid apart.
                        Intent intent = new Intent(DemoIntentService.this, NewsCenterDetialActivity.class);
                        // A Service is not an Activity context, so startActivity needs
                        // FLAG_ACTIVITY_NEW_TASK; without it Android throws when the activity is
                        // launched.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", JsonUtil.getJsontoString(data, "id"));
                        intent.putExtra("g_f", 1);
                        startActivity(intent);
                    }else if (JsonUtil.getJsontoString(data, "model").equals("article")) {
                        Intent intent = new Intent(DemoIntentService.this, FinalClassDetialActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", JsonUtil.getJsontoString(data, "id"));
                        intent.putExtra("g_f", 2);
                        startActivity(intent);
                    } else if (JsonUtil.getJsontoString(data, "model").equals("bid")) {
                        Intent intent = new Intent(DemoIntentService.this, ManageMoneyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", JsonUtil.getJsontoString(data, "id"));
                        intent.putExtra("g_f", 3);
                        startActivity(intent);
                    }else if (JsonUtil.getJsontoString(data,"messageType").equals("致远协同消息")) {
                        String mMessageTitle = JsonUtil.getJsontoString(data, "messageTitle");
                        Intent webIntent = new Intent(DemoIntentService.this, OfficeWebViewActivity.class);
                        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        webIntent.putExtra("msgUrl", JsonUtil.getJsontoString(data, "url"));
                        webIntent.putExtra("msgTitle", mMessageTitle);
                        NotificationTools.showNotification(DemoIntentService.this, mMessageTitle,"", webIntent, null);
                    }else if (JsonUtil.getJsontoString(data,"messageType").equals("培训消息")) {
                        String title = JsonUtil.getJsontoString(data, "messageTitle");
                        String content = JsonUtil.getJsontoString(data, "messageContent");

                        // The intent targets a broadcast receiver, and the PendingIntent below
                        // wraps it as a broadcast for NotificationTools. Its request code is
                        // Math.random() * 100 truncated to 0–99; for example, 0.537 gives 53. Two
                        // messages share, and update, one PendingIntent only when their codes
                        // collide.
                        Intent intent = new Intent(DemoIntentService.this, TrainBroadcast.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // PendingIntent - 延迟执行的意图
                        PendingIntent pi = PendingIntent.getBroadcast(DemoIntentService.this, (int) (Math.random() * 100), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationTools.showNotification(DemoIntentService.this,title,content,intent,pi);
                    } else if (JsonUtil.getJsontoString(data,"messageType").equals("红狮商旅消息")){
                        String msgTitle1 = JsonUtil.getJsontoString(data, "messageTitle");
                        Intent mTatang = new Intent(DemoIntentService.this, TaTangWebActivity.class);
                        // This kind reads its URL from messageUrl, not from url as the branch
                        // above does.
                        mTatang.putExtra("msgUrl", JsonUtil.getJsontoString(data, "messageUrl"));
                        mTatang.putExtra("msgTitle", msgTitle1);
                        NotificationTools.showNotification(this, msgTitle1,"", mTatang, null);
                    }else {
                        // While logged in, payloads that match no branch are only logged.
                        Log.v(TAG, "==========（消息）没有找到相应的条件跳转界面，" + " data:" + data);
                    }
                } else {
                    // While logged out, each model kind goes to LoginActivity instead, with its id
                    // and the same g_f 1, 2 or 3 as the logged-in branch. messageType payloads and
                    // unknown models have no branch here and are dropped without a log line.
                    if (JsonUtil.getJsontoString(data, "model").equals("news")) {
                        Intent intent = new Intent(DemoIntentService.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", JsonUtil.getJsontoString(data, "id"));
                        intent.putExtra("g_f", 1);
                        startActivity(intent);
                    }else if (JsonUtil.getJsontoString(data, "model").equals("article")) {
                        Intent intent = new Intent(DemoIntentService.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", JsonUtil.getJsontoString(data, "id"));
                        intent.putExtra("g_f", 2);
                        startActivity(intent);
                    }else if (JsonUtil.getJsontoString(data, "model").equals("bid")) {
                        Intent intent = new Intent(DemoIntentService.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", JsonUtil.getJsontoString(data, "id"));
                        intent.putExtra("g_f", 3);
                        startActivity(intent);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception is printed and the message is dropped, and nothing propagates to the
            // SDK callback. Examples are a ClassCastException from the application cast or a
            // failure inside JsonUtil.
            e.printStackTrace();
        }
    }

}
