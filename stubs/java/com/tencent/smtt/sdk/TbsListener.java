// Stand-in for Tencent X5's com.tencent.smtt.sdk.TbsListener (not served by any registry): events
// of the X5 core download and install.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
