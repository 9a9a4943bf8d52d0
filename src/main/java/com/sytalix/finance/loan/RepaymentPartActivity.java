/*
 * Handles repaying a loan in one of three modes, chosen by the "type" string in the inherited
 * result bundle: PART, ABVANCE, or anything else, which is treated as overdue repayment. onCreate
 * either builds the ABVANCE form at once or first fetches repayment figures with request 0. The
 * reply is stored in fields and passed through handler to doSomethings, which inflates the form
 * for the current mode into ly_add. The form's watchers and dialogs check input, update money_txt
 * and switch bn on or off. Pressing bn checks again, confirms the pay password, shows the balance
 * dialog and submits with request 22.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.recharge.RechargeActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.DoubleTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.PayPasswordTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 部分还款 提前还款 逾期还款
 */

public class RepaymentPartActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{
    //部分还款
    EditText part_ed_money;
    /**
     * Text of part_ed_money just before each edit, captured in beforeTextChanged so
     * afterTextChanged can put it back when more than two decimals are typed.
     */
    String edNumber;
    TextView ad_yq, ad_lx;

    private RelativeLayout rlBankCost;
    private TextView txtBankCostFee;

    /**
     * Principal to prepay in ABVANCE mode; DecimalDialog fills it instead of the keyboard, and
     * sendHttp and onClick read it back as text.
     */
    TextView ad_ed_money;
    /**
     * Overdue-mode inputs for interest and principal; both feed the five-part sum shown in
     * money_txt and recomputed in onClick.
     */
    EditText yq_ed_lx_money, yq_ed_cropus_money;
    TextView total_interest, lx_yq_fee, no_total_money, yq_day, yq_lx_fee, znj, dq_deal, xsye;
    //部分还款 全额还款
    TextView money_txt, total_money, unit;
    /**
     * Rates from request 0, read only by the estimated-interest formula in the PART watcher.
     */
    String rate, cropRate, interestRate;

    /**
     * lyNum is shown whenever input enables bn and hidden again when the relevant field is
     * emptied.
     */
    LinearLayout ly_add, ly_lx, lyNum;
    /**
     * findView attaches no listener to bn, so it stays inert until a form setup or watcher calls
     * setOnClickListener(this).
     */
    Button bn;

    /**
     * Mutable: set from all_repay_money by request 0 or 1, overwritten in onClick with the amount
     * actually being paid, and sent as "amount" on submit.
     */
    String amount = "0";//应还金额
    /**
     * Unchanged copy of all_repay_money from request 0; PART code resets amount from it before
     * every check so an earlier submitted value does not carry over.
     */
    String allRepayMoney = "0";//允许还款的额度值
    /**
     * Remaining principal in ABVANCE mode, taken from the bundle's "money"; it caps the prepayment
     * and drives the remaining-principal display.
     */
    String cropus = "0";//本金
    /**
     * Only the ABVANCE branch of onClick changes this; in the other modes it stays "0", so amount
     * + repayMoney in the dialogs and success bundle equals amount alone.
     */
    String repayMoney = "0";

    /**
     * Filled by request 0 in onSuccess and read by the PART and overdue setups, so initData must
     * not run for those modes before that reply arrives.
     */
    String dhlx, dhbj, yqlxznj, yqbjznj, yqbjlx, expire_time, more_money, less_money;
    // 还款类型 type: PART 部分还款  ABVANCE 提前还款  其他为逾期还款

    RelativeLayout ryBn;

    /**
     * Marker inside ryBn that setAmation animates and that is made visible when the principal
     * dialog opens.
     */
    TextView edGb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_repayment_part);
        findView();
        //提前还款直接显示 其他类型先请求还款数据
        if ("ABVANCE".equals(result.getString("type"))) {
            // The ABVANCE data request needs a principal amount, so the form is built first and
            // request 1 is sent only after the user enters one.
            initData(result.getString("type"));
        } else {
            // Request 0 fetches the repayment figures; doSomethings builds the form when they
            // arrive.
            sendHttp();
        }
    }


    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_repayment);
        // The right title action routes back to onClick, which shows the explanation dialog.
        titleView.setRight(R.string.activity_repayment_explain, this);

        lyNum = (LinearLayout) findViewById(R.id.lyNum);
        ly_add = (LinearLayout) findViewById(R.id.ly_add);

        money_txt = (TextView) findViewById(R.id.money_txt);

        xsye = (TextView) findViewById(R.id.xsye);

        bn = (Button) findViewById(R.id.bn);

        // xsye is handed to the balance request; showBalance later reads xsye's tag as the balance
        // text for the confirmation dialog.
        PayPasswordTool.sendBalanceHttp(this, xsye);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == titleView.getRightId()) {
            View byView = LayoutInflater.from(this).inflate(R.layout.dialog_repayment_introduce, null);
            DialogTool.KnowDialog(this, byView);
        }

        if (v.getId() == bn.getId()) {

            //未设置支付密码时提示
            if (app.getUserBean().getIsPayPwd().equals("0")) {
                // Local flag check first; the server-side check in JudgeIsHasSetPwd runs only
                // after the amounts below pass.
                DialogTool.passwordDialog(this);
                return;
            }

            //校验值

            if ("PART".equals(result.getString("type"))) {
                // Checks run against the full allowed amount, not amount minus dhbj. Example with
                // allRepayMoney 1000 and less_money 80.00: entering 1200 fails the maximum, 50
                // fails the minimum, and 300 passes and becomes amount "300".
                amount = allRepayMoney;
                if (TextUtils.isEmpty(part_ed_money.getText().toString().trim())) {
                    BaseTool.toMSG(this, "\u8bf7\u8f93\u5165\u8fd8\u6b3e\u91d1\u989d");
                    return;
                }
                if (BaseTool.isNumtoDouble(part_ed_money.getText().toString().trim()) > BaseTool.isNumtoDouble(amount)) {
                    BaseTool.toMSG(this, "\u8fd8\u6b3e\u91d1\u989d\u4e0d\u80fd\u5927\u4e8e\u5e94\u8fd8\u989d\u5ea6");
                    return;
                }

                if (BaseTool.isNumtoDouble(part_ed_money.getText().toString().trim()) < BaseTool.isNumtoDouble(less_money)) {
                    BaseTool.toMSG(this, "\u5e94\u5927\u4e8e\u6700\u5c0f\u8fd8\u6b3e\u91d1\u989d" + less_money + "\u5143");
                    return;
                }

                amount = part_ed_money.getText().toString().trim();
            } else if ("ABVANCE".equals(result.getString("type"))) {
                if (TextUtils.isEmpty(ad_ed_money.getText().toString().trim())) {
                    BaseTool.toMSG(this, "\u8bf7\u8f93\u5165\u8fd8\u6b3e\u672c\u91d1");
                    return;
                }
                // The principal goes out as payCorpus, while amount keeps the all_repay_money
                // value from request 1.
                repayMoney = ad_ed_money.getText().toString().trim();
            } else {
                // Amount is the three fees plus the typed interest and principal, at two places,
                // computed before the principal check. Example: 3 + 5 + 2 + 40 + 200 = 250.00. A
                // principal of 250 would still be rejected below, because 250 % 100 = 50.
                amount = DoubleTool.formatDouble(DoubleTool.add(
                        BaseTool.isNumtoDouble(yqlxznj),
                        DoubleTool.isNumtoDouble(yqbjlx),
                        DoubleTool.isNumtoDouble(yqbjznj),
                        DoubleTool.isNumtoDouble(yq_ed_lx_money.getText().toString().trim()),
                        DoubleTool.isNumtoDouble(yq_ed_cropus_money.getText().toString().trim())), 2, true);
                if (DoubleTool.isNumtoDouble(yq_ed_cropus_money.getText().toString().trim()) % 100 != 0) {
                    BaseTool.toMSG(this, "\u8fd8\u6b3e\u672c\u91d1\u5fc5\u987b\u662f100\u7684\u6574\u6570\u500d");
                    return;
                }
            }

            // Payment continues only after the server confirms a pay password exists.
            JudgeIsHasSetPwd();
        }
    }


    //还款确认对话框 可充值或输入密码还款
    private void showBalance() {
        // The total shown is amount + repayMoney next to the balance from xsye's tag. Flag 0 opens
        // recharge; any other flag asks for the password, which goes to sendSubmitHttp.
        DialogTool.empLoanToRepaymentDialog(
                this,
                DoubleTool.formatDouble(DoubleTool.add(
                        DoubleTool.isNumtoDouble(amount), DoubleTool.isNumtoDouble(repayMoney)), 2, true), xsye.getTag().toString(), new DialogTool.DComplete() {
            @Override
            public void sucess(int flag) {
                if (flag == 0) {//充值
                    setIntent(RechargeActivity.class, null);
                } else {//立即还款
                    DialogTool.PasswordDialog(RepaymentPartActivity.this, true, "\u8fd8\u6b3e\u91d1\u989d" + DoubleTool.formatDouble(DoubleTool.add(
                            DoubleTool.isNumtoDouble(amount), DoubleTool.isNumtoDouble(repayMoney)), 2, true) + "\u5143", new DialogTool.DPComplete() {
                        @Override
                        public void sucess(String pwd) {
                            sendSubmitHttp(pwd);
                        }
                    });
                }
            }
        });
    }

    /**
     *
     * @param flag
     *  还款类型
     *  PART     部分还款
     *  ABVANCE  提前还款
     *  其他     逾期还款
     */
    private void initData(String flag) {
        // Each branch inflates a mode-specific layout, binds its views to fields and appends it to
        // ly_add; a second call would append a second form.
        View moreView = null;
        if ("PART".equals(flag)) {
            moreView = LayoutInflater.from(this).inflate(R.layout.finance_repayment_part_item, null);
            setViewPartAndAll(moreView);
            ly_add.addView(moreView);
        } else if ("ABVANCE".equals(flag)) {
            moreView = LayoutInflater.from(this).inflate(R.layout.finance_repayment_advance_item, null);
            setViewAdvance(moreView);
            ly_add.addView(moreView);
        } else {
            moreView = LayoutInflater.from(this).inflate(R.layout.finance_repayment_yq_item, null);
            setViewDelay(moreView);
            ly_add.addView(moreView);
        }
    }

    private void setViewPartAndAll(View moreView) {
        // Example: amount 1000 and dhbj 600 prefill the field with 400.00. The label shows the
        // same figure, plus a minimum-amount suffix when less_money is above 0.
        money_txt.setText(BaseTool.getSaveTwo(amount));
        part_ed_money = (EditText) moreView.findViewById(R.id.ed_money);

        part_ed_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(amount)), Double.valueOf(DoubleTool.isNumtoDouble(dhbj))), 2, true));
        TextView lessmoey = (TextView) moreView.findViewById(R.id.total_money);
        String lessTxt = DoubleTool.isNumtoDouble(less_money) > 0 ? ",\u81f3\u5c11\u5e94\u8fd8" + BaseTool.getSaveTwo(less_money) + "\u5143" : "";
        lessmoey.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(amount)), Double.valueOf(DoubleTool.isNumtoDouble(dhbj))), 2, true) + "\u5143" + lessTxt);

        // When nothing remains above dhbj, the field is locked and bn never gets a listener in
        // this mode.
        if (DoubleTool.sub(DoubleTool.isNumtoDouble(amount), DoubleTool.isNumtoDouble(dhbj)) <= 0) {
            part_ed_money.setEnabled(false);
            part_ed_money.setFocusableInTouchMode(false);
            part_ed_money.setFocusable(false);
        } else {
            LinearLayout ly = (LinearLayout) moreView.findViewById(R.id.ly);
            TextView no_money_txt = (TextView) moreView.findViewById(R.id.no_money_txt);
            TextView yg_rate = (TextView) moreView.findViewById(R.id.yg_rate);
            // The prefill is compared against each zero format, so bn is enabled only for a
            // nonzero prefilled amount.
            if (!"0".equals(part_ed_money.getText().toString().trim())
                    && !"0.0".equals(part_ed_money.getText().toString().trim())
                    && !"0.00".equals(part_ed_money.getText().toString().trim())) {
                bn.setBackgroundResource(R.drawable.button_bk);
                bn.setOnClickListener(this);
            } else {
                bn.setBackgroundResource(R.drawable.un_button_bk);
                bn.setOnClickListener(null);
            }


            part_ed_money.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    edNumber = "" + s;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // amount is reset on every edit because onClick may have replaced it with an
                    // earlier typed value.
                    amount = allRepayMoney;
                    if (TextUtils.isEmpty(part_ed_money.getText().toString().trim())) {
                        lyNum.setVisibility(View.GONE);
                        bn.setBackgroundResource(R.drawable.un_button_bk);
                        bn.setOnClickListener(null);
                    } else {
                        //这里需要对 part_ed_money 进行预先处理 第一步 保留两位小数点 第二步 选择判断金额大小
                        String noFormat = s.toString();
                        // Example: "12.345" has its point at index 2 and length 6, so afterResult
                        // = 6 - 2 - 1 = 3 and the field reverts to edNumber. That setText runs
                        // this watcher again with the restored text, hence the return.
                        if (noFormat.contains(".")) {
                            int indexPoint = noFormat.indexOf(".");
                            int afterResult = noFormat.length() - indexPoint - 1;
                            if (afterResult > 2) {
                                part_ed_money.setText(edNumber);
                                part_ed_money.setSelection(part_ed_money.getText().toString().length());
                                return;
                            }
                        }

                        lyNum.setVisibility(View.VISIBLE);
                        bn.setBackgroundResource(R.drawable.button_bk);
                        bn.setOnClickListener(RepaymentPartActivity.this);

                        // Clamp: with amount 1000 and dhbj 600, typing 450 exceeds 400, so a toast
                        // shows and the field is reset to 400.00; that setText re-enters this
                        // watcher with the clamped value.
                        double allMax = DoubleTool.sub(DoubleTool.isNumtoDouble(amount), DoubleTool.isNumtoDouble(dhbj));
                        if (allMax < DoubleTool.isNumtoDouble(part_ed_money.getText().toString().trim())) {
                            BaseTool.toMSG(RepaymentPartActivity.this, "\u6700\u5927\u8fd8\u6b3e\u5229\u606f\u4e3a" + DoubleTool.formatDouble(DoubleTool.sub(DoubleTool.isNumtoDouble(amount), DoubleTool.isNumtoDouble(dhbj)), 2, true));
                            part_ed_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(amount)), Double.valueOf(DoubleTool.isNumtoDouble(dhbj))), 2, true));
                            part_ed_money.setSelection(part_ed_money.getText().toString().length());
                        }

                        ly.setVisibility(View.VISIBLE);
                        // Remaining = amount - dhbj - entered; for example 1000 - 600 - 150 =
                        // 250.00.
                        no_money_txt.setText("\u672a\u8fd8\u6b3e\u989d\u5ea6" + DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(amount)), Double.valueOf(DoubleTool.isNumtoDouble(dhbj)), Double.valueOf(DoubleTool.isNumtoDouble(part_ed_money.getText().toString().trim()))), 2, true) + "\u5143");

                        //预估利息
                        double interestA = DoubleTool.divide(2, true, DoubleTool.mul(DoubleTool.isNumtoDouble(dhbj), DoubleTool.add(DoubleTool.isNumtoDouble(cropRate), DoubleTool.isNumtoDouble(rate))), 360);
                        double interestB = DoubleTool.divide(2, true, DoubleTool.mul(DoubleTool.sub(DoubleTool.isNumtoDouble(amount),
                                DoubleTool.isNumtoDouble(dhbj), DoubleTool.isNumtoDouble(more_money) /**减去费用*/, DoubleTool.isNumtoDouble(part_ed_money.getText().toString().trim())),
                                DoubleTool.isNumtoDouble(interestRate)), 360);
                        String interest = DoubleTool.formatDouble(DoubleTool.add(interestA, interestB), 2, true);

                        yg_rate.setText("\u9884\u4f30\u6bcf\u65e5\u903e\u671f\u5229\u606f" + interest + "\u5143");

                        // money_txt follows the typed amount, not the allowed maximum.
                        money_txt.setText(BaseTool.getSaveTwo(part_ed_money.getText().toString().trim()));
                    }
                }
            });
        }
    }

    //提前还款
    private void setViewAdvance(View moreView) {
        cropus = result.getString("money");
        unit = (TextView) moreView.findViewById(R.id.unit);
        total_money = (TextView) moreView.findViewById(R.id.total_money);
        ad_ed_money = (TextView) moreView.findViewById(R.id.ed_money);
        dq_deal = (TextView) moreView.findViewById(R.id.dq_deal);
        ad_lx = (TextView) moreView.findViewById(R.id.ad_lx);
        ad_yq = (TextView) moreView.findViewById(R.id.ad_yq);

        ryBn = (RelativeLayout) moreView.findViewById(R.id.ryBn);
        edGb = (TextView) moreView.findViewById(R.id.edGb);

        //剩余本金
        total_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(cropus)), Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim()))), 2, true) + "\u5143");

        ryBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setAmation();
                edGb.setVisibility(View.VISIBLE);
                // DecimalDialog is given ad_ed_money, and its callback receives the entered text
                // as pwd.
                DialogTool.DecimalDialog(RepaymentPartActivity.this, "\u8bf7\u8f93\u5165\u6570\u5b57", ad_ed_money, new DialogTool.DPComplete() {
                    @Override
                    public void sucess(String pwd) {
                        if (TextUtils.isEmpty(pwd)) {
                            BaseTool.toMSG(RepaymentPartActivity.this, "\u8bf7\u8f93\u5165\u6570\u5b57");
                            return;
                        }
                        // Example with cropus 5000: 6000 is rejected here, 1200 passes the
                        // multiple-of-100 test and sends request 1, and 1250 is rejected and
                        // clears the figures.
                        if (DoubleTool.isNumtoDouble(pwd) > DoubleTool.isNumtoDouble(cropus)) {
                            BaseTool.toMSG(RepaymentPartActivity.this, "\u63d0\u524d\u8fd8\u6b3e\u672c\u91d1\u4e0d\u80fd\u8d85\u8fc7" + cropus + "\u5143");
                            return;
                        }

                        if (DoubleTool.isNumtoDouble(pwd) % 100 == 0) {
                            // sendHttp reads ad_ed_money, so the dialog must already have written
                            // the value there.
                            sendHttp();
                            lyNum.setVisibility(View.VISIBLE);
                            bn.setBackgroundResource(R.drawable.button_bk);
                            bn.setOnClickListener(RepaymentPartActivity.this);
                        } else {
                            BaseTool.toMSG(RepaymentPartActivity.this, "\u8f93\u5165\u6570\u5b57\u5fc5\u987b\u662f100\u7684\u6574\u6570\u500d");
                            ad_ed_money.setText("");
                            dq_deal.setText("");
                            ad_lx.setText("");
                            ad_yq.setText("");
                            money_txt.setText("");
                        }
                    }
                });
            }
        });
    }

    //逾期还款
    private void setViewDelay(View moreView) {

        yq_ed_lx_money = (EditText) moreView.findViewById(R.id.ed_lx_money);
        yq_ed_cropus_money = (EditText) moreView.findViewById(R.id.ed_cropus_money);

        total_interest = (TextView) moreView.findViewById(R.id.total_interest);
        lx_yq_fee = (TextView) moreView.findViewById(R.id.lx_yq_fee);
        no_total_money = (TextView) moreView.findViewById(R.id.no_total_money);
        yq_day = (TextView) moreView.findViewById(R.id.yq_day);
        yq_lx_fee = (TextView) moreView.findViewById(R.id.yq_lx_fee);
        znj = (TextView) moreView.findViewById(R.id.znj);

        ly_lx = (LinearLayout) moreView.findViewById(R.id.ly_lx);

        // Principal is locked by default. It unlocks only when dhlx is 0, which also hides the
        // interest row, or when the interest watcher sees interest equal to dhlx.
        yq_ed_cropus_money.setFocusable(false);
        yq_ed_cropus_money.setFocusableInTouchMode(false);
        yq_ed_cropus_money.setEnabled(false);
        //只有当"DhLx"为0 本金可以输入
        if (DoubleTool.isNumtoDouble(dhlx) == 0) {
            yq_ed_cropus_money.setFocusable(true);
            yq_ed_cropus_money.setFocusableInTouchMode(true);
            yq_ed_cropus_money.setEnabled(true);
            ly_lx.setVisibility(View.GONE);
        }

        // total_interest is dhlx minus typed interest and no_total_money is dhbj minus typed
        // principal; both are set only here, at setup.
        total_interest.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(dhlx)), Double.valueOf(DoubleTool.isNumtoDouble(yq_ed_lx_money.getText().toString().trim()))), 2, true) + "\u5143");
        lx_yq_fee.setText(DoubleTool.formatDouble(DoubleTool.isNumtoDouble(yqlxznj), 2, true) + "\u5143");

        no_total_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(dhbj)), Double.valueOf(DoubleTool.isNumtoDouble(yq_ed_cropus_money.getText().toString().trim()))), 2, true) + "\u5143");

        // 只有日期时补全时间部分
        if (!BaseTool.isValidDate(expire_time, "yyyy-MM-dd HH:mm:ss")) {
            // A bare date gets a midnight time so it matches the full pattern checked above.
            expire_time += " 00:00:00";
        }
        // Days overdue are the negated BaseTool.getNumHuors result divided by 1440 and truncated
        // to int; for example -4320 gives 3.
        int numHuors = (int) (-1 * (BaseTool.getNumHuors(expire_time)) / 1440);
        yq_day.setText(numHuors + "\u5929");
        yq_lx_fee.setText(BaseTool.getSaveTwo(yqbjlx) + "\u5143");
        znj.setText(BaseTool.getSaveTwo(yqbjznj) + "\u5143");

        // The interest watcher exists only when interest is outstanding.
        if (DoubleTool.isNumtoDouble(dhlx) != 0) {

            yq_ed_lx_money.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(yq_ed_lx_money.getText().toString().trim())) {
                        lyNum.setVisibility(View.GONE);
                        bn.setBackgroundResource(R.drawable.un_button_bk);
                        bn.setOnClickListener(null);
                    } else {
                        lyNum.setVisibility(View.VISIBLE);
                        bn.setBackgroundResource(R.drawable.button_bk);
                        bn.setOnClickListener(RepaymentPartActivity.this);

                        // Interest above dhlx is replaced with dhlx; that setText runs this
                        // watcher again with the capped value.
                        if (DoubleTool.isNumtoDouble(dhlx) < DoubleTool.isNumtoDouble(yq_ed_lx_money.getText().toString().trim())) {
                            yq_ed_lx_money.setText(dhlx);
                            yq_ed_lx_money.setSelection(yq_ed_lx_money.getText().toString().length());
                            BaseTool.toMSG(RepaymentPartActivity.this, "\u8fd8\u6b3e\u5229\u606f\u6700\u5927\u4e3a" + dhlx + "\u5143");
                        }
                        money_txt.setText(DoubleTool.formatDouble(DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(yqlxznj)), Double.valueOf(DoubleTool.isNumtoDouble(yqbjlx)), Double.valueOf(DoubleTool.isNumtoDouble(yqbjznj)), Double.valueOf(DoubleTool.isNumtoDouble(yq_ed_lx_money.getText().toString().trim())), Double.valueOf(DoubleTool.isNumtoDouble(yq_ed_cropus_money.getText().toString().trim()))), 2, true));

                        // Exact double equality: with dhlx 40, typing 40 unlocks the principal,
                        // while 39.5 keeps it locked.
                        if (DoubleTool.isNumtoDouble(dhlx) ==
                                DoubleTool.isNumtoDouble(yq_ed_lx_money.getText().toString().trim())) {
                            yq_ed_cropus_money.setFocusable(true);
                            yq_ed_cropus_money.setFocusableInTouchMode(true);
                            yq_ed_cropus_money.setEnabled(true);
                        } else {
                            yq_ed_cropus_money.setFocusable(false);
                            yq_ed_cropus_money.setFocusableInTouchMode(false);
                            yq_ed_cropus_money.setEnabled(false);
                        }
                    }
                }
            });
        }

        yq_ed_cropus_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //只有当"DhLx"为0 本金可以输入
                if (DoubleTool.isNumtoDouble(dhlx) == 0 &&
                        TextUtils.isEmpty(yq_ed_cropus_money.getText().toString().trim())) {
                    lyNum.setVisibility(View.GONE);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                    bn.setOnClickListener(null);
                } else {
                    lyNum.setVisibility(View.VISIBLE);
                    bn.setBackgroundResource(R.drawable.button_bk);
                    bn.setOnClickListener(RepaymentPartActivity.this);

                    // Principal above dhbj is replaced with dhbj and the watcher runs again with
                    // that value.
                    if (DoubleTool.isNumtoDouble(dhbj) < DoubleTool.isNumtoDouble(yq_ed_cropus_money.getText().toString().trim())) {
                        yq_ed_cropus_money.setText(dhbj);
                        yq_ed_cropus_money.setSelection(yq_ed_cropus_money.getText().toString().length());
                        BaseTool.toMSG(RepaymentPartActivity.this, "\u8fd8\u6b3e\u672c\u91d1\u6700\u5927\u4e3a" + dhbj + "\u5143");
                    }
                    money_txt.setText(DoubleTool.formatDouble(DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(yqlxznj)), Double.valueOf(DoubleTool.isNumtoDouble(yqbjlx)), Double.valueOf(DoubleTool.isNumtoDouble(yqbjznj)), Double.valueOf(DoubleTool.isNumtoDouble(yq_ed_lx_money.getText().toString().trim())), Double.valueOf(DoubleTool.isNumtoDouble(yq_ed_cropus_money.getText().toString().trim()))), 2, true));
                }
            }
        });
    }

    private void setAmation() {
        AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.alpha_circle);
        edGb.startAnimation(alphaAnimation);
    }

    // result.getString("userLoanId") 这个值应该是穿过来的参数

    private void sendHttp() {
        // ABVANCE sends the typed principal as prepay_corpus with request code 1; the other modes
        // use request code 0, which onSuccess parses.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("userLoanId", result.getString("userLoanId"));

        //提前还款
        if ("ABVANCE".equals(result.getString("type"))) {
            if (TextUtils.isEmpty(ad_ed_money.getText().toString().trim())) {
                BaseTool.toMSG(this, "\u8bf7\u8f93\u5165\u63d0\u524d\u8fd8\u6b3e\u672c\u91d1");
            }
            builder.add("prepay_corpus", ad_ed_money.getText().toString().trim());
            HttpTool.sendHttp(this, 1, "\u83b7\u53d6\u4e2d", G.address + G.getTqRepayInfo, builder, this);
        } else {
            HttpTool.sendHttp(this, 0, "\u83b7\u53d6\u4e2d", G.address + G.getLxRepayInfo, builder, this);
        }
    }


    /**
     * Submits amount, repayMoney as payCorpus and the password; request code 22 leads to the
     * success branch in doSomethings.
     */
    private void sendSubmitHttp(String edPw) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("amount", amount);
        builder.add("payCorpus", repayMoney);
        builder.add("userLoanId", result.getString("userLoanId"));
        builder.add("password", edPw);
        HttpTool.sendHttp(this, 22, "\u83b7\u53d6\u4e2d", G.address + G.saveLxRepay, builder, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int requestCode, String rsp) {
        // Request 0 fills the fields that the PART and overdue setups read; the form itself is
        // built later, through handler.
        if (requestCode == 0) {
            //DhLx 待还利息  DhBj 待还本金 YqlxZnj逾期滞纳金 YqbjZnj逾期本金滞纳金 yqbjLx 已逾期利息
            dhlx = BaseTool.filterStr(GsonTool.getValue(rsp, "dhlx"), ",");
            dhbj = BaseTool.filterStr(GsonTool.getValue(rsp, "dhbj"), ",");
            yqlxznj = GsonTool.getValue(rsp, "yqlxznj");
            yqbjznj = GsonTool.getValue(rsp, "yqbjznj");
            yqbjlx = GsonTool.getValue(rsp, "yqbjlx");


            // amount and allRepayMoney start equal; only amount changes afterwards.
            amount = GsonTool.getValue(rsp, "all_repay_money");//允许还款的额度值
            allRepayMoney = amount;
            cropRate = GsonTool.getValue(rsp, "cropRate");
            interestRate = GsonTool.getValue(rsp, "interestRate");
            expire_time = GsonTool.getValue(rsp, "expire_time");

            // Minimum = less_money - more_money, both read straight from rsp before the more_money
            // field is assigned; for example 100 - 20 = 80.00.
            less_money = DoubleTool.formatDouble(DoubleTool.sub(DoubleTool.isNumtoDouble(GsonTool.getValue(rsp, "less_money")),
                    DoubleTool.isNumtoDouble(GsonTool.getValue(rsp, "more_money"))), 2, true);


            more_money = GsonTool.getValue(rsp, "more_money");//不允许还款的费用

            rate = GsonTool.getValue(rsp, "rate");

            // Views are built in doSomethings under what 0, not here.
            handler.sendEmptyMessage(0);
        }
        if (requestCode == 1) {
            //提前还款
            Message message = new Message();
            message.what = 1;
            message.obj = rsp;
            handler.sendMessage(message);
        }

        if (requestCode == 22) {
            handler.sendEmptyMessage(22);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            // The PART and overdue forms are built only after request 0's fields are set.
            initData(result.getString("type"));
        }
        if (msg.what == 1) {

            // Fills the ABVANCE form. The overdue figure is yqbjznj + yqbjlx + yqlxznj, amount
            // becomes all_repay_money, and money_txt shows principal + amount; for example 1200 +
            // 35.5 = 1235.50.
            dq_deal.setText(GsonTool.getValue(msg.obj.toString(), "dead_line") + "\u5929");
            ad_lx.setText(BaseTool.getSaveTwo(GsonTool.getValue(msg.obj.toString(), "dhlx")) + "\u5143");
            ad_yq.setText(DoubleTool.formatDouble(DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "yqbjznj"))), Double.valueOf(DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "yqbjlx"))), Double.valueOf(DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "yqlxznj")))), 2, true) + "\u5143");
            amount = GsonTool.getValue(msg.obj.toString(), "all_repay_money");
            money_txt.setText(DoubleTool.formatDouble(DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim())), Double.valueOf(DoubleTool.isNumtoDouble(amount))), 2, true));

            //剩余本金
            total_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(cropus)), Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim()))), 2, true) + "\u5143");

        }
        if (msg.what == 22) {
            Bundle bundle = new Bundle();
            bundle.putString("id", result.getString("userLoanId"));
            // The amount passed on is amount + repayMoney, matching what the confirmation dialog
            // showed.
            bundle.putString("money", DoubleTool.formatDouble(DoubleTool.add(DoubleTool.isNumtoDouble(amount), DoubleTool.isNumtoDouble(repayMoney)), 2, true));
            setIntent(RepaymentSuccessActivity.class, bundle);
            // Only repayMoney is taken off the cached unpaid amount; for example 5000 - 1200 =
            // 3800.00. In modes other than ABVANCE, 0 is subtracted.
            app.getUserBean().setNoLoanMoney(DoubleTool.formatDouble(DoubleTool.sub(DoubleTool.isNumtoDouble(app.getUserBean().getNoLoanMoney()), DoubleTool.isNumtoDouble(repayMoney)), 2, true));
            finish();
        }
    }


    /**
     * 判断是否已设置支付密码 未设置则去设置
     */
    private void JudgeIsHasSetPwd() {
        // Uses request code 0 with its own callback, so the reply does not reach this activity's
        // onSuccess; dialogs are opened through runOnUiThread.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        HttpTool.sendHttp(this, 0, G.address + G.judgePayPwd, builder, new HttpTool.HttpResult() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(int requestCode, final String rsp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String pass = GsonTool.getValue(rsp, "flag");
                        LogUtil.d("\u652f\u4ed8\u5bc6\u7801\u9a8c\u8bc1\u503c:" + pass);//0 未设置
                        // Flag "0" offers to open ForgetTradePwActivity in "set" mode; any other
                        // value goes on to the balance confirmation.
                        if ("0".equals(pass)) {
                            DialogTool.ComDialog(RepaymentPartActivity.this, "\u8bf7\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801", new DialogTool.DPComplete() {
                                @Override
                                public void sucess(String pwd) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("flag", "set");
                                    setIntent(ForgetTradePwActivity.class, bundle);
                                }
                            });
                        } else {
                            showBalance();
                        }
                    }
                });
            }
        });

    }
}
