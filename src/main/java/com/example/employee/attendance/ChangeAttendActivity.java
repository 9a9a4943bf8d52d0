/*
 * Lists shift-swap and cover approvals for the current user in two paged tabs, pending and
 * completed, and opens one in the detail screen. Each tab has its own XListView, data list,
 * adapter and next-page counter, and FLAG records which tab is shown so that onRefresh and
 * onLoadMore act on it. Requests go to the same endpoint with status 0 or 1 and return through
 * onSuccess with type 0 or 1. onSuccess parses each auditList entry into a ChangeApplyBean with
 * its nested approver list and appends it to the matching tab. The pending tab loads in onCreate;
 * the completed tab loads the first time it is selected.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.example.employee.R;
import com.example.employee.adapter.ChangeApprovalAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChangeApplyBean;
import com.example.employee.bean.ChangeInnerBean;
import com.example.employee.bean.ChildBean;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayoutOne;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.xlistview.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ChangeAttendActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult,
		XListView.IXListViewListener {
	TitleLayoutOne self_title;
	XListView list_one, list_two;
	List<ChangeApplyBean> data_one, data_two;
	ChangeApprovalAdapter adapter_one, adapter_two;
	/**
	 * FLAG false means the pending tab is shown; C_FLAG stays true until the completed tab has
	 * sent its first request.
	 */
	boolean FLAG = false, C_FLAG = true;
	/**
	 * Each counter is the next page to request, starting at 1. onSuccess advances it only after a
	 * page is appended, so a failed request leaves it unchanged and the next pull asks for the
	 * same page.
	 */
	int currentPage = 1, c_currentPage = 1;
	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_approval);
		app = (MyApplication) this.getApplication();
		findView();
		initTitle();
		initListView();
		// Only the pending tab loads here; list_two stays empty until its tab is selected.
		sendHttp(currentPage);
	}

	private void findView() {
		self_title = (TitleLayoutOne) findViewById(R.id.self_title);
		list_one = (XListView) findViewById(R.id.list_one);
		list_two = (XListView) findViewById(R.id.list_two);
		data_one = new ArrayList<ChangeApplyBean>();
		data_two = new ArrayList<ChangeApplyBean>();
		adapter_one = new ChangeApprovalAdapter(ChangeAttendActivity.this, data_one);
		list_one.setAdapter(adapter_one);
		// Both lists report refresh and load-more to this activity, which tells them apart only
		// through FLAG.
		list_one.setPullLoadEnable(true);
		list_one.setXListViewListener(ChangeAttendActivity.this);

		adapter_two = new ChangeApprovalAdapter(ChangeAttendActivity.this, data_two);
		list_two.setAdapter(adapter_two);
		list_two.setPullLoadEnable(true);
		list_two.setXListViewListener(ChangeAttendActivity.this);
	}

	private void initListView() {
		list_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position counts the list header
				openDetail(data_one.get(position - 1));
			}
		});
		list_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openDetail(data_two.get(position - 1));
			}
		});
	}

	/**
	 * Opens the detail screen with the extras and approver list it reads: the shift is both dates
	 * for a swap (106), the post date for a cover.
	 */
	private void openDetail(ChangeApplyBean bean) {
		Intent intent = new Intent(ChangeAttendActivity.this, ChangeApprovalDetialActivity.class);
		intent.putExtra("status", bean.getStatus());
		intent.putExtra("type", bean.getType());
		intent.putExtra("name", bean.getApplyName());
		intent.putExtra("reason", bean.getReason());
		intent.putExtra("bc", "106".equals(bean.getType()) ? bean.getApply_time_date() + " & " + bean.getOpposite_time_date() : bean.getPost_time_date());
		intent.putExtra("fsrn_id", bean.getAuditId());
		intent.putExtra("seat", bean.getSeat());
		intent.putExtra("opp_name", bean.getOppositeName());
		intent.putExtra("opp_useaname", bean.getOpposite_username());
		// The approvers are copied into ChildBean objects because the detail screen reads them as
		// ChildBean from MyApplication, not from the intent.
		List<ChildBean> approvers = new ArrayList<ChildBean>();
		for (ChangeInnerBean inner : bean.getList()) {
			ChildBean child = new ChildBean();
			child.setName(inner.getName());
			child.setSeat(inner.getSeat());
			child.setStatus(inner.getStatus());
			child.setUsername(inner.getUsername());
			approvers.add(child);
		}
		// This must happen before startActivity, since the detail screen's onCreate reads getApp_l
		// to build its approver rows. Each open replaces the previously stored list.
		app.setApp_l(approvers);
		app.setCab(bean);
		startActivity(intent);
	}

	private void initTitle() {
		self_title.setTitleText("待审批", "已审批");
		self_title.setTitleBlueBack(true);
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
		self_title.setBackCorlor(R.color.attend_color);
		// The first listener serves the pending tab and the second the completed tab. Both switch
		// only on ACTION_UP and return true to consume every event of the touch.
		self_title.setTitleListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					self_title.setTitleBlueBack(true);
					list_one.setVisibility(View.VISIBLE);
					list_two.setVisibility(View.GONE);
					// Returning to the pending tab sends no request; it shows the rows already
					// loaded.
					FLAG = false;
					break;
				}
				return true;
			}
		}, new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					self_title.setTitleBlueBack(false);
					list_two.setVisibility(View.VISIBLE);
					list_one.setVisibility(View.GONE);
					FLAG = true;
					// the completed list is only loaded the first time its tab is opened
					if (C_FLAG) {
						C_FLAG = false;
						sendComHttp(c_currentPage);
					}
					break;
				}
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == self_title.getLeftId()) {
			finish();
		}
	}

	/**
	 * Pending items (status 0) for the current user; the reply comes back as type 0.
	 */
	private void sendHttp(int num) {
		RequestParams params = new RequestParams();
		params.put("status", "0");
		params.put("currentPage", num);
		params.put("username", UserBean.username);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address+G.selectAuditList, params, this);
	}

	/**
	 * Completed items (status 1); reply type 1 keeps these results out of the pending list.
	 */
	private void sendComHttp(int num) {
		RequestParams params = new RequestParams();
		params.put("status", "1");
		params.put("username", UserBean.username);
		params.put("currentPage", num);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address+G.selectAuditList, params, this);
	}

	/**
	 * Stops the refresh and load-more indicators on both lists, whichever one made the request, so
	 * neither is left spinning.
	 */
	private void onLoad() {
		list_one.stopRefresh();
		list_one.stopLoadMore();
		list_one.setRefreshTime("刚刚");
		list_two.stopRefresh();
		list_two.stopLoadMore();
		list_two.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// Refresh empties the shown tab's list and reloads it from page 1.
		if (FLAG) {
			c_currentPage = 1;
			data_two.clear();
			// Notifying right after clearing removes the old rows before the reply arrives, and
			// the reply is then appended to an empty list.
			adapter_two.notifyDataSetChanged();
			sendComHttp(c_currentPage);
		} else {
			currentPage = 1;
			data_one.clear();
			adapter_one.notifyDataSetChanged();
			sendHttp(currentPage);
		}
	}

	@Override
	public void onLoadMore() {
		// Load more sends the stored counter, which the last successful reply already advanced
		// past the pages shown.
		if (FLAG) {
			sendComHttp(c_currentPage);
		} else {
			sendHttp(currentPage);
		}
	}

	@Override
	public void onFailure(int type, String res) {
		// Nothing is appended and no counter moves, so a later pull repeats the same page.
		onLoad();
	}

	@Override
	public void onSuccess(int type, String res) {
		onLoad();
		// A reply whose result is not yes adds nothing; only the indicators stopped above change.
		if (type == 0) {
			if (JsonUtil.getJsontoString(res, "result").equals("yes")) {
				// The end is detected only from a reply. With totalPage 2, pages 1 and 2 advance
				// currentPage to 3; the next load more asks for page 3, and since 3 > 2 the toast
				// shows and nothing is added.
				if (currentPage > Integer.parseInt(JsonUtil.getJsontoString(res, "totalPage"))) {
					MyTools.toMSG(this, "没有最新数据");

				} else {
					currentPage++;
					JSONArray jsonArray = JsonUtil.getJsonArray(res, "auditList");
					for (int i = 0; i < jsonArray.length(); i++) {
						ChangeApplyBean bean = new ChangeApplyBean();
						bean.setApply_time(JsonUtil.getJsonArraytoString(jsonArray, i, "apply_time"));
						bean.setApply_time_date(JsonUtil.getJsonArraytoString(jsonArray, i, "apply_time_date"));
						bean.setApply_username(JsonUtil.getJsonArraytoString(jsonArray, i, "apply_username"));
						bean.setApplyName(JsonUtil.getJsonArraytoString(jsonArray, i, "applyName"));
						bean.setAuditId(JsonUtil.getJsonArraytoString(jsonArray, i, "auditId"));
						bean.setFsrr_id(JsonUtil.getJsonArraytoString(jsonArray, i, "fsrr_id"));
						bean.setFsrrId(JsonUtil.getJsonArraytoString(jsonArray, i, "fsrrId"));
						bean.setOpposite_time_date(JsonUtil.getJsonArraytoString(jsonArray, i, "opposite_time_date"));
						bean.setOpposite_username(JsonUtil.getJsonArraytoString(jsonArray, i, "opposite_username"));
						bean.setOppositeName(JsonUtil.getJsonArraytoString(jsonArray, i, "oppositeName"));
						bean.setPost_time_date(JsonUtil.getJsonArraytoString(jsonArray, i, "post_time_date"));
						bean.setReason(JsonUtil.getJsonArraytoString(jsonArray, i, "reason"));
						bean.setSeat(JsonUtil.getJsonArraytoString(jsonArray, i, "seat"));
						bean.setStatus(JsonUtil.getJsonArraytoString(jsonArray, i, "status"));
						bean.setType(JsonUtil.getJsonArraytoString(jsonArray, i, "type"));
						// Each item's auditedList becomes its approver list; in this pending
						// branch the approver username is read from the employeeNo key.
						JSONArray innerArray = JsonUtil.getArraytoArray(jsonArray, i, "auditedList");
						List<ChangeInnerBean> data_in = new ArrayList<ChangeInnerBean>();
						for (int j = 0; j < innerArray.length(); j++) {
							ChangeInnerBean innerBean = new ChangeInnerBean();
							innerBean.setName(JsonUtil.getJsonArraytoString(innerArray, j, "name"));
							innerBean.setSeat(JsonUtil.getJsonArraytoString(innerArray, j, "seat"));
							innerBean.setStatus(JsonUtil.getJsonArraytoString(innerArray, j, "status"));
							innerBean.setUsername(JsonUtil.getJsonArraytoString(innerArray, j, "employeeNo"));
							data_in.add(innerBean);
						}
						bean.setList(data_in);
						data_one.add(bean);
					}
					// One notify after the whole page updates the list once instead of once per
					// item.
					adapter_one.notifyDataSetChanged();
				}
			}
		} else {
			// Type 1 repeats the parsing for the completed tab, using c_currentPage and data_two.
			if (JsonUtil.getJsontoString(res, "result").equals("yes")) {
				if (c_currentPage > Integer.parseInt(JsonUtil.getJsontoString(res, "totalPage"))) {
					MyTools.toMSG(this, "没有最新数据");
				} else {
					c_currentPage++;
					JSONArray jsonArray = JsonUtil.getJsonArray(res, "auditList");
					for (int i = 0; i < jsonArray.length(); i++) {
						ChangeApplyBean bean = new ChangeApplyBean();
						bean.setApply_time(JsonUtil.getJsonArraytoString(jsonArray, i, "apply_time"));
						bean.setApply_time_date(JsonUtil.getJsonArraytoString(jsonArray, i, "apply_time_date"));
						bean.setApply_username(JsonUtil.getJsonArraytoString(jsonArray, i, "apply_username"));
						bean.setApplyName(JsonUtil.getJsonArraytoString(jsonArray, i, "applyName"));
						bean.setAuditId(JsonUtil.getJsonArraytoString(jsonArray, i, "auditId"));
						bean.setFsrr_id(JsonUtil.getJsonArraytoString(jsonArray, i, "fsrr_id"));
						bean.setFsrrId(JsonUtil.getJsonArraytoString(jsonArray, i, "fsrrId"));
						bean.setOpposite_time_date(JsonUtil.getJsonArraytoString(jsonArray, i, "opposite_time_date"));
						bean.setOpposite_username(JsonUtil.getJsonArraytoString(jsonArray, i, "opposite_username"));
						bean.setOppositeName(JsonUtil.getJsonArraytoString(jsonArray, i, "oppositeName"));
						bean.setPost_time_date(JsonUtil.getJsonArraytoString(jsonArray, i, "post_time_date"));
						bean.setReason(JsonUtil.getJsonArraytoString(jsonArray, i, "reason"));
						bean.setSeat(JsonUtil.getJsonArraytoString(jsonArray, i, "seat"));
						bean.setStatus(JsonUtil.getJsonArraytoString(jsonArray, i, "status"));
						bean.setType(JsonUtil.getJsonArraytoString(jsonArray, i, "type"));
						JSONArray innerArray = JsonUtil.getArraytoArray(jsonArray, i, "auditedList");
						List<ChangeInnerBean> data_in = new ArrayList<ChangeInnerBean>();
						for (int j = 0; j < innerArray.length(); j++) {
							ChangeInnerBean innerBean = new ChangeInnerBean();
							innerBean.setName(JsonUtil.getJsonArraytoString(innerArray, j, "name"));
							innerBean.setSeat(JsonUtil.getJsonArraytoString(innerArray, j, "seat"));
							innerBean.setStatus(JsonUtil.getJsonArraytoString(innerArray, j, "status"));
							// Here the approver username is read from the username key, unlike the
							// pending branch.
							innerBean.setUsername(JsonUtil.getJsonArraytoString(innerArray, j, "username"));
							data_in.add(innerBean);
						}
						bean.setList(data_in);
						data_two.add(bean);
					}
					adapter_two.notifyDataSetChanged();
				}
			}
		}
	}
}
