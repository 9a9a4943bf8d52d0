// Stand-in for Getui's com.igexin.sdk.PushManager (a push server that commands devices, not served
// by any registry): remembers the app's push and intent services; a client id or a pass-through
// payload handed to deliverClientId/deliverPayload (by a test or the run) is sent to the app's
// intent service with startService, whose GTIntentService.onStartCommand calls its callbacks.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> mPushService;
    private Class<? extends GTIntentService> mIntentService;
    private String mClientId = "";
    private final Set<String> mDelivered = new HashSet<String>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        // This only records the class and starts nothing, unlike Getui, which starts its push
        // service here.
        mPushService = pushService;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        mIntentService = intentService;
    }

    /** Acknowledges a delivered message; true only for a message this stand-in delivered. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return mDelivered.contains(taskId + "/" + messageId);
    }

    /** Hands a client id to the registered intent service (onReceiveClientId). */
    public boolean deliverClientId(Context context, String clientId) {
        if (mPushService == null || mIntentService == null) {
            return false;
        }
        mClientId = clientId;
        context.startService(new Intent(context, mIntentService).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        return true;
    }

    /** Hands a pass-through payload to the registered intent service (onReceiveMessageData). */
    public boolean deliverPayload(Context context, String taskId, String messageId, byte[] payload) {
        if (mPushService == null || mIntentService == null) {
            return false;
        }
        mDelivered.add(taskId + "/" + messageId);
        context.startService(new Intent(context, mIntentService)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload)
                .putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, mClientId));
        return true;
    }
}
