/*
 * Shows the detail of one loan application. onCreate binds views through findView, then sendHttp
 * requests the record whose id comes from the inherited result bundle. onSuccess wraps the JSON in
 * a Message with what 0 and sends it to the inherited handler, and doSomethings passes messages
 * with that code to initData. initData fills the label/value list and the timeline texts. Two
 * header tabs switch through changeView between the detail list and the scrollable progress view.
 * findView must run before any response arrives, because initData writes into the adapter and text
 * views it creates.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.EmApplyResultAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmApplyResultActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    ListView listView;
    ScrollView sc;
    LinearLayout ly_process;
    TextView text_state;
    TextView text_process;
    View view_state, view_process;
    ImageView imState;
    TextView apply_time, aggree_time, approve_time, phone;//申请时间，同意时日，审核时间
    /**
     * Rows for the detail list; each map carries a "name" label and a "content" value, and only
     * initData fills it.
     */
    List<Map<String,String>> data;

    EmApplyResultAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_em_apply_result);
        findView();
        sendHttp();
    }

    /**
     * 初始化控件
     */
    private void findView(){
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_apply_loan_detial);
        listView = (ListView) findViewById(R.id.listView);
        sc = (ScrollView) findViewById(R.id.sc);
        ly_process = (LinearLayout) findViewById(R.id.ly_process);
        text_state = (TextView) findViewById(R.id.text_state);
        text_process = (TextView) findViewById(R.id.text_process);
        apply_time = (TextView) findViewById(R.id.apply_time);
        aggree_time = (TextView) findViewById(R.id.agree_time);
        phone = (TextView) findViewById(R.id.phone);
        approve_time = (TextView) findViewById(R.id.approve_time);
        view_state = findViewById(R.id.view_state);
        view_process = findViewById(R.id.view_process);
        imState = (ImageView) findViewById(R.id.imState);

        data = new ArrayList<>();
        adapter = new EmApplyResultAdapter(this,data);
        listView.setAdapter(adapter);

        text_state.setOnClickListener(this);
        text_process.setOnClickListener(this);

        // When the caller sets the "repayment" flag, the progress tab area is hidden; a missing
        // flag defaults to false and keeps it visible.
        if (result.getBoolean("repayment",false)){
            ly_process.setVisibility(View.GONE);
        }

        phone.setText("如有任何问题，请联系客服热线 "+app.getServicePhone());



    }

    @Override
    public void onClick(View v) {
        // Each tab calls changeView: true selects the detail list, false selects the progress
        // scroll view.
        int id = v.getId();
        if (id == text_state.getId()){
            changeView(true);
        }
        if (id == text_process.getId()){
            changeView(false);
        }
    }
    /**
     * 初始化数据
     */
    private void initData(String json){
        // Labels here and values in str2 are matched by index, so both arrays must keep the same
        // length and order; each has ten entries.
        String[] str1 = {"贷款编号","申请时间","贷款状态","贷款额度","贷款期限","产品到期","贷款月利率","还款方式","产品类型","资金来源"};


        //到期时间
        String expire_time = BaseTool.getDayOfYear(GsonTool.getValue(json,"expire_time"));
        String[] str2 = {
                GsonTool.getValue(json,"serial_num"),
                BaseTool.getDayOfYear(GsonTool.getValue(json,"create_time")),
                GsonTool.getValue(json,"loan_status_front"),
                BaseTool.getSaveTwo(GsonTool.getValue(json,"loan_money"))+"元",
                GsonTool.getValue(json,"dead_line_record"),
                expire_time,
                GsonTool.getValue(json,"invest_rate"),
                GsonTool.getValue(json,"loan_type"),
                GsonTool.getValue(json,"borrow_product"),
                GsonTool.getValue(json,"money_source")
        };
        // Rows are appended without clearing data, so each call adds ten more rows to the list.
        for (int i = 0;i<str1.length;i++){
            Map<String,String> map = new HashMap<>();
            map.put("name",str1[i]);
            map.put("content",str2[i]);
            data.add(map);
        }
        adapter.notifyDataSetChanged();

        // Only the "放款中" status swaps the state icon; any other status keeps the image set in the
        // layout.
        if ("放款中".equals(GsonTool.getValue(json,"loan_status_front"))){
            imState.setImageResource(R.mipmap.loan_icon_schedule_1);
        }
        // Unlike the list rows, these times show the raw create_time and org_verify_time strings,
        // not the getDayOfYear form.
        apply_time.setText(GsonTool.getValue(json,"create_time"));
        aggree_time.setText(GsonTool.getValue(json,"create_time"));
        approve_time.setText(GsonTool.getValue(json,"org_verify_time"));
    }


    /**
     * Resets both tabs to grey text and a white underline, then colours the chosen tab red and
     * shows its content while hiding the other, so after a call exactly one of listView and sc is
     * visible.
     */
    private void changeView(boolean flag){
        text_state.setTextColor(Color.rgb(102,102,102));
        text_process.setTextColor(Color.rgb(102,102,102));
        view_state.setBackgroundColor(Color.rgb(255,255,255));
        view_process.setBackgroundColor(Color.rgb(255,255,255));
        if (flag){
            text_state.setTextColor(Color.rgb(241,78,79));
            view_state.setBackgroundColor(Color.rgb(241,78,79));
            listView.setVisibility(View.VISIBLE);
            sc.setVisibility(View.GONE);
        }else {
            text_process.setTextColor(Color.rgb(241,78,79));
            view_process.setBackgroundColor(Color.rgb(241,78,79));
            sc.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }


    /**
     * 请求接口 获取详情
     */
    private void sendHttp(){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token",app.getToken());
        // Reads the record id from the inherited result bundle and sends it with request id 0 and
        // the loading text.
        builder.add("id",result.getString("id"));
        HttpTool.sendHttp(EmApplyResultActivity.this,0,"获取中",G.address+G.loanDetial,builder,EmApplyResultActivity.this);

    }

    @Override
    public void onSuccess(int requestId,String json) {
        // The response is not applied here but goes through the handler; doSomethings acts only on
        // what 0, and the request id is not checked.
        Message msg = new Message();
        msg.obj = json;
        msg.what = 0;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0){
            initData(msg.obj.toString());
        }
    }
}
