/*
 * Lists the current user's performance records. onCreate binds the ListView to a
 * PerformanceAdapter backed by an empty list, sets up the title, then requests records for
 * UserBean.username. onSuccess parses the reply as a JSON array and turns each element into a map
 * of five string fields. It appends those maps to the shared list and notifies the adapter.
 */
package com.example.employee.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.employee.R;
import com.example.employee.adapter.PerformanceAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 个人绩效
 * 
 */
public class PerformanceActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
    
    TitleLayout per_detial_title;
    
    ListView per_Listview;
    
    List<Map<String, String>> list;
    
    PerformanceAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);
        findView();
        intiTitle();
        sendHttp();
    }
    
    private void findView() {
        per_detial_title = (TitleLayout)findViewById(R.id.per_detial_title);
        per_Listview = (ListView)findViewById(R.id.per_Listview);
        // The adapter keeps this list instance, and onSuccess appends to the same instance instead
        // of replacing it, so the adapter sees the new rows.
        list = new ArrayList<Map<String, String>>();
        adapter = new PerformanceAdapter(PerformanceActivity.this, list);
        per_Listview.setAdapter(adapter);
    }
    
    private void intiTitle() {
        per_detial_title.setTitleText(R.string.title_activity_performance);
        per_detial_title.setLeftView(this);
        per_detial_title.setRightView(View.GONE);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == per_detial_title.getLeftId()) {
            this.finish();
        }
    }
    
    @Override
    public void onSuccess(int tag, String result) {
        // A reply that is not a JSON array throws here and is only printed, which leaves the list
        // empty.
        try {
            JSONArray ar = new JSONArray(result);
            for (int i = 0; i < ar.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                // Missing keys are resolved by JsonUtil.getJsonArraytoString; every map gets the
                // same five keys, which PerformanceAdapter reads.
                map.put("id", JsonUtil.getJsonArraytoString(ar, i, "id"));
                map.put("date", JsonUtil.getJsonArraytoString(ar, i, "date"));
                map.put("performance", JsonUtil.getJsonArraytoString(ar, i, "performance"));
                map.put("deptName", JsonUtil.getJsonArraytoString(ar, i, "deptName"));
                map.put("unitShortName", JsonUtil.getJsonArraytoString(ar, i, "unitShortName"));
                // Rows are appended without clearing, so a second reply would add its rows after
                // the first.
                list.add(map);
            }
            // Called once after the loop, so the list is refreshed a single time.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onFailure(int tag, String exception) {
        
    }
    
    private void sendHttp() {
        RequestParams params = new RequestParams();
        // Records are requested by the static UserBean.username, which must be set before this
        // screen opens.
        params.put("username", UserBean.username);
        MyHttp.sendHttp(MyDialog.NetDialog(PerformanceActivity.this), PerformanceActivity.this, 0, G.address + G.persona,
            params, PerformanceActivity.this);
    }
}
