/*
 * Builds a fixed menu of five application and approval entries and opens the matching activity
 * when a row is tapped. onCreate inflates the layout and then calls findView, which fills a list
 * of maps (name, line value, icon) for AttendmanageAdapter and registers a click listener that
 * picks an activity class by row index. initTitle then sets up the title bar and wires its left
 * view to this activity, so onClick can close the screen.
 */
package com.example.employee.loan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.AttendmanageAdapter;
import com.example.employee.attendance.ChangeApplyActivity;
import com.example.employee.attendance.LeaveApplyActivity;
import com.example.employee.attendance.OtherApplyActivity;
import com.example.employee.attendance.OtherApprovalActivity;
import com.example.employee.layout.CircleImageView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.MyTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//我的审批
public class MyApprovalActivity extends Activity implements OnClickListener {
	TitleLayout self_title;
	TextView name, job;
	ImageView sign_in, sign_out;
	CircleImageView center_im_left;
	List<Map<String, Object>> data;
	AttendmanageAdapter adapter;
	ListView list;
	File sdcardTempFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_approval);
		findView();
		initTitle();
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		list = (ListView) findViewById(R.id.list);

		// The loop runs im.length times (five), so position, name and im are each read at indices
		// 0 to 4 and must keep at least that many entries; only the third row gets a line value of
		// 1.
		int[] position = new int[] { 0, 0, 1, 0, 0, 0 };
		String[] name = new String[] { "调班申请", "请假申请", "其他申请", "我的审批", "小贷审批" };
		int[] im = new int[] { R.drawable.modify_schedule_apply, R.drawable.leave_request_apply,
				R.drawable.other_request_apply, R.drawable.leave_request_approve,
		 R.drawable.scheduling };

		data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < im.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", name[i]);
			map.put("line", position[i]);
			map.put("im", im[i]);
			data.add(map);
		}
		adapter = new AttendmanageAdapter(MyApprovalActivity.this, data);
		list.setAdapter(adapter);
		// Classes are listed in the same order as the rows above, because the click handler uses
		// the tapped index directly: row 4 (小贷审批) starts LoanActivity. A new row needs its class
		// added at the same position.
		final List<Class<? extends Activity>> activityClasses = new ArrayList<Class<? extends Activity>>();
		activityClasses.add(ChangeApplyActivity.class);
		activityClasses.add(LeaveApplyActivity.class);
		activityClasses.add(OtherApplyActivity.class);
		activityClasses.add(OtherApprovalActivity.class);
		activityClasses.add(LoanActivity.class);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				setIntent(activityClasses.get(index));
			}
		});
		MyTools.setListViewHeightBasedOnChildren(list);

	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_my_approval);
		self_title.setRightView(View.GONE);
		self_title.setLeftView(MyApprovalActivity.this);
	}

	@Override
	public void onClick(View v) {
		// Only the title's left view is handled here, and it was registered in initTitle; clicks
		// from any other view do nothing.
		if (v.getId() == self_title.getLeftId()) {
			finish();
		}
	}

	private void setIntent(Class<? extends Activity> clazz) {
		Intent i = new Intent(this, clazz);
		startActivity(i);
	}

}
