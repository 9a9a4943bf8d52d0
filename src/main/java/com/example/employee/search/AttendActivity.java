/*
 * Shows one month's attendance for the signed-in employee: a summary header plus one list row per
 * record. onCreate requests the current year and month, and choosing a date in the dialog clears
 * the rows and requests that year and month instead. Each request posts UserBean.employeeNo, the
 * year and the month to G.appAttendanceList. onSuccess fills the header from optional keys,
 * appends the rows from "attendanceList" and then refreshes the adapter.
 */
package com.example.employee.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.AttendAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
    TitleLayout attend_title;
    ListView attend_Listview;
    /**
     * The adapter shares this list, so rows are changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<Map<String, String>> list;
    AttendAdapter adapter;
    TextView pay_detial_year, pay_detial_month, pay_detial_job_rate, pay_should_day, pay_true_day;
    Calendar c;
    LinearLayout ly_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend);
        c = Calendar.getInstance();
        findView();
        intiTitle();
        // Calendar.MONTH counts from 0, so the +1 turns January's 0 into 1 before it goes through
        // MyTools.addToZero.
        sendHttp(String.valueOf(c.get(Calendar.YEAR)), MyTools.addToZero(c.get(Calendar.MONTH) + 1));
    }

    private void findView() {
        ly_select = (LinearLayout) findViewById(R.id.ly_select);
        pay_detial_year = (TextView) findViewById(R.id.pay_detial_year);
        pay_detial_month = (TextView) findViewById(R.id.pay_detial_month);
        pay_detial_job_rate = (TextView) findViewById(R.id.pay_detial_job_rate);
        pay_should_day = (TextView) findViewById(R.id.pay_should_day);
        pay_true_day = (TextView) findViewById(R.id.pay_true_day);

        attend_Listview = (ListView) findViewById(R.id.attend_Listview);
        attend_title = (TitleLayout) findViewById(R.id.attend_title);
        list = new ArrayList<>();
        adapter = new AttendAdapter(this, list);
        attend_Listview.setAdapter(adapter);

        ly_select.setOnClickListener(this);

    }

    private void intiTitle() {
        attend_title.setTitleText(R.string.title_activity_attend);
        attend_title.setLeftView(this);
        attend_title.setRightView(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == attend_title.getLeftId()) {
            finish();
        }

        if (id == ly_select.getId()) {
            MyDialog.SelectDateDialog(this, new MyDialog.SelectComplete() {
                @Override
                public void sucess(String S_Year, String S_Month) {
                    // The dialog's month text is parsed as an int and passed through
                    // MyTools.addToZero, the same form onCreate sends, and a non-numeric value
                    // would throw NumberFormatException here.
                    pay_detial_month.setText(MyTools.addToZero(Integer.parseInt(S_Month)));
                    pay_detial_year.setText(S_Year + "年");
                    // Clearing first matters because onSuccess only appends; without it the new
                    // month's rows would follow the old ones.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    sendHttp(S_Year, MyTools.addToZero(Integer.parseInt(S_Month)));
                }
            });
        }
    }


    @Override
    public void onFailure(int flag, String error) {

    }

    @Override
    public void onSuccess(int flag, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // Each header field is set only when its key is present, so a missing key leaves the
            // previous text on screen.
            if (jsonObject.has("year")) {
                pay_detial_year.setText(jsonObject.getString("year") + "年");
            }
            if (jsonObject.has("month")) {
                pay_detial_month.setText(jsonObject.getString("month"));
            }
            if (jsonObject.has("rate")) {
                pay_detial_job_rate.setText(jsonObject.getString("rate") + "%");
            }
            if (jsonObject.has("YDDays")) {
                pay_should_day.setText(jsonObject.getString("YDDays") + "天");
            }
            if (jsonObject.has("SDDays")) {
                pay_true_day.setText(jsonObject.getString("SDDays") + "天");
            }

            // getJSONArray throws when the key is absent or is not an array; the catch then skips
            // the rows and the adapter refresh, while the header fields set above stay.
            JSONArray jsonArray = jsonObject.getJSONArray("attendanceList");
            for (int i = 0; i < jsonArray.length(); i++) {
                Map<String, String> map = new HashMap<>();
                // Each row keeps the server field names except isLate, which is stored under the
                // key islate.
                map.put("lcTime", JsonUtil.getJsonArraytoString(jsonArray, i, "lcTime"));
                map.put("employeeNo", JsonUtil.getJsonArraytoString(jsonArray, i, "employeeNo"));
                map.put("islate", JsonUtil.getJsonArraytoString(jsonArray, i, "isLate"));
                map.put("isEarly", JsonUtil.getJsonArraytoString(jsonArray, i, "isEarly"));
                map.put("state", JsonUtil.getJsonArraytoString(jsonArray, i, "state"));
                map.put("date", JsonUtil.getJsonArraytoString(jsonArray, i, "date"));
                map.put("dcTime", JsonUtil.getJsonArraytoString(jsonArray, i, "dcTime"));

                list.add(map);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both callers pass the month through MyTools.addToZero, so the month always arrives in that
     * form.
     */
    private void sendHttp(String S_Year, String S_Month) {
        RequestParams params = new RequestParams();
        params.put("employeeNo", UserBean.employeeNo);
        params.put("year", S_Year);
        params.put("month", S_Month);
        // The flag 0 is passed on to onSuccess and onFailure, which ignore it, and
        // MyDialog.NetDialog is called again for each request.
        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0,
                G.address + G.appAttendanceList, params, this);
    }


}
