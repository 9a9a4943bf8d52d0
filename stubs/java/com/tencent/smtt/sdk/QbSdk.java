// Stand-in for Tencent X5's com.tencent.smtt.sdk.QbSdk (a browser engine, not served by any
// registry): no X5 core is downloaded or loaded, so init reports the core as not in use and the
// app's web pages run on Android's own WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    private static boolean sDownloadWithoutWifi;
    private static TbsListener sTbsListener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * Both callbacks run before this returns, unlike X5, which reports them later.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void setDownloadWithoutWifi(boolean enabled) {
        sDownloadWithoutWifi = enabled;
    }

    /** Kept for the download and install events; with no core to fetch none of them happen. */
    public static void setTbsListener(TbsListener listener) {
        sTbsListener = listener;
    }
}
