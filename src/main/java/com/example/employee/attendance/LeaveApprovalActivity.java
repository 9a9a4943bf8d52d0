/*
 * Shows two paged lists of leave requests for the current user: pending ones (audit_status 0) and
 * approved ones (audit_status 1). Each list has its own XListView, backing list and adapter. Both
 * lists share this activity as their pull listener, and FLAG records which tab is showing so that
 * refresh and load-more go to that tab's request. Both requests hit the same endpoint, tagged 0 or
 * 1, and onSuccess uses the tag to parse the JSON into LeavaApplyBean rows with nested approver
 * and copy-to lists. Tapping a row opens the detail screen, passing fields through the Intent and
 * the nested lists through MyApplication.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.example.employee.R;
import com.example.employee.adapter.LeaveApprovalAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChildBean;
import com.example.employee.bean.LeavaApplyBean;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayoutOne;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.xlistview.XListView;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 请假审批
 */
public class LeaveApprovalActivity extends Activity implements View.OnClickListener,MyHttp.HttpResult,XListView.IXListViewListener{
	TitleLayoutOne self_title;
	XListView list_one,list_two;
	LeaveApprovalAdapter adapter_one,adapter_two;
	/**
	 * data backs list_one and c_data backs list_two; the adapters hold these same list objects, so
	 * rows are cleared and appended in place and the lists are never replaced.
	 */
	List<LeavaApplyBean> data,c_data;
	/**
	 * Holds the next page to request for each tab; each starts at 1 and goes up by one only after
	 * a page is accepted in onSuccess.
	 */
	int currentPage = 1,c_currentPage = 1;
	MyApplication app;
	/**
	 * False while the pending tab is showing and true while the approved tab is showing; onRefresh
	 * and onLoadMore read it to pick which tab to reload.
	 */
	boolean FLAG = false;
	/**
	 * Stays true until the approved tab is first opened, so that tab's first page is fetched once,
	 * on the first tap, instead of in onCreate.
	 */
	boolean C_FLAG = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_approval);
		findView();
		initTitle();
		initListView();
		// Only the pending list loads at start; the approved list waits until its tab is opened.
		sendHttp(currentPage);
		
		// app is read only inside item clicks, and those can only happen after onCreate returns,
		// so setting it after the request has started is enough.
		app = (MyApplication) getApplication();
	}

	private void findView(){
		data = new ArrayList<LeavaApplyBean>();
		c_data = new ArrayList<LeavaApplyBean>();
		self_title = (TitleLayoutOne) findViewById(R.id.self_title);
		
		list_one = (XListView) findViewById(R.id.list_one);
		list_one.setPullLoadEnable(true);
		// Both lists report refresh and load-more to this same activity, which cannot tell them
		// apart and relies on FLAG instead.
		list_one.setXListViewListener(this);
		adapter_one = new LeaveApprovalAdapter(this, data);
		list_one.setAdapter(adapter_one);
		
		list_two = (XListView) findViewById(R.id.list_two);
		list_two.setPullLoadEnable(true);
		list_two.setXListViewListener(this);
		adapter_two = new LeaveApprovalAdapter(this, c_data);
		list_two.setAdapter(adapter_two);
		
	}
	
	private void initListView(){
		list_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(LeaveApprovalActivity.this, LeaveApprovalDetialActivity.class);
				// Clicked positions run one ahead of the data index because the list's first
				// position is not a data row, so position 1 reads data.get(0).
				intent.putExtra("name", data.get(position-1).getName());
				intent.putExtra("reason", data.get(position-1).getReason());
				intent.putExtra("start", data.get(position-1).getStart_time());
				intent.putExtra("end", data.get(position-1).getEnd_time());
				intent.putExtra("hour", data.get(position-1).getHours_count());
				intent.putExtra("type", data.get(position-1).getType_name());
				intent.putExtra("fsrn_id", data.get(position-1).getId());
				/**
				 * 涉及审批表与抄送表 传递 下一个页面
				 */
				app.setApp_l(data.get(position-1).getList());
				app.setSen_l(data.get(position-1).getSen_list());
				// The nested lists must be stored on the application before startActivity, because
				// the detail screen reads them in its onCreate.
				startActivity(intent);
			}
		});
		/**
		 * 已审批列表 弹出简单的 审批详细
		 */
		list_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Approved rows pass only the name and the request id as extras.
				Intent intent = new Intent(LeaveApprovalActivity.this, LeaveApprovalDetialActivity.class);
				intent.putExtra("name", c_data.get(position-1).getName());
				intent.putExtra("fsrn_id", c_data.get(position-1).getId());
				startActivity(intent);
			}
		});
	}
	
	private void initTitle(){
		self_title.setTitleText("待审批","已审批");
		self_title.setTitleBlueBack(true);
		self_title.setRightView(8);
		self_title.setLeftView(this);
		self_title.setBackCorlor(R.color.attend_color);
		self_title.setTitleListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Action 1 is MotionEvent.ACTION_UP, so the tab switches when the finger lifts;
				// returning true consumes the whole gesture. Visibility 0 and 8 are View.VISIBLE
				// and View.GONE.
				if(1 == event.getAction()){
					self_title.setTitleBlueBack(true);
					list_one.setVisibility(0);
					list_two.setVisibility(8);
					FLAG = false;
				}
				return true;
			}
		}, new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(1 == event.getAction()){
					self_title.setTitleBlueBack(false);
					list_two.setVisibility(0);
					list_one.setVisibility(8);
					FLAG = true;
					// C_FLAG is cleared before the request is sent, so repeated taps never start a
					// second first-page load.
					if(C_FLAG){
						C_FLAG = false;
						sendComHttp(c_currentPage);
					}
				}
				return true;
			}
		});
	}
	
	/**
	 * 待审批
	 * @param page 页码
	 */
	private void sendHttp(int page){
		RequestParams params = new RequestParams();
		// Status 0 selects pending requests; sendComHttp sends 1 to the same endpoint for approved
		// ones.
		params.put("audit_status", "0");
		params.put("currentPage", page);
		params.put("username", UserBean.username);
		// Tag 0 marks the response as the pending list when it reaches onSuccess.
		MyHttp.sendHttp(MyDialog.NetDialog(LeaveApprovalActivity.this),
				this, 0, G.address + G.getAuditInformation,
				params, this);
	}
	/**
	 * 已审批
	 */
	private void sendComHttp(int page){
		RequestParams params = new RequestParams();
		params.put("audit_status", "1");
		params.put("username", UserBean.username);
		params.put("currentPage", page);
		// Tag 1 sends the response to the approved-list branch of onSuccess.
		MyHttp.sendHttp(MyDialog.NetDialog(LeaveApprovalActivity.this),
				this, 1, G.address + G.getAuditInformation,
				params, this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == self_title.getLeftId()){
			finish();
		}
	}
	@Override
	public void onRefresh() {
		// Refresh empties the shown tab's list and reloads it from page 1.
		if(FLAG){
			c_currentPage = 1;
			c_data.clear();
			// The adapter is notified right after clearing, so the old rows disappear while the
			// first page is being fetched.
			adapter_two.notifyDataSetChanged();
			sendComHttp(c_currentPage);
		}else{
			currentPage = 1;
			data.clear();
			adapter_one.notifyDataSetChanged();
			sendHttp(currentPage);
		}
	}
	@Override
	public void onLoadMore() {
		if(FLAG){
			// Load-more requests the stored page number, which already points one past the last
			// accepted page.
			sendComHttp(c_currentPage);
		}else{
			sendHttp(currentPage);
		}
	}
	/**
	 * Stops the pull indicators on both lists, whichever tab made the request, because responses
	 * are not matched to a particular list.
	 */
	private void onLoad(){
		list_one.stopRefresh();
		list_one.stopLoadMore();
		list_one.setRefreshTime("刚刚");
		list_two.stopRefresh();
		list_two.stopLoadMore();
		list_two.setRefreshTime("刚刚");
	}
	@Override
	public void onFailure(int tag, String result) {
		// On failure the page counters stay unchanged, so the next pull asks for the same page
		// again.
		onLoad();
	}
	@Override
	public void onSuccess(int tag, String result) {
		// The indicators are stopped before parsing, so they stop even when the response is
		// rejected or has no rows.
		onLoad();
		if(tag == 0){
			/**
			 * 待审批
			 */
			LogUtil.d("待审批" + result);
			// Any result other than yes leaves both the list and the page counter untouched.
			if(JsonUtil.getJsontoString(result, "result").equals("yes")){
				// With totalPage 2, page 1 is accepted and currentPage becomes 2, and page 2
				// raises it to 3. The next load-more sends page 3, which fails the check 3 > 2 and
				// only shows a toast. currentPage stays at 3 until a refresh resets it to 1.
				// totalPage must be numeric, or parseInt throws.
				if(currentPage > Integer.parseInt(JsonUtil.getJsontoString(result, "totalPage"))){
					MyTools.toMSG(LeaveApprovalActivity.this, "没有最新数据");
				}else{
					// The counter is raised before parsing, so it moves forward even when the list
					// array is empty.
					currentPage++;
					JSONArray jsonArray = JsonUtil.getJsonArray(result, "list");
					for(int i=0;i<jsonArray.length();i++){
						LeavaApplyBean hb = new LeavaApplyBean();
						hb.setAudit_people(JsonUtil.getJsonArraytoString(jsonArray, i, "audit_people"));//审阅人
						hb.setDay_count(JsonUtil.getJsonArraytoString(jsonArray, i, "day_count"));//请假天数
						hb.setEnd_time(JsonUtil.getJsonArraytoString(jsonArray, i, "end_time"));//请假结束时间
						hb.setHours_count(JsonUtil.getJsonArraytoString(jsonArray, i, "hours_count"));//请假小时数
						hb.setId(JsonUtil.getJsonArraytoString(jsonArray, i, "id"));//申请单号
						hb.setName(JsonUtil.getJsonArraytoString(jsonArray, i, "name"));//申请人姓名
						hb.setReason(JsonUtil.getJsonArraytoString(jsonArray, i, "reason"));//申请原因
						hb.setStart_time(JsonUtil.getJsonArraytoString(jsonArray, i, "start_time"));//请假开始时间
						hb.setStatus(JsonUtil.getJsonArraytoString(jsonArray, i, "status"));//状态
						hb.setType(JsonUtil.getJsonArraytoString(jsonArray, i, "type"));//请假类型
						hb.setType_name(JsonUtil.getJsonArraytoString(jsonArray, i, "type_name"));//请假类型
						hb.setUsername(JsonUtil.getJsonArraytoString(jsonArray, i, "username"));//申请人账号
						hb.setCreate_time(JsonUtil.getJsonArraytoString(jsonArray, i, "create_time"));//创建时间
						/**
						 * 审批人信息
						 */
						JSONArray array = JsonUtil.getArraytoArray(jsonArray, i, "audit");
						// Each request gets its own approver list, built from its audit array; a
						// click later hands this list to the detail screen through MyApplication.
						List<ChildBean> app_list = new ArrayList<ChildBean>();
						for(int j=0;j<array.length();j++){
							ChildBean cb = new ChildBean();
							cb.setAudit_type(JsonUtil.getJsonArraytoString(array, j, "audit_type"));
							cb.setFsrn_id(JsonUtil.getJsonArraytoString(array, j, "fsrn_id"));
							cb.setId(JsonUtil.getJsonArraytoString(array, j, "id"));
							cb.setName(JsonUtil.getJsonArraytoString(array, j, "name"));
							// Seat is filled from the audit_type key, so it holds the same value
							// as the audit type.
							cb.setSeat(JsonUtil.getJsonArraytoString(array, j, "audit_type"));
							cb.setStatus(JsonUtil.getJsonArraytoString(array, j, "status"));
							cb.setUsername(JsonUtil.getJsonArraytoString(array, j, "username"));
							app_list.add(cb);
						}
						hb.setList(app_list);
						/**
						 * 抄送人信息
						 */
						JSONArray array1 = JsonUtil.getArraytoArray(jsonArray, i, "copyToPeople");
						// Copy-to people are built the same way from the copyToPeople array and
						// kept in a separate list.
						List<ChildBean> sen_list = new ArrayList<ChildBean>();
						for(int n=0;n<array1.length();n++){
							ChildBean cb1 = new ChildBean();
							cb1.setAudit_type(JsonUtil.getJsonArraytoString(array1, n, "audit_type"));
							cb1.setFsrn_id(JsonUtil.getJsonArraytoString(array1, n, "fsrn_id"));
							cb1.setId(JsonUtil.getJsonArraytoString(array1, n, "id"));
							cb1.setName(JsonUtil.getJsonArraytoString(array1, n, "name"));
							cb1.setSeat(JsonUtil.getJsonArraytoString(array1, n, "audit_type"));
							cb1.setStatus(JsonUtil.getJsonArraytoString(array1, n, "status"));
							cb1.setUsername(JsonUtil.getJsonArraytoString(array1, n, "username"));
							sen_list.add(cb1);
						}
						hb.setSen_list(sen_list);
						data.add(hb);
						// The adapter is notified after every appended row, not once per page.
						adapter_one.notifyDataSetChanged();
					}
				}
			}
		}else{
			/**
			 * 已审批
			 */
			LogUtil.d("已审批" + result);
			if(JsonUtil.getJsontoString(result, "result").equals("yes")){
				// Uses the same page check as the pending branch, but with c_currentPage.
				if(c_currentPage > Integer.parseInt(JsonUtil.getJsontoString(result, "totalPage"))){
					MyTools.toMSG(LeaveApprovalActivity.this, "没有最新数据");
				}else{
					c_currentPage++;
					JSONArray jsonArray = JsonUtil.getJsonArray(result, "list");
					for(int i=0;i<jsonArray.length();i++){
						LeavaApplyBean hb = new LeavaApplyBean();
						hb.setAudit_people(JsonUtil.getJsonArraytoString(jsonArray, i, "audit_people"));//审阅人
						hb.setDay_count(JsonUtil.getJsonArraytoString(jsonArray, i, "day_count"));//请假天数
						hb.setEnd_time(JsonUtil.getJsonArraytoString(jsonArray, i, "end_time"));//请假结束时间
						hb.setHours_count(JsonUtil.getJsonArraytoString(jsonArray, i, "hours_count"));//请假小时数
						hb.setId(JsonUtil.getJsonArraytoString(jsonArray, i, "id"));//申请单号
						hb.setName(JsonUtil.getJsonArraytoString(jsonArray, i, "name"));//申请人姓名
						hb.setReason(JsonUtil.getJsonArraytoString(jsonArray, i, "reason"));//申请原因
						hb.setStart_time(JsonUtil.getJsonArraytoString(jsonArray, i, "start_time"));//请假开始时间
						hb.setStatus(JsonUtil.getJsonArraytoString(jsonArray, i, "status"));//状态
						hb.setType(JsonUtil.getJsonArraytoString(jsonArray, i, "type"));//请假类型
						hb.setType_name(JsonUtil.getJsonArraytoString(jsonArray, i, "type_name"));//请假类型
						hb.setUsername(JsonUtil.getJsonArraytoString(jsonArray, i, "username"));//申请人账号
						hb.setCreate_time(JsonUtil.getJsonArraytoString(jsonArray, i, "create_time"));//创建时间
						/**
						 * 审批人信息
						 */
						JSONArray array = JsonUtil.getArraytoArray(jsonArray, i, "audit");
						List<ChildBean> app_list = new ArrayList<ChildBean>();
						for(int j=0;j<array.length();j++){
							ChildBean cb = new ChildBean();
							cb.setAudit_type(JsonUtil.getJsonArraytoString(array, j, "audit_type"));
							cb.setFsrn_id(JsonUtil.getJsonArraytoString(array, j, "fsrn_id"));
							cb.setId(JsonUtil.getJsonArraytoString(array, j, "id"));
							cb.setName(JsonUtil.getJsonArraytoString(array, j, "name"));
							cb.setSeat(JsonUtil.getJsonArraytoString(array, j, "audit_type"));
							cb.setStatus(JsonUtil.getJsonArraytoString(array, j, "status"));
							cb.setUsername(JsonUtil.getJsonArraytoString(array, j, "username"));
							app_list.add(cb);
						}
						hb.setList(app_list);
						/**
						 * 抄送人信息
						 */
						JSONArray array1 = JsonUtil.getArraytoArray(jsonArray, i, "copyToPeople");
						List<ChildBean> sen_list = new ArrayList<ChildBean>();
						for(int n=0;n<array1.length();n++){
							ChildBean cb1 = new ChildBean();
							cb1.setAudit_type(JsonUtil.getJsonArraytoString(array1, n, "audit_type"));
							cb1.setFsrn_id(JsonUtil.getJsonArraytoString(array1, n, "fsrn_id"));
							cb1.setId(JsonUtil.getJsonArraytoString(array1, n, "id"));
							cb1.setName(JsonUtil.getJsonArraytoString(array1, n, "name"));
							cb1.setSeat(JsonUtil.getJsonArraytoString(array1, n, "audit_type"));
							cb1.setStatus(JsonUtil.getJsonArraytoString(array1, n, "status"));
							cb1.setUsername(JsonUtil.getJsonArraytoString(array1, n, "username"));
							sen_list.add(cb1);
						}
						hb.setSen_list(sen_list);
						// Approved rows are appended to c_data, which backs list_two.
						c_data.add(hb);
						adapter_two.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
