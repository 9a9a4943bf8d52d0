/*
 * Pairs a code input field with a send-code label. The label's text, colour and clickable flag
 * come from three pieces of state: whether a valid phone number is entered, whether a code was
 * already sent, and the countdown seconds left. Most state changes are followed by refleshUI,
 * which recomputes canClick and redraws the label. An attached phone field or
 * setHasInputCorrectPhone feeds the phone state. startCountdownTime marks a code as sent, and
 * timer ticks update timeLeft until finish resets it to -1.
 */
package com.zenraren.uilibrary.businessview;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.impl.CountDownTimerCallback;
import app.share.com.utils.TimerManager;

import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.uilibrary.R;

//带验证码按钮的输入控件
public class VertifyCodeInputView extends RelativeLayout {
    private Context context;
    private AttributeSet attrs;
    private View view;

    private EditText et_input;
    private TextView tv_vertifycode;

    private boolean canClick;    //能否点击
    private boolean hasSentVertifyCode;    //是否已经发送了验证码
    private boolean hasInputCorrectPhone;    //是否已经输入了正确的手机号
    private int timeLeft = -1;    //收取验证码的剩余时间,-1表示未在倒计时

    public VertifyCodeInputView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.context = mContext;
        this.attrs = attrs;

        init();
        refleshUI();
    }

    private void init() {
        view = View.inflate(context, R.layout.ui_vertifycode_input_view, null);
        addView(view);
        tv_vertifycode = (TextView) view.findViewById(R.id.tv_vertifycode);
        et_input = (EditText) view.findViewById(R.id.et_input);
    }

    private void refleshUI() {
        // True only with a valid phone and no countdown running; nothing here disables the label
        // itself, and isCanClick exposes the flag.
        canClick = hasInputCorrectPhone && timeLeft == -1;
        //倒计时中显示剩余秒数,否则显示获取验证码的文字
        tv_vertifycode.setText(timeLeft == -1 ? hasSentVertifyCode ? "重新获取" : "获取验证码" : timeLeft + "s");
        // Grey only when idle without a valid phone; during a countdown the label stays blue even
        // if the phone becomes invalid.
        tv_vertifycode.setTextColor(getResources().getColor((timeLeft == -1 && !hasInputCorrectPhone) ? R.color.gray_999 : R.color.blue_108));
    }

    public EditText getEt_input() {
        return et_input;
    }

    public String getVertifyCode() {
        return et_input.getText().toString();
    }

    public void attachChangeListener(final EditText editText) {
        if (editText == null) {
            return;
        }
        //依附于电话输入框，给电话输入框增加监听，影响到自己是否可点
        editText.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // A phone counts as valid purely by length, exactly 11 characters, with no check
                // that they are digits.
                hasInputCorrectPhone = editText.getText().toString().length() == 11;
                // canClick is worked out here and again on every redraw, so it also follows
                // the countdown ticks and finish.
                canClick = hasInputCorrectPhone && timeLeft == -1;
                refleshUI();
            }
        });

    }

    public TextView getTv_vertifycode() {
        return tv_vertifycode;
    }

    public boolean isCanClick() {
        return canClick;

    }

    /**
     * Updates the colour and recalculates canClick.
     */
    public void setHasInputCorrectPhone(boolean hasInputCorrectPhone) {
        this.hasInputCorrectPhone = hasInputCorrectPhone;
        refleshUI();

    }

    public void startCountdownTime() {
        hasSentVertifyCode = true;
        // Cleared at once, so isCanClick reports false before the first tick, while the label text
        // is not redrawn until onTick runs.
        canClick = false;
        TimerManager.getInstance().Timer(new CountDownTimerCallback() {

            @Override
            public void onTick(int time) {
                timeLeft = time;
                refleshUI();
            }

            @Override
            public void finish() {
                // Back to -1, so refleshUI shows the resend text and recomputes canClick from the
                // phone state alone.
                timeLeft = -1;
                refleshUI();
            }
        });
    }

}
