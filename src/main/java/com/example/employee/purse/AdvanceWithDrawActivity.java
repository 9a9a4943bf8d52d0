/*
 * Shows an early cash-out (advance withdrawal) screen for one investment, whose title, rate, term
 * and amount come from intent extras and whose server id is sent as "id". Requests run in a chain:
 * onCreate calls sendHttp (flag 1) for the payout figures, and that response triggers sendBankHttp
 * (flag 3), which fills b_list with a wallet row followed by one row per card. Pressing the button
 * with the agreement checked opens a dialog over b_list. Choice 0 submits to the wallet endpoint
 * and any later choice submits to the card endpoint, both under flag 4. A "YES" response opens
 * WithdrawDetialActivity and finishes every activity in the application's list. Other flags show
 * the profit breakdown (2) and the protocol text (33).
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AdvanceWithDrawActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
    MyApplication app;
    /**
     * password holds the value entered in the cash-out dialog, and allProfit holds the total shown
     * in the profit breakdown dialog.
     */
    String password, allProfit;
    /**
     * Records which endpoint was used: 1 for a card and 0 for the wallet. It is passed on as the
     * "flag" extra and decides whether a bank label is added.
     */
    int flagg;
    /** The row picked in the cash-out dialog: 0 the wallet, a later one the card in b_list. */
    int position;
    TextView text_edu, text_date, year_rate, manage_title, manage_state, text_sunsi, text_shouyi, text_daoqi, pro;
    TitleLayout self_title;
    RelativeLayout llsm_ly, dqsy_ly;
    EditText ed_money;
    CheckBox cb;
    Button bn;
    /**
     * data_dialog holds the rows of the profit breakdown dialog. b_list holds the cash-out
     * targets, with the wallet entry at index 0 and the cards after it.
     */
    List<Map<String, String>> data_dialog, b_list;
    /**
     * The "totalNum" amount from the flag-1 response, sent as "amt" in either withdrawal request.
     */
    String money;
    /**
     * Holds the response's "totalProfit" value and is sent as "expectedAmt" only when it is
     * non-empty.
     */
    String text_daoqi_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_with_draw);
        app = (MyApplication) getApplication();
        app.addActivity(this);
        findView();
        initTitle();
        sendHttp();
    }

    private void findView() {
        b_list = new ArrayList<>();
        self_title = (TitleLayout) findViewById(R.id.self_title);
        llsm_ly = (RelativeLayout) findViewById(R.id.llsm_ly);
        dqsy_ly = (RelativeLayout) findViewById(R.id.dqsy_ly);
        cb = (CheckBox) findViewById(R.id.cb);
        bn = (Button) findViewById(R.id.bn);
        bn.setOnClickListener(this);
        manage_title = (TextView) findViewById(R.id.manage_title);
        manage_state = (TextView) findViewById(R.id.manage_state);
        year_rate = (TextView) findViewById(R.id.year_rate);
        text_date = (TextView) findViewById(R.id.text_date);
        text_edu = (TextView) findViewById(R.id.text_edu);
        text_sunsi = (TextView) findViewById(R.id.text_sunsi);
        text_shouyi = (TextView) findViewById(R.id.text_shouyi);
        text_daoqi = (TextView) findViewById(R.id.text_daoqi);
        ed_money = (EditText) findViewById(R.id.ed_money);
        pro = (TextView) findViewById(R.id.pro);
        data_dialog = new ArrayList<>();
        llsm_ly.setOnClickListener(this);
        pro.setOnClickListener(this);
        manage_title.setText(getIntent().getStringExtra("title"));
        // A remaining-days value below 1 shows the expired label. For example, endDate "5" shows
        // "剩5天到期" (5 days left).
        if (MyTools.isNumtoInt(getIntent().getStringExtra("endDate")) < 1) {
            manage_state.setText("已到期");
        } else {
            manage_state.setText("剩" + getIntent().getStringExtra("endDate") + "天到期");
        }
        year_rate.setText(getIntent().getStringExtra("rateValue") + "%");
        // A unit of "天" (days) is appended directly. Any other unit gets the measure word "个"
        // first, so a loanDeadline of "3" with the unit "月" shows "3个月".
        if (getIntent().getStringExtra("deadlineUnit").equals("天")) {
            text_date.setText(getIntent().getStringExtra("loanDeadline") + getIntent().getStringExtra("deadlineUnit"));
        } else {
            text_date.setText(getIntent().getStringExtra("loanDeadline") + "个" + getIntent().getStringExtra("deadlineUnit"));
        }
        text_edu.setText(getIntent().getStringExtra("investNum"));
    }

    private void initTitle() {
        self_title.setTitleText(R.string.title_activity_advance);
        self_title.setRightView(View.GONE);
        self_title.setLeftView(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == self_title.getLeftId()) {
            finish();
        }
        if (id == dqsy_ly.getId()) {
            sendRateHttp();

        }
        if (id == pro.getId()) {
            sendProHttp();

        }
        // A tap on llsm_ly requests the per-period profit breakdown, which case 2 of onSuccess
        // shows in a dialog.
        if (id == llsm_ly.getId()) {

            sendRateHttp();
        }
        if (id == bn.getId()) {
            if (!cb.isChecked()) {
                MyTools.toMSG(this, "请先阅读变现协议");
            } else {

                // b_list stays empty until the card-list response (flag 3) returns "YES", so
                // before then no dialog opens, not even the wallet entry.
                if (b_list.size()==0){
                    MyTools.toMSG(this, "没有工资卡或工资卡未激活");

                }else {
                    MyDialog.WithBankDialog(this, b_list, new MyDialog.PassWordComplete() {
                        @Override
                        public void sucess(int id, String password) {
                            AdvanceWithDrawActivity.this.password = password;
                            // Dialog choice 0 is the wallet; a later one is the bank card picked.
                            position = id;
                            // The choice index is also the b_list index, so sendWithHttp reads the
                            // card at b_list.get(position) while choice 0 skips the card fields
                            // entirely.
                            if (id > 0) {
                                sendWithHttp();
                                flagg = 1;
                            } else {
                                sendWithPurseHttp();
                                flagg = 0;
                            }

                        }
                    });
                }

            }

        }
    }

    private void sendHttp() {
        RequestParams params = new RequestParams();
        params.put("id", getIntent().getStringExtra("id"));
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address + G.toAdvanceTakeOut, params, this);
    }

    private void sendRateHttp() {
        RequestParams params = new RequestParams();
        params.put("id", getIntent().getStringExtra("id"));
        // Clearing first means each tap rebuilds the dialog rows from the new response instead of
        // appending them to the rows of an earlier tap.
        data_dialog.clear();
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address + G.getProfitMethod, params, this);
    }

    private void sendBankHttp() {
        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        // The "mark" value of "2" is sent with the card-list request. Its response, under flag 3,
        // fills b_list.
        params.put("mark", "2");

        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 3, G.address + G.cardlist, params, this);
    }

    /**
     * Posts to G.apply with the payout amount, the dialog password, the investment id and title,
     * and the chosen card's number, holder name and bank taken from b_list at position.
     */
    private void sendWithHttp() {
        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        params.put("amt", money);
        params.put("password", password);
        params.put("source", getIntent().getStringExtra("id"));
        params.put("sourcename", getIntent().getStringExtra("title"));
        params.put("bankcard", b_list.get(position).get("bankcard"));
        params.put("bankcardname", b_list.get(position).get("bankcardname"));
        params.put("bankcardbank", b_list.get(position).get("bankcardbank"));
        if (!TextUtils.isEmpty(text_daoqi_txt)) {
            params.put("expectedAmt", text_daoqi_txt);
        }

        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 4, G.address + G.apply, params, this);
    }
    /**
     * Same request as sendWithHttp without the card fields, posted to G.applyToWallet. Both use
     * flag 4, so one success branch handles either target.
     */
    private void sendWithPurseHttp() {
        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        params.put("amt", money);
        params.put("password", password);
        params.put("source", getIntent().getStringExtra("id"));
        params.put("sourcename", getIntent().getStringExtra("title"));


        if (!TextUtils.isEmpty(text_daoqi_txt)) {
            params.put("expectedAmt", text_daoqi_txt);
        }
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 4, G.address + G.applyToWallet, params, this);
    }

    private void sendProHttp() {
        RequestParams params = new RequestParams();
        // Protocol type "2" is requested. Flag 33 shows the first protocol entry of the response
        // in a dialog.
        params.put("type","2");
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 33, G.address + G.getProtocolByType, params, this);
    }

    @Override
    public void onSuccess(int flag, String content) {
        LogUtil.d("变现数据" + content);
        switch (flag) {
            case 1:
                money = JsonUtil.getJsontoString(content, "totalNum");
                // Two leading spaces are added for display only; case 4 trims them off again
                // before passing the amount on.
                ed_money.setText("  " + money);
                text_sunsi.setText("-" + JsonUtil.getJsontoString(content, "loss") + "元");
                text_shouyi.setText(JsonUtil.getJsontoString(content, "totalProfit") + "元");
                text_daoqi.setText(JsonUtil.getJsontoString(content, "predictProfit") + "元");
                // Keeps the response's "totalProfit", not "predictProfit", as the text that the
                // withdrawal requests send as expectedAmt.
                text_daoqi_txt = JsonUtil.getJsontoString(content, "totalProfit");
                // The card list is requested only after the payout figures arrive, so b_list fills
                // in only after this response succeeds.
                sendBankHttp();

                break;
            case 2:

                if (JsonUtil.getJsontoString(content, "state").equals("SUCCESS")) {
                    allProfit = JsonUtil.getJsontoJsontoString(content, "data", "allProfit");
                    JSONArray jsonArray = JsonUtil.getJsontoJsontoArray(content, "data", "list");
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        Map<String, String> map = new HashMap<>();
                        // The "startDate" key holds the whole "start至end" range for display, while
                        // "endDate" keeps the raw end date separately.
                        map.put("startDate", JsonUtil.getJsonArraytoString(jsonArray, i, "startDate") + "至" + JsonUtil.getJsonArraytoString(jsonArray, i, "endDate"));
                        map.put("rate", JsonUtil.getJsonArraytoString(jsonArray, i, "rate") + "%");
                        map.put("investNum", JsonUtil.getJsonArraytoString(jsonArray, i, "investNum") + "元");
                        map.put("totalProfit", JsonUtil.getJsonArraytoString(jsonArray, i, "totalProfit") + "元");
                        map.put("endDate", JsonUtil.getJsonArraytoString(jsonArray, i, "endDate"));
                        data_dialog.add(map);
                    }
                    MyDialog.WithDrawRatoDialog(this, data_dialog, allProfit);
                }
                break;
            case 3:
                LogUtil.d("银行数据" + content);
                if (JsonUtil.getJsontoString(content, "flag").equals("YES")) {
                    JSONArray jsonArray = JsonUtil.getJsonArray(content, "cardList");
                    int length = jsonArray.length();
                    // The wallet row is added first so it sits at index 0 and matches dialog
                    // choice 0. Its "ischeck" of "1" marks it as the initial selection, while the
                    // card rows get "0".
                    Map<String,String> map=new HashMap<>();
                    map.put("title","提现到钱包");
                    map.put("desc","");
                    map.put("type", "");
                    map.put("enable", "true");
                    map.put("ischeck", "1");
                    map.put("flag",  "2");
                    map.put("tel", "");
                    map.put("usercard","");
                    map.put("bankcardbank", "");
                    map.put("bankcardname", "");
                    map.put("bankcard", "");
                    b_list.add(map);
                    for (int i = 0; i < length; i++) {
                        Map<String, String> b_map = new HashMap<>();
                        b_map.put("title", "提现到工资卡");
                        // The description joins the bank name with the card's last four digits,
                        // for example a bank name followed by "(尾号为1234)" (ending in 1234).
                        b_map.put("desc", JsonUtil.getJsonArraytoString(jsonArray, i, "bankcardbank") + "(尾号为" + MyTools.getLastFour(JsonUtil.getJsonArraytoString(jsonArray, i, "bankcard")) + ")");
                        b_map.put("type", "");
                        b_map.put("enable", "true");
                        b_map.put("ischeck", "0");
                        b_map.put("flag", JsonUtil.getJsonArraytoString(jsonArray, i, "flag"));
                        b_map.put("tel", JsonUtil.getJsonArraytoString(jsonArray, i, "tel"));
                        b_map.put("usercard", JsonUtil.getJsonArraytoString(jsonArray, i, "usercard"));
                        b_map.put("bankcardbank", JsonUtil.getJsonArraytoString(jsonArray, i, "bankcardbank"));
                        b_map.put("bankcardname", JsonUtil.getJsonArraytoString(jsonArray, i, "bankcardname"));
                        b_map.put("bankcard", JsonUtil.getJsonArraytoString(jsonArray, i, "bankcard"));
                        b_list.add(b_map);
                    }

                }
                break;
            case 4:
                LogUtil.d("提现" + content);
                if (JsonUtil.getJsontoString(content, "flag").equals("YES")) {
                    Intent intent = new Intent(this, WithdrawDetialActivity.class);
                    intent.putExtra("money", ed_money.getText().toString().trim());
                    intent.putExtra("flag", flagg);
                    // The bank label is only added for a card withdrawal.
                    if (flagg==1){
                        // For a card withdrawal, the same "bank (ending in last four)" label is
                        // built from the b_list row chosen in the dialog.
                        intent.putExtra("bank", b_list.get(position).get("bankcardbank") + "(尾号为" + MyTools.getLastFour(b_list.get(position).get("bankcard")) + ")");

                    }

                    // Finishes this screen and every activity in the application's list after
                    // starting the detail screen, so the investment screens behind this one close
                    // as well.
                    intent.putExtra("f", 1);
                    startActivity(intent);
                    finish();
                    List<Activity> activityList = app.getActivityList();
                    for (int i = 0; i < activityList.size(); i++) {
                        activityList.get(i).finish();

                    }
                } else {
                    MyTools.toMSG(this, JsonUtil.getJsontoString(content, "msg"));
                }
                break;
            case 33:
                // Only the "content" of the first entry in protocolList is shown, under the title
                // "提前回购申明" (early buy-back statement).
                MyDialog.showDialog_contract(this, "提前回购申明", JsonUtil.getJsonArraytoString(JsonUtil.getJsonArray(content, "protocolList"), 0, "content"));
                break;
        }
    }


    @Override
    public void onFailure(int flag, String error_msg) {

    }
}
