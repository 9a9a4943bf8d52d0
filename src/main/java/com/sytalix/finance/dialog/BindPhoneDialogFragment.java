/*
 * Shows a centered dialog where the user enters a phone number, requests an SMS code with a
 * 60-second resend lockout, and submits both with the stored channel user name to bind the number.
 * getInstance hands out one shared fragment and overwrites the static channelUserName on every
 * call. onCreateDialog inflates the layout, then initView looks up the views before initEvent
 * wires listeners that use them, so that order is required. A successful bind reports select(1) to
 * the optional callback and then dismisses the dialog.
 */
package com.sytalix.finance.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.impl.MyTextWatcher;
import com.dralevo.finance_loan_lib.bean.BindPhoneInputBean;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.utils.BusinessManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

public class BindPhoneDialogFragment extends DialogFragment  {
    /**
     * Static singleton, so the same fragment, with its callback, canCommit and leftTime, is reused
     * each time the dialog is shown.
     */
    public static BindPhoneDialogFragment bindPhoneDialogFragment;

    /**
     * Static and replaced by every getInstance call, then read only at submit time. After
     * getInstance("a") and then getInstance("b"), a submit sends "b".
     */
    private static String channelUserName = "";
    private SingleSelectCallback singleSelectCallback;
    /**
     * True only while both text fields are non-empty. It is recomputed on every edit to either
     * field and gates the submit click.
     */
    private boolean canCommit;
    public static BindPhoneDialogFragment getInstance(String channelUserName) {
        if(bindPhoneDialogFragment==null){
            bindPhoneDialogFragment = new BindPhoneDialogFragment();
        }
        BindPhoneDialogFragment.channelUserName = channelUserName;
        return bindPhoneDialogFragment;
    }

    public void setSingleSelectCallback(SingleSelectCallback singleSelectCallback) {
        this.singleSelectCallback = singleSelectCallback;
    }
    /**
     * Runs each time the dialog becomes visible, after onCreateDialog. It gives the window full
     * width, content height and a transparent background so the layout's own shape shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        //设置手机中间弹窗
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new Dialog and layout are built each time the fragment creates its dialog, so the view
        // fields are rebound to fresh views every time.
        dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.dialog_bind_phone,null);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        initView(v);
        initEvent();
        return dialog;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,R.style.no_full_dialog);
    }
    //提交
    private TextView tv_commit;
    //获取验证码
    private TextView tv_getcode;
    //验证码
    private EditText et_code;
    //手机号
    private EditText et_phone;
    //验证码错误提示
    private LinearLayout lay_code_error;
    //关闭
    private ImageView iv_close;
    private void initEvent() {
        et_code.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text of only spaces counts as non-empty. With phone "138" and an empty code the
                // result is false, and the button gets the dotted background.
                canCommit = !et_phone.getText().toString().equals("")&&!et_code.getText().toString().equals("");
                tv_commit.setBackgroundResource(canCommit?R.drawable.recange_blue108:R.drawable.recange_dot_bk);
            }
        });
        et_phone.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                canCommit = !et_phone.getText().toString().equals("")&&!et_code.getText().toString().equals("");
                tv_commit.setBackgroundResource(canCommit?R.drawable.recange_blue108:R.drawable.recange_dot_bk);
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays clickable while disabled; a click is just ignored until both
                // fields have text.
                if(!canCommit){
                    return;
                }
                //发送绑定手机号请求
                BindPhoneInputBean bindPhoneInputBean = new BindPhoneInputBean();
                bindPhoneInputBean.setPhone(et_phone.getText().toString());
                bindPhoneInputBean.setVerificationCode(et_code.getText().toString());
                bindPhoneInputBean.setChannelUserName(channelUserName);
                // The value passed to this callback is not inspected. Any call of it shows the
                // success toast, reports 1 to the outer callback and dismisses.
                BusinessManager.getInstance().doBindPhoneNumber(getActivity(),bindPhoneInputBean, new SingleSelectCallback() {
                    @Override
                    public void select(int select) {
                        ToastUtil.show(getActivity(),"手机号码绑定成功");
                        if(singleSelectCallback!=null){
                            singleSelectCallback.select(1);
                        }
                        dismiss();
                    }
                });
            }
        });
        tv_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than -1 means a countdown is running, so the request is skipped.
                // The phone text is sent as typed, even when empty.
                if(leftTime!=-1){
                    return;
                }
                //发送获取验证码请求
                BusinessManager.getInstance().sendBindPhoneNumber(getActivity(), et_phone.getText().toString(), new SingleSelectCallback() {
                    @Override
                    public void select(int select) {
                        // The countdown starts only when the request reports 1, so a failed send
                        // leaves the button ready to try again.
                        if(select==1){
                            startCutdown();
                        }
                    }
                });
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    private void initView(View view) {
        tv_commit =(TextView) view.findViewById(R.id.tv_commit);
        tv_getcode =(TextView) view.findViewById(R.id.tv_getcode);
        et_code =(EditText) view.findViewById(R.id.et_code);
        et_phone =(EditText) view.findViewById(R.id.et_phone);
        lay_code_error =(LinearLayout) view.findViewById(R.id.lay_code_error);
        iv_close =(ImageView) view.findViewById(R.id.iv_close);
    }
    private Dialog dialog;
    /**
     * -1 marks that no countdown is running; startCutdown's ticks set it to whole seconds left.
     */
    private long leftTime=-1;

    public void startCutdown(){
        // 60 seconds in total with a tick every second. Integer division turns 59,990 ms left into
        // a 59S label.
        CountDownTimer countDownTimer = new CountDownTimer(60*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer keeps running after the fragment detaches. The label and leftTime are
                // only updated while an activity is attached, so leftTime keeps its last value
                // until onFinish.
                if(getActivity()!=null){
                    leftTime = millisUntilFinished/1000;
                    tv_getcode.setText(leftTime+"S");
                    tv_getcode.setTextColor(getResources().getColor(R.color.gray_999));
                }
            }

            @Override
            public void onFinish() {
                // Resetting to -1 is what lets the get-code button send a request again, also when
                // the dialog was closed during the countdown and is shown again later.
                leftTime=-1;
                if(getActivity()!=null){
                    tv_getcode.setText("获取验证码");
                    tv_getcode.setTextColor(getResources().getColor(R.color.blue_108));
                }
            }
        }.start();
    }
}
