/*
 * Shows the user's supply-chain credit lines. On creation it binds the views and posts the token
 * to the credit-list endpoint. onSuccess stores the two totals and turns the "list" array into row
 * maps, which it sends through the handler as message 0. doSomethings then appends the rows to the
 * adapter's list, shows the remaining total and animates the progress view. The totals are shared
 * fields, so they are assigned before the message is sent.
 */
package com.sytalix.finance.loan;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SupplyMoneyAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.ProgressView;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

//供应链获取额度列表
public class SupplyMoneyActivity extends BaseActivity implements HttpTool.HttpResult{
    ProgressView progressView;
    TextView p_rato;
    ListView listView;
    SupplyMoneyAdapter adapter;
    /**
     * The adapter holds this same list, so rows appended later appear after notifyDataSetChanged.
     */
    List<Map<String, String>> data;

    /**
     * Written in onSuccess and read in doSomethings, for the label and the progress ratio.
     */
    String totalRemainMoney;
    String totalMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_supply_money);
        findView();
        // findView must run first because it creates data and adapter, which the response handling
        // appends to.
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_supply_money);
        progressView = (ProgressView) findViewById(R.id.progressView);
        p_rato = (TextView) findViewById(R.id.p_rato);
        p_rato = (TextView) findViewById(R.id.p_rato);
        listView = (ListView) findViewById(R.id.listView);
        data = new ArrayList<Map<String, String>>();
        adapter = new SupplyMoneyAdapter(this,data);
        listView.setAdapter(adapter);
    }

    private void sendHttp() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token",app.getToken());
        // The token is the only form field; request code 0 is not examined by onSuccess.
        HttpTool.sendHttp(this, 0,G.address+G.getUserCreditAll, builder,this);
    }

    @Override
    public void onSuccess(int method, String result) {
        totalRemainMoney = GsonTool.getValue(result, "totalRemainMoney");
        totalMoney = GsonTool.getValue(result, "totalMoney");
        JSONArray array = GsonTool.getArray(result, "list");
        // Each row maps the server keys onto the adapter's keys; the server key remanMoney is read
        // as spelled.
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int i = 0; i < array.length(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", GsonTool.getValue(array, i, "companyName"));
            map.put("total_money", GsonTool.getValue(array, i, "money"));
            map.put("freezon_money", GsonTool.getValue(array, i, "freezonMoney"));
            map.put("use_money", GsonTool.getValue(array, i, "usedMoney"));
            map.put("remain_money", GsonTool.getValue(array, i, "remanMoney"));
            rows.add(map);
        }
        // The rows travel as the message object, and what 0 is the case doSomethings handles.
        handler.sendMessage(handler.obtainMessage(0, rows));
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if(msg.what==0){
            data.addAll((List<Map<String, String>>) msg.obj);
            p_rato.setText(totalRemainMoney);
            // Percentage of the total still remaining: 3000 remaining of 10000 gives 100 * 0.3 =
            // 30, the animation's end value.
            float sweepAngle = 100* (BaseTool.isNumtoFloat(totalRemainMoney) / BaseTool.isNumtoFloat(totalMoney));
            // ObjectAnimator drives ProgressView through a setter for the property "l", from 0 to
            // the percentage over 1000 ms.
            ObjectAnimator.ofFloat(findViewById(R.id.progressView), "l", 0,sweepAngle).setDuration(1000).start();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing is updated on failure, so the list stays empty and the label keeps its layout text.
     */
    @Override
    public void onFailure() {

    }
}
