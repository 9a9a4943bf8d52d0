/*
 * Shows the attendance home screen: the logged-in user's avatar, post and name, a menu list, and
 * sign-in and sign-out buttons. onCreate inflates the layout, then findView wires the views and
 * builds the list data, then initTitle styles the title bar, and last the avatar is loaded by
 * username through ImageLoader. Taps on the sign buttons and on the title's left view come back to
 * onClick. Taps on a menu row open the activity stored at the same index in ac_data.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.AttendmanageAdapter;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.layout.CircleImageView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.ImageLoaderTool;
import com.example.employee.tools.MyTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendManageActivity extends Activity implements View.OnClickListener{
	TitleLayout self_title;
	ListView list;
	ImageView sign_in,sign_out;
	CircleImageView center_im_left;
	TextView job,name;
	List<Map<String, Object>> data;
	AttendmanageAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attend_manage);
		findView();
		initTitle();
		// The avatar URL is the server address plus the image endpoint, with the current username
		// as a query parameter. The display options are built from the home_inquire drawable.
		ImageLoader.getInstance().displayImage(G.address+G.getImageById+"?username="+UserBean.username, center_im_left, ImageLoaderTool.setImageOptions(R.drawable.home_inquire));
	}
	
	private void findView() {
		self_title=(TitleLayout) findViewById(R.id.self_title);
		list=(ListView) findViewById(R.id.list);
		sign_in=(ImageView) findViewById(R.id.sign_in);
		sign_out=(ImageView) findViewById(R.id.sign_out);
		center_im_left=(CircleImageView) findViewById(R.id.center_im_left);
		job=(TextView) findViewById(R.id.job);
		name=(TextView) findViewById(R.id.name);
		job.setText(UserBean.post);
		name.setText(UserBean.name);
		// line, s and im are parallel per-row arrays that feed the "line", "name" and "im" map
		// keys. They have seven, six and five entries, so a row index must stay below five to read
		// all three.
		int[] line=new int[]{1,0,0,1,0,0,0};
		String[] s=new String[]{"排班考勤","设置提醒","调班申请","请假申请","其他申请","我的审批"};
		int[] im=new int[]{R.drawable.scheduling,R.drawable.notice_bell,R.drawable.leave_request_apply,R.drawable.other_request_apply,R.drawable.leave_request_approve};
		data=new ArrayList<Map<String,Object>>();
		// The loop runs once, so the list holds only the first row. Raising the bound adds rows in
		// array order.
		for(int i=0;i<1;i++){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("name", s[i]);
			map.put("line", line[i]);
			map.put("im", im[i]);
			data.add(map);
		}
		adapter=new AttendmanageAdapter(this, data);
		list.setAdapter(adapter);
		sign_in.setOnClickListener(this);
		sign_out.setOnClickListener(this);
		// Maps a row position to the activity that row opens: position 0 opens
		// ScheduleAttendActivity and position 1 opens AlertActivity.
		final List<Class> ac_data=new ArrayList<Class>();
		ac_data.add(ScheduleAttendActivity.class);
		ac_data.add(AlertActivity.class);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				setIntent(ac_data.get(arg2));
			}
		});
		// Runs after setAdapter, when the rows already exist.
		MyTools.setListViewHeightBasedOnChildren(list);
	}
	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_attend_manage);
		self_title.setRightView(View.GONE);
		self_title.setBackCorlor(R.color.attend_color);
		self_title.setLeftView(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent ;
		// These checks are separate ifs rather than else-ifs, so the clicked id is compared
		// against every target.
		if(v.getId()==self_title.getLeftId()){
			finish();
		}
		if(v.getId()==sign_in.getId()){
			intent=new Intent(this, SignInActivity.class);
			// Both buttons open SignInActivity. Sign-in sends flag "1" and sign-out sends flag
			// "2", and both send type false.
			intent.putExtra("flag", "1");
			intent.putExtra("type", false);
			startActivity(intent);
		}
		if(v.getId()==sign_out.getId()){
			intent=new Intent(this, SignInActivity.class);
			intent.putExtra("flag", "2");
			intent.putExtra("type", false);
			startActivity(intent);
		}
		if(v.getId()==sign_out.getId()){
			
		}
	}
	/**
	 * Starts the given activity with no extras. It overloads Activity.setIntent(Intent) by
	 * parameter type and does not change this activity's own intent.
	 */
	private void setIntent(Class ac) {
		Intent intent=new Intent(this, ac);
		startActivity(intent);
	}
}
