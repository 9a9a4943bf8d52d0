/*
 * Runs a screen for repaying the overdue fees of one or more loan records with either a wallet
 * balance or a bound bank card. On every resume it reloads the overdue amount into repayBean and
 * the amount field. Wallet users (FLConsts.USERTYPE 0) load the balance first, and other users go
 * straight to the account list; both paths end in getPayWay, which builds bankcardListBeanList and
 * receiveAccountBean. reflushUI and CheckPayWay then render the selected account and set
 * canCommit, which enables or disables the commit button. A commit passes through showPassword,
 * then doCommit, then payByBank. payByBank picks the payment flow from the selected entry's
 * issue-bank name. All of these methods share the selection index, the two account lists and the
 * wallet fields.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.bean.ReceiveAccountBean;
import com.zenraren.uilibrary.dialogview.UIDialogManager;
import com.zenraren.uilibrary.impl.DPComplete;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ABCRepayInterestInputBean;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestCalculateBean;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.bean.CCBRepayInterestInputBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayOverdueBinding;
import com.dralevo.finance_loan_lib.dialog.BankcardVertificationCodeDialogFragment;
import com.dralevo.finance_loan_lib.impl.PayCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.BankcardBusinessManager;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.InputMoneyBusinessManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.PasswordManager;
import com.dralevo.finance_loan_lib.manager.PayBusinessManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.ui.h5.PaymentStatementActivity;
import com.dralevo.finance_loan_lib.ui.tradepassword.FLTradePasswordActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity is its own click listener for the commit button, the recharge link and the pay-way
 * row. Wherever canCommit is false, the commit listener is set to null, so the button ignores taps
 * and does not merely look grey.
 */
public class FLRepayAdvanceOverdueActivity extends BaseActivity<ActivityFlrepayOverdueBinding> implements View.OnClickListener {

    private final String repayInterest = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/repayInterest";
    /**
     * advanceRepayInterestDetail sends a GET to this endpoint with the loan record ids joined by
     * commas. A successful response is parsed into repayBean.
     */
    private final String advanceRepayInterestDetail = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/advanceRepayInterestDetail";
    private final String advanceRepayInterestDetailCurrentPeriod = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/advanceRepayInterestDetailCurrentPeriod";
    /**
     * getWallet sends a GET to this endpoint with no parameters. It parses the whole response body
     * as a double balance.
     */
    private final String getBalance = "http://203.0.113.10:4455/api/finance/mobile/account/getBalance";
    private final String recharge = "http://203.0.113.10:4455/api/finance/mobile/account/recharge";
    /**
     * True only when the intent carries two or more loan ids. reflushUI then makes the amount
     * field unfocusable and hides the edit icon, so the full overdue fee is paid as loaded.
     */
    private boolean multiRepay;//多笔还款
    /**
     * Replaced in initEvent by the intent extra. The detail query sends it joined by commas, and
     * each payment bean receives it as a list.
     */
    private List<String> loanRecordIdList = new ArrayList<>();
    /**
     * Holds the overdue fee from the last detail response. The text watcher passes it to
     * InputMoneyBusinessManager.checkInputMoney together with the amount field.
     */
    private String inputMaxMoney = "";
    /**
     * 银行卡列表
     */
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<>();
    /**
     * The display model for the repayment accounts, rebuilt from scratch on each successful
     * getPayWay. While it or its data list is null, reflushUI stops before touching the account
     * area.
     */
    ReceiveAccountBean receiveAccountBean;
    /**
     * 钱包
     */
    BankcardListBean walletBean;
    /**
     * Image used for the wallet item in the account list; bank card items use their own image URL
     * instead.
     */
    String accountUrl = "http://203.0.113.20:8880/group1/M03/00/F0/wKitm12tVGSAADBsAAAIl8bOvjo761.png";
    /**
     * Null until the detail request succeeds. The text watcher, CheckPayWay, onClick and payByBank
     * all check it first. updateRepayTotal overwrites its interest and total with whatever amount
     * is typed.
     */
    private AdvanceRepayInterestCalculateBean repayBean;
    /**
     * 选择第几张卡
     */
    private int bankAccountSelect = 0;
    /**
     * Kept so that a second code request while the dialog is still resumed restarts its countdown
     * instead of opening another dialog.
     */
    private BankcardVertificationCodeDialogFragment vertifyCodeDialog;
    /** The order of the code last sent; a resend while the code dialog shows replaces it. */
    private String codeOrderId;
    /**
     * First set from whether the amount text is a non-empty number. CheckPayWay then overrides it
     * from the wallet balance or the selected card. Every button refresh reads it.
     */
    private boolean canCommit;
    /**
     * Wallet balance parsed from the balance response. Both error paths reset it to 0 for wallet
     * users.
     */
    private double walletmoney = 0.00;

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_overdue;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initEvent must run first because it reads the intent and sets multiRepay, and reflushUI
        // uses that flag to lock or unlock the amount field.
        initEvent();
        reflushUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so amounts and accounts are reloaded after coming back from the
        // payment, recharge or password screens.
        advanceRepayInterestDetail();
        // getWallet calls getPayWay from all three of its callbacks, so both branches end with a
        // fresh account list.
        if (FLConsts.USERTYPE == 0) {
            getWallet();
        } else
            getPayWay();
    }

    private void initEvent() {
        // Precondition: the starting intent has extras holding a serializable String list under
        // this key. With a single id the amount stays editable.
        loanRecordIdList = (List<String>) getIntent().getExtras().getSerializable("loanRecordIdList");
        multiRepay = loanRecordIdList.size() > 1;
        mPageBinding.tvCommit.setOnClickListener(this);
        mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String money = s.toString();
                // Evaluated before the repayBean check, so the button state follows the raw text
                // even while the detail has not arrived.
                canCommit = StringUtils.isNotEmptyNumber(money);
                // Before the detail has loaded, typed text is cleared and the detail is requested
                // again. The setText("") call fires this watcher once more with empty text. That
                // second call only recomputes canCommit and returns without another request.
                if (repayBean == null) {
                    if (!TextUtils.isEmpty(money)) {
                        mPageBinding.etMoney.setText("");
                        advanceRepayInterestDetail();
                    }
                    return;
                } else {
                    // Keeps repayBean's total equal to the typed amount, so the password dialog
                    // and the payment beans use the current value. The amount is then checked
                    // against inputMaxMoney.
                    updateRepayTotal(StringUtils.getNotEmptyNumberString(money));//刷新还款总额
                    InputMoneyBusinessManager.checkInputMoney(s, mPageBinding.etMoney, inputMaxMoney, FLRepayAdvanceOverdueActivity.this);
                }
                reflushUI();
            }
        });
        mPageBinding.tvRecharge.setOnClickListener(this);
    }

    private void reflushUI() {
        //无法修改金额
        mPageBinding.etMoney.setFocusable(!multiRepay);
        mPageBinding.etMoney.setClickable(!multiRepay);
        mPageBinding.ivEdit.setVisibility(multiRepay ? View.INVISIBLE : View.VISIBLE);
        //还款按钮
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        // A null listener makes the disabled button inert. Setting the background alone would
        // still let taps reach onClick.
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
        //标题
        mParentPageBinding.commonHeaderContainer.back(this);
        // The back action and title are reapplied on every refresh. This is harmless because they
        // never depend on state.
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还逾期");
        mPageBinding.payWayRl.setOnClickListener(this);
        //判断是不是空的
        if (receiveAccountBean == null) {
            return;
        }
        if (receiveAccountBean.getDataList() == null) {
            return;
        }
        // Only non-wallet users with no cards see the add-card prompt. Wallet users fall through,
        // because getPayWay can supply a wallet entry for them.
        if (FLConsts.USERTYPE != 0 && receiveAccountBean.getDataList().size() == 0) {
            //银行卡
            mPageBinding.tvTitle.setText("添加银行卡");
            mPageBinding.tvContent.setVisibility(View.GONE);
            mPageBinding.ivBankcard.setVisibility(View.GONE);
            mPageBinding.tvState.setVisibility(View.GONE);
            return;
        }
        //还款按钮
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
        // The total label shows only when the field holds a number. It receives the
        // comma-formatted text, and CheckPayWay strips the commas again before comparing it with
        // the balance.
        mPageBinding.tvTotalMoney.setVisibility(StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText().toString()) ? View.VISIBLE : View.GONE);
        mPageBinding.tvTotalMoney.setText(StringUtils.getCommaNumber(mPageBinding.etMoney.getText().toString()));
        // Must come last, since it may override canCommit and the button state set above.
        CheckPayWay();
    }

    /**
     * 还逾期接口
     */
    public void advanceRepayInterestDetail() {
        // The loading dialog is hidden in every callback path, both successful and failed.
        LoadingDialogManager.getInstance().showDialog(this, "加载中");
        final Map<String, Object> param = new HashMap<>();
        // getIds turns, for example, ["11","12"] into "11,12", and an empty list into "".
        param.put("loanRecordIdList", getIds(loanRecordIdList));
        HttpManager.getInstance().doGet(FLRepayAdvanceOverdueActivity.this, advanceRepayInterestDetail, param, new RequestCallback() {
            @Override
            public void success(String data) {
                super.success(data);
                LoadingDialogManager.getInstance().hideDialog();
                // repayBean is assigned before the amount field is filled. Because of that order,
                // the text watcher fired by setText takes the update branch and does not clear the
                // field and refetch in a loop.
                repayBean = JSON.parseObject(data, AdvanceRepayInterestCalculateBean.class);
                // The loaded fee becomes the input limit, so an amount typed later is checked
                // against this value.
                inputMaxMoney = repayBean.getOverdueFee();
                //待还总额
                mPageBinding.etMoney.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee()));
                //逾期费用
                mPageBinding.tvOverdueFee.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee()) + "元");
                //还款总额
                mPageBinding.tvAllMoney.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee()));
                mPageBinding.tvTotalMoney.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getOverdueFee()) ? View.VISIBLE : View.GONE);
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // A transport failure only shows the exception text and leaves the screen open
                // with repayBean as it was.
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, e.toString());
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                LoadingDialogManager.getInstance().hideDialog();
                // An error reported as a message closes the screen after 200 ms. The delay is
                // posted on the amount field, so it runs on the UI thread.
                mPageBinding.etMoney.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });
    }

    /**
     * 选择还款方式
     */
    private void CheckPayWay() {
        if (repayBean == null) {
            return;
        }
        if (FLConsts.USERTYPE != 0) {
            // Reached only through reflushUI, whose checks ensure that receiveAccountBean and its
            // data list exist. bankAccountSelect must still be a valid index into that list.
            mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
            mPageBinding.tvContent.setVisibility(View.VISIBLE);
            mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
            mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
            // The wallet entry is recognised by its title matching the issue-bank name that
            // getWallet gives it, so that name string must stay identical in all places.
            if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
                Picasso.with(FLRepayAdvanceOverdueActivity.this).load(R.drawable.icon_wallet_balance_2x).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            } else if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
                Picasso.with(FLRepayAdvanceOverdueActivity.this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            }
            mPageBinding.tvState.setVisibility(View.VISIBLE);
            mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
            return;
        }
        // The list is rebuilt only when a total is shown, at least one entry exists and the wallet
        // has loaded. Otherwise the data list from getPayWay is rendered unchanged.
        if (repayBean != null && !TextUtils.isEmpty(mPageBinding.tvTotalMoney.getText().toString()) && bankcardListBeanList.size() > 0 && walletBean != null) {
            //先去掉钱包
            for (int i = 0; i < bankcardListBeanList.size(); i++) {
                if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                    bankcardListBeanList.remove(i);
                    if (i == 0) {
                        if (bankAccountSelect > 1) {
                            bankAccountSelect--;
                            receiveAccountBean.setCurrentSelect(bankAccountSelect);
                        }
                    }
                }
            }
            //把钱包放到第一个
            walletBean.setCanUse(1);
            bankcardListBeanList.add(0, walletBean);
            //判断使用钱包还是银行卡
            List<ReceiveAccountBean.ItemBean> list = new ArrayList<>();
            for (int i = 0; i < bankcardListBeanList.size(); i++) {
                //1展示钱包
                if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                    ReceiveAccountBean.ItemBean bean;
                    bean = new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                    list.add(bean);
                } else {//2展示银行卡
                    ReceiveAccountBean.ItemBean bean;
                    String title = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                    bean = new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), title, StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                    list.add(bean);
                }
            }
            receiveAccountBean.setDataList(list);
        }
        mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
        mPageBinding.tvContent.setVisibility(View.VISIBLE);
        mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
        mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
        if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
            Picasso.with(this).load(R.drawable.icon_wallet_balance_2x).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);

            // Commas are removed before parsing, so "1,200.50" becomes 1200.5. Against a balance
            // of 1000, the insufficient-balance text and the recharge link appear, the tick is
            // hidden, the labels turn grey and canCommit becomes false.
            if (Double.parseDouble(StringUtils.removeComma(mPageBinding.tvTotalMoney.getText().toString())) > walletmoney) {
                mPageBinding.tvState.setVisibility(View.VISIBLE);
                mPageBinding.tvState.setText("余额不足");
                mPageBinding.tvRecharge.setVisibility(View.VISIBLE);
                mPageBinding.ivSelect.setVisibility(View.GONE);
                mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.gray_999));
                mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_999));
                canCommit = false;
            } else {
                mPageBinding.tvState.setVisibility(View.GONE);
                mPageBinding.tvRecharge.setVisibility(View.GONE);
                mPageBinding.ivSelect.setVisibility(View.VISIBLE);
                mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
                mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
                canCommit = true;
            }
        } else if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
            Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);

            mPageBinding.tvState.setVisibility(View.VISIBLE);
            mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());

            mPageBinding.tvRecharge.setVisibility(View.GONE);
            mPageBinding.ivSelect.setVisibility(View.VISIBLE);
            mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
            mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
            canCommit = true;
        }
        //还款按钮
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
    }

    private String getLastFourString(String cardNumber) {
        // The concatenation gives a String even for null, which becomes the four-character text
        // "null" and is returned whole. "6222001234" gives "1234", and a number of four characters
        // or fewer is returned unchanged.
        String str = "" + cardNumber;
        if (str.length() > 4)
            return str.substring(str.length() - 4, str.length());
        else
            return str;
    }

    @Override
    public void onClick(View view) {
        if (view == mPageBinding.tvCommit) {
            // Checks repayBean's total, which updateRepayTotal keeps equal to the typed amount.
            // Commas are removed before parsing, and zero or a negative total is rejected with a
            // prompt.
            if (repayBean == null || Double.parseDouble(StringUtils.removeComma(repayBean.getRepayTotal())) <= 0) {
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, "请输入还款金额");
                return;
            }

            //还款
            if (bankcardListBeanList == null || bankcardListBeanList.size() == 0 || bankcardListBeanList.get(bankAccountSelect).getCanUse() != 1) {
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, "该还款方式不可用");
                return;
            }
            showPassword();
        }

        if (view == mPageBinding.tvRecharge) {
            Intent intent = new Intent();
            // The recharge screen is started by class name, and the current balance is passed as a
            // double extra.
            intent.setClassName(this, "com.sytalix.finance.mine.recharge.RechargeActivity");
            intent.putExtra("money", walletmoney);
            startActivity(intent);
        }

        //还款方式
        if (view == mPageBinding.payWayRl) {
        }
    }

    private void showPassword() {
        // An eventId of 0 means no trade password exists yet. The user sets one, and commit goes
        // ahead only when setPayPwd reports 1. Any other eventId goes straight to doCommit.
        UserInformationManager.hasSetTransactionPassword(this, new SingleSelectCallback() {
            @Override
            public void select(int eventId) {
                if (eventId == 0) {
                    DialogManager.getInstance().setTradePasswordDialog(FLRepayAdvanceOverdueActivity.this, new ResultsCallback() {
                        @Override
                        public void callback(boolean result, String str) {
                            PasswordManager.setPayPwd(FLRepayAdvanceOverdueActivity.this, str, new SingleSelectCallback() {
                                @Override
                                public void select(int eventId) {
                                    if (eventId == 1) {
                                        doCommit();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    doCommit();
                }
            }
        });
    }

    private void doCommit() {
        // The dialog shows the comma-formatted total with a currency sign. On success it hands the
        // entered password and the current selection to payByBank.
        UIDialogManager.getInstance().PasswordDialog(this, true, "还款总额", "¥" + mPageBinding.tvTotalMoney.getText().toString(), new DPComplete() {
            @Override
            public void sucess(String payPwd) {
                payByBank(payPwd, bankAccountSelect);
            }

            @Override
            public void forgetPassword() {
                // The forgot-password route only opens the trade password screen. No payment
                // starts from here.
                Intent intent = new Intent(FLRepayAdvanceOverdueActivity.this, FLTradePasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches on the selected entry's issue-bank name. A null name becomes an empty string and
     * falls to the default case. Every branch marks the payment as overdue repayment (target 3,
     * type 1) and takes amounts from the amount field with commas removed.
     */
    private void payByBank(String payPwd, final int select) {
        if (repayBean == null) {
            return;
        }
        // Equal to the typed amount through updateRepayTotal. The two card branches send it as the
        // capital total, and the wallet branch uses the field text instead.
        String repayTotal = repayBean.getRepayTotal();
        switch (StringUtils.getNotNullStr(bankcardListBeanList.get(select).getIssueBankName())) {
            case "建设银行":
                // The branch using CCBRepayInterestInputBean does not pay in-app. It asks
                // PayBusinessManager.ccbPay for a URL and POST parameters, and
                // PaymentStatementActivity loads those.
                CCBRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean1 = new CCBRepayInterestInputBean.RepayInfoDtoBean();
                repayInfoDtoBean1.setRepaymentTarget(3);//专门的还逾期
                repayInfoDtoBean1.setLoanRecordIdList(loanRecordIdList);
                repayInfoDtoBean1.setRepayAmount(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayInfoDtoBean1.setRepayDate(StringUtils.getCurrentTime());
                repayInfoDtoBean1.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                repayInfoDtoBean1.setLoanRecordIdList(loanRecordIdList);
                CCBRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean1 = new CCBRepayInterestInputBean.RepayCapitalDtoBean();
                repayCapitalDtoBean1.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                repayCapitalDtoBean1.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                repayCapitalDtoBean1.setLoanRecordIdList(loanRecordIdList);
                repayCapitalDtoBean1.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayCapitalDtoBean1.setRepayTotal(repayTotal);
                CCBRepayInterestInputBean ccbPayBean = new CCBRepayInterestInputBean();
                ccbPayBean.setRepayInfoDto(repayInfoDtoBean1);
                ccbPayBean.setRepayCapitalDto(repayCapitalDtoBean1);
                ccbPayBean.setRechargeMoney(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                ccbPayBean.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                ccbPayBean.setPayPwd(payPwd);
                ccbPayBean.setRepayType(1);
                PayBusinessManager.ccbPay(this, ccbPayBean, new PayCallback() {
                    @Override
                    public void success(String url, String Params) {
                        Intent intent = new Intent(FLRepayAdvanceOverdueActivity.this, PaymentStatementActivity.class);
                        intent.putExtra("title", "建行支付");
                        intent.putExtra("url", url);
                        intent.putExtra("postParams", Params);
                        startActivity(intent);
                    }

                    @Override
                    public void failed() {
                    }
                });
                break;
            case "钱包余额":
                //插入回款记录信息
                ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean3 = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                repayInfoDtoBean3.setRepaymentTarget(3);//专门的还逾期
                repayInfoDtoBean3.setLoanRecordIdList(loanRecordIdList);
                repayInfoDtoBean3.setRepayAmount(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayInfoDtoBean3.setRepayDate(StringUtils.getCurrentTime());
                repayInfoDtoBean3.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayInfoDtoBean3.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                repayInfoDtoBean3.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                ABCRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean3 = new ABCRepayInterestInputBean.RepayCapitalDtoBean();
                repayCapitalDtoBean3.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                repayCapitalDtoBean3.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                repayCapitalDtoBean3.setLoanRecordIdList(loanRecordIdList);
                repayCapitalDtoBean3.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayCapitalDtoBean3.setRepayTotal(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                ABCRepayInterestInputBean abcPayBean1 = new ABCRepayInterestInputBean();
                abcPayBean1.setRepayInfoDto(repayInfoDtoBean3);
                abcPayBean1.setRepayCapitalDto(repayCapitalDtoBean3);
                abcPayBean1.setRechargeMoney(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                abcPayBean1.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                abcPayBean1.setPayPwd(payPwd);
                abcPayBean1.setRepayType(1);
                PayBusinessManager.WalletPaye(FLRepayAdvanceOverdueActivity.this, abcPayBean1, new ResultsCallback() {
                    @Override
                    public void callback(boolean result, String str) {
                        if (result) {
                            //启动还款结果界面
                            Intent intent = new Intent(FLRepayAdvanceOverdueActivity.this, FLRepaySuccessActivity.class);
                            intent.putExtra("orderId", str);
                            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                            intent.putExtra("flag", 1);
                            intent.putExtra("money", StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                            startActivity(intent);
                        } else {
                            ToastUtil.show(FLRepayAdvanceOverdueActivity.this, str);
                        }
                    }
                });
                break;
            case "农业银行":
                //插入回款记录信息
                ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                repayInfoDtoBean.setRepaymentTarget(3);//专门的还逾期
                repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
                repayInfoDtoBean.setRepayAmount(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayInfoDtoBean.setRepayDate(StringUtils.getCurrentTime());
                repayInfoDtoBean.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayInfoDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                repayInfoDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                ABCRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean = new ABCRepayInterestInputBean.RepayCapitalDtoBean();
                repayCapitalDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                repayCapitalDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                repayCapitalDtoBean.setLoanRecordIdList(loanRecordIdList);
                repayCapitalDtoBean.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayCapitalDtoBean.setRepayTotal(repayTotal);
                ABCRepayInterestInputBean abcPayBean = new ABCRepayInterestInputBean();
                abcPayBean.setRepayInfoDto(repayInfoDtoBean);
                abcPayBean.setRepayCapitalDto(repayCapitalDtoBean);
                abcPayBean.setRechargeMoney(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                abcPayBean.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                abcPayBean.setPayPwd(payPwd);
                abcPayBean.setRepayType(1);
                // Order id and code start empty for the code request. They are filled in only
                // after the user confirms a code.
                abcPayBean.setOrderId("");
                abcPayBean.setCertCode("");
                PayBusinessManager.abcSendVertifyCode(FLRepayAdvanceOverdueActivity.this, abcPayBean, new ResultsCallback() {
                    @Override
                    public void callback(boolean result, final String orderId) {
                        if (result) {
                            // Updated on every successful send, including resends. The dialog
                            // callback reads this field only when a code is submitted.
                            codeOrderId = orderId;
                            // 弹出验证码dialog
                            if (vertifyCodeDialog != null && vertifyCodeDialog.isResumed()) {
                                vertifyCodeDialog.startCountdownTime();
                                return;
                            }
                            // The dialog is given the selected card's phone number as a non-null
                            // string.
                            vertifyCodeDialog = new BankcardVertificationCodeDialogFragment(StringUtils.getNotNullStr(bankcardListBeanList.get(select).getPhoneNum()), "输入验证码");
                            ToastUtil.show(FLRepayAdvanceOverdueActivity.this, "验证码发送成功");
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            vertifyCodeDialog.show(ft, "ft");
                            vertifyCodeDialog.startCountdownTime();
                            vertifyCodeDialog.setCallback(new ResultsCallback() {
                                @Override
                                public void callback(boolean result, String code) {
                                    // A true result carries the typed code. A false result calls
                                    // payByBank again with the same password and selection, which
                                    // builds a new bean and requests a fresh code.
                                    if (result) {
                                        abcPayBean.setOrderId(codeOrderId);
                                        abcPayBean.setCertCode(code);
                                        PayBusinessManager.abcPaye(FLRepayAdvanceOverdueActivity.this, abcPayBean, new ResultsCallback() {
                                            @Override
                                            public void callback(boolean result, String str) {
                                                if (result) {
                                                    //启动还款结果界面
                                                    Intent intent = new Intent(FLRepayAdvanceOverdueActivity.this, FLRepaySuccessActivity.class);
                                                    intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                                                    intent.putExtra("orderId", str);
                                                    // On success the result screen gets the loan ids and
                                                    // the order id, and is started with request code 1.
                                                    startActivityForResult(intent, 1);
                                                }
                                            }
                                        });
                                    } else {
                                        payByBank(payPwd, select);
                                    }

                                }
                            });
                        }

                    }
                });
                break;
            default:
                // Shown for any entry whose issue-bank name matches none of the cases, including
                // an empty name.
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, "暂不支持此种支付方式");
                break;
        }
    }

    /**
     * Loads the wallet balance and then always continues to getPayWay, whether the request
     * succeeds or fails. On success, the body must be plain number text: "350.5" sets walletmoney
     * to 350.5 and a label ending in that value. On failure, wallet users get a zero-balance
     * wallet entry.
     */
    private void getWallet() {
        Map<String, Object> param = new HashMap<>();
        HttpManager.getInstance().doGet(FLRepayAdvanceOverdueActivity.this, getBalance, param, new RequestCallback() {
            @Override
            public void success(String data) {
                super.success(data);
                walletBean = new BankcardListBean();
                walletBean.setIssueBankName("钱包余额");
                walletBean.setTimeMessage("可用余额" + data + "元");
                walletmoney = Double.parseDouble(data);
                getPayWay();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // Only wallet users get a placeholder wallet entry. For others walletBean keeps
                // its previous value, and getPayWay adds it only when USERTYPE is 0.
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额0.0元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, e.toString());
            }

            @Override
            public void onError(String error) {
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, error);
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额0.0元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                super.onError(error);
            }
        });
    }

    /**
     * 支付方式列表
     */
    private void getPayWay() {
        // Nothing changes when the list request reports failure, so the previous account model
        // stays on screen.
        BankcardBusinessManager.getBankcardList2(FLRepayAdvanceOverdueActivity.this, new ResultsCallback() {
            @Override
            public void callback(boolean result, String str) {
                if (result) {
                    // Replaces the card list, so any wallet entry added on an earlier resume is
                    // dropped before it is inserted again below.
                    bankcardListBeanList = JSON.parseArray(str, BankcardListBean.class);
                    receiveAccountBean = new ReceiveAccountBean();
                    receiveAccountBean.setCurrentSelect(bankAccountSelect);
                    receiveAccountBean.setDefaultImage(R.drawable.bank_card_default);
                    receiveAccountBean.setTitle("还款账户");
                    //判断是否绑定钱包
                    if (walletBean != null) {//钱包
                        if (FLConsts.USERTYPE == 0) {
                            // The wallet is marked unusable and placed before the last card when
                            // the loaded total exceeds the balance and cards exist. Cards [A, B]
                            // with a total of 500 and a balance of 200 give [A, wallet, B].
                            // Otherwise the wallet is usable and placed first.
                            if (repayBean != null && Double.parseDouble(repayBean.getRepayTotal()) > walletmoney && bankcardListBeanList.size() > 0) {
                                walletBean.setCanUse(0);
                                bankcardListBeanList.add(bankcardListBeanList.size() - 1, walletBean);
                            } else {//有钱
                                walletBean.setCanUse(1);
                                bankcardListBeanList.add(0, walletBean);
                            }
                        }
                    }
                    // Items are built in the same order as bankcardListBeanList, so
                    // bankAccountSelect indexes both lists alike.
                    List<ReceiveAccountBean.ItemBean> list = new ArrayList<>();
                    for (int i = 0; i < bankcardListBeanList.size(); i++) {
                        //1展示钱包
                        if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                            ReceiveAccountBean.ItemBean bean;
                            bean = new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                            list.add(bean);
                        } else {//2展示银行卡
                            ReceiveAccountBean.ItemBean bean;
                            String title = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                            bean = new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), title, StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                            list.add(bean);
                        }
                    }
                    receiveAccountBean.setDataList(list);
                    reflushUI();
                }
            }
        });
    }

    /**
     * 刷新还款总额
     */
    private void updateRepayTotal(String interestStr) {
        repayBean.setInterest(interestStr);
        BigDecimal interest = new BigDecimal(interestStr);
        repayBean.setRepayTotal(interest.toString());
    }

    private String getIds(List<String> idList) {
        // An empty list returns "" before the loop. Otherwise substring would be called with an
        // end index of -1 on an empty result.
        if (StringUtils.isEmptyString(idList))
            return "";
        String result = "";
        for (int i = 0; i < idList.size(); i++) {
            result += idList.get(i) + ",";
        }
        // Drops the trailing comma, so ["a", "b"] goes from "a,b," to "a,b".
        result = result.substring(0, result.length() - 1);
        return result;
    }

}
