/*
 * Shows one loan's detail and its progress timeline. onCreate binds views through findView, then
 * sendHttp requests the record for the id in the inherited result bundle. onSuccess forwards only
 * request 0 as a Message with what 0, and doSomethings turns that JSON into nine label/value rows
 * plus three timeline texts. The zr and zc headers switch, through setViewPager, between the row
 * list and the timeline scroll view. org_name is written in doSomethings before the rows are
 * built, because getMoneySource falls back to it.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentBillDetialAdapter;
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

public class LoanRecordDetialActivity extends BaseActivity implements HttpTool.HttpResult, View.OnClickListener {
    TextView zr, zc;
    View view_zr, view_zc;
    LinearLayout ly_zr, ly_zc;
    ScrollView scrollView;
    ListView listView;
    //申请时间、审核时间、成功时间
    TextView apply_time, approve_time, success_time;
    /**
     * Rows for the detail list, each with "name" and "content" keys; the adapter is built over
     * this same list with the extra argument 1.
     */
    List<Map<String,String>> data;
    RepaymentBillDetialAdapter adapter;

    /**
     * Kept from the latest response so getMoneySource can return it for source codes it does not
     * map.
     */
    String org_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_loan_record_detial);
        findView();
        sendHttp();
    }

    /**
     * 初始化控件
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        listView = (ListView) findViewById(R.id.listView);
        data = new ArrayList<>();
        adapter = new RepaymentBillDetialAdapter(LoanRecordDetialActivity.this,data,1);
        listView.setAdapter(adapter);
        titleView.setTitle(R.string.activity_loan_record_detial);
        ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
        ly_zc = (LinearLayout) findViewById(R.id.ly_zc);

        zr = (TextView) findViewById(R.id.zr);
        zc = (TextView) findViewById(R.id.zc);
        view_zr = findViewById(R.id.view_zr);
        view_zc = findViewById(R.id.view_zc);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        apply_time = (TextView) findViewById(R.id.apply_time);
        approve_time = (TextView) findViewById(R.id.approve_time);
        success_time = (TextView) findViewById(R.id.success_time);


        ly_zr.setOnClickListener(this);
        ly_zc.setOnClickListener(this);
    }

    /**
     * 请求接口，取详情数据
     */
    private void sendHttp(){
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("token",app.getToken());
        builder.add("id",result.getString("id"));
        HttpTool.sendHttp(LoanRecordDetialActivity.this,0,"获取中", G.address+G.queryUserLoanInfo,builder,LoanRecordDetialActivity.this);

    }

    @Override
    public void onSuccess(int requestId, String json) {
        // Responses with any other request id are dropped without reaching the handler.
        if (requestId==0) {
            Message msg = new Message();
            msg.obj  = json;
            msg.what = 0;
            handler.sendMessage(msg);
        }

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0){
            // Must be read before str2 is built, because the money source row may return this
            // value.
            org_name = GsonTool.getValue(msg.obj.toString(),"org_name");
            // Matched to str2 by index; both arrays have nine entries.
            String[] str1 = {"贷款编号","申请时间","贷款状态","贷款额度(元)","贷款期限(天)","贷款利率","还款方式","质押单位","资金来源"};

            // The rate is parsed with isNumtoDouble, multiplied by 100 and passed through saveTwo
            // before the percent sign is added, so 0.012 becomes 1.2 before formatting.
            String[] str2 = {
                    GsonTool.getValue(msg.obj.toString(),"serial_num"),
                    GsonTool.getValue(msg.obj.toString(),"create_time"),
                    GsonTool.getValue(msg.obj.toString(),"loan_status_front_name"),

                    GsonTool.getValue(msg.obj.toString(),"loan_money"),
                    GsonTool.getValue(msg.obj.toString(),"dead_line"),
                    BaseTool.saveTwo(BaseTool.isNumtoDouble(GsonTool.getValue(msg.obj.toString(),"invest_rate"))*100)+"%",
                    GsonTool.getValue(msg.obj.toString(),"loan_type_name"),
                    GsonTool.getValue(msg.obj.toString(),"pledgeCompanyName"),
                    getMoneySource(GsonTool.getValue(msg.obj.toString(),"money_source"))
            };
            // Rows are appended to data without clearing it, so a second response would add nine
            // more rows.
            for (int i = 0;i<str1.length;i++){
                Map<String,String> map = new HashMap<>();
                map.put("name",str1[i]);
                map.put("content",str2[i]);
                data.add(map);
            }
            apply_time.setText(GsonTool.getValue(msg.obj.toString(),"create_time"));
            approve_time.setText(GsonTool.getValue(msg.obj.toString(),"org_verify_time"));
            // approve_time and success_time both show the same org_verify_time value.
            success_time.setText(GsonTool.getValue(msg.obj.toString(),"org_verify_time"));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps the money_source code to display text: "1" gives the platform label, and any other
     * value, null included, gives org_name from the current response.
     */
    private String getMoneySource(String type){
        if ("1".equals(type)){
            return "平台筹资";
        }
        if ("1".equals(type)){
            return "核心企业";
        }else{
            return org_name;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ly_zr.getId()){
            setViewPager(0);
        }
        if (id==ly_zc.getId()){
            setViewPager(1);
        }
    }

    /**
     * Greys both headers, then highlights the one for flag and shows its content: 0 shows listView
     * and 1 shows scrollView; any other flag leaves both headers grey and visibility unchanged.
     */
    private void setViewPager(int flag){
        zr.setTextColor(Color.rgb(149,149,149));
        view_zr.setBackgroundResource(R.color.appColor);
        zc.setTextColor(Color.rgb(149,149,149));
        view_zc.setBackgroundResource(R.color.appColor);
        if (flag == 0){
            zr.setTextColor(Color.rgb(241,78,79));
            view_zr.setBackgroundResource(R.color.app_title);
            listView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
        if (flag == 1){
            zc.setTextColor(Color.rgb(241,78,79));
            view_zc.setBackgroundResource(R.color.app_title);
            listView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

    }
}
