/*
 * Presents a bottom-anchored dialog for typing a numeric verification code sent to a phone number,
 * which is shown with its middle digits hidden. Construction stores the masked number and the
 * title. onCreateDialog inflates the layout and runs findView, initEvent and refleshUI in
 * sequence, since the later two depend on the bound views. timeLeft links the countdown to the
 * resend label: -1 enables resend, and any other value is shown as seconds remaining. The
 * ResultsCallback receives true with the entered code, or false with empty data when a resend is
 * wanted.
 */
package com.dralevo.finance_loan_lib.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.com.impl.CountDownTimerCallback;
import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;
import app.share.com.utils.TimerManager;

import com.zenraren.uilibrary.view.VerificationCodeView;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;

/**
 * The constructor with arguments requires this suppression. A framework-recreated instance comes
 * from the empty constructor and loses the phone and title.
 */
@SuppressLint("ValidFragment")
public class VertificationCodeDialogFragment extends DialogFragment {

    private Dialog dialog;
    private VerificationCodeView verificationCodeInput;
    private ImageView iv_back;
    private TextView tv_phone;
    private TextView tv_title;
    private TextView tv_send;
    private ResultsCallback callback;
    private String phone = "";
    /**
     * -1 is the idle state. startCountdownTime writes each tick value here and sets it back to -1
     * at the end.
     */
    private int timeLeft = -1;
    private String title = "";

    public VertificationCodeDialogFragment(String phone1, String title) {
        this.phone = "";
        // Example: "13912348888" becomes "139****8888". Inputs of length four or less pass through
        // unchanged, and a null input turns into the text "null" through concatenation.
        if (StringUtils.isNotEmptyString(phone1) && phone1.length() > 4) {
            phone = phone1.substring(0, 3) + "****" + phone1.substring(phone1.length() - 4, phone1.length());
        } else {
            phone = "" + phone1;
        }
        this.title = title;
    }

    public VertificationCodeDialogFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The parent implementation is kept. The dialog content is supplied by onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Without a callback, a completed code and a resend tap both do nothing beyond closing or
     * ignoring the tap.
     */
    public void setCallback(ResultsCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        // Outside taps do not cancel the dialog. Closing happens through the back icon or when
        // code entry finishes.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_show_vertifycode2, null);

        // 去除标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested first because window features cannot be changed after
        // content is set.
        dialog.setContentView(view);

        findView(view);
        initEvent();
        refleshUI();

        // Opens the keyboard on the code input right away.
        ScreenUtils.showKeyboard(verificationCodeInput);

        return dialog;
    }

    /**
     * Redraws all labels from phone, title and timeLeft. For example, timeLeft 10 shows
     * "10秒后可点此重新发送" in gray, and -1 shows "重新发送" in blue.
     */
    private void refleshUI() {
        verificationCodeInput.setmEtInputType(VerificationCodeView.VCInputType.NUMBER);

        tv_send.setText(timeLeft == -1 ? "重新发送" : timeLeft + "秒后可点此重新发送");
        // Skipped when the fragment is no longer attached, as can happen when a late tick arrives
        // after the dialog closes.
        if (getActivity() != null)
            tv_send.setTextColor(getActivity().getResources().getColor(timeLeft == -1 ? R.color.blue_108 : R.color.gray_666));
        tv_phone.setText(phone);
        tv_title.setText(title);
    }

    private void initEvent() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        verificationCodeInput.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                // The dialog is closed first and then the code is passed on.
                dialog.cancel();
                if (callback != null) {
                    callback.callback(true, content);
                }
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resend is requested only while idle (timeLeft -1). It is signalled as false
                // with "", and the caller starts the countdown separately through
                // startCountdownTime.
                if (timeLeft == -1 && callback != null)
                    callback.callback(false, "");
            }
        });
    }

    private void findView(View view) {
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        verificationCodeInput = (VerificationCodeView) view.findViewById(R.id.verificationCodeInput);
    }

    @Override
    public void onStart() {
        // Runs after the dialog exists. The window's width is forced to match the screen and its
        // height to wrap the content, keeping the dialog at the bottom.
        super.onStart();
        //noinspection ConstantConditions
        Window window = getDialog().getWindow();
        // 设置背景
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_333)));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;   //宽度占满
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;   //高度自适应
        window.setAttributes(p);
    }

    public void startCountdownTime() {
        // Each tick from TimerManager updates timeLeft and refreshes the label. finish resets it
        // to -1 so resend becomes available again.
        TimerManager.getInstance().Timer(new CountDownTimerCallback() {
            @Override
            public void onTick(int millisUntilFinished) {
                timeLeft = millisUntilFinished;
                refleshUI();
            }

            @Override
            public void finish() {
                timeLeft = -1;
                refleshUI();
            }
        });
    }
}
