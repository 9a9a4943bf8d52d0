/*
 * Shows one loan approval task as label/value rows and lets the user approve or reject it.
 * onCreate reads the "flag" extra: 0 loads the pending task detail with the approve/reject bar
 * shown, and any other value loads the history detail with the bar hidden. Every request goes
 * through MyHttp with this activity as callback, and onSuccess branches on the request code: 0 for
 * either detail load, 1 for reject, 2 for approve. A successful approve or reject swaps the action
 * links for a done label, then reloads the history detail through code 0. The detail reply also
 * fills the fields that the title's right button forwards to LoanProcessActivity.
 */
package com.example.employee.loan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.LoanDetialAdapter;
import com.example.employee.app.G;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanListActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {

	TitleLayout loan_title;
	RelativeLayout loan_bottom;
	TextView loan_refuse_txt, loan_aggree_txt;

	Dialog dlg;
	TextView loan_refused_txt, loan_aggreed_txt;
	LoanDetialAdapter adapter;
	ListView listView;
	List<Map<String, String>> data;

	LinearLayout loan_title_four;

	TextView back_time, back_people, back_reason;

	/**
	 * Filled from each detail reply and passed on unchanged as LoanProcessActivity extras; they
	 * stay null until a detail reply has been parsed.
	 */
	private String processDefineId;
	private String instanceId;
	private String applyMoney;
	private String bankAccount;
	private String bankName;
	private String state;
	private String createTime;
	private String pboId;
	/**
	 * Read when an approve or reject dialog is confirmed and sent as the "comment" parameter;
	 * being static, it keeps its last value across instances of this activity.
	 */
	public static String comment = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_list);
		findView();
		intiTitle();
		// A missing "flag" extra reads as 0, so it takes the pending-task path; LoanSelectActivity
		// passes 0 explicitly.
		if (getIntent().getIntExtra("flag", 0) == 0) {
			sendHttp();
		} else {
			sendComHttp();
			loan_bottom.setVisibility(View.GONE);
		}
	}

	private void findView() {
		loan_bottom = (RelativeLayout) findViewById(R.id.loan_bottom);
		loan_title = (TitleLayout) findViewById(R.id.loan_title);
		loan_refuse_txt = (TextView) findViewById(R.id.loan_refuse_txt);
		// setFlags replaces every paint flag with underline only, so anti-aliasing has to be
		// switched back on after it, not before.
		loan_refuse_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		loan_refuse_txt.getPaint().setAntiAlias(true);
		loan_aggree_txt = (TextView) findViewById(R.id.loan_aggree_txt);
		loan_refused_txt = (TextView) findViewById(R.id.loan_refused_txt);
		loan_aggreed_txt = (TextView) findViewById(R.id.loan_aggreed_txt);
		listView = (ListView) findViewById(R.id.listView);
		// The adapter holds this same list object; onSuccess fills it in place and calls notify,
		// so the reference must not be replaced.
		data = new ArrayList<Map<String, String>>();
		adapter = new LoanDetialAdapter(LoanListActivity.this, data);
		listView.setAdapter(adapter);

		loan_refuse_txt.setOnClickListener(this);
		loan_aggree_txt.setOnClickListener(this);
		loan_refused_txt.setOnClickListener(this);
		loan_aggreed_txt.setOnClickListener(this);

	}

	private void intiTitle() {
		loan_title.setTitleText(R.string.title_activity_loan);
		loan_title.setLeftView(this);
		loan_title.setRightView(0, R.string.title_activity_loan_right, this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == loan_title.getLeftId()) {
			finish();
		}
		if (id == loan_title.getRightId()) {
			// Forwards whatever the last detail reply set, so tapping before a reply arrives sends
			// null extras.
			Intent intent = new Intent(LoanListActivity.this, LoanProcessActivity.class);
			intent.putExtra("processDefineId", processDefineId);
			intent.putExtra("instanceId", instanceId);
			intent.putExtra("money", applyMoney);
			intent.putExtra("account", bankAccount);
			intent.putExtra("name", bankName);
			intent.putExtra("state", state);
			intent.putExtra("time", createTime);
			intent.putExtra("pboId", pboId);
			startActivity(intent);
		}
		if (id == loan_refuse_txt.getId()) {
			// Confirming sends request code 1, which routes the server reply to the reject branch
			// of onSuccess.
			dlg = MyDialog.RefuseDialog(this, this.getString(R.string.title_cancel), 0, new MyDialog.DiaComplete() {

				@Override
				public void sucess() {
					// The static comment is read when the dialog confirms, not when it is built,
					// so it carries the latest value.
					sendReadHttp(1, "reject", comment);
				}

				@Override
				public void sucess(String str, String name, String date) {

				}
			});
		}

		if (id == loan_aggree_txt.getId()) {
			// Confirming sends request code 2, which routes the server reply to the approve branch
			// of onSuccess.
			dlg = MyDialog.RefuseDialog(this, this.getString(R.string.title_ok), 8, new MyDialog.DiaComplete() {

				@Override
				public void sucess() {
					sendReadHttp(2, "approve", comment);
				}

				@Override
				public void sucess(String str, String name, String date) {

				}
			});
		}
	}

	@Override
	public void onFailure(int statusCode, String str) {
		MyTools.toMSG(this, this.getString(R.string.app_net));

	}

	@Override
	public void onSuccess(int statusCode, String str) {
		LogUtil.d("详情" + str);
		// Both sendHttp and sendComHttp use code 0, so pending and history details share this
		// parsing.
		if (statusCode == 0) {
			// Clearing first makes a reload, such as the one after approving, replace the rows
			// instead of appending to them.
			if (data != null) {
				data.clear();
			}
			// Detail replies are matched against upper-case "SUCCESS", while the approve and
			// reject replies below are matched against lower-case "success".
			if (JsonUtil.getJsontoString(str, "state").equals("SUCCESS")) {
				processDefineId = JsonUtil.getJsontoJsontoString(str, "data", "processDefineId");
				instanceId = JsonUtil.getJsontoJsontoString(str, "data", "instanceId");
				applyMoney = JsonUtil.getJsontoJsontoString(str, "data", "applyMoney");
				bankAccount = JsonUtil.getJsontoJsontoString(str, "data", "bankAccount");
				bankName = JsonUtil.getJsontoJsontoString(str, "data", "bankName");
				state = JsonUtil.getJsontoJsontoString(str, "data", "state");
				createTime = JsonUtil.getJsontoJsontoString(str, "data", "createTime");
				pboId = JsonUtil.getJsontoJsontoString(str, "data", "pboId");
				// 借款利率
				String loanType = JsonUtil.getJsontoJsontoString(str, "data", "loanRate");
				// "0" picks the first label, "2" the second, and any other value, including an
				// empty one, the third; it is shown only in the fixed-layout branch.
				String loanPurpose = "0".equals(JsonUtil.getJsontoJsontoString(str, "data", "loanType")) ? "供应商"
						: ("2".equals(JsonUtil.getJsontoJsontoString(str, "data", "loanType")) ? "员工" : "关联客户");
				String produceType = JsonUtil.getJsontoJsontoString(str, "data", "loanProduceId");
				// Products "2", "3" and "16" build their rows from two parallel lists, so the
				// number of pledge rows can vary; every other product uses the fixed resource
				// label array.
				if ("2".equals(produceType) || "3".equals(produceType) || "16".equals(produceType)) {
					String pledgeName = JsonUtil.getJsontoJsontoString(str, "data", "pledgeCompanyName");
					// 这样，每个数据都有一个标题，还有个数据内容，
					List<String> names = new ArrayList<String>();
					// names and values are paired by index in the loop below, so each add to one
					// list needs a matching add to the other.
					List<String> values = new ArrayList<String>();

					names.add("申请金额");
					names.add("质押金额");
					names.add("借款期限");
					names.add("借款月利率");
					names.add("产品名称");
					names.add("所在公司");

					values.add(BaseTool.getSaveTwo(JsonUtil.getJsontoJsontoString(str, "data", "applyMoney")));
					values.add(JsonUtil.getJsontoJsontoString(str, "data", "pledgeAmount"));
					values.add(JsonUtil.getJsontoJsontoString(str, "data", "loanDeadline"));
					values.add(loanType);
					values.add(JsonUtil.getJsontoJsontoString(str, "data", "loanProduce"));
					values.add(JsonUtil.getJsontoJsontoString(str, "data", "payCompanyName"));
					if (!TextUtils.isEmpty(pledgeName)) {
						// For example "A,B" adds two rows with the same label and values A and B;
						// an empty or missing name adds no rows.
						String[] pledgeNames = pledgeName.split(",");
						for (int i = 0; i < pledgeNames.length; i++) {
							names.add("质押公司");
							values.add(pledgeNames[i]);
						}
					}

					names.add("借款人姓名");
					names.add("员工编号");
					names.add("还款方式");
					names.add("还款日");
					values.add(JsonUtil.getJsontoJsontoString(str, "data", "loanName"));
					values.add(JsonUtil.getJsontoJsontoString(str, "data", "loginName"));
					values.add(JsonUtil.getJsontoJsontoString(str, "data", "repaymentType"));
					// The day is passed through MyTools.isNumtoInt and shown one higher, so a
					// value parsed as 14 is displayed as 15.
					values.add((MyTools.isNumtoInt(JsonUtil.getJsontoJsontoString(str, "data", "repaymentDay")) + 1) + "");

					for (int i = 0; i < names.size(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", names.get(i));
						map.put("value", values.get(i));
						data.add(map);
					}
				} else {
					// Labels come from the loan_detial_name array and are paired by position with
					// the 13 values below.
					String[] title = getResources().getStringArray(R.array.loan_detial_name);
					// The order here has to match the resource label order, because the loop pairs
					// them by index.
					String[] title_value = {

							// 申请金额
							BaseTool.getSaveTwo(JsonUtil.getJsontoJsontoString(str, "data", "applyMoney")),
							// 质押金额
							JsonUtil.getJsontoJsontoString2(str, "data", "pledgeAmount"),
							// 借款期限
							JsonUtil.getJsontoJsontoString(str, "data", "loanDeadline"),
							// 借款月利率
							loanType,
							// 产品名称
							JsonUtil.getJsontoJsontoString(str, "data", "loanProduce"),
							// 借款用途
							loanPurpose,
							// 出质公司
							JsonUtil.getJsontoJsontoString(str, "data", "pledgeCompanyName"),
							// 所在公司
							JsonUtil.getJsontoJsontoString(str, "data", "payCompanyName"),

							// 借款人姓名
							JsonUtil.getJsontoJsontoString(str, "data", "loanName"),
							// 借款人经理姓名
							JsonUtil.getJsontoJsontoString(str, "data", "operatorName"),
							// 经理电话
							JsonUtil.getJsontoJsontoString(str, "data", "operatorPhone"),
							// 还款方式
							JsonUtil.getJsontoJsontoString(str, "data", "repaymentType"),
							// 还款日
							JsonUtil.getJsontoJsontoString(str, "data", "repaymentDay")

					};
					// The loop is bounded by the label count, so the resource array must have no
					// more than 13 entries or indexing title_value throws.
					for (int i = 0; i < title.length; i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", title[i]);
						map.put("value", title_value[i]);
						data.add(map);
					}

				}

				// One notify after all rows are added redraws the list once for the whole reply.
				adapter.notifyDataSetChanged();
			} else {
				// On this path the rows were already cleared but no notify is sent.
				MyTools.toMSG(this, "暂无数据");
			}

		}
		// After a successful approve, both action links are hidden, the approved label is shown,
		// and the history detail is reloaded; on failure the server's "msg" is shown in a dialog.
		if (statusCode == 2) {
			if (JsonUtil.getJsontoString(str, "state").equals("success")) {
				loan_refuse_txt.setVisibility(View.GONE);
				loan_aggreed_txt.setVisibility(View.VISIBLE);
				loan_aggree_txt.setVisibility(View.GONE);
				sendComHttp();
			} else {
				MyDialog.KnowDialog(this, JsonUtil.getJsontoString(str, "msg"));
			}

		}
		// A successful reject shows the refused label and reloads the history detail; a failure
		// shows a fixed toast instead of the server message.
		if (statusCode == 1) {
			if (JsonUtil.getJsontoString(str, "state").equals("success")) {
				loan_refuse_txt.setVisibility(View.GONE);
				loan_refused_txt.setVisibility(View.VISIBLE);
				loan_aggree_txt.setVisibility(View.GONE);
				sendComHttp();
			} else {
				MyTools.toMSG(this, "审核失败");
			}
		}
	}

	/**
	 * Requests the pending task detail for the "taskId" extra with request code 0, while a network
	 * dialog is shown.
	 */
	private void sendHttp() {
		RequestParams params = new RequestParams();
		params.put("taskId", getIntent().getStringExtra("taskId"));
		MyHttp.sendHttp(MyDialog.NetDialog(LoanListActivity.this), LoanListActivity.this, 0, G.address
				+ G.taskDetail, params, this);
	}

	/**
	 * Same taskId and request code as sendHttp, but against the history endpoint, so the reply
	 * fills the rows the same way.
	 */
	private void sendComHttp() {
		RequestParams params = new RequestParams();
		params.put("taskId", getIntent().getStringExtra("taskId"));
		MyHttp.sendHttp(MyDialog.NetDialog(LoanListActivity.this), LoanListActivity.this, 0, G.address
				+ G.historyTaskDetail, params, this);
	}

	/**
	 * The comment parameter shadows the static field; requestCode (1 reject, 2 approve) selects
	 * the branch of onSuccess, and opter tells the server which action to take.
	 */
	private void sendReadHttp(int requestCode, String opter, String comment) {
		RequestParams params = new RequestParams();
		params.put("taskId", getIntent().getStringExtra("taskId"));
		params.put("comment", comment);
		params.put("opter", opter);
		MyHttp.sendHttp(MyDialog.NetDialog(LoanListActivity.this), LoanListActivity.this, requestCode, G.address
				+ G.completeTask, params, this);
	}

	private void setView() {
		if ("".equals("approve")) {
			loan_refuse_txt.setVisibility(View.GONE);
			loan_aggreed_txt.setVisibility(View.VISIBLE);
			loan_aggree_txt.setVisibility(View.GONE);
		}
		if ("".equals("reject")) {
			loan_refuse_txt.setVisibility(View.GONE);
			loan_refused_txt.setVisibility(View.VISIBLE);
			loan_aggree_txt.setVisibility(View.GONE);
			loan_title_four.setVisibility(View.GONE);
		}
	}

	private void setBackView(String str) {
		if (JsonUtil.getJsontoJsontoString(str, "data", "hasReject").endsWith("1")) {
			loan_title_four.setVisibility(View.VISIBLE);
			back_time.setText(JsonUtil.getJsontoJsontoString(str, "data", "rejectTime"));
			back_people.setText(JsonUtil.getJsontoJsontoString(str, "data", "rejectUsername"));
			back_reason.setText(JsonUtil.getJsontoJsontoString(str, "data", "rejectNote"));
		}
	}

}
