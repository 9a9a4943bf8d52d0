/*
 * Lists the current user's leave requests page by page from the server and opens a detail screen
 * for a tapped one. onStart and pull-to-refresh reset to page 1 and empty the list, while pull-up
 * calls sendHttp again with currentPage. onSuccess parses each returned item into a
 * LeavaApplyBean, appends it to data and advances currentPage. data is the same list the adapter
 * renders, so each change to it is followed by notifyDataSetChanged. Tapping a row passes its
 * scalar fields as Intent extras and its approver, copy-to and image lists through MyApplication,
 * where LeaveApplyDetialActivity reads them.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.example.employee.R;
import com.example.employee.adapter.LeaveApplyAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChildBean;
import com.example.employee.bean.ImageBean;
import com.example.employee.bean.LeavaApplyBean;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.xlistview.XListView;
import com.example.employee.xlistview.XListView.IXListViewListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 请假申请列表界面
 *
 */
public class LeaveApplyActivity extends Activity implements
		OnClickListener, MyHttp.HttpResult, IXListViewListener {

	TitleLayout self_title;
	XListView listview;

	LeaveApplyAdapter adapter;
	/**
	 * data is handed to the adapter in findView and is never replaced, only cleared and appended
	 * to, so the adapter always renders the current rows.
	 */
	List<LeavaApplyBean> data;

	/**
	 * currentPage holds the next page to request, not the last one shown: it starts at 1 and
	 * onSuccess increments it after appending a page, so once page 1 has arrived it is 2.
	 */
	int currentPage = 1;
	MyApplication app;

	/**
	 * app is assigned here, before onStart sends the first request.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_apply);

		findView();
		initTitle();

		app = (MyApplication) getApplication();

	}
	/**
	 * onStart sends the page-1 request, on first launch and on every return.
	 */
	@Override
	protected void onStart() {
		/**
		 * 可见时，清除List
		 */
		super.onStart();
		currentPage = 1;
		data.clear();
		adapter.notifyDataSetChanged();
		sendHttp(currentPage);
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		listview = (XListView) findViewById(R.id.listview);
		data = new ArrayList<LeavaApplyBean>();

		adapter = new LeaveApplyAdapter(this, data);

		// 设置上拉加载
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are looked up at position - 1, so list position 1 reads data index 0; every
				// field below uses the same offset.
				Intent intent = new Intent(LeaveApplyActivity.this,
						LeaveApplyDetialActivity.class);
				intent.putExtra("type",
						data.get(position - 1).getType_name());
				intent.putExtra("start",
						data.get(position - 1).getStart_time());
				intent.putExtra("end", data.get(position - 1).getEnd_time());
				intent.putExtra("hour",
						data.get(position - 1).getHours_count());
				intent.putExtra("day", data.get(position - 1).getDay_count());
				intent.putExtra("reason",
						data.get(position - 1).getReason());
				intent.putExtra("id",
						data.get(position - 1).getId());
				intent.putExtra("status",
						data.get(position - 1).getStatus());
				// The three lists go through the shared MyApplication instead of the Intent, and
				// LeaveApplyDetialActivity.selectPepple reads them back with getApp_l, getSen_l
				// and getIm_list, so they must be set before startActivity.
				app.setSen_l(data.get(position - 1)
						.getSen_list());
				app.setApp_l(data.get(position - 1)
						.getList());
				app.setIm_list(data.get(position - 1)
						.getIm_list());
				startActivity(intent);
			}
		});
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_leave_apply);
		self_title.setLeftView(this);
		self_title.setRightView(0, R.string.title_activity_leave_rapply,
				this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			finish();
		}
		if (id == self_title.getRightId()) {
			// When the editor closes, this screen's onStart reloads from page 1, so a newly
			// submitted request shows up.
			startActivity(new Intent(this, LeaveApplyEditorActivity.class));
		}
	}

	// 请求网络方法封装
	private void sendHttp(int last) {
		RequestParams params = new RequestParams();
		params.put("currentPage", last);
		params.put("username", UserBean.username);
		// Request index 0 comes back as the index argument of onSuccess or onFailure, both
		// implemented below; the page and username travel as form parameters.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0,
				G.address + G.requestNoteRecord, params, this);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {

		// Pull-to-refresh empties the list and reloads from page 1.
		currentPage = 1;
		data.clear();
		adapter.notifyDataSetChanged();
		sendHttp(currentPage);
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		// No increment here: currentPage already points past the last loaded page, so with pages 1
		// and 2 shown this requests page 3.
		sendHttp(currentPage);
	}

	@Override
	public void onFailure(int index, String message) {
		// Only the pull indicators are reset; currentPage is unchanged, so the next pull-up
		// retries the same page.
		onLoad();
	}

	@Override
	public void onSuccess(int index, String message) {
		// onLoad runs first so the refresh or load-more indicator stops in every branch, including
		// a result other than "yes", which appends nothing.
		onLoad();
		if (JsonUtil.getJsontoString(message, "result").equals("yes")) {
			// 判断是否有新的数据
			int total = Integer.parseInt(JsonUtil.getJsontoString(message,
					"totalPage"));
			// totalPage is read with Integer.parseInt, which throws NumberFormatException if it is
			// missing or not numeric. With totalPage 3, a request for page 4 lands here and only
			// shows the no-new-data toast, leaving data and currentPage unchanged.
			if (currentPage > total) {
				MyTools.toMSG(this, "没有最新数据");
			} else {
				currentPage++;
				JSONArray array = JsonUtil.getJsonArray(message, "list");
				for (int i = 0; i < array.length(); i++) {
					LeavaApplyBean bean = new LeavaApplyBean();
					bean.setAudit_people(JsonUtil
							.getJsonArraytoString(array, i, "audit_people"));
					bean.setDay_count(JsonUtil.getJsonArraytoString(array, i,
							"day_count"));
					bean.setEnd_time(JsonUtil.getJsonArraytoString(array, i,
							"end_time"));
					bean.setHours_count(JsonUtil.getJsonArraytoString(array,
							i, "hours_count"));
					bean.setId(JsonUtil.getJsonArraytoString(array, i, "id"));
					bean.setName(JsonUtil.getJsonArraytoString(array, i, "name"));
					bean.setReason(JsonUtil.getJsonArraytoString(array, i,
							"reason"));
					bean.setStart_time(JsonUtil.getJsonArraytoString(array, i,
							"start_time"));
					bean.setStatus(JsonUtil.getJsonArraytoString(array, i,
							"status"));
					bean.setType(JsonUtil.getJsonArraytoString(array, i, "type"));
					bean.setType_name(JsonUtil.getJsonArraytoString(array, i,
							"type_name"));
					bean.setUsername(JsonUtil.getJsonArraytoString(array, i,
							"username"));
					bean.setCreate_time(JsonUtil.getJsonArraytoString(array, i,
							"create_time"));
					bean.setSeat(JsonUtil
							.getJsonArraytoString(array, i, "seat"));

					JSONArray img_array;
					// A missing or non-array "imgs" raises JSONException; the catch substitutes an
					// empty array, so the bean still gets an empty image list.
					try {
						img_array = array.getJSONObject(i)
								.getJSONArray("imgs");
					} catch (JSONException e) {
						e.printStackTrace();
						img_array = new JSONArray();
					}

					// 附件图片
					List<ImageBean> img_bean = new ArrayList<ImageBean>();
					for (int j = 0; j < img_array.length(); j++) {
						ImageBean ibean = new ImageBean();
						ibean.setId(JsonUtil.getJsonArraytoString(img_array, j,
								"id"));
						ibean.setType(JsonUtil.getJsonArraytoString(img_array,
								j, "type"));
						img_bean.add(ibean);
					}
					bean.setIm_list(img_bean);
					// copyToPeople becomes the bean's sen_list and audit becomes its list; both
					// are built the same way, with seat filled from audit_type and username from
					// employeeNo.
					JSONArray arr = JsonUtil.getArraytoArray(array, i,
							"copyToPeople");
					List<ChildBean> sen = new ArrayList<ChildBean>();

					for (int j = 0; j < arr.length(); j++) {
						ChildBean mbean = new ChildBean();
						mbean.setAudit_type(JsonUtil.getJsonArraytoString(arr,
								j, "audit_type"));
						mbean.setFsrn_id(JsonUtil.getJsonArraytoString(arr, j,
								"fsrn_id"));
						mbean.setId(JsonUtil.getJsonArraytoString(arr, j, "id"));
						mbean.setName(JsonUtil
								.getJsonArraytoString(arr, j, "name"));
						mbean.setSeat(JsonUtil.getJsonArraytoString(arr, j,
								"audit_type"));
						mbean.setStatus(JsonUtil.getJsonArraytoString(arr, j,
								"status"));
						mbean.setUsername(JsonUtil.getJsonArraytoString(arr, j,
								"employeeNo"));
						sen.add(mbean);
					}
					bean.setSen_list(sen);

					JSONArray arry = JsonUtil.getArraytoArray(array, i, "audit");
					// Inside this loop the local list named app hides the MyApplication field of
					// the same name.
					List<ChildBean> app = new ArrayList<ChildBean>();
					for (int j = 0; j < arry.length(); j++) {
						ChildBean mbean = new ChildBean();
						mbean.setAudit_type(JsonUtil.getJsonArraytoString(arry,
								j, "audit_type"));
						mbean.setFsrn_id(JsonUtil.getJsonArraytoString(arry, j,
								"fsrn_id"));
						mbean.setId(JsonUtil.getJsonArraytoString(arry, j, "id"));
						mbean.setName(JsonUtil.getJsonArraytoString(arry, j,
								"name"));
						mbean.setSeat(JsonUtil.getJsonArraytoString(arry, j,
								"audit_type"));
						mbean.setStatus(JsonUtil.getJsonArraytoString(arry, j,
								"status"));
						mbean.setUsername(JsonUtil.getJsonArraytoString(arry, j,
								"employeeNo"));
						app.add(mbean);
					}
					bean.setList(app);
					data.add(bean);
				}
				// A single notify runs after the whole page is appended.
				adapter.notifyDataSetChanged();
			}
		}

	}

	private void onLoad() {
		// 通过listview这些方法，重置控件状态
		listview.stopRefresh();
		listview.stopLoadMore();

		listview.setRefreshTime("刚刚");

	}

}
