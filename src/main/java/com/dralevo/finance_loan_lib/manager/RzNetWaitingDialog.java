/*
 * A loading dialog with a tip text and a spinning progress image. Taps outside do not close it.
 * Both constructors store the activity and build the same layout through initView. The spinner
 * animation starts whenever the window gains focus.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class RzNetWaitingDialog extends Dialog {
    protected TextView tipTv;
    private ImageView ivProgress;
    private Activity activity;

    public RzNetWaitingDialog(Activity context) {
        super(context, R.style.rz_net_dialog);
        this.activity = context;
        initView();
    }

    /**
     * A null or empty tip is ignored and the layout's current text stays.
     */
    public void setTipStr(String tipStr) {
        if (TextUtils.isEmpty(tipStr)) {
            return;
        }
        if (tipTv != null) {
            tipTv.setText(tipStr);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    private void initView() {
        setContentView(R.layout.rz_dialog_netwaiting);
        setCanceledOnTouchOutside(false);
        ivProgress = (ImageView) findViewById(R.id.id_iv_progress);
        tipTv = (TextView) findViewById(R.id.id_tv_tip);
    }

    public RzNetWaitingDialog(Activity activity, int style) {
        // Same setup as the other constructor, but with a caller-chosen style instead of
        // rz_net_dialog.
        super(activity, style);
        this.activity = activity;
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The animation starts on focus rather than in the constructor, so it runs once the window
        // is shown and restarts each time focus returns.
        if (hasFocus) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.rz_dialog_progress);
            ivProgress.startAnimation(anim);
        }
    }
}
