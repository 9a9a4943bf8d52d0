/*
 * Shows a paged list of finance products fetched over HTTP, with two tabs and a title bar that
 * links to the user's own holdings. onCreate wires the views and listeners, then asks for page 1.
 * onSuccess turns each JSON item into a string map in the shared data list, works out a "result"
 * code for it, and notifies the adapter. Item clicks pass a row's map values to a detail screen.
 * Pull-to-refresh and load-more both go through sendHttp, and currentPage records the next page to
 * request.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.MainActivity;
import com.example.employee.R;
import com.example.employee.adapter.ManageMoneyAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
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

public class ManageMoneyActivity extends Activity implements View.OnClickListener,MyHttp.HttpResult,XListView.IXListViewListener{
	
	TitleLayout self_title;
	MyApplication app;
	private SharedPreferences sp_guid;
	private SharedPreferences.Editor ed;
	/**
	 * Copy of the "F_M" flag from the "guid" preferences; 0 means the first-visit dialog has not
	 * been shown yet.
	 */
	int f_p;
	/**
	 * 理财列表
	 */
	XListView loan_list,loan_list_complete;
	
	ManageMoneyAdapter adapter;
	/**
	 * Same list instance the adapter was built with, so rows appear only after it is changed in
	 * place and notifyDataSetChanged runs.
	 */
	List<Map<String,String>> data;
	/**
	 * Next page to request. It starts at 1 and goes up by one after each successful response.
	 */
	int currentPage=1;
	
	LinearLayout loan_ly_one,loan_ly_two;
	TextView loan_text_one,loan_text_two;
	View loan_view_one,loan_view_two;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_money);
		sp_guid=getSharedPreferences("guid", Context.MODE_PRIVATE);
		ed=sp_guid.edit();
		f_p=sp_guid.getInt("F_M", 0);
		app=(MyApplication)getApplication();
		app.addActivity(this);
		findView();
		initTitle();
		setListener();
		sendHttp(currentPage,10);
		// The flag is written as 1 right after the dialog opens, so later launches skip it.
		if(f_p==0){
			MyDialog.FloatFinalNewDialog(ManageMoneyActivity.this);
			ed.putInt("F_M", 1).commit();
		}
	}

	private void findView(){
		self_title=(TitleLayout)findViewById(R.id.self_title);
		
		data=new ArrayList<Map<String,String>>();
		adapter=new ManageMoneyAdapter(ManageMoneyActivity.this, data);
		loan_list=(XListView)findViewById(R.id.loan_list);
		loan_list.setAdapter(adapter);
		loan_list.setXListViewListener(this);
		loan_list.setPullLoadEnable(true);
		
		loan_list_complete=(XListView)findViewById(R.id.loan_list_complete);;
		
		loan_ly_one=(LinearLayout)findViewById(R.id.loan_ly_one);
		loan_ly_two=(LinearLayout)findViewById(R.id.loan_ly_two);
		
		loan_text_one=(TextView)findViewById(R.id.loan_text_one);
		loan_text_two=(TextView)findViewById(R.id.loan_text_two);
		
		loan_view_one=findViewById(R.id.loan_view_one);
		loan_view_two=findViewById(R.id.loan_view_two);
		
		loan_list.setOnItemClickListener(new  AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The click position is shifted down by one before indexing data, so list position
				// 1 reads the first row. "定期" rows open ManageMoneyDetialActivity, and all other
				// types open ActiveManageMoneyDetialActivity.
				if(data.get(position-1).get("type").equals("定期")){
					Intent intent=new Intent(ManageMoneyActivity.this,ManageMoneyDetialActivity.class);
					intent.putExtra("id", data.get(position-1).get("id"));
					intent.putExtra("title", data.get(position-1).get("title"));
					intent.putExtra("result", data.get(position-1).get("result"));
					intent.putExtra("isGreenHandBid", data.get(position-1).get("isGreenHandBid"));
					intent.putExtra("isActivityBid", data.get(position-1).get("isActivityBid"));
					intent.putExtra("isFull", data.get(position-1).get("isFull"));
					intent.putExtra("ratio", data.get(position-1).get("ratio"));
					intent.putExtra("isEGBid", data.get(position-1).get("isEGBid"));
					// Only rows whose isGreenHandBid is exactly "false" get a sport_dig extra: 1
					// for activity bids, otherwise 2. Green-hand rows get none.
					if(data.get(position-1).get("isGreenHandBid").equals("false")){
						if(data.get(position-1).get("isActivityBid").equals("true")){
							intent.putExtra("sport_dig", 1);
						}else{
							if(data.get(position-1).get("type").equals("定期")){
								intent.putExtra("sport_dig", 2);
							}
						}
					}
					startActivity(intent);
				}else{
					Intent intent=new Intent(ManageMoneyActivity.this,ActiveManageMoneyDetialActivity.class);
					intent.putExtra("id", data.get(position-1).get("id"));
					intent.putExtra("title", data.get(position-1).get("title"));
					intent.putExtra("isEGBid", data.get(position-1).get("isEGBid"));
					startActivity(intent);
				}
				
			}
		});
		
	}
	
private void setListener(){
		
		// Returning true consumes every touch event on the tab, so setColor runs on each down,
		// move and up event while it is pressed.
		loan_ly_one.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setColor(0);
				return true;
			}
			
		});
		
		loan_ly_two.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setColor(1);
				return true;
			}
			
		});
		
	}
	
	/**
	 * Tab 0 highlights the first label and shows loan_list. Any other value highlights the second
	 * label and shows loan_list_complete.
	 */
	private void setColor(int tab){
		if(tab==0){
			loan_text_one.setTextColor(Color.rgb(225, 62, 63));
			loan_text_two.setTextColor(Color.rgb(153, 153, 153));
			
			loan_view_one.setBackgroundResource(R.color.app_login_bk);
			loan_view_two.setBackgroundResource(R.color.app_center_bk);
			
			loan_list.setVisibility(View.VISIBLE);
			loan_list_complete.setVisibility(View.GONE);
		}else{
			loan_text_two.setTextColor(Color.rgb(225, 62, 63));
			loan_text_one.setTextColor(Color.rgb(153, 153, 153));
			
			loan_view_two.setBackgroundResource(R.color.app_login_bk);
			loan_view_one.setBackgroundResource(R.color.app_center_bk);
			
			loan_list_complete.setVisibility(View.VISIBLE);
			loan_list.setVisibility(View.GONE);
		}
	}
	
	private void initTitle(){
		self_title.setTitleText(R.string.title_activity_manmon);
		self_title.setRightView(View.GONE);
		self_title.setRightView(0, R.string.title_activity_wdlc, this);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		// The left and right checks are separate ifs. When opened with g_f 3, going back restarts
		// MainActivity with g_f 3 instead of just finishing, the same as onBackPressed.
		if(id==self_title.getLeftId()){
			if(getIntent().getIntExtra("g_f", 0)==3){
				Intent intent=new Intent(ManageMoneyActivity.this,MainActivity.class);
				intent.putExtra("g_f", 3);
				startActivity(intent);
				this.finish();
			}else{
				ManageMoneyActivity.this.finish();
			}
			
		}
		if(id==self_title.getRightId()){
			Intent intent=new Intent(ManageMoneyActivity.this,MyManageMoneyActivity.class);
			intent.putExtra("f", 1);
			startActivity(intent);
		}
	}
	
	/**
	 * Sends request code 1 with the user name, page, page size and app version code. The result
	 * comes back through onSuccess or onFailure on this activity.
	 */
	private void sendHttp(int currentPage,int limit){
		RequestParams params=new RequestParams();
		params.put("username", UserBean.username);
		params.put("pageNum", currentPage);
		params.put("pageSize", limit);
		params.put("appedition", MyTools.getVersionCode(ManageMoneyActivity.this));
		// The page counter advances only when a response succeeds, so a failed request is
		// retried on the next load.
		MyHttp.sendHttp(MyDialog.NetDialog(ManageMoneyActivity.this), ManageMoneyActivity.this, 1, G.address+G.listBid, params, this);
	}

	@Override
	public void onFailure(int requestCode, String response) {
		// Only stops the list indicators. data and currentPage stay as they were.
		onLoad();
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		onLoad();
		// A successful page 1 (first load or refresh) replaces the old rows. Later pages are
		// appended.
		if(currentPage==1){
			data.clear();
		}
		currentPage++;
		LogUtil.d("银行理财"+response);
		JSONArray jsonarray=JsonUtil.getJsonArray(response, "list");
		int count=jsonarray.length();
		// An empty list sets the footer text, but rows already loaded are kept.
		if(count==0){
			loan_list.setFootViewText("已全部加载完成");
		}
		for(int i=0;i<count;i++){
			Map<String,String> map=new HashMap<String,String>();
			map.put("isEGBid",JsonUtil.getJsonArraytoString(jsonarray, i, "isEGBid"));
			map.put("repaymentType",JsonUtil.getJsonArraytoString(jsonarray, i, "repaymentType"));
			map.put("id",JsonUtil.getJsonArraytoString(jsonarray, i, "id"));
			map.put("title",JsonUtil.getJsonArraytoString(jsonarray, i, "title"));
			map.put("count",JsonUtil.getJsonArraytoString(jsonarray, i, "count"));
			map.put("rateValue",JsonUtil.getJsonArraytoString(jsonarray, i, "rateValue"));
			map.put("minInvest",JsonUtil.getJsonArraytoString(jsonarray, i, "minInvest"));
			String type=JsonUtil.getJsonArraytoString(jsonarray, i, "type");
			map.put("type",type);
			map.put("loanDeadline",JsonUtil.getJsonArraytoString(jsonarray, i, "loanDeadline"));
			String mState=JsonUtil.getJsonArraytoString(jsonarray, i, "investTime");
			map.put("investTime",mState);
			String state=JsonUtil.getJsonArraytoString(jsonarray, i, "state");
			map.put("state",state);
			map.put("isFull",JsonUtil.getJsonArraytoString(jsonarray, i, "isFull"));
			map.put("ratio", JsonUtil.getJsonArraytoString(jsonarray, i, "ratio"));
			
			// "活期" items always get result "-1". For other items the checks below run in order,
			// and each match overwrites the previous one, so the last check that matches decides.
			if(type.equals("活期")){
				map.put("result", "-1");
			}else{
				// Full items, by precedence: ratio "100%" gives 2; otherwise "已结束"/"已下架" gives 3;
				// otherwise a positive comPareTime gives 1; otherwise ratio "0%" gives -11;
				// otherwise 0 or -1 by the sign. For example, isFull "1", ratio "0%" and a
				// positive comPareTime result in "1", not "-11".
				if(JsonUtil.getJsonArraytoString(jsonarray, i, "isFull").equals("1")){//已满标
					if(MyTools.comPareTime(mState)==0){
						map.put("result", "0");
					}
					if(MyTools.comPareTime(mState)<0){
						map.put("result", "-1");
					}
					if(JsonUtil.getJsonArraytoString(jsonarray, i, "ratio").equals("0%")){//0%已满标
						map.put("result", "-11");
					}
					if(MyTools.comPareTime(mState)>0){
						map.put("result", "1");
					}
					if(state.equals("已结束")||state.equals("已下架") ){
						map.put("result", "3");
					}
					if(JsonUtil.getJsonArraytoString(jsonarray, i, "ratio").equals("100%")){//百分百已满标
						map.put("result", "2");
					}
				}else{
					// Items that are not full: an ended or delisted state gives 3, otherwise
					// comPareTime's sign maps to 1, 0 or -1. If none of these matches, no result
					// is stored.
					if(MyTools.comPareTime(mState)==0){
						map.put("result", "0");
					}
					if(MyTools.comPareTime(mState)<0){
						map.put("result", "-1");
					}
					if(MyTools.comPareTime(mState)>0){
						map.put("result", "1");
					}
					if(state.equals("已结束")||state.equals("已下架") ){
						map.put("result", "3");
					}
				}
			}
			map.put("isGreenHandBid", JsonUtil.getJsonArraytoString(jsonarray, i, "isGreenHandBid"));
			map.put("isActivityBid", JsonUtil.getJsonArraytoString(jsonarray, i, "isActivityBid"));
			// The result set here is the value the click handler passes on as the "result" extra.
			data.add(map);
		}
		adapter.notifyDataSetChanged();
	}


	/**
	 * Called on both success and failure, so the pull and load-more spinners of both lists always
	 * stop.
	 */
	private void onLoad() {
		loan_list.stopRefresh();
		loan_list.stopLoadMore();
		loan_list.setRefreshTime("刚刚");
		loan_list_complete.stopRefresh();
		loan_list_complete.stopLoadMore();
		loan_list_complete.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		// Refresh resets currentPage to the first page; the old rows are replaced when that page
		// arrives.
		currentPage=1;
		sendHttp(currentPage, 10);
	}

	@Override
	public void onLoadMore() {
		// Uses the already advanced currentPage. For example, after page 1 succeeds it is 2, so
		// this asks for the second page of 10.
		sendHttp(currentPage, 10);
	}
	
	@Override
	public void onBackPressed() {
		// Same navigation as the title's left button in onClick.
		if(getIntent().getIntExtra("g_f", 0)==3){
			Intent intent=new Intent(ManageMoneyActivity.this,MainActivity.class);
			intent.putExtra("g_f", 3);
			startActivity(intent);
			this.finish();
		}else{
			ManageMoneyActivity.this.finish();
		}
	}
}
