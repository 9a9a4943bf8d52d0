// Stand-in for Umeng share's com.umeng.socialize.ShareAction (a share service, not served by any
// registry): hands the text and web link to the platform's own app with ACTION_SEND; when that
// app is not installed the listener gets onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private String mText = "";
    private UMWeb mWeb;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        StringBuilder text = new StringBuilder(mText);
        if (mWeb != null) {
            text.append('\n').append(mWeb.getTitle()).append('\n').append(mWeb.getDescription())
                    .append('\n').append(mWeb.toUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(mPlatform.getClientPackage()).putExtra(Intent.EXTRA_TEXT, text.toString());
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            if (mListener != null) {
                mListener.onError(mPlatform, new IllegalStateException(mPlatform + " app is not installed"));
            }
            return;
        }
        mActivity.startActivity(intent);
        // onResult runs as soon as the platform app is launched, before the user sends anything,
        // and onCancel is never called here; Umeng's SDK instead reports the outcome the platform
        // app returns.
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }
}
