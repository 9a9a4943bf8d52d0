/*
 * Shows one loan's repayment schedule. onCreate posts the token and the loan id from result, with
 * flag 0, to the repaymentList endpoint. onSuccess reads the header totals and turns the repaying
 * and complete arrays into string maps, giving each unpaid item a net amount and a status code
 * based on its due date. doSomethings fills moneyTv and interestTv and calls initData, which
 * appends a section of clickable rows to ly_add for each list; every row opens
 * RepaymentMonthBillActivity with its own Bundle. The buttons, the detail area and the title's
 * right action open other repayment screens, passing on the loan id and money.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DisplayUtil;
import com.sytalix.finance.tools.DoubleTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RepaymentBillDetialActivity extends BaseActivity implements
		View.OnClickListener, HttpTool.HttpResult {

	String interest;
	/**
	 * Set from the reply and compared with "tq" in onClick.
	 */
	String status;
	/**
	 * Holds the loan total from the reply. onClick passes it to every screen it opens, so it is
	 * null if a click comes before the list has loaded.
	 */
	String money;
	String lenght = "";

	TextView moneyTv;
	TextView interestTv;

	Button bn_time;
	Button bn_advance;
	LinearLayout ly_add;
	RelativeLayout ry_detial;

	/**
	 * Unpaid rows built in onSuccess, with the keys userLoanId, id, time, repayDate, overdue,
	 * money and status.
	 */
	List<Map<String, String>> listRepaying = new ArrayList<Map<String, String>>();
	/**
	 * Completed rows built in onSuccess, with only the keys userLoanId, id, time and money.
	 */
	List<Map<String, String>> listComplete = new ArrayList<Map<String, String>>();
	/**
	 * Set in onSuccess when the last repaying item is the final period and passes the getNumHuors
	 * check. It is never reset in this class, and initData uses it to choose is_time for every
	 * unpaid row.
	 */
	boolean IS_REPOAY = false;
	/**
	 * initData overwrites this with the id of each status "0" row, so the last such row in the
	 * list wins.
	 */
	String loanId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_repayment_bill_detial);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		ly_add = (LinearLayout) findViewById(R.id.ly_add);
		ry_detial = (RelativeLayout) findViewById(R.id.ry_detial);
		bn_time = (Button) findViewById(R.id.bn_time);
		bn_advance = (Button) findViewById(R.id.bn_advance);
		moneyTv = (TextView) findViewById(R.id.moneyTv);
		interestTv = (TextView) findViewById(R.id.interestTv);

		titleView.setTitle(R.string.activity_repyment_bill);
		titleView.setRight(R.string.activity_repayment_record, this);
		bn_time.setOnClickListener(this);
		bn_advance.setOnClickListener(this);
		ry_detial.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// One Bundle carries the loan id from result and money to whichever target matches. Each
		// branch below may add its own extra keys.
		Bundle b = new Bundle();
		b.putString("userLoanId", result.getString("id"));
		b.putString("money", money);
		if (id == titleView.getRightId()) {
			setIntent(RepaymentRecordActivity.class, b);
		}
		if (id == bn_time.getId()) {
			b.putString("type", "PART");
			setIntent(RepaymentPartActivity.class, b);
		}
		if (id == bn_advance.getId()) {
			if ("tq".equals(status)) {
				b.putString("type", "ABVANCE");
			}
			b.putString("type", "ABVANCE");
			setIntent(RepaymentCorpusPartActivity.class, b);
		}
		if (id == ry_detial.getId()) {
			// EmApplyResultActivity also receives the loan id under key id and repayment set to
			// true.
			b.putString("id", result.getString("id"));
			b.putBoolean("repayment", true);
			setIntent(EmApplyResultActivity.class, b);
		}
	}

	/**
	 * Builds both sections in ly_add, each with a grey spacer, a white header and then one
	 * inflated row per map. Every row's Bundle combines the item's ids, its month and amount (je)
	 * with time, type, money and loanMoney from result. It also adds num, which is the size of the
	 * completed list in both sections.
	 */
	private void initData(List<Map<String, String>> listRepaying,
			List<Map<String, String>> listResult) {
		View view_fixed = new View(this);
		view_fixed.setBackgroundColor(Color.rgb(238, 238, 238));
		ly_add.addView(view_fixed);
		// The layout params are read after addView because a view gets LinearLayout params only
		// once it has been added to the LinearLayout; before that getLayoutParams returns null.
		LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) view_fixed
				.getLayoutParams();
		linear.weight = LinearLayout.LayoutParams.FILL_PARENT;
		linear.height = DisplayUtil.dip2px(this, 10);
		view_fixed.setLayoutParams(linear);

		TextView header_tv = new TextView(this);
		header_tv.setText("未还利息");
		header_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		header_tv.setTextColor(Color.rgb(51, 51, 51));
		header_tv.setPadding(DisplayUtil.dip2px(this, 10), 0, 0, 0);
		ly_add.addView(header_tv);
		LinearLayout.LayoutParams linear2 = (LinearLayout.LayoutParams) header_tv
				.getLayoutParams();
		linear2.weight = LinearLayout.LayoutParams.FILL_PARENT;
		linear2.height = DisplayUtil.dip2px(this, 50);
		header_tv.setBackgroundColor(Color.rgb(255, 255, 255));
		header_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		header_tv.setLayoutParams(linear2);

		for (int i = 0; i < listRepaying.size(); i++) {
			// Each row gets a new Bundle, and its click listener captures that Bundle, so each row
			// opens its own data.
			Bundle b = new Bundle();
			b.putString("userLoanId", listRepaying.get(i).get("userLoanId"));
			b.putString("id", listRepaying.get(i).get("id"));
			b.putString("month", listRepaying.get(i).get("time"));
			b.putString("time", result.getString("time"));
			b.putString("type", result.getString("type"));
			b.putString("money", result.getString("money"));
			b.putString("num", listResult.size() + "");
			b.putString("je", listRepaying.get(i).get("money"));
			b.putString("loanMoney", result.getString("loanMoney"));

			View v = LayoutInflater.from(this).inflate(
					R.layout.finance_repayment_bill_detial_content, null);
			ly_add.addView(v);
			((TextView) v.findViewById(R.id.time)).setText(listRepaying.get(i)
					.get("time"));
			((TextView) v.findViewById(R.id.money)).setText(listRepaying.get(i)
					.get("money") + "元");
			ImageView img_overdue = (ImageView) v
					.findViewById(R.id.img_overdue);
			// Any non-empty overdue value, even "0", makes the marker visible; otherwise the
			// marker keeps its inflated default.
			if(!"".equals(listRepaying.get(i).get("overdue"))){
				img_overdue.setVisibility(View.VISIBLE);
			}
			// The status codes come from onSuccess: "-1" means getDateSpace is above 30, and "0"
			// means it is strictly between 0 and 30. Only "0" rows are drawn with red time and
			// amount.
			if ("-1".equals(listRepaying.get(i).get("status"))) {
				((TextView) v.findViewById(R.id.status)).setText("");
				b.putString("is_time", "0");
			} else if ("0".equals(listRepaying.get(i).get("status"))) {
				((TextView) v.findViewById(R.id.status)).setText("");
				((TextView) v.findViewById(R.id.time))
						.setTextColor(Color.rgb(255, 0, 0));
				((TextView) v.findViewById(R.id.money))
						.setTextColor(Color.rgb(255, 0, 0));
				b.putString("is_time", "0");
				loanId = listRepaying.get(i).get("id");
			} else if (i == (listRepaying.size() - 1)) {
				b.putString("is_time", "1");
			} else {
				b.putString("is_time", "-1");
			}
			// IS_REPOAY then decides is_time for the row: "1" when the final-period check in
			// onSuccess passed, and "-1" otherwise.
			if (IS_REPOAY) {
				b.putString("is_time", "1");
			} else {
				b.putString("is_time", "-1");
			}
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setIntent(RepaymentMonthBillActivity.class, b);
				}
			});
		}
		// The second section uses the same spacer-and-header layout as the first, then lists the
		// completed payments.
		View view_fixed_2 = new View(this);
		view_fixed_2.setBackgroundColor(Color.rgb(238, 238, 238));
		ly_add.addView(view_fixed_2);
		LinearLayout.LayoutParams linear3 = (LinearLayout.LayoutParams) view_fixed_2
				.getLayoutParams();
		linear3.weight = LinearLayout.LayoutParams.FILL_PARENT;
		linear3.height = DisplayUtil.dip2px(this, 10);
		view_fixed_2.setLayoutParams(linear3);

		TextView header_tv2 = new TextView(this);
		header_tv2.setText("已结清");
		header_tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		header_tv2.setTextColor(Color.rgb(51, 51, 51));
		header_tv2.setPadding(DisplayUtil.dip2px(this, 10), 0, 0, 0);
		ly_add.addView(header_tv2);
		LinearLayout.LayoutParams linear4 = (LinearLayout.LayoutParams) header_tv
				.getLayoutParams();
		linear4.weight = LinearLayout.LayoutParams.FILL_PARENT;
		linear4.height = DisplayUtil.dip2px(this, 50);
		header_tv2.setBackgroundColor(Color.rgb(255, 255, 255));
		header_tv2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		header_tv2.setLayoutParams(linear4);
		// Every completed row gets is_time "0", an empty status and a grey amount.
		for (int i = 0; i < listResult.size(); i++) {
			Bundle b = new Bundle();
			b.putString("userLoanId", listResult.get(i).get("userLoanId"));
			b.putString("id", listResult.get(i).get("id"));
			b.putString("is_time", "0");
			b.putString("month", listResult.get(i).get("time"));
			b.putString("time", result.getString("time"));
			b.putString("type", result.getString("type"));
			b.putString("money", result.getString("money"));
			b.putString("je", listResult.get(i).get("money"));
			b.putString("num", listResult.size() + "");
			b.putString("loanMoney", result.getString("loanMoney"));

			View v = LayoutInflater.from(this).inflate(
					R.layout.finance_repayment_bill_detial_content, null);
			ly_add.addView(v);
			((TextView) v.findViewById(R.id.time)).setText(listResult.get(i)
					.get("time"));
			((TextView) v.findViewById(R.id.money)).setText(listResult.get(i)
					.get("money") + "元");
			((TextView) v.findViewById(R.id.money))
					.setTextColor(Color.rgb(149, 149, 149));
			((TextView) v.findViewById(R.id.status)).setText("");
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setIntent(RepaymentMonthBillActivity.class, b);
				}
			});
		}

	}

	/**
	 * 获取还款列表
	 */
	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		// Sends the loan id from result, which is the same value onClick passes on as userLoanId.
		fb.add("id", result.getString("id"));
		fb.add("flag", "0");
		HttpTool.sendHttp(this, 0, "获取中", G.address
				+ G.repaymentList, fb, this);
	}

	@Override
	public void onSuccess(int teg, String re) {
		// All header fields are read from the top level of the reply, while the rows come from the
		// repaying and complete arrays.
		status = GsonTool.getValue(re, "status");
		money = GsonTool.getValue(re, "money");
		interest = GsonTool.getValue(re, "interest");
		lenght = GsonTool.getValue(re, "length");
		JSONArray array_listRepaying = GsonTool.getArray(re, "repaying");
		JSONArray array_listResult = GsonTool.getArray(re, "complete");

		/** 未还还款 状态 */
		for (int i = 0; i < array_listRepaying.length(); i++) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("userLoanId",
					GsonTool.getValue(array_listRepaying, i, "userLoanId"));
			m.put("id", GsonTool.getValue(array_listRepaying, i, "id"));
			m.put("time",
					GsonTool.getValue(array_listRepaying, i, "repayDate"));
			m.put("repayDate",
					GsonTool.getValue(array_listRepaying, i, "repayDate"));
			m.put("overdue",
					GsonTool.getValue(array_listRepaying, i, "overdue"));
			// The net amount is curPeriodAll minus corpus. For example, 1050.00 - 1000.00 gives
			// 50.00, which formatDouble stores as the row's money.
			Double l = DoubleTool.sub(DoubleTool.isNumtoDouble(GsonTool
					.getValue(array_listRepaying, i, "curPeriodAll")),
					DoubleTool.isNumtoDouble(GsonTool.getValue(
							array_listRepaying, i, "corpus")));
			m.put("money", DoubleTool.formatDouble(l, 2, true));
			// getDateSpace above 30 gives "-1", and a value strictly between 0 and 30 gives "0".
			// Anything else gets "1", including exactly 30, exactly 0 or a negative value. For
			// example, 45 gives "-1", 12 gives "0", and both 30 and -3 give "1".
			if (BaseTool.getDateSpace(GsonTool.getValue(array_listRepaying, i,
					"repayDate")) > 30) {
				/** 尚未到还款时间*/
				m.put("status", "-1");
			} else if (BaseTool.getDateSpace(GsonTool.getValue(
					array_listRepaying, i, "repayDate")) > 0
					&& BaseTool.getDateSpace(GsonTool.getValue(
							array_listRepaying, i, "repayDate")) < 30) {
				/** 必须还 */
				m.put("status", "0");
			} else {
				/** 可以还，可以不还 */
				m.put("status", "1");
			}
			listRepaying.add(m);
			// Only the last array item is checked, and only when its period string equals its
			// maxPeriod string.
			if (i == (array_listRepaying.length() - 1)
					&& GsonTool.getValue(array_listRepaying, i, "period")
							.equals(GsonTool.getValue(array_listRepaying, i,
									"maxPeriod"))) {//最后一期且还款日已过去一天
				// The due date is given the time 00:00:00, and getNumHuors of that must come out
				// below -24 * 60, which is -1440, for IS_REPOAY to be set.
				if (BaseTool.getNumHuors(GsonTool.getValue(array_listRepaying,
						i, "repayDate") + " 00:00:00") < -24 * 60) {
					IS_REPOAY = true;
				}
			}
		}

		/** 还款成功状态 */
		for (int i = 0; i < array_listResult.length(); i++) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("userLoanId",
					GsonTool.getValue(array_listResult, i, "userLoanId"));
			m.put("id", GsonTool.getValue(array_listResult, i, "id"));
			m.put("time", GsonTool.getValue(array_listResult, i, "repayDate"));
			// Completed rows take their amount from actualMoney through getSaveTwo, not from the
			// curPeriodAll minus corpus used for unpaid rows.
			m.put("money",
					BaseTool.getSaveTwo(GsonTool.getValue(array_listResult, i,
							"actualMoney")));
			listComplete.add(m);
		}
		// The views are changed only in doSomethings, after both lists are complete.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			moneyTv.setText(BaseTool.getSaveTwo(money));
			interestTv.setText(BaseTool.getSaveTwo(interest));
			// initData only appends to ly_add and never clears it, so the screen relies on this
			// message arriving once.
			initData(listRepaying, listComplete);
		}
	}
}
