/*
 * Shows one application read-only, with its approvers and attached images, and lets the applicant
 * revoke it while its status is 0. Time, reason, id and status come from intent extras. The
 * approver and image lists are read from the shared MyApplication object, which the list screen
 * fills before starting this one. The submit button posts the id to the revoke endpoint. onSuccess
 * then shows the server message and closes the screen when the status is ok.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChildBean;
import com.example.employee.bean.ImageBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.CircleImageView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OtherApplyActivityDetial extends Activity implements
		View.OnClickListener, MyHttp.HttpResult {
	TitleLayout self_title;
	TextView hour_txt;
	EditText ed_reason;
	ImageView im_add_three;
	LinearLayout ly_add_two;
	LinearLayout fj_ly;
	TextView submit;

	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_apply_detial);
		findView();
		initTitle();
		// app must be assigned before selectPepple, which reads both lists from it.
		app = (MyApplication) this.getApplication();
		selectPepple();
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		hour_txt = (TextView) findViewById(R.id.hour_txt);
		ed_reason = (EditText) findViewById(R.id.ed_reason);
		hour_txt.setEnabled(false);
		ed_reason.setEnabled(false);
		im_add_three = (ImageView) findViewById(R.id.im_add_three);
		im_add_three.setVisibility(View.GONE);
		submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		submit.setText("撤销申请");
		// The status extra must be present, since equals is called on it. Any value other than 0
		// detaches the click listener, so the revoke request can only be sent for status 0.
		if(!getIntent().getStringExtra("status").equals("0")){
			submit.setOnClickListener(null);
			submit.setBackgroundResource(R.drawable.back_unbn_bk);
		}
		ly_add_two = (LinearLayout) findViewById(R.id.ly_add_two);
		fj_ly = (LinearLayout) findViewById(R.id.fj_ly);

		hour_txt.setText(getIntent().getStringExtra("time"));

		ed_reason.setText(getIntent().getStringExtra("reason"));

	}

	private void initTitle() {
		self_title.setTitleText("其他申请");
		self_title.setRightView(8);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			finish();
		}
		if (id == submit.getId()) {
			sendHttp();
		}
	}

	private void selectPepple() {
		// One approver row is inflated for each entry in the shared list.
		for (int i = 0; i < app.getApp_l().size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.leavea_approval_inner_item, null);
			CircleImageView im_one = (CircleImageView) view
					.findViewById(R.id.im_one);
			TextView style_one = (TextView) view.findViewById(R.id.style_one);
			TextView name_one = (TextView) view.findViewById(R.id.name_one);
			// Status 0, 1 and 2 each pick a label and background; any other value keeps the
			// layout's defaults.
			if (app.getApp_l().get(i).getStatus().equals("0")) {
				style_one.setText("待审");
				style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ing);
			}
			if (app.getApp_l().get(i).getStatus().equals("1")) {
				style_one.setText("同意");
				style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ok);
			}
			if (app.getApp_l().get(i).getStatus().equals("2")) {
				style_one.setText("拒绝");
				style_one.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
			}
			ly_add_two.addView(view);
			String username = app.getApp_l().get(i).getUsername();
			name_one.setText(app.getApp_l().get(i).getName());
			// The avatar is fetched by the approver's username through the shared image loader
			// options.
			String url = G.address + G.getImageById + "?username="
					+ username;
			ImageLoader.getInstance().displayImage(url, im_one,
					((MyApplication) getApplication()).options);
		}
		// The raw list is cast element by element to ImageBean to read each attachment id.
		List im_list = app.getIm_list();
		for (int i = 0; i < im_list.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.leavea_approval_inner_item, null);
			CircleImageView im_one = (CircleImageView) view
					.findViewById(R.id.im_one);
			ImageLoader
					.getInstance()
					.displayImage(
							G.address + G.attend_getImageById
									+ "?id=" + ((ImageBean) im_list.get(i)).getId(), im_one,
							((MyApplication) getApplicationContext()).options);
			fj_ly.addView(view);
			LogUtil.d("url"+G.address + G.attend_getImageById
					+ "?id=" + ((ImageBean) im_list.get(i)).getId());
			// The URL is held in a final local so that each row's click handler opens its own
			// image in the dialog.
			final String url=G.address + G.attend_getImageById
					+ "?id=" + ((ImageBean) im_list.get(i)).getId();
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MyDialog.ImageerDialog(OtherApplyActivityDetial.this, url);
				}
			});
		}
	}

	/**
	 * 网络请求
	 */
	private void sendHttp() {
		RequestParams params = new RequestParams();
		// The id is the one the list screen put in the intent from the tapped record.
		params.put("id", getIntent().getStringExtra("id"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address
				+ G.revokeRequest, params, this);
	}

	@Override
	public void onSuccess(int wath, String result) {
		// The server message is shown whatever the status. Only ok closes the screen, and the
		// list's onStart then reloads page 1.
		MyTools.toMSG(this, JsonUtil.getJsontoString(result, "msg"));
		if (JsonUtil.getJsontoString(result, "status").equals("ok")) {
			finish();
		}
	}

	/**
	 * Network failures leave the screen open and show no message from this activity.
	 */
	@Override
	public void onFailure(int errorNO, String errorMsg) {
	}

}
