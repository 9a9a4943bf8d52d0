/*
 * Lists the current employee's work-history entries. onCreate binds the ListView to a
 * ResumeAdapter over an empty list, sets up the title, then requests entries for
 * UserBean.employeeNo. onSuccess parses the reply as a JSON array and copies eight string fields
 * from each element into a map. It appends each map to that same list and then tells the adapter
 * to redraw. The left title button finishes the activity.
 */
package com.example.employee.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.employee.R;
import com.example.employee.adapter.ResumeAdapter;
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
 * 简历
 * 
 */
public class ResumeActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
    
    TitleLayout resume_title;
    
    ListView resume_Listview;
    
    List<Map<String, String>> list;
    
    ResumeAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        findView();
        initTitle();
        sendHttp();
    }
    
    private void findView() {
        resume_title = (TitleLayout)findViewById(R.id.resume_title);
        resume_Listview = (ListView)findViewById(R.id.resume_Listview);
        // This list instance is shared with the adapter and only appended to, so replacing it
        // would leave the adapter showing a stale list.
        list = new ArrayList<Map<String, String>>();
        adapter = new ResumeAdapter(ResumeActivity.this, list);
        resume_Listview.setAdapter(adapter);
    }
    
    private void initTitle() {
        resume_title.setTitleText(R.string.title_activity_resume);
        // Registers this activity as the left button's listener, and onClick matches that button
        // by id.
        resume_title.setLeftView(this);
        resume_title.setRightView(View.GONE);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == resume_title.getLeftId()) {
            this.finish();
        }
    }
    
    @Override
    public void onSuccess(int tag, String result) {
        try {
            // A reply that is not a JSON array throws here and is only printed, so nothing is
            // shown.
            JSONArray ar = new JSONArray(result);
            for (int i = 0; i < ar.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                // Every map gets the same eight keys, including zhiwu, which ResumeAdapter reads
                // by those names.
                map.put("note", JsonUtil.getJsonArraytoString(ar, i, "note"));
                map.put("post", JsonUtil.getJsonArraytoString(ar, i, "post"));
                map.put("employeeName", JsonUtil.getJsonArraytoString(ar, i, "employeeName"));
                map.put("dept", JsonUtil.getJsonArraytoString(ar, i, "dept"));
                map.put("corp", JsonUtil.getJsonArraytoString(ar, i, "corp"));
                map.put("startDate", JsonUtil.getJsonArraytoString(ar, i, "startDate"));
                map.put("endDate", JsonUtil.getJsonArraytoString(ar, i, "endDate"));
                map.put("zhiwu", JsonUtil.getJsonArraytoString(ar, i, "zhiwu"));
                // The list is never cleared, so a repeated reply would duplicate the rows.
                list.add(map);
            }
            // Notified once after all rows are added.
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
        // Entries are requested by the static UserBean.employeeNo rather than by username.
        params.put("employeeNo", UserBean.employeeNo);
        MyHttp.sendHttp(MyDialog.NetDialog(ResumeActivity.this), ResumeActivity.this, 0, G.address
            + G.findWorkExperience, params, ResumeActivity.this);
    }
}
