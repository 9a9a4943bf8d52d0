/*
 * Shows the investment records in a pull-to-refresh list that pages through the server's records
 * ten rows at a time. Each request goes through sendHttp, and its reply comes back in onSuccess or
 * onFailure. Parsed rows are handed as a message to doSomethings, which updates data and the
 * adapter. The fields page and loading are shared by the scroll listener, the refresh listener and
 * these callbacks. page is the begin offset of the next request, and loading blocks a second
 * scroll load while one is pending.
 */
package com.sytalix.finance.mine.salary;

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
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 理财记录
 * 
 */
public class AddInverstRecord extends BaseActivity implements HttpTool.HttpResult {

	SwipeRefreshLayout swipeRefreshLayout;
	TextView people_num;

	ListView listView;
	InvestPeopleAdapter adapter;
	List<Map<String, String>> data;

	/**
	 * Index of the last visible row, recomputed on every scroll and compared with the adapter's
	 * last index to detect the bottom of the list.
	 */
	int lastItem;
	/**
	 * Offset sent as "begin". A value of 0 also tells onSuccess to replace the rows rather than
	 * append to them.
	 */
	int page = 0;
	/**
	 * True while a page request is in flight.
	 */
	boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_all_inverst_record);
		findView();
		sendHttp(page, true);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		people_num = (TextView) findViewById(R.id.people_num);
		// Fills the header from the "txt" string in the bundle, which SalaryActivity builds from
		// its invest count before opening this screen.
		people_num.setText(result.getString("txt"));
		titleView.setTitle(R.string.activity_invest_people);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout
				.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);

		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<Map<String, String>>();
		adapter = new InvestPeopleAdapter(this, data);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when the list settles with its last row visible.
				// No repeat request is sent while the previous one is still in flight.
				if (lastItem == adapter.getCount() - 1 && !loading
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					BaseTool.toMSG(AddInverstRecord.this, "上拉加载更多");
					// page already holds the offset after the rows shown. After the first reply it
					// is 10, so this asks for rows 10 to 19.
					sendHttp(page, false);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, when rows 5 to 10 are on screen, firstVisibleItem is 5 and
				// visibleItemCount is 6, so lastItem is 10. With 11 rows loaded that equals
				// getCount() - 1, which allows a load.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});

		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Old rows are replaced when the response at begin 0 arrives, so it is
						// not appended to them and a failed refresh keeps the list.
						page = 0;
						sendHttp(page, true);
					}
				});
	}

	private void sendHttp(int begin, boolean isRefresh) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		// The page size must match the step of 10 in onSuccess, or later pages would skip or
		// repeat rows.
		builder.add("rows", 10 + "");
		builder.add("begin", begin + "");
		// Cleared only in doSomethings, for message 1 or 2, so a failed request also unblocks
		// further scroll loads.
		loading = true;
		// Initial and pull-to-refresh calls pass the extra "加载中" text argument. Scroll loads use
		// the overload without it.
		if (isRefresh) {
			HttpTool.sendHttp(this, 0, "加载中", G.address + G.invest_record, builder, this);
		} else {
			HttpTool.sendHttp(this, 0, G.address + G.invest_record, builder, this);
		}
	}

	@Override
	public void onSuccess(int type, String result) {
		// The decision is read before page advances. A reply to begin 0 yields replace true, and
		// page becomes 10. The reply to begin 10 appends, and page becomes 20.
		boolean replace = page == 0;
		page += 10;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		JSONArray jsonArray = GsonTool.getArray(result, "rows");
		for (int i = 0; i < jsonArray.length(); i++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("name", GsonTool.getValue(jsonArray, i, "name"));
			// The money value gets the currency suffix 元 here, so the adapter receives display
			// text.
			item.put("money", GsonTool.getValue(jsonArray, i, "money") + "元");
			item.put("time", GsonTool.getValue(jsonArray, i, "operateTime"));
			rows.add(item);
		}
		// Message 1 carries the rows to doSomethings, which adds them, refreshes the adapter and
		// stops the swipe spinner on the handler's thread.
		handler.sendMessage(handler.obtainMessage(1, replace ? 1 : 0, 0, rows));
	}

	@Override
	public void onFailure() {
		// page is not advanced on failure, so the next scroll or refresh requests the same offset
		// again.
		handler.sendEmptyMessage(2);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// arg1 is 1 only for a reply that came while page was 0. The old rows are dropped and
			// only the new page stays.
			if (msg.arg1 == 1) {
				data.clear();
			}
			data.addAll((List<Map<String, String>>) msg.obj);
			adapter.notifyDataSetChanged();
			swipeRefreshLayout.setRefreshing(false);
			loading = false;
		} else if (msg.what == 2) {
			swipeRefreshLayout.setRefreshing(false);
			loading = false;
		}
	}

}
