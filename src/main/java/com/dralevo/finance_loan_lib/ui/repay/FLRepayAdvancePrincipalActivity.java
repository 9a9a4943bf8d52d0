/*
 * Lets a user repay loan principal ahead of schedule: it reads the loan ids and the full repayable
 * amount from the intent extras, asks the server to price the chosen amount, and shows capital,
 * interest, fees and the total. onResume re-runs the pricing and reloads the payment accounts; for
 * USERTYPE 0 it fetches the wallet balance first, so getPayWay can merge a wallet entry into the
 * card list before building the picker model. reflushUI and CheckPayWay turn the shared fields
 * repayBean, receiveAccountBean, bankcardListBeanList, bankAccountSelect, walletmoney and
 * canCommit into button state and the payment-way row. Committing checks that a trade password
 * exists, shows a password dialog, and then payByBank branches on the selected account's bank name
 * into a code-verified payment, a web payment page or a direct wallet payment.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.bean.ReceiveAccountBean;
import com.zenraren.uilibrary.dialogview.UIDialogManager;
import com.dralevo.finance_loan_lib.ui.bankcard.FLAddBankcardActivity;
import com.zenraren.uilibrary.impl.DPComplete;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ABCRepayInterestInputBean;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayCapitalCalculateBean;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.bean.CCBRepayInterestInputBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvancePrincipalLayoutBinding;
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
import com.dralevo.finance_loan_lib.utils.SoftKeyboardStateHelper;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * One onClick serves every clickable view here; it tells them apart by comparing the clicked view
 * with each bound view.
 */
public class FLRepayAdvancePrincipalActivity extends BaseActivity<ActivityFlrepayAdvancePrincipalLayoutBinding> implements View.OnClickListener {
    /**
     * Whether the commit button is enabled and wired. initEvent and the text watcher set it from
     * the amount's validity, and CheckPayWay can override it when the wallet cannot cover the
     * total.
     */
    private boolean canCommit;
    /**
     * Smallest balance that may remain after a partial repayment, copied from the latest pricing
     * response; it is 0 until the first response arrives, so the focus check allows any amount
     * before then.
     */
    private double minLoaningMoney;
    /**
     * True when more than one loan id was passed in; then the amount is locked at the full value
     * and the overdue button is hidden.
     */
    private boolean multiRepay;
    /**
     * Kept across sends so that a repeated send while the dialog is resumed only restarts its
     * countdown instead of opening a second dialog.
     */
    private BankcardVertificationCodeDialogFragment vertifyCodeDialog;
    /** The order of the code last sent; a resend while the code dialog shows replaces it. */
    private String codeOrderId;

    /**
     * Latest pricing result; payByBank and CheckPayWay both return early while it is null, so no
     * payment can start before the first pricing succeeds.
     */
    private AdvanceRepayCapitalCalculateBean repayBean;//每次及时刷新数值
    /**
     * Replaced by the intent extra in initEvent; the same list is passed to the pricing request,
     * every payment request and each follow-up screen.
     */
    private List<String> loanRecordIdList = new ArrayList<>();
    /**
     * Picker model built in getPayWay; while it is null reflushUI skips the payment-way section
     * and the picker does not open.
     */
    ReceiveAccountBean receiveAccountBean;

    /**
     * Pricing endpoint called with the joined loan ids and the capital to repay.
     */
    private final String advanceRepayCapital = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/advanceRepayCapital";
    /**
     * Balance endpoint; its response body is used directly as the balance number.
     */
    private final String getBalance = "http://203.0.113.10:4455/api/finance/mobile/account/getBalance";
    private final String recharge = "http://203.0.113.10:4455/api/finance/mobile/account/recharge";

    /**
     * Full repayable amount from the intent; the upper bound for input checks, the value priced
     * when the field is empty, and the amount restored when a partial repayment would leave too
     * little outstanding.
     */
    private String inputMaxMoney = "";
    /**
     * Built by getWallet with the bank name 钱包余额 (wallet balance), the key that payByBank,
     * getPayWay and CheckPayWay use to tell the wallet apart from real cards.
     */
    BankcardListBean walletBean;//作为一个虚拟的卡，每次操作完要记得刷新数据
    /**
     * Accounts in picker order; its indexes must line up with receiveAccountBean's data list,
     * because both are read at bankAccountSelect.
     */
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<>();
    /**
     * Image passed for the wallet entry when the picker items are built.
     */
    String accountUrl = "http://img.example:8880/group1/M03/00/F0/wKitm12tVGSAADBsAAAIl8bOvjo761.png";
    /**
     * Index into both account lists; starts at 0 and changes only through the picker callback,
     * surviving list reloads.
     */
    private int bankAccountSelect = 0;
    /**
     * False when this screen is embedded in a parent activity: the header is hidden, the total row
     * shown, and the success screen is started through the parent.
     */
    private boolean showNavigateBar = true;
    /**
     * Wallet balance as a number, compared with the repay total to decide whether the wallet can
     * pay; set to 0 when the balance request fails.
     */
    private double walletmoney = 0;

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_advance_principal_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent();
        reflushUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prices whatever is typed, or the full amount when the field is empty.
        if (!TextUtils.isEmpty(mPageBinding.etMoney.getText().toString())){
            advanceRepayCapital(mPageBinding.etMoney.getText().toString());
        }else {
            advanceRepayCapital(inputMaxMoney);//每次重新恢复页面时、都要重新计算结果
        }
        // For USERTYPE 0 the card list is loaded from getWallet's callbacks, so walletBean exists
        // when the list is merged; other users skip the wallet entirely.
        if (FLConsts.USERTYPE == 0) {
            getWallet();
        } else {
            getPayWay();
        }
    }

    /**
     * Requires intent extras holding loanRecordIdList and inputMaxMoney, since both are
     * dereferenced right away. Fills the amount field and installs the text watcher; for USERTYPE
     * 0 it also adds the minimum-balance focus check and the keyboard listener.
     */
    private void initEvent() {
        mPageBinding.ivPreRepayFee.setOnClickListener(this);
        showNavigateBar = getIntent().getExtras().getBoolean("showNavigateBar", true);
        loanRecordIdList = (List<String>) getIntent().getExtras().getSerializable("loanRecordIdList");
        inputMaxMoney = getIntent().getExtras().getString("inputMaxMoney");
        // The text is set before the watcher is added, so this prefill triggers no pricing
        // request; onResume does the first pricing.
        mPageBinding.etMoney.setText(inputMaxMoney);
        mPageBinding.tvAllMoney.setText(StringUtils.getCommaNumber(inputMaxMoney));
        // Places the cursor after the prefilled amount.
        mPageBinding.etMoney.setSelection(inputMaxMoney.length());
        canCommit = StringUtils.isNotEmptyNumber(inputMaxMoney);
        // For example ids [a, b] give true, so the amount stays at the full value and cannot be
        // edited.
        multiRepay = loanRecordIdList.size() > 1;
        mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String newInputMoney = editable.toString();
                FLRepayAdvancePrincipalActivity.this.canCommit = StringUtils.isNotEmptyNumber(newInputMoney);
                if (FLRepayAdvancePrincipalActivity.this.canCommit) {
                    FLRepayAdvancePrincipalActivity.this.advanceRepayCapital(newInputMoney);
                }
                InputMoneyBusinessManager.checkInputMoney(editable, mPageBinding.etMoney, inputMaxMoney, FLRepayAdvancePrincipalActivity.this);
                FLRepayAdvancePrincipalActivity.this.reflushUI();
            }
        });
        mPageBinding.btnRepayOverdue.setOnClickListener(this);
        mPageBinding.tvRecharge.setOnClickListener(this);

        // Only wallet users (USERTYPE 0) get the minimum-balance check and the keyboard handling
        // below.
        if (FLConsts.USERTYPE != 0) return;

        mPageBinding.etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Checked when the field loses focus, so the user can type freely and is corrected
                // only on leaving the field.
                if (!b){
                    if (mPageBinding.etMoney.getText().length()>0&&FLConsts.USERTYPE == 0){
                        // The rule is: remaining balance below the minimum is refused unless the
                        // whole amount is repaid. Example: inputMaxMoney 10000 and minLoaningMoney
                        // 1000; typing 9500 leaves 500, below 1000 and not the full amount, so the
                        // field resets; typing 9000 leaves exactly 1000 and is kept; typing 10000
                        // is accepted.
                        if (minLoaningMoney > Double.parseDouble(inputMaxMoney)-Double.parseDouble(mPageBinding.etMoney.getText().toString())&& Double.parseDouble(inputMaxMoney)!= Double.parseDouble(mPageBinding.etMoney.getText().toString())){
                            //剩余贷款低于最低金额，需全部结清，重置金额
                            ToastUtil.show(FLRepayAdvancePrincipalActivity.this, "贷款余额不得低于"+minLoaningMoney+"元，否则需全部结清");
                            // Resetting the text fires the watcher, which re-prices the full
                            // amount and refreshes the button.
                            mPageBinding.etMoney.setText(inputMaxMoney);
                        }else {
                            //刷新相关界面数值
                            reflushUI();
                        }
                    }
                }
            }
        });
        // Closing the keyboard clears focus, which fires the focus check above, so hiding the
        // keyboard also validates the amount.
        new SoftKeyboardStateHelper(mPageBinding.etMoney).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                mPageBinding.etMoney.clearFocus();
            }
        });
    }

    /**
     * Recomputes view state from the fields; it is called from the watcher, after each pricing,
     * after the account list loads and after a picker choice. The payment-way part runs only once
     * receiveAccountBean has a data list; non-wallet users with no accounts get an add-card label
     * instead of CheckPayWay.
     */
    private void reflushUI() {
        mPageBinding.tvHint.setText(multiRepay ? "选择多笔借款时需全部结清" : "");
        // The hint row is 35dp tall only for multiple loans and collapsed to 0 otherwise.
        ScreenUtils.setViewHeightdp(this, mPageBinding.tvHint, multiRepay ? 35f : 0f);
        // Multiple loans must be settled in full, so editing is turned off.
        mPageBinding.etMoney.setFocusable(!multiRepay);
        mPageBinding.etMoney.setClickable(!multiRepay);
        mPageBinding.ivEdit.setVisibility(multiRepay ? View.INVISIBLE : View.VISIBLE);
        mPageBinding.tvCommit.setBackgroundResource(canCommit?R.drawable.button_blue108 : R.drawable.button_grayccc);
        // A null listener makes the disabled button inert rather than only grey.
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
        mParentPageBinding.commonHeaderContainer.setVisibility(showNavigateBar ? View.VISIBLE : View.GONE);
        if (showNavigateBar) {
            mParentPageBinding.commonHeaderContainer.back(this);
            mParentPageBinding.commonHeaderContainer.getTv_title().setText("还本金");
        }
        // The total row is shown only when embedded, in place of the header.
        mPageBinding.layAllMoney.setVisibility(!showNavigateBar ? View.VISIBLE : View.GONE);

        //刷新支付方式相关的逻辑
        mPageBinding.payWayRl.setOnClickListener(this);
        if (receiveAccountBean == null) return;
        if (receiveAccountBean.getDataList() == null) return;
        if (FLConsts.USERTYPE != 0 && receiveAccountBean.getDataList().size() == 0) {
            //显示添加银行卡的样式
            mPageBinding.tvTitle.setText("添加银行卡");
            mPageBinding.tvContent.setVisibility(View.GONE);
            mPageBinding.ivBankcard.setVisibility(View.GONE);
            mPageBinding.tvState.setVisibility(View.GONE);
            return;
        }
        // CheckPayWay returns early until repayBean exists, so the row fills in only after both
        // the pricing and the account list have arrived.
        CheckPayWay();
    }

    @Override
    public void onClick(View v) {
        if (v == mPageBinding.tvCommit) {
            // Commit needs a selected account whose canUse is 1; an empty list or a disabled
            // account, such as a wallet that cannot cover the total, shows a toast instead.
            if (bankcardListBeanList == null || bankcardListBeanList.size() == 0 || bankcardListBeanList.get(bankAccountSelect).getCanUse() != 1) {
                ToastUtil.show(FLRepayAdvancePrincipalActivity.this, "该还款方式不可用");
            } else {
                showPassword();
            }
        }
        if (v == mPageBinding.ivPreRepayFee){
            DialogManager.getInstance().showToast(this, getResources().getString(R.string.hint_pre_repay_fee));
        }

        RelativeLayout payWayRl = mPageBinding.payWayRl;
        // Picker callback: -1 opens the add-card screen, whose return triggers onResume and a list
        // reload; any other value becomes the selected index for both lists and refreshes the row.
        if (v == payWayRl && receiveAccountBean != null) {
            UIDialogManager.getInstance().selectReceiveAccount(this, receiveAccountBean, new com.zenraren.uilibrary.impl.SingleSelectCallback() {
                @Override
                public void select(int select) {
                    if (select == -1) {
                        startActivity(new Intent(FLRepayAdvancePrincipalActivity.this, FLAddBankcardActivity.class));
                    } else {
                        bankAccountSelect = select;
                        // Keeps the picker model's highlight in step with bankAccountSelect.
                        receiveAccountBean.setCurrentSelect(select);
                        reflushUI();
                    }
                }
            });
        }

        if (v == mPageBinding.btnRepayOverdue) {
            Intent intent = new Intent();
            // Opens the overdue repayment screen by class name, with the same loan ids.
            intent.setClassName(this, "com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceOverdueActivity");
            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
            startActivity(intent);

        }
        if (v == mPageBinding.tvRecharge) {
            Intent intent = new Intent();
            // Opens a recharge screen by class name, passing the current balance so it can be
            // shown there.
            intent.setClassName(this, "com.sytalix.finance.mine.recharge.RechargeActivity");
            intent.putExtra("money",walletmoney);
            startActivity(intent);

        }

    }

    /**
     * Makes sure a trade password exists before the payment dialog: when none exists (select 0)
     * the user sets one, and only a successful save (select 1) continues to doCommit.
     */
    private void showPassword() {
        UserInformationManager.hasSetTransactionPassword(FLRepayAdvancePrincipalActivity.this, new SingleSelectCallback() {//先去获取交易密码
            @Override
            public void select(int select) {
                if (select == 0) {//还没有交易密码，引导去设置
                    //使用设置交易密码的弹框，设置成功后再提交
                    DialogManager.getInstance().setTradePasswordDialog(FLRepayAdvancePrincipalActivity.this, new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String bean) {
                            PasswordManager.setPayPwd(FLRepayAdvancePrincipalActivity.this, bean, new SingleSelectCallback() {
                                @Override
                                public void select(int select) {
                                    if (select == 1) {
                                        doCommit();
                                    }
                                }
                            });

                        }
                    });
                } else {//这里已经设置过交易密码了，直接输入交易密码付款
                    doCommit();
                }
            }
        });
    }

    private void doCommit() {
        // Shows the total from tvTotalMoney as the amount to confirm; the entered password goes to
        // payByBank with the current selection, and the forgot-password link opens the trade
        // password screen.
        UIDialogManager.getInstance().PasswordDialog(this, true, "还款总额","¥" + mPageBinding.tvTotalMoney.getText().toString(), new DPComplete() {

            @Override
            public void sucess(String str) {
                payByBank(str, bankAccountSelect);
            }

            @Override
            public void forgetPassword() {
                Intent intent = new Intent(FLRepayAdvancePrincipalActivity.this, FLTradePasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the request for the account at selectposition and branches on its bank name: the
     * ABC-bean case sends a verification code first, the CCB-bean case gets a URL and POST body
     * for a web payment page, the wallet case pays directly, and any other name is refused with a
     * toast. Amounts come from the latest repayBean and from the typed field with commas removed.
     */
    private void payByBank(String payPwd, int selectposition) {
        if (repayBean == null) return;
        // This one total is sent as repay amount, repay total and recharge money.
        String repayTotal = repayBean.getRepayTotal();//充值金额
        switch (StringUtils.getNotNullStr(bankcardListBeanList.get(selectposition).getIssueBankName())){
            case "农业银行":
                ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
                repayInfoDtoBean.setRepayAmount(repayBean.getRepayTotal());
                repayInfoDtoBean.setRepayDate(StringUtils.getCurrentTime());
                repayInfoDtoBean.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayInfoDtoBean.setCardNumber(bankcardListBeanList.get(selectposition).getCardNumber());
                repayInfoDtoBean.setRepayAccount(bankcardListBeanList.get(selectposition).getIssueBankName());

                ABCRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean = new ABCRepayInterestInputBean.RepayCapitalDtoBean();
                repayCapitalDtoBean.setCardNumber(bankcardListBeanList.get(selectposition).getCardNumber());
                repayCapitalDtoBean.setRepayAccount(bankcardListBeanList.get(selectposition).getIssueBankName());
                repayCapitalDtoBean.setLoanRecordIdList(loanRecordIdList);
                repayCapitalDtoBean.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayCapitalDtoBean.setRepayTotal(repayTotal);

                ABCRepayInterestInputBean inputBean = new ABCRepayInterestInputBean();
                inputBean.setRepayInfoDto(repayInfoDtoBean);
                inputBean.setRepayCapitalDto(repayCapitalDtoBean);
                inputBean.setRechargeMoney(repayTotal);
                inputBean.setBankCardNumber(bankcardListBeanList.get(selectposition).getCardNumber());
                inputBean.setPayPwd(payPwd);
                inputBean.setRepayType(0);/*0提前请求；1到期；2逾期*/

                // Empty order id and code mark the first step; the code dialog's callback fills
                // both in before paying.
                inputBean.setOrderId("");
                inputBean.setCertCode("");
                // On a successful send, orderId goes into codeOrderId; a later resend overwrites
                // it, so payment always uses the newest order.
                PayBusinessManager.abcSendVertifyCode(this, inputBean, new ResultsCallback() {
                    @Override
                    public void callback(boolean result, String orderId) {
                        if (result) {
                            codeOrderId = orderId;
                            // A resend while the dialog is resumed only restarts its countdown;
                            // otherwise a new dialog is created, shown and started.
                            if (vertifyCodeDialog != null && vertifyCodeDialog.isResumed()) {
                                vertifyCodeDialog.startCountdownTime();
                            } else {
                                //显示时一个对话框，本身就带一个计时，可以及时输入，
                                vertifyCodeDialog = new BankcardVertificationCodeDialogFragment(StringUtils.getNotNullStr(bankcardListBeanList.get(selectposition).getPhoneNum()), "输入验证码");
                                ToastUtil.show(FLRepayAdvancePrincipalActivity.this, "验证码发送成功");
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                vertifyCodeDialog.show(ft, "ft");
                                vertifyCodeDialog.startCountdownTime();


                                // A true result carries the entered code and pays with the stored
                                // order id; false calls payByBank again with the same password and
                                // card, which sends a new code, and if the dialog is still resumed
                                // only its countdown restarts.
                                vertifyCodeDialog.setCallback(new ResultsCallback() {
                                    @Override
                                    public void callback(boolean result, String bean) {
                                        if (result) {
                                            inputBean.setOrderId(codeOrderId);
                                            inputBean.setCertCode(bean);
                                            PayBusinessManager.abcPaye(FLRepayAdvancePrincipalActivity.this, inputBean, new ResultsCallback() {
                                                @Override
                                                public void callback(boolean result, String bean) {
                                                    if (result) {
                                                        Intent intent = new Intent(FLRepayAdvancePrincipalActivity.this, FLRepaySuccessActivity.class);

                                                        intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                                                        intent.putExtra("orderId", bean);
                                                        // When embedded, the success screen is started
                                                        // through the parent so the result returns there;
                                                        // otherwise onActivityResult here finishes this
                                                        // screen on RESULT_OK.
                                                        if (showNavigateBar){
                                                            startActivityForResult(intent, 1);
                                                        }else {
                                                            getParent().startActivityForResult(intent, 1);
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            payByBank(payPwd, selectposition);
                                        }

                                    }
                                });
                            }
                        }


                    }
                });
                break;
            case "建设银行":
                CCBRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean_ = new CCBRepayInterestInputBean.RepayInfoDtoBean();
                repayInfoDtoBean_.setLoanRecordIdList(loanRecordIdList);
                repayInfoDtoBean_.setRepayAmount(repayBean.getRepayTotal());
                repayInfoDtoBean_.setRepayDate(StringUtils.getCurrentTime());
                repayInfoDtoBean_.setRepayAccount(bankcardListBeanList.get(selectposition).getIssueBankName());
                repayInfoDtoBean_.setLoanRecordIdList(loanRecordIdList);


                CCBRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean_ = new CCBRepayInterestInputBean.RepayCapitalDtoBean();
                repayCapitalDtoBean_.setCardNumber(bankcardListBeanList.get(selectposition).getCardNumber());
                repayCapitalDtoBean_.setRepayAccount(bankcardListBeanList.get(selectposition).getIssueBankName());
                repayCapitalDtoBean_.setLoanRecordIdList(loanRecordIdList);
                repayCapitalDtoBean_.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayCapitalDtoBean_.setRepayTotal(repayTotal);

                CCBRepayInterestInputBean inputBean_ = new CCBRepayInterestInputBean();
                inputBean_.setRepayInfoDto(repayInfoDtoBean_);
                inputBean_.setRepayCapitalDto(repayCapitalDtoBean_);
                inputBean_.setRechargeMoney(repayBean.getRepayTotal());
                inputBean_.setBankCardNumber(bankcardListBeanList.get(selectposition).getCardNumber());
                inputBean_.setPayPwd(payPwd);
                inputBean_.setRepayType(0);/*0提前请求；1到期；2逾期*/

                // No verification step in this case: success opens PaymentStatementActivity with
                // the URL and POST parameters, and failure leaves this screen unchanged.
                PayBusinessManager.ccbPay(this, inputBean_, new PayCallback() {
                    @Override
                    public void success(String url, String postParams) {
                        Intent intent = new Intent(FLRepayAdvancePrincipalActivity.this, PaymentStatementActivity.class);
                        intent.putExtra("title", "建行支付");
                        intent.putExtra("url", url);
                        intent.putExtra("postParams", postParams);
                        startActivity(intent);
                    }

                    @Override
                    public void failed() {
                    }
                });
                break;
            // The wallet case reuses the ABC bean types for its request.
            case "钱包余额":
                ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean_wallet = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                repayInfoDtoBean_wallet.setLoanRecordIdList(loanRecordIdList);
                repayInfoDtoBean_wallet.setRepayAmount(repayBean.getRepayTotal());
                repayInfoDtoBean_wallet.setRepayDate(StringUtils.getCurrentTime());
                repayInfoDtoBean_wallet.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayInfoDtoBean_wallet.setCardNumber(bankcardListBeanList.get(selectposition).getCardNumber());
                repayInfoDtoBean_wallet.setRepayAccount(bankcardListBeanList.get(selectposition).getIssueBankName());

                ABCRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean_wallet = new ABCRepayInterestInputBean.RepayCapitalDtoBean();
                repayCapitalDtoBean_wallet.setCardNumber(bankcardListBeanList.get(selectposition).getCardNumber());
                repayCapitalDtoBean_wallet.setRepayAccount(bankcardListBeanList.get(selectposition).getIssueBankName());
                repayCapitalDtoBean_wallet.setLoanRecordIdList(loanRecordIdList);
                repayCapitalDtoBean_wallet.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                repayCapitalDtoBean_wallet.setRepayTotal(repayTotal);

                ABCRepayInterestInputBean inputBean_wallet = new ABCRepayInterestInputBean();
                inputBean_wallet.setRepayInfoDto(repayInfoDtoBean_wallet);
                inputBean_wallet.setRepayCapitalDto(repayCapitalDtoBean_wallet);
                inputBean_wallet.setRechargeMoney(repayBean.getRepayTotal());
                inputBean_wallet.setBankCardNumber(bankcardListBeanList.get(selectposition).getCardNumber());
                inputBean_wallet.setPayPwd(payPwd);
                inputBean_wallet.setRepayType(0);/*0提前请求；1到期；2逾期*/


                // Success opens the success screen with flag 1 and the total; failure shows the
                // server's message.
                PayBusinessManager.WalletPaye(this, inputBean_wallet, new ResultsCallback() {
                    @Override
                    public void callback(boolean result, String bean) {
                        if (result) {
                            Intent intent = new Intent(FLRepayAdvancePrincipalActivity.this, FLRepaySuccessActivity.class);
                            intent.putExtra("orderId", bean);
                            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                            intent.putExtra("flag", 1);
                            intent.putExtra("money", repayBean.getRepayTotal());
                            // Started without a request code, so this screen stays open under the
                            // success screen after a wallet payment.
                            startActivity(intent);
                        } else {
                            ToastUtil.show(FLRepayAdvancePrincipalActivity.this, bean);
                        }
                    }
                });

                break;
            default:
                ToastUtil.show(this, "暂不支持此种支付方式");
                break;
        }
    }

    /**
     * Asks the server to price repaying repayCapital for the current loans; the reply replaces
     * repayBean, updates minLoaningMoney and the fee rows, then refreshes. Does nothing when there
     * are no ids. Each edit starts its own request, so fast typing can send several.
     */
    public void advanceRepayCapital(String repayCapital) {
        if (StringUtils.isEmptyString(loanRecordIdList))
            return;
        Map<String, Object> map = new HashMap<>();
        // Ids go as one comma-joined string; for example [7, 9] becomes 7,9.
        map.put("loanRecordIdList", getIds(loanRecordIdList));
        map.put("repayCapital", repayCapital);

        HttpManager.getInstance().doGet(this, advanceRepayCapital, map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                repayBean = JSON.parseObject(response, AdvanceRepayCapitalCalculateBean.class);
                minLoaningMoney =repayBean.getMinLoaningMoney();
                mPageBinding.tvCapital.setText(StringUtils.getCommaNumber(repayBean.getCapital()) + "元");
                mPageBinding.tvInterest.setText(StringUtils.getCommaNumber(repayBean.getInterest()) + "元");

                mPageBinding.tvOverdueFee.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee()) + "元");
                // Each fee row is shown only when StringUtils.isNotEmptyNumber accepts its value,
                // so absent fees collapse their row.
                mPageBinding.rlayOverdueFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getOverdueFee()) ? View.VISIBLE : View.GONE);

                mPageBinding.tvPreRepayFee.setText(StringUtils.getCommaNumber(repayBean.getPreRepayFee()) + "元");
                mPageBinding.rlayServiceFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getPreRepayFee()) ? View.VISIBLE : View.GONE);

                mPageBinding.tvMoreFee.setText(StringUtils.getCommaNumber(repayBean.getOverMoney()) + "元");
                mPageBinding.rlayMoreFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getOverMoney()) ? View.VISIBLE : View.GONE);
                // This text is also the amount shown in the password dialog.
                mPageBinding.tvTotalMoney.setText(StringUtils.getCommaNumber(repayBean.getRepayTotal()));

                // Refreshing here lets CheckPayWay compare the new total with the wallet balance.
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvancePrincipalActivity.this, e.toString());
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });

    }
    /**
     * Loads the account list, merges the wallet entry for USERTYPE 0, and rebuilds the picker
     * model, replacing the previous receiveAccountBean while keeping bankAccountSelect.
     */
    private void getPayWay() {
        BankcardBusinessManager.getBankcardList2(this, new ResultsCallback() {
            @Override
            public void callback(boolean result, String bean) {
                if (result) {
                    bankcardListBeanList = JSON.parseArray(bean, BankcardListBean.class);
                    receiveAccountBean = new ReceiveAccountBean();
                    receiveAccountBean.setCurrentSelect(bankAccountSelect);
                    receiveAccountBean.setDefaultImage(R.drawable.bank_card_default);
                    receiveAccountBean.setTitle("还款账户");

                    //将钱包数据拼入bankcardListBeanList
                    if (walletBean != null && FLConsts.USERTYPE == 0) {
                        // If the total exceeds the balance and cards exist, the wallet is marked
                        // unusable and placed just before the last card; otherwise, including
                        // before any pricing, it is usable and goes first. Example: total 500,
                        // balance 300, cards [A, B] gives [A, wallet, B].
                        if (repayBean != null && ((Double.parseDouble(repayBean.getRepayTotal()) > walletmoney) && bankcardListBeanList.size() > 0)) {
                            walletBean.setCanUse(0);
                            bankcardListBeanList.add(bankcardListBeanList.size() - 1, walletBean);
                        } else {
                            walletBean.setCanUse(1);
                            bankcardListBeanList.add(0, walletBean);
                        }
                    }


                    //拼出 ReceiveAccountBean.ItemBean需要用到的数据
                    List<ReceiveAccountBean.ItemBean> beanList = new ArrayList<>();
                    // The wallet item gets the fixed image and its plain name; card items get the
                    // bank name plus last four digits, for example a card ending 1234 shows
                    // (尾号1234).
                    for (int i = 0; i < bankcardListBeanList.size(); i++) {
                        if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                            ReceiveAccountBean.ItemBean itemBean = new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(),
                                    StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()),
                                    bankcardListBeanList.get(i).getCanUse()==1 );
                            beanList.add(itemBean);
                        } else {
                            String titlefour = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                            ReceiveAccountBean.ItemBean itemBean = new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), titlefour,
                                    StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()),
                                    bankcardListBeanList.get(i).getCanUse()==1 );
                            beanList.add(itemBean);
                        }
                    }
                    receiveAccountBean.setDataList(beanList);
                    reflushUI();

                }
            }
        });
    }
    /**
     * Fetches the balance, builds walletBean from it, then loads the account list; both error
     * paths substitute a zero balance for USERTYPE 0 and still call getPayWay, so the list loads
     * whether or not the balance request succeeds.
     */
    private void getWallet() {
        HashMap<String, Object> map = new HashMap<>();
        HttpManager.getInstance().doGet(this, getBalance, map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                walletBean = new BankcardListBean();
                walletBean.setIssueBankName("钱包余额");
                // The response text is shown and parsed as is; for example body 128.50 gives
                // 可用余额128.50元 and walletmoney 128.5.
                walletBean.setTimeMessage("可用余额" + response + "元");
                walletmoney = Double.parseDouble(response);

                getPayWay();//获取还款方式列表
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);

                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额" + "0.0" + "元");
                    walletmoney =Double.parseDouble("0.00");
                }

                getPayWay();//获取还款方式列表

                ToastUtil.show(FLRepayAdvancePrincipalActivity.this, e.toString());
            }

            @Override
            public void onError(String error) {
                ToastUtil.show(FLRepayAdvancePrincipalActivity.this, error);
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额" + "0.0" + "元");
                    walletmoney =Double.parseDouble("0.00");
                }

                getPayWay();//获取还款方式列表
                super.onError(error);
            }
        });
    }
    /**
     * Joining with an empty string turns null into the text null instead of throwing; strings of
     * four characters or fewer come back whole. Example: 6222001234 gives 1234.
     */
    private String getLastFourString(String cardNumber) {
        String returnval = "" + cardNumber;
        if (returnval.length() > 4) {
            returnval = returnval.substring(returnval.length() - 4, returnval.length());
        }
        return returnval;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            pageBackFinish();
        }
    }

    private void pageBackFinish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        FLRepayAdvancePrincipalActivity.this.finish();
    }

    /**
     * Joins ids with commas and drops the trailing one; a list that StringUtils.isEmptyString
     * treats as empty gives an empty string.
     */
    private String getIds(List<String> repayIdList) {
        if (StringUtils.isEmptyString(repayIdList)) return "";
        String ids = "";
        for (int i = 0; i < repayIdList.size(); i++) {
            ids += repayIdList.get(i) + ",";
        }
        return ids.substring(0, ids.length() - 1);
    }
    //评估支付方式的状态
    private void CheckPayWay() {
        if (repayBean == null) return;
        if (FLConsts.USERTYPE != 0) {//资金托管用户
            mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
            mPageBinding.tvContent.setVisibility(View.VISIBLE);
            mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
            mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
            if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
                Picasso.with(this).load(R.drawable.icon_wallet_balance_2x).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            } else {
                if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
                    Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
                }
            }


            mPageBinding.tvState.setVisibility(View.VISIBLE);
            mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
            mPageBinding.btnRepayOverdue.setVisibility(View.GONE);

            mPageBinding.tvRecharge.setVisibility(View.GONE);

            return;
        }

        if (repayBean != null) {
            //把钱包余额重新放到支付方式列表首位，并重建显示数据
            if (!TextUtils.isEmpty(repayBean.getRepayTotal()) && bankcardListBeanList.size() > 0 && walletBean != null) {
                for (int i = 0; i < bankcardListBeanList.size(); i++) {
                    if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                        bankcardListBeanList.remove(i);
                    }
                }
                walletBean.setCanUse(1);
                bankcardListBeanList.add(0, walletBean);
                // The picker items are rebuilt so their order matches the reordered account list.
                List<ReceiveAccountBean.ItemBean> beanList = new ArrayList<>();
                for (int i = 0; i < bankcardListBeanList.size(); i++) {
                    if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                        ReceiveAccountBean.ItemBean itemBean = new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(),
                                StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()),
                                bankcardListBeanList.get(i).getCanUse()==1);
                        beanList.add(itemBean);
                    } else {
                        String titlefour = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                        ReceiveAccountBean.ItemBean itemBean = new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), titlefour,
                                StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()),
                                bankcardListBeanList.get(i).getCanUse() == 1);
                        beanList.add(itemBean);
                    }
                }
                receiveAccountBean.setDataList(beanList);
            }
        }
        mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
        mPageBinding.tvContent.setVisibility(View.VISIBLE);
        mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
        mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
        if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
            Picasso.with(this).load(R.drawable.icon_wallet_balance_2x).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            // Example: total 500 and balance 300 shows 余额不足 (insufficient balance) with a recharge
            // link and disables commit; total 300 and balance 300 passes, since the test is
            // strictly greater.
            if ((Double.parseDouble(repayBean.getRepayTotal()) > walletmoney)) {
                mPageBinding.tvState.setVisibility(View.VISIBLE);
                mPageBinding.tvState.setText("余额不足");
                mPageBinding.tvRecharge.setVisibility(View.VISIBLE);
                mPageBinding.ivSelect.setVisibility(View.GONE);
                mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.gray_999));
                mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_999));
                canCommit =false;
            } else {
                mPageBinding.tvState.setVisibility(View.GONE);
                mPageBinding.tvRecharge.setVisibility(View.GONE);
                mPageBinding.ivSelect.setVisibility(View.VISIBLE);
                mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
                mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
                if (StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText()))
                    canCommit = true;
                else
                    canCommit = false;
            }


        } else {
            // State, colors and commit are updated only when the card item has an image; otherwise
            // the row keeps its previous state.
            if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
                Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);

                mPageBinding.tvState.setVisibility(View.VISIBLE);
                mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());

                mPageBinding.tvRecharge.setVisibility(View.GONE);
                mPageBinding.ivSelect.setVisibility(View.VISIBLE);
                mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
                mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
                if (StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText()))
                    canCommit = true;
                else
                    canCommit = false;

            }
        }
        // Reapplied because this method may have changed canCommit after reflushUI set the button.
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
        mPageBinding.btnRepayOverdue.setVisibility(multiRepay ? View.GONE : View.VISIBLE);

        // Overdue repayment is offered only for a single loan whose overdue fee parses above 0;
        // for example a fee of 0.00 hides the button.
        if (multiRepay) {
            mPageBinding.btnRepayOverdue.setVisibility(View.GONE);
        } else {
            if (repayBean != null && Double.parseDouble(repayBean.getOverdueFee()) > 0) {
                mPageBinding.btnRepayOverdue.setVisibility(View.VISIBLE);
            } else {
                mPageBinding.btnRepayOverdue.setVisibility(View.GONE);
            }
        }
    }
}
