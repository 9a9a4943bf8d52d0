/*
 * Shows one leave request read-only and lets the user revoke it. The editor layout is reused:
 * findView fills it from the Intent extras set by LeaveApplyActivity, disables the inputs and
 * hides the extra image slots. selectPepple then builds rows for approvers, copy recipients and
 * attachments from lists stored on MyApplication, so app must be assigned before it runs. The
 * revoke button posts the request id, and the screen closes when the reply's status is "ok".
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 请假申请详情界面
 * 
 */
public class LeaveApplyDetialActivity extends Activity implements
		OnClickListener, MyHttp.HttpResult {

	TitleLayout self_title;

	ImageView im_add;
	ImageView im_add_one;
	ImageView im_add_two;
	LinearLayout approval_ly;
	LinearLayout send_ly;
	LinearLayout fj_ly;

	TextView style_txt;
	TextView start;
	TextView end;
	EditText hour_txt;
	EditText ed_reason;
	TextView tttt;
	TextView submit;

	MyApplication app;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leava_apply_editor);

		findView();
		initTitle();
		app = (MyApplication) getApplication();
		selectPepple();
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		im_add = (ImageView) findViewById(R.id.im_add);
		style_txt = (TextView) findViewById(R.id.style_txt);
		start = (TextView) findViewById(R.id.start);
		end = (TextView) findViewById(R.id.end);
		hour_txt = (EditText) findViewById(R.id.hour_txt);
		ed_reason = (EditText) findViewById(R.id.ed_reason);
		// The inputs are disabled so the reused editor form only displays values.
		hour_txt.setEnabled(false);
		ed_reason.setEnabled(false);
		tttt = (TextView) findViewById(R.id.tttt);
		tttt.setHint("");
		im_add_one = (ImageView) findViewById(R.id.im_add_one);
		im_add_two = (ImageView) findViewById(R.id.im_add_two);
		im_add_one.setVisibility(View.GONE);
		im_add_two.setVisibility(View.GONE);
		submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		submit.setText("撤销申请");
		// Only status "0" keeps the button clickable; for any other status its listener is removed
		// and it gets the disabled background, so the submit branch of onClick cannot run.
		if (!getIntent().getStringExtra("status").equals("0")) {
			submit.setOnClickListener(null);
			submit.setBackgroundResource(R.drawable.back_unbn_bk);
		}
		approval_ly = (LinearLayout) findViewById(R.id.approval_ly);
		send_ly = (LinearLayout) findViewById(R.id.send_ly);
		fj_ly = (LinearLayout) findViewById(R.id.fj_ly);
		style_txt.setText(getIntent().getStringExtra("type"));
		start.setText(getIntent().getStringExtra("start"));
		end.setText(getIntent().getStringExtra("end"));
		hour_txt.setText(getIntent().getStringExtra("hour"));
		EditText num_txt = (EditText) findViewById(R.id.num_txt);
		num_txt.setEnabled(false);
		num_txt.setText(getIntent().getStringExtra("day"));
		ed_reason.setText(getIntent().getStringExtra("reason"));

	}

	private void initTitle() {
		self_title.setTitleText(R.string.attend_apply_detial);
		self_title.setRightView(View.GONE);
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

	private void sendHttp() {
		RequestParams params = new RequestParams();
		// The id extra, set from the tapped list row, tells the server which request to revoke;
		// the reply arrives in onSuccess.
		params.put("id", getIntent().getStringExtra("id"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address
				+ G.revokeRequest, params, this);
	}

	private void selectPepple() {
		// One row per approver. Status "0", "1" and "2" give the pending, agreed and refused
		// labels with matching backgrounds, and any other value leaves the label as inflated.
		for (int i = 0; i < app.getApp_l().size(); i++) {
			View View = LayoutInflater.from(this).inflate(
					R.layout.leavea_approval_inner_item, null);
			CircleImageView im_one = (CircleImageView) View
					.findViewById(R.id.im_one);
			TextView name_one = (TextView) View.findViewById(R.id.name_one);
			TextView style_one = (TextView) View.findViewById(R.id.style_one);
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
				style_one
						.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
			}

			approval_ly.addView(View);

			final String username = app.getApp_l().get(i).getUsername();
			name_one.setText(app.getApp_l().get(i).getName());
			// Avatars are fetched with the username as a query parameter, using the display
			// options held on MyApplication.
			ImageLoader.getInstance().displayImage(
					G.address + G.getImageById + "?" + "username="
							+ username, im_one,
					((MyApplication) getApplication()).options);

		}

		// Copy recipients get the same row layout, but no status label is set for them.
		for (int i = 0; i < app.getSen_l().size(); i++) {

			View View = LayoutInflater.from(this).inflate(
					R.layout.leavea_approval_inner_item, null);
			CircleImageView im_one = (CircleImageView) View
					.findViewById(R.id.im_one);
			TextView name_one = (TextView) View.findViewById(R.id.name_one);
			send_ly.addView(View);

			final String username = app.getSen_l().get(i)
					.getUsername();
			name_one.setText(app.getSen_l().get(i).getName());
			ImageLoader.getInstance().displayImage(
					G.address + G.getImageById + "?" + "username="
							+ username, im_one,
					((MyApplication) getApplication()).options);

		}

		List<ImageBean> list = app.getIm_list();
		for (int i = 0; i < list.size(); i++) {
			View View = LayoutInflater.from(this).inflate(
					R.layout.leavea_approval_inner_item, null);
			CircleImageView im_one = (CircleImageView) View
					.findViewById(R.id.im_one);
			ImageLoader
					.getInstance()
					.displayImage(
							G.address + G.attend_getImageById
									+ "?id=" + list.get(i).getId(), im_one,
							((MyApplication) getApplicationContext()).options);

			fj_ly.addView(View);
			
			// Each listener captures its own final url, the same address used for the thumbnail,
			// so a tap opens that attachment in an image dialog.
			final String url = G.address + G.attend_getImageById
					+ "?id=" + list.get(i).getId();
			View.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					MyDialog.ImageerDialog(LeaveApplyDetialActivity.this, url);
				}
			});
		}
	}

	@Override
	public void onSuccess(int index, String message) {
		// The server's msg is shown whatever the outcome. Only status "ok" closes the screen, and
		// on return the list's onStart reloads page 1.
		MyTools.toMSG(this, JsonUtil.getJsontoString(message, "msg"));
		if (JsonUtil.getJsontoString(message, "status").equals("ok")) {
			finish();
		}
	}

	@Override
	public void onFailure(int index, String message) {

	}

}
