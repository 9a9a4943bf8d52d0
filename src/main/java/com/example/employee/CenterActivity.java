package com.example.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.employee.adapter.AttendmanageAdapter;
import com.example.employee.layout.TitleLayout;
import com.example.employee.search.AttendActivity;
import com.example.employee.search.PayActivity;
import com.example.employee.search.PerformanceActivity;
import com.example.employee.search.ResumeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Information query (home tile XXCX): salary, attendance record, performance, work history and
 * the address book.
 */
public class CenterActivity extends Activity implements View.OnClickListener {
	TitleLayout self_title;
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (ListView) findViewById(R.id.list);
		self_title.setTitleText("信息查询");
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
		String[] names = {"我的工资", "我的考勤", "我的绩效", "我的履历", "通讯录"};
		int[] im = {R.drawable.salary, R.drawable.home_attend, R.drawable.home_inquire,
				R.drawable.home_inquire, R.drawable.phonebook_groups};
		final Class<?>[] targets = {PayActivity.class, AttendActivity.class, PerformanceActivity.class,
				ResumeActivity.class, BookActivity.class};
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", names[i]);
			map.put("im", im[i]);
			map.put("line", i == 3 ? 1 : 0);
			data.add(map);
		}
		list.setAdapter(new AttendmanageAdapter(this, data));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(CenterActivity.this, targets[position]));
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == self_title.getLeftId()) {
			finish();
		}
	}
}
