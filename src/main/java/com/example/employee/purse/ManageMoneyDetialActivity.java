/*
 * Shows the details of one investment bid on two vertically flung pages and lets the user move on
 * to investing in it. onCreate builds both pages inside a DefinedScrollView, decides from intent
 * extras and UserBean flags whether the invest button bn is clickable, then requests the bid
 * detail. Responses come back through onSuccess keyed by request id: the detail response (1) fills
 * both pages and stores the values later forwarded to ManageMoneyDetialNxetActivity, then triggers
 * the investor list request (2). Tapping the protocol label asks for that protocol's text (11),
 * which is shown in a dialog.
 */
package com.example.employee.purse;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.adapter.InverstorAdapter;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.UserBean;
import com.example.employee.flingpage.DefinedScrollView;
import com.example.employee.flingpage.InnerScrollView;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.progress.MyView;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ManageMoneyDetialActivity extends Activity implements View.OnClickListener,MyHttp.HttpResult
{
	


	private Button bn;
	TitleLayout self_title;
	ListView llist;
	/**
	 * data backs the InverstorAdapter shown in llist, and p_data holds id/title pairs of the bid's
	 * protocols; both are created in findView and are only ever appended to.
	 */
	List<Map<String, String>> data,p_data;
	InverstorAdapter adapter;
	
	private LinearLayout.LayoutParams param;
	private LinearLayout mLinearLayout;
	private LayoutInflater inflater;
	private int pageCount = 0;
	TextView flag_one_rate,manage_text_day,manage_text_people,manage_text_qted,date,style,getday;
	
	
	
	//第二页
	
	LinearLayout loan_ly_one,loan_ly_two,people,ly;
	TextView loan_text_one,loan_text_two,des,pro;
	View loan_view_one,loan_view_two;
	TextView text_fuqing,text_rate,text_edu,people_num,text_style,text_back_style,text_back_day,text_bz;
	
	/**
	 * These are filled from the bid detail response and forwarded as extras when bn is clicked;
	 * before that response arrives they are still null.
	 */
	String key_id,minInvest,deadlineUnit,loanDeadline,maxInvest,rateValue,startTime,availeMoney;
	
	InnerScrollView innerScrollView_list;
	
	//拖动页 _ 最外层
	private DefinedScrollView scrollView;
	
	MyApplication app;
	
	//新手标
	LinearLayout ly_new,ly_active;
	TextView new_txt;
	
	//活动标
	TextView active_txt,active_time;
	TextView flag_one_process;
	//可投金额
	RelativeLayout ry_kt;
	TextView kt_txt;
	MyView v_p;
	ImageView bom_im;
	
	//投资额度
	RelativeLayout tzed_ry;
	TextView tzed_txt;
	
	/**
	 * Copied from the "isFull" intent extra; "1" shows the available-amount and quota rows and
	 * animates the ratio in v_p.
	 */
	String isFull;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_detial);
		app=(MyApplication)getApplication();
		app.setActivity(this);
		app.addActivity(this);
		// findView must run first: initTitle and setListener use the views it looks up, and
		// loan_ly_one and loan_ly_two exist only once page 1 has been inflated.
		findView();
		initTitle();
		setListener();
		// Sent last, so the detail response always finds every view it writes to already in place.
		sendHttp();
		

	}

	private void findView()
	{
		llist=(ListView)findViewById(R.id.llist);
		self_title=(TitleLayout)findViewById(R.id.self_title);
		scrollView = (DefinedScrollView) findViewById(R.id.definedview);
		bn=(Button)findViewById(R.id.bn);
		data=new ArrayList<Map<String,String>>();
		p_data=new ArrayList<Map<String, String>>();
		adapter=new InverstorAdapter(this, data);
		llist.setAdapter(adapter);
		
		LogUtil.d("是否可投资"+UserBean.hadBuyGreenHandBid);
		
		
		if (getIntent().getStringExtra("result").equals("1"))
		{
			bn.setOnClickListener(null);
			bn.setBackgroundResource(R.color.app_center_one_bk);
		}
		else {
			bn.setOnClickListener(this);
		}
		// This check replaces the listener set just above, so bn stays clickable only when
		// "result" is "-11", "0" or "-1" and neither of the two checks below turns it off; for
		// example, "1" and "2" both end up disabled and greyed.
		if (getIntent().getStringExtra("result").equals("-11")||getIntent().getStringExtra("result").equals("0")||getIntent().getStringExtra("result").equals("-1")) {
			bn.setOnClickListener(this);
		}
		else {
			bn.setOnClickListener(null);
			bn.setBackgroundResource(R.color.app_center_one_bk);
		}
		
		//新手标
		if (getIntent().getStringExtra("isGreenHandBid").equals("true")&&UserBean.hadBuyGreenHandBid.equals("true")) {
			bn.setOnClickListener(null);
			bn.setBackgroundResource(R.color.app_center_one_bk);
		}
		// When UserBean.DimissionFlag is "1", the button is disabled regardless of every earlier
		// check.
		if (UserBean.DimissionFlag.equals("1")) {
			bn.setOnClickListener(null);
			bn.setBackgroundResource(R.color.app_center_one_bk);
		}
		
		// Page 0 is the bid summary and page 1 is the detail page with two tabs; each page is
		// wrapped in its own LinearLayout before being added to scrollView.
		pageCount=2;
		for (int i = 0; i < pageCount; i++)
		{
			param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			inflater = getLayoutInflater();
			if (i == 0)
			{
				View root_one = inflater.inflate(R.layout.manage_flag_two, null);
				
				flag_one_rate=(TextView)root_one.findViewById(R.id.flag_one_rate);
				manage_text_day=(TextView)root_one.findViewById(R.id.manage_text_day);
				manage_text_people=(TextView)root_one.findViewById(R.id.manage_text_people);
				manage_text_qted=(TextView)root_one.findViewById(R.id.manage_text_qted);
				date=(TextView)root_one.findViewById(R.id.date);
				style=(TextView)root_one.findViewById(R.id.style);
				getday=(TextView)root_one.findViewById(R.id.getday);
				
				ly_active=(LinearLayout)root_one.findViewById(R.id.ly_active);
				ly_new=(LinearLayout)root_one.findViewById(R.id.ly_new);
				active_txt=(TextView)root_one.findViewById(R.id.active_txt);
				active_time=(TextView)root_one.findViewById(R.id.active_time);
				new_txt=(TextView)root_one.findViewById(R.id.new_txt);
				v_p=(MyView)root_one.findViewById(R.id.v_p);
				flag_one_process=(TextView)root_one.findViewById(R.id.flag_one_process);
				bom_im=(ImageView)root_one.findViewById(R.id.bom_im);
				ry_kt=(RelativeLayout)root_one.findViewById(R.id.ry_kt);
				kt_txt=(TextView)root_one.findViewById(R.id.kt_txt);
				tzed_ry=(RelativeLayout)root_one.findViewById(R.id.tzed_ry);
				tzed_txt=(TextView)root_one.findViewById(R.id.tzed_txt);
				
				//新手标
				if (getIntent().getStringExtra("isGreenHandBid").equals("true")) {
					ly_new.setVisibility(View.VISIBLE);
				}
				if (getIntent().getStringExtra("isActivityBid").equals("true")) {
					ly_active.setVisibility(View.VISIBLE);
				}
				
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(root_one, param);
				scrollView.addView(mLinearLayout);
				
			}
			else {
				// Page 1 holds the description tab (ly) and the investor tab (innerScrollView_list
				// and people), and setColor switches between them.
				View r = inflater.inflate(R.layout.manage_flag_one, null);
				
				loan_ly_one=(LinearLayout)r.findViewById(R.id.loan_ly_one);
				loan_ly_two=(LinearLayout)r.findViewById(R.id.loan_ly_two);
				
				loan_text_one=(TextView)r.findViewById(R.id.loan_text_one);
				
				pro=(TextView)r.findViewById(R.id.pro);
				pro.setOnClickListener(this);
				
				loan_text_two=(TextView)r.findViewById(R.id.loan_text_two);
				
				loan_view_one=r.findViewById(R.id.loan_view_one);
				loan_view_two=r.findViewById(R.id.loan_view_two);
				
				people=(LinearLayout)r.findViewById(R.id.people);
				des=(TextView)r.findViewById(R.id.des);
				text_fuqing=(TextView)r.findViewById(R.id.text_fuqing);
				text_rate=(TextView)r.findViewById(R.id.text_rate);
				text_edu=(TextView)r.findViewById(R.id.text_edu);
				people_num=(TextView)r.findViewById(R.id.people_num);
				text_style=(TextView)r.findViewById(R.id.text_style);
				text_back_style=(TextView)r.findViewById(R.id.text_back_style);
				text_back_day=(TextView)r.findViewById(R.id.text_back_day);
				text_bz=(TextView)r.findViewById(R.id.text_bz);
				ly=(LinearLayout)r.findViewById(R.id.ly);
				
				innerScrollView_list=(InnerScrollView)r.findViewById(R.id.innerScrollView_list);
				InnerScrollView innerScrollView = (InnerScrollView) r.findViewById(R.id.innerScrollView);
				innerScrollView.setParentScroll(scrollView);
				
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(r, param);
				scrollView.addView(mLinearLayout);
				
			}
		}
		
		// Flinging back to page 0 resets page 1 to its first tab and hides llist, so page 1 always
		// reopens on the description.
		scrollView.setPageListener(new DefinedScrollView.PageListener() {

			@Override
			public void page(int page)
			{
				if (page == 0)
				{
					setColor(0);
					llist.setVisibility(View.GONE);
				}
			}
		});
		
		isFull=getIntent().getStringExtra("isFull");
		
		//判断是否满额
		
		if (isFull.equals("1")) {
			ry_kt.setVisibility(View.VISIBLE);
			tzed_ry.setVisibility(View.VISIBLE);
		}
		else {
			flag_one_process.setVisibility(View.GONE);
			bom_im.setVisibility(View.VISIBLE);
			v_p.setVisibility(View.GONE);
		}
		
	}

	private void initTitle()
	{
		// The same "title" extra is reused for text_fuqing and passed on when bn is clicked.
		self_title.setTitleText(getIntent().getStringExtra("title"));
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
	}
	
	private void setListener()
	{
		// These touch listeners act as tab buttons. Returning true consumes the event, and the
		// switch happens on every touch event, not only on a tap.
		loan_ly_one.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setColor(0);
				llist.setVisibility(View.GONE);
				return true;
			}
		});
		loan_ly_two.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setColor(1);
				llist.setVisibility(View.VISIBLE);
				return true;
			}
		});
	}
	
	
	/**
	 * p 0 selects the first tab and any other value selects the second: the chosen label turns red
	 * (225,62,63), the other turns grey (153,153,153), and the matching content panes are shown or
	 * hidden.
	 */
	private void setColor(int p)
	{
		if (p==0) {
			loan_text_one.setTextColor(Color.rgb(225, 62, 63));
			loan_text_two.setTextColor(Color.rgb(153, 153, 153));
			loan_view_one.setBackgroundResource(R.color.app_login_bk);
			loan_view_two.setBackgroundResource(R.color.app_center_bk);
			ly.setVisibility(View.VISIBLE);
			innerScrollView_list.setVisibility(View.GONE);
			people.setVisibility(View.GONE);
		}
		else {
			loan_text_two.setTextColor(Color.rgb(225, 62, 63));
			loan_text_one.setTextColor(Color.rgb(153, 153, 153));
			loan_view_two.setBackgroundResource(R.color.app_login_bk);
			loan_view_one.setBackgroundResource(R.color.app_center_bk);
			innerScrollView_list.setVisibility(View.VISIBLE);
			ly.setVisibility(View.GONE);
			people.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// The checks are independent ifs rather than else-ifs; each view id matches at most one of
		// them.
		if (id == self_title.getLeftId())
		{
			finish();
		}
		if (id==bn.getId()) {
			Intent intent =new Intent(ManageMoneyDetialActivity.this, ManageMoneyDetialNxetActivity.class);
			// Rate and term are read back from the displayed text, so they carry their suffixes,
			// for example "8.5%" and "3个月", whereas "rateValue" carries the bare number.
			intent.putExtra("rate", flag_one_rate.getText().toString().trim());
			intent.putExtra("day", manage_text_day.getText().toString().trim());
			intent.putExtra("num", minInvest);
			intent.putExtra("title", getIntent().getStringExtra("title"));
			intent.putExtra("id", key_id);
			intent.putExtra("loanDeadline", loanDeadline);
			intent.putExtra("deadlineUnit", deadlineUnit);
			intent.putExtra("maxInvest", maxInvest);
			intent.putExtra("isGreenHandBid", getIntent().getStringExtra("isGreenHandBid"));
			// pro_title is the first protocol's title, while the pro label and sendProHttp use the
			// last one; with a single protocol, both are the same entry.
			if (p_data.size()>0) {
				intent.putExtra("pro_title", p_data.get(0).get("title"));
			}
			intent.putExtra("startTime", startTime);
			intent.putExtra("rateValue", rateValue);
			intent.putExtra("isFull", isFull);
			intent.putExtra("availeMoney", availeMoney);
			// sport_dig is forwarded as an int, defaulting to 0 when the extra is absent.
			intent.putExtra("sport_dig", getIntent().getIntExtra("sport_dig",0));
			
			intent.putExtra("isEGBid", getIntent().getStringExtra("isEGBid"));
			
			startActivity(intent);
		}
		if (id==pro.getId()) {
			if (p_data.size()>0) {
				sendProHttp();
			}
		}
	}
	
	
	/**
	 * Asks for the text of the last protocol in p_data under request id 11; onClick calls this
	 * only when p_data is not empty, so the index is valid.
	 */
	private void sendProHttp()
	{
		RequestParams params = new RequestParams();
		params.put("id", p_data.get(p_data.size()-1).get("id"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 11, G.address + G.getProtocol,
				params, this);
		
	}
	
	/**
	 * Request id 1 fetches the bid detail for the intent's "id"; its success handler chains the
	 * investor list request.
	 */
	private void sendHttp()
	{
		RequestParams params = new RequestParams();
		params.put("id", getIntent().getStringExtra("id"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address + G.bidDetail,
				params, this);
		
		LogUtil.d("路径"+G.address + G.bidDetail);
	}
	
	/**
	 * Request id 2 asks for investors from offset 0 with a limit of 100; no further pages are
	 * requested, so llist shows at most what this single response returns.
	 */
	private void sendInverstHttp()
	{
		RequestParams params = new RequestParams();
		params.put("id", getIntent().getStringExtra("id"));
		params.put("start", "0");
		params.put("limit", "100");
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address + G.bidInvestList,
				params, this);
	}

	/**
	 * idName is the request id passed to MyHttp.sendHttp (1 for detail, 2 for the investor list,
	 * 11 for protocol text), and each branch handles one response type.
	 */
	@Override
	public void onSuccess(int idName, String json) 
	{
		LogUtil.d("详情"+json);
		if (idName==1) 
		{
			
			key_id=JsonUtil.getJsontoString(json, "id");
			
			flag_one_rate.setText(JsonUtil.getJsontoString(json, "rateValue")+"%");
			rateValue=JsonUtil.getJsontoString(json, "rateValue");
			deadlineUnit=JsonUtil.getJsontoString(json, "deadlineUnit");
			loanDeadline=JsonUtil.getJsontoString(json, "loanDeadline");
			// For the 月 unit, 个 is inserted, so loanDeadline "3" shows "3个月"; other units are
			// appended directly, for example "30" plus the unit.
			if (deadlineUnit.equals("月")) {
				manage_text_day.setText(loanDeadline+"个"+deadlineUnit);
			}
			else {
				manage_text_day.setText(loanDeadline+deadlineUnit);
			}
			
			availeMoney=JsonUtil.getJsontoString(json, "availablenum"); 
			
			if (isFull.equals("1"))
			{
				// A full bid ("100%") is not animated; v_p gets a grey end colour and the ratio
				// text as it stands.
				if (JsonUtil.getJsontoString(json, "ratio").equals("100%")) {
					v_p.setEndColor(Color.rgb(204, 204, 204));
					v_p.setText(JsonUtil.getJsontoString(json, "ratio"));
				}
				else {
					// animate the progress view up to the ratio without its trailing "%"
					ObjectAnimator.ofInt(v_p, "l",new int []{0,Integer.parseInt(JsonUtil.getJsontoString(json, "ratio").substring(0,JsonUtil.getJsontoString(json, "ratio").length()-1))}).setDuration(1000).start();
					// For "45%", the animator runs property "l" from 0 to 45 over 1000 ms. The
					// text is padded with one space, while a two-character ratio such as "5%" gets
					// two, which keeps short values aligned.
					if (JsonUtil.getJsontoString(json, "ratio").length()==2) {
						v_p.setText("  "+JsonUtil.getJsontoString(json, "ratio"));
					}
					else {
						v_p.setText(" "+JsonUtil.getJsontoString(json, "ratio"));
					}
				}
	
				// Both amounts are formatted by MyTools.getSaveTwo with 元 appended; they are shown
				// only for isFull "1", though availeMoney is stored either way.
				kt_txt.setText(MyTools.getSaveTwo(availeMoney)+"元");
				tzed_txt.setText(MyTools.getSaveTwo(JsonUtil.getJsontoString(json, "loanNum"))+"元");
			}
			
			
			manage_text_people.setText(JsonUtil.getJsontoString(json, "count"));
			manage_text_qted.setText(JsonUtil.getJsontoString(json, "minInvest")+"元");
			minInvest=JsonUtil.getJsontoString(json, "minInvest");
			// maxInvest is normalised through BigDecimal so the next screen gets a plain number,
			// for example "1.0E5" becomes "100000".
			maxInvest=new BigDecimal(JsonUtil.getJsontoString(json, "maxInvest")).toPlainString();
			date.setText(JsonUtil.getJsontoString(json, "startTime"));
			startTime=JsonUtil.getJsontoString(json, "startTime");
			style.setText(JsonUtil.getJsontoString(json, "repaymentType"));
			getday.setText("到期后一个工作日内进行处理");
			// loanDescribe is HTML markup, so Html.fromHtml renders it as styled text rather than
			// showing the tags.
			des.setText(Html.fromHtml(JsonUtil.getJsontoString(json, "loanDescribe")));
			text_fuqing.setText(getIntent().getStringExtra("title"));
			text_rate.setText(JsonUtil.getJsontoString(json, "rateValue")+"%");
			text_edu.setText(MyTools.getSaveTwo(JsonUtil.getJsontoString(json, "minInvest"))+"元起");
			text_style.setText(JsonUtil.getJsontoString(json, "interestType"));
			text_back_style.setText(JsonUtil.getJsontoString(json, "repaymentType"));
			text_back_day.setText("到期后一个工作日内进行处理");
			text_bz.setText(JsonUtil.getJsontoString(json, "bzfs"));
			
			//新手标
			if (getIntent().getStringExtra("isGreenHandBid").equals("true")) {
				new_txt.setText("[新手标]"+JsonUtil.getJsontoString(json, "shortDesc"));
			}
			//活动标
			if (getIntent().getStringExtra("isActivityBid").equals("true")) {
				active_txt.setText("[活动标]"+JsonUtil.getJsontoString(json, "shortDesc"));
				active_time.setText(JsonUtil.getJsontoString(json, "activityTime"));
			}
			
			// Protocols are appended to p_data in response order, and the label shows the last
			// title wrapped in 《》; for two protocols, that is the second one's title.
			JSONArray protocolArray=JsonUtil.getJsonArray(json, "protocol");
			int protocolCount=protocolArray.length();
			if (protocolCount>0)
			{
				for (int i = 0; i < protocolCount; i++)
				{
					Map<String, String> map=new HashMap<String,String>();
					map.put("id", JsonUtil.getJsonArraytoString(protocolArray,i,"id"));
					map.put("title", JsonUtil.getJsonArraytoString(protocolArray,i,"title"));
					p_data.add(map);
				}
				pro.setText("《"+p_data.get(protocolCount-1).get("title")+"》");
			}
			
			
			// Chained here, the investor list is requested only after the detail succeeds; it is
			// never sent in parallel with the detail request.
			sendInverstHttp();
			
		}
		
		if (idName==2) 
		{
			LogUtil.d("列表"+json);
			JSONArray investArray=JsonUtil.getJsonArray(json, "dataList");
			int investCount=investArray.length();
			// The summary combines two counts, for example peopleCount 12 and count 15 read as 12
			// people taking part in 15 transactions.
			people_num.setText("共"+JsonUtil.getJsontoString(json, "peopleCount")+"人参与"+JsonUtil.getJsontoString(json, "count")+"次理财交易");
			// Rows are appended rather than replacing earlier ones, and notifyDataSetChanged then
			// refreshes llist.
			for (int i = 0; i < investCount; i++) {
				Map<String, String> map=new HashMap<String,String>();
				map.put("createTime", JsonUtil.getJsonArraytoString(investArray,i,"createTime"));
				map.put("unitshortname", JsonUtil.getJsonArraytoString(investArray,i,"unitshortname"));
				map.put("NAME", JsonUtil.getJsonArraytoString(investArray,i,"NAME"));
				map.put("investNum", JsonUtil.getJsonArraytoString(investArray,i,"investNum"));
				data.add(map);
			}
			adapter.notifyDataSetChanged();
			
		}
		
		// The dialog is titled with the last protocol's title, matching the id sendProHttp sent,
		// and shows the returned "content".
		if (idName==11)
		{
			MyDialog.showDialog_contract(this,p_data.get(p_data.size()-1).get("title"), JsonUtil.getJsontoString(json, "content"));
		}
		
	}

	@Override
	public void onFailure(int idName, String strMsg)
	{
		
	}

}
