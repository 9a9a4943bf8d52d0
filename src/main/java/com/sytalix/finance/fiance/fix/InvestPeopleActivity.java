/*
 * Lists the investors in one loan, ten rows per request, with running totals above the list. page
 * is the row offset sent as "begin". Stopping the scroll on the last row fetches the next ten
 * quietly, while the first load and pull-to-refresh show the loading text. onSuccess builds the
 * rows and the totals, and doSomethings appends them and refreshes the adapter and the total
 * labels.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.InvestPeopleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class InvestPeopleActivity extends BaseActivity implements HttpTool.HttpResult {
  ListView listView;
  SwipeRefreshLayout swipeRefreshLayout;
  List<Map<String, String>> data;
  InvestPeopleAdapter adapter;
  /**
   * An offset, not a page number: 0 at start, plus 10 for every reply whatever its row count, so
   * after two replies begin is 20.
   */
  int page = 0;
  /**
   * Index of the last visible row, refreshed on every scroll callback and read when scrolling
   * stops.
   */
  int lastItem;
  TextView tv_total, total_money;
  String total, total_money_txt;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.finance_activity_invest_people);
    findView();
    sendHttp(page, true);
  }

  private void findView() {
    titleView = (TitleView) findViewById(R.id.titleView);
    titleView.setTitle(R.string.activity_invest_people);
    swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
    swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
    swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);

    listView = (ListView) findViewById(R.id.listView);
    tv_total = (TextView) findViewById(R.id.total);
    total_money = (TextView) findViewById(R.id.total_money);
    data = new ArrayList<Map<String, String>>();
    adapter = new InvestPeopleAdapter(this, data);
    listView.setAdapter(adapter);
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount - 1;
      }

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 10 rows and items 4–9 on screen, lastItem is 9, equal to count − 1. Once the list
        // goes idle, the request with begin = page is sent. Checking only the idle state keeps a
        // fling from firing many requests.
        if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
          sendHttp(page, false);
        }
      }
    });
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The offset and the list are reset before the request, so the first page does not land
        // after the old rows. notifyDataSetChanged empties the view at once.
        page = 0;
        data.clear();
        adapter.notifyDataSetChanged();
        sendHttp(page, true);
      }
    });
  }

  private void sendHttp(int p, boolean b) {
    FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
    formEncodingBuilder.add("token", app.getToken());
    formEncodingBuilder.add("loanId", result.getString("id"));
    formEncodingBuilder.add("rows", "10");
    formEncodingBuilder.add("begin", p + "");

    // b picks the overload with the loading text for a first load or refresh, and the silent one
    // for loading more.
    if (b) {
      HttpTool.sendHttp(this, 0, "加载中",
          G.address + G.investList, formEncodingBuilder, this);
    } else {
      HttpTool.sendHttp(this, 0, G.address
          + G.investList, formEncodingBuilder, this);
    }
  }

  @Override
  public void onSuccess(int type, String json) {
    page += 10;
    // Both totals come from the nested "incidental" object and are held in fields until
    // doSomethings shows them.
    total = GsonTool.getValue(GsonTool.getValue(json, "incidental"), "totalInvestMan");
    total_money_txt = GsonTool.getValue(GsonTool.getValue(json, "incidental"), "totalInvestMoney");
    JSONArray ja = GsonTool.getArray(json, "rows");
    // The rows are handed to the UI thread, which adds them and tells the adapter in one step.
    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    for (int i = 0; i < ja.length(); i++) {
      Map<String, String> map = new HashMap<String, String>();
      // The rows use the keys name, money and time, filled from remark, status and operateTime.
      map.put("name", GsonTool.getValue(ja, i, "remark"));
      map.put("money", GsonTool.getValue(ja, i, "status"));
      map.put("time", GsonTool.getValue(ja, i, "operateTime"));
      rows.add(map);
    }
    Message msg = new Message();
    msg.what = 1;
    msg.obj = rows;
    handler.sendMessage(msg);
  }

  @Override
  public void onFailure() {}

  @Override
  public void doSomethings(Message msg) {
    super.doSomethings(msg);
    // A failed request (-1 from HttpTool) stops the pull-to-refresh spinner.
    if (msg.what == -1) {
      swipeRefreshLayout.setRefreshing(false);
    }
    if (msg.what == 1) {
      // The cast matches the List built in onSuccess; rows are appended, never replaced, apart
      // from the clear done on refresh.
      data.addAll((List<Map<String, String>>) msg.obj);
      tv_total.setText(total);
      total_money.setText(total_money_txt);
      adapter.notifyDataSetChanged();
      swipeRefreshLayout.setRefreshing(false);
    }
  }

}
