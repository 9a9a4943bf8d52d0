/*
 * Shows a paged list of messages of one type and opens a follow-up screen for the tapped message;
 * the type comes from the "title" intent extra. onCreate sets flag for wallet messages, builds the
 * title and XListView, and sends the first request. Pull-to-refresh restarts at page 0, and
 * load-more asks for the next page. Every reply reaches onSuccess or onFailure, which both stop
 * the list's loading indicators, and a successful reply is parsed into maps that the adapter shows
 * and the click handler reads. The "title" extra must be present, because it is compared with
 * equals in several places.
 */
package com.example.employee.meaasge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.example.employee.R;
import com.example.employee.adapter.MessageContentAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.http.MyHttp.HttpResult;
import com.example.employee.layout.TitleLayout;
import com.example.employee.loan.LoanListActivity;
import com.example.employee.purse.SearchSalaryActivity;
import com.example.employee.purse.TradeRecordActivity;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.xlistview.XListView;
import com.example.employee.xlistview.XListView.IXListViewListener;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

//消息内容详情界面
public class MessageContentActivity extends Activity implements OnClickListener, HttpResult, IXListViewListener {
	TitleLayout message_title;
	XListView message_content_Listview;
	MessageContentAdapter adapter;
	List<Map<String, String>> list;
	/**
	 * Page sent on the next request; it is incremented after every request, stepped back when one
	 * fails and reset to 0 on refresh.
	 */
	int page = 0;
	/**
	 * Set once in onCreate, true only when the title extra is 钱包消息, and handed to
	 * MessageContentAdapter when the list is built.
	 */
	boolean flag;// 判断是谁的消息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_content);
		if (getIntent().getStringExtra("title").equals("钱包消息")) {
			flag = true;// 判断是钱包消息
		} else {
			flag = false;
		}
		findView();
		initTitle();
		initListView();
		sendHttp();

	}

	private void findView() {
		message_title = (TitleLayout) findViewById(R.id.message_title);
		message_content_Listview = (XListView) findViewById(R.id.message_content_Listview);
	}

	private void initTitle() {
		message_title.setTitleText(getIntent().getStringExtra("title"));
		message_title.setLeftView(R.drawable.back, R.string.title_left, MessageContentActivity.this);
		message_title.setRightView(View.GONE);
	}

	private void initListView() {
		list = new ArrayList<Map<String, String>>();
		message_content_Listview.setPullLoadEnable(true);
		message_content_Listview.setXListViewListener(this);// 设置监听事件
		message_content_Listview.setFootViewColor(R.color.app_center_bk);
		adapter = new MessageContentAdapter(MessageContentActivity.this, list, flag);
		message_content_Listview.setAdapter(adapter);
		message_content_Listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int location, long id) {

				// 点击消息----》小贷审批消息跳转---》小贷信息列表
				if (getIntent().getStringExtra("title").equals("小贷审批消息")) {
					Intent i = new Intent(MessageContentActivity.this, LoanListActivity.class);
					i.putExtra("flag", 1);
					// The clicked location is one ahead of the list index, so row data is read at
					// location - 1; the id that onSuccess parsed from displayContent is passed on
					// as taskId.
					i.putExtra("taskId", list.get(location - 1).get("id"));
					LogUtil.d("taskId"+list.get(location - 1).get("id"));
					startActivity(i);
				}
				// 点击消息----》钱包消息跳转---》交易明细或者薪资查询
				if (getIntent().getStringExtra("title").equals("钱包消息")) {
					// Rows titled 薪资发放 open the salary screen with their S_data date, and any
					// other wallet row opens trade records with its id; a message type matching
					// neither title does nothing on click.
					if(list.get(location - 1).get("name").equals("薪资发放")){
						//跳转薪资界面
						Intent i = new Intent(MessageContentActivity.this, SearchSalaryActivity.class);
						i.putExtra("date", list.get(location - 1).get("S_data"));
						startActivity(i);
					}else{
						//跳转交易记录
						Intent i = new Intent(MessageContentActivity.this, TradeRecordActivity.class);
						i.putExtra("flag", 0);
						i.putExtra("id", list.get(location - 1).get("id"));
						LogUtil.d("taskId"+list.get(location - 1).get("id"));
						startActivity(i);
					}
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == message_title.getLeftId()) {
			finish();
		}
	}

	@Override
	public void onFailure(int statusCode, String content) {
		onLoad();
		// sendHttp already advanced page before the request went out, so stepping back lets the
		// next load-more ask for the same page again.
		page--;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		onLoad();
		LogUtil.d("信息" + content);
		// Rows are appended, except that page 0 replaces the existing ones.
		if (JsonUtil.getJsontoString(content, "result").equals("OK")) {
			// page was incremented when the request was sent, so page 1 here means the reply is
			// for currentPage 0. For example, refresh sets page to 0, sends 0 and leaves page at
			// 1, so the old rows are cleared before the new ones are added.
			if (page == 1) {
				list.clear();
			}
			JSONArray array = JsonUtil.getJsonArray(content, "datas");
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				try {
					map.put("date", array.getJSONObject(i).getString("sendTime"));
					map.put("name", array.getJSONObject(i).getString("title"));
					map.put("y_date", getDate(array.getJSONObject(i).getString("sendTime")));
					map.put("content",
							MyTools.getString_one(array.getJSONObject(i).getString("displayContent"), "</hidden>", "。"));
					map.put("id", MyTools.getString(array.getJSONObject(i).getString("displayContent"), "taskId=", "</hidden>"));
					if(getIntent().getStringExtra("title").equals("系统消息")){
						map.put("S_data","");
					}else{
						// Takes characters 1 to 4 of the visible content as the salary date;
						// content shorter than five characters yields an empty date.
						String visible = MyTools.getString_one(array.getJSONObject(i).getString("displayContent"), "</hidden>", "。");
						map.put("S_data", visible.length() >= 5 ? visible.substring(1, 5) : "");
					}
					list.add(map);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			adapter.notifyDataSetChanged();
		}

	}

	// 加载数据
	private void sendHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		params.put("appType", "2");
		// Each request asks for ten messages starting from currentPage 0, and page is incremented
		// right after it is put into params, before the reply arrives.
		params.put("pageSize", 10);
		params.put("currentPage", page);
		params.put("messageType", getIntent().getStringExtra("title"));
		page++;
		MyHttp.sendHttp(MyDialog.NetDialog(MessageContentActivity.this), MessageContentActivity.this, 0,
				G.address + G.messageList, params, MessageContentActivity.this);
	}

	// 刷新
	@Override
	public void onRefresh() {
		// Resetting to 0 makes the next request fetch the first page, which onSuccess then uses to
		// replace the list.
		page = 0;
		sendHttp();
		LogUtil.d("打印页码的值" + page);
	}

	// 分页
	@Override
	public void onLoadMore() {
		sendHttp();
		LogUtil.d("打印页码的值" + page);
	}

	// 加载完毕
	private void onLoad() {
		message_content_Listview.stopRefresh();
		message_content_Listview.stopLoadMore();
		message_content_Listview.setRefreshTime("刚刚");
	}

	// 截取日期的年份
	private String getDate(String date) {
		String res = "";
		// Keeps the first four characters of any string of four or more characters; null, empty or
		// shorter input falls back to MyDialog.s_y.
		if (!TextUtils.isEmpty(date) && date.length() > 3) {
			res = date.substring(0, 4);
		} else {
			res = MyDialog.s_y;
		}
		return res;
	}

}
