/*
 * Shows one investment product, lets the user enter an amount, previews the expected interest and
 * then drives the purchase through a chain of network requests. Intent extras supply the rate,
 * term, minimum and maximum amounts and flags, and onClick checks the amount before sendHttp asks
 * for the user's payment options (request code 1). onSuccess dispatches on the request code: code
 * 1 opens a bank-choice dialog, whose password callback leads to a password check (33). After the
 * check, the trial purchase (55) or the regular purchase runs, and the regular one goes to
 * UnionPay (22), direct payment (2) or an SMS step (11) depending on the chosen option's type. A
 * successful payment finishes this screen and the application's registered activities, then opens
 * ResultDetialActivity.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.axis.utils.StringUtils;
import org.json.JSONArray;

/**
 * 理财产品页面
 *
 */
public class ManageMoneyDetialNxetActivity extends Activity implements
        View.OnClickListener, MyHttp.HttpResult {
    EditText txt_ed;
    TextView year_rate, day, touzi_num, date, profit, pro,kt_edu;
    TextView p_title;
    TitleLayout self_title;
    Button bn;
    CheckBox cb;
    /**
     * Read once in onCreate from intent extras and kept as strings; the text watcher parses them
     * again on every edit to compute the interest preview.
     */
    String rateValue, loanDeadline, deadlineUnit;
    /**
     * Payment options rebuilt from each code-1 response; each map's "type" value decides which
     * purchase request is sent, and position indexes into it.
     */
    List<Map<String, String>> list;
    MyApplication app;
    /**
     * profitDate and endDate come from the code 2, 22 or 55 responses and are passed on to the
     * result screen; password holds what the user typed in the bank dialog until the buy request
     * uses it.
     */
    String profitDate, endDate, password,maxAmount_acp;
    /**
     * Index into list chosen in the bank dialog; the code 33 and code 11 handlers read it, so it
     * must point at a valid entry by then.
     */
    int position;
    /**
     * Remaining amount that can still be invested, shown and enforced only when the isFull extra
     * is "1".
     */
    String availeMoney;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detial_next);
        app = (MyApplication) getApplication();
        rateValue = getIntent().getStringExtra("rateValue");
        loanDeadline = getIntent().getStringExtra("loanDeadline");
        deadlineUnit = getIntent().getStringExtra("deadlineUnit");
        findView();
        // initTitle must run after findView because it uses self_title and p_title, which findView
        // assigns.
        initTitle();
    }

    /**
     * 查找控件
     */
    private void findView() {
        availeMoney = getIntent().getStringExtra("availeMoney");
        self_title = (TitleLayout) findViewById(R.id.self_title);
        bn = (Button) findViewById(R.id.bn);
        p_title = (TextView) findViewById(R.id.p_title);
        pro = (TextView) findViewById(R.id.pro);
        kt_edu = (TextView) findViewById(R.id.kt_edu);
        // The isFull and isGreenHandBid extras are dereferenced directly, so callers must always
        // supply them.
        if(getIntent().getStringExtra("isFull").equals("1")){
            kt_edu.setVisibility(View.VISIBLE);
            kt_edu.setText("剩余可投："+ MyTools.getSaveTwo(availeMoney)+"元");
        }
        if (!StringUtils.isEmpty(getIntent().getStringExtra("pro_title"))) {
            pro.setText("《" + getIntent().getStringExtra("pro_title") + "》");
        }
        year_rate = (TextView) findViewById(R.id.year_rate);
        day = (TextView) findViewById(R.id.day);
        touzi_num = (TextView) findViewById(R.id.touzi_num);
        date = (TextView) findViewById(R.id.date);
        profit = (TextView) findViewById(R.id.profit);
        txt_ed = (EditText) findViewById(R.id.txt_ed);
        cb = (CheckBox) findViewById(R.id.cb);
        list = new ArrayList<>();
        year_rate.setText(getIntent().getStringExtra("rate"));// 年化收益率
        day.setText(getIntent().getStringExtra("day"));// 借款期限
        touzi_num.setText(MyTools.getSaveTwo(getIntent().getStringExtra("num")));// 起投额度
        // New-user bids show their maximum amount as the hint; all other bids show the minimum
        // starting amount.
        if (getIntent().getStringExtra("isGreenHandBid").equals("true")) {
            txt_ed.setHint("金额≤" + MyTools.getSaveTwo(getIntent().getStringExtra("maxInvest")));// 最高投资额
        } else {

            txt_ed.setHint("金额≥" + MyTools.getSaveTwo(getIntent().getStringExtra("num")));// 起投额度
        }
        date.setText("起息日期：" + getIntent().getStringExtra("startTime"));// 起息日期
        profit.setText(getIntent().getStringExtra(""));// 收益
        bn.setOnClickListener(this);
        pro.setOnClickListener(this);
        txt_ed.addTextChangedListener(new TextWatcher() {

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
                // An empty field clears the preview instead of parsing, so deleting all input
                // leaves no stale interest shown.
                if (txt_ed.getText().toString().trim().equals("")) {
                    profit.setText("");
                } else {
                    float value = 0;
                    // Day terms divide by 36500 (365 days times 100 for the percent rate), for
                    // example 10000 × 30 × 6 / 36500 ≈ 49.32. Any other unit is treated as months
                    // and divides by 1200 (12 × 100), for example 10000 × 3 × 6 / 1200 = 150.
                    if (deadlineUnit.equals("天")) {
                        value = Float.valueOf(txt_ed.getText().toString()
                                .trim())
                                * Float.valueOf(loanDeadline)
                                * Float.valueOf(rateValue) / 36500f;
                    } else {
                        value = Float.valueOf(txt_ed.getText().toString()
                                .trim())
                                * Float.valueOf(loanDeadline)
                                * Float.valueOf(rateValue) / 1200f;
                    }
                    profit.setText(MyTools.getSaveTwo("" + value) + "元");

                }

            }
        });
        txt_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The hint is cleared when the field gains focus and is not restored when
                    // focus leaves.
                    txt_ed.setHint("");
                }
            }
        });
                MyTools.setPricePoint(txt_ed);
    }

    /**
     * 标题
     */
    private void initTitle() {
        self_title.setTitleText("理财产品");
        p_title.setText(getIntent().getStringExtra("title"));
        // Passing this as the left view's listener routes the back button to onClick, which
        // matches it through getLeftId.
        self_title.setRightView(View.GONE);
        self_title.setLeftView(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // No return follows finish, so the later id checks still run; they don't match the back
        // button's id.
        if (id == self_title.getLeftId()) {
            finish();
        }
        // The agreement text is fetched only when a product title was supplied, the same condition
        // findView uses to show the link.
        if (id == pro.getId()) {
            if (!StringUtils.isEmpty(getIntent().getStringExtra("pro_title")))
                sendProHttp();
        }
        if (id == bn.getId()) {
            // New-user path: an empty amount, an amount above maxInvest or an unticked agreement
            // each stop with a message. A second Float check against maxInvest then guards
            // sendHttp.
            if (getIntent().getStringExtra("isGreenHandBid").equals("true")) {
                if (txt_ed.getText().toString().trim() == null
                        || txt_ed.getText().toString().trim().equals("")) {
                    MyTools.toMSG(ManageMoneyDetialNxetActivity.this, "请输入金额");

                } else if (MyTools.isNumtoDouble(txt_ed.getText().toString()
                        .trim()) > MyTools.isNumtoDouble(getIntent()
                        .getStringExtra("maxInvest"))) {
                    MyTools.toMSG(ManageMoneyDetialNxetActivity.this,
                            "投资额度不能超过最大投资额度");
                    return;
                } else {
                    if (!cb.isChecked()) {
                        MyTools.toMSG(ManageMoneyDetialNxetActivity.this,
                                "请阅读投资协议");
                    } else {
                        if (Float.valueOf(txt_ed.getText().toString().trim()) > Float
                                .valueOf(getIntent().getStringExtra("maxInvest"))) {
                            MyTools.toMSG(ManageMoneyDetialNxetActivity.this,
                                    "新手标最高可投" + MyTools.getSaveTwo(getIntent().getStringExtra("maxInvest")) + "元");
                        } else {
                            sendHttp();
                        }
                    }
                }
            } else {
                // Regular path: the same empty, maximum and agreement checks, then a minimum of
                // "num". When isFull is "1", the amount must also stay within availeMoney and be a
                // whole multiple of 100.
                if (txt_ed.getText().toString().trim() == null
                        || txt_ed.getText().toString().trim().equals("")) {
                    MyTools.toMSG(ManageMoneyDetialNxetActivity.this, "请输入金额");

                } else if (MyTools.isNumtoDouble(txt_ed.getText().toString()
                        .trim()) > MyTools.isNumtoDouble(getIntent()
                        .getStringExtra("maxInvest"))) {
                    MyTools.toMSG(ManageMoneyDetialNxetActivity.this,
                            "投资额度不能超过最大投资额度");
                    return;
                } else {
                    if (!cb.isChecked()) {
                        MyTools.toMSG(ManageMoneyDetialNxetActivity.this,
                                "请阅读投资协议");
                    } else {
                        if (Float.valueOf(txt_ed.getText().toString().trim()) < Float
                                .valueOf(getIntent().getStringExtra("num"))) {
                            MyTools.toMSG(ManageMoneyDetialNxetActivity.this,
                                    "输入金额不能低于起投额度");
                        } else {
                            if (getIntent().getStringExtra("isFull").equals("1")) {
                                if (Float.valueOf(txt_ed.getText().toString().trim()) > Float.valueOf(availeMoney)) {
                                    MyTools.toMSG(ManageMoneyDetialNxetActivity.this,"您投资的金额不能大于"+ MyTools.getSaveTwo(availeMoney)+"元");
                                } else {
                                    // A float remainder is used, so 250 gives 50 and is rejected
                                    // while 300 gives 0 and proceeds.
                                    if(Float.valueOf(txt_ed.getText().toString().trim())%Float.valueOf("100")!=0){
                                        MyTools.toMSG(ManageMoneyDetialNxetActivity.this, "投资额度必须是" + MyTools.getSaveTwo("100")+ "的整数倍");
                                    }else{
                                        sendHttp();
                                    }
                                }
                            }else{
                                sendHttp();
                            }

                        }
                    }
                }
            }

        }
    }

    private void sendHttp() {
        // Trial bids (isEGBid "1") need a non-empty voucher balance in UserBean.lcq_money that is
        // at least the entered amount; otherwise no request is sent.
        if ("1".equals(getIntent().getStringExtra("isEGBid"))) {
            if(TextUtils.isEmpty(UserBean.lcq_money)){
                MyTools.toMSG(ManageMoneyDetialNxetActivity.this, "暂无理财券");
                return;
            }
            if(MyTools.isNumtoDouble(txt_ed.getText().toString()
                    .trim()) > MyTools.isNumtoDouble(UserBean.lcq_money)){
                MyTools.toMSG(ManageMoneyDetialNxetActivity.this, "您的理财券为"+UserBean.lcq_money+"元");
                return;
            }
        }

        // Request code 1 fetches the card list for this user and amount; onSuccess turns the reply
        // into list and opens the bank-choice dialog.
        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        params.put("amount", txt_ed.getText().toString().trim());
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address
                + G.cardList, params, this);

    }

    /**
     * 验证支付密码
     */
    private void sendPwCodeHttp(String password) {
        // The reply, under code 33, decides whether the purchase goes ahead.
        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        params.put("payPassword", password);
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 33, G.address
                + G.checkPassword, params, this);
    }

    /**
     * 投资
     */
    private void sendBuyHttp(int position, List<Map<String, String>> list,
                             String password, String smsCode, String merchseq) {
        RequestParams params = new RequestParams();
        // Empty SMS code and merchseq are sent as empty strings, so both keys are always present
        // in the request.
        if (TextUtils.isEmpty(smsCode)) {
            params.put("certCode", "");
        } else {
            params.put("certCode", smsCode);
        }
        if (TextUtils.isEmpty(merchseq)) {
            params.put("merchseq", "");
        } else {
            params.put("merchseq", merchseq);
        }
        params.put("username", UserBean.username);
        params.put("num", txt_ed.getText().toString().trim());
        params.put("bidId", getIntent().getStringExtra("id"));
        params.put("buyType", list.get(position).get("type"));
        params.put("payPassword", password);
        params.put("bankName", list.get(position).get("bankcardbank"));
        // Type "2" options carry the card number, phone, holder name and ID card taken from the
        // card list.
        if (list.get(position).get("type").equals("2")) {
            params.put("carCode", list.get(position).get("bankcard"));
            params.put("phone", list.get(position).get("tel"));
            params.put("cardUsername", list.get(position).get("bankcardname"));
            params.put("IDCard", list.get(position).get("usercard"));

        }
        // All branches post to the same G.invest URL; only the request code differs and decides
        // how onSuccess treats the reply. Type 3 uses 22 (UnionPay order), type 1 uses 2 (direct),
        // and any other type uses 11 to request an SMS without a code and 2 once a code is given.
        if (list.get(position).get("type").equals("3")) {
            MyHttp.sendHttp(MyDialog.NetDialog(this), this, 22, G.address
                    + G.invest, params, this);

        } else if (list.get(position).get("type").equals("1")) {
            MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address
                    + G.invest, params, this);
        } else {//获取短信
            if (TextUtils.isEmpty(smsCode)) {//获取验证码
                MyHttp.sendHttp(MyDialog.NetDialog(this), this, 11, G.address
                        + G.invest, params, this);
            } else {//支付
                MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address
                        + G.invest, params, this);
            }
        }
    }

    /**
     * 体验标支付
     */
    private void sendBuyTybHttp() {
        RequestParams params = new RequestParams();
        params.put("bidId", getIntent().getStringExtra("id"));
        params.put("username", UserBean.username);
        params.put("num", txt_ed.getText().toString().trim());

        // The trial purchase sends only the bid, user and amount, with no password or card fields;
        // the reply comes back as code 55.
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 55, G.address
                + G.investEGForBid, params, this);
    }

    /**
     * 获取协议信息
     */
    private void sendProHttp() {
        RequestParams params = new RequestParams();
        // Agreement type "3" is requested, and the code 3 handler shows the first entry's content.
        params.put("type", "3");
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 3, G.address
                + G.getProtocolByType, params, this);
    }

    /**
     * 网络回调
     */
    @Override
    public void onSuccess(int what, final String json) {
        LogUtil.d("银行卡" + json);
        // This reply must report exactly "SUCCESS" in upper case, while the other handlers compare
        // against lower-case values.
        if (what == 1) {
            if (JsonUtil.getJsontoString(json, "state").equals("SUCCESS")) {
                JSONArray array = JsonUtil.getJsonArray(json, "data");
                array.length();
                // Clearing first keeps repeated taps on the button from stacking duplicate
                // options.
                list.clear();
                maxAmount_acp = JsonUtil.getJsontoString(json,"maxAmount_acp");
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("title",
                            JsonUtil.getJsonArraytoString(array, i, "title"));
                    map.put("desc",
                            JsonUtil.getJsonArraytoString(array, i, "desc"));
                    map.put("type",
                            JsonUtil.getJsonArraytoString(array, i, "type"));
                    map.put("enable",
                            JsonUtil.getJsonArraytoString(array, i, "enable"));
                    // Each option starts unselected; the card fields below are read from the
                    // nested "card" object of each array element.
                    map.put("ischeck", "0");
                    map.put("id",
                            JsonUtil.getJsonArraytoJsontoString(array, i,
                                    "card", "id"));
                    map.put("flag",
                            JsonUtil.getJsonArraytoJsontoString(array, i,
                                    "card", "flag"));
                    map.put("username",
                            JsonUtil.getJsonArraytoJsontoString(array, i,
                                    "card", "username"));
                    map.put("bankcardtype", JsonUtil.getJsonArraytoJsontoString(
                            array, i, "card", "bankcardtype"));
                    map.put("bankcardbank", JsonUtil.getJsonArraytoJsontoString(
                            array, i, "card", "bankcardbank"));
                    map.put("bankcard",
                            JsonUtil.getJsonArraytoJsontoString(array, i,
                                    "card", "bankcard"));
                    map.put("usercard",
                            JsonUtil.getJsonArraytoJsontoString(array, i,
                                    "card", "usercard"));
                    map.put("tel",
                            JsonUtil.getJsonArraytoJsontoString(array, i,
                                    "card", "tel"));
                    map.put("bankcardname", JsonUtil.getJsonArraytoJsontoString(
                            array, i, "card", "bankcardname"));
                    map.put("maxAmount_abc",JsonUtil.getJsonArraytoString(
                            array, i, "maxAmount_abc"));
                    list.add(map);
                }
                // The callback records the chosen index j and the password so that the code 33 and
                // code 11 handlers can rebuild the buy request.
                MyDialog.BuyBankDialog(this, list, txt_ed.getText().toString()
                                .trim(),maxAmount_acp, getIntent().getStringExtra("isEGBid"), new MyDialog.PassWordComplete() {
                            @Override
                            public void sucess(int j, String password) {
                                sendPwCodeHttp(password);
                                ManageMoneyDetialNxetActivity.this.password = password;
                                position = j;
                            }
                        }
                );

            }
        }
        // After a correct password, type "4" options go to the trial purchase and all others to
        // sendBuyHttp with no SMS code yet.
        if (what == 33) {
            if (JsonUtil.getJsontoString(json, "state").equals("success")) {
                if (list.get(position).get("type").equals("4")) {
                    sendBuyTybHttp();//体验标
                } else {//理财
                    sendBuyHttp(position, list, password, null, null);
                }
            } else {
                MyTools.toMSG(this, "密码错误");
            }
        }
        // On success, this screen, app.getActivity() and every registered activity are finished
        // before the result screen opens with f=1, the dates, the amount and the bid id.
        if (what == 2) {
            LogUtil.d("支付信息" + json);
            if (JsonUtil.getJsontoString(json, "state").equals("success")) {
                MyTools.toMSG(this, "支付成功");
                profitDate = JsonUtil.getJsontoString(json, "profitDate");
                endDate = JsonUtil.getJsontoString(json, "endDate");
                finish();
                app.getActivity().finish();
                List<Activity> activityList = app.getActivityList();
                for (int i = 0; i < activityList.size(); i++) {
                    activityList.get(i).finish();
                }

                Intent intent = new Intent(ManageMoneyDetialNxetActivity.this,
                        ResultDetialActivity.class);
                intent.putExtra("f", 1);
                intent.putExtra("profitDate", profitDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("money", txt_ed.getText().toString().trim());
                intent.putExtra("sport_dig",
                        getIntent().getIntExtra("sport_dig", 0));
                intent.putExtra("isEGBid", getIntent().getStringExtra("isEGBid"));
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
            } else {
                MyTools.toMSG(this, JsonUtil.getJsontoString(json, "msg"));
            }
        }
        // The SMS dialog's callback parameter shadows the field, so the field is qualified. A
        // callback value of 0 submits the code together with this reply's merchseq, while any
        // other value calls sendBuyHttp again with no code. For these option types that requests a
        // new SMS under code 11.
        if (what == 11) {
            if (JsonUtil.getJsontoString(json, "state").equals("fail")) {
                MyTools.toMSG(this, JsonUtil.getJsontoString(json, "msg"));
            } else {
                MyDialog.MsgCodeDialog(ManageMoneyDetialNxetActivity.this,
                        list.get(position).get("bankcardbank"),
                        new MyDialog.PassWordComplete() {

                            @Override
                            public void sucess(int position, String SmsCode) {
                                if (position == 0) {
                                    sendBuyHttp(
                                            ManageMoneyDetialNxetActivity.this.position,
                                            list,
                                            ManageMoneyDetialNxetActivity.this.password,
                                            SmsCode, JsonUtil.getJsontoString(
                                                    json, "merchseq"));
                                } else {
                                    sendBuyHttp(
                                            ManageMoneyDetialNxetActivity.this.position,
                                            list,
                                            ManageMoneyDetialNxetActivity.this.password,
                                            null, null);
                                }
                            }
                        });
            }
        }
        // Only the first protocol entry's content is shown, under the title from the intent.
        if (what == 3) {
            LogUtil.d("合同数据" + json);
            JSONArray array = JsonUtil.getJsonArray(json, "protocolList");
            MyDialog.showDialog_contract(
                    ManageMoneyDetialNxetActivity.this,
                    getIntent().getStringExtra("pro_title"),
                    JsonUtil.getJsonArraytoString(array, 0, "content"));
        }
        // The dates are stored now because onActivityResult needs them after the external payment
        // screen returns; orderNo and G.serverMode start that payment.
        if (what == 22) {
            LogUtil.d("银联数据" + json);
            if (JsonUtil.getJsontoString(json, "state").endsWith("success")) {
                profitDate = JsonUtil.getJsontoString(json, "profitDate");
                endDate = JsonUtil.getJsontoString(json, "endDate");
                UPPayAssistEx.startPayByJAR(ManageMoneyDetialNxetActivity.this,
                        PayActivity.class, null, null,
                        JsonUtil.getJsontoString(json, "orderNo"),
                        G.serverMode);
            } else {
                MyTools.toMSG(this, JsonUtil.getJsontoString(json, "msg"));
            }
        }

        // Success here means a state ending in "true"; UserBean.EGFlag is set to "2" and the same
        // teardown and result screen follow as for code 2.
        if (what == 55) {
            LogUtil.d("体验标" + json);
            if (JsonUtil.getJsontoString(json, "state").endsWith("true")) {
                MyTools.toMSG(this, "支付成功");
                profitDate = JsonUtil.getJsontoString(json, "profitDate");
                endDate = JsonUtil.getJsontoString(json, "endDate");
                UserBean.EGFlag = "2";
                finish();
                app.getActivity().finish();
                List<Activity> activityList = app.getActivityList();
                for (int i = 0; i < activityList.size(); i++) {
                    activityList.get(i).finish();
                }

                Intent intent = new Intent(ManageMoneyDetialNxetActivity.this,
                        ResultDetialActivity.class);
                intent.putExtra("f", 1);
                intent.putExtra("profitDate", profitDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("money", txt_ed.getText().toString().trim());
                intent.putExtra("sport_dig",
                        getIntent().getIntExtra("sport_dig", 0));
                intent.putExtra("isEGBid", getIntent().getStringExtra("isEGBid"));
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);

            } else {
                MyTools.toMSG(this, JsonUtil.getJsontoString(json, "msg"));
            }
        }
    }

    /**
     * No request code gets any handling on failure here.
     */
    @Override
    public void onFailure(int what, String strResult) {

    }

    /**
     * 银联支付回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returning with no data skips all handling, so nothing is shown.
        if (data == null) {
            return;
        }

        // Only "success", "fail" and "cancel" are handled, compared without regard to case; any
        // other value does nothing.
        String str = data.getExtras().getString("pay_result");
        LogUtil.d("银联支付返回值" + str);
        if (str.equalsIgnoreCase("success")) {

            finish();
            app.getActivity().finish();

            List<Activity> activityList = app.getActivityList();
            for (int i = 0; i < activityList.size(); i++) {
                activityList.get(i).finish();
            }

            // The dates come from the earlier code-22 reply. Unlike the code 2 and 55 paths, no
            // "id" extra is added here.
            Intent intent = new Intent(ManageMoneyDetialNxetActivity.this,
                    ResultDetialActivity.class);
            intent.putExtra("f", 1);
            intent.putExtra("profitDate", profitDate);
            intent.putExtra("endDate", endDate);
            intent.putExtra("money", txt_ed.getText().toString().trim());
            intent.putExtra("sport_dig", getIntent().getIntExtra("sport_dig", 0));
            intent.putExtra("isEGBid", getIntent().getStringExtra("isEGBid"));
            startActivity(intent);
        } else if (str.equalsIgnoreCase("fail")) {
            MyTools.toMSG(this, " 支付失败！ ");

        } else if (str.equalsIgnoreCase("cancel")) {
            MyTools.toMSG(this, " 你已取消了本次订单的支付！ ");
        }

    }

}
