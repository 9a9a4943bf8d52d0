/*
 * Keeps one lazily created RzNetWaitingDialog in a process-wide singleton. showDialog reuses the
 * dialog on the same activity and rebuilds it when the activity changes. hideDialog drops the
 * reference, so the next show starts with a fresh dialog.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

/**
 * One loading dialog at a time for the whole module; showing it again only changes its text,
 * or moves it to another activity.
 */
public class LoadingDialogManager {
    private static LoadingDialogManager loadingDialogManager;
    private RzNetWaitingDialog dialog;

    public static LoadingDialogManager getInstance() {
        if (loadingDialogManager == null) {
            loadingDialogManager = new LoadingDialogManager();
        }
        return loadingDialogManager;
    }

    public void showDialog(Activity activity, String tip) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog bound to another activity can't be shown over this one, so it is dismissed and
        // dropped before a new one is built.
        if (dialog != null && dialog.getActivity() != activity) {
            hideDialog();
        }
        if (dialog == null) {
            dialog = new RzNetWaitingDialog(activity);
            dialog.setCancelable(false);
        }
        dialog.setTipStr(tip);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog != null) {
            // Dismissing is skipped when the owning activity is finishing. The reference is still
            // cleared, so the finished activity isn't held.
            if (dialog.isShowing() && !dialog.getActivity().isFinishing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
