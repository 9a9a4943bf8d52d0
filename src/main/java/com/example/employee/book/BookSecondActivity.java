/*
 * Shows one department's contacts as an expandable list, with departments as groups and employees
 * as children, loaded from the server. In add mode it also lets the user tick employees and add
 * them as top contacts. The intent extra "ADD_F" picks the mode: 0 makes a child tap open its
 * detail screen, and 1 shows a right title button and makes taps toggle the child's "is_select"
 * value. The grounp and child lists start empty in intExpandData, are shared with the adapter, and
 * are filled by the request-1 reply in onSuccess. Submitting sends request 2; on a "success" reply
 * it opens BookContactActivity and closes this screen.
 */
package com.example.employee.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.RelativeLayout;

import com.example.employee.R;
import com.example.employee.adapter.BookSecondExpandAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.http.MyHttp.HttpResult;
import com.example.employee.layout.CenterLayout;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BookSecondActivity extends Activity implements
		OnClickListener, HttpResult {


	CenterLayout book_ry_one,book_ry_two;
	TitleLayout book_title;
	private ExpandableListView list;
	/**
	 * One map per department with "deptName" and "num"; index i here matches child.get(i).
	 */
	List<Map<String, String>> grounp;
	/**
	 * child.get(i) holds the employee maps of group i, with keys "name", "post", "employeeNo" and
	 * "is_select" ("1" means ticked).
	 */
	List<List<Map<String, String>>> child;
	private BookSecondExpandAdapter adapter;
	/**
	 * Comma-separated employee numbers to submit; sendaddHttp rebuilds it on each call.
	 */
	String taegetEmployNo="";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_second);
		findView();
		intiTitle();
		intExpandData();
		// Runs after intExpandData, so the reply can append to lists the adapter already holds.
		sendHttp();
	
	}
	@Override
	protected void onStart() {
		super.onStart();
		if (getIntent().getIntExtra("ADD_F", 0)==0) {
			list.setOnChildClickListener(new OnChildClickListener() {
				
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
						int childPosition, long id) {
					Intent in =new Intent(BookSecondActivity.this,BookDetialActivity.class);
					// Positions index child by group, then child, in the same order the adapter
					// was given the lists.
					in.putExtra("employeeNo", child.get(groupPosition).get(childPosition).get("employeeNo"));
					startActivity(in);
					return false;
				}
			});
		}else {
			list.setOnChildClickListener(new OnChildClickListener() {
				
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
						int childPosition, long id) {
					// The initial "is_select" value comes from the server's "topContactFlag", so
					// existing top contacts start ticked.
					if (child.get(groupPosition).get(childPosition).get("is_select").equals("1")) {
						child.get(groupPosition).get(childPosition).put("is_select", "0");
						// Unticking also drops the employee number from the shared G.employ_list,
						// because sendaddHttp adds every entry still in that list.
						for (int i = 0; i < G.employ_list.size(); i++) {
							if (child.get(groupPosition).get(childPosition).get("employeeNo").equals(G.employ_list.get(i))) {
								G.employ_list.remove(i);
							}
						}
					}else {
						child.get(groupPosition).get(childPosition).put("is_select", "1");
					}
					
					// Redraws the rows so the new tick state shows.
					adapter.notifyDataSetChanged();
					return false;
				}
			});
		}
	}
	private void findView() {
		list=(ExpandableListView) findViewById(R.id.list);
		book_title=(TitleLayout) findViewById(R.id.book_title);
		// findView runs before intExpandData, so this header is added before the adapter is set.
		list.setGroupIndicator(null);
		View view =LayoutInflater.from(this).inflate(R.layout.book_expand_headview, null);
		list.addHeaderView(view);
		book_ry_one =(CenterLayout) view.findViewById(R.id.book_ry_one);
		book_ry_two =(CenterLayout) view.findViewById(R.id.book_ry_two);
		RelativeLayout help_ry_search =(RelativeLayout) view.findViewById(R.id.help_ry_search);
		book_ry_one.setView(R.drawable.phonebook_groups,R.string.book_unit, this, true);
		book_ry_two.setView(R.drawable.phonebook_frequent,R.string.book_people, this, false);
		// Both header rows are hidden, which leaves the search row as the only active part of the
		// header.
		book_ry_one.setVisibility(View.GONE);
		book_ry_two.setVisibility(View.GONE);
		help_ry_search.setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent in =new Intent(BookSecondActivity.this,BookSearchActivity.class);
						startActivity(in);
						
					}
				}
		);
	}
	
	private void intiTitle() {
		book_title.setTitleText(getIntent().getStringExtra("title"));
		// The right "add" button appears only in add mode; 8 is the value of View.GONE.
		if (getIntent().getIntExtra("ADD_F", 0)==1) {
			book_title.setRightView(0, R.string.title_people_add, this);
		}else {
			book_title.setRightView(8);
		}
		book_title.setLeftView(this);
	}
	private void intExpandData() {
		grounp=new ArrayList<Map<String,String>>();
		child=new ArrayList<List<Map<String,String>>>();
		// The adapter is also given "ADD_F" so it can draw rows for the current mode.
		adapter=new BookSecondExpandAdapter(this, grounp, child,getIntent().getIntExtra("ADD_F", 0));
		list.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// The title views and the two header rows all report their clicks here, and only the left
		// and right title ids are acted on.
		if (v.getId()==book_title.getLeftId()) {
			this.finish();
		}
		if (v.getId()==book_title.getRightId()) {
			sendaddHttp();
		}
	}
	private void sendHttp() {
		RequestParams params=new RequestParams();
		params.put("deptId", getIntent().getStringExtra("deptId"));
		params.put("employeeNo", UserBean.employeeNo);
		// Request flag 1 sends the reply to the list-building branch of onSuccess.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address+G.getContacts, params, this);
	}
	private void sendaddHttp() {
		// Reset first so repeated taps on the add button don't append to the last result.
		taegetEmployNo="";
		int num=grounp.size();
		// Example: if group 0 has ticked employees A and B and group 1 has C ticked, the string
		// becomes "A,B,C".
		for (int i = 0; i < num; i++) {
			int childnum=child.get(i).size();
			for (int j = 0; j < childnum; j++) {
				if (child.get(i).get(j).get("is_select").equals("1")) {
					if (taegetEmployNo.equals("")) {
						taegetEmployNo+=child.get(i).get(j).get("employeeNo");
					}else {
						taegetEmployNo+=","+child.get(i).get(j).get("employeeNo");
					}
					
				}
			}
			
			
		}
		// Next, every G.employ_list entry is appended after the ticked ones; nothing removes
		// duplicates.
		if (G.employ_list.size()>0) {
			for (String num1 : G.employ_list) {
				if (taegetEmployNo.equals("")) {
					taegetEmployNo+=num1;
				}else {
					taegetEmployNo+=","+num1;
				}
			}
		}
		// An empty string means nothing was chosen, so a prompt asks the user to tick contacts
		// instead of sending a request.
		if (taegetEmployNo.equals("")) {
			MyTools.toMSG(this, "请勾选要添加的联系人");
		}else {
			RequestParams params=new RequestParams();
			params.put("employeeNo", UserBean.employeeNo);
			params.put("targetEmployeeNoStr", taegetEmployNo);
			// "batch" "1" goes with the comma-separated targetEmployeeNoStr.
			params.put("batch","1");
			MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address+G.addTopContact, params, this);
		}
		
	}
	@Override
	public void onSuccess(int flag, String json) {
		LogUtil.d("通讯录"+json);
		if (flag==2) {
			// The add request counts as successful only when "msg" equals "success".
			if (JsonUtil.getJsontoString(json, "msg").equals("success")) {
				MyTools.toMSG(this, "添加成功");
				Intent in=new Intent(this, BookContactActivity.class);
				startActivity(in);
				finish();
			}else {
				MyTools.toMSG(this, "添加失败");
			}
		}else {
			// Any flag other than 2 is read as the contact list: an array of departments, each
			// with a nested "employee" array.
			JSONArray  array=null;
			array=JsonUtil.getJsonArray(json);
			int num=array.length();
			for (int i = 0; i < num; i++) {
				Map<String, String> map=new HashMap<String, String>();
				map.put("deptName", JsonUtil.getJsonArraytoString(array, i, "deptName"));
				map.put("num", JsonUtil.getJsonArraytoString(array, i, "num"));
				grounp.add(map);
				
				List<Map<String, String>>  childListmap=new ArrayList<Map<String, String>>();
				JSONArray array1=JsonUtil.getArraytoArray(array,i,"employee");
				int num1=array1.length();
				for (int j = 0; j < num1; j++) {
					Map<String, String> map1=new HashMap<String, String>();
					map1.put("name", JsonUtil.getJsonArraytoString(array1, j, "name"));
					map1.put("post", JsonUtil.getJsonArraytoString(array1, j, "post"));
					map1.put("employeeNo", JsonUtil.getJsonArraytoString(array1, j, "employeeNo"));
					map1.put("is_select", JsonUtil.getJsonArraytoString(array1, j, "topContactFlag"));
					childListmap.add(map1);
				}
				child.add(childListmap);
			}
			// Notifies once, after all groups and children are appended.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(int flag, String json) {	
	}

}
