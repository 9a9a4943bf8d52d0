/*
 * Shows the user's latest salary and a short list of recent investment records, with links to the
 * salary history, the salary detail and the full investment list. onCreate sends the salary
 * request, tagged with type 0, and a dot request, tagged with type 10. The salary reply is shown
 * through doSomethings, and only then is the invest count requested, with type 1, so the two
 * replies arrive in that order. The invest reply fills data and investCount, and message 1
 * inflates one row per entry into ly_add. The title-bar dialog sends its chosen range to
 * MySalaryActivity.
 */
package com.sytalix.finance.mine.salary;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SalaryActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

	TextView name, month, money, time, count,more;
	Button buy_btn;
	LinearLayout ly_add;

	List<Map<String, String>> data;

	LinearLayout salaryBn;
	/**
	 * Set when the salary reply is shown. The salaryBn click forwards them, so they are null until
	 * that reply arrives.
	 */
	String idStr, monthStr, verifyTimeStr;
	/**
	 * Empty until the type 1 reply arrives. The "more" click builds its header text from it, so an
	 * early tap shows an empty count.
	 */
	String investCount = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_salary);
		findView();
		sendHttp();
		// onSuccess has no branch for type 10, so this reply is not read in this class.
		sendDotHttp();

	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		salaryBn = (LinearLayout) findViewById(R.id.salaryBn);
		name = (TextView) findViewById(R.id.name);
		month = (TextView) findViewById(R.id.month);
		money = (TextView) findViewById(R.id.money);
		time = (TextView) findViewById(R.id.time);
		count = (TextView) findViewById(R.id.count);
		more = (TextView) findViewById(R.id.more);
		buy_btn = (Button) findViewById(R.id.buy_btn);
		ly_add = (LinearLayout) findViewById(R.id.ly_add);
		data = new ArrayList<Map<String, String>>();
		titleView.setTitle(R.string.activity_salary);
		titleView.setRight(R.string.activity_detial,this);

		titleView.setRight(R.string.activity_detial,new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				DialogTool.SelectDialog(SalaryActivity.this, false, false,null,
						new DialogTool.DialogCompleteWithDate() {

							@Override
							public void sucess(String start, String end,int type) {
								// The chosen dates go to MySalaryActivity, which reads them from
								// "start" and "end" in onCreate.
								Bundle bundle = new Bundle();
								bundle.putString("start", start);
								bundle.putString("end", end);
								setIntent(MySalaryActivity.class, bundle);

							}

						});


			}
		});
		more.setOnClickListener(this);
		buy_btn.setOnClickListener(this);
		salaryBn.setOnClickListener(this);
	}

	private void sendDotHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("type", "1");

		HttpTool.sendHttp(this, 10, G.address
				+ G.mine_dot, builder, this);
	}

	private void sendHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address
				+ G.getEmpSalarys, builder, this);
	}

	/**
	 * Called only from doSomethings after the salary reply is shown, so the invest list always
	 * follows the salary request.
	 */
	private void sendInverstHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 1, G.address
				+ G.invest_count, builder, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == more.getId()) {
			Bundle bundle = new Bundle();
			// AddInverstRecord reads this string from "txt" and shows it as its header.
			bundle.putString("txt", "共有" + investCount + "人次参与理财");
			setIntent(AddInverstRecord.class,bundle);
		}
		if (v.getId() == buy_btn.getId()) {
			// Sets the shared static flag before closing this screen. The flag is read elsewhere
			// in the app.
			G.MAIN_FLAG = 1;
			finish();
		}

		if (v.getId() == salaryBn.getId()) {
			Bundle bundle = new Bundle();
			bundle.putString("id", idStr);
			bundle.putString("month", monthStr);
			bundle.putString("verifyTime", verifyTimeStr);
			setIntent(SalaryDetialActivity.class, bundle);
		}
	}

	@Override
	public void onSuccess(int type, String result) {
		if (type == 0) {
			// The raw reply is passed unparsed. Each field is read from it in doSomethings.
			Message msg = new Message();
			msg.what = 0;
			msg.obj = result;
			handler.sendMessage(msg);
		}
		if (type == 1) {
			// Rows are appended to data, and investCount is stored for both the count label and
			// the "more" link.
			investCount = GsonTool.getValue(result, "investCount");
			JSONArray jsonArray = GsonTool.getArray(result, "rows");
			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, String> item = new HashMap<String, String>();
				item.put("name", GsonTool.getValue(jsonArray, i, "name"));
				item.put("money", GsonTool.getValue(jsonArray, i, "money"));
				item.put("operateTime", GsonTool.getValue(jsonArray, i, "operateTime"));
				data.add(item);
			}
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			// These three values are kept for the salaryBn click, and the same reply is also shown
			// below.
			monthStr = GsonTool.getValue(msg.obj.toString(), "month");
			idStr = GsonTool.getValue(msg.obj.toString(), "id");
			verifyTimeStr = GsonTool.getValue(msg.obj.toString(), "verifyTime");
			name.setText(GsonTool.getValue(msg.obj.toString(), "name") + "(元)");
			month.setText(GsonTool.getValue(msg.obj.toString(), "month") + "月");
			// A missing or empty actualSalary is shown as 0.00 rather than left blank.
			if (TextUtils.isEmpty(GsonTool.getValue(msg.obj.toString(), "actualSalary"))) {
				money.setText("0.00");
			} else {
				money.setText(GsonTool.getValue(msg.obj.toString(), "actualSalary"));
			}

			time.setText("到账时间：" + GsonTool.getValue(msg.obj.toString(), "verifyTime"));
			// The invest request is sent here so it follows the salary reply, as type 1.
			sendInverstHttp();
		}
		if (msg.what == 1) {
			count.setText("共有" + investCount + "人次参与理财");
			// Inflates one row per entry in data. Each message 1 adds rows to ly_add without
			// removing earlier ones.
			for (int i = 0; i < data.size(); i++) {
				View view = LayoutInflater.from(SalaryActivity.this).inflate(R.layout.finance_item_invest_people, null);
				// These locals shadow the fields of the same names, so the text goes into the
				// inflated row, not into the salary header.
				TextView name = (TextView) view.findViewById(R.id.name);
				TextView money = (TextView) view.findViewById(R.id.money);
				TextView time = (TextView) view.findViewById(R.id.time);
				name.setText(data.get(i).get("name"));
				money.setText(data.get(i).get("money") + "元");
				time.setText(data.get(i).get("operateTime"));
				ly_add.addView(view);
			}
		}
	}
}
