/*
 * Second step of adding a bank card. It takes the name and card number passed from the first
 * screen, gathers the issuing bank, branch, ID number, phone and SMS code, and submits them all as
 * one form post. reflushUI recomputes canCommit from the fields after each edit and attaches the
 * commit listener only when it is true. Submitting first checks for a transaction password; if the
 * check reports position 0, the user sets one in a dialog, and the card is added only after that
 * step reports position 1. A RESULT_OK from the success screen is passed upward so both add-card
 * screens close.
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.impl.OnClickEvent;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.databinding.ActivityFladdBankcardDetailLayoutBinding;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.BankcardBusinessManager;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.PasswordManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FLAddBankcardDetailActivity extends BaseActivity<ActivityFladdBankcardDetailLayoutBinding> implements View.OnClickListener {

    private final String addBankcard = "http://203.0.113.14:4455/api/finance/mobile/bankCard/add";
    private final String listBankNames = "http://203.0.113.14:4455/api/finance/mobile/bank/listBankNames";

    /**
     * name and cardNum come from the intent extras, defaulting to an empty string when a key is
     * absent. They are sent unchanged as the cardholder name and card number.
     */
    private String name;
    private String cardNum;
    /**
     * Stays null until the user picks a bank from the list dialog; reflushUI copies it into
     * tvBankname.
     */
    private String bankname;

    private boolean canCommit = false;

    @Override
    protected int setViewId() {
        return R.layout.activity_fladd_bankcard_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // initEvent reads the extras and attaches the text listeners; reflushUI then sets the
        // initial grey state, because every field starts empty.
        initEvent();
        getData();
        reflushUI();
    }

    private void initEvent() {
        name = getIntent().getExtras().getString("name", "");
        cardNum = getIntent().getExtras().getString("cardNum", "");
        mPageBinding.tvCommit.setOnClickListener(this);
        mPageBinding.layBankname.setOnClickListener(this);
        mPageBinding.verificationCodeInput
                .attachChangeListener(mPageBinding.commoninputPhone.getEt_content());
        mPageBinding.verificationCodeInput.getTv_vertifycode().setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View view) {
                // The code request only goes out while the widget allows clicks. It sends the
                // phone text and the "hsjr_bind_bankcard" type, and the countdown starts whatever
                // isSuccess is.
                if (mPageBinding.verificationCodeInput.isCanClick()) {
                    BankcardBusinessManager.checkAuthCode(FLAddBankcardDetailActivity.this
                            , mPageBinding.commoninputPhone.getInputText(), "hsjr_bind_bankcard", new ResultsCallback() {
                                @Override
                                public void callback(boolean isSuccess, String message) {
                                    mPageBinding.verificationCodeInput.startCountdownTime();
                                }
                            });
                }


            }
        });
        // Each of the four inputs re-runs reflushUI, so the button state follows every keystroke.
        mPageBinding.commoninputBankBranch.getEt_content().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                reflushUI();
            }
        });
        mPageBinding.commoninputIdcard.getEt_content().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                reflushUI();
            }
        });

        mPageBinding.commoninputPhone.getEt_content().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                reflushUI();
            }
        });
        mPageBinding.verificationCodeInput.getEt_input().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                reflushUI();
            }
        });
    }

    /**
     * canCommit needs a non-empty branch, ID number, bank name text and code, plus a phone of
     * exactly 11 characters. Example: the phone "1380013800" has 10 digits, so canCommit is false,
     * the button is grey and its listener is removed. The bank name is written into tvBankname
     * first because the check reads that view's text.
     */
    private void reflushUI() {
        mPageBinding.tvBankname.setText(StringUtils.getNotNullStr(bankname));
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("填写银行卡信息");
        canCommit = StringUtils.isNotEmptyString(mPageBinding.commoninputBankBranch.getInputText())
                && StringUtils.isNotEmptyString(mPageBinding.commoninputIdcard.getInputText()) &&
                StringUtils.isNotEmptyString(mPageBinding.tvBankname.getText().toString())
                && mPageBinding.commoninputPhone.getInputText().length() == 11
                && StringUtils.isNotEmptyString(mPageBinding.verificationCodeInput.getVertifyCode());
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        // This replaces the listener set in initEvent. While the button is grey a tap does
        // nothing, and the listener comes back on the next reflushUI that finds every field valid.
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);

        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(30);
        mPageBinding.commoninputBankBranch.getEt_content().setFilters(filters);

        InputFilter[] filters2 = new InputFilter[1];
        // The 11-character limit matches the exact-length check above, so the phone can never be
        // longer than the rule allows.
        filters2[0] = new InputFilter.LengthFilter(11);
        mPageBinding.commoninputPhone.getEt_content().setFilters(filters2);
        mPageBinding.commoninputPhone.getEt_content().setInputType(InputType.TYPE_CLASS_NUMBER);

        InputFilter[] filters3 = new InputFilter[1];
        filters3[0] = new InputFilter.LengthFilter(40);
        mPageBinding.commoninputIdcard.getEt_content().setFilters(filters3);


    }

    @Override
    public void onClick(View v) {
        if (v == mPageBinding.tvCommit) {
            // Position 0 from the password check opens the set-password dialog; any other position
            // adds the card straight away.
            UserInformationManager.hasSetTransactionPassword(this, new SingleSelectCallback() {
                @Override
                public void select(int position) {
                    if (position == 0) {
                        DialogManager.getInstance().setTradePasswordDialog(FLAddBankcardDetailActivity.this, new ResultsCallback() {
                            @Override
                            public void callback(boolean isSuccess, String message) {

                                // The text entered in the dialog is passed to setPayPwd, and the
                                // card is added only when that call reports position 1; isSuccess
                                // from the dialog is not checked.
                                PasswordManager.setPayPwd(FLAddBankcardDetailActivity.this,message,new SingleSelectCallback(){
                                    @Override
                                    public void select(int position) {
                                        if(position==1){
                                            addBankcard();
                                        }
                                    }
                                });

                            }
                        });
                    } else {
                        addBankcard();
                    }
                }
            });
        }

        if (v == mPageBinding.layBankname) {
            listBankNames(new ResultsCallback() {
                @Override
                public void callback(boolean isSuccess, String message) {
                    // The response is split by hand. Example: ["A","B"] loses its brackets to
                    // become "A","B", splits on commas into "A" and "B" with their quotes, and
                    // each item then loses its surrounding quotes.
                    if (isSuccess && StringUtils.isNotEmptyString(message)) {
                        List<String> tmplist = Arrays.asList(removeBrackets(message).split(","));
                        ArrayList<String> dataList = new ArrayList<>();
                        for (int i = 0; i < tmplist.size(); i++) {
                            dataList.add(removeMarks(tmplist.get(i)));
                        }
                        DialogManager.getInstance().selectBankcardDialog(FLAddBankcardDetailActivity.this, dataList, new SingleSelectCallback() {
                            @Override
                            public void select(int position) {
                                // The chosen name is stored and reflushUI shows it and
                                // re-evaluates canCommit.
                                bankname = dataList.get(position);
                                reflushUI();
                            }
                        });

                    }
                }
            });

        }
    }

    /**
     * Posts every field as a form. issueBankName is read from the tvBankname text, which reflushUI
     * keeps in step with bankname.
     */
    private void addBankcard() {

        LoadingDialogManager.getInstance().showDialog(this, "添加银行卡");
        Map<String, String> params = new HashMap<>();
        params.put("cardholderName", name);
        params.put("cardNumber", cardNum);
        params.put("openName", mPageBinding.commoninputBankBranch.getInputText());
        params.put("cardholderIdNumber", mPageBinding.commoninputIdcard.getInputText());
        params.put("phoneNum", mPageBinding.commoninputPhone.getInputText());
        params.put("authCode", mPageBinding.verificationCodeInput.getVertifyCode());
        mPageBinding.verificationCodeInput.getVertifyCode();
        params.put("issueBankName", mPageBinding.tvBankname.getText().toString());
        HttpManager.getInstance().doPostForm(this, addBankcard, params, new RequestCallback() {
            @Override
            public void success(String obj) {
                super.success(obj);
                LoadingDialogManager.getInstance().hideDialog();

                // Request code 1 again; onActivityResult passes this screen's RESULT_OK up to the
                // first screen.
                startActivityForResult(new Intent(FLAddBankcardDetailActivity.this, FLBankcardBindingSuccessActivity.class), 1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddBankcardDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String tip) {
                super.onError(tip);
                LoadingDialogManager.getInstance().hideDialog();
                // Here the server's tip is shown to the user, whereas the bank-list request only
                // hides the dialog on the same error path.
                ToastUtil.show(FLAddBankcardDetailActivity.this, tip);

            }
        });
    }

    /**
     * Fetches bank names with no parameters. The callback is invoked only on success, with true
     * and the raw body, so the caller never receives a false result from this method.
     */
    private void listBankNames(ResultsCallback callback) {
        LoadingDialogManager.getInstance().showDialog(this, "查询银行名称列表");
        HttpManager.getInstance().doGet(this, listBankNames, null, new RequestCallback() {
            @Override
            public void success(String obj) {
                super.success(obj);
                LoadingDialogManager.getInstance().hideDialog();
                callback.callback(true, obj);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddBankcardDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String tip) {
                super.onError(tip);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the success screen closes this page with RESULT_OK; other results
        // keep the form open.
        if (resultCode == RESULT_OK) {

            setResult(RESULT_OK, new Intent());

            finish();
        }
    }


    /**
     * Strips at most one leading "[" and one trailing "]". Example: "[x]" becomes "x", and "]"
     * alone becomes an empty string; an empty input is returned unchanged.
     */
    private String removeBrackets(String tmpContent) {
        if (tmpContent.startsWith("[")) {
            tmpContent = tmpContent.substring(1, tmpContent.length());
        }
        if (tmpContent.endsWith("]")) {
            tmpContent = tmpContent.substring(0, tmpContent.length() - 1);
        }
        return tmpContent;
    }

    /**
     * Strips at most one leading and one trailing double quote. Example: "\"ABC\"" becomes "ABC",
     * and a lone quote becomes an empty string after the first strip, so the end check then finds
     * nothing.
     */
    private String removeMarks(String tmpContent) {
        if (tmpContent.startsWith("\"")) {
            tmpContent = tmpContent.substring(1, tmpContent.length());
        }
        if (tmpContent.endsWith("\"")) {
            tmpContent = tmpContent.substring(0, tmpContent.length() - 1);
        }
        return tmpContent;
    }

    private void getData(){

    }
}
