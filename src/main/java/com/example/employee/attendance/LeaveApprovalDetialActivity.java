/*
 * Shows one leave request and lets the user approve or reject it. The text fields come from Intent
 * extras; approver and copy-to rows come from lists held on MyApplication, and attachment
 * thumbnails from its image list, all inflated from one row layout in selectPepple. The agree and
 * disagree buttons open a dialog whose callback posts status 1 or 2 with an opinion, and a reply
 * whose status is ok closes the screen. A status extra of 1 or 2 turns the buttons into a fixed
 * result label that cannot be clicked.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChildBean;
import com.example.employee.bean.ImageBean;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.CircleImageView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 请假审批详细
 */
public class LeaveApprovalDetialActivity extends Activity implements View.OnClickListener,MyHttp.HttpResult{
	TitleLayout self_title;
	TextView name,start,hour,reason,disagree,agree,title;//title为申请类型
	LinearLayout app_ly,sen_ly,fj_ly;
	MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_approval_detial);
		findView();
		initTitle();
		// app must be set before selectPepple runs, because that method reads the lists from it.
		app = (MyApplication) getApplication();
		selectPepple();
		// These values match the status codes that sendHttp sends, 1 for agree and 2 for refuse.
		// Hiding disagree (8 is View.GONE) and removing agree's listener leaves only a label.
		if("1".equals(getIntent().getStringExtra("status"))){
			disagree.setVisibility(8);
			agree.setOnClickListener(null);
			agree.setText("已同意");
			agree.setBackgroundResource(R.drawable.back_unbn_bk);
		}
		if("2".equals(getIntent().getStringExtra("status"))){
			disagree.setVisibility(8);
			agree.setOnClickListener(null);
			agree.setText("不同意");
			agree.setBackgroundResource(R.drawable.back_unbn_bk);
		}
	}
	
	private void findView(){
		self_title = (TitleLayout) findViewById(R.id.self_title);
		title = (TextView) findViewById(R.id.title);
		name = (TextView) findViewById(R.id.name);
		start = (TextView) findViewById(R.id.start);
		hour = (TextView) findViewById(R.id.hour);
		disagree = (TextView) findViewById(R.id.disagree);
		agree = (TextView) findViewById(R.id.agree);
		reason = (TextView) findViewById(R.id.reason);
		app_ly = (LinearLayout) findViewById(R.id.app_ly);
		sen_ly = (LinearLayout) findViewById(R.id.sen_ly);
		fj_ly = (LinearLayout) findViewById(R.id.fj_ly);
		
		title.setText(getIntent().getStringExtra("type"));
		name.setText(getIntent().getStringExtra("name"));
		// The date range is shown as start, 至, end; a missing extra is joined in as the text null.
		start.setText(getIntent().getStringExtra("start") + "至" + getIntent().getStringExtra("end"));
		hour.setText(getIntent().getStringExtra("hour") + "工时");
		reason.setText(getIntent().getStringExtra("reason"));
		
		disagree.setOnClickListener(this);
		agree.setOnClickListener(this);
	}
	
	private void initTitle(){
		self_title.setTitleText(getIntent().getStringExtra("name") + "请假详情");
		self_title.setRightView(8);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == self_title.getLeftId()){
			finish();
		}
		if(id == disagree.getId()){
			// For a refusal, only the three-argument callback sends, posting status 2 with the
			// entered suggestion as the opinion.
			MyDialog.RefuseDialog(LeaveApprovalDetialActivity.this, getString(R.string.title_cancel), 0, new MyDialog.DiaComplete() {

				@Override
				public void sucess() {
				}

				@Override
				public void sucess(String account, String password, String suggestion) {
					/**
					 * 拒绝审批
					 */
					sendHttp("2", suggestion);
				}
			});
		}
		if(id == agree.getId()){
			/**
			 * 同意审批
			 */
			MyDialog.RefuseDialog(LeaveApprovalDetialActivity.this, getString(R.string.title_ok), 8, new MyDialog.DiaComplete() {
				
				@Override
				public void sucess(String account, String password, String suggestion) {
					
				}
				
				@Override
				public void sucess() {
					// Approval sends status 1 with an empty opinion, from the no-argument
					// callback.
					sendHttp("1", "");
				}
			});
		}
	}
	
	/**
	 * 对应审批人、抄送人与附件的图片显示
	 */
	private void selectPepple(){
		List<ChildBean> layout_app = app.getApp_l();
		List<ChildBean> layout_sen = app.getSen_l();

		for(int i=0;i<layout_app.size();i++){
			View v1 = LayoutInflater.from(LeaveApprovalDetialActivity.this).inflate(R.layout.leavea_approval_inner_item, null);
			CircleImageView im = (CircleImageView) v1.findViewById(R.id.im_one);
			TextView name = (TextView) v1.findViewById(R.id.name_one);
			TextView style = (TextView) v1.findViewById(R.id.style_one);
			name.setText(layout_app.get(i).getName());
			// An approver status of 0, 1 or 2 picks the label and background; any other value
			// keeps what the row layout sets by default.
			if(layout_app.get(i).getStatus().equals("0")){
				style.setText("待审");
				style.setBackgroundResource(R.drawable.attendance_txt_bk_ing);
			}
			if(layout_app.get(i).getStatus().equals("1")){
				style.setText("同意");
				style.setBackgroundResource(R.drawable.attendance_txt_bk_ok);
			}
			if(layout_app.get(i).getStatus().equals("2")){
				style.setText("拒绝");
				style.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
			}
			final String url = G.address+G.getImageById+"?username="+layout_app.get(i).getUsername();
			ImageLoader.getInstance().displayImage(url, im, ((MyApplication)getApplication()).options);
			app_ly.addView(v1);
		}
		// Copy-to rows set only the name and avatar, so their status label stays as inflated.
		for(int i=0;i<layout_sen.size();i++){
			View v1 = LayoutInflater.from(LeaveApprovalDetialActivity.this).inflate(R.layout.leavea_approval_inner_item, null);
			CircleImageView im = (CircleImageView) v1.findViewById(R.id.im_one);
			TextView name = (TextView) v1.findViewById(R.id.name_one);
			name.setText(layout_sen.get(i).getName());
			final String url = G.address+G.getImageById+"?username="+layout_sen.get(i).getUsername();
			ImageLoader.getInstance().displayImage(url, im, ((MyApplication)getApplication()).options);
			sen_ly.addView(v1);
		}
		List<ImageBean> im_res = app.getIm_list();
		for(int i=0;i<im_res.size();i++){
			View v = LayoutInflater.from(LeaveApprovalDetialActivity.this).inflate(R.layout.leavea_approval_inner_item, null);
			CircleImageView im = (CircleImageView) v.findViewById(R.id.im_one);
			// Attachment thumbnails are fetched by image id from a different endpoint than
			// avatars. The same url is kept for the tap, which opens it in an image dialog.
			ImageLoader.getInstance().displayImage(G.address+G.attend_getImageById+"?id="+im_res.get(i).getId(), im, 
					((MyApplication)getApplicationContext()).options);
			fj_ly.addView(v);
			final String url = G.address+G.attend_getImageById+"?id="+im_res.get(i).getId();
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MyDialog.ImageerDialog(LeaveApprovalDetialActivity.this, url);
				}
			});
		}
	}
	
	/**
	 * 提交审批结果
	 * @param from 审批状态
	 * @param des 审批意见
	 */
	private void sendHttp(String from,String des){
		RequestParams params = new RequestParams();
		// auditId is the request id that the list screen passes as fsrn_id; seat is read from an
		// extra of that name.
		params.put("employeeno", UserBean.employeeNo);
		params.put("auditId", getIntent().getStringExtra("fsrn_id"));
		params.put("status", from);
		params.put("opinion", des);
		params.put("seat", getIntent().getStringExtra("seat"));
		// Tag 0 is the only tag used on this screen, and onSuccess checks for it.
		MyHttp.sendHttp(MyDialog.NetDialog(LeaveApprovalDetialActivity.this),
				this, 0, G.address + G.requestAudit,
				params, this);
	}
	@Override
	public void onFailure(int tag, String result) {
		
	}
	@Override
	public void onSuccess(int tag, String result) {
		if(tag == 0){
			// The server's msg is shown whatever the outcome; only a status of ok closes the
			// screen.
			MyTools.toMSG(LeaveApprovalDetialActivity.this, JsonUtil.getJsontoString(result, "msg"));
			if(JsonUtil.getJsontoString(result, "status").equals("ok")){
				finish();
			}
		}
	}
}
