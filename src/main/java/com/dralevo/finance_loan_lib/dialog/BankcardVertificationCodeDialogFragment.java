/*
 * Shows a numeric verification-code dialog for the bank-card flow, anchored to the bottom of the
 * screen, with the target phone number partly masked. The constructor masks the phone and stores
 * the title. onCreateDialog inflates the layout, then calls findView, initEvent and refleshUI in
 * that order, because the listeners and the label updates use the views that findView binds. The
 * field timeLeft is shared by the countdown callbacks and the resend click: -1 means resend is
 * available, and any other value is the seconds still to wait. Results go out through
 * ResultsCallback: true with the code when entry is complete, or false with empty data to ask for
 * a resend.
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
 * The lint suppression is needed because the fragment has a constructor with arguments. If the
 * framework recreates the fragment, it uses the no-argument constructor, so phone and title keep
 * their "" defaults.
 */
@SuppressLint("ValidFragment")
public class BankcardVertificationCodeDialogFragment extends DialogFragment
{

    private Dialog dialog;
    private VerificationCodeView verificationCodeInput;
    private ImageView iv_back;
    private TextView tv_phone;
    private TextView tv_title;
    private TextView tv_send;
    private ResultsCallback callback;
    private String phone = "";
    /**
     * -1 means no countdown is running. startCountdownTime replaces it with each tick value and
     * sets it back to -1 when the timer finishes.
     */
    private int timeLeft = -1;
    private String title = "";

    public BankcardVertificationCodeDialogFragment(String phone1, String title)
    {
        this.phone = "";
        // Masking example: "13812345678" (length 11) becomes "138" + "****" + "5678". Values of
        // four characters or fewer are kept as they are, and string concatenation turns null into
        // the text "null".
        if (StringUtils.isNotEmptyString(phone1) && phone1.length() > 4)
        {
            phone = phone1.substring(0, 3) + "****" + phone1.substring(phone1.length() - 4, phone1.length());
        } else
        {
            phone = "" + phone1;
        }
        this.title = title;
    }

    public BankcardVertificationCodeDialogFragment()
    {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // Only delegates to the parent. The visible content is built in onCreateDialog instead.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Must be set before the user finishes typing or taps resend. With no callback, both events
     * are dropped.
     */
    public void setCallback(ResultsCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        dialog = new Dialog(getActivity());
        // A tap outside does not close the dialog, so it closes through the back icon or when the
        // code is complete.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_show_vertifycode_bankcard, null);

        // 去除标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView; Android rejects feature requests
        // once content is added.
        dialog.setContentView(view);

        findView(view);
        initEvent();
        refleshUI();

        // Brings up the soft keyboard on the code field so typing can start at once.
        ScreenUtils.showKeyboard(verificationCodeInput);

        return dialog;
    }

    /**
     * Rewrites every label from the current state. It runs once at creation and again on each
     * countdown tick and finish. For example, timeLeft 42 gives "42秒后可点此重新发送" in gray, and -1
     * gives "重新发送" in blue.
     */
    private void refleshUI()
    {
        verificationCodeInput.setmEtInputType(VerificationCodeView.VCInputType.NUMBER);

        tv_send.setText(timeLeft == -1 ? "重新发送" : timeLeft + "秒后可点此重新发送");
        // getActivity() returns null after the fragment detaches, for example when a tick arrives
        // after the dialog has gone. In that case the color change is skipped.
        if (getActivity() != null)
        {
            tv_send.setTextColor(getActivity().getResources().getColor(timeLeft == -1 ? R.color.blue_108 : R.color.gray_666));
        }
        tv_phone.setText(phone);
        tv_title.setText(title);
    }

    private void initEvent()
    {
        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.cancel();
            }
        });

        verificationCodeInput.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener()
        {
            @Override
            public void onComplete(String content)
            {
                // The dialog is cancelled before the code is reported, so the receiver gets the
                // code after the dismissal has been requested.
                dialog.cancel();
                if (callback != null)
                {
                    callback.callback(true, content);
                }
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps are ignored while a countdown runs. Only when timeLeft is -1 is a resend
                // requested, reported as success=false with "". The countdown itself starts only
                // when startCountdownTime is called.
                if (timeLeft == -1 && callback != null)
                {
                    callback.callback(false, "");
                }
            }
        });
    }

    private void findView(View view)
    {
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        verificationCodeInput = (VerificationCodeView) view.findViewById(R.id.verificationCodeInput);
    }

    @Override
    public void onStart()
    {
        // onStart runs after onCreateDialog, so this is the window built there. Its width is set
        // to fill the screen and its height to fit the content, replacing the default dialog size.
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

    public void startCountdownTime()
    {
        // Registers with the shared TimerManager. Each tick stores its value in timeLeft and
        // redraws the resend label, and finish restores the -1 state so the label becomes tappable
        // again.
        TimerManager.getInstance().Timer(new CountDownTimerCallback()
        {
            @Override
            public void onTick(int millisUntilFinished)
            {
                timeLeft = millisUntilFinished;
                refleshUI();
            }

            @Override
            public void finish()
            {
                timeLeft = -1;
                refleshUI();
            }
        });
    }
}
