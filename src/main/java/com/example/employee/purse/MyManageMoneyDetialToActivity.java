/*
 * Shows the details of one investment record the user holds, on two swipeable pages, and offers
 * buttons to withdraw, buy again or read the protocol. onCreate builds both pages inside a
 * DefinedScrollView, sets up the title bar and then requests the record's details. The flag-1
 * response fills both pages from the "record" and "bid" objects and caches ids, terms and flags in
 * fields. It also decides each button's label and whether it gets a click listener. onClick
 * forwards those cached fields to other screens. The flag-3 request for protocol text can only be
 * sent after the detail response has filled p_data.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.flingpage.DefinedScrollView;
import com.example.employee.flingpage.InnerScrollView;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The activity is its own click listener and HTTP callback, so onClick and onSuccess share every
 * field below.
 */
public class MyManageMoneyDetialToActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult{
	 TextView flag_one_rate_txt;
	 TextView flag_one_rate;
	 TextView flag_one_leiji;
	 TextView  manage_state;
	 TextView  manage_name;//项目标题
	 TextView  yeae_rate;//年化利率
	 TextView  touzi_qixian;//投资期限
	 TextView  touzi_edu;//投资额度
	 TextView  buy_time;//购买时间
	 TextView  get_time;//到账日期
	 TextView  back_style;//还款方式
	 TextView  introduce;//项目介绍
	 RelativeLayout ry_start;
	 RelativeLayout ry_end;
	 RelativeLayout ry_huankuan;
	 RelativeLayout ry_qixian;
	 TextView back_day;
	 TextView text_back_day;
	 TextView text_back_style;
	 TextView text_style;
	 TextView text_edu;
	 TextView text_rate;
	 TextView text_fuqing;
	 TextView text_bz;
	 LinearLayout ly_qixian;
	 TextView pro;
	/**
	 * type, investSate and state come from the detail response and drive both the display branches
	 * and which screen a button opens; they stay null until that response arrives.
	 */
	String type;
	String investSate;
	String state;
	/**
	 * idd holds the bid id and iddd the investment record id, as read from "record" in onSuccess.
	 */
	String idd;
	String iddd;
	String rateValue;
	String loanDeadline;
	String deadlineUnit;
	String loanNum;
	String investNum;
	String endDate;
	/**
	 * Protocol entries from the response, each a map with "id" and "title"; only the first entry
	 * is used, for the link text and the protocol request.
	 */
	List<Map<String, String>> p_data;
	MyApplication app;
	private int pageCount=0;
	private DefinedScrollView scrollView;
	private LinearLayout mLinearLayout;
	private LayoutInflater inflater;
	private LinearLayout.LayoutParams param;
	TitleLayout self_title;
	private Button tqzc;
	private Button zcgm;
	/**
	 * Flags read from the response and forwarded unchanged to the repurchase screen.
	 */
	String bidBuy;
	private String isGreenHandBid;
	private String isActivityBid;
	String isFull;
	String ratio;
	String avaiMoney;
	String isEGBid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView must run before initTitle because it looks up self_title, and sendHttp runs
		// last so every view exists when the response is bound.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_manage_detial_to);
		app=(MyApplication)getApplication();
		app.addActivity(this);
		findView();
		initTitle();
		sendHttp();
	}
	
	private void findView() {
		// Created empty here, so the size check in onClick works before any response.
		p_data=new ArrayList<Map<String,String>>();
		self_title=(TitleLayout)findViewById(R.id.self_title);
		scrollView=(DefinedScrollView)findViewById(R.id.definedview);
	    tqzc=(Button)findViewById(R.id.tqzc);
	    zcgm=(Button)findViewById(R.id.zcgm);
		// Two pages: page 0 is the holding summary and page 1 the product description.
		pageCount=2;
		for (int i = 0; i < pageCount; i++) {
		    param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			inflater=getLayoutInflater();
			View view=null;
			// Page 0 is wrapped in its own LinearLayout and added to the paging scroller before
			// its children are bound.
			if (i==0) {
				view=inflater.inflate(R.layout.activity_my_manage_detial_to_one, null);
				mLinearLayout=new LinearLayout(this);
				mLinearLayout.addView(view, param);
				scrollView.addView(mLinearLayout);
			    flag_one_rate_txt=(TextView)view.findViewById(R.id.flag_one_rate_txt);
			    flag_one_rate=(TextView)view.findViewById(R.id.flag_one_rate);
			    flag_one_leiji=(TextView)view.findViewById(R.id.flag_one_leiji);
			    manage_state=(TextView)view.findViewById(R.id.manage_state);
			    manage_name=(TextView) view.findViewById(R.id.manage_name);
			    yeae_rate=(TextView) view.findViewById(R.id.yeae_rate);
			    touzi_qixian=(TextView) view.findViewById(R.id.touzi_qixian);
			    touzi_edu=(TextView) view.findViewById(R.id.touzi_edu);
			    buy_time=(TextView) view.findViewById(R.id.buy_time);
			    back_day=(TextView) view.findViewById(R.id.back_day);
			    get_time =(TextView) view.findViewById(R.id.get_time);
			    back_style=(TextView) view.findViewById(R.id.back_style);
			    ry_start= (RelativeLayout)view.findViewById(R.id.ry_start);
			    ry_end=(RelativeLayout)view.findViewById(R.id.ry_end);
			    ry_huankuan= (RelativeLayout)view.findViewById(R.id.ry_huankuan);
			    ly_qixian=(LinearLayout)view.findViewById(R.id.ly_qixian);
				// Gives the inner scroller a reference to the outer paging scroller.
				InnerScrollView iscrollView=(InnerScrollView)view.findViewById(R.id.innerScrollView);
				iscrollView.setParentScroll(scrollView);
			}else{
				view=inflater.inflate(R.layout.activity_my_manage_detial_to_two, null);
				text_fuqing=(TextView)view.findViewById(R.id.text_fuqing);
				text_rate=(TextView)view.findViewById(R.id.text_rate);
				text_edu=(TextView)view.findViewById(R.id.text_edu);
				text_style=(TextView)view.findViewById(R.id.text_style);
				text_back_style=(TextView)view.findViewById(R.id.text_back_style);
				text_back_day=(TextView)view.findViewById(R.id.text_back_day);
				text_bz=(TextView)view.findViewById(R.id.text_bz);
				introduce=(TextView)view.findViewById(R.id.introduce);
				pro= (TextView)view.findViewById(R.id.pro);
				// The protocol link is clickable at once, but onClick only sends a request when
				// p_data has entries.
				pro.setOnClickListener(this);
				ry_qixian=(RelativeLayout)view.findViewById(R.id.ry_qixian);
				InnerScrollView iscrollView=(InnerScrollView)view.findViewById(R.id.innerScrollView);
				iscrollView.setParentScroll(scrollView);
				mLinearLayout=new LinearLayout(this);
				mLinearLayout.addView(view, param);
				scrollView.addView(mLinearLayout);
				
			}
		}
		scrollView.setPageListener(new DefinedScrollView.PageListener() {
			@Override
			public void page(int page) {
			}
		});	
	}

	private void initTitle() {
		// The incoming "title" extra is shown here and forwarded to every screen this activity
		// opens.
		self_title.setTitleText(getIntent().getStringExtra("title"));
		self_title.setRightView(0, R.string.title_activity_trade_record, this);
		self_title.setLeftView(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==self_title.getLeftId()) {
			finish();
		}
		if (v.getId()==self_title.getRightId()) {
			// Opens the trade record list for this bid, using the bid id cached by onSuccess.
			Intent intent=new Intent(this,TradeRecordActivity.class);
			intent.putExtra("flag", 1);
			intent.putExtra("bidId", idd);
			startActivity(intent);
		}
		// tqzc only receives clicks if onSuccess attached this listener. A type "2" record, or any
		// investSate other than "1", opens ActiveorWithDrawActivity. investSate "1" on a
		// non-type-2 record opens AdvanceWithDrawActivity. For example, type "1" with investSate
		// "2" goes to ActiveorWithDrawActivity. All three branches pass the same extras, and
		// endDate comes from the incoming intent, not the field.
		if (v.getId()==tqzc.getId()) {
			if (type.equals("2")) {
				Intent intent=new Intent(this,ActiveorWithDrawActivity.class);
				intent.putExtra("id", iddd);
				intent.putExtra("investSate", investSate);
				intent.putExtra("type", type);
				intent.putExtra("title", getIntent().getStringExtra("title"));
				intent.putExtra("rateValue",rateValue);
				intent.putExtra("loanDeadline",loanDeadline);
				intent.putExtra("deadlineUnit",deadlineUnit);
				intent.putExtra("loanNum",loanNum);
				intent.putExtra("investNum",investNum);
				intent.putExtra("endDate",getIntent().getStringExtra("endDate"));
				startActivity(intent);
			}else{
				if (investSate.equals("1")) {
					Intent intent=new Intent(this,AdvanceWithDrawActivity.class);
					intent.putExtra("id", iddd);
					intent.putExtra("investSate", investSate);
					intent.putExtra("type", type);
					intent.putExtra("title", getIntent().getStringExtra("title"));
					intent.putExtra("rateValue",rateValue);
					intent.putExtra("loanDeadline",loanDeadline);
					intent.putExtra("deadlineUnit",deadlineUnit);
					intent.putExtra("loanNum",loanNum);
					intent.putExtra("investNum",investNum);
					intent.putExtra("endDate",getIntent().getStringExtra("endDate"));
					startActivity(intent);
				}else{
					Intent intent=new Intent(this,ActiveorWithDrawActivity.class);
					intent.putExtra("id", iddd);
					intent.putExtra("investSate", investSate);
					intent.putExtra("type", type);
					intent.putExtra("title", getIntent().getStringExtra("title"));
					intent.putExtra("rateValue",rateValue);
					intent.putExtra("loanDeadline",loanDeadline);
					intent.putExtra("deadlineUnit",deadlineUnit);
					intent.putExtra("loanNum",loanNum);
					intent.putExtra("investNum",investNum);
					intent.putExtra("endDate",getIntent().getStringExtra("endDate"));
					startActivity(intent);
				}
				
			}
			
		}
		if (v.getId()==zcgm.getId()) {
			// Type "1" opens the full purchase screen with the cached flags. sport_dig is added
			// only when isGreenHandBid is "false": 1 if isActivityBid is "true", otherwise 2. Any
			// other type opens the other detail screen with just id and title.
			if (type.equals("1")) {
				Intent intent=new Intent(this,ManageMoneyDetialActivity.class);
				intent.putExtra("id",idd);
				intent.putExtra("result","0");
				intent.putExtra("title", getIntent().getStringExtra("title"));
				intent.putExtra("isGreenHandBid",isGreenHandBid);
				intent.putExtra("isActivityBid",isActivityBid);
				intent.putExtra("isFull",isFull);
				intent.putExtra("ratio",ratio);
				intent.putExtra("isEGBid",isEGBid);
				if (isGreenHandBid.equals("false")) {
					if (isActivityBid.equals("true")) {
						intent.putExtra("sport_dig",1);
					}else{
						intent.putExtra("sport_dig",2);
					}
				}
				startActivity(intent);
			}else {
				Intent intent=new Intent(this,ActiveManageMoneyDetialActivity.class);
				intent.putExtra("id",idd);
				intent.putExtra("title", getIntent().getStringExtra("title"));
				startActivity(intent);
			}
		}
		if (v.getId()==pro.getId()) {
			// Before the detail response p_data is empty, so the click does nothing.
			if (p_data.size()>0) {
				sendProHttp();
			}
		}
	}

	private void sendHttp() {
		// Detail request with the incoming "id"; the result arrives as flag 1 and is handled in
		// onSuccess's else branch.
		RequestParams params = new RequestParams();
		params.put("id", getIntent().getStringExtra("id"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1,G.address + G.investdetial, params, this);
	}
	private void sendProHttp() {
		// Protocol request of type "3" for the first protocol entry; its result arrives as flag 3.
		RequestParams params = new RequestParams();
		params.put("type", "3");
		params.put("id", p_data.get(0).get("id"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 3,G.address + G.getProtocol, params, this);
	}

	@Override
	public void onSuccess(int flag, String json) {
		LogUtil.d("详情" + json);
		// Shows the first protocol's title with the response's "content" in a contract dialog.
		if (flag==3) {
			JsonUtil.getJsonArray(json, "protocolList");
			MyDialog.showDialog_contract(this,p_data.get(0).get("title"),JsonUtil.getJsontoString(json, "content"));
		}else{
			// A response whose state is not "SUCCESS" leaves every view and field unchanged.
			if (!"SUCCESS".equals(JsonUtil.getJsontoString(json, "state"))) {
			}else {
				//可否购买标志
				bidBuy=JsonUtil.getJsontoString(json,"bidBuy");
				//投资状态
				investSate=JsonUtil.getJsontoString(json,"investSate");
				LogUtil.d("投资状态"+investSate+"---"+bidBuy);
				//是否活动标
				isActivityBid= JsonUtil.getJsontoJsontoString(json,"bid","isActivityBid");
				//是否新手标
				isGreenHandBid= JsonUtil.getJsontoJsontoString(json,"bid","isGreenHandBid");
				//是否满标
				isFull=JsonUtil.getJsontoString(json,"isFull");
				//已购比例
				ratio=getString(JsonUtil.getJsontoString(json,"ratio"));
				//标可投金额
				avaiMoney=JsonUtil.getJsontoJsontoString(json,"bid","avaiMoney");
				isEGBid=JsonUtil.getJsontoString(json,"isEGBid");
				type= JsonUtil.getJsontoJsontoString(json,"record","type");
				//标的id
				idd=JsonUtil.getJsontoJsontoString(json,"record","bidId");
				//投资记录id
				iddd=JsonUtil.getJsontoJsontoString(json,"record","id");
				state = JsonUtil.getJsontoJsontoString(json, "record", "state");
				//年利率
				rateValue= JsonUtil.getJsontoJsontoString(json,"record","rateValue");
				//借款期限
				loanDeadline= JsonUtil.getJsontoJsontoString(json,"record","loanDeadline");
				deadlineUnit= JsonUtil.getJsontoJsontoString(json,"record","deadlineUnit");
				loanNum= JsonUtil.getJsontoJsontoString(json,"record","loanNum");
				//项目结束时间
				endDate=  JsonUtil.getJsontoJsontoString(json,"record","endDate");
				// The headline amount is the response's totalProfit for either product type.
				flag_one_rate.setText(JsonUtil.getJsontoString(json, "totalProfit"));
				// Type "2" records hide the term, start, end and repayment rows and relabel the
				// headline as accumulated income.
				if (type.equals("2")) {
					manage_state.setText("活期");
					ry_qixian.setVisibility(View.GONE);
					ry_start.setVisibility(View.GONE);
					ry_end.setVisibility(View.GONE);
					ry_huankuan.setVisibility(View.GONE);
					ly_qixian.setVisibility(View.GONE);
					flag_one_rate_txt.setText("累计收益(元)");
					flag_one_leiji.setText("昨日收益(元) "+JsonUtil.getJsontoString(json, "yesterdayProfit"));
					
				}else{
					flag_one_leiji.setText("昨日预期收益(元) "+JsonUtil.getJsontoString(json, "yesterdayProfit"));
					// The incoming endDate extra is read as whole days remaining: below 1 shows
					// the expired label, while "5" shows a five-days-left label.
					if (MyTools.isNumtoInt(getIntent().getStringExtra("endDate"))<1) {
						manage_state.setText("已到期");
					}else{
						manage_state.setText("剩"+getIntent().getStringExtra("endDate")+"天到期");
					}
				}
				// When the caller passes h = 1 the record is historical, and state replaces the
				// label set above: "2" and "3" have their own labels, and any other value gets the
				// third.
				if (getIntent().getIntExtra("h", 0)==1) {
					manage_state.setBackgroundResource(R.drawable.my_manage_history_text_type);
					if (state.equals("2")) {
						manage_state.setText("到期已还款");						
					}else if (state.equals("3")) {
						manage_state.setText("未到期取出");
					}else{
						manage_state.setText("到期取现");
					}
				}
				manage_name.setText(JsonUtil.getJsontoJsontoString(json,"record","title"));
				yeae_rate.setText(JsonUtil.getJsontoJsontoString(json,"record","rateValue")+"%");
				// Unit "月" gets "个" inserted, so "3" becomes "3个月"; any other unit is appended
				// directly.
				if (deadlineUnit.equals("月")) {					
					touzi_qixian.setText(JsonUtil.getJsontoJsontoString(json,"record","loanDeadline")+"个"+deadlineUnit);
				}else{
					touzi_qixian.setText(JsonUtil.getJsontoJsontoString(json,"record","loanDeadline")+deadlineUnit);
				}
				touzi_edu.setText(JsonUtil.getJsontoJsontoString(json,"record","investNum"));
				// Cached so the withdrawal screens receive the invested amount.
				investNum=JsonUtil.getJsontoJsontoString(json,"record","investNum");
                buy_time.setText(JsonUtil.getJsontoJsontoString(json,"record","createTime"));
                back_day.setText(JsonUtil.getJsontoJsontoString(json,"record","profitTime"));
                // Builds a suffix giving an expected arrival at 2:00 on the day after the record's
                // endDate.
                Calendar current = new GregorianCalendar();
                SimpleDateFormat    sdf=new SimpleDateFormat("yyyy-MM-dd");
				String zhi = "";
				try {
					//字符串转成日期
					current.setTime(sdf.parse(JsonUtil.getJsontoJsontoString(json,"record","endDate")));
					//预计到账日为结束日的次日
					if (MyTools.getDayNum(current.get(Calendar.YEAR), current.get(Calendar.MONTH)+1)==current.get(Calendar.DAY_OF_MONTH)) {
						if (current.get(Calendar.MONTH)+1==12) {
							zhi="(预计"+(current.get(Calendar.YEAR)+1)+"-01-01 2:00到账)";
						}else{
							zhi="(预计"+current.get(Calendar.YEAR)+"-"+(current.get(Calendar.MONTH)+2)+"-01 2:00到账)";
						}
					}else {
						// Otherwise only the day is incremented and nothing is zero-padded, so
						// month 3 day 9 gives "-3-10".
						int day=current.get(Calendar.DAY_OF_MONTH)+1;
						int month=current.get(Calendar.MONTH)+1;
						zhi="(预计"+current.get(Calendar.YEAR)+"-"+month+"-"+day+" 2:00到账)";
					}
				} catch (ParseException e) {
					e.printStackTrace();
					zhi="";
				}
				get_time.setText(JsonUtil.getJsontoJsontoString(json,"record","endDate")+zhi);
				back_style.setText(JsonUtil.getJsontoJsontoString(json,"record","repaymentType")); 
				// The loan description is rendered as HTML rather than plain text.
				introduce.setText(Html.fromHtml(JsonUtil.getJsontoJsontoString(json,"bid","loanDescribe")));
				text_fuqing.setText( getIntent().getStringExtra("title"));
				text_rate.setText(JsonUtil.getJsontoJsontoString(json,"record","rateValue")+"%");
				// minInvest is formatted by MyTools.getSaveTwo before the minimum-amount suffix is
				// added.
				text_edu.setText(MyTools.getSaveTwo(JsonUtil.getJsontoJsontoString(json,"bid","minInvest"))+"元起");
				text_style.setText(JsonUtil.getJsontoJsontoString(json,"record","interestType"));
				text_back_style.setText(JsonUtil.getJsontoJsontoString(json,"record","repaymentType"));
				text_bz.setText(JsonUtil.getJsontoJsontoString(json,"record","bzfs"));
			//不可购买
			if (bidBuy.equals("0")) {
				zcgm.setText("不可购买");
				zcgm.setBackgroundResource(R.color.app_center_one_bk);
				zcgm.setOnClickListener(null);
			}else {
				zcgm.setText("再次购买");
				zcgm.setOnClickListener(this);
			}
			//不可购买
			if (isFull.equals("1")&&ratio.equals("100%")) {
				zcgm.setText("不可购买");
				zcgm.setBackgroundResource(R.color.app_center_one_bk);
				zcgm.setOnClickListener(null);
			}
			// investSate "1" offers early transfer, which is disabled when the bid is full. "2"
			// offers an enabled transfer, and "3", "4" and "5" show disabled status labels. Any
			// other value gets no listener from this method.
			if (investSate.equals("1")) {
				tqzc.setText("提前转出");
				if (isFull.equals("1")) {
					tqzc.setOnClickListener(null);
					tqzc.setBackgroundResource(R.color.app_center_one_bk);
				}else{
					tqzc.setOnClickListener(this);
				}
			}else if (investSate.equals("2")) {
				tqzc.setText("转出");
				tqzc.setOnClickListener(this);
			}else if (investSate.equals("3")) {
				tqzc.setText("已提前取出");
				tqzc.setBackgroundResource(R.color.app_center_one_bk);
				tqzc.setOnClickListener(null);
			}else if (investSate.equals("4")) {
				tqzc.setText("已返款");
				tqzc.setBackgroundResource(R.color.app_center_one_bk);
				tqzc.setOnClickListener(null);
			}else if (investSate.equals("5")) {
				tqzc.setText("到期取出");
				tqzc.setBackgroundResource(R.color.app_center_one_bk);
				tqzc.setOnClickListener(null);
			}
			// Type "2" only changes the label; the listener chosen above stays.
			if (type.equals("2")) {
				tqzc.setText("转出");
			}
			// A full bid whose top-level endDate reads as zero or less disables the transfer
			// button.
			if (isFull.equals("1")&&(MyTools.isNumtoInt(JsonUtil.getJsontoString(json, "endDate"))<0||MyTools.isNumtoInt(JsonUtil.getJsontoString(json, "endDate"))==0)) {
				tqzc.setText("转出");
				tqzc.setBackgroundResource(R.color.app_center_one_bk);
				tqzc.setOnClickListener(null);
			}
			// Checked last, so state "6" overrides every earlier transfer-button setting.
			if (state.equals("6")) {
				tqzc.setText("提现中");
				tqzc.setBackgroundResource(R.color.app_center_one_bk);
				tqzc.setOnClickListener(null);
			}

			// Each protocolList element adds one id/title map to p_data in response order.
			JSONArray j_arr=JsonUtil.getJsonArray(json, "protocolList");
			int len = j_arr.length();
			for (int j = 0; j < len; j++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", JsonUtil.getJsonArraytoString(j_arr, j, "id"));
				map.put("title", JsonUtil.getJsonArraytoString(j_arr, j, "title"));
				p_data.add(map);
			}	
			// Without protocols the link shows a default title chosen by type, but the click guard
			// keeps it from sending a request.
			if (j_arr.length()>0) {				
				pro.setText("《"+p_data.get(0).get("title") + "》");
			}else{
				if (type.equals("2")) {
					pro.setText("《活期理财产品投资协议》");	
				}else{
					pro.setText("《债权转让、回购协议》");	
				}				
			}
		}
	}
		
	}
	/**
	 * Returns "0%" for an empty or null string or the literal "null", and any other value
	 * unchanged; for example, "45%" stays "45%".
	 */
	private String getString(String s) {
		if (TextUtils.isEmpty(s)||s.equals("null")) {
			return "0%";
		}else {
			return s;
		}
	}

	@Override
	public void onFailure(int flag, String msg) {
		
	}
	
}
