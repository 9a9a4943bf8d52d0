/*
 * Runs a loan repayment screen where the user enters a whole-number principal, sees the resulting
 * total and submits it with a payment password. The "type" value in result picks one of two flows.
 * For "ABVANCE", the entry item is shown at once and each accepted entry is priced by a request
 * that carries payCorpus. Otherwise an interest request runs first, the item appears when its
 * reply arrives, and totals are summed on the device. Replies tagged 0, 1 and 22 reach onSuccess,
 * which forwards them by flag to the handler so that doSomethings updates the views; the
 * service-charge display, the charge amount and the password check use their own callbacks.
 * Submitting runs in order: password-set check, balance dialog, password dialog, then the save
 * request, whose reply opens the success screen.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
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
 * 部分还款界面
 */
public class RepaymentCorpusPartActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    /**
     * Apart from money_txt and xsye, these views live in the inflated advance item and stay null
     * until setViewAdvance runs.
     */
    TextView unit, total_money, dq_deal, ad_lx, ad_yq, money_txt, xsye;
    TextView ad_ed_money;
    LinearLayout lyNum, ly_add;
    RelativeLayout ryBn;
    /**
     * Filled from the flag 0 interest reply; dhlx and dhbj are passed through BaseTool.filterStr
     * with a comma before being stored.
     */
    String dhlx, dhbj, yqlxznj, yqbjznj, yqbjlx, cropRate, interestRate, expire_time, rate;
    Button bn;
    /**
     * amount is what gets sent as "amount" on submit. It is overwritten by the flag 0 reply, by
     * flag 1 handling and by the non-advance button click, so its meaning depends on which ran
     * last.
     */
    String amount = "0", repayMoney = "0";                  //repayMoney 本次还款金额(本金)
    /**
     * Principal taken from result's "money"; it caps the entered amount and is the base for the
     * remaining balance shown in total_money.
     */
    String cropus = "0";                                    //本金
    TextView edGb;
    private RelativeLayout rlBankCost, rlWarn;
    private TextView txtBankCostFee;
    private ImageView imgExplain;
    /**
     * Set by the getServiceCharge reply and sent on submit only when inAdvance is "1".
     */
    private String serviceCharge = "0";
    /**
     * Stays null until the showServiceCharge reply arrives; "1" shows the bank cost and warning
     * rows and adds the charge to totals.
     */
    private String inAdvance;
    /**
     * HTML text from the showServiceCharge reply, shown when the explain icon is tapped.
     */
    private String remark;
    /**
     * Tags passed to HttpTool; the charge callback checks FLAG_SERVICE_CHARGE before using a
     * reply.
     */
    private static final int FLAG_SERVICE_CHARGE = 111;
    private static final int FLAG_BALANCE = 222;
    private static final int FLAG_SHOW_SERVICE_CHARGE = 333;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_repayment_part);
        // findView already starts the service-charge display and balance requests, so their
        // replies can arrive before or after the entry item exists.
        findView();
        // The advance flow needs no interest figures up front; the other flow builds the item only
        // after the flag 0 reply, in doSomethings.
        if ("ABVANCE".equals(result.getString("type"))) {
            initData();
        } else {
            sendHttp();
        }

    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_repayment);
        titleView.setRight(R.string.activity_repayment_explain, this);
        lyNum = (LinearLayout) findViewById(R.id.lyNum);
        ly_add = (LinearLayout) findViewById(R.id.ly_add);
        money_txt = (TextView) findViewById(R.id.money_txt);
        xsye = (TextView) findViewById(R.id.xsye);
        bn = (Button) findViewById(R.id.bn);
        // The callback for this request runs later, so it checks whether the item views exist
        // before touching them.
        sendShowServiceChargeHttp();
        PayPasswordTool.sendBalanceHttp(this, xsye);
    }

    @Override
    public void onClick(View v) {
        // imgExplain is null until the item is inflated; checking it first keeps clicks from other
        // views working before then.
        if (imgExplain != null && v.getId() == imgExplain.getId()) {
            DialogTool.bankFeeDialog(this, Html.fromHtml(remark));
        }
        if (v.getId() == titleView.getRightId()) {
            DialogTool.KnowDialog(this, LayoutInflater.from(this).inflate(R.layout.dialog_repayment_introduce, null));
        }
        if (v.getId() == bn.getId()) {
            // In the advance flow, amount is not recomputed here and keeps the value set when the
            // flag 1 reply was handled.
            if ("ABVANCE".equals(result.getString("type"))) {
                if (TextUtils.isEmpty(ad_ed_money.getText().toString().trim())) {
                    BaseTool.toMSG(this, "请输入还款本金");
                    return;
                } else {
                    repayMoney = ad_ed_money.getText().toString().trim();
                }
            } else {
                // Outside the advance flow, the amount submitted is the interest parts plus the
                // entered principal. repayMoney takes the entered principal.
                repayMoney = ad_ed_money.getText().toString().trim();
                amount = DoubleTool.formatDouble(DoubleTool.add(DoubleTool.isNumtoDouble(dhlx), DoubleTool.isNumtoDouble(yqlxznj), DoubleTool.isNumtoDouble(yqbjlx), DoubleTool.isNumtoDouble(yqbjznj), DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim())), 2, true);
            }
            // Nothing is sent here; submission goes on only through the password-check callback,
            // then showBalance and the password dialog.
            JudgeIsHasSetPwd();

        }
    }

    private void showBalance() {
        // The dialog gets the displayed total and the balance held in xsye's tag; flag 0 leads to
        // recharge, any other flag to the password prompt.
        DialogTool.empLoanToRepaymentDialog(this, money_txt.getText().toString().trim(), xsye.getTag().toString(), new DialogTool.DComplete() {
            @Override
            public void sucess(int flag) {
                if (flag == 0) {
                    setIntent(RechargeActivity.class, null);
                } else {
                    // The entered password goes straight to sendSubmitHttp, which sends amount and
                    // repayMoney as they stand at that moment.
                    DialogTool.PasswordDialog(RepaymentCorpusPartActivity.this, true, "还款金额" + money_txt.getText().toString().trim() + "元", new DialogTool.DPComplete() {
                        @Override
                        public void sucess(String pw) {
                            sendSubmitHttp(pw);
                        }
                    });
                }
            }
        });
    }

    /**
     * 提前还款默认里面条目
     */

    private void initData() {
        // A new item is inflated on each call, and setViewAdvance rebinds every item field to it.
        View view = LayoutInflater.from(this).inflate(R.layout.finance_repayment_advance_item, null);
        setViewAdvance(view);
        ly_add.addView(view);
    }


    /**
     * 设置提前还款里面内容
     */
    private void setViewAdvance(View view) {
        // cropus is refreshed from result each time the item is bound.
        cropus = result.getString("money");
        unit = (TextView) view.findViewById(R.id.unit);
        total_money = (TextView) view.findViewById(R.id.total_money);
        ad_ed_money = (TextView) view.findViewById(R.id.ed_money);
        dq_deal = (TextView) view.findViewById(R.id.dq_deal);
        ad_lx = (TextView) view.findViewById(R.id.ad_lx);
        ad_yq = (TextView) view.findViewById(R.id.ad_yq);
        ryBn = (RelativeLayout) view.findViewById(R.id.ryBn);
        edGb = (TextView) view.findViewById(R.id.edGb);
        rlBankCost = (RelativeLayout) view.findViewById(R.id.rl_bank_cost);
        txtBankCostFee = (TextView) view.findViewById(R.id.txt_bank_cost_fee);
        imgExplain = (ImageView) view.findViewById(R.id.img_explain);
        // Remaining principal after this payment, e.g. money 5000 and an entered 1000 gives
        // "4000.00元".
        total_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(cropus)), Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim()))), 2, true) + "元");
        rlWarn = (RelativeLayout) view.findViewById(R.id.rl_warn);
        // Covers the case where the showServiceCharge reply arrived before the item existed; that
        // reply's handler covers the opposite order.
        if (inAdvance != null) {
            rlBankCost.setVisibility("1".equals(inAdvance) ? View.VISIBLE : View.GONE);
            rlWarn.setVisibility("1".equals(inAdvance) ? View.VISIBLE : View.GONE);
        }
        // Grey marks figures still pending; reply handling switches them to the darker rgb(51, 51,
        // 51).
        ad_lx.setTextColor(Color.rgb(153, 153, 153));
        txtBankCostFee.setTextColor(Color.rgb(153, 153, 153));
        imgExplain.setOnClickListener(this);
        // The check runs once, at bind time, against the field's starting text; when nothing
        // remains to repay, the entry row gets no click listener.
        if ("0.00".equals(DoubleTool.formatDouble(DoubleTool.sub(DoubleTool.isNumtoDouble(cropus), DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim())), 2, true))) {
            ryBn.setOnClickListener(null);
        } else {
            ryBn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAmation();
                    edGb.setVisibility(View.VISIBLE);
                    // The numeric dialog is handed ad_ed_money, and the callback reads the entered
                    // value as pw.
                    DialogTool.DecimalDialogWithoutDot(RepaymentCorpusPartActivity.this, "请输入数字", ad_ed_money, new DialogTool.DPComplete() {
                        @Override
                        public void sucess(String pw) {
                            if (TextUtils.isEmpty(pw)) {
                                BaseTool.toMSG(RepaymentCorpusPartActivity.this, "请输入数字");
                            } else {
                                // e.g. with cropus 5000, an entry of 6000 is rejected and the
                                // field is cleared.
                                if (DoubleTool.isNumtoDouble(pw) > DoubleTool.isNumtoDouble(cropus)) {
                                    BaseTool.toMSG(RepaymentCorpusPartActivity.this, "提前还款本金不能超过" + cropus + "元");
                                    ad_ed_money.setText("");
                                } else {
                                    // Only whole amounts pass: 1000 goes on, 1000.5 gives a
                                    // remainder of 0.5 and clears the field and every derived
                                    // figure.
                                    if (DoubleTool.isNumtoDouble(pw) % 1 == 0.0) {
                                        if ("ABVANCE".equals(result.getString("type"))) {
                                            sendHttp();
                                        } else {
                                            // Non-advance total is the principal plus the four
                                            // interest parts, e.g. 1000 + 12.5 + 0 + 0 + 0 =
                                            // "1012.50".
                                            money_txt.setText(DoubleTool.formatDouble(DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim())), Double.valueOf(DoubleTool.isNumtoDouble(dhlx)), Double.valueOf(DoubleTool.isNumtoDouble(yqlxznj)), Double.valueOf(DoubleTool.isNumtoDouble(yqbjznj)), Double.valueOf(DoubleTool.isNumtoDouble(yqbjlx))).doubleValue(), 2, true));
                                        }
                                        // The submit button gets its background and listener only
                                        // after a valid entry, so it cannot submit an unpriced
                                        // amount.
                                        lyNum.setVisibility(View.VISIBLE);
                                        bn.setBackgroundResource(R.drawable.button_bk);
                                        bn.setOnClickListener(RepaymentCorpusPartActivity.this);
                                    } else {
                                        BaseTool.toMSG(RepaymentCorpusPartActivity.this, "输入数字必须是1的整数倍");
                                        ad_ed_money.setText("");
                                        dq_deal.setText("");
                                        ad_lx.setText("");
                                        ad_yq.setText("");
                                        money_txt.setText("");
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The cast requires R.anim.alpha_circle to define an alpha animation; any other type throws
     * ClassCastException.
     */
    private void setAmation() {
        AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(
                this, R.anim.alpha_circle);
        edGb.startAnimation(alphaAnimation);
    }

    /**
     * 获取还款信息Http 提前还款需传还款本金
     */
    private void sendHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("userLoanId", result.getString("userLoanId"));
        // Flag 1 selects the principal-pricing reply path, flag 0 the interest path; onSuccess
        // dispatches on these values.
        if ("ABVANCE".equals(result.getString("type"))) {
            builder.add("payCorpus", ad_ed_money.getText().toString().trim());
            HttpTool.sendHttp(this, 1, "获取中", G.address + G.getBjRepayInfo, builder, this);
        } else {
            HttpTool.sendHttp(this, 0, "获取中", G.address + G.getLxRepayInfo, builder, this);
        }
    }

    /**
     * Reached only from the password dialog in showBalance, after the password-set check has
     * passed.
     */
    private void sendSubmitHttp(String password) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("amount", amount);
        builder.add("payCorpus", repayMoney);        //本次还款金额(本金)
        builder.add("userLoanId", result.getString("userLoanId"));
        builder.add("password", password);  //支付密码
        // Any charge received earlier is dropped unless the charge flag is "1".
        if ("1".equals(inAdvance)) {
            builder.add("serviceCharge", serviceCharge);
        } else {
            builder.add("serviceCharge", "0");
        }
        HttpTool.sendHttp(this, 22, "获取中", G.address + G.saveBjRepay, builder, this);
    }

    @Override
    public void onSuccess(final int flag, final String obj) {
        // Strings are parsed here, but views are touched only in doSomethings via the handler.
        if (flag == 0) {
            dhlx = BaseTool.filterStr(GsonTool.getValue(obj, "dhlx"), ",");
            dhbj = BaseTool.filterStr(GsonTool.getValue(obj, "dhbj"), ",");
            yqlxznj = GsonTool.getValue(obj, "yqlxznj");
            yqbjznj = GsonTool.getValue(obj, "yqbjznj");
            yqbjlx = GsonTool.getValue(obj, "yqbjlx");
            amount = GsonTool.getValue(obj, "all_repay_money");
            cropRate = GsonTool.getValue(obj, "cropRate");
            interestRate = GsonTool.getValue(obj, "interestRate");
            expire_time = GsonTool.getValue(obj, "expire_time");
            rate = GsonTool.getValue(obj, "rate");
            handler.sendEmptyMessage(0);
        }
        // The raw reply travels in msg.obj because its fields are read only when the message is
        // handled.
        if (flag == 1) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
        // Flag 22 is the save reply; leaving the screen happens in doSomethings.
        if (flag == 22) {
            handler.sendEmptyMessage(22);
        }
    }

    /**
     * No failure path for the three flags used here; the screen stays as it was.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        // The item is built before its fields are written, since ad_lx does not exist until
        // initData runs.
        if (msg.what == 0) {
            initData();
            ad_lx.setTextColor(Color.rgb(51, 51, 51));
            // Interest-only total, e.g. dhlx 12.5 and the overdue parts 0, 0 and 3 give "15.50".
            ad_lx.setText(DoubleTool.formatDouble(DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(dhlx)), Double.valueOf(DoubleTool.isNumtoDouble(yqlxznj)), Double.valueOf(DoubleTool.isNumtoDouble(yqbjznj)), Double.valueOf(DoubleTool.isNumtoDouble(yqbjlx))).doubleValue(), 2, true));
        }
        if (msg.what == 1) {
            // With the charge flag on, money_txt is left for the charge callback, which adds the
            // fee on top.
            if ("1".equals(inAdvance)) {
                sendServiceChargeHttp();
                dq_deal.setText(GsonTool.getValue(msg.obj.toString(), "dead_line") + "天");
                // e.g. repay_money 5 and yhlx 2.5 give amount "7.50", which is then shown in
                // ad_lx.
                amount = DoubleTool.formatDouble(DoubleTool.add(DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "repay_money")), DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "yhlx"))), 2, true);
                ad_lx.setTextColor(Color.rgb(51, 51, 51));
                ad_lx.setText(DoubleTool.formatDouble(DoubleTool.isNumtoDouble(amount), 2, true));
                total_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(cropus)), Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim()))), 2, true) + "元");
            } else {
                dq_deal.setText(GsonTool.getValue(msg.obj.toString(), "dead_line") + "天");
                amount = DoubleTool.formatDouble(DoubleTool.add(DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "repay_money")), DoubleTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(), "yhlx"))), 2, true);
                ad_lx.setTextColor(Color.rgb(51, 51, 51));
                ad_lx.setText(DoubleTool.formatDouble(DoubleTool.isNumtoDouble(amount), 2, true));
                // Total due without a charge: entered principal plus amount, e.g. 1000 + 7.50 =
                // "1007.50".
                money_txt.setText(DoubleTool.formatDouble((DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim())), Double.valueOf(DoubleTool.isNumtoDouble(amount))).doubleValue()), 2, true));
                total_money.setText(DoubleTool.formatDouble(DoubleTool.sub(Double.valueOf(DoubleTool.isNumtoDouble(cropus)), Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim()))), 2, true) + "元");
            }
        }
        if (msg.what == 22) {
            Bundle bundle = new Bundle();
            bundle.putString("id", result.getString("userLoanId"));
            // The success screen gets the displayed total, not repayMoney.
            bundle.putString("money", money_txt.getText().toString().trim());
            setIntent(RepaymentSuccessActivity.class, bundle);
            // The locally held unpaid loan money is reduced by the principal only, e.g. 5000 −
            // 1000 = "4000.00".
            app.getUserBean().setNoLoanMoney(DoubleTool.formatDouble(DoubleTool.sub(DoubleTool.isNumtoDouble(app.getUserBean().getNoLoanMoney()), DoubleTool.isNumtoDouble(repayMoney)), 2, true));
            finish();
        }

    }


    private void sendShowServiceChargeHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("id", result.getString("userLoanId"));
        // This request uses its own callback, so its replies never reach the activity's onSuccess
        // dispatch.
        HttpTool.sendHttp(this, FLAG_SHOW_SERVICE_CHARGE, "获取中", G.address + G.showServiceCharge, builder, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(final int flag, final String obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inAdvance = GsonTool.getValue(obj, "inAdvance");
                        remark = GsonTool.getValue(obj, "remark");
                        // A null rlBankCost means the item is not built yet; setViewAdvance
                        // applies inAdvance when it is.
                        if (rlBankCost != null && "1".equals(inAdvance)) {
                            rlBankCost.setVisibility(View.VISIBLE);
                            rlWarn.setVisibility(View.VISIBLE);
                        } else if (rlBankCost != null) {
                            rlBankCost.setVisibility(View.GONE);
                            rlWarn.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void sendServiceChargeHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("", "");
        // The entered principal goes in the query string as typed, without trimming.
        HttpTool.sendHttp(this, G.address + G.getServiceCharge + "?payCorpus=" + ad_ed_money.getText().toString(), FLAG_SERVICE_CHARGE, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(final int flag, final String obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback reads amount and the entered principal when it runs, not
                        // when the request was sent.
                        if (flag == FLAG_SERVICE_CHARGE) {
                            serviceCharge = GsonTool.getValue(obj, "serviceCharge");
                            txtBankCostFee.setTextColor(Color.rgb(51, 51, 51));
                            txtBankCostFee.setText(serviceCharge);
                            // When cropus plus amount is below zero, only the charge is shown;
                            // otherwise the three are summed, e.g. 1000 + 7.50 + 3 = "1010.50".
                            if (DoubleTool.add(DoubleTool.isNumtoDouble(cropus), DoubleTool.isNumtoDouble(amount)) < 0.0) {
                                money_txt.setText(serviceCharge);
                            } else {
                                money_txt.setText(DoubleTool.formatDouble(DoubleTool.add(
                                        Double.valueOf(DoubleTool.isNumtoDouble(ad_ed_money.getText().toString().trim())),
                                        Double.valueOf(DoubleTool.isNumtoDouble(amount)),
                                        Double.valueOf(DoubleTool.isNumtoDouble(serviceCharge))).doubleValue(), 2, true));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * 判断用户是否设置了支付密码
     */
    private void JudgeIsHasSetPwd() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        // Flag 0 here does not clash with the interest reply, because this request has its own
        // callback.
        HttpTool.sendHttp(this, 0, G.address + G.judgePayPwd, builder, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(final int flag, final String obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String mark = GsonTool.getValue(obj, "flag");
                        LogUtil.d("支付密码验证值:" + mark);
                        // "0" means no payment password is set; the user is sent to set one, and
                        // the flow resumes only on a later button press.
                        if ("0".equals(mark)) {
                            DialogTool.ComDialog(RepaymentCorpusPartActivity.this, "请设置支付密码", new DialogTool.DPComplete() {
                                @Override
                                public void sucess(String string) {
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

            @Override
            public void onFailure() {

            }
        });
    }
}
