/*
 * Shows a paged list of system messages, loaded ten rows at a time from the message endpoint with
 * the user's token. Requests go out from onCreate, from scrolling to the bottom, and from
 * pull-to-refresh. Each response is parsed off the UI thread, then handed through the handler to
 * doSomethings, which updates the shared data list that the adapter wraps. The page offset, the
 * loading flag and the swipe spinner are reset only in that handler step, so the request and
 * handler code must stay paired.
 */
package com.sytalix.finance.mine.message;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.adapter.MessageAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.MesageBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements HttpTool.HttpResult
{

	MessageAdapter adapter;

	SwipeRefreshLayout swipeRefreshLayout;
	ListView listView;
	List<MesageBean> data;

	/**
	 * Row offset sent as "begin", not a page index: it grows by 10 per successful response, so
	 * after two loads it is 20.
	 */
	int page = 0;

	/**
	 * Index of the last visible row, e.g. first visible 5 plus 6 visible minus 1 gives 10; with an
	 * empty list it is -1, matching getCount() - 1.
	 */
	int lastItem;
	/**
	 * True while a page request is in flight.
	 */
	boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_message);
		findView();
		sendHttp(page, true);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Redraws rows on return from the detail screen so the read time set on click shows.
		adapter.notifyDataSetChanged();
	}

	private void findView()
	{

		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("系统消息");

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);

		listView = (ListView) findViewById(R.id.listView);

		data = new ArrayList<MesageBean>();

		adapter = new MessageAdapter(MessageActivity.this, data);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Marks the row as read only in the local bean, before the detail screen opens.
				data.get(position).setReadTime("阅读时间");

				Bundle bundle = new Bundle();
				bundle.putString("id", data.get(position).getId());
				setIntent(MessageDetialActivity.class, bundle);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Loads the next page only when scrolling has stopped with the final row visible.
				// No repeat request is sent while the previous one is still in flight.
				if ((lastItem == adapter.getCount() - 1) && !loading && (scrollState == SCROLL_STATE_IDLE))
				{
					BaseTool.toMSG(MessageActivity.this, "上拉加载更多");
					sendHttp(page, true);
				}

			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				// Resets the offset; the old rows are replaced when the response at begin 0 arrives,
				// so the refreshed rows do not follow them and a failed refresh keeps the list.
				page = 0;
				sendHttp(page, false);

			}
		});

		titleView.setBackClick(new TitleView.Doing()
		{

			@Override
			public void doing()
			{
				setIntent(MainActivity.class, null);
				finish();
			}
		});
	}

	// 重写物理按钮
	@Override
	public void onBackPressed()
	{
		setIntent(MainActivity.class, null);
		finish();
	}

	/**
	 * boo picks the HttpTool overload that also takes the loading text; pull-to-refresh passes
	 * false because it has its own spinner.
	 */
	private void sendHttp(int pages, boolean boo)
	{
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("begin", pages + "");
		builder.add("rows", "10");
		// Set before sending and cleared only in doSomethings, which blocks repeat scroll loads
		// until any response or failure arrives.
		loading = true;
		if (boo)
			HttpTool.sendHttp(MessageActivity.this, 0, "加载中", G.address + G.message, builder, MessageActivity.this);
		else
			HttpTool.sendHttp(MessageActivity.this, 0, G.address + G.message, builder, MessageActivity.this);

	}

	@Override
	public void onSuccess(int what, String result)
	{
		// Read before the offset grows: a response to a begin-0 request replaces the list instead
		// of appending.
		boolean replace = page == 0;
		page += 10;
		Gson gson = new Gson();
		String value = GsonTool.getValue(result, "rows");
		List<MesageBean> list = gson.fromJson(value, new TypeToken<List<MesageBean>>()
		{
		}.getType());
		// The rows join the adapter's list on the UI thread, with its notify, through the handler.
		handler.obtainMessage(1, replace ? 1 : 0, 0, list).sendToTarget();

	}

	@Override
	public void onFailure()
	{
		// No list object is sent, so the rows stay as they were while the spinner and loading flag
		// are reset.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg)
	{
		super.doSomethings(msg);
		if (msg.what == 1)
		{
			if (msg.obj != null)
			{
				if (msg.arg1 == 1)
				{
					data.clear();
				}
				data.addAll((List<MesageBean>) msg.obj);
			}
			adapter.notifyDataSetChanged();
			swipeRefreshLayout.setRefreshing(false);
			loading = false;
		}
	}
}
