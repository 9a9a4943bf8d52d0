/*
 * Shows the details of one trade entry, using the id and operateType extras from the list screen.
 * The flag extra picks the request. With 0 it asks for the account bill detail under request id 0
 * and reads the accountSum object. Any other value asks for the bid trade detail under id 1 and
 * reads the record object. onSuccess fills the amount, style, order number, time and note views
 * from that reply.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.CenterLayout;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

public class TradeRecordDetialActivity extends Activity implements
		OnClickListener, MyHttp.HttpResult {
	TitleLayout self_title;
	CenterLayout trade_title;
	RelativeLayout ry_one, ry_two, ry_three, ry_four;
	RelativeLayout ry_five, ry_six, ry_seven;
	/**
	 * Filled in onSuccess; sum always starts with the operateType extra.
	 */
	TextView sum, style, order_num, time, bz_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_record_detial);
		findView();
		initTitle();
		// This is the flag the list passed, so the detail request matches the list the id came
		// from.
		if(getIntent().getIntExtra("flag", 0)==0){
			sendHttp();
		}else {
			sendRecordHttp();
		}
	}

	private void findView() {
		self_title = (TitleLayout) findViewById(R.id.self_title);
		trade_title = (CenterLayout) findViewById(R.id.trade_title);
		// Placeholder title, replaced by the entry's title once a bill detail arrives.
		trade_title.setView(R.drawable.user, R.string.center_text_one, this,true);
		ry_one = (RelativeLayout) findViewById(R.id.ry_one);
		ry_two = (RelativeLayout) findViewById(R.id.ry_two);
		ry_three = (RelativeLayout) findViewById(R.id.ry_three);
		ry_four = (RelativeLayout) findViewById(R.id.ry_four);
		ry_five = (RelativeLayout) findViewById(R.id.ry_five);
		ry_six = (RelativeLayout) findViewById(R.id.ry_six);
		ry_seven = (RelativeLayout) findViewById(R.id.ry_seven);
		sum = (TextView) findViewById(R.id.sum);
		style = (TextView) findViewById(R.id.style);
		order_num = (TextView) findViewById(R.id.order_num);
		time = (TextView) findViewById(R.id.time);
		bz_content = (TextView) findViewById(R.id.bz_content);
	}

	private void initTitle() {
		if(getIntent().getIntExtra("flag", 0)==0){
			self_title.setTitleText(R.string.title_activity_zd_detial);
		}else {
			self_title.setTitleText(R.string.title_activity_ta_detial);
		}
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			this.finish();
		}
	}

	private void sendHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		// The id comes from the tapped list row.
		params.put("id", getIntent().getStringExtra("id"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address
				+ G.accountOrderDetail, params, this);
	}

	private void sendRecordHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		params.put("id", getIntent().getStringExtra("id"));
		// Request id 1 routes the reply to the record branch of onSuccess.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address
				+ G.tradeDetail, params, this);
	}

	@Override
	public void onSuccess(int id, String content) {
		LogUtil.d("数据" + content);
		if (id == 0
				&& "success".equals(JsonUtil.getJsontoString(content, "msg"))) {
			// The amount is the operateType text from the list followed by operate_num formatted
			// with MyTools.getSaveTwo.
			sum.setText(getIntent().getStringExtra("operateType")
					+ MyTools.getSaveTwo(JsonUtil.getJsontoJsontoString(
							content, "accountSum", "operate_num")));
			bz_content.setText(JsonUtil.getJsontoJsontoString(content,
					"accountSum", "comment"));
			// setStyle turns the type code into a label; unknown codes show as empty text.
			style.setText(setStyle(JsonUtil.getJsontoJsontoString(content,
					"accountSum", "type")));
			order_num.setText(JsonUtil.getJsontoJsontoString(content,
					"accountSum", "orderNo"));
			time.setText(JsonUtil.getJsontoJsontoString(content, "accountSum",
					"date"));
			trade_title.setView(R.drawable.user, JsonUtil.getJsontoJsontoString(content,
					"accountSum", "title"),
					this, true);
			// A cost_type_id ending in 3, such as "3" or "13", hides the ry_three row.
			if (JsonUtil.getJsontoJsontoString(content, "accountSum",
					"cost_type_id").endsWith("3")) {
				ry_three.setVisibility(View.GONE);
			}
		}
		if(id==1&&"success".equals(JsonUtil.getJsontoString(content, "msg"))){
			// Every record field is stored in a member, but only title, comment, orderNo,
			// createtime and operateNum reach the views.
			state = JsonUtil.getJsontoJsontoString(content, "record", "state");
			type = JsonUtil.getJsontoJsontoString(content, "record", "type");
			comment = JsonUtil.getJsontoJsontoString(content, "record", "comment");
			username = JsonUtil.getJsontoJsontoString(content, "record", "username");
			title = JsonUtil.getJsontoJsontoString(content, "record", "title");
			orderNo =JsonUtil.getJsontoJsontoString(content, "record", "orderNo");
			bidId = JsonUtil.getJsontoJsontoString(content, "record", "bidId");
			businessId = JsonUtil.getJsontoJsontoString(content, "record", "businessId");
			operateNum = JsonUtil.getJsontoJsontoString(content, "record", "operateNum");
			outcome = JsonUtil.getJsontoJsontoString(content, "record", "outcome");
			income = JsonUtil.getJsontoJsontoString(content, "record", "income");
			createtime = JsonUtil.getJsontoJsontoString(content, "record", "createtime");
			// In bid mode the style view shows the record title rather than a setStyle label.
			style.setText(title);
			bz_content.setText(comment);
			order_num.setText(orderNo);
			time.setText(createtime);
			// Unlike the bill branch, operateNum is shown without getSaveTwo formatting.
			sum.setText(getIntent().getStringExtra("operateType")
					+ operateNum);
		}

	}
	String title;
	String state;
	String type;
	String username;
	String businessId;
	String bidId;
	String orderNo;
	String operateNum;
	String income;
	String outcome;
	String createtime;
	String comment;
	/**
	 * Maps type codes "1" to "6" to fixed labels; for example, "3" returns the bank-card
	 * withdrawal label, and any other code returns an empty string.
	 */
	private String setStyle(String s) {
		if (s.equals("1")) {
			return "余额购买投资理财";
		}
		if (s.equals("2")) {
			return "银行卡购买投资理财";
		}
		if (s.equals("3")) {
			return "提现到银行卡";
		}
		if (s.equals("4")) {
			return "返款到余额";
		}
		if (s.equals("5")) {
			return "收益";
		}
		if (s.equals("6")) {
			return "发工资";
		}
		return "";
	}

	@Override
	public void onFailure(int id, String content) {

	}

}
