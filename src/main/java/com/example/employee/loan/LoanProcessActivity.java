/*
 * Shows the approval progress of one loan. The header is built only from the intent extras
 * (amount, bank name and account), and one request to G.viewProcess, sent with the three ids from
 * the extras, returns the steps. onSuccess turns the reply's "process" array into rows for
 * LoanProcessAdapter and then uses the top-level "state" to pick the status image, text and step
 * icons. findView must run before sendHttp, so the list and adapter exist when the reply arrives.
 */
package com.example.employee.loan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.LoanProcessAdapter;
import com.example.employee.app.G;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class LoanProcessActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {

	TitleLayout loan_title;
	TextView loan_process_money, loan_process_money_one;
	TextView bank_message, loan_refuse_txt, get_time;
	ImageView loan_state;
	String bank_account;
	ListView process_list;
	/**
	 * Shared with the adapter; onSuccess appends to it and then calls notify.
	 */
	List<Map<String, String>> list;
	LoanProcessAdapter adapter;
	String state;
	ImageView im_one, im_two, im_line_one, im_line_two;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_process);
		findView();
		intiTitle();
		sendHttp();
	}

	private void findView() {
		im_one = (ImageView) findViewById(R.id.im_one);
		im_two = (ImageView) findViewById(R.id.im_two);
		im_line_one = (ImageView) findViewById(R.id.im_line_one);
		im_line_two = (ImageView) findViewById(R.id.im_line_two);
		loan_title = (TitleLayout) findViewById(R.id.loan_title);
		loan_process_money = (TextView) findViewById(R.id.loan_process_money);
		loan_process_money_one = (TextView) findViewById(R.id.loan_process_money_one);
		bank_message = (TextView) findViewById(R.id.bank_message);
		loan_refuse_txt = (TextView) findViewById(R.id.loan_refuse_txt);
		get_time = (TextView) findViewById(R.id.get_time);
		loan_state = (ImageView) findViewById(R.id.loan_state);
		process_list = (ListView) findViewById(R.id.process_list);

		get_time.setText("预计24点之前到账");
		// The "money" extra is passed through MyTools.getSaveTwo and then numberFormatMoney, and
		// the same text is placed in two views.
		loan_process_money
				.setText("贷款金额" + MyTools.numberFormatMoney(MyTools.getSaveTwo(getIntent().getStringExtra("money")))
						+ "(元)");
		loan_process_money_one
				.setText("贷款金额" + MyTools.numberFormatMoney(MyTools.getSaveTwo(getIntent().getStringExtra("money")))
						+ "(元)");
		// The account extra is reduced by MyTools.getLastFour and shown after the bank name.
		bank_account = MyTools.getLastFour(getIntent().getStringExtra("account"));
		bank_message.setText("收款银行：" + getIntent().getStringExtra("name") + "  尾号" + bank_account);

		list = new ArrayList<Map<String, String>>();
		adapter = new LoanProcessAdapter(LoanProcessActivity.this, list);
		process_list.setAdapter(adapter);

	}

	private void intiTitle() {
		loan_title.setTitleText(R.string.title_activity_loan_process);
		loan_title.setLeftView(this);
		loan_title.setRightView(8);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == loan_title.getLeftId()) {
			finish();
		}
	}

	/**
	 * A failed request shows no message, so the list stays empty and the status views keep their
	 * layout defaults.
	 */
	@Override
	public void onFailure(int statusCode, String str) {

	}

	@Override
	public void onSuccess(int statusCode, String str) {
		LogUtil.d("流程数据" + str);
		// state is stored before the array is parsed and read by setView only after every row has
		// been added.
		state = JsonUtil.getJsontoString(str, "state");
		try {
			// Each step becomes a map with the keys people, text, date and type, and a key is set
			// only when the JSON object has the matching field.
			JSONArray ar = JsonUtil.getJsonArray(str, "process");
			for (int i = 0; i < ar.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				if (ar.getJSONObject(i).has("username")) {
					map.put("people", ar.getJSONObject(i).getString("username"));
				}
				if (ar.getJSONObject(i).has("actorName")) {
					map.put("text", ar.getJSONObject(i).getString("actorName"));
				}
				if (ar.getJSONObject(i).has("dueTime")) {
					map.put("date", ar.getJSONObject(i).getString("dueTime"));
				}
				if (ar.getJSONObject(i).has("type")) {
					map.put("type", ar.getJSONObject(i).getString("type"));
				}

				list.add(map);
			}
			// Notify runs before the list height is set, so the height work sees the filled
			// adapter, and setView runs last.
			adapter.notifyDataSetChanged();
			MyTools.setListViewHeightBasedOnChildren(process_list);
			setView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 流程状态，1表示同意，2表示驳回
	private void setView() {
		// Only "1" also moves the step icons and lines to their active images; "2" and any other
		// value change just the status image and text.
		if (state.equals("1")) {
			loan_state.setImageResource(R.drawable.approve_succeed);
			loan_refuse_txt.setText("审核通过");
			im_one.setImageResource(R.drawable.dklc_ok_icon);
			im_two.setImageResource(R.drawable.approve_done_active);
			im_line_one.setBackgroundResource(R.drawable.dkline_short_active);
			im_line_two.setBackgroundResource(R.drawable.dkline_short_active);
		} else if (state.equals("2")) {
			loan_state.setImageResource(R.drawable.approve_failure);
			loan_refuse_txt.setText("审核不通过");
		} else {
			loan_state.setImageResource(R.drawable.approve_underway);
			loan_refuse_txt.setText("审核中");
		}
	}

	/**
	 * The three ids arrive as extras from LoanListActivity and are null if its detail reply had
	 * not been parsed.
	 */
	private void sendHttp() {
		RequestParams params = new RequestParams();
		params.put("processDefineId", getIntent().getStringExtra("processDefineId"));
		params.put("instanceId", getIntent().getStringExtra("instanceId"));
		params.put("pboId", getIntent().getStringExtra("pboId"));
		MyHttp.sendHttp(MyDialog.NetDialog(LoanProcessActivity.this), LoanProcessActivity.this, 0, G.address
				+ G.viewProcess, params, this);
	}
}
