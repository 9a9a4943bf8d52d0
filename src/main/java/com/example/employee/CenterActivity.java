/*
 * Builds the information and personal-centre menu from three parallel arrays: names, icons and
 * target screens, matched by index. Each row is a map with the name, the icon and a line flag for
 * the adapter. A tap starts the screen at the same index and passes the row name as "title". The
 * screen also registers itself with the application object when it is created.
 */
package com.example.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.employee.adapter.AttendmanageAdapter;
import com.example.employee.app.MyApplication;
import com.example.employee.center.RemainPhoneWActivity;
import com.example.employee.center.SelfActivity;
import com.example.employee.help.HelpActivity;
import com.example.employee.layout.TitleLayout;
import com.example.employee.loan.MyApprovalActivity;
import com.example.employee.meaasge.MessageContentActivity;
import com.example.employee.search.AttendActivity;
import com.example.employee.search.PayActivity;
import com.example.employee.search.PerformanceActivity;
import com.example.employee.search.ResumeActivity;
import com.example.employee.setting.SaveActivity;
import com.example.employee.setting.SettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Information query (home tile XXCX) and personal centre: salary, attendance record, performance,
 * work history, the address book, then the profile, messages of each kind, approvals, security,
 * settings, help and change of phone.
 */
public class CenterActivity extends Activity implements View.OnClickListener {
	TitleLayout self_title;
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center);
		((MyApplication) getApplication()).setListActivity(this);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (ListView) findViewById(R.id.list);
		self_title.setTitleText("信息查询");
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
		// names, im and targets must keep the same length and order, 14 each. A name without an
		// icon throws ArrayIndexOutOfBoundsException in the loop below, and one without a target
		// throws it on tap.
		final String[] names = {"我的工资", "我的考勤", "我的绩效", "我的履历", "通讯录", "个人资料", "系统消息", "钱包消息",
				"小贷审批消息", "我的审批", "安全设置", "设置", "帮助中心", "修改手机号码"};
		int[] im = {R.drawable.salary, R.drawable.home_attend, R.drawable.home_inquire,
				R.drawable.home_inquire, R.drawable.phonebook_groups, R.drawable.user, R.drawable.notice_bell,
				R.drawable.home_purse, R.drawable.home_loan, R.drawable.approve_icon, R.drawable.password_on,
				R.drawable.oa, R.drawable.home_idea, R.drawable.get_message_code};
		// Indexes 6 to 8 all open MessageContentActivity, so the passed name is the only
		// difference between them.
		final Class<?>[] targets = {PayActivity.class, AttendActivity.class, PerformanceActivity.class,
				ResumeActivity.class, BookActivity.class, SelfActivity.class, MessageContentActivity.class,
				MessageContentActivity.class, MessageContentActivity.class, MyApprovalActivity.class,
				SaveActivity.class, SettingActivity.class, HelpActivity.class, RemainPhoneWActivity.class};
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", names[i]);
			map.put("im", im[i]);
			// line is 1 only at index 3, 我的履历, the last of the four query entries before 通讯录.
			map.put("line", i == 3 ? 1 : 0);
			data.add(map);
		}
		// The map keys name, im and line are what AttendmanageAdapter receives for each row.
		list.setAdapter(new AttendmanageAdapter(this, data));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The message screen reads its kind from "title"; the other screens ignore it.
				startActivity(new Intent(CenterActivity.this, targets[position]).putExtra("title", names[position]));
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The header's left view is the only view wired to this listener, and it closes the
		// screen.
		if (v.getId() == self_title.getLeftId()) {
			finish();
		}
	}
}
