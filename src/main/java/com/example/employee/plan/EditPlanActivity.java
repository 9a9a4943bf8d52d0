/*
 * Edits the name and followers of one plan and saves both in one request. The name starts from the
 * "planName" extra. The followers start empty and grow each time the picker chain delivers a list
 * through onNewIntent, merged by code without duplicates. Pressing the title's right button checks
 * the name, collects the follower codes and posts them with "planId". A 200 reply closes the
 * screen; any other reply shows the server message.
 */
package com.example.employee.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.AttentionDetailBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a plan's name and followers. Followers are picked through AddAttentionActivity with flag
 * "edit_plan"; the picker comes back here through onNewIntent ("returnFlag" gzr_detail_edit).
 */
public class EditPlanActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	private static final int SAVE = 0;
	private TitleLayout self_title;
	private EditText plan_name;
	private TextView attention;
	/**
	 * Followers chosen so far, in the order they were added; code is the key that keeps entries
	 * unique.
	 */
	private List<AttentionDetailBean> attentionData = new ArrayList<AttentionDetailBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_plan);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		plan_name = (EditText) findViewById(R.id.plan_name);
		attention = (TextView) findViewById(R.id.attention);
		self_title.setTitleText("编辑计划");
		self_title.setRightView(0, R.string.complete, this);
		self_title.setLeftView(this);
		plan_name.setText(getIntent().getStringExtra("planName"));
		findViewById(R.id.add_attention).setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent without this return flag changes nothing.
		if ("gzr_detail_edit".equals(intent.getStringExtra("returnFlag"))) {
			List<AttentionDetailBean> picked = (List<AttentionDetailBean>) intent.getSerializableExtra("attention");
			for (AttentionDetailBean bean : picked) {
				boolean have = false;
				for (AttentionDetailBean old : attentionData) {
					// Scans every old entry; one matching code is enough to skip the new bean.
					have |= old.getCode().equals(bean.getCode());
				}
				// Holding codes A and B and picking B and C adds only C, giving A, B, C.
				if (!have) {
					attentionData.add(bean);
				}
			}
			StringBuilder names = new StringBuilder();
			for (AttentionDetailBean bean : attentionData) {
				names.append(bean.getName()).append(' ');
			}
			// Names are joined by single spaces, and trim drops the trailing one.
			attention.setText(names.toString().trim());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == self_title.getLeftId()) {
			finish();
		}
		if (v.getId() == R.id.add_attention) {
			Intent intent = new Intent(this, AddAttentionActivity.class);
			intent.putExtra("flag", "edit_plan");
			startActivity(intent);
		}
		if (v.getId() == self_title.getRightId()) {
			// A blank or all-space name shows a toast and sends nothing.
			if (TextUtils.isEmpty(plan_name.getText().toString().trim())) {
				MyTools.toMSG(this, "请填写计划名称");
				return;
			}
			List<String> codes = new ArrayList<String>();
			for (AttentionDetailBean bean : attentionData) {
				codes.add(bean.getCode());
			}
			MyApplication app = (MyApplication) getApplication();
			RequestParams params = new RequestParams();
			params.put("token", (String) app.get("token"));
			params.put("planId", getIntent().getStringExtra("planId"));
			params.put("planName", plan_name.getText().toString().trim());
			// codes.toString() gives the list form, such as "[A, B]", and MyTools.getStrSplit
			// turns that into the value sent; with no followers the list is "[]".
			params.put("approverId", MyTools.getStrSplit(codes.toString()));
			MyHttp.sendHttp(MyDialog.NetDialog(this), this, SAVE,
					G.head + app.get("visitServerUrl") + G.editPlan, params, this);
		}
	}

	@Override
	public void onSuccess(int flag, String result) {
		if ("200".equals(JsonUtil.getJsontoString(result, "flag"))) {
			MyTools.toMSG(this, "保存成功");
			finish();
		} else if (!TextUtils.isEmpty(JsonUtil.getJsontoString(result, "msg"))) {
			MyTools.toMSG(this, JsonUtil.getJsontoString(result, "msg"));
		}
	}

	@Override
	public void onFailure(int flag, String result) {
	}
}
