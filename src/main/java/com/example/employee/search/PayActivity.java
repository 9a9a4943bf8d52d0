/*
 * Lists payslips page by page and opens a detail screen for a tapped row. A shared currentPage
 * counter drives paging: sendHttp posts UserBean.username, a page size of 10 and the counter to
 * G.list, then advances the counter, and onFailure steps it back. onSuccess clears the rows when
 * the answered request was the first page, appends the new rows and refreshes the adapter. Both
 * callbacks first stop the list's refresh and load-more indicators. Tapping a row passes its id
 * and cutMoney to PayDetialActivity.
 */
package com.example.employee.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.employee.R;
import com.example.employee.adapter.PayAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.xlistview.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Paged payslip list. Pull-to-refresh reloads from the first page; load-more fetches the next page
 * and appends it to the list.
 */
public class PayActivity extends Activity implements View.OnClickListener,
        MyHttp.HttpResult, XListView.IXListViewListener {
    TitleLayout pay_title;
    XListView pay_Listview;
    PayAdapter adapter;
    List<Map<String, String>> data;
    /**
     * Holds the number of the next page to request; after the first request it is 1, which is why
     * onSuccess tests for 1 to detect the first page.
     */
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        findView();
        intiTitle();
        sendHttp();
    }

    private void findView() {
        pay_Listview = (XListView) findViewById(R.id.pay_Listview);
        // Enables load-more, so the list calls onLoadMore through the listener set on the next
        // line.
        pay_Listview.setPullLoadEnable(true);
        pay_Listview.setXListViewListener(this);

        pay_title = (TitleLayout) findViewById(R.id.pay_title);
        data = new ArrayList<>();
        adapter = new PayAdapter(this, data);
        pay_Listview.setAdapter(adapter);
        pay_Listview.setFootViewColor(R.color.app_center_bk);
        pay_Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent it = new Intent(PayActivity.this, PayDetialActivity.class);
                // position is shifted by one for the list header
                it.putExtra("id", data.get(position - 1).get("id"));
                // cutMoney is sent under the extra name money, so the detail screen must read it
                // by that name.
                it.putExtra("money", data.get(position - 1).get("cutMoney"));
                startActivity(it);
            }
        });
    }

    private void intiTitle() {
        pay_title.setTitleText(R.string.title_activity_pay);
        pay_title.setLeftView(this);
        pay_title.setRightView(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == pay_title.getLeftId()) {
            finish();
        }

    }

    @Override
    public void onFailure(int flag, String error) {
        // onLoad runs before the decrement, so the indicators stop even when the request failed.
        // For example, load-more sends page 2 and the counter becomes 3, and this step returns it
        // to 2 so the next load-more retries page 2.
        onLoad();
        currentPage--;
    }

    @Override
    public void onSuccess(int flag, String json) {
        onLoad();
        try {
            // The response is a bare JSON array. Rows are appended; the first page replaces the list.
            JSONArray jsonArray = new JSONArray(json);
            // Testing for 1 rather than 0 is needed because sendHttp has already advanced the
            // counter; a refresh sends page 0 and arrives here with 1.
            if (currentPage == 1) {
                data.clear();
            }
            // An empty array adds nothing, so a page past the end leaves the list unchanged while
            // the counter stays advanced.
            for (int i = 0; i < jsonArray.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", JsonUtil.getJsonArraytoString(jsonArray, i, "id"));
                map.put("createTime",
                        JsonUtil.getJsonArraytoString(jsonArray, i, "createTime"));
                map.put("payable",
                        JsonUtil.getJsonArraytoString(jsonArray, i, "payable"));
                map.put("paymonth",
                        JsonUtil.getJsonArraytoString(jsonArray, i, "paymonth"));
                map.put("takeHomePay",
                        JsonUtil.getJsonArraytoString(jsonArray, i, "takeHomePay"));
                map.put("cutMoney",
                        JsonUtil.getJsonArraytoString(jsonArray, i, "cutMoney"));
                data.add(map);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendHttp() {
        RequestParams params = new RequestParams();
        params.put("username", UserBean.username);
        params.put("pageSize", 10);
        params.put("currentPage", currentPage);
        // The page number advances as soon as the request is built and steps back if it fails. The
        // first call sends page 0, the next sends page 1, and so on.
        currentPage++;

        MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address
                        + G.list, params, this);
    }

    @Override
    public void onRefresh() {
        // Refresh resets currentPage so the first page is requested and replaces the list.
        currentPage = 0;
        sendHttp();
    }

    @Override
    public void onLoadMore() {
        // Sends the counter unchanged, which is the page after the last one requested.
        sendHttp();
    }

    /**
     * Both callbacks call this, and it stops both the refresh and load-more indicators whichever
     * one started the request, then stamps a fixed text as the last refresh time.
     */
    private void onLoad() {
        pay_Listview.stopRefresh();
        pay_Listview.stopLoadMore();
        pay_Listview.setRefreshTime("刚刚");
    }
}
