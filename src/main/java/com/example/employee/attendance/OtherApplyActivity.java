/*
 * Shows a paged list of the current employee's other-type applications from the server, and
 * refills it each time the screen is shown. sendHttp posts a page number and the employee number.
 * onSuccess parses the reply into LeavaApplyBean items and advances currentPage, which onLoadMore
 * then requests next. Tapping a row sends its fields to the detail screen as intent extras. Its
 * approver and image lists go through setters on the shared MyApplication object instead.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.employee.R;
import com.example.employee.adapter.OtherApplyAdapter;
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
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OtherApplyActivity extends Activity implements
		View.OnClickListener, MyHttp.HttpResult, XListView.IXListViewListener {
	TitleLayout self_title;
	XListView listview;
	OtherApplyAdapter adapter;
	List<LeavaApplyBean> data;
	MyApplication app;
	/**
	 * Next page to request, starting at 1. It only rises after a page arrives whose number is
	 * within totalPage, so a failed request is retried for the same page.
	 */
	int currentPage=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_apply);
		findView();
		initTitle();
		app=(MyApplication)this.getApplication();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reset to page 1 on first launch and on every return to the screen so the list reflects
		// edits made in the editor or detail screen.
		currentPage=1;
		data.clear();
		adapter.notifyDataSetChanged();
		sendHttp(currentPage);
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		listview = (XListView) findViewById(R.id.listview);
		// The adapter reads this same list, so every clear or add here must be followed by
		// notifyDataSetChanged.
		data = new ArrayList<LeavaApplyBean>();
		adapter = new OtherApplyAdapter(this, data);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(OtherApplyActivity.this,OtherApplyActivityDetial.class);
				// Click positions run one ahead of data indexes, so tapping position 1 opens data
				// index 0.
				intent.putExtra("time", data.get(position-1).getApplyTime());
				intent.putExtra("reason", data.get(position-1).getReason());
				intent.putExtra("id", data.get(position-1).getId());
				intent.putExtra("status", data.get(position-1).getStatus());
				// These two lists travel through the application object rather than the intent.
				// The detail screen reads them during its onCreate, so they must be set before
				// startActivity.
				app.setApp_l(data.get(position-1).getList());
				app.setIm_list(data.get(position-1).getIm_list());
				startActivity(intent);
			}
			
		});
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_other_apply);
		self_title.setLeftView(this);
		self_title.setRightView(0, R.string.title_activity_leave_rapply, this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			finish();
		}
		// The right title button opens the editor for a new application. Coming back triggers
		// onStart, which reloads from page 1.
		if (id == self_title.getRightId()) {
			startActivity(new Intent(this, OtherApplyEditorActivity.class));
		}
	}

	private void sendHttp(int curentpage) {
		RequestParams params = new RequestParams();
		params.put("currentPage", curentpage);
		params.put("employeeno", UserBean.employeeNo);
		// Request code 0 comes back as the first argument of onSuccess, which this activity does
		// not check.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address
				+ G.selectOtherlistPage, params, this);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh empties the list and reloads from page 1.
		currentPage=1;
		data.clear();
		adapter.notifyDataSetChanged();
		sendHttp(currentPage);
	}

	@Override
	public void onLoadMore() {
		// currentPage was already advanced past the last loaded page by onSuccess, so this asks
		// for the next one.
		sendHttp(currentPage);
	}

	@Override
	public void onFailure(int errorNO, String errorMsg) {
		// Only the refresh and load-more indicators are stopped; currentPage and data are left
		// unchanged.
		onLoad();
	}

	@Override
	public void onSuccess(int wath, String result) {
		onLoad();
		// Replies whose status is not ok add nothing; the indicators have already been stopped.
		if (JsonUtil.getJsontoString(result, "status").equals("ok")) {
			// Example: with totalPage 3, pages 1 to 3 load and leave currentPage at 4. The next
			// load-more sends 4, which exceeds 3, so only a toast appears and currentPage stays at
			// 4.
			if (currentPage > Integer.parseInt(JsonUtil.getJsontoJsontoString(result,
					"data", "totalPage"))) {
				MyTools.toMSG(this, "没有最新数据");
			} else {
				currentPage++;
				JSONArray array = JsonUtil.getJsontoJsontoArray(result, "data", "reovl");
				for (int i = 0; i < array.length(); i++) {
					LeavaApplyBean ba = new LeavaApplyBean();
					ba.setReason(JsonUtil.getJsonArraytoString(array, i, "reason"));
					ba.setId(JsonUtil.getJsonArraytoString(array, i, "id"));
					// applyTime fills both the start time and the apply time. The detail screen's
					// time extra comes from getApplyTime.
					ba.setStart_time(JsonUtil.getJsonArraytoString(array, i, "applyTime"));
					ba.setStatus(JsonUtil.getJsonArraytoString(array, i, "status"));
					ba.setType_name(JsonUtil.getJsonArraytoString(array, i, "typeNo"));
					ba.setCreate_time(JsonUtil.getJsonArraytoString(array, i,
							"createTime"));
					ba.setApplyTime(JsonUtil.getJsonArraytoString(array, i,
							"applyTime"));
					ba.setSeat(JsonUtil.getJsonArraytoString(array, i,
							"seat"));
					// A record without an imgs array gets an empty image list instead of stopping
					// the rest of the page from loading.
					JSONArray finaex;
					try {
						finaex = array.getJSONObject(i).getJSONArray("imgs");
					} catch (JSONException e2) {
						e2.printStackTrace();
						finaex = new JSONArray();
					}
					List<ImageBean> im_list = new ArrayList<ImageBean>();
					for (int j = 0; j < finaex.length(); j++) {
						ImageBean im = new ImageBean();
						im.setId(JsonUtil.getJsonArraytoString(finaex, j, "id"));
						im.setType(JsonUtil.getJsonArraytoString(finaex, j, "type"));
						im_list.add(im);
					}
					ba.setIm_list(im_list);
					// Each approver entry becomes a ChildBean. Its employeeno is later used by the
					// detail screen to fetch the avatar.
					JSONArray finalAtt = JsonUtil.getArraytoArray(array, i,
					        "auditorEmployees");
					List<ChildBean> list = new ArrayList<ChildBean>();
					for (int j = 0; j < finalAtt.length(); j++) {
						ChildBean bean = new ChildBean();
						bean.setName(JsonUtil.getJsonArraytoString(finalAtt, j, "name"));
						bean.setStatus(JsonUtil.getJsonArraytoString(finalAtt, j,
						        "status"));
						bean.setUsername(JsonUtil.getJsonArraytoString(finalAtt, j,
						        "employeeno"));
						list.add(bean);
					}
					ba.setList(list);
					data.add(ba);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Called on both success and failure, so the pull and load-more indicators never stay
	 * spinning.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}
}
