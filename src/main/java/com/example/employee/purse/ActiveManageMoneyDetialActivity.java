/*
 * Shows one investment product and walks the user through buying it. onCreate builds two pages in
 * a paging scroll view: an amount page with a live earnings estimate, and a detail page with
 * description and investor tabs. It then requests the product detail, and that reply stores the
 * rate and minimum and starts the investor-list request. Every network reply comes back to
 * onSuccess, which branches on the integer code that the send method passed. A purchase runs in
 * this order: payment options, then a dialog for the choice and password, then a password check,
 * then an invest request whose code depends on the option type, sometimes with an SMS-code step;
 * success closes the open activities and opens the result screen.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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

/**
 * Acts as click listener and HTTP callback for every request it sends, so onClick and onSuccess
 * carry all of its control flow.
 */
public class ActiveManageMoneyDetialActivity extends Activity implements
		View.OnClickListener, MyHttp.HttpResult {
	private DefinedScrollView scrollView;
	private LayoutInflater inflater;
	private LinearLayout mLinearLayout;
	private LinearLayout.LayoutParams param;
	private int pageCount = 0;
	private Button bn;
	TextView flag_one_rate,yuji,tobank,text_fuqing,text_rate,text_edu,
	text_style,text_back_style,text_back_day,text_bz,people_buy,des;
	EditText ed_money;
	TitleLayout self_title;
	LinearLayout ly,people;
	/**
	 * rateValue and minInvest stay null until the detail reply (code 1) sets them.
	 */
	String key_id,rateValue,minInvest,maxAmount_acp;
	/**
	 * data backs the investor list adapter, bank_list holds the payment options of the last code 3
	 * reply, and p_data holds protocol id and title pairs from the detail reply.
	 */
	List<Map<String, String>> data,bank_list,p_data;
	InverstorAdapter adapter;
	ListView llist;
	LinearLayout loan_ly_one,loan_ly_two;
	TextView loan_text_one,loan_text_two,pro;
	View loan_view_one,loan_view_two;
	MyApplication app;
	/**
	 * profitDate and endDate come from a successful code 4 reply; password and position are stored
	 * by the payment dialog for the code 33 and later invest replies.
	 */
	String profitDate,endDate,password;
	int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_detial);
		app = (MyApplication) getApplication();
		// Registers this screen with the application; the purchase-success paths later finish
		// app.getActivity().
		app.setActivity(this);
		// Must come before setListener and sendHttp, since they and the replies use the views it
		// assigns.
		findView();
		initTitle();
		setListener();
		sendHttp();
	}

	private void findView() {
		llist=(ListView) findViewById(R.id.llist);
		bank_list=new ArrayList<Map<String, String>>();
		self_title = (TitleLayout) findViewById(R.id.self_title);
		scrollView = (DefinedScrollView) findViewById(R.id.definedview);
		bn = (Button) findViewById(R.id.bn);
		data = new ArrayList<Map<String, String>>();
		p_data=new ArrayList<Map<String, String>>();
		adapter = new InverstorAdapter(this, data);
		llist.setAdapter(adapter);
		bn.setOnClickListener(this);
		// With UserBean.DimissionFlag "1" the listener set just above is removed, so taps on the
		// buy button never reach onClick and no purchase can start.
		if(UserBean.DimissionFlag.equals("1")){
			bn.setOnClickListener(null);
			bn.setBackgroundResource(R.color.app_center_one_bk);
		}
		// 给ScrollView准备两页
		pageCount = 2;
		// Page 0 is the amount layout and page 1 the detail layout; each is wrapped in its own
		// LinearLayout, added to scrollView in that order, and its InnerScrollView is given
		// scrollView as parent.
		for (int i = 0; i < pageCount; i++) {
			// 首先得到params
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			// 加载子视图
			inflater = getLayoutInflater();
			if(i==0){
				View view2 = inflater.inflate(R.layout.manage_flag_two_active, null);
				flag_one_rate=(TextView) view2.findViewById(R.id.flag_one_rate);
				ed_money = (EditText)view2.findViewById(R.id.ed_money);
				yuji = (TextView)view2.findViewById(R.id.yuji);
				tobank = (TextView)view2.findViewById(R.id.tobank);
				//直接设置父ScrollView
				InnerScrollView is = (InnerScrollView)view2.findViewById(R.id.innerScrollView);
				is.setParentScroll(scrollView);
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(view2, param);
				scrollView.addView(mLinearLayout);
				
				ed_money.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// rateValue stays null until the detail response (code 1) arrives, so
						// no estimate is shown before then. A lone "." is not a parseable
						// number either, so it is treated like an empty field.
						if(!ed_money.getText().toString().trim().equals("") && !ed_money.getText().toString().trim().equals(".") && rateValue!=null){
							// Example: amount 3000 with rateValue "8" gives m = 3000*8/36500 ≈
							// 0.6575 and m2 = 3000*0.35/36500 ≈ 0.0288, so tobank gets 0.6288;
							// both values pass through MyTools.getSaveTwo before "元" is appended.
							float m = Float.valueOf(ed_money.getText().toString().trim())*Float.valueOf(rateValue)/36500.0f;
							float m2 = Float.valueOf(ed_money.getText().toString().trim())*Float.valueOf("0.35")/36500.0f;
							yuji.setText(MyTools.getSaveTwo(m+"")+"元");
							tobank.setText(MyTools.getSaveTwo((m-m2)+"")+"元");
						}else{
							yuji.setText("");
							tobank.setText("");
						}
					}
				});
				
				// The hint is cleared while the field has focus and put back when focus leaves.
				ed_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							ed_money.setHint("");
						} else {
							ed_money.setHint("请输入金额");
						}
					}
				});
				MyTools.setPricePoint(ed_money);
			}else{
				View view = inflater.inflate(R.layout.manage_flag_one_active, null);
				loan_ly_one=(LinearLayout) view.findViewById(R.id.loan_ly_one);
				loan_ly_two=(LinearLayout) view.findViewById(R.id.loan_ly_two);
				loan_text_one=(TextView) view.findViewById(R.id.loan_text_one);
				loan_text_two=(TextView) view.findViewById(R.id.loan_text_two);
				loan_view_one=view.findViewById(R.id.loan_view_one);
				pro=(TextView) view.findViewById(R.id.pro);
				pro.setOnClickListener(this);
				loan_view_two=view.findViewById(R.id.loan_view_two);
				
				people=(LinearLayout) view.findViewById(R.id.people);
				des=(TextView) view.findViewById(R.id.des);
				text_fuqing=(TextView) view.findViewById(R.id.text_fuqing);
				text_rate=(TextView) view.findViewById(R.id.text_rate);
				text_edu=(TextView) view.findViewById(R.id.text_edu);
				text_style=(TextView) view.findViewById(R.id.text_style);
				text_back_style=(TextView) view.findViewById(R.id.text_back_style);
				text_back_day=(TextView) view.findViewById(R.id.text_back_day);
				text_bz=(TextView) view.findViewById(R.id.text_bz);
				people_buy=(TextView) view.findViewById(R.id.people_buy);
				ly=(LinearLayout) view.findViewById(R.id.ly);
				//直接设置父ScrollView
				InnerScrollView is = (InnerScrollView)view.findViewById(R.id.innerScrollView);
				is.setParentScroll(scrollView);
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(view, param);
				scrollView.addView(mLinearLayout);
			}
			
			
		}
		// Only a return to page 0 is handled: it resets the tabs to the description tab and hides
		// the investor list; reaching page 1 changes nothing here.
		scrollView.setPageListener(new DefinedScrollView.PageListener() {

			@Override
			public void page(int page) {
				if (page == 0) {
					setColor(0);
					llist.setVisibility(View.GONE);
				}
			}
		});
		
		String m = getIntent().getStringExtra("isEGBid");
		// With isEGBid "1" the amount is fixed at 3000 and the field cannot be edited. setText
		// still fires the TextWatcher, but rateValue may not be loaded yet at this point, so the
		// detail reply sets it again.
		if("1".equals(m)){
			ed_money.setText("3000");
			ed_money.setEnabled(false);
			ed_money.setFocusableInTouchMode(false);
			ed_money.setFocusable(true);
		}
	}
	
	/**
	 * The title comes from the "title" extra, which the detail reply also copies into text_fuqing;
	 * the left view gets this activity as listener, and onClick finishes the screen for its id.
	 */
	private void initTitle() {
		self_title.setTitleText(getIntent().getStringExtra("title"));
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
	}
	
	private void setListener() {
		// Both tabs react to any touch event, not only a tap, and return true to consume it; tab
		// one shows the description and hides the list, tab two does the reverse.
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
	 * Highlights tab i (0 is the description, any other value the investors) in red and the other
	 * in gray, swaps the indicator backgrounds and shows ly or people to match; llist is left
	 * alone, so callers set its visibility.
	 */
	private void setColor(int i) {
		if(i==0){
			loan_text_one.setTextColor(Color.rgb(225, 62, 63));
			loan_text_two.setTextColor(Color.rgb(153, 153, 153));
			loan_view_one.setBackgroundResource(R.color.app_login_bk);
			loan_view_two.setBackgroundResource(R.color.app_center_bk);
			ly.setVisibility(View.VISIBLE);
			people.setVisibility(View.GONE);
		}else{
			loan_text_two.setTextColor(Color.rgb(225, 62, 63));
			loan_text_one.setTextColor(Color.rgb(153, 153, 153));
			loan_view_two.setBackgroundResource(R.color.app_login_bk);
			loan_view_one.setBackgroundResource(R.color.app_center_bk);
			ly.setVisibility(View.GONE);
			people.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == self_title.getLeftId()) {
			finish();
		}
		if (id == bn.getId()) {
			// trim never returns null, so only the empty and lone "." checks have an effect here.
			// minInvest is null until the detail response (code 1) has been handled, and the tap
			// is ignored until then.
			if(ed_money.getText().toString().trim()==null || ed_money.getText().toString().trim().equals("") || ed_money.getText().toString().trim().equals(".")){
				MyTools.toMSG(this, "请输入金额");
			}else if(minInvest!=null){
				// Example: input "50" with minInvest "100" gives 50 < 100 and a toast; "100" or
				// more goes on to request the payment options.
				if(Float.valueOf(ed_money.getText().toString().trim())<Float.valueOf(minInvest)){
					MyTools.toMSG(this, "起投额度不能低于"+minInvest+"元");
				}else{
					sendBankHttp();
				}
			}
		}
		// The protocol link acts only after the detail reply has filled p_data.
		if (id == pro.getId()) {
			if(p_data.size()>0)
				sendProHttp();
		}
	}
	
	/**
	 * Requests the text of the last protocol in p_data, the same entry whose title the link shows;
	 * the reply is code 111.
	 */
	private void sendProHttp() {
		RequestParams params = new RequestParams();
		params.put("id",p_data.get(p_data.size()-1).get("id"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 111, G.address + G.getProtocol,
				params, this);
	}
	
	/**
	 * Starts the chain: the detail reply (code 1) calls sendInverstHttp itself, so the investor
	 * list is requested only after the detail has arrived.
	 */
	private void sendHttp() {
		RequestParams params = new RequestParams();
		params.put("id",getIntent().getStringExtra("id"));
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address + G.bidDetail,
				params, this);
	}
	
	/**
	 * Asks for the first 100 investment records of this product (start 0, limit 100); later rows
	 * are not loaded. The reply is code 2.
	 */
	private void sendInverstHttp() {
		RequestParams params = new RequestParams();
		params.put("id",getIntent().getStringExtra("id"));
		params.put("start","0");
		params.put("limit","100");
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 2, G.address + G.bidInvestList,
				params, this);
	}
	
	/**
	 * Sends the username and entered amount to fetch the payment options; the code 3 reply opens
	 * the choice dialog.
	 */
	private void sendBankHttp() {
		RequestParams params = new RequestParams();
		params.put("username",UserBean.username);
		params.put("amount",ed_money.getText().toString().trim());
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 3, G.address + G.cardList,
				params, this);
	}
	
	/**
	 * Checks the pay password before any invest request; the code 33 reply then reads password and
	 * position, which the dialog callback stores.
	 */
	private void sendPwCodeHttp(String code) {
		RequestParams params = new RequestParams();
		params.put("username",UserBean.username);
		params.put("payPassword",code);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 33, G.address + G.checkPassword,
				params, this);
	}
	
	/**
	 * Builds one invest request from the option at index p of bank_list. certCode and merchseq are
	 * always sent, as empty strings when absent, and card holder details are added only for type
	 * "2".
	 */
	private void sendBuyHttp(int p,List<Map<String, String>> bank_list, String code,String msg_code,String key) {
		RequestParams params = new RequestParams();
		if(TextUtils.isEmpty(msg_code)){
			params.put("certCode","");
		}else{
			params.put("certCode",msg_code);
		}
		if(TextUtils.isEmpty(key)){
			params.put("merchseq","");
		}else{
			params.put("merchseq",key);
		}
		params.put("username",UserBean.username);
		params.put("num",ed_money.getText().toString().trim());
		params.put("bidId",getIntent().getStringExtra("id"));
		params.put("buyType",bank_list.get(p).get("type"));
		params.put("payPassword",code);
		params.put("bankName",bank_list.get(p).get("bankcardbank"));
		if(bank_list.get(p).get("type").equals("2")){
			params.put("carCode",bank_list.get(p).get("bankcard"));
			params.put("phone",bank_list.get(p).get("tel"));
			params.put("cardUsername",bank_list.get(p).get("bankcardname"));
			params.put("IDCard",bank_list.get(p).get("usercard"));
		}
		// Option type picks the reply code: "3" goes to 44, "1" to 4, and any other type goes to
		// 11 while no SMS code is given, or to 4 once one is.
		if(bank_list.get(p).get("type").equals("3")){
			MyHttp.sendHttp(MyDialog.NetDialog(this), this, 44, G.address + G.invest,
					params, this);
		}else if(bank_list.get(p).get("type").equals("1")){
			MyHttp.sendHttp(MyDialog.NetDialog(this), this, 4, G.address + G.invest,
					params, this);
		}else{
			// 没有短信验证码时先请求验证码，有则直接提交
			if(TextUtils.isEmpty(msg_code)){
				MyHttp.sendHttp(MyDialog.NetDialog(this), this, 11, G.address + G.invest,
						params, this);
			}else{
				MyHttp.sendHttp(MyDialog.NetDialog(this), this, 4, G.address + G.invest,
						params, this);
			}
		}
	}

	@Override
	public void onSuccess(int code, String results) {
		LogUtil.d("详情"+results);
		// rateValue and minInvest, stored here, enable the live estimate and the buy-button check,
		// which both do nothing while these are null.
		if (code == 1) {
			key_id=JsonUtil.getJsontoString(results, "id");
			rateValue=JsonUtil.getJsontoString(results, "rateValue");
			flag_one_rate.setText(JsonUtil.getJsontoString(results, "rateValue")+"%");
			// The fixed amount of an isEGBid "1" screen was set before the rate came; setting it
			// again shows its estimate.
			if ("1".equals(getIntent().getStringExtra("isEGBid"))) {
				ed_money.setText(ed_money.getText());
			}
			minInvest=JsonUtil.getJsontoString(results, "minInvest");
			CharSequence charSequence = Html.fromHtml(JsonUtil.getJsontoString(results, "loanDescribe"));
			des.setText(charSequence);
			text_fuqing.setText(getIntent().getStringExtra("title"));
			text_rate.setText(JsonUtil.getJsontoString(results, "rateValue")+"%");
			text_edu.setText(MyTools.getSaveTwo(JsonUtil.getJsontoString(results, "minInvest"))+"元起");
			text_style.setText(JsonUtil.getJsontoString(results, "interestType"));
			text_back_style.setText(JsonUtil.getJsontoString(results, "repaymentType"));
			text_back_day.setText(JsonUtil.getJsontoString(results, "loanDeadlineDate"));
			text_bz.setText(JsonUtil.getJsontoString(results, "bzfs"));
			// Each protocol goes into p_data in reply order, and the link shows the last title;
			// with an empty array p_data stays empty and the link does nothing.
			JSONArray array = JsonUtil.getJsonArray(results, "protocol");
			if(array.length()>0){
				int l = array.length();
				for (int i = 0; i < l; i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("id", JsonUtil.getJsonArraytoString(array, i, "id"));
					map.put("title", JsonUtil.getJsonArraytoString(array, i, "title"));
					p_data.add(map);
				}
				pro.setText("《"+p_data.get(l-1).get("title")+"》");
			}
			// Chained here so the investor request always follows a handled detail reply.
			sendInverstHttp();
		}
		// Rows are appended to data, the list the adapter was built on, and notifyDataSetChanged
		// redraws it; the header counts come from peopleCount and count.
		if(code==2){
			LogUtil.d("列表"+results);
			JSONArray array = JsonUtil.getJsonArray(results, "dataList");
			int length = array.length();
			people_buy.setText("共"+JsonUtil.getJsontoString(results, "peopleCount")+
					"人参与"+JsonUtil.getJsontoString(results, "count")+"次理财交易");
			for (int i = 0; i < length; i++) {
				Map<String, String> map=new HashMap<String, String>();
				map.put("createTime", JsonUtil.getJsonArraytoString(array, i, "createTime"));
				map.put("unitshortname", JsonUtil.getJsonArraytoString(array, i, "unitshortname"));
				map.put("NAME", JsonUtil.getJsonArraytoString(array, i, "NAME"));
				map.put("investNum", JsonUtil.getJsonArraytoString(array, i, "investNum"));
				data.add(map);
			}
			adapter.notifyDataSetChanged();
		}
		// Only a state of exactly "SUCCESS" is handled; bank_list is cleared first so a second tap
		// rebuilds it instead of appending. Card fields come from each entry's nested "card"
		// object, and every entry starts with ischeck "0".
		if (code == 3) {
			if (JsonUtil.getJsontoString(results, "state").equals("SUCCESS")) {
				bank_list.clear();
				maxAmount_acp=JsonUtil.getJsontoString(results, "maxAmount_acp");
				JSONArray array = JsonUtil.getJsonArray(results, "data");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("title", JsonUtil.getJsonArraytoString(array, i, "title"));
					map.put("desc", JsonUtil.getJsonArraytoString(array, i, "desc"));
					map.put("type", JsonUtil.getJsonArraytoString(array, i, "type"));
					map.put("enable", JsonUtil.getJsonArraytoString(array, i, "enable"));
					map.put("ischeck", "0");
					map.put("id", JsonUtil.getJsonArraytoJsontoString(array, i, "card", "id"));
					map.put("flag", JsonUtil.getJsonArraytoJsontoString(array, i, "card", "flag"));
					map.put("username", JsonUtil.getJsonArraytoJsontoString(array, i, "card", "username"));
					map.put("bankcardtype", JsonUtil.getJsonArraytoJsontoString(array, i, "card", "bankcardtype"));
					map.put("bankcardbank", JsonUtil.getJsonArraytoJsontoString(array, i, "card", "bankcardbank"));
					map.put("bankcard", JsonUtil.getJsonArraytoJsontoString(array, i, "card", "bankcard"));
					map.put("usercard", JsonUtil.getJsonArraytoJsontoString(array, i, "card", "usercard"));
					map.put("tel", JsonUtil.getJsonArraytoJsontoString(array, i, "card", "tel"));
					map.put("bankcardname", JsonUtil.getJsonArraytoJsontoString(array, i, "card", "bankcardname"));
					map.put("maxAmount_abc", JsonUtil.getJsonArraytoString(array, i, "maxAmount_abc"));
					bank_list.add(map);
				}
				// The dialog reports the chosen index and typed password, which are kept in
				// position and password because the later reply branches, not this one, call
				// sendBuyHttp.
				MyDialog.BuyBankDialog(this, bank_list,ed_money.getText().toString().trim(),
						maxAmount_acp,getIntent().getStringExtra("isEGBid"), new MyDialog.PassWordComplete() {

							@Override
							public void sucess(int p, String code) {
								sendPwCodeHttp(code);
								password=code;
								position=p;
							}
						});
				
			}
		}
		// Only "success" leads on to the invest request, sent first without an SMS code or
		// merchseq.
		if(code==33){
			if(JsonUtil.getJsontoString(results, "state").equals("success")){
				sendBuyHttp(position,bank_list,password,null,null);
			}else{
				MyTools.toMSG(this, "密码错误");
			}
		}
		// On success this screen, the activity registered with app, and every activity in app's
		// list are finished before the result screen starts with this reply's dates and the amount
		// still in ed_money.
		if(code==4){
			LogUtil.d("支付信息"+results);
			if(JsonUtil.getJsontoString(results, "state").equals("success")){
				profitDate=JsonUtil.getJsontoString(results, "profitDate");
				endDate=JsonUtil.getJsontoString(results, "endDate");
				MyTools.toMSG(this, "支付成功");
				finish();
				app.getActivity().finish();
				List<Activity> list = app.getActivityList();
				for (int i = 0; i < list.size(); i++) {
					Activity activity = list.get(i);
					activity.finish();
				}
				Intent intent = new Intent(this, ResultDetialActivity.class);
				intent.putExtra("f", 1);
				intent.putExtra("profitDate", profitDate);
				intent.putExtra("endDate", endDate);
				intent.putExtra("id", getIntent().getStringExtra("id"));
				intent.putExtra("money", ed_money.getText().toString().trim());
				intent.putExtra("isEGBid", getIntent().getStringExtra("isEGBid"));
				startActivity(intent);
			}else{
				MyTools.toMSG(this, JsonUtil.getJsontoString(results, "msg"));
			}
		}
		// Any state but "fail" opens the code dialog for the chosen bank. Choice 0 resends with
		// the typed code and this reply's merchseq, which goes to code 4; any other choice resends
		// with nulls, which by sendBuyHttp's rules goes to code 11 again and reopens this dialog.
		if (code == 11) {
			if (JsonUtil.getJsontoString(results, "state").equals("fail")) {
				MyTools.toMSG(this, JsonUtil.getJsontoString(results, "msg"));
			} else {
				MyDialog.MsgCodeDialog(this,bank_list.get(position).get("bankcardbank"), new MyDialog.PassWordComplete() {

					@Override
					public void sucess(int pp, String code) {
						if(pp==0){
							sendBuyHttp(position,bank_list,password,code,JsonUtil.getJsontoString(results, "merchseq"));
						}else{
							sendBuyHttp(position,bank_list,password,null,null);
						}
					}
				});
			}
		}
		// The dialog shows the returned content under the title of the first entry in p_data.
		if(code==111){
			JSONArray array = JsonUtil.getJsonArray(results, "protocolList");
			MyDialog.showDialog_contract(this, p_data.get(0).get("title"), JsonUtil.getJsontoString(results, "content"));
		}
		// Only a failure is reported here; a state ending in "success" shows nothing.
		if (code == 44) {
			LogUtil.d("银联数据" + results);
			if (!JsonUtil.getJsontoString(results, "state").endsWith("success")) {
				MyTools.toMSG(this, "获取订单号失败");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 银联支付插件在data的"pay_result"字段返回支付状态，
		 * success:支付成功 fail:支付失败 cancel:取消支付
		 */
		if (null == data) {
			return;
		}
		String str = data.getExtras().getString("pay_result");
		LogUtil.d("银联支付返回值" + str);
		// Only success, fail and cancel, compared ignoring case, get a reaction; any other value
		// is only logged.
		if (str.equalsIgnoreCase("success")) {
			finish();
			app.getActivity().finish();
			List<Activity> list = app.getActivityList();
			for (int i = 0; i < list.size(); i++) {
				Activity activity = list.get(i);
				activity.finish();
			}
			// Same extras as the code 4 path, with profitDate and endDate taken from the fields an
			// earlier code 4 reply set, if any.
			Intent intent = new Intent(this, ResultDetialActivity.class);
			intent.putExtra("f", 1);
			intent.putExtra("profitDate", profitDate);
			intent.putExtra("id", getIntent().getStringExtra("id"));
			intent.putExtra("endDate", endDate);
			intent.putExtra("isEGBid", getIntent().getStringExtra("isEGBid"));
			intent.putExtra("money", ed_money.getText().toString().trim());
			startActivity(intent);
		} else if (str.equalsIgnoreCase("fail")) {
			MyTools.toMSG(ActiveManageMoneyDetialActivity.this, " 支付失败！ ");
		} else if (str.equalsIgnoreCase("cancel")) {
			MyTools.toMSG(ActiveManageMoneyDetialActivity.this, " 你已取消了本次订单的支付！ ");
		}
	}

	/**
	 * Failed requests get no handling here: no message is shown and no field changes.
	 */
	@Override
	public void onFailure(int code, String message) {
		
	}

}
