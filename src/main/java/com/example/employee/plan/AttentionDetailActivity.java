/*
 * Lets the user pick employees from a department list fetched from the server, narrow them by name
 * and pass the chosen ones back to a plan screen. sendHttp requests the employees for the deptId
 * given in the starting intent, and onSuccess fills both the shown list and a full copy of it.
 * Each change of search text rebuilds the shown list from the copy. Tapping complete collects the
 * marked rows and starts the new-plan or edit-plan screen chosen by the intent's "flag" extra.
 */
package com.example.employee.plan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.employee.R;
import com.example.employee.adapter.AttentionDetailAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.AttentionDetailBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class AttentionDetailActivity extends Activity implements
		MyHttp.HttpResult, View.OnClickListener {
	private TitleLayout self_title;
	private ListView attention_detail_lv;
	private String token, visitServerUrl;
	private static final int PERSION = 0;
	/**
	 * mData backs the adapter and holds only the rows currently shown; s_data keeps every loaded
	 * employee as the source for filtering.
	 */
	List<AttentionDetailBean> mData = new ArrayList<AttentionDetailBean>();
	private AttentionDetailAdapter adapter;
	private EditText search_ed;
	List<AttentionDetailBean> s_data = new ArrayList<AttentionDetailBean>();
	private Intent intent;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_detail);
		findView();
		initTitle();
		sendHttp();
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		search_ed = (EditText) findViewById(R.id.search_ed);
		attention_detail_lv = (ListView) findViewById(R.id.attention_detail_lv);
		adapter = new AttentionDetailAdapter(this, mData);
		attention_detail_lv.setAdapter(adapter);
		search_ed.addTextChangedListener(mTextWatcher);
	}

	private void initTitle() {
		self_title.setBackCorlor(R.color.schedule_color_white);
		self_title.setTitleText(R.string.title_add_attention);
		self_title.setTitleColor(Color.rgb(51, 51, 51));
		self_title.setRightTextColor(Color.rgb(51, 51, 51));
		self_title.setRightView(0, R.string.complete, this);
		self_title.setLeftTextColor(Color.rgb(51, 51, 51));
		self_title.setLeftView(this);
		self_title.setLeftViewDrawerable(R.drawable.visit_back_arrow);
	}

	private void sendHttp() {
		MyApplication app = (MyApplication) getApplication();
		token = (String) app.get("token");
		visitServerUrl = (String) app.get("visitServerUrl");
		RequestParams params = new RequestParams();
		params.put("token", token);
		// The department string is passed through exactly as the caller supplied it in the
		// "deptId" extra.
		params.put("deptStr", getIntent().getStringExtra("deptId"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), AttentionDetailActivity.this,
				PERSION, G.head + visitServerUrl + G.employeeList,
				params, AttentionDetailActivity.this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			finish();
		}
		if (id == self_title.getRightId()) {
			// adapter.state maps row position to Boolean; a row counts as chosen whenever the map
			// has an entry for it, whatever its value.
			HashMap<Integer, Boolean> state = adapter.state;
			List<AttentionDetailBean> sendList = new ArrayList<AttentionDetailBean>();
			for (int k = 0; k < adapter.getCount(); k++)
				if (state.get(k) != null) {

					AttentionDetailBean bean = new AttentionDetailBean();
					// Positions index mData, the filtered list on screen, and only name and code
					// are copied, not job.
					String name = mData.get(k).getName();
					String code = mData.get(k).getCode();
					bean.setName(name);
					bean.setCode(code);
					sendList.add(bean);
				}
			// The list goes into the bundle under "attention" as a Serializable.
			Serializable attention = (Serializable) sendList;
			LogUtil.e("errors" + attention + getIntent().getStringExtra("flag"));
			// "new_plan" opens NewPlanActivity with returnFlag "gzr_detail_new", and "edit_plan"
			// opens EditPlanActivity with "gzr_detail_edit".
			if("new_plan".equals(getIntent().getStringExtra("flag"))){
				intent = new Intent(AttentionDetailActivity.this,NewPlanActivity.class);

				intent.putExtra("returnFlag","gzr_detail_new");
			}else if("edit_plan".equals(getIntent().getStringExtra("flag"))){
				intent = new Intent(AttentionDetailActivity.this,EditPlanActivity.class);

				intent.putExtra("returnFlag","gzr_detail_edit");
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("attention", attention);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	@Override
	public void onSuccess(int id, String obj) {
		if (id == PERSION) {
			if (!"200".equals(JsonUtil.getJsontoString(obj, "flag"))) {
				if (!TextUtils.isEmpty(JsonUtil.getJsontoString(obj, "msg"))) {
					MyTools.toMSG(this, JsonUtil.getJsontoString(obj, "msg"));
				}
				return;
			}
			// Reads name, job and code from each element of the rsObj array, and adds the same
			// bean to both the shown list and the full copy.
			JSONArray list = JsonUtil.getJsonArray(obj, "rsObj");
			for (int i = 0; i < list.length(); i++) {
				AttentionDetailBean bean = new AttentionDetailBean();
				String name = JsonUtil.getJsonArraytoString(list, i, "name");
				String job = JsonUtil.getJsonArraytoString(list, i, "job");
				String code = JsonUtil.getJsonArraytoString(list, i, "code");
				bean.setJob(job);
				bean.setName(name);
				bean.setCode(code);
				mData.add(bean);
				s_data.add(bean);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(int id, String obj) {

	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Filters on the field's trimmed text, so leading or trailing spaces do not change the
			// result.
			String search = search_ed.getText().toString().trim();
			searchMedthod(search);
		}
	};

	private void searchMedthod(String search) {

		// mData is cleared first and then refilled; an empty search restores all of s_data, while
		// other text keeps only the names that contain it as a case-sensitive substring.
		mData.clear();
		if (TextUtils.isEmpty(search)) {

			mData.addAll(s_data);
			adapter.notifyDataSetChanged();

		} else {
			for (int i = 0; i < s_data.size(); i++) {
				if (s_data.get(i).getName().contains(search) || s_data.get(i).getName().contains(search))
					mData.add(s_data.get(i));
			}
			adapter.notifyDataSetChanged();
		}
	}

}
