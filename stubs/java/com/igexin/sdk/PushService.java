// Stand-in for Getui's com.igexin.sdk.PushService (push server connection, not served by any
// registry): a plain service that keeps no connection; messages come in through PushManager.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
