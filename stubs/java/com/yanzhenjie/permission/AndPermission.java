// Stand-in for AndPermission's com.yanzhenjie.permission.AndPermission (not served by any
// registry): checks the requested runtime permissions with ContextCompat.checkSelfPermission and
// runs onGranted when all are held, else onDenied with those that are not. It shows no request
// dialog of its own.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    private final Context mContext;

    private AndPermission(Context context) {
        mContext = context;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public Request runtime() {
        return new Request(mContext);
    }

    public static class Request {
        private final Context mContext;
        private List<String> mPermissions = new ArrayList<String>();
        private Action<List<String>> mGranted;
        private Action<List<String>> mDenied;

        Request(Context context) {
            mContext = context;
        }

        public Request permission(String... permissions) {
            mPermissions = Arrays.asList(permissions);
            return this;
        }

        public Request onGranted(Action<List<String>> granted) {
            mGranted = granted;
            return this;
        }

        public Request onDenied(Action<List<String>> denied) {
            mDenied = denied;
            return this;
        }

        /**
         * Both callbacks run synchronously inside start(), based on the current grant state.
         * AndPermission's library instead calls back later, once the user has answered the system
         * permission dialog.
         */
        public void start() {
            List<String> denied = new ArrayList<String>();
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                if (mGranted != null) {
                    mGranted.onAction(mPermissions);
                }
            } else if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }
    }
}
