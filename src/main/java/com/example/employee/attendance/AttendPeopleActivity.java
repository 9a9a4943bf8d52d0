/*
 * Lets the user pick people for an attendance request and returns the picks to the caller. The
 * "type" extra sets the title and the request sent in onCreate. It also sets whether one person
 * can be picked (type "0") or several (types "1" to "4"). The "data" extra lists usernames that
 * are already chosen. onSuccess fills two lists with the same AttendPeople objects: s_data keeps
 * every person, and data is what the adapter shows, rebuilt by searchMedthod whenever the search
 * text changes. The title's right button collects the selected people from s_data, sorts them and
 * finishes with them as the result.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.example.employee.R;
import com.example.employee.adapter.AttendPeopleOneAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.AttendPeople;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class AttendPeopleActivity extends Activity implements View.OnClickListener,MyHttp.HttpResult {
	TitleLayout book_title;
	ListView list;
	AttendPeopleOneAdapter adapter;
	List<AttendPeople> data;
	/**
	 * Filled with the selected people when the right title button is pressed.
	 */
	List<AttendPeople> data_back=new ArrayList<AttendPeople>();
	//标示请求安排
	private String type;
	EditText search_ed;
	/**
	 * The full list of people. data holds the same objects, so select flags and positions set
	 * through a filtered view stay in s_data.
	 */
	List<AttendPeople> s_data;
	/**
	 * The selection-order number that the next picked person receives.
	 */
	int sort=0;
	ArrayList<String> l_d;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attend_people);
		// type must be non-null because it is compared with equals. The "data" extra must also be
		// non-null, because onSuccess iterates l_d.
		type=getIntent().getStringExtra("type");
		l_d=getIntent().getStringArrayListExtra("data");
		findView();
		intiTitle();
		if(type.equals("0")){
			sendChangeTypeHttp("0");
		}
		if(type.equals("1")){
			sendChangeTypeHttp("1");
		}
		if(type.equals("2")){
			sendLeaveTypeHttp("2");
		}
		if(type.equals("3")){
			sendLeaveTypeHttp("3");
		}
		if(type.equals("4")){
			// Type "4" sends the same audit "1" request as type "1", so its response arrives with
			// flag 1.
			sendChangeTypeHttp("1");
		}
	}
	private void findView() {
		book_title=(TitleLayout) findViewById(R.id.book_title);
		list=(ListView) findViewById(R.id.list);
		search_ed=(EditText) findViewById(R.id.search_ed);
		data=new ArrayList<AttendPeople>();
		s_data=new ArrayList<AttendPeople>();
		adapter=new AttendPeopleOneAdapter(this, data);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			// For single choice, every person in s_data is cleared first, including people hidden
			// by the current search. Then only the tapped row in the filtered data is marked.
			if(type.equals("0")){
				for(int i=0;i<s_data.size();i++){
					s_data.get(i).setSelect("0");
				}
				data.get(arg2).setSelect("1");
				adapter.notifyDataSetChanged();
			}
			if(type.equals("1")||type.equals("2")||type.equals("3")||type.equals("4")){
				// Turning a person on stamps position with sort and then increments it, so picks
				// made in order A then B get 0 and 1, offset by any preselected people. Turning a
				// person off leaves both position and sort unchanged.
				if(data.get(arg2).getSelect().equals("0")){
					data.get(arg2).setSelect("1");
					data.get(arg2).setPosition(sort);
					sort++;
				}else{
					data.get(arg2).setSelect("0");
				}
				adapter.notifyDataSetChanged();
			}
			}
		});
		search_ed.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit re-filters the list using the trimmed search text.
				searchMedthod(search_ed.getText().toString().trim());
			}
		});
	}

	private void intiTitle() {
		if(type.equals("0")){
			book_title.setTitleText("换班人");
		}
		if(type.equals("1")){
			book_title.setTitleText("审批人");
		}
		if(type.equals("2")){
			book_title.setTitleText("审批人");
		}
		if(type.equals("3")){
			book_title.setTitleText("抄送人");
		}
		if(type.equals("4")){
			book_title.setTitleText("审批人");
		}
		book_title.setLeftView(this);
		book_title.setRightView(0, R.string.title_complete,this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==book_title.getLeftId()){
			finish();
		}
		if(v.getId()==book_title.getRightId()){
			// Reads from s_data rather than data, so people hidden by the current search are still
			// returned if they are selected.
			for(int i=0;i<s_data.size();i++){
				if(s_data.get(i).getSelect().equals("1")){
					data_back.add(s_data.get(i));
				}
			}
			Intent intent=new Intent(this, ChangeApplyEditorActivity.class);
			// Sorts by AttendPeople's natural ordering. The cast on the next line works because
			// data_back is an ArrayList.
			Collections.sort(data_back);
			intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) data_back);
			setResult(0, intent);
			finish();
		}
	}
	private void sendChangeTypeHttp(String type) {
		RequestParams params=new RequestParams();
		params.put("audit", type);
		params.put("username", UserBean.username);
		// Audit "0" is tagged with flag 0 and any other value with flag 1. onSuccess parses both
		// flags the same way.
		if(type.equals("0")){
			MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0,G.address+G.selectAuditOrNot , params, this);
		}else{
			MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1,G.address+G.selectAuditOrNot , params, this);
		}
	}
	private void sendLeaveTypeHttp(String type) {
		RequestParams params=new RequestParams();
		params.put("role_type", type);
		params.put("username", UserBean.username);
		// Role type "2" is tagged with flag 2 and any other value with flag 3.
		if(type.equals("2")){
			MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address+G.getAuditPeople, params, this);
		}else{
			MyHttp.sendHttp(MyDialog.NetDialog(this), this, 3, G.address+G.getAuditPeople, params, this);
		}
	}
	@Override
	public void onFailure(int flag, String msg) {
		
	}

	@Override
	public void onSuccess(int flag, String msg) {
		JSONArray list;
		// Flags 0 and 1 read "replaceList" with the keys name and employeeNo. Flags 2 and 3 read
		// "users" with the keys employee_name and username.
		if(flag==0||flag==1){
			list=JsonUtil.getJsonArray(msg, "replaceList");
			for(int i=0;i<list.length();i++){
				AttendPeople ap=new AttendPeople();
				ap.setName(JsonUtil.getJsonArraytoString(list, i, "name"));
				ap.setUsername(JsonUtil.getJsonArraytoString(list, i, "employeeNo"));
				ap.setSelect("0");
				// A person whose username is in l_d is preselected, and their position is their
				// index in l_d, so the caller's earlier order is kept. sort counts these matches,
				// so new picks are numbered after them. For example, two matches leave sort at 2,
				// and the next tap gets position 2.
				for(int k=0;k<l_d.size();k++){
					if(l_d.get(k).equals(ap.getUsername())){
						ap.setSelect("1");
						ap.setPosition(k);
						sort++;
					}
				}
				ap.setJob(JsonUtil.getJsonArraytoString(list, i, "deptname"));
				data.add(ap);
				s_data.add(ap);
				}
			adapter.notifyDataSetChanged();
		}
		if(flag==2||flag==3){
			list=JsonUtil.getJsonArray(msg, "users");
			for(int i=0;i<list.length();i++){
				AttendPeople ap=new AttendPeople();
				ap.setName(JsonUtil.getJsonArraytoString(list, i, "employee_name"));
				ap.setUsername(JsonUtil.getJsonArraytoString(list, i, "username"));
				ap.setSelect("0");
				for(int k=0;k<l_d.size();k++){
					if(l_d.get(k).equals(ap.getUsername())){
						ap.setSelect("1");
						ap.setPosition(k);
						sort++;
					}
				}
				ap.setJob(JsonUtil.getJsonArraytoString(list, i, "deptname"));
				data.add(ap);
				s_data.add(ap);
			}
			adapter.notifyDataSetChanged();
		}
	}
	private void searchMedthod(String s){
		data.clear();
		// Empty text, including text that was only whitespace before trimming, restores every
		// person.
		if(TextUtils.isEmpty(s)){
			data.addAll(s_data);
			adapter.notifyDataSetChanged();
			return;
		}else{
			for(int i=0;i<s_data.size();i++){
				// Matches a case-sensitive substring in either the name or the username.
				if(s_data.get(i).getName().contains(s)||s_data.get(i).getUsername().contains(s)){
					data.add(s_data.get(i));
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
