/*
 * Shows the outcome of a purchase: the bought amount and the profit date come from the launching
 * intent, and the end date is either derived from today or taken from the "endDate" extra plus one
 * day. After the views are filled, a chain of requests runs through the single onSuccess callback,
 * keyed by request tag. Tag 10 stores "egTotelNum" in UserBean and then sends tag 0. A "msg" of
 * "1" or "2" in tag 0's reply triggers tag 1 or tag 2, and each of those opens its own dialog on
 * success.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ResultDetialActivity extends Activity implements
		View.OnClickListener, MyHttp.HttpResult {
	TitleLayout self_title;
	TextView loan_process_money;
	TextView money;
	TextView money_text;
	TextView bank_date;
	TextView end_time;
	/**
	 * Captured once when the activity is constructed; the fallback end date is computed from this
	 * moment.
	 */
	Calendar now = Calendar.getInstance();
	int sport_dig;
	TextView get_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_detail);
		findView();
		initTitle();
		sport_dig = getIntent().getIntExtra("sport_dig", 0);
		// Only tag 10 is sent here; sendFlagHttp, sendHBHttp and sendLCQHttp are reached only from
		// onSuccess.
		sendLCQChangeHttp();
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		loan_process_money = (TextView) findViewById(R.id.loan_process_money);
		money = (TextView) findViewById(R.id.money);
		money_text = (TextView) findViewById(R.id.money_text);
		bank_date = (TextView) findViewById(R.id.bank_date);
		end_time = (TextView) findViewById(R.id.end_time);
		// The headline amount and the label both format the same "money" extra with
		// MyTools.getSaveTwo and add the yuan sign.
		money.setText(MyTools.getSaveTwo(getIntent()
				.getStringExtra("money")) + "元");
		money_text.setText("购买金额"
				+ MyTools.getSaveTwo(getIntent().getStringExtra("money"))
				+ "元");
		bank_date.setText(getIntent().getStringExtra("profitDate"));
		// A missing extra and the literal text "null" both count as no end date, so the date is
		// built from today instead.
		if (getIntent().getStringExtra("endDate") == null
				|| getIntent().getStringExtra("endDate").equals("null")) {
			int y = now.get(Calendar.YEAR);
			int m = now.get(Calendar.MONTH) + 1;
			// d comes from MyTools.getDayNum for the current year and the zero-padded month; cd is
			// today's day of the month.
			int d = MyTools.getDayNum(y + "", MyTools.addToZero(m));
			int cd = now.get(Calendar.DAY_OF_MONTH);
			// on the last two days of the month, roll over to the 1st of the next month
			if (cd >= d - 1) {
				// m is the next month, 1-based; when today is in December this gives 13, which
				// wraps to January of y + 1.
				m = now.get(Calendar.MONTH) + 2;
				if (m > 12) {
					m = 1;
					y++;
				}
				cd = 1;
			} else
				cd = now.get(Calendar.DAY_OF_MONTH) + 2;
			// Pads month and day to two digits so the text reads as yyyy-MM-dd, the same shape as
			// the parsed branch.
			DecimalFormat df = new DecimalFormat("00");
			end_time.setText(y + "-" + df.format(m) + "-" + df.format(cd));
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date curDate = sdf.parse(getIntent().getStringExtra(
							"endDate"));
					Calendar calendar = new GregorianCalendar();  
					calendar.setTime(curDate);   //设置起时间  
					// Calendar.add carries over into the month and the year, so the last day of a
					// month becomes the first day of the next.
					calendar.add(Calendar.DAY_OF_MONTH, +1);//增加一天 
					String s = sdf.format(calendar.getTime());
				  	end_time.setText(s);
			} catch (ParseException e) {
				e.printStackTrace();
			} 
		}
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_result);
		self_title.setLeftView(8);
		self_title.setRightView(0, R.string.title_activity_wc, this);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		// Only the right title view is handled. It passes on the "f" extra (0 if absent) and
		// finishes, so this screen is not left behind the manage screen.
		if (v.getId() == self_title.getRightId()) {
			Intent i = new Intent(this, MyManageMoneyActivity.class);
			i.putExtra("f", getIntent().getIntExtra("f", 0));
			startActivity(i);
			finish();
		}
	}

	/**
	 * 发现完成订单信息
	 */
	private void sendFlagHttp() {
		RequestParams params = new RequestParams();
		// Reports the finished bid by the "id" extra; the reply's "msg" decides which reward
		// request follows.
		params.put("bidId", getIntent().getStringExtra("id"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address
				+ G.completeBid, params, this);
	}

	/**
	 * 领取红包
	 */
	private void sendHBHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address
				+ G.getRed, params, this);
	}

	/**
	 * 领取理财金
	 */
	private void sendLCQHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		// Sends the raw "money" extra, not the formatted amount, as investNum together with the
		// bid id.
		params.put("investNum", getIntent().getStringExtra("money"));
		params.put("bidId", getIntent().getStringExtra("id"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address
				+ G.completeNewYearEG, params, this);
	}

	/**
	 * 发现理财金被变化
	 */
	private void sendLCQChangeHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 10, G.address
				+ G.myAccountInfo, params, this);
	}

	@Override
	public void onSuccess(int i, String content) {
		// Each branch checks the tag first. Tags 0, 1 and 2 also require "flag" to equal
		// "success", while tag 10 proceeds on any reply.
		if (i == 0
				&& JsonUtil.getJsontoString(content, "flag")
						.equals("success")) {
			if (JsonUtil.getJsontoString(content, "msg").equals("1")) {
				sendHBHttp();
			}
			if (JsonUtil.getJsontoString(content, "msg").equals("2")) {
				sendLCQHttp();
			}
		}
		if (i == 1
				&& JsonUtil.getJsontoString(content, "flag")
						.equals("success")) {
			// The "num" value is converted by MyTools.isNumtoFloat for this dialog, while tag 2
			// passes the raw string.
			MyDialog.NewsYearHBDialog(
					ResultDetialActivity.this,
					MyTools.isNumtoFloat(JsonUtil.getJsontoString(
							content, "num")));
		}
		if (i == 2
				&& JsonUtil.getJsontoString(content, "flag")
						.equals("success")) {
			MyDialog.NewsYearMoneyialog(
					ResultDetialActivity.this,
					JsonUtil.getJsontoString(content, "num"));
		}
		if(i==10){
		    // Stored in the static UserBean field before sendFlagHttp runs.
		    UserBean.lcq_money = JsonUtil.getJsontoString(content, "egTotelNum");
			sendFlagHttp();
		}
	}

	/**
	 * Empty: a failed request shows nothing and sends no follow-up, so the chain stops at that
	 * step.
	 */
	@Override
	public void onFailure(int i, String content) {

	}

}
