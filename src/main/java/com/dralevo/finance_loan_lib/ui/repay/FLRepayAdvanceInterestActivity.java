/*
 * Lets a borrower pay interest early on one or more loan records, choosing a bank card or the
 * wallet balance as the source. Each onResume reloads the interest detail, and either the wallet
 * balance followed by the card list (when FLConsts.USERTYPE is 0) or only the card list. Each
 * response writes shared fields (repayBean, bankcardListBeanList, receiveAccountBean, walletBean,
 * walletmoney) and then calls reflushUI, which redraws the page from them. Typing an amount
 * recomputes the total in repayBean. Commit runs a password check, then a password dialog, then
 * payByBank, which picks a flow from the selected account's bank name.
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
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestCalculateBean;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.bean.CCBRepayInterestInputBean;
import com.dralevo.finance_loan_lib.bean.RepayAdvanceInterestInputBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvanceInterestLayoutBinding;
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

import static app.share.com.utils.StringUtils.getCommaNumber;
import static app.share.com.utils.StringUtils.getCurrentTime;
import static app.share.com.utils.StringUtils.getNotEmptyNumberString;
import static app.share.com.utils.StringUtils.getNotNullStr;
import static app.share.com.utils.StringUtils.isNotEmptyNumber;
import static app.share.com.utils.StringUtils.isNotEmptyString;
import static app.share.com.utils.StringUtils.removeComma;

public class FLRepayAdvanceInterestActivity extends BaseActivity<ActivityFlrepayAdvanceInterestLayoutBinding> implements View.OnClickListener {
    /**
     * Endpoints used by the requests below: repayInterest takes a JSON body by POST. The two
     * detail endpoints take a GET with a comma-joined id parameter, and getBalance takes a GET
     * with no parameters.
     */
    private final String repayInterest = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/repayInterest";
    private final String advanceRepayInterestDetail = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/advanceRepayInterestDetail";
    private final String advanceRepayInterestDetailCurrentPeriod = "http://203.0.113.10:4455/api/loan/mobile/repayDetail/advanceRepayInterestDetailCurrentPeriod";
    private final String getBalance = "http://203.0.113.10:4455/api/finance/mobile/account/getBalance";
    private final String recharge = "http://203.0.113.10:4455/api/finance/mobile/account/recharge";
    /**
     * Replaced in initEvent by the list from the intent extras. A size above one switches the page
     * into multiRepay mode, and the same list is sent with every request and payment.
     */
    private List<String> loanRecordIdList = new ArrayList<>();
    /**
     * Stays null until the first detail response is parsed. The amount listener uses null to
     * decide whether to refetch, and updateRepayTotal writes its interest and total back into this
     * object.
     */
    private AdvanceRepayInterestCalculateBean repayBean;
    /**
     * Set first by reflushUI from the interest value; CheckPayWay, which reflushUI calls last, may
     * then overwrite it from the selected account and the typed amount.
     */
    private boolean canCommit;
    private boolean multiRepay;
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<>();
    /**
     * Makes the fill of etMoney from the server interest happen once. After that, detail responses
     * keep what the user typed and only recompute the total from it.
     */
    private boolean hasInit = false;
    private boolean showNavigateBar = true;
    /**
     * Cap passed to InputMoneyBusinessManager.checkInputMoney; refreshed from the interest of
     * every detail response.
     */
    private String inputMaxMoney = "";
    /**
     * Index used both in bankcardListBeanList and in receiveAccountBean's data list, so both lists
     * must be built in the same order for a selection to point at the same account.
     */
    private int bankAccountSelect = 0;
    private BankcardVertificationCodeDialogFragment vertifyCodeDialog;
    /** The order of the code last sent; a resend while the code dialog shows replaces it. */
    private String codeOrderId;
    ReceiveAccountBean receiveAccountBean;
    /**
     * Balance parsed from the getBalance response, or 0.0 when that request fails; compared with
     * the repay total to judge whether the wallet can pay.
     */
    private double walletmoney = 0.00;
    /**
     * Synthetic account entry whose bank name is the wallet label; it is inserted into
     * bankcardListBeanList by getPayWay and CheckPayWay.
     */
    BankcardListBean walletBean;
    /**
     * Image used for the wallet row in the account picker list.
     */
    String accountUrl = "http://203.0.113.20:8880/group1/M03/00/F0/wKitm12tVGSAADBsAAAIl8bOvjo761.png";

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_advance_interest_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent();
        reflushUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        advanceRepayInterestDetail();
        if (FLConsts.USERTYPE == 0) {
            getWallet();
        }else {
            getPayWay();
        }
    }

    private void initEvent() {
        // Requires the launching intent to carry extras holding loanRecordIdList; showNavigateBar
        // defaults to true when absent.
        showNavigateBar = getIntent().getExtras().getBoolean("showNavigateBar", true);
        loanRecordIdList = (List<String>) getIntent().getExtras().getSerializable("loanRecordIdList");
        multiRepay = loanRecordIdList.size() > 1;

        mPageBinding.tvCommit.setOnClickListener(this);
        // Before repayBean has loaded, any typed text is cleared and the detail is requested
        // again. The setText("") re-enters this listener with an empty value, which returns at
        // once, so it does not loop.
        mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String val = s.toString();
                if (repayBean == null) {
                    if (val.isEmpty()) return;
                    mPageBinding.etMoney.setText("");
                    advanceRepayInterestDetail();
                } else {
                    // The total is updated from the typed value first, then checkInputMoney is
                    // given the editable and inputMaxMoney as the cap, and reflushUI shows the new
                    // numbers.
                    updateRepayTotal(getNotEmptyNumberString(val));
                    InputMoneyBusinessManager.checkInputMoney(s, mPageBinding.etMoney, inputMaxMoney, FLRepayAdvanceInterestActivity.this);
                    reflushUI();
                }
            }
        });
        // Loads the current-period figures, which replace repayBean and overwrite the amount
        // field.
        mPageBinding.btnRepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceRepayInterestDetailCurrentPeriod();
            }
        });
        mPageBinding.btnRepayOverdue.setOnClickListener(this);
        mPageBinding.tvRecharge.setOnClickListener(this);
    }

    /**
     * Stores the interest without commas and sets the total to interest plus overdue fee with
     * BigDecimal, so no binary rounding occurs. Example: interest "100" and fee "2.5" give a total
     * of "102.5". The total keeps the larger scale of the two operands.
     */
    private void updateRepayTotal(String interest) {
        repayBean.setInterest(removeComma(interest));
        BigDecimal interestDecimal = new BigDecimal(interest);
        BigDecimal feeDecimal = new BigDecimal(getNotNullStr(repayBean.getOverdueFee()));
        BigDecimal totalDecimal = interestDecimal.add(feeDecimal);
        String repayTotal = totalDecimal.toString();
        repayBean.setRepayTotal(repayTotal);
    }

    /**
     * Redraws the page from the current fields. It runs after every response, edit and selection,
     * and it ends by handing the account section to CheckPayWay once the account list exists.
     */
    private void reflushUI() {
        if (repayBean != null) {
            mPageBinding.tvInterest.setText(getCommaNumber(repayBean.getInterest()) + "元");
            mPageBinding.tvOverdueFee.setText(getCommaNumber(repayBean.getOverdueFee()) + "元");
            mPageBinding.rlayOverdueFee.setVisibility(isNotEmptyNumber(repayBean.getOverdueFee()) ? View.VISIBLE : View.GONE);
            mPageBinding.tvTotalMoney.setText(getCommaNumber(repayBean.getRepayTotal()));
            // hasInit is set before etMoney.setText. The text listener that setText triggers calls
            // reflushUI again, and that nested call skips this block instead of recursing.
            if (!hasInit) {
                hasInit = true;
                mPageBinding.tvAllMoney.setText(getCommaNumber(repayBean.getInterest()));
                mPageBinding.etMoney.setText(getNotNullStr(repayBean.getInterest()));
                // Puts the cursor at the end of the filled amount.
                mPageBinding.etMoney.setSelection(mPageBinding.etMoney.getText().toString().length());
            }
        }
        // Commit is allowed only once the interest is a non-empty number; CheckPayWay may still
        // turn it off.
        canCommit = repayBean != null && isNotEmptyNumber(repayBean.getInterest());
        mPageBinding.tvHint.setVisibility(multiRepay ? View.VISIBLE : View.GONE);
        // In multiRepay mode the hint row gets 35 dp and becomes visible, and the amount cannot be
        // focused or edited. With one record the row shrinks to 6 dp and the edit icon shows.
        ScreenUtils.setViewHeightdp(this, mPageBinding.tvHint, multiRepay ? 35 : 6);
        mPageBinding.etMoney.setFocusable(!multiRepay);
        mPageBinding.etMoney.setClickable(!multiRepay);
        mPageBinding.ivEdit.setVisibility(multiRepay ? View.INVISIBLE : View.VISIBLE);
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        // A null listener leaves the disabled button doing nothing when tapped.
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
        // Hidden when the page is embedded without a navigation bar; the all-money row below is
        // shown only in that embedded case.
        mParentPageBinding.commonHeaderContainer.setVisibility(showNavigateBar?View.VISIBLE:View.GONE);
        if (showNavigateBar) {
            mParentPageBinding.commonHeaderContainer.back(this);
            mParentPageBinding.commonHeaderContainer.getTv_title().setText("还利息");
        }
        mPageBinding.layAllMoney.setVisibility(showNavigateBar ? View.GONE : View.VISIBLE);
        mPageBinding.rlRepay.setVisibility(multiRepay ? View.GONE : View.VISIBLE);
        mPageBinding.payWayRl.setOnClickListener(this);
        // The account section is drawn only after getPayWay has built receiveAccountBean and its
        // data list.
        if (receiveAccountBean == null)
            return;
        if (receiveAccountBean.getDataList() == null)
            return;
        // Non-wallet users with no cards see an add-card prompt in the account row. Every other
        // case draws the selected account through CheckPayWay.
        if (FLConsts.USERTYPE != 0 && receiveAccountBean.getDataList().size() == 0) {
            mPageBinding.tvTitle.setText("添加银行卡");
            mPageBinding.tvContent.setVisibility(View.GONE);
            mPageBinding.ivBankcard.setVisibility(View.GONE);
            mPageBinding.tvState.setVisibility(View.GONE);
        }else {
            CheckPayWay();
        }

    }

    @Override
    public void onClick(View v) {
        // The branches below are separate ifs, each matching one view. Commit requires that a list
        // exists, is non-empty and that the selected entry's canUse equals 1.
        if (v == mPageBinding.tvCommit) {
            if (bankcardListBeanList == null || bankcardListBeanList.size() == 0 || bankcardListBeanList.get(bankAccountSelect).getCanUse() != 1){
                ToastUtil.show(this,"该还款方式不可用");
            }else {
                showPassword();
            }

        }
        RelativeLayout payWayRl = mPageBinding.payWayRl;
        if (v == payWayRl && receiveAccountBean != null) {
            // The picker returns -1 for the add-card choice, which opens FLAddBankcardActivity;
            // onResume reloads the list on return. Any other index becomes the selection in both
            // this page and receiveAccountBean.
            UIDialogManager.getInstance().selectReceiveAccount(this, receiveAccountBean, new com.zenraren.uilibrary.impl.SingleSelectCallback() {
                @Override
                public void select(int select) {
                    if (select == -1) {
                        startActivity(new Intent(FLRepayAdvanceInterestActivity.this, FLAddBankcardActivity.class));
                    } else {
                        bankAccountSelect = select;
                        receiveAccountBean.setCurrentSelect(select);
                        reflushUI();
                    }
                }
            });
        }

        if (v == mPageBinding.btnRepayOverdue) {
            Intent intent = new Intent();
            // Launched by class name; the same loan ids are passed on.
            intent.setClassName(this,"com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceOverdueActivity");
            intent.putExtra("loanRecordIdList", (Serializable)loanRecordIdList);
            startActivity(intent);
        }
        if (v == mPageBinding.tvRecharge) {
            Intent intent = new Intent();
            intent.setClassName(this,"com.sytalix.finance.mine.recharge.RechargeActivity");
            // Passes the last known wallet balance to the recharge screen.
            intent.putExtra("money",walletmoney);
            startActivity(intent);
        }

    }

    /**
     * The check reports 0 when no trade password is set. In that case the user sets one first, and
     * only a setPayPwd result of 1 continues to doCommit. Any other result goes straight to
     * doCommit.
     */
    private void showPassword() {
        UserInformationManager.hasSetTransactionPassword(this, new SingleSelectCallback() {
            @Override
            public void select(int i) {
                if (i == 0) {
                    DialogManager.getInstance().setTradePasswordDialog(FLRepayAdvanceInterestActivity.this, new ResultsCallback() {
                        @Override
                        public void callback(boolean isOK, String o) {
                            PasswordManager.setPayPwd(FLRepayAdvanceInterestActivity.this, o, new SingleSelectCallback() {
                                @Override
                                public void select(int i) {
                                    if (i == 1) {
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
        // Shows the total as currently displayed in tvTotalMoney. On success the entered password
        // and the current selection go to payByBank, and the forgot-password choice opens
        // FLTradePasswordActivity.
        UIDialogManager.getInstance().PasswordDialog(this, true, "还款总额", "¥" + mPageBinding.tvTotalMoney.getText().toString(), new DPComplete() {
            @Override
            public void sucess(String password) {
                payByBank(password, bankAccountSelect);
            }

            @Override
            public void forgetPassword() {
                Intent intent = new Intent(FLRepayAdvanceInterestActivity.this, FLTradePasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the interest repayment for all records with fixed fields: source 0, target 0, empty
     * remark and voucher, and the current time. The callback receives 1 only on success, and the
     * loading dialog is hidden on every path.
     */
    public void repayInterest(com.zenraren.uilibrary.impl.SingleSelectCallback callback) {

        LoadingDialogManager.getInstance().showDialog(this, "提交中");
        RepayAdvanceInterestInputBean repayAdvanceInterestInputBean = new RepayAdvanceInterestInputBean();
        repayAdvanceInterestInputBean.setLoanRecordIdList(loanRecordIdList);
        repayAdvanceInterestInputBean.setRepayAmount(repayBean.getInterest());
        repayAdvanceInterestInputBean.setDataSource(0);
        repayAdvanceInterestInputBean.setRemark("");
        repayAdvanceInterestInputBean.setRepayVoucher("");
        repayAdvanceInterestInputBean.setRepayDate(getCurrentTime());
        repayAdvanceInterestInputBean.setRepaymentTarget(0);
        String json = JSON.toJSONString(repayAdvanceInterestInputBean);
        HttpManager.getInstance().doPost(this, repayInterest, json, new RequestCallback() {
            @Override
            public void success(String s) {
                super.success(s);
                LoadingDialogManager.getInstance().hideDialog();
                callback.select(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, e.toString());
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, s);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });

    }

    /**
     * Loads the interest detail for all ids joined by commas and becomes the new repayBean.
     */
    public void advanceRepayInterestDetail() {
        LoadingDialogManager.getInstance().showDialog(this, "加载中");
        Map<String, Object> params = new HashMap<>();
        params.put("loanRecordIdList", getIds(loanRecordIdList));
        HttpManager.getInstance().doGet(this, advanceRepayInterestDetail, params, new RequestCallback() {
            @Override
            public void success(String s) {
                super.success(s);
                LoadingDialogManager.getInstance().hideDialog();
                repayBean =  JSON.parseObject(s, AdvanceRepayInterestCalculateBean.class);
                // The server interest becomes the input cap.
                inputMaxMoney = repayBean.getInterest();
                // After the first fill, the total is rebuilt from the amount the user typed, so a
                // new overdue fee is applied to that amount instead of resetting the field.
                if (hasInit) {
                    updateRepayTotal(getNotEmptyNumberString(mPageBinding.etMoney.getText().toString()));
                }
                mPageBinding.tvRepayTxt.setText(getCommaNumber(repayBean.getCurRepayTotal()));
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, e.toString());
            }

            // A server-reported error closes the page after 200 ms, posted on the amount view; a
            // transport exception only shows a toast.
            @Override
            public void onError(String s) {
                super.onError(s);
                LoadingDialogManager.getInstance().hideDialog();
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
     * Replaces repayBean with current-period figures. inputMaxMoney is updated before setText, so
     * the listener that setText triggers recomputes the total and checks the amount against the
     * new cap.
     */
    public void advanceRepayInterestDetailCurrentPeriod() {
        LoadingDialogManager.getInstance().showDialog(this, "加载中");
        Map<String, Object> params = new HashMap<>();
        params.put("loanRecordIdList", getIds(loanRecordIdList));
        HttpManager.getInstance().doGet(this, advanceRepayInterestDetailCurrentPeriod, params, new RequestCallback() {
            @Override
            public void success(String s) {
                super.success(s);
                LoadingDialogManager.getInstance().hideDialog();
                // Cleared first, so the text listener sees no bean if the parse throws.
                repayBean = null;
                repayBean = JSON.parseObject(s, AdvanceRepayInterestCalculateBean.class);
                inputMaxMoney = repayBean.getInterest();
                reflushUI();
                mPageBinding.etMoney.setText(repayBean.getInterest());
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, e.toString());
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, s);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }
    /**
     * Returns the last four characters, or the whole string when it has four or fewer. Example:
     * "6222020200112233" gives "2233". A null input becomes the text "null" through the
     * concatenation.
     */
    private String getLastFourString(String s) {
        String source = s + "";
        if (source.length() > 4)
            return source.substring(source.length() - 4, source.length());
        return source;
    }

    /**
     * Maps the selected account's bank name to flag 0, 1 or 2; any other name keeps -1 and reaches
     * the default branch.
     */
    private void payByBank(String password, int index) {

        // 0: ABC bank card, 1: CCB bank card, 2: wallet balance
        int flag = -1;
        switch (getNotNullStr(bankcardListBeanList.get(index)
                .getIssueBankName())) {
            case "农业银行":
                flag = 0;
                break;
            case "建设银行":
                flag = 1;
                break;
            case "钱包余额":
                flag = 2;
                break;
            default:
                break;
        }
        switch (flag) {
            case 0:
                ABCRepayInterestInputBean.RepayInfoDtoBean abcRepayInfoDto = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                abcRepayInfoDto.setLoanRecordIdList(loanRecordIdList);
                // The amount sent is the total (interest plus fee), while repayInterest is the raw
                // typed text with commas removed.
                abcRepayInfoDto.setRepayAmount(repayBean.getRepayTotal());
                abcRepayInfoDto.setRepayDate(getCurrentTime());
                abcRepayInfoDto.setRepayInterest(removeComma(mPageBinding.etMoney.getText().toString()));
                abcRepayInfoDto.setCardNumber(bankcardListBeanList.get(index).getCardNumber());
                abcRepayInfoDto.setRepayAccount(bankcardListBeanList.get(index).getIssueBankName());
                final ABCRepayInterestInputBean abcBean = new ABCRepayInterestInputBean();
                abcBean.setRepayInfoDto(abcRepayInfoDto);
                abcBean.setRechargeMoney(repayBean.getRepayTotal());
                abcBean.setBankCardNumber(bankcardListBeanList.get(index).getCardNumber());
                abcBean.setPayPwd(password);
                abcBean.setRepayType(1);
                abcBean.setOrderId("");
                abcBean.setCertCode("");
                // Sends a verification code first. On success the returned order id is kept in
                // codeOrderId. If the code dialog is already showing, only its countdown restarts;
                // otherwise a new dialog is created and shown for the card's phone number.
                PayBusinessManager.abcSendVertifyCode(this, abcBean, new ResultsCallback() {
                    @Override
                    public void callback(boolean isOK, String orderId) {
                        if (isOK) {
                            codeOrderId = orderId;
                            if (vertifyCodeDialog != null && vertifyCodeDialog.isResumed()) {
                                vertifyCodeDialog.startCountdownTime();
                            } else {
                                vertifyCodeDialog = new BankcardVertificationCodeDialogFragment(getNotNullStr(bankcardListBeanList.get(index)
                                        .getPhoneNum()), "输入验证码");
                                ToastUtil.show(FLRepayAdvanceInterestActivity.this,"验证码发送成功");
                                FragmentTransaction transaction = getFragmentManager()
                                        .beginTransaction();
                                vertifyCodeDialog.show(transaction, "ft");
                                vertifyCodeDialog.startCountdownTime();
                                vertifyCodeDialog.setCallback(new ResultsCallback() {
                                    @Override
                                    public void callback(boolean isOK, String o) {
                                        if (isOK) {
                                            // Uses codeOrderId rather than the first reply, so a
                                            // code from a resend is paired with its own order.
                                            abcBean.setOrderId(codeOrderId);
                                            abcBean.setCertCode(o);
                                            PayBusinessManager.abcPaye(FLRepayAdvanceInterestActivity.this, abcBean, new ResultsCallback() {
                                                @Override
                                                public void callback(boolean isOK, String o) {
                                                    if (isOK) {
                                                        Intent intent = new Intent(FLRepayAdvanceInterestActivity.this,FLRepaySuccessActivity.class);
                                                        intent.putExtra("orderId",o);
                                                        intent.putExtra("loanRecordIdList",(Serializable)loanRecordIdList);
                                                        // Started for result with request 1 so
                                                        // onActivityResult can close this page. When
                                                        // embedded without a navigation bar, the parent
                                                        // activity starts it instead.
                                                        if (showNavigateBar)
                                                            startActivityForResult(intent, 1);
                                                        else
                                                            getParent().startActivityForResult(intent,1);
                                                    }
                                                }
                                            });
                                        } else {
                                            // A non-OK reply from the dialog requests a new code
                                            // by running this method again. The dialog is then
                                            // resumed, so only the countdown restarts.
                                            payByBank(password, index);
                                        }

                                    }
                                });
                            }
                        }
                    }
                });

                break;
            case 1:
                CCBRepayInterestInputBean.RepayInfoDtoBean ccbRepayInfoDto = new CCBRepayInterestInputBean.RepayInfoDtoBean();
                ccbRepayInfoDto.setLoanRecordIdList(loanRecordIdList);
                ccbRepayInfoDto.setRepayAmount(repayBean.getRepayTotal());
                ccbRepayInfoDto.setRepayDate(getCurrentTime());
                final CCBRepayInterestInputBean ccbBean = new CCBRepayInterestInputBean();
                ccbBean.setRepayInfoDto(ccbRepayInfoDto);
                ccbBean.setRechargeMoney(repayBean.getRepayTotal());
                ccbBean.setBankCardNumber(bankcardListBeanList.get(index).getCardNumber());
                ccbBean.setPayPwd(password);
                ccbBean.setRepayType(1);
                // The CCB flow returns a URL and POST parameters, which PaymentStatementActivity
                // opens; failure does nothing here.
                PayBusinessManager.ccbPay(this, ccbBean, new PayCallback() {
                    @Override
                    public void success(String url, String postParams) {
                        Intent intent = new Intent(FLRepayAdvanceInterestActivity.this, PaymentStatementActivity.class);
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
            case 2:
                // The wallet reuses the ABC bean types, adds repaymentTarget 0 and needs no
                // verification code. On success the success screen gets flag 1 and the total; on
                // failure the message is shown.
                ABCRepayInterestInputBean.RepayInfoDtoBean WalletRepayInfoDto = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                WalletRepayInfoDto.setLoanRecordIdList(loanRecordIdList);
                WalletRepayInfoDto.setRepayAmount(repayBean.getRepayTotal());
                WalletRepayInfoDto.setRepayDate(getCurrentTime());
                WalletRepayInfoDto.setRepayInterest(removeComma(mPageBinding.etMoney.getText().toString()));
                WalletRepayInfoDto.setCardNumber(bankcardListBeanList.get(index).getCardNumber());
                WalletRepayInfoDto.setRepayAccount(bankcardListBeanList.get(index).getIssueBankName());
                WalletRepayInfoDto.setRepaymentTarget(0);
                final ABCRepayInterestInputBean WalletBean = new ABCRepayInterestInputBean();
                WalletBean.setRepayInfoDto(WalletRepayInfoDto);
                WalletBean.setRechargeMoney(repayBean.getRepayTotal());
                WalletBean.setBankCardNumber(bankcardListBeanList.get(index).getCardNumber());
                WalletBean.setPayPwd(password);
                WalletBean.setRepayType(1);
                PayBusinessManager.WalletPaye(this, WalletBean, new ResultsCallback() {
                    @Override
                    public void callback(boolean isOK, String o) {
                        if (isOK) {
                            Intent intent = new Intent(FLRepayAdvanceInterestActivity.this,FLRepaySuccessActivity.class);
                            intent.putExtra("orderId",o);
                            intent.putExtra("loanRecordIdList",(Serializable)loanRecordIdList);
                            intent.putExtra("flag",1);
                            intent.putExtra("money",repayBean.getRepayTotal());
                            startActivity(intent);
                        }else {
                            ToastUtil.show(FLRepayAdvanceInterestActivity.this,o);
                        }
                    }
                });
                break;
            default:
                // Reached when the bank name matches none of the three labels.
                ToastUtil.show(this,"暂不支持此种支付方式");
                break;
        }
    }

    private void getPayWay(){
        // Rebuilds the account list and the picker data from the card response. Both lists are
        // built in one pass over the same list, which keeps their indices aligned.
        BankcardBusinessManager.getBankcardList2(this, new ResultsCallback() {
            @Override
            public void callback(boolean isOK, String response) {
                if (isOK) {
                    bankcardListBeanList = JSON.parseArray(response, BankcardListBean.class);
                    receiveAccountBean = new ReceiveAccountBean();
                    receiveAccountBean.setCurrentSelect(bankAccountSelect);
                    receiveAccountBean.setDefaultImage(R.drawable.bank_card_default);
                    receiveAccountBean.setTitle("还款账户");
                    // For USERTYPE 0, the wallet goes in unusable just before the last card when
                    // the total exceeds the balance and cards exist; otherwise it goes in usable
                    // at the front. Example: balance 50, total 80, cards [A, B] gives [A, wallet,
                    // B]; total 30 gives [wallet, A, B].
                    if (walletBean != null && FLConsts.USERTYPE == 0){
                        if (repayBean != null && Double.parseDouble(repayBean.getRepayTotal()) > walletmoney && bankcardListBeanList.size() > 0) {
                            walletBean.setCanUse(0);
                            bankcardListBeanList.add(bankcardListBeanList.size()-1,walletBean);
                        }else {
                            walletBean.setCanUse(1);
                            bankcardListBeanList.add(0,walletBean);
                        }
                    }
                    List<ReceiveAccountBean.ItemBean> dataList = new ArrayList<>();
                    for (int i = 0; i < bankcardListBeanList.size(); i++) {
                        // The wallet row uses the wallet image and its label as title. Card rows
                        // are titled with the bank name and the last four digits, and each row is
                        // selectable only when canUse equals 1.
                        if(bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                            ReceiveAccountBean.ItemBean itemBean =  new ReceiveAccountBean.ItemBean(accountUrl,
                                    bankcardListBeanList.get(i).getIssueBankName(),
                                    getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),getNotNullStr(bankcardListBeanList.get(i).getReason()),bankcardListBeanList.get(i).getCanUse() == 1);
                            dataList.add(itemBean);
                        }else {
                            String title = getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                            ReceiveAccountBean.ItemBean itemBean =  new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(),
                                    title,
                                    getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),getNotNullStr(bankcardListBeanList.get(i).getReason()),bankcardListBeanList.get(i).getCanUse() == 1);
                            dataList.add(itemBean);
                        }

                    }
                    receiveAccountBean.setDataList(dataList);
                    reflushUI();
                }
            }
        });

    }

    /**
     * Fetches the balance, builds the wallet entry from it and then loads the card list. On either
     * error path a USERTYPE 0 user gets a zero-balance wallet entry, and getPayWay still runs so
     * the card list loads.
     */
    private void getWallet(){
        HashMap<String, Object> params = new HashMap<>();
        HttpManager.getInstance().doGet(this, getBalance, params, new RequestCallback() {
            @Override
            public void success(String s) {
                super.success(s);
                //  可用余额
                walletBean = new BankcardListBean();
                walletBean.setIssueBankName("钱包余额");
                walletBean.setTimeMessage("可用余额" + s + "元");
                // The response body is parsed directly as the balance number.
                walletmoney = Double.parseDouble(s);
                getPayWay();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额0.0元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                ToastUtil.show(FLRepayAdvanceInterestActivity.this,e.toString());
            }

            @Override
            public void onError(String s) {
                ToastUtil.show(FLRepayAdvanceInterestActivity.this,s);
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额0.0元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                super.onError(s);
            }
        });
    }

    /**
     * Joins the ids with commas and drops the trailing comma: ["11", "12"] gives "11,12". Returns
     * "" when StringUtils.isEmptyString reports the list empty.
     */
    private String getIds(List<String> idList) {
        if (StringUtils.isEmptyString(idList))
            return "";
        String idStr = "";
        for (int i = 0; i < idList.size(); i++) {
            idStr += idList.get(i) + ",";
        }
        return idStr.substring(0, idStr.length() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            pageBackFinish();
        }
    }

    private void pageBackFinish() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Draws the selected account row and can override canCommit, so it must run after the amount
     * logic in reflushUI. It does nothing until repayBean exists.
     */
    private void CheckPayWay(){
        if (repayBean == null) {
            return;
        }
        // Non-wallet users: the row shows the selected item's title, content, icon and state, and
        // the overdue button is hidden. canCommit stays as reflushUI set it.
        if (FLConsts.USERTYPE != 0) {
            mPageBinding.tvTitle
                    .setText(getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
            mPageBinding.tvContent.setVisibility(View.VISIBLE);
            mPageBinding.tvContent
                    .setText(getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
            mPageBinding.tvContent
                    .setVisibility(isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
            if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
                Picasso.with(this).load(R.drawable.icon_wallet_balance_2x)
                        .placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            }else {
                if (isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
                    Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())
                            .placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
                }
            }

            mPageBinding.tvState.setVisibility(View.VISIBLE);
            mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
            mPageBinding.btnRepayOverdue.setVisibility(View.GONE);
        }else {
            // For USERTYPE 0 with a loaded total, earlier wallet entries are removed, and the
            // wallet is put back usable at index 0 and the picker data rebuilt. Index 0 then
            // always means the wallet, whatever position getPayWay gave it.
            if (repayBean != null && !TextUtils.isEmpty(repayBean.getRepayTotal()) && bankcardListBeanList.size() > 0 && walletBean != null) {
                for (int i = 0; i < bankcardListBeanList.size(); i++) {
                    if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")){
                        bankcardListBeanList.remove(i);
                    }
                }
                walletBean.setCanUse(1);
                bankcardListBeanList.add(0,walletBean);
                List<ReceiveAccountBean.ItemBean> dataList = new ArrayList<>();
                for (int i = 0; i < bankcardListBeanList.size(); i++) {
                    if(bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                        ReceiveAccountBean.ItemBean itemBean =  new ReceiveAccountBean.ItemBean(accountUrl,
                                bankcardListBeanList.get(i).getIssueBankName(),
                                getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),getNotNullStr(bankcardListBeanList.get(i).getReason()),bankcardListBeanList.get(i).getCanUse() == 1);
                        dataList.add(itemBean);
                    }else {
                        String title = getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                        ReceiveAccountBean.ItemBean itemBean =  new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(),
                                title,
                                getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),getNotNullStr(bankcardListBeanList.get(i).getReason()),bankcardListBeanList.get(i).getCanUse() == 1);
                        dataList.add(itemBean);
                    }
                }
                receiveAccountBean.setDataList(dataList);
            }
            mPageBinding.tvTitle
                    .setText(getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
            mPageBinding.tvContent.setVisibility(View.VISIBLE);
            mPageBinding.tvContent
                    .setText(getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
            mPageBinding.tvContent
                    .setVisibility(isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
            if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
                Picasso.with(this).load(R.drawable.icon_wallet_balance_2x)
                        .placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
                // A wallet selection with too little balance shows the insufficient-balance state
                // and recharge link and blocks commit. Example: total "80.00" against a balance of
                // 50.0 blocks it.
                if (FLConsts.USERTYPE == 0 && Double.parseDouble(repayBean.getRepayTotal()) > walletmoney) {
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
                    // Otherwise commit depends only on the typed amount being a non-empty number.
                    if (isNotEmptyNumber(mPageBinding.etMoney.getText()))
                        canCommit = true;
                    else
                        canCommit = false;
                }
            }else {
                // For a card row, state, colors and canCommit are updated only when the row has an
                // image.
                if (isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
                    Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())
                            .placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
                    mPageBinding.tvState.setVisibility(View.VISIBLE);
                    mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
                    mPageBinding.tvRecharge.setVisibility(View.GONE);
                    mPageBinding.ivSelect.setVisibility(View.VISIBLE);
                    mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
                    mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
                    mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
                    if (isNotEmptyNumber(mPageBinding.etMoney.getText()))
                        canCommit = true;
                    else
                        canCommit = false;
                }
            }

            // Reapplies the commit button state, since canCommit may have changed above. The
            // overdue button shows only for a single record.
            mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
            mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
            mPageBinding.btnRepayOverdue.setVisibility(multiRepay ? View.GONE : View.VISIBLE);
        }


    }
}
