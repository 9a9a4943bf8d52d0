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

/**
 * Paged list of system messages, fetched ten rows at a time and appended to one shared list that
 * backs the adapter.
 */
public class MessageActivity extends BaseActivity implements HttpTool.HttpResult
{

	MessageAdapter adapter;

	SwipeRefreshLayout swipeRefreshLayout;
	ListView listView;
	List<MesageBean> data;

	/**
	 * Offset sent as "begin"; it grows by 10 after each successful response, so it counts rows,
	 * not pages.
	 */
	int page = 0;

	int lastItem;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_message);
		findView();
		// The first load shows the "加载中" progress dialog; pull-to-refresh loads without it.
		sendHttp(page, true);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Redraws on return from the detail screen so a read time set on click shows in the list.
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
				// Marks the row as read locally before opening the detail; only the in-memory bean
				// changes.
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
				// Index of the last visible row, compared with the adapter count when scrolling
				// stops.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Loads the next page only when scrolling has stopped with the final row visible.
				// Repeated stops at the bottom send repeated requests with the current offset.
				if ((lastItem == adapter.getCount() - 1) && (scrollState == SCROLL_STATE_IDLE))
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
				// Resets the offset and empties the list before reloading, so the refreshed rows
				// replace the old ones instead of following them.
				page = 0;
				data.clear();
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

	private void sendHttp(int pages, boolean boo)
	{
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("begin", pages + "");
		builder.add("rows", "10");
		if (boo)
			HttpTool.sendHttp(MessageActivity.this, 0, "加载中", G.address + G.message, builder, MessageActivity.this);
		else
			HttpTool.sendHttp(MessageActivity.this, 0, G.address + G.message, builder, MessageActivity.this);

	}

	@Override
	public void onSuccess(int what, String result)
	{
		// The offset advances even when "rows" does not parse to a list.
		page += 10;
		Gson gson = new Gson();
		String value = GsonTool.getValue(result, "rows");
		List<MesageBean> list = gson.fromJson(value, new TypeToken<List<MesageBean>>()
		{
		}.getType());
		if (list != null)
		{
			data.addAll(list);
			// The adapter is notified through the handler instead of directly from this callback.
			handler.sendEmptyMessage(1);
		}

	}

	@Override
	public void onFailure()
	{

	}

	@Override
	public void doSomethings(Message msg)
	{
		super.doSomethings(msg);
		if (msg.what == 1)
		{
			adapter.notifyDataSetChanged();
		}
	}
}
