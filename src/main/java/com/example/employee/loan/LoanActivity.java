/*
 * Shows pending and processed approval tasks as two tabs of paged lists, and opens
 * LoanListActivity for a tapped row. Each list keeps its own page counter: sendHttp or sendComHttp
 * advances it when a request goes out, and onFailure steps it back. onSuccess routes each result
 * by its W_FLAG, C_FLAG or CY_FLAG tag and appends the rows to the matching list. onStart reloads
 * both lists, while refresh and load more act only on the tab chosen by S_FLAG. The title's right
 * button fetches companies for a filter dialog.
 */
package com.example.employee.loan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.LoanAdapter;
import com.example.employee.adapter.LoanComAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.LoanBean;
import com.example.employee.bean.LoanComBean;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.example.employee.xlistview.XListView;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class LoanActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener, MyHttp.HttpResult {
	TitleLayout loan_title;
	XListView loan_list, loan_list_complete;
	List<LoanBean> list;
	List<LoanComBean> list_complete;
	LoanAdapter adapter;
	LoanComAdapter adapter_complete;
	// 待审核的页数
	int W_FLAG = 0;
	/**
	 * W_FLAG tags pending-task requests. w_page is the next page number to request for that list.
	 */
	int w_page = 0;
	// 已处理的页数
	int C_FLAG = 1;
	/**
	 * C_FLAG tags processed-task requests, and c_page is that list's next page number.
	 */
	int c_page = 0;
	// 当前选中的标签
	int S_FLAG = 0;
	// 公司
	int CY_FLAG = 2;
	// 当前筛选条件
	String filter_name = "";
	String filter_time = "";
	String filter_company = "";
	/**
	 * 0 sends no filter parameters; 1 adds the three filter strings to every request.
	 */
	int filter_flag = 0;
	SimpleAdapter company_adapter;
	List<Map<String, String>> data;
	LinearLayout loan_ly_one, loan_ly_two;
	TextView loan_text_one, loan_text_two;
	View loan_view_one, loan_view_two;
	/**
	 * Stays true until the processed tab is first touched, so that touch sends exactly one extra
	 * request.
	 */
	boolean one = true;
	/**
	 * setListView must run here, before onStart, because onStart clears the list and adapter it
	 * creates.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_loan);
		findView();
		intiTitle();
		setListView();
		setListener();
	}

	/**
	 * Runs after onCreate and again each time the activity returns to view, so both lists restart
	 * at page 0 with the current filter. Clearing and notifying first stops the adapters from
	 * showing old rows.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 待审核
		list.clear();
		adapter.notifyDataSetChanged();
		w_page = 0;
		sendHttp(w_page, filter_name, filter_time, filter_company, filter_flag);
		// 已处理
		list_complete.clear();
		adapter_complete.notifyDataSetChanged();
		c_page = 0;
		sendComHttp(c_page, filter_name, filter_time, filter_company, filter_flag);
	}

	private void findView() {
		loan_title = (TitleLayout) findViewById(R.id.loan_title);
		loan_list = (XListView) findViewById(R.id.loan_list);
		loan_list_complete = (XListView) findViewById(R.id.loan_list_complete);
		loan_ly_one = (LinearLayout) findViewById(R.id.loan_ly_one);
		loan_ly_two = (LinearLayout) findViewById(R.id.loan_ly_two);
		loan_text_one = (TextView) findViewById(R.id.loan_text_one);
		loan_text_two = (TextView) findViewById(R.id.loan_text_two);
		loan_view_one = findViewById(R.id.loan_view_one);
		loan_view_two = findViewById(R.id.loan_view_two);
		data = new ArrayList<Map<String, String>>();
		company_adapter = new SimpleAdapter(this, data, R.layout.loan_company_item,
				new String[]{"name"}, new int[] { R.id.tv });
	}
	
	private void setListener(){
		loan_ly_one.setOnTouchListener(new View.OnTouchListener() {
			
			// Returning true consumes every motion event, so the tab switch runs on down, move and
			// up alike.
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				setColor(0);
				S_FLAG = 0;
				return true;
			}
		});
		
		loan_ly_two.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				setColor(1);
				S_FLAG = 1;
				// The request is unfiltered and uses the current c_page. After onStart's request
				// succeeds, c_page is 1, so this asks for page 1 and appends it.
				if (one == true) {
					sendComHttp(c_page, "", "", "", 0);
					one = false;
				}
				return true;
			}
		});
	}

	private void setColor(int flag){
		// flag 0 highlights the pending tab and shows its list. Any other value highlights the
		// processed tab.
		if (flag == 0) {
			loan_text_one.setTextColor(Color.rgb(225, 62, 63));
			loan_text_two.setTextColor(Color.rgb(153, 153, 153));
			loan_view_one.setBackgroundResource(R.color.app_login_bk);
			loan_view_two.setBackgroundResource(R.color.app_center_bk);
			loan_list.setVisibility(View.VISIBLE);
			loan_list_complete.setVisibility(View.GONE);
		}else {
			loan_text_two.setTextColor(Color.rgb(225, 62, 63));
			loan_text_one.setTextColor(Color.rgb(153, 153, 153));
			loan_view_two.setBackgroundResource(R.color.app_login_bk);
			loan_view_one.setBackgroundResource(R.color.app_center_bk);
			loan_list_complete.setVisibility(View.VISIBLE);
			loan_list.setVisibility(View.GONE);
		}
	}
	
	private void intiTitle() {
		loan_title.setTitleText(R.string.loan_title);
		// This activity handles both title buttons, and onClick tells them apart by view id.
		loan_title.setLeftView(this);
		loan_title.setRightView(View.VISIBLE,
				R.string.loan_right_title, this);
	}

	private void setListView() {
		// 待审核
		loan_list.setPullLoadEnable(true);
		// Both lists share this activity as their refresh and load-more listener, so onRefresh and
		// onLoadMore use S_FLAG to choose the list.
		loan_list.setXListViewListener(this);
		list = new ArrayList<LoanBean>();
		adapter = new LoanAdapter(this, list);
		loan_list.setAdapter(adapter);
		// 已审核
		loan_list_complete.setPullLoadEnable(true);
		loan_list_complete.setXListViewListener(this);
		list_complete = new ArrayList<LoanComBean>();
		adapter_complete = new LoanComAdapter(this, list_complete);
		loan_list_complete.setAdapter(adapter_complete);
		// 待审核listview事件
		loan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions run one above list indexes: position 1 opens list item 0. flag 0 marks
				// a pending task.
				Intent in = new Intent(LoanActivity.this, LoanListActivity.class);
				in.putExtra("taskId", list.get(arg2 - 1).getId());
				in.putExtra("flag", 0);
				startActivity(in);
			}
		});
		//已审核事件
		loan_list_complete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent in = new Intent(LoanActivity.this, LoanListActivity.class);
				// Same offset as the pending list; flag 1 marks a processed task.
				in.putExtra("taskId", list_complete.get(arg2 - 1).getId());
				in.putExtra("flag", 1);
				startActivity(in);
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		// 返回键
		int id = arg0.getId();
		// getLeftId and getRightId return the ids of the views this listener was attached to in
		// intiTitle.
		if (id == loan_title.getLeftId()) {
			finish();
		}
		if (id == loan_title.getRightId()) {
			// 获取公司列表
			sendCompanyHttp();
		}
	}

	private void onLoad() {
		// 待审核
		loan_list.stopRefresh();
		// Both lists are stopped whichever request finished, so an indicator on the hidden list
		// ends too.
		loan_list.stopLoadMore();
		loan_list.setRefreshTime("刚刚");
		// 已处理
		loan_list_complete.stopRefresh();
		loan_list_complete.stopLoadMore();
		loan_list_complete.setRefreshTime("刚刚");
	}

	/**
	 * Only the visible tab reloads: its list is emptied, its counter is reset to 0, and page 0 is
	 * requested with the current filter.
	 */
	@Override
	public void onRefresh() {
		// 点击刷新按钮时，加载数据
		if (S_FLAG == 0) {
			list.clear();
			adapter.notifyDataSetChanged();
			w_page = 0;
			sendHttp(w_page, filter_name, filter_time, filter_company, filter_flag);
		} else {
			list_complete.clear();
			adapter_complete.notifyDataSetChanged();
			c_page = 0;
			sendComHttp(c_page, filter_name, filter_time, filter_company, filter_flag);
		}
	}

	/**
	 * The counter already points one past the last page sent, so this requests the following page.
	 */
	@Override
	public void onLoadMore() {
		// 点击加载按钮时，加载数据
		if (S_FLAG == 0) {
			sendHttp(w_page, filter_name, filter_time, filter_company, filter_flag);
		} else {
			sendComHttp(c_page, filter_name, filter_time, filter_company, filter_flag);
		}
	}

	/**
	 * Undoes the advance made when the failed request was sent. For example, w_page goes from 2
	 * back to 1, so the next load more asks for page 1 again. A failed company request only shows
	 * the network message.
	 */
	@Override
	public void onFailure(int flag, String result) {
		onLoad();
		if (flag == W_FLAG) {
			w_page--;
		}
		if (flag == C_FLAG) {
			c_page--;
		}
		MyTools.toMSG(this, getString(R.string.app_net));
	}

	@Override
	public void onSuccess(int flag, String result) {
		// Pages are only appended here; the list is cleared only in onStart, on pull to refresh
		// and after a filter is chosen.
		if (flag == W_FLAG) {
			// Each JSON array element becomes one bean. A parse error ends the loop, keeps the
			// rows already added and skips the adapter notify.
			onLoad();
			// 待审核
			LogUtil.d("待审核" + result);
			try {
				JSONArray jr = new JSONArray(result);
				for (int i = 0; i < jr.length(); i++) {
					LoanBean bean = new LoanBean();
					JsonUtil.setLoanBean(jr.getJSONObject(i), bean);
					list.add(bean);
				}
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (flag == C_FLAG) {
			onLoad();
			// 已审核
			LogUtil.d("已审核" + result);
			try {
				JSONArray jr = new JSONArray(result);
				for (int i = 0; i < jr.length(); i++) {
					LoanComBean bean = new LoanComBean();
					JsonUtil.setLoanComBean(jr.getJSONObject(i), bean);
					list_complete.add(bean);
				}
				adapter_complete.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (flag == CY_FLAG) {
			LogUtil.d("公司数据" + result);
			// 公司
			try {
				// Each element becomes a map with name from UNITNAME and id from PK_CORP. An
				// element missing a key gives a map without that entry.
				JSONArray jr = new JSONArray(result);
				for (int i = 0; i < jr.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					if (jr.getJSONObject(i).has("UNITNAME")) {
						map.put("name", jr.getJSONObject(i).getString("UNITNAME"));
					}
					if (jr.getJSONObject(i).has("PK_CORP")) {
						map.put("id", jr.getJSONObject(i).getString("PK_CORP"));
					}
					data.add(map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// 公司弹窗
			MyDialog.ChooseDialog(LoanActivity.this, company_adapter, data,
					new MyDialog.DiaComplete() {

						// Picking a filter clears both lists, hides the tabs and loads page 0 of
						// the current tab with the filter; later refresh and load more calls pass
						// the same filter values.
						@Override
						public void sucess(String task_name, String task_time,
								String company_id) {
							filter_name = task_name;
							filter_time = task_time;
							filter_company = company_id;
							filter_flag = 1;
							// 清除数据
							list_complete.clear();
							list.clear();
							w_page = 0;
							c_page = 0;
							// 显示筛选结果
							loan_title.setTitleText(R.string.loan_select_title);
							loan_title.setRightView(View.GONE);
							loan_ly_one.setVisibility(View.GONE);
							loan_ly_two.setVisibility(View.GONE);
							// The filtered view keeps whichever tab was open. task_name and
							// task_time are sent as beginTime and endTime.
							if (S_FLAG == 0) {
								loan_list.setVisibility(View.VISIBLE);
								loan_list_complete.setVisibility(View.GONE);
								sendHttp(w_page, task_name, task_time,
										company_id, 1);
							} else {
								loan_list_complete.setVisibility(View.VISIBLE);
								loan_list.setVisibility(View.GONE);
								sendComHttp(c_page, task_name, task_time,
										company_id, 1);
							}

							// The left button now starts a new LoanActivity and finishes this one.
							// The new instance starts with empty filter fields and so shows
							// unfiltered lists.
							loan_title.setLeftView(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent in = new Intent(LoanActivity.this,
											LoanActivity.class);
									startActivity(in);
									finish();
								}
							});
						}

						// The no-argument callback changes nothing, so the lists and the filter
						// stay as they were.
						@Override
						public void sucess() {

						}
					});
			// Notifies the dialog's adapter because the rows were added to data after the adapter
			// was built on it.
			company_adapter.notifyDataSetChanged();
		}
	}

	// 待办事件
	private void sendHttp(int page, String s_task_name, String s_task_time,
			String company, int flag) {
		// Each request asks for 10 rows at the given page.
		RequestParams http_par = new RequestParams();
		http_par.put("username", UserBean.username);
		http_par.put("pageSize", 10);
		http_par.put("currentPage", page);
		if (flag == 1) {
			http_par.put("beginTime", s_task_name);
			http_par.put("endTime", s_task_time);
			http_par.put("companyId", company);
		}
		// The page counter advances when the request is sent and steps back in onFailure when it
		// fails.
		w_page++;
		// The result comes back to this activity's onSuccess or onFailure, tagged W_FLAG.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, W_FLAG,
				G.address + G.toApproval, http_par, this);
	}

	// 已处理事件
	private void sendComHttp(int page, String s_task_name, String s_task_time,
			String company, int flag) {
		RequestParams http_par = new RequestParams();
		http_par.put("username", UserBean.username);
		http_par.put("pageSize", 10);
		http_par.put("currentPage", page);
		if (flag == 1) {
			http_par.put("beginTime", s_task_name);
			http_par.put("endTime", s_task_time);
			http_par.put("companyId", company);
		}
		// Advanced when sent and stepped back on failure, as in sendHttp.
		c_page++;
		// Same request shape as sendHttp, but tagged C_FLAG and sent to the processed-task
		// address.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, C_FLAG,
				G.address + G.historyTask, http_par, this);
	}

	// 获取公司列表
	private void sendCompanyHttp() {
		// No parameters are sent. The reply is handled in onSuccess under CY_FLAG, which fills
		// data and opens the company dialog.
		RequestParams http_par = new RequestParams();
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, CY_FLAG,
				G.address + G.corpList, http_par, this);
	}

}
