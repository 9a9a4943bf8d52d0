/*
 * Shows one shift-swap or shift-cover request for approval and sends the approver's decision.
 * onCreate fills the screen from intent extras and from the approver list that the list screen
 * placed in MyApplication. For a request whose status is already 1 or 2, it then replaces the two
 * buttons with one inactive label. Agree and disagree each open a confirmation dialog whose
 * callback calls sendHttp, and onSuccess shows the server's msg and closes the screen when its
 * status is ok.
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

public class ChangeApprovalDetialActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	TitleLayout self_title;
	/**
	 * disagree and agree act as the two decision buttons; bc_txt is the label in front of the
	 * shift value and is worded by initTitle.
	 */
	TextView title, name, date, reason, disagree, agree, bc_txt;
	/**
	 * app_ly receives one row per approver, db_ly a single row for the opposite employee.
	 */
	LinearLayout db_ly, app_ly;
	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_approval_detial);
		app = (MyApplication) this.getApplication();
		// findView must run first, because initTitle, selectPepple and the status checks below all
		// use the views it binds.
		findView();
		initTitle();
		selectPepple();
		// Runs after findView so it can undo the click listener set there. Status 1 and 2 both
		// remove agree's listener and grey it out, so a decided request cannot be sent again; only
		// the text differs.
		if (getIntent().getStringExtra("status").equals("1")) {
			disagree.setVisibility(View.GONE);
			agree.setOnClickListener(null);
			agree.setText("已同意");
			agree.setBackgroundResource(R.drawable.back_unbn_bk);
		}
		if (getIntent().getStringExtra("status").equals("2")) {
			disagree.setVisibility(View.GONE);
			agree.setOnClickListener(null);
			agree.setText("不同意");
			agree.setBackgroundResource(R.drawable.back_unbn_bk);
		}
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		title = (TextView) findViewById(R.id.title);
		name = (TextView) findViewById(R.id.name);
		date = (TextView) findViewById(R.id.date);
		reason = (TextView) findViewById(R.id.reason);
		db_ly = (LinearLayout) findViewById(R.id.db_ly);
		app_ly = (LinearLayout) findViewById(R.id.app_ly);
		disagree = (TextView) findViewById(R.id.disagree);
		agree = (TextView) findViewById(R.id.agree);
		bc_txt = (TextView) findViewById(R.id.bc_txt);
		name.setText(getIntent().getStringExtra("name"));
		date.setText(getIntent().getStringExtra("bc"));
		reason.setText(getIntent().getStringExtra("reason"));
		disagree.setOnClickListener(this);
		agree.setOnClickListener(this);
	}

	private void initTitle() {
		// Only type 106 gets the swap wording; every other type, known or not, gets the cover
		// wording.
		if (getIntent().getStringExtra("type").equals("106")) {
			self_title.setTitleText(getIntent().getStringExtra("name") + "换班审批");
			title.setText("换班申请");
			bc_txt.setText("换班班次：");
		} else {
			self_title.setTitleText(getIntent().getStringExtra("name") + "顶班审批");
			title.setText("顶班申请");
			bc_txt.setText("顶班班次：");
		}
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == self_title.getLeftId()) {
			finish();
		}
		if (v.getId() == disagree.getId()) {
			// Disagree uses the callback variant that carries text from the dialog, and its reason
			// becomes the opinion sent with status 2.
			MyDialog.RefuseDialog(this, getString(R.string.title_cancel), 0, new MyDialog.DiaComplete() {

				@Override
				public void sucess(String old_approval, String new_approval, String reason) {
					sendHttp("2", reason);
				}

				@Override
				public void sucess() {

				}
			});
		}
		if (v.getId() == agree.getId()) {
			// Agree needs no reason: only the no-argument callback acts, sending status 1 with an
			// empty opinion.
			MyDialog.RefuseDialog(this, getString(R.string.title_ok), View.GONE, new MyDialog.DiaComplete() {

				@Override
				public void sucess(String old_approval, String new_approval, String reason) {

				}

				@Override
				public void sucess() {
					sendHttp("1", "");
				}
			});
		}
	}

	private void sendHttp(String status, String opinion) {
		RequestParams params = new RequestParams();
		// The approver is identified by the static UserBean employee number; auditId comes from
		// the fsrn_id extra, which the list screen fills from the bean's auditId.
		params.put("employeeno", UserBean.employeeNo);
		params.put("auditId", getIntent().getStringExtra("fsrn_id"));
		params.put("status", status);
		params.put("opinion", opinion);
		params.put("seat", getIntent().getStringExtra("seat"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address+G.requestAudit, params, this);
	}

	@Override
	public void onSuccess(int type, String res) {
		// Only request type 0 is sent from here. The msg is shown for every reply, but the screen
		// closes only when status is ok, so a refused submission can be retried.
		if (type == 0) {
			MyTools.toMSG(this, JsonUtil.getJsontoString(res, "msg"));
			if (JsonUtil.getJsontoString(res, "status").equals("ok")) {
				finish();
			}
		}
	}

	@Override
	public void onFailure(int type, String res) {

	}

	/**
	 * Reads the approver list that the list screen stores with setApp_l just before starting this
	 * activity.
	 */
	private void selectPepple() {
		List<ChildBean > data = app.getApp_l();
		for (int i = 0; i < data.size(); i++) {
			View v = LayoutInflater.from(ChangeApprovalDetialActivity.this).inflate(R.layout.leavea_approval_inner_item, null);
			CircleImageView im_one = (CircleImageView) v.findViewById(R.id.im_one);
			TextView name_one = (TextView) v.findViewById(R.id.name_one);
			TextView style_one = (TextView) v.findViewById(R.id.style_one);
			name_one.setText(data.get(i).getName());
			// Statuses 0, 1 and 2 map to pending, agreed and refused; any other value leaves the
			// label as inflated.
			if (data.get(i).getStatus().equals("0")) {
				style_one.setText("待审");
				style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ing);
			}
			if (data.get(i).getStatus().equals("1")) {
				style_one.setText("同意");
				style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ok);
			}
			if (data.get(i).getStatus().equals("2")) {
				style_one.setText("拒绝");
				style_one.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
			}
			ImageLoader.getInstance().displayImage(G.address+G.getImageById + "?username=" + data.get(i).getUsername(),
					im_one, ((MyApplication) getApplication()).options);
			app_ly.addView(v);
		}
		// The opposite employee's row gets only a name and an avatar; no status label is set on
		// it.
		View v = LayoutInflater.from(ChangeApprovalDetialActivity.this).inflate(R.layout.leavea_approval_inner_item, null);
		CircleImageView im_one = (CircleImageView) v.findViewById(R.id.im_one);
		TextView name_one = (TextView) v.findViewById(R.id.name_one);
		name_one.setText(getIntent().getStringExtra("opp_name"));
		ImageLoader.getInstance().displayImage(G.address+G.getImageById + "?username=" + getIntent().getStringExtra("opp_useaname"), im_one,
				((MyApplication) getApplication()).options);
		db_ly.addView(v);
	}
}
