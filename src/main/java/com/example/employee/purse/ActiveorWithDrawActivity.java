/*
 * Shows one investment holding and lets the user withdraw or cash it out, either to the in-app
 * wallet or to a salary card. onCreate reads the holding's details from the launching Intent and
 * shapes the screen by the "type" extra, then sends request 1; its reply fills the loss and profit
 * fields and chains request 3, which builds b_list with a wallet entry first and the returned
 * cards after it. Every network reply arrives in onSuccess, dispatched by request code (1, 2, 3,
 * 4, 11, 33). Choices made in MyDialog callbacks are kept in position, password and flagg, which
 * later requests and the request 4 handler read. A successful request 4 opens
 * WithdrawDetialActivity and finishes every activity registered with the application.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.UserBean;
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
 * 功能: 提现/变现界面
 */
public class ActiveorWithDrawActivity extends Activity implements View.OnClickListener,MyHttp.HttpResult {
	
	TitleLayout self_title;	//标题类
	
	TextView manage_title,	//模块名称
			 manage_state,	//状态
			 year_rate,		//年化收益率
			 text_date,		//期限
			 text_edu,		//剩余投资额
	         text_sunsi,	//损失本金
			 text_shouyi,	//累计收益
	         text_daoqi,        //到期收益
	         bank_to_account,
	         pro;		//查看协议
	RelativeLayout ry_l,	//到期收益更多内容区域
		           llsm_ly,	//累计收益说明区域
		           dqsy_ly;	//到期收益说明区域
	LinearLayout ly_qx,
                 ly_cb;
	ImageView im;
	EditText ed_money;
	
	CheckBox cb;
	
	Button bn;
	
	MyApplication app;

	/**
	 * Copied from the "type" extra; "2" unlocks the amount box and sends the typed amount, any
	 * other value locks the box and sends money from the server.
	 */
	String style;//提现类型，"2"时可输入提现金额
	
	/**
	 * Options for the payout dialogs: index 0 is the wallet entry added when request 3 replies,
	 * and cards follow, so a dialog index maps straight in (pay 0 is the wallet, pay 2 the second
	 * card); it stays empty until request 3 returns.
	 */
	List<Map<String,String>> b_list;
    /**
     * Rows for the profit-breakdown dialog; cleared before each request 2 so that repeated taps do
     * not stack rows.
     */
    List<Map<String,String>> data_dialog;
	/**
	 * Set when a payout request is sent and read by the request 4 handler to decide whether a bank
	 * label goes into the detail screen.
	 */
	int flagg;//提现方式标识：0钱包，1工资卡
	/**
	 * Holds totalNum from request 1 and stays empty until that reply arrives.
	 */
	String money="",//默认金额
			  verification,//短信验证码
			  password,//密码
              allProfit;    //所有收益
    /**
     * Index into b_list of the chosen payout; sendWithHttp, the SMS resend and the result screens
     * all read this same entry.
     */
    int position;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_or_advance_with_draw); 

		app = (MyApplication) getApplication();
		// Registered in the application's activity list so that a successful request 4 can finish
		// this screen along with the others.
		app.addActivity(this);
		
		style=getIntent().getStringExtra("type");
		findView();
		initTitle();
		// Type "2" hides the term, expiry-profit and agreement rows; the checkbox is pre-checked
		// because its row is hidden, so the agreement check in onClick passes.
		if(style.equals("2")){
			ly_qx.setVisibility(View.GONE);
			dqsy_ly.setVisibility(View.GONE);
			ly_cb.setVisibility(View.GONE);
			cb.setChecked(true);
			manage_state.setText("活期");
			ry_l.setVisibility(View.GONE);
			ed_money.setHint("最多变现"+getIntent().getStringExtra("investNum")+"元");
		}else{
			// In other types the amount is fixed and comes from the server's totalNum, which is
			// shown as the hint.
			ed_money.setEnabled(false);//设置提现金额无法输入
		}
        // Starts the chain: request 1, then request 3 once it succeeds.
        sendHttp();
	}
	
	/**
	 * 功能: 查找控件ID
	 */
	private void findView(){
		
		// Created before any request is sent so that the size checks in onClick work before the
		// card list arrives.
		b_list=new ArrayList<Map<String,String>>();
		self_title=(TitleLayout) findViewById(R.id.self_title);
		llsm_ly=(RelativeLayout) findViewById(R.id.llsm_ly);//累计收益说明
		dqsy_ly=(RelativeLayout) findViewById(R.id.dqsy_ly);//到期收益说明
		ry_l=(RelativeLayout) findViewById(R.id.ry_l);
		ly_qx=(LinearLayout) findViewById(R.id.ly_qx);
		ly_cb=(LinearLayout) findViewById(R.id.ly_cb);
		
		im=(ImageView) findViewById(R.id.im);//更多
		cb=(CheckBox) findViewById(R.id.cb);//多选框
		
		bn=(Button) findViewById(R.id.bn);//提现按钮
		bn.setOnClickListener(this);
		
		pro=(TextView) findViewById(R.id.pro);//查看协议
		
		manage_title=(TextView) findViewById(R.id.manage_title);//模块名称
		manage_state=(TextView) findViewById(R.id.manage_state);//还有多少天到期
		year_rate=(TextView) findViewById(R.id.year_rate);//年化收益率
		text_date=(TextView) findViewById(R.id.text_date);//期限
		text_edu=(TextView) findViewById(R.id.text_edu);//剩余投资额
		text_sunsi=(TextView) findViewById(R.id.text_sunsi);//损失收益
		text_shouyi=(TextView) findViewById(R.id.text_shouyi);//累计收益
		text_daoqi=(TextView) findViewById(R.id.text_daoqi);        //到期收益
		bank_to_account=(TextView) findViewById(R.id.text_daoqi);
		ed_money =(EditText) findViewById(R.id.ed_money);
        data_dialog=new ArrayList<>();
		
		pro.setOnClickListener(this);
		llsm_ly.setOnClickListener(this);
		dqsy_ly.setOnClickListener(this);
		
		
		manage_title.setText(getIntent().getStringExtra("title"));
		// endDate is read as a whole number of days; below 1 counts as expired, so "0" shows 已到期
		// while "15" shows 剩15天到期.
		int ti=MyTools.isNumtoInt(getIntent().getStringExtra("endDate"));
		if(ti <1){	
			manage_state.setText("已到期");
			im.setVisibility(View.GONE);
			// An expired holding loses its arrow and the tap on the expiry-profit area.
			dqsy_ly.setOnClickListener(null);
		}else{
			manage_state.setText("剩"+getIntent().getStringExtra("endDate")+"天到期");
		}
		year_rate.setText(getIntent().getStringExtra("rateValue")+"%");
		text_edu.setText(getIntent().getStringExtra("investNum"));
		
		// The unit "天" is appended directly (30 plus 天 gives 30天); any other unit gets 个 in
		// between, so 3 with 月 gives 3个月.
		if(getIntent().getStringExtra("deadlineUnit").equals("天")){
			text_date.setText(getIntent().getStringExtra("loanDeadline")+getIntent().getStringExtra("deadlineUnit"));

		}else{
			text_date.setText(getIntent().getStringExtra("loanDeadline")+"个"+getIntent().getStringExtra("deadlineUnit"));
		}
		
		 View.OnFocusChangeListener onFocusListener = new View.OnFocusChangeListener(){
		        
		        @Override
		        public void onFocusChange(View v, boolean hasFocus) {            
		            if(hasFocus){                
		               // Clears the hint on focus so that the maximum-amount text does not sit
		               // behind what the user types.
		               ed_money.setHint("");
		            }
		        }
		        
		      };
		      ed_money.setOnFocusChangeListener(onFocusListener);
		      
		      MyTools.setPricePoint(ed_money);

	}
	
	private void initTitle(){
		self_title.setTitleText(R.string.title_activity_Ac_advance);
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
	}

	/**
	 * 功能: 提现界面所有按钮事件
	 */
	@Override
	public void onClick(View v) {
		// The checks are separate ifs, but a view has one id, so at most one branch acts per
		// click.
		int index=v.getId();
		if(index==self_title.getLeftId()){//返回
			finish();
		}
		// Both explanation areas open the same breakdown dialog through request 2.
		if(index==dqsy_ly.getId()){
			sendRateHttp();//到期收益产生方式
		}
		if(index==llsm_ly.getId()){
			sendRateHttp();//到期收益产生方式
		}
		if(index==pro.getId()){//产品服务协议
			sendProHttp();
		}
		if(index==bn.getId()){//提现按钮
			// Type "2" validates the typed amount first: it must be non-empty, above zero and no
			// more than investNum. With investNum "1000", input "0" and "1000.5" are both
			// rejected.
			if(style.equals("2")){
				if(ed_money.getText().toString().trim() != null && !ed_money.getText().toString().trim().equals("")){//判断提现金额不为空
					if((Float.valueOf(ed_money.getText().toString().trim()) < 0) ||
							Float.valueOf(ed_money.getText().toString().trim()) == 0){//判断提现金额大于0
						MyTools.toMSG(ActiveorWithDrawActivity.this, "提现金额必须大于0元");
					}else{//大于0

						if(Float.valueOf(ed_money.getText().toString().trim()) > Float.valueOf(getIntent().getStringExtra("investNum"))){
							MyTools.toMSG(ActiveorWithDrawActivity.this, "提现金额不能大于投资额度");
						}else{//小于等于
							if(cb.isChecked() == true){
								//有无银行卡，没有提示添加银行卡
								if(b_list.size()==0){
									MyTools.toMSG(ActiveorWithDrawActivity.this, "没有工资卡或工资卡未激活");
								}else{
										if(style .equals("2")) {
                                            //将集合中的数据交给适配器展示
                                            MyDialog.WithBankToMsgDialog(ActiveorWithDrawActivity.this, b_list, new MyDialog.PassWordComplete() {

                                                // Index 0 (wallet) sends request 4 at once with the
                                                // entered password; any card index first asks for an
                                                // SMS code through request 11, and that reply
                                                // continues the flow.
                                                @Override
                                                public void sucess(int pay, String text) {//pay:所选择的提现去处

                                                    position=pay;
                                                    password=text;

                                                    if(pay==0){//如果为钱包
                                                        sendWithPurseHttp();
                                                        flagg=0;
                                                    }else{//如果为银行卡，发送验证码
                                                        sendMsgHttp(pay);
                                                    }

                                                }
                                            });
                                        }else{
                                            //将集合中的数据交给适配器展示
                                            MyDialog.WithBankDialog(ActiveorWithDrawActivity.this, b_list, new MyDialog.PassWordComplete() {
                                                @Override
                                                public void sucess(int pay, String text) {

                                                    password=text;
                                                    position=pay;
                                                    if(pay>0){//工资卡
                                                        sendWithHttp();
                                                        flagg = 1;
                                                    }else{//钱包
                                                        sendWithPurseHttp();
                                                        flagg=0;
                                                    }
                                                    LogUtil.d("选择值"+flagg);
                                                }
                                            });
                                        }
									}
							}else{
								MyTools.toMSG(ActiveorWithDrawActivity.this, "请先阅读变现协议");
							}
						}
					}
				}else{
					MyTools.toMSG(ActiveorWithDrawActivity.this, "输入提现金额");
				}
			}else{
		// Other types skip the amount checks because the amount is money from the server; only the
		// agreement and the card list are checked.
		if(cb.isChecked()==true){//判断是否勾选
			//有无银行卡，没有提示添加银行卡
			if(b_list.size()==0){
				MyTools.toMSG(ActiveorWithDrawActivity.this, "工资卡未激活");
			}else{
				MyDialog.WithBankDialog(ActiveorWithDrawActivity.this, b_list, new MyDialog.PassWordComplete() {
					@Override
					public void sucess(int pay, String text) {

						password=text;
						position=pay;
						// In this path a card index goes straight to request 4 with no SMS step.
						if(pay>0){//工资卡
							sendWithHttp();
							flagg = 1;
						}else{//钱包
							sendWithPurseHttp();
							flagg=0;
						}

					}
				});

			}
		}else{
			MyTools.toMSG(ActiveorWithDrawActivity.this, "请先阅读变现协议");
		}
			}
		}
	}
	
	

	
	/**
	 * 功能: 发送用户收益信息请求
	 */
	private void sendHttp(){
		// Request 1 sends the holding id; its reply carries totalNum, loss, totalProfit and
		// predictProfit.
		RequestParams params=new RequestParams();
		params.put("id",getIntent().getStringExtra("id"));
		MyHttp.sendHttp(MyDialog.NetDialog(ActiveorWithDrawActivity.this), ActiveorWithDrawActivity.this,1,G.address+G.toAdvanceTakeOut,params, ActiveorWithDrawActivity.this);
	}
	/**
	 * 功能: 到期收益产生方式
	 */
	private void sendRateHttp(){
		RequestParams params=new RequestParams();
		params.put("id",getIntent().getStringExtra("id"));
        data_dialog.clear();
		// Request 2 asks for how the expiry profit is produced; the reply fills data_dialog.
		MyHttp.sendHttp(MyDialog.NetDialog(ActiveorWithDrawActivity.this), ActiveorWithDrawActivity.this,2,G.address+G.getProfitMethod,params, ActiveorWithDrawActivity.this);
	}
	/**
	 * 功能: 银行卡列表
	 */
	private void sendBankHttp(){
		RequestParams params=new RequestParams();
		params.put("username",UserBean.username);
		params.put("mark","2");
		// Request 3 asks for the user's cards; the reply rebuilds b_list.
		MyHttp.sendHttp(MyDialog.NetDialog(ActiveorWithDrawActivity.this), ActiveorWithDrawActivity.this,3,G.address+G.cardlist,params, ActiveorWithDrawActivity.this);
	}
	/**
	 * 功能: 发送提现到钱包申请
	 */
	private void sendWithPurseHttp(){
		RequestParams params=new RequestParams();
		params.put("username",UserBean.username);
		if(style.equals("2")){
			params.put("amt",ed_money.getText().toString().trim());
		}else{
			params.put("amt",money);//提现金额
		}
		params.put("password",password);//交易密码
		params.put("source",getIntent().getStringExtra("id"));//提现来源id
		params.put("sourcename",getIntent().getStringExtra("title"));//提现来源名称
		// Sent as an empty value with the wallet application.
		params.put("expectedAmt","");//预计金额
		// Shares request code 4 with the card application, so one handler covers both payout
		// kinds.
		MyHttp.sendHttp(MyDialog.NetDialog(ActiveorWithDrawActivity.this), ActiveorWithDrawActivity.this,4,G.address+G.applyToWallet,params, ActiveorWithDrawActivity.this);
	}
	/**
	 * 功能: 发送提现到工资卡申请
	 */
	private void sendWithHttp(){
		RequestParams params=new RequestParams();
		params.put("username",UserBean.username);
		if(style.equals("2")){
			params.put("amt",ed_money.getText().toString().trim());
		}else{
			params.put("amt",money);//提现金额
		}
		params.put("password",password);//交易密码
		params.put("source",getIntent().getStringExtra("id"));//提现来源id
		params.put("sourcename",getIntent().getStringExtra("title"));//提现来源名称
		// Card details come from b_list at position, so position has to point at a card entry; the
		// wallet entry at index 0 holds only empty strings.
		params.put("bankcard",b_list.get(position).get("bankcard"));//银行卡号
		params.put("bankcardname",b_list.get(position).get("bankcardname"));//银行卡持有人
		params.put("bankcardbank",b_list.get(position).get("bankcardbank"));//银行卡类型
																	
		MyHttp.sendHttp(MyDialog.NetDialog(ActiveorWithDrawActivity.this), ActiveorWithDrawActivity.this,4,G.address+G.apply,params, ActiveorWithDrawActivity.this);
	}
	/**
	 * 功能: 产品服务协议
	 */
	private void sendProHttp(){
		RequestParams params=new RequestParams();
		params.put("type","2");

		// Request 33 fetches the agreement text of type "2"; the reply shows the first protocol's
		// content.
		MyHttp.sendHttp(MyDialog.NetDialog(ActiveorWithDrawActivity.this), ActiveorWithDrawActivity.this,33,G.address+G.getProtocolByType,params, ActiveorWithDrawActivity.this);
	}

	/**
	 * 功能: 发送验证码
	 */
	private void sendMsgHttp(int index){

		RequestParams params=new RequestParams();
		params.put("username",UserBean.username);
		// The SMS code goes to the card chosen at index; the same index is reused for a resend.
		params.put("bankcard",b_list.get(index).get("bankcard"));

		MyHttp.sendHttp(MyDialog.NetDialog(ActiveorWithDrawActivity.this), ActiveorWithDrawActivity.this,11,G.address+G.verification,params, ActiveorWithDrawActivity.this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		LogUtil.d("变现数据"+result);
		if(requestCode ==1){
			// money becomes the hint; in type "2" the hint is then replaced by the maximum amount.
			money=JsonUtil.getJsontoString(result, "totalNum");
			style.equals("1");
			ed_money.setHint(money);
			if(style.equals("2")){
				ed_money.setHint("最多变现"+getIntent().getStringExtra("investNum")+"元");
			}

			// Loss is shown negated, so a loss of "12.5" reads -12.5元.
			text_sunsi.setText("-"+JsonUtil.getJsontoString(result, "loss")+"元");
			text_shouyi.setText(JsonUtil.getJsontoString(result, "totalProfit")+"元");
			text_daoqi.setText(JsonUtil.getJsontoString(result, "predictProfit")+"元");
			// The card list is requested only after request 1 succeeds; if request 1 fails, b_list
			// stays empty.
			sendBankHttp();
		}
		if(requestCode ==2){
			// Only a state of SUCCESS opens the dialog.
			if(JsonUtil.getJsontoString(result, "state").equals("SUCCESS")){
				allProfit=JsonUtil.getJsontoJsontoString(result, "data","allProfit");
				JSONArray j =JsonUtil.getJsontoJsontoArray(result, "data","list");
				int b=j.length();
				for(int i=0;i<b;i++){
					Map<String , String> map=new HashMap<String, String>();
					// The startDate key holds the whole period as "start至end", not just the start.
					map.put("startDate",JsonUtil.getJsonArraytoString(j, i, "startDate")+"至"+JsonUtil.getJsonArraytoString(j, i, "endDate"));
					map.put("rate",JsonUtil.getJsonArraytoString(j, i, "rate")+"%");
					map.put("investNum",JsonUtil.getJsonArraytoString(j, i, "investNum")+"元");
					map.put("totalProfit",JsonUtil.getJsonArraytoString(j, i, "totalProfit")+"元");
					map.put("endDate",JsonUtil.getJsonArraytoString(j, i, "endDate"));
					data_dialog.add(map);
				}

				MyDialog.WithDrawRatoDialog(ActiveorWithDrawActivity.this, data_dialog, allProfit);
			}
		}

		if(requestCode==3){//银行卡列表
			LogUtil.d("银行数据"+result);

			// The wallet entry goes in first, so the dialog index of card k is k.
			Map<String, String> map=new HashMap<String, String>();
			map.put("title", "提现到钱包");
			map.put("desc","");
			map.put("type","");
			map.put("enable","true");
			map.put("ischeck","1");
			map.put("flag","2");
			map.put("tel","");
			map.put("usercard","");
			map.put("bankcardbank","");
			map.put("bankcardname","");
			map.put("bankcard","");
			b_list.add(map);
			//添加银行卡
			if(JsonUtil.getJsontoString(result, "flag").equals("YES")){//有银行卡，显示银行卡类型及尾号
				JSONArray j=JsonUtil.getJsonArray(result, "cardList");
				int b=j.length();
				for(int i=0;i<b;i++){

					Map<String, String> map1=new HashMap<String, String>();
					map1.put("title", "提现到工资卡");
					// The label joins the bank name and the last four digits of the card number.
					map1.put("desc",JsonUtil.getJsonArraytoString(j, i, "bankcardbank")
							+"(尾号为"+MyTools.getLastFour(JsonUtil.getJsonArraytoString(j, i, "bankcard"))+")");
					map1.put("type","");
					map1.put("enable","true");
					map1.put("ischeck","0");
					map1.put("flag",JsonUtil.getJsonArraytoString(j, i, "flag"));
					map1.put("tel",JsonUtil.getJsonArraytoString(j, i, "tel"));
					map1.put("usercard",JsonUtil.getJsonArraytoString(j, i, "usercard"));
					map1.put("bankcardbank",JsonUtil.getJsonArraytoString(j, i, "bankcardbank"));
					map1.put("bankcardname",JsonUtil.getJsonArraytoString(j, i, "bankcardname"));
					map1.put("bankcard",JsonUtil.getJsonArraytoString(j, i, "bankcard"));

                    b_list.add(map1);
				}
			}

		}
		if(requestCode==33){//产品服务协议
			JSONArray j=JsonUtil.getJsonArray(result, "protocolList");
			// Only the first protocol in the list is shown.
			MyDialog.showDialog_contract(ActiveorWithDrawActivity.this, "提前回购申明", JsonUtil.getJsonArraytoString(j, 0, "content"));
		}
		if(requestCode==4){//提现申请
			LogUtil.d("提现"+result);
			// On success the detail screen is given the amount actually sent, which is the typed
			// text for type "2" and money otherwise.
			if(JsonUtil.getJsontoString(result, "flag").equals("YES")){//申请成功
				Intent in=new Intent(ActiveorWithDrawActivity.this,WithdrawDetialActivity.class);
				if(style.equals("2")) {
					in.putExtra("money", ed_money.getText().toString().trim());
				}else{
					in.putExtra("money", money);
				}
				in.putExtra("flag", flagg);
				// Only card payouts (flagg 1) get a bank label, built from the entry at position.
				if(flagg==1){
					in.putExtra("bank", b_list.get(position).get("bankcardbank")+"(尾号为"+MyTools.getLastFour(b_list.get(position).get("bankcard"))+")");
				}
				in.putExtra("f", 1);
				startActivity(in);
				finish();

				// Finishes every activity in the application's list, which includes this one from
				// onCreate, so the user lands on the detail screen.
				List<Activity> list = app.getActivityList();
				for (int i=0;i<list.size();i++){
					list.get(i).finish();
				}
			}else{//申请失败
				MyTools.toMSG(ActiveorWithDrawActivity.this, JsonUtil.getJsontoString(result, "msg"));
			}
		}
		if(requestCode==11){//验证信息
			LogUtil.d("短信吗"+result);
			//连接服务器判断返回值
			if(JsonUtil.getJsontoString(result,"flag").equals("YES")){//发送成功填写页面

				// The code returned by the server is stored and passed to the code dialog.
				verification = JsonUtil.getJsontoString(result,"verification");

				MyDialog.MsgOutCodeDialog(ActiveorWithDrawActivity.this, b_list.get(position).get("bankcardbank")+"(****"+MyTools.getLastFour(b_list.get(position).get("bankcard"))+")",verification , new MyDialog.PassWordComplete() {
					@Override
					public void sucess(int pay, String text) {


						// pay 0 means the code was accepted; the password dialog then sends
						// request 4 for the same card at position.
						if(pay==0){//验证通过，输入密码
							MyDialog.BuyPasswordDialog(ActiveorWithDrawActivity.this, b_list, pay, new MyDialog.PassWordComplete() {
								@Override
								public void sucess(int pay, String text) {
									password=text;
									sendWithHttp();
									flagg = 1;
								}

							});
						}else{//重新发送验证码
							// Any other result resends the code to the same card.
							sendMsgHttp(position);
						}
					}
				});
			}else{
				//否则提示错误信息
				MyTools.toMSG(ActiveorWithDrawActivity.this, JsonUtil.getJsontoString(result, "msg"));
			}
		}
	}

	/**
	 * Failures give no feedback and leave all fields and lists as they were.
	 */
	@Override
	public void onFailure(int requestCode, String result) {

	}

}
