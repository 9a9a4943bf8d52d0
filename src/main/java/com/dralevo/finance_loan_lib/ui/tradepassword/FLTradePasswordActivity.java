/*
 * Lets a user reset the six-digit trade password with an SMS code. The phone number is loaded from
 * the user profile, a code is requested for it, and the new password and code are sent back.
 * initView wires the screen, starts the asynchronous profile fetch and sets the commit button's
 * first state. The profile callback fills the shared number field and redraws the phone text. Each
 * edit in the two password fields or the code field re-checks whether commit is enabled.
 * Submitting checks that both passwords match, then sends the reset and closes the activity on
 * success.
 */
package com.dralevo.finance_loan_lib.ui.tradepassword;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.impl.OnClickEvent;
import com.zenraren.uilibrary.utils.MessageUtil;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.GetUserInfoBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFltradePasswordLayoutBinding;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * @Describe 交易密码修改
 */
public class FLTradePasswordActivity extends BaseActivity<ActivityFltradePasswordLayoutBinding> implements View.OnClickListener {

    /**
     * Endpoint for requesting the verification SMS. It is called with a GET whose only parameter
     * is the phone; the reset endpoint below is called with a PUT.
     */
    private final String sendFindPayPwdMessage = "http://203.0.113.10:4455/api/user/mobile/user/sendFindPayPwdMessage";
    private final String findPayPwd = "http://203.0.113.10:4455/api/user/mobile/user/findPayPwd";

    /**
     * Phone number used by the display, the SMS request and the reset request. It stays empty
     * until the profile call succeeds, and getNotNullStr keeps it from becoming null.
     */
    private String number = "";

    @Override
    protected int setViewId() {
        return R.layout.activity_fltrade_password_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initUI();
        initEvent();
        // getPhoneNumber returns before the profile arrives, so the initUI call just above shows
        // the still-empty number, and initUI runs again from the callback.
        getPhoneNumber();
        // Runs once up front, so the commit button starts grey with no click listener before
        // anything is typed.
        inputTextChange();
    }

    /**
     * 获取用户信息
     */
    private void getPhoneNumber() {
        UserInformationManager.getUserInfo(this, new ResultsCallback() {
            @Override
            public void callback(boolean result, String data) {
                if (result) {
                    GetUserInfoBean bean = JSON.parseObject(data, GetUserInfoBean.class);
                    number = StringUtils.getNotNullStr(bean.getPhone());
                    // Calling initUI again refreshes the formatted phone text. It also sets the
                    // header and code-button listeners again, replacing the earlier ones on the
                    // same views.
                    initUI();
                }
            }
        });
    }

    private void initEvent() {
        mPageBinding.passwordview1.getEt_password().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable text) {
                super.afterTextChanged(text);
                inputTextChange();
            }
        });
        mPageBinding.passwordview2.getEt_password().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable text) {
                super.afterTextChanged(text);
                inputTextChange();
            }
        });
        mPageBinding.verificationCodeInput.getEt_input().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable text) {
                super.afterTextChanged(text);
                inputTextChange();
            }
        });
    }

    private void inputTextChange() {
        // Commit is enabled only when all three inputs hold exactly six characters. For example,
        // passwords of 6 and 6 characters with a 5-digit code keep it disabled. Whether the two
        // passwords are equal is checked only on click.
        boolean isEnable = mPageBinding.passwordview1.getInputText().length() == 6 &&
                mPageBinding.passwordview2.getInputText().length() == 6 &&
                mPageBinding.verificationCodeInput.getVertifyCode().length() == 6;
        mPageBinding.tvCommit.setBackgroundResource(isEnable ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        // Removing the listener, not the grey background, is what stops onClick from running while
        // the inputs are incomplete.
        mPageBinding.tvCommit.setOnClickListener(isEnable ? this : null);
    }

    private void initUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("找回交易密码");

        mPageBinding.verificationCodeInput.setHasInputCorrectPhone(true);
        mPageBinding.verificationCodeInput.getTv_vertifycode().setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View view) {
                // Taps are ignored whenever isCanClick is false, so no further SMS request is sent
                // then.
                if (!mPageBinding.verificationCodeInput.isCanClick()) {
                    return;
                }
                sendFindPayPwdMessage(FLTradePasswordActivity.this, new ResultsCallback() {
                    @Override
                    public void callback(boolean result, String data) {
                        if (result) {
                            // The countdown starts only after a successful send; any failure
                            // leaves it stopped.
                            mPageBinding.verificationCodeInput.startCountdownTime();
                        }
                    }
                });
            }
        });

        mPageBinding.tvPhone.setText(StringUtils.getPhoneFormatString(number));
    }

    @Override
    public void onClick(View view) {
        if (view == mPageBinding.tvCommit) {
            // Both fields already hold six characters here, so the only local check left is that
            // they are identical.
            if (!mPageBinding.passwordview1.getInputText().equals(mPageBinding.passwordview2.getInputText())) {
                ToastUtil.show(this, "两次密码不一致，请重新输入");
                return;
            }
            findPayPwd();
        }
    }

    /**
     * 发送验证码
     */
    public void sendFindPayPwdMessage(Activity activity, final ResultsCallback callback) {
        // The loading dialog is shown first and is hidden again on every path below.
        LoadingDialogManager.getInstance().showDialog(activity, "验证码发送中");
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("phone", number);
        // With no phone yet, the dialog is closed, the profile is fetched again and the method
        // returns without calling the callback. No countdown starts, and the user must tap again
        // once the number arrives.
        if (StringUtils.isEmptyString(number)){
            LoadingDialogManager.getInstance().hideDialog();
            getPhoneNumber();
            return;
        }
        HttpManager.getInstance().doRestFulGet(activity, sendFindPayPwdMessage, params, new RequestCallback() {
            @Override
            public void success(String data) {
                super.success(data);
                LoadingDialogManager.getInstance().hideDialog();
                callback.callback(true, data);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(activity, e.toString());
                // Only this transport-level failure reports false to the caller. The string-based
                // onError below hides the dialog but never calls the callback.
                callback.callback(false, e.toString());
            }

            @Override
            public void onError(String data) {
                super.onError(data);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * 交易密码找回
     */
    public void findPayPwd() {
        LoadingDialogManager.getInstance().showDialog(this, "交易密码修改中");
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("phone", number);
        // Only the first password is sent, after it passes through MessageUtil.getMessageCode;
        // onClick has already made sure the second one equals it.
        params.put("payPwd", MessageUtil.getMessageCode(mPageBinding.passwordview1.getInputText()));
        params.put("code", mPageBinding.verificationCodeInput.getVertifyCode());
        HttpManager.getInstance().doRestfulPut(this, findPayPwd, params, new RequestCallback() {
            @Override
            public void success(String data) {
                super.success(data);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLTradePasswordActivity.this, "修改密码成功");
                // The activity closes only on success. On either error the inputs stay filled, so
                // the user can retry.
                finish();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLTradePasswordActivity.this, e.toString());
            }

            @Override
            public void onError(String data) {
                super.onError(data);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

}
