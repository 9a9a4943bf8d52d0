/*
 * Drives the account top-up screen: the user picks a funding source, enters an amount and, for a
 * bank card, a phone number and SMS code, then confirms with the payment password. Bank cards are
 * fetched once into data, and an extra "yinlian" entry is appended that leads to a web payment
 * page instead of the SMS flow. Server replies reach onSuccess keyed by request flag (0 card list,
 * 1 SMS code, 3 password check, 2 recharge, 5 web payment URL, FLAG_PAY_RESULT order status). Most
 * are forwarded as handler messages to doSomethings, which updates the views. A card payment needs
 * the SMS step first, because it stores bill_id and first_money, which the later recharge request
 * and amount check read. An unsigned card opens a signing dialog, and some signing replies lead on
 * to an unsigning dialog.
 */
package com.sytalix.finance.mine.recharge;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankLimit;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.example.employee.purse.BankLimitActivity;
import com.dralevo.finance_loan_lib.ui.h5.PaymentStatementActivity;
import com.sytalix.finance.mine.bill.RechargeBillActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DateTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.tools.TimeCount;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener,
        HttpTool.HttpResult {

    /**
     * Cards returned by the server plus a trailing "yinlian" entry; an empty list means the cards
     * are not loaded yet, and several branches then take the yinlian path.
     */
    List<BankCardBean> data;

    /**
     * Index into data of the chosen payment method; -1 means nothing is chosen, which keeps bn
     * disabled and makes a bn press show a prompt.
     */
    int position = -1;

    /**
     * Id from the SMS code reply; sendHttp refuses to submit a recharge until it is set.
     */
    String bill_id;

    String serialNum;
    private LinearLayout lyCcb;
    TextView code_txt;
    View line;
    TextView balance;//账户余额
    Button bn;
    LinearLayout ly, ly_phone;
    RelativeLayout ry_bank, ry_code;
    ImageView bank_im;//银行图标
    TextView zf_name, zf_sm;
    EditText ed_money, ed_phone, ed_code;
    /**
     * first_money holds the amount as it was when the SMS code was requested, so
     * judgeAmountIsChanged can detect later edits.
     */
    String limit_money = "", first_money = "";
    private static final int FLAG_ABC_UNSIGN_STATE = 2;
    /**
     * Handler message code for the card-not-signed dialog, sent whenever a reply carries state
     * "100405".
     */
    private static final int FLAG_NOT_SIGN = 5001;
    private TextView txtStatement;
    private TextView txtAbc;
    /**
     * Built in the flag 5 branch of onSuccess and handed to PaymentStatementActivity by message 5.
     */
    private String ccbUrl;
    /**
     * Stays null until a signing code request succeeds; submitting the signing code is blocked
     * while it is null.
     */
    private String oriMerOrdno;
    /**
     * Empty means no web payment order is pending; the flag 5 reply sets it and onStart reads it.
     */
    private String orderNo = "";
    /**
     * Request flag for the order status query sent from onStart.
     */
    private static final int FLAG_PAY_RESULT = 222;

    @Override
    protected void onStart() {
        super.onStart();
        // After returning from the web payment page an order number is known, so its status is
        // queried each time the screen becomes visible again.
        if (!"".equals(orderNo)) {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            builder.add("token", app.getToken());
            builder.add("orderNo", this.orderNo);
            HttpTool.sendHttp(this, FLAG_PAY_RESULT, G.address
                    + G.ccbPayResult, builder, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_recharge);
        findView();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        line = findViewById(R.id.money_line);
        titleView.setTitle(R.string.activity_recharge);

        ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
        ry_code = (RelativeLayout) findViewById(R.id.ry_code);
        bn = (Button) findViewById(R.id.bn);
        ly = (LinearLayout) findViewById(R.id.ly);
        ly_phone = (LinearLayout) findViewById(R.id.ly_phone);
        bank_im = (ImageView) findViewById(R.id.bank_im);
        zf_name = (TextView) findViewById(R.id.zf_name);
        zf_sm = (TextView) findViewById(R.id.zf_sm);
        ed_money = (EditText) findViewById(R.id.ed_money);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_code = (EditText) findViewById(R.id.ed_code);
        code_txt = (TextView) findViewById(R.id.code_txt);
        balance = (TextView) findViewById(R.id.balance);
        txtStatement = (TextView) findViewById(R.id.txt_statement);
        txtAbc = (TextView) findViewById(R.id.txt_abc);
        lyCcb = (LinearLayout) findViewById(R.id.ly_ccb);

        // Created before ChangeView runs, because ChangeView reads its size.
        data = new ArrayList<BankCardBean>();

        ry_bank.setOnClickListener(this);
        code_txt.setOnClickListener(this);
        balance.setText(app.getUserBean().getBalance() + "元");
        PhoneTools.setEd(ed_phone);

        // Each of the three inputs gets the same watcher, so editing any of them re-evaluates
        // whether bn can be pressed.
        isValidate(ed_phone);
        isValidate(ed_code);
        isValidate(ed_money);
        // With data still empty, this first call hides the phone and code rows.
        ChangeView();
        txtStatement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtStatement.getPaint().setAntiAlias(true);
        txtStatement.setText(Html.fromHtml("点击查看支付说明" + ""));
        txtStatement.setOnClickListener(this);
    }

    private void ChangeView() {
        if (data.size() == 0) {
            // Hidden fields are filled with non-empty text so the enable check in isValidate
            // passes on the amount and the selection alone; setText also fires that watcher.
            ed_phone.setText("111");
            ed_code.setText("111");
            ly_phone.setVisibility(View.GONE);
            ry_code.setVisibility(View.GONE);
        } else {
            // The yinlian entry needs no phone or SMS code, so it is treated like the empty-list
            // case.
            if (data.get(position).getImgName().equals("yinlian")) {
                ed_phone.setText("111");
                ed_code.setText("111");
                ly_phone.setVisibility(View.GONE);
                ry_code.setVisibility(View.GONE);
            } else {
                // A bank card clears both fields, so the user must type a phone number and obtain
                // a fresh code before bn becomes active.
                ed_phone.setText("");
                ed_code.setText("");
                ly_phone.setVisibility(View.VISIBLE);
                ry_code.setVisibility(View.VISIBLE);
            }
        }
    }

    private void isValidate(EditText edittext) {
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // bn is active only when phone, amount and code are all non-empty and a method is
                // chosen; e.g. after picking yinlian and typing "100", the hidden fields hold
                // "111" and bn is enabled.
                if (!TextUtils.isEmpty(ed_phone.getText().toString().toString())
                        && !TextUtils
                        .isEmpty(ed_money.getText().toString().toString())
                        && !TextUtils.isEmpty(ed_code.getText().toString()
                        .toString()) && position != -1) {
                    // Activation works by attaching or removing the click listener, with a
                    // matching background, rather than by setEnabled.
                    bn.setOnClickListener(RechargeActivity.this);
                    bn.setBackgroundResource(R.drawable.button_bk);
                } else {
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each check is a separate if, and only the branch whose id matches the clicked view acts.
        if (v.getId() == txtStatement.getId()) {
            setIntent(BankLimitActivity.class, null);
        }
        if (v.getId() == ry_bank.getId()) {
            // The first tap only loads the cards; the selection dialog is then opened from
            // doSomethings message 0 once the reply has been parsed.
            if (data.size() == 0) {
                sendTokenHttp();
            } else {
                DialogTool.PayStyleDialog(this, "选择付款方式", data,
                        new DialogTool.DComplete() {

                            @Override
                            public void sucess(int position) {
                                // The callback parameter shadows the field, so the activity's
                                // field is set explicitly.
                                RechargeActivity.this.position = position;
                                bank_im.setVisibility(View.VISIBLE);
                                zf_sm.setVisibility(View.VISIBLE);
                                if (data.get(position).getImgName()
                                        .equals("yinlian")) {
                                    bank_im.setImageResource(R.mipmap.icon_pay_other);
                                    zf_name.setText(data.get(position)
                                            .getBankName());
                                    zf_sm.setText("");
                                    zf_sm.setVisibility(View.GONE);
                                    // zf_sm is already hidden, so this limit text is stored but
                                    // not visible.
                                    zf_sm.setText("银联单笔限额2万元,单日限额5万");
                                    line.setVisibility(View.GONE);
                                    limit_money = "20000";
                                } else {
                                    line.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(
                                            data.get(position).getImgUrl(),
                                            bank_im,
                                            ImageLoaderTool
                                                    .setImageOptions(R.mipmap.bank_china));
                                    zf_name.setText(data.get(position)
                                            .getBankName()
                                            + "("
                                            + data.get(position).getBankContent()
                                            + ")");
                                    // Only the first BankLimit entry is shown and used as the
                                    // per-transaction limit; with none, both the text and
                                    // limit_money are cleared.
                                    if (data.get(position).getBankLimit() != null
                                            && data.get(position).getBankLimit()
                                            .size() > 0) {
                                        zf_sm.setText("单笔限额"
                                                + data.get(position)
                                                .getBankLimit().get(0)
                                                .getPenLimit() + "元,单日限额"
                                                + data.get(position)
                                                .getBankLimit().get(0)
                                                .getDayLimit() + "元");
                                        limit_money = data.get(position)
                                                .getBankLimit().get(0)
                                                .getPenLimit();
                                    } else {
                                        zf_sm.setText("");
                                        limit_money = "";
                                    }
                                }
                                // Resets the phone and code fields for the new method, which also
                                // re-runs the enable check with the new position.
                                ChangeView();
                            }
                        });
            }
        }
        if (v.getId() == bn.getId()) {
            // Checks run in order: a method must be chosen, the trimmed amount must not be exactly
            // "0", and it must stay below the upper bound.
            if (position == -1) {
                BaseTool.toMSG(this, "请选择充值方式");
            } else if (ed_money.getText().toString().trim().equals("0")) {
                BaseTool.toMSG(this, "充值金额不能为0");
            } else if (BaseTool.isNumtoDouble(ed_money.getText().toString()
                    .trim()) >= 10000000) {
                BaseTool.toMSG(this, "您好,您输入的金额超限");
            } else {
                // The remaining checks run only after the server reports whether a payment
                // password exists.
                judgeIsSetPwd();
            }

        }
        // The title's right button opens the recharge bill list with range bounds from
        // DateTool.getData(-1) and DateTool.getData(0).
        if (v.getId() == titleView.getRightId()) {
            Bundle bundle = new Bundle();
            bundle.putString("start", DateTool.getData(-1));
            bundle.putString("end", DateTool.getData(0));
            setIntent(RechargeBillActivity.class, bundle);
        }
        // Tapping the code text requests an SMS code for the chosen card.
        if (v.getId() == code_txt.getId()) {
            sendBeforeHttp();
        }
    }

    /**
     * 充值的提示对话框
     */
    private void rechange() {
        // The dialog returns the entered password as flag; yinlian or an empty list goes to the
        // web payment URL request, and a bank card goes to the password check.
        DialogTool.PasswordDialog(this, true, "充值金额"
                        + ed_money.getText().toString().trim() + "元",
                new DialogTool.DPComplete() {

                    @Override
                    public void sucess(String flag) {
                        if (data.size() == 0) {
                            sendYinlianHttp(flag);
                        } else {
                            if (data.get(position).getImgName()
                                    .equals("yinlian")) {
                                sendYinlianHttp(flag);
                            } else {
                                sendPwHttp(flag);
                            }
                        }
                    }
                });
    }

    /**
     * 判断金额是否被修改过
     *
     * @return false:未被修改，true:已被修改
     */
    private boolean judgeAmountIsChanged() {
        // The yinlian path has no SMS step, so the amount may change freely.
        if (data.get(position).getImgName().equals("yinlian")) {
            return false;
        }
        // E.g. the code was requested with "500" and the field now reads "600": the user is told
        // to request a new code and the payment stops.
        if (!this.first_money.equals(ed_money.getText().toString().trim())) {
            BaseTool.toMSG(this, "请重新获取短信验证");
            // Resets the countdown counter and drops pending message 100, which doSomethings uses
            // for countdown ticks, so the code text is clickable again at once.
            VerifyCodeTool.num = 120;
            code_txt.setText("发送验证码");
            code_txt.setOnClickListener(this);
            code_txt.setTextColor(Color.rgb(85, 173, 244));
            handler.removeMessages(100);
            return true;
        }
        return false;
    }

    /**
     * 判断是否设置了支付密码
     */
    private void judgeIsSetPwd() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        // The flag passed is 0, but this request has its own callback, so the activity's flag 0
        // branch does not see the reply.
        HttpTool.sendHttp(this, 0, G.address
                        + G.judgePayPwd, builder,
                new HttpTool.HttpResult() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(int flag, final String result) {
                        RechargeActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                String flag = GsonTool.getValue(result, "flag");
                                LogUtil.d("支付密码验证值:" + flag);
                                // A flag of "0" means no payment password is set, and confirming
                                // opens ForgetTradePwActivity in "set" mode instead of paying.
                                if ("0".equals(flag)) {
                                    DialogTool.ComDialog(RechargeActivity.this,
                                            "请设置支付密码", new DialogTool.DPComplete() {
                                                @Override
                                                public void sucess(String flag) {
                                                    Bundle bb = new Bundle();
                                                    bb.putString("flag", "set");
                                                    setIntent(
                                                            ForgetTradePwActivity.class,
                                                            bb);
                                                }
                                            });
                                } else {
                                    // The amount check comes before the password dialog, so an
                                    // edited amount never reaches the server.
                                    boolean amountChanged = judgeAmountIsChanged();
                                    if (amountChanged) {
                                        return;
                                    }
                                    rechange();
                                }
                            }
                        });
                    }
                });
    }


    /**
     * 获取绑定银行卡
     */
    private void sendTokenHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        // The reply is parsed by the flag 0 branch of onSuccess.
        HttpTool.sendHttp(RechargeActivity.this, 0, G.address
                + G.queryBankreCharge, builder, this);
    }

    /**
     * 充值请求
     */
    private void sendHttp() {
        // Without the id from the SMS step the recharge cannot be matched on the server, so the
        // user is sent back to request a code.
        if (TextUtils.isEmpty(bill_id)) {
            BaseTool.toMSG(this, "请先获取短信验证码");
            return;
        }
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("id", bill_id);
        builder.add("rechargeMoney", ed_money.getText().toString().trim());
        // The request carries the chosen card's payClass together with the id from the SMS step
        // and the typed phone and code.
        builder.add("payClass", data.get(position).getPayClass());
        builder.add("phoneNum", ed_phone.getText().toString().trim());
        builder.add("certCode", ed_code.getText().toString().trim());
        HttpTool.sendHttp(this, 2, "充值中", G.address
                + G.abcPay, builder, this);
    }

    /**
     * 发送短信验证码
     */
    private void sendBeforeHttp() {
        if (TextUtils.isEmpty(ed_money.getText().toString().trim())) {
            BaseTool.toMSG(this, "请输入金额");
        } else if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
            BaseTool.toMSG(this, "请输入手机号");
        } else {
            // Recorded before the request is sent, so a later edit is detected even when the reply
            // has not arrived yet.
            first_money = ed_money.getText().toString().trim();
            FormEncodingBuilder builder = new FormEncodingBuilder();
            builder.add("token", app.getToken());
            builder.add("bankCardId", data.get(position).getId());
            builder.add("rechargeMoney", ed_money.getText().toString().trim());
            // The phone number is passed through BaseTool.filterStr before sending.
            builder.add("phoneNum", BaseTool.filterStr(ed_phone.getText()
                    .toString().trim()));
            builder.add("account", "0");
            builder.add("payClass", data.get(position).getPayClass());
            HttpTool.sendHttp(this, 1, "获取中", G.address
                    + G.abcSms, builder, this);
        }
    }

    /**
     * 检验支付密码是否正确
     *
     * @param flag 返回的值
     */
    private void sendPwHttp(String flag) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("payPwd", flag);
        // A reply to this request lands in the flag 3 branch, which calls sendHttp.
        HttpTool.sendHttp(this, 3, "验证中", G.address
                + G.checkPayPwd, builder, this);
    }

    /**
     * 获取银联支付地址
     */
    private void sendYinlianHttp(String flag) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("rechargeMoney", ed_money.getText().toString().trim());
        builder.add("payPwd", flag);
        builder.add("account", "0");
        // The reply is handled by the flag 5 branch, which builds ccbUrl and the order number.
        HttpTool.sendHttp(this, 5, "获取中", G.address
                + G.ccbPayUrl, builder, this);
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int flag, final String result) {
        // A malformed reply becomes an empty array, and the yinlian entry is still appended, so
        // data is never empty after this branch runs.
        if (flag == 0) {
            JSONArray array;
            try {
                array = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); i++) {
                BankCardBean bean = new BankCardBean();
                bean.setBankCode(GsonTool.getValue(array, i, "bankCode"));
                bean.setBankContent(GsonTool.getValue(array, i, "bankContent"));
                bean.setBankId(GsonTool.getValue(array, i, "bankId"));
                bean.setBankName(GsonTool.getValue(array, i, "bankName"));
                bean.setBankNo(GsonTool.getValue(array, i, "bankNo"));
                bean.setId(GsonTool.getValue(array, i, "id"));
                bean.setImgUrl(GsonTool.getValue(array, i, "imgUrl"));
                bean.setPhoneNum(GsonTool.getValue(array, i, "phoneNum"));
                bean.setUserId(GsonTool.getValue(array, i, "userId"));
                bean.setType(GsonTool.getValue(array, i, "type"));
                bean.setPayClass(GsonTool.getValue(array, i, "payClass"));
                bean.setImgName(GsonTool.getValue(array, i, "imgName"));

                // Each card carries a nested limit list; a missing or malformed one yields an
                // empty list, which the selection code shows as no limit.
                JSONArray ay;
                try {
                    ay = new JSONArray(GsonTool.getValue(array, i, "bankLimit"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ay = new JSONArray();
                }
                List<BankLimit> ll = new ArrayList<BankLimit>();
                for (int j = 0; j < ay.length(); j++) {
                    BankLimit limit = new BankLimit();
                    limit.setDayLimit(GsonTool.getValue(ay, j, "dayLimit"));
                    limit.setPenLimit(GsonTool.getValue(ay, j, "penLimit"));
                    ll.add(limit);
                }
                bean.setBankLimit(ll);

                data.add(bean);
            }
            // The yinlian entry is added last, after every card, and has only an image name and a
            // display name.
            BankCardBean bean = new BankCardBean();
            bean.setImgName("yinlian");
            bean.setBankName("其他支付");
            data.add(bean);
            // Message 0 opens the selection dialog in doSomethings.
            handler.sendEmptyMessage(0);
        }
        if (flag == 1) {
            // State "100405" opens the not-signed dialog; any other reply starts the code
            // countdown and stores bill_id.
            if (GsonTool.getValue(result, "state").equals("100405")) {
                handler.sendEmptyMessage(FLAG_NOT_SIGN);
            } else {
                handler.sendEmptyMessage(1);
                // bill_id is read only on a later bn press, so assigning it after sending the
                // message is enough.
                bill_id = GsonTool.getValue(result, "id");
            }
        }
        if (flag == 3) {
            // Any successful reply to the password check proceeds to the recharge request.
            sendHttp();
        }
        if (flag == 2) {
            handler.sendEmptyMessage(2);
        }
        if (flag == 5) {
            // ccbUrl is the returned url followed by twelve reply fields as query parameters, in a
            // fixed order.
            String buyerCompanyThirdSys = GsonTool.getValue(result, "buyerCompanyThirdSys");
            String buyerPhoneNumThirdSys = GsonTool.getValue(result, "buyerPhoneNumThirdSys");
            String buyerTrueNameThirdSys = GsonTool.getValue(result, "buyerTrueNameThirdSys");
            String buyerUserIDThirdSys = GsonTool.getValue(result, "buyerUserIDThirdSys");
            String buyerUserNameThirdSys = GsonTool.getValue(result, "buyerUserNameThirdSys");
            String buyerUserTypeThirdSys = GsonTool.getValue(result, "buyerUserTypeThirdSys");
            String goPayType = GsonTool.getValue(result, "goPayType");
            String orderMoney = GsonTool.getValue(result, "orderMoney");
            // Kept in the field so onStart can query this order's status after the payment page
            // closes.
            orderNo = GsonTool.getValue(result, "orderNo");
            String orderTime = GsonTool.getValue(result, "orderTime");
            String orderTitle = GsonTool.getValue(result, "orderTitle");
            String teamCode = GsonTool.getValue(result, "teamCode");
            ccbUrl = GsonTool.getValue(result, "url") + "?buyerCompanyThirdSys=" + buyerCompanyThirdSys + "&buyerPhoneNumThirdSys=" +
                    buyerPhoneNumThirdSys + "&buyerTrueNameThirdSys=" + buyerTrueNameThirdSys + "&buyerUserIDThirdSys=" +
                    buyerUserIDThirdSys + "&buyerUserNameThirdSys=" + buyerUserNameThirdSys + "&buyerUserTypeThirdSys=" +
                    buyerUserTypeThirdSys + "&goPayType=" + goPayType + "&orderMoney=" + orderMoney + "&orderNo=" + orderNo +
                    "&orderTime=" + orderTime + "&orderTitle=" + orderTitle + "&teamCode=" + teamCode;
            handler.sendEmptyMessage(5);
        }

        if (flag == FLAG_PAY_RESULT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String status = GsonTool.getValue(result, "status");
                    String actualMoney = GsonTool.getValue(result, "actualMoney");

                }
            });
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            // The same selection handling as in onClick, used the first time after the cards have
            // been loaded.
            DialogTool.PayStyleDialog(this, "选择付款方式", data,
                    new DialogTool.DComplete() {

                        @Override
                        public void sucess(int position) {
                            RechargeActivity.this.position = position;
                            bank_im.setVisibility(View.VISIBLE);
                            zf_sm.setVisibility(View.VISIBLE);
                            if (data.get(position).getImgName()
                                    .equals("yinlian")) {
                                bank_im.setImageResource(R.mipmap.icon_pay_other);
                                zf_name.setText(data.get(position)
                                        .getBankName());
                                zf_sm.setText("");
                                zf_sm.setVisibility(View.GONE);
                                zf_sm.setText("银联单笔限额2万元,单日限额5万");
                                limit_money = "20000";
                                line.setVisibility(View.GONE);
                            } else {
                                line.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(
                                        data.get(position).getImgUrl(), bank_im,
                                        ImageLoaderTool
                                                .setImageOptions(R.mipmap.bank_china));
                                zf_name.setText(data.get(position)
                                        .getBankName()
                                        + "("
                                        + data.get(position).getBankContent()
                                        + ")");
                                if (data.get(position).getBankLimit() != null
                                        && data.get(position).getBankLimit()
                                        .size() > 0) {
                                    zf_sm.setText("单笔限额"
                                            + data.get(position).getBankLimit()
                                            .get(0).getPenLimit() + "元,单日限额"
                                            + data.get(position).getBankLimit()
                                            .get(0).getDayLimit() + "元");
                                    limit_money = data.get(position)
                                            .getBankLimit().get(0).getPenLimit();
                                } else {
                                    zf_sm.setText("");
                                    limit_money = "";
                                }
                            }
                            ChangeView();
                        }
                    });
        }
        if (msg.what == 1) {
            // Message 1 starts the code countdown on code_txt; message 100 is the tick that
            // VerifyCodeTool.resultCode handles.
            VerifyCodeTool.initCode(code_txt, handler);
        }
        if (msg.what == 100) {
            VerifyCodeTool.resultCode(code_txt, handler, this);
        }
        if (msg.what == 2) {
            // A successful recharge opens the success screen with flag 1 and the typed amount,
            // then closes this screen.
            BaseTool.toMSG(this, "充值成功");
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 1);
            bundle.putString("money", ed_money.getText().toString().trim());
            setIntent(ActiveFinaceOutSuccessActivity.class, bundle);
            finish();
        }
        if (msg.what == FLAG_NOT_SIGN) {
            // The prompt shows the last four digits taken from the chosen card's bankContent.
            DialogTool.rechargeAbcSignDialog(
                    this,
                    "您尾号(" + BaseTool.getBankLast4No(data.get(position).getBankContent())
                            + ")的卡未签约，请先进行签约后使用！",
                    new DialogTool.IDialogCallBack() {

                        @Override
                        public void sucess(TextView txt, Dialog dialog) {
                            // The dialog's code button requests a signing SMS code and starts that
                            // dialog's own countdown.
                            getSmsCode(txt);
                        }
                    }, new DialogTool.DPCompleteFlag() {

                        @Override
                        public void sucess(String flag, final Dialog dialog) {
                            // A signing code request must have succeeded and a code must be
                            // entered before the signing submission is sent.
                            if (oriMerOrdno == null) {
                                BaseTool.toMSG(RechargeActivity.this, "请先获取签约验证码");
                                return;
                            }
                            if (flag == null) {
                                BaseTool.toMSG(RechargeActivity.this, "请填写短信验证码");
                                return;
                            }
                            FormEncodingBuilder builder = new FormEncodingBuilder();
                            builder.add("token", app.getToken());
                            builder.add("bankCardId", data.get(position)
                                    .getId());
                            builder.add("oriMerOrdno", (oriMerOrdno == null) ? ""
                                    : oriMerOrdno);
                            builder.add("code", (flag == null) ? "" : flag);
                            // Uses the same abcSign address as the code request, which differs
                            // only by the added oriMerOrdno and code fields.
                            HttpTool.sendHttpWithMessage(
                                    RechargeActivity.this, 5002, "获取中",
                                    G.address + G.abcSign,
                                    builder,
                                    new HttpTool.HttpResultWithMessage() {
                                        @Override
                                        public void onFailure() {

                                        }

                                        @Override
                                        public void onSuccess(int flag,
                                                              String result, String errmsg) {
                                            if (GsonTool.getValue(result,
                                                    "state").equals("100418")) {
                                                // State "100418" opens the signing statement dialog
                                                // with the server message; "100405" reopens the
                                                // not-signed dialog.
                                                showUnSignDialog("", "", errmsg);
                                            } else if (GsonTool.getValue(result,
                                                    "state").equals("100405")) {
                                                handler.sendEmptyMessage(FLAG_NOT_SIGN);
                                            } else {
                                                if (errmsg != null) {
                                                    BaseTool.toMSG(RechargeActivity.this, errmsg);
                                                }
                                                // On other replies oriMerOrdno is replaced by the
                                                // reply's body, and the signing dialog closes.
                                                oriMerOrdno = GsonTool.getValue(
                                                        result, "body");
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                        }
                    }
            );
        }

        if (msg.what == 5) {
            // Message 5 opens the web payment page with the URL built from the flag 5 reply.
            Bundle bb = new Bundle();
            bb.putString("url", ccbUrl);
            setIntent(PaymentStatementActivity.class, bb);
        }
    }

    /**
     * 获取签约短信验证码
     *
     * @param txt
     */
    private void getSmsCode(final TextView txt) {
        // Only the token and card id are sent; the same address with the extra fields completes
        // the signing.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        builder.add("bankCardId", data.get(position).getId());
        HttpTool.sendHttpWithMessage(this, 5002,
                "获取中", G.address + G.abcSign, builder,
                new HttpTool.HttpResultWithMessage() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(int flag, final String result, final String errmsg) {
                        RechargeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (GsonTool.getValue(result, "state").equals("100418")) {
                                    showUnSignDialog("", "", errmsg);
                                } else if (GsonTool.getValue(result, "state")
                                        .equals("100405")) {
                                    handler.sendEmptyMessage(FLAG_NOT_SIGN);
                                } else {
                                    // Starts a 60-second countdown on the dialog's code text,
                                    // ticking once per second.
                                    TimeCount count = new TimeCount(txt, 60000L, 1000L);
                                    count.start();
                                    // The whole reply string is kept as oriMerOrdno and sent back
                                    // when the code is submitted.
                                    oriMerOrdno = result;
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 接收银联返回信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data the method returns without any message.
        if (data == null) {
            return;
        }
        String msg = "";
        String str = data.getExtras().getString("pay_result");
        LogUtil.d("网络数据" + str);
        // The pay_result extra is compared case-insensitively: "success" opens the success screen,
        // "fail" and "cancel" show a message, and any other value does nothing.
        if (str.equalsIgnoreCase("success")) {
            Bundle bundle = new Bundle();
            bundle.putString("money", ed_money.getText().toString().trim());
            bundle.putInt("flag", 1);
            setIntent(ActiveFinaceOutSuccessActivity.class, bundle);
            finish();
        } else if (str.equalsIgnoreCase("fail")) {
            msg = " 支付失败！ ";
            BaseTool.toMSG(this, msg);
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = " 你已取消了本次订单的支付！ ";
            BaseTool.toMSG(this, msg);
        }
    }

    /**
     * 显示签约说明对话框，确认后进入解约对话框
     */
    private void showUnSignDialog(String bankNo, String bankPhone, String msg) {
        // bankNo and bankPhone pre-fill the unsigning dialog; both shown callers pass empty
        // strings.
        DialogTool.checkSignStatementDialog(this, msg,
                new DialogTool.DPCompleteFlag() {

                    @Override
                    public void sucess(String flag, Dialog dialog) {
                        dialog.dismiss();
                        // Confirming the statement closes it and opens the unsigning dialog, whose
                        // entered card number and phone go to submitAbcUnsignHttp.
                        DialogTool.abcUnSignDialog(RechargeActivity.this, true, bankNo,
                                bankPhone, new DialogTool.DCompleteUnSign() {
                                    @Override
                                    public void sucess(String bankNo, String phone, Dialog dialog) {
                                        submitAbcUnsignHttp(bankNo, phone, dialog);
                                    }
                                });
                    }
                });
    }

    private void submitAbcUnsignHttp(String bankNo, String phone, final Dialog dialog) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token", app.getToken());
        // Null inputs are sent as empty strings.
        builder.add("bankCardNo", (bankNo == null) ? "" : bankNo);
        builder.add("phone", (phone == null) ? "" : phone);
        HttpTool.sendHttpWithMessage(RechargeActivity.this,
                FLAG_ABC_UNSIGN_STATE, "加载中", G.address
                        + G.cancelAbcsign, builder,
                new HttpTool.HttpResultWithMessage() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess(int flag, String result, String errmsg) {
                        // The dialog closes on every reply, and a server message is shown only
                        // when errmsg is non-null.
                        dialog.dismiss();
                        if (errmsg != null) {
                            // The callback runs on a thread without a Looper, so the Toast is
                            // posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RechargeActivity.this, errmsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }


}
