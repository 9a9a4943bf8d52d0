/*
 * Shows one month's salary slip, using the month, record id and verify time read from `result` in
 * onCreate. A cutoff check on the verify time decides which endpoint is used. When the check
 * returns true, sendHttp posts to the older endpoint. Its reply comes back through onSuccess and
 * then the handler into doSomethings, and initItem reads each field from the raw JSON. Otherwise
 * getSalaryDetailNew posts to the newer endpoint, parses the reply into a SalaryDetailBean on the
 * UI thread and builds the rows from ordered maps. Both paths fill the same three summary texts
 * and the remark. Both append one inflated row per item to ly_salary for income and ly_out for
 * deductions.
 */
package com.sytalix.finance.mine.salary;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.SalaryDetailBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.TimeTools;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SalaryDetialActivity extends BaseActivity implements HttpTool.HttpResult {
    /**
     * Containers only ever receive added rows and are never cleared, so each successful response
     * adds a full set of rows beneath any already there.
     */
    LinearLayout ly_salary, ly_out;
    TextView month, sf_money, yf_money, kc_money;
    /**
     * Start empty and are overwritten in onCreate before any request or view setup uses them.
     */
    String monthParams = "";
    String idParams = "";
    String verifyTime = "";
    TextView mk;
    String TAG = SalaryDetialActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_salary_detial);
        // Must run before findView, because findView writes monthParams into the month label
        // followed by 月.
        monthParams = BaseTool.getWithOutDotLastStr(result.getString("month"), 2);
        idParams = result.getString("id");
        verifyTime = result.getString("verifyTime");

        findView();
        // The cutoff comparison can throw, for example on a verifyTime it cannot parse. The
        // exception is only printed, so no request is sent and the screen keeps only the month
        // label.
        try {
            boolean b = TimeTools.Time1IsSamllToTime2(verifyTime, "2020-05-01 00:00:00");
            if (b){
                sendHttp();
            }else {
                getSalaryDetailNew();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_salary_detial);
        ly_salary = (LinearLayout) findViewById(R.id.ly_salary);
        ly_out = (LinearLayout) findViewById(R.id.ly_out);
        month = (TextView) findViewById(R.id.month);
        sf_money = (TextView) findViewById(R.id.sf_money);
        yf_money = (TextView) findViewById(R.id.yf_money);
        kc_money = (TextView) findViewById(R.id.kc_money);
        mk = (TextView) findViewById(R.id.remark);
        month.setText(monthParams+"月");
    }

    /**
     * Fills the slip from the older endpoint's raw JSON by looking up each key with
     * GsonTool.getValue. Unlike getDetailStr, no default is applied: 元 is appended to whatever
     * getValue returns.
     */
    private void initItem(String values) {
        sf_money.setText(GsonTool.getValue(values, "actualSalary"));
        yf_money.setText(GsonTool.getValue(values, "shouldSalary"));
        kc_money.setText(GsonTool.getValue(values, "totalDebit"));
        // Label and value arrays are parallel and are read by the same index. The loops are
        // bounded by the label array, so a value array shorter than its labels throws
        // ArrayIndexOutOfBoundsException.
        String[] salary = {"基本工资", "月度绩效考核工资", "附加工资", "月度考核奖金", "个人绩效", "部门绩效奖金", "应发工资"};
        String[] values_salary = {GsonTool.getValue(values, "baseSalary") + "元", GsonTool.getValue(values, "monthPerformanceSalary") + "元", GsonTool.getValue(values, "additionalSalary") + "元",
                GsonTool.getValue(values, "monthReward") + "元", GsonTool.getValue(values, "personalPerformance") + "元", GsonTool.getValue(values, "departmentPerformance") + "元",
                GsonTool.getValue(values, "shouldSalary") + "元"};
        String[] out = {"社保扣款", "考勤扣款", "其他扣款", "个税"};
        String[] out_value = {GsonTool.getValue(values, "socialSecurity") + "元", GsonTool.getValue(values, "attendance") + "元",
                GsonTool.getValue(values, "totalOtherDebit") + "元", GsonTool.getValue(values, "personalTax") + "元"};
        for (int i = 0; i < salary.length; i++) {
            // A fresh row view is inflated without a parent for each item and then attached by
            // addView.
            View view = LayoutInflater.from(this).inflate(R.layout.finance_salary_detial_item, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView value = (TextView) view.findViewById(R.id.value);
            name.setText(salary[i]);
            value.setText(values_salary[i]);
            ly_salary.addView(view);
        }

        for (int i = 0; i < out.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.finance_salary_detial_item, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView value = (TextView) view.findViewById(R.id.value);
            name.setText(out[i]);
            value.setText(out_value[i]);
            ly_out.addView(view);
        }

        // The remark key is spelled rewark, matching getRewark on the newer path.
        String rewark = GsonTool.getValue(values, "rewark");
        mk.setText("备注：" + rewark);
    }

    /**
     * Posts the token and record id as request type 0. The reply is delivered to this activity's
     * own onSuccess and onFailure.
     */
    private void sendHttp() {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("token", app.getToken());
        formEncodingBuilder.add("id", idParams);
        HttpTool.sendHttp(this, 0, G.address + G.empSalaryDetail, formEncodingBuilder, this);
    }

    @Override
    public void onSuccess(int type, String json) {
        // Only type 0 is handled. The JSON is sent to the handler as message 0, so the view
        // updates run in doSomethings and not inside the network callback.
        if (type == 0) {
            Message message = new Message();
            message.what = 0;
            message.obj = json;
            handler.sendMessage(message);
        }

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            initItem(msg.obj.toString());
        }
    }

    @Override
    public void onFailure() {
    }

    /**
     * 最新工资条
     */
    private void getSalaryDetailNew() {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("token", app.getToken());
        formEncodingBuilder.add("id", idParams);
        // Uses its own anonymous callback, so the activity's onSuccess and doSomethings are not
        // involved, and the type value 0 is never checked here.
        HttpTool.sendHttp(this, 0, G.address + G.empSalaryDetailOfNew, formEncodingBuilder, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int type, final String json) {
                // The parsing and all view changes are wrapped in runOnUiThread so they run on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SalaryDetailBean salaryDetailBean = JSON.parseObject(json, SalaryDetailBean.class);
                        // LinkedHashMap keeps insertion order, so the rows appear exactly in the
                        // order of the put calls; a plain HashMap would not keep that order.
                        Map<String, String> salaryMap = new LinkedHashMap<>();
                        salaryMap.put("岗位工资", getDetailStr(salaryDetailBean.getPostSalary()));
                        salaryMap.put("加班工资", getDetailStr(salaryDetailBean.getMonthReward()));
                        salaryMap.put("绩效工资", getDetailStr(salaryDetailBean.getMonthPerformanceSalary()));
                        salaryMap.put("附加工资", getDetailStr(salaryDetailBean.getAdditionalSalary()));
                        salaryMap.put("考勤扣款", getDetailStr(salaryDetailBean.getAttendance()));
                        salaryMap.put("应发工资", getDetailStr(salaryDetailBean.getShouldSalary()));

                        Map<String, String> debitMap = new LinkedHashMap<>();
                        debitMap.put("社保扣款", getDetailStr(salaryDetailBean.getSocialSecurity()));
                        debitMap.put("其他扣款", getDetailStr(salaryDetailBean.getOtherDebit()));
                        debitMap.put("个税", getDetailStr(salaryDetailBean.getPersonalTax()));

                        // Summary values are set as returned by the bean, with no 元 suffix and no
                        // default, unlike the detail rows.
                        sf_money.setText(salaryDetailBean.getActualSalary());
                        yf_money.setText(salaryDetailBean.getShouldSalary());
                        kc_money.setText(salaryDetailBean.getTotalDebit());
                        mk.setText("备注：" + salaryDetailBean.getRewark());
                        Set<Map.Entry<String, String>> salaryEntries = salaryMap.entrySet();
                        for (Map.Entry<String, String> stringStringEntry : salaryEntries) {
                            View view = LayoutInflater.from(SalaryDetialActivity.this).inflate(R.layout.finance_salary_detial_item, null);
                            ((TextView) view.findViewById(R.id.name)).setText(stringStringEntry.getKey());
                            ((TextView) view.findViewById(R.id.value)).setText(stringStringEntry.getValue());
                            ly_salary.addView(view);
                        }
                        Set<Map.Entry<String, String>> debitEntries = debitMap.entrySet();
                        for (Map.Entry<String, String> stringStringEntry : debitEntries) {
                            View view = LayoutInflater.from(SalaryDetialActivity.this).inflate(R.layout.finance_salary_detial_item, null);
                            ((TextView) view.findViewById(R.id.name)).setText(stringStringEntry.getKey());
                            ((TextView) view.findViewById(R.id.value)).setText(stringStringEntry.getValue());
                            ly_out.addView(view);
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
     * Formats one amount for a detail row. For example, "1200.50" becomes "1200.50元", and null or
     * "" becomes "0.00元".
     */
    public String getDetailStr(String str){
        if (!TextUtils.isEmpty(str)){
            str=str+"元";
        }else {
            str="0.00元";
        }
        return str;
    }
}
