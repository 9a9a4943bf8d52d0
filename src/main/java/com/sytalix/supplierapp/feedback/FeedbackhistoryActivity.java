/*
 * Shows the signed-in user's past feedback as a paged pull-to-refresh list and opens one entry
 * when it is tapped. geneItems posts the user id, pageNum, pageSize and appType to the history
 * address, and the response comes back as text in doRequestSucessedStr. That method parses each
 * row into a Feedbacklist, appends it to the shared feedbacklist and posts a code to handler,
 * which redraws the adapter and stops the pull indicators. Pull-down clears the list and restarts
 * at page 0, load-more asks for the next page, and a failed or rejected load steps pageNum back.
 */
package com.sytalix.supplierapp.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.employee.R;
import com.example.employee.app.CommonActivity;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.xlistview.XListView;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史反馈
 * 
 */
public class FeedbackhistoryActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private static int refreshCnt;
	private RelativeLayout commonright_send;
	private LinearLayout leftButton;
	private TextView textView;
	private ArrayList<Feedbacklist> infos;
	private XListView mListView;
	private Handler mHandler;
	private String mobileUserId;
	/**
	 * Zero-based page index sent with each request; load-more raises it by one, refresh resets it
	 * to 0, and a failure lowers it but never below 0.
	 */
	private Integer pageNum = 0;
	private Integer pageSize = 10;
	private TextView commonright_close;
	private ItemAdapter adapter;
	/**
	 * The same instance is handed to the adapter, so appending here and calling
	 * notifyDataSetChanged is enough to show new rows; refresh clears it in place.
	 */
	private ArrayList<Feedbacklist> feedbacklist = new ArrayList<Feedbacklist>();
	private int start = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_history);

		textView = (TextView) this.findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_name);
		leftButton = (LinearLayout) this
				.findViewById(R.id.layout_common_headtitle).findViewById(
						R.id.linearLayout_left);
		commonright_send = (RelativeLayout) this.findViewById(
				R.id.layout_common_headtitle).findViewById(
				R.id.commonright_send);
		leftButton.setOnClickListener(this);
		commonright_send.setOnClickListener(this);
		textView.setText("历史反馈");
		textView.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		commonright_send.setVisibility(View.VISIBLE);
		commonright_close = (TextView) this
				.findViewById(R.id.layout_common_headtitle).findViewById(
						R.id.commonright_close);
		commonright_close.setText("关闭");
		// Used only to delay refresh and load-more by 2000 ms.
		mHandler = new Handler();
		// The first page is requested before the list view and adapter exist; its rows reach them
		// later through handler messages.
		geneItems();
		init();

	}

	private void init() {
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		adapter = new ItemAdapter(this);
		adapter.setData(feedbacklist);
		mListView.setAdapter(adapter);
	}

	// mobileUserId 当前客户内码, pageNum 页码, pageSize 每页条数
	private void geneItems() {
		CallBackPARAMDetail callBackPARAMDetail = CallBackPARAMDetail
				.createCommonAction("Feedback");
		callBackPARAMDetail.addPar("mobileUserId", UserBean.user_id);
		callBackPARAMDetail.addPar("pageNum", pageNum.toString());
		callBackPARAMDetail.addPar("pageSize", pageSize.toString());
		callBackPARAMDetail.addPar("appType", "2");
		// The activity is the listener, so the outcome arrives in doRequestSucessedStr or
		// doRequestFailed.
		request(G.address + G.historyFeedback, callBackPARAMDetail, this);

	}

	@Override
	public void doRequestFailed(int requestId) {
		// A failed load-more steps back, so the next one asks for the same page again.
		if (pageNum > 0) {
			pageNum -= 1;
		}
	}

	/**
	 * Results for this screen arrive through the string callback below, so this one stays empty.
	 */
	@Override
	public void doRequestSucessed(String actionName, List<Object> list) {

	}

	@Override
	public void doRequestSucessedStr(String url, String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);

			// Any resultState other than "YES" posts code 0; a missing key throws JSONException,
			// which only prints a trace and posts nothing, leaving the pull indicators running.
			if (jsonObject.getString("resultState").equals("YES")) {

				JSONArray jsonArray = jsonObject.getJSONArray("feedbackList");
				// An empty page posts code 2 and leaves pageNum as it is.
				if (jsonArray.length() == 0) {
					Message msg = Message.obtain();
					msg.what = 2;

					handler.sendMessage(msg);
				} else {

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonobject = jsonArray.getJSONObject(i);

						Feedbacklist info = new Feedbacklist();
						// Every key is read with getString, so one missing field throws and skips
						// the rest of the page, while rows already appended stay in the list.
						info.setAnswers(jsonobject.getString("answers"));
						info.setContactInfo(jsonobject.getString("contactInfo"));
						info.setContent(jsonobject.getString("content"));
						info.setCreateTime(jsonobject.getString("createTime"));
						// The server's "id" fills both feedbackId and id.
						info.setFeedbackId(jsonobject.getString("id"));
						info.setFeedbackType(jsonobject.getString("type"));
						info.setImage1(jsonobject.getString("image1"));
						info.setImage2(jsonobject.getString("image2"));
						info.setImage3(jsonobject.getString("image3"));
						info.setImage4(jsonobject.getString("image4"));
						info.setImage5(jsonobject.getString("image5"));
						info.setProcesses(jsonobject.getString("process"));
						info.setSolveTime(jsonobject.getString("solveTime"));
						info.setUpdateTime(jsonobject.getString("updateTime"));
						info.setId(jsonobject.getString("id"));
						info.setIsProcess(jsonobject.getString("isProcess"));
						if (feedbacklist.size() == 0) {

							feedbacklist.add(i, info);
						} else {
							feedbacklist.add(feedbacklist.size(), info);

						}
						// A code-1 message is sent once per parsed row, each carrying the same
						// list instance.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = feedbacklist;

						handler.sendMessage(msg);
					}
				}
			} else {

				Message msg = Message.obtain();
				msg.what = 0;

				handler.sendMessage(msg);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Codes: 0 shows the failure toast, 1 shows the rows appended to the list and stops the pull indicators, 2 shows
	 * the no-more-data toast and stops them.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				Toast.makeText(FeedbackhistoryActivity.this, "查询失败",
						Toast.LENGTH_SHORT).show();
				// Undoes the page increment from load-more, as doRequestFailed does; this case
				// does not call onLoad.
				if (pageNum > 0) {
					pageNum -= 1;
				}
				break;

			}
			case 1: {
				infos = (ArrayList<Feedbacklist>) msg.obj;
				adapter.notifyDataSetChanged();
				onLoad();
				break;
			}
			case 2: {
				Toast.makeText(FeedbackhistoryActivity.this, "已无更多数据",
						Toast.LENGTH_SHORT).show();
				onLoad();
				break;
			}
			default:
				break;

			}
		}

	};

	@Override
	public void onClick(View v) {
		// 返回
		if (v.getId() == leftButton.getId()) {

			finish();
		// 关闭
		} else if (v.getId() == commonright_send.getId()) {
			finish();
		}

	}

	/**
	 * Stops both pull indicators and stamps the current time as the list's last refresh time.
	 */
	private void onLoad() {

		mListView.stopRefresh();
		mListView.stopLoadMore();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd    hh:mm:ss");
		String date = sDateFormat.format(new Date());
		mListView.setRefreshTime(date);
	}

	@Override
	public void onRefresh() {

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// Clearing and resetting before the request makes the reply fill the list from
				// page 0 again.
				feedbacklist.clear();
				pageNum = 0;
				pageSize = 10;
				geneItems();
				// A fresh adapter is built over the same cleared list and attached to the view.
				adapter = new ItemAdapter(FeedbackhistoryActivity.this);
				adapter.setData(feedbacklist);
				mListView.setAdapter(adapter);
				// Runs right after the request is sent, and again when handler receives the reply.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// If this page fails or is rejected, doRequestFailed or handler case 0 takes the
				// increment back.
				pageNum += 1;
				geneItems();
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only the reply and the original content are passed to the detail screen.
		Intent intent = new Intent(getApplicationContext(),
				FeedbackhistoryinfoActivity.class);
		// 列表首项为下拉刷新头，故位置减一
		intent.putExtra("answers", feedbacklist.get(position - 1).answers);
		intent.putExtra("content", feedbacklist.get(position - 1).content);
		startActivity(intent);
	}

}
