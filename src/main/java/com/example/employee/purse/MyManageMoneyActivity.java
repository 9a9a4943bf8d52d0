/*
 * Shows the user's wealth-management summary and a short list of current finance records. onCreate
 * requests account info (request id 0), whose reply only stores egTotelNum into the static
 * UserBean.lcq_money. Every onStart clears the list and requests the first four records (request
 * id 1). onSuccess branches on that id: the id 1 reply fills the summary text views and the list
 * rows, resizes the list and queues a scroll to the top through scrollHandler. The intent extras
 * "f" and "source" choose which record screen the right title button opens and whether leaving
 * first reopens PurseActivity.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.MyManageMoneyAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.CloseActivity;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 我的理财
 */
public class MyManageMoneyActivity extends Activity implements View.OnClickListener,
		MyHttp.HttpResult {

	TitleLayout self_title;

	TextView my_manage_more;
	TextView yester_money;
	TextView yuqi;
	TextView shiji;
	TextView licai;
	TextView leiji;
	TextView hqsisy;
	TextView dqljsy;
	ScrollView sc;

	ListView list;
	/**
	 * Rows shared by reference with the adapter and the item click listener; each map holds id,
	 * profit, title, investNum, endDate, type and state, and rows are added only by the request id
	 * 1 reply.
	 */
	List<Map<String, String>> data;
	MyManageMoneyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_manage);
		findView();
		initTitle();
		CloseActivity.closeActivity();
		sendHttp();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground, so the old rows are dropped first;
		// without this each return would append the same records again.
		data.clear();
		adapter.notifyDataSetChanged();
		// Requests page 0 with page size 4, so at most four rows are shown here;
		// MyManageMoneyDetialActivity shows the full paged list.
		sendHttp(0, 4);
	}

	/**
	 * 实例化控件
	 */
	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		my_manage_more = (TextView) findViewById(R.id.my_manage_more);
		yester_money = (TextView) findViewById(R.id.yester_money);
		yuqi = (TextView) findViewById(R.id.yuqi);
		shiji = (TextView) findViewById(R.id.shiji);
		licai = (TextView) findViewById(R.id.licai);
		leiji = (TextView) findViewById(R.id.leiji);
		hqsisy = (TextView) findViewById(R.id.hqsisy);
		dqljsy = (TextView) findViewById(R.id.dqljsy);
		sc = (ScrollView) findViewById(R.id.sc);
		// The list must exist before the adapter, which is given this same instance, and both must
		// exist before onStart, which clears and refreshes them; findView therefore has to run in
		// onCreate.
		data = new ArrayList<Map<String, String>>();
		adapter = new MyManageMoneyAdapter(this, data);

		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (ListView) findViewById(R.id.my_manage_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				Intent intent = new Intent(MyManageMoneyActivity.this,
						MyManageMoneyDetialToActivity.class);
				// position is used directly as the index into data because this list has no header
				// row, unlike the lists in MyManageMoneyDetialActivity.
				intent.putExtra("id", data.get(position).get("id"));
				intent.putExtra("title", data.get(position).get("title"));
				intent.putExtra("endDate", data.get(position).get("endDate"));
				startActivity(intent);

			}
		});
		my_manage_more.setOnClickListener(this);

	}

	/**
	 * 设置标题
	 */
	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_wdlc);
		self_title.setRightView(8);

		// With "f" absent or 0 the right button gets the jyjl label; onClick checks the same value
		// so the action always matches the label.
		if (getIntent().getIntExtra("f", 0) == 0) {
			self_title.setRightView(0, R.string.title_activity_jyjl, this);
		} else {
			self_title.setRightView(0, R.string.title_activity_jyyjl, this);

		}
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {

			// When the launching intent set "source" to true, PurseActivity is started before this
			// screen finishes; onBackPressed repeats the same rule so the title back button and
			// the system back key behave alike.
			if (this.getIntent().getBooleanExtra("source", false)) {
				setintent(PurseActivity.class);
			}
			finish();
		}
		if (id == self_title.getRightId()) {

			if (getIntent().getIntExtra("f", 0) == 0) {
				// The "f" == 0 case opens the record screen filtered by cost_type_name, costTypeId
				// "5" and an empty bidId, with flag 0, whereas setintent always sends flag 1.
				Intent intent = new Intent(this,
						SelectTradeRecordActivity.class);
				intent.putExtra("cost_type_name", "收益");
				intent.putExtra("costTypeId", "5");
				intent.putExtra("bidId", "");
				intent.putExtra("flag", 0);
				startActivity(intent);
			} else {
				setintent(TradeRecordActivity.class);
			}

		}

		if (id == my_manage_more.getId()) {
			setintent(MyManageMoneyDetialActivity.class);
		}
	}

	/**
	 * 携带数据
	 * 
	 * @param classz
	 * @return
	 */
	private Intent setintent(Class<? extends Activity> classz) {
		// Starts classz at once with flag 1 and an empty bidId; the returned intent has already
		// been used, and every caller here ignores it.
		Intent intent = new Intent(this, classz);
		intent.putExtra("flag", 1);
		intent.putExtra("bidId", "");
		startActivity(intent);
		return intent;
	}

	/**
	 * 我的理财
	 * 
	 * @param current
	 * @param pageSize
	 */
	private void sendHttp(int current, int pageSize) {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		params.put("currentPage", current);
		params.put("pageSize", pageSize);
		// Request id 1 sends the reply to the list branch of onSuccess.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address
				+ G.myFinanceCenter, params, this);
	}

	private void sendHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		// Request id 0 sends the reply to the branch that only updates UserBean.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address
				+ G.myAccountInfo, params, this);
	}

	@Override
	public void onFailure(int id, String url) {
	}

	@Override
	public void onSuccess(int id, String url) {
		LogUtil.d("我的理财数据:" + url);
		// The account-info reply updates no views; it only stores egTotelNum in the static
		// UserBean field, where other screens can read it.
		if (id == 0) {
			UserBean.lcq_money = JsonUtil.getJsontoString(url, "egTotelNum");

		} else {

			hqsisy.setText("活期实际总收益："
					+ JsonUtil.getJsontoString(url, "currentTotal "));
			dqljsy.setText("定期累计总收益："
					+ JsonUtil.getJsontoString(url, "regularTotal"));

			yester_money.setText(JsonUtil.getJsontoString(url,
					"yesterDayProfit"));
			yuqi.setText("昨日预期收益(元) "
					+ JsonUtil.getJsontoString(url, "predictProfit"));
			shiji.setText("昨日实际收益(元) "
					+ JsonUtil.getJsontoString(url, "realPrfit"));
			licai.setText(JsonUtil.getJsontoString(url, "financeAccount"));
			leiji.setText(JsonUtil.getJsontoString(url, "total"));

			// Each financeList entry becomes one row map with the same keys the click listener
			// reads. Rows are appended, relying on onStart having cleared data beforehand.
			JSONArray array = JsonUtil.getJsonArray(url, "financeList");
			int length = array.length();

			for (int i = 0; i < length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", JsonUtil.getJsonArraytoString(array, i, "id"));
				map.put("profit",
						JsonUtil.getJsonArraytoString(array, i, "profit"));
				map.put("title",
						JsonUtil.getJsonArraytoString(array, i, "title"));
				map.put("investNum",
						JsonUtil.getJsonArraytoString(array, i, "investNum"));
				map.put("endDate",
						JsonUtil.getJsonArraytoString(array, i, "endDate"));
				map.put("type", JsonUtil.getJsonArraytoString(array, i, "type"));
				map.put("state",
						JsonUtil.getJsonArraytoString(array, i, "state"));
				data.add(map);
			}
			adapter.notifyDataSetChanged();
			// Runs after notifyDataSetChanged so that the helper works with the new rows.
			MyTools.setListViewHeightBasedOnChildren(list);
			// The scroll is posted as a message rather than done directly, so it runs after this
			// callback returns and the list height change has been handled.
			scrollHandler.sendEmptyMessage(1);

		}

	}

	// 列表高度改变后滚回顶部
	private Handler scrollHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// FOCUS_UP moves the ScrollView back to its top edge.
				sc.fullScroll(ScrollView.FOCUS_UP);
			}
		}

	};

	@Override
	public void onBackPressed() {
		if (this.getIntent().getBooleanExtra("source", false)) {
			setintent(PurseActivity.class);
		}
		finish();
	}
}
