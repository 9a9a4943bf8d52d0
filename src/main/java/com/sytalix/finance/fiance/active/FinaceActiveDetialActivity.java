/*
 * Shows one product's detail screen and runs the purchase flow for it. Opening the screen requests
 * the detail (request id 2); pulling down to refresh sends the same request, and the reply fills
 * the labels and stores loanId, isSell and the minimum amount. Typing an amount updates the two
 * estimate labels and enables the buy button. A tap on the enabled button then checks the amount
 * and balance, asks whether a payment password exists, sends the buy request (id 1), shows a
 * password dialog and sends the payment (id 0). HttpTool callbacks reach the UI through handler
 * messages handled in doSomethings.
 */
package com.sytalix.finance.fiance.active;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.ProtocolActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ActiviteDetialBean;
import com.sytalix.finance.fiance.fix.BuySuccessActivity;
import com.sytalix.finance.fiance.fix.FianceDescribeActivity;
import com.sytalix.finance.fiance.fix.InvestPeopleActivity;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.recharge.RechargeActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.PayPasswordTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * Request ids double as handler codes: onSuccess maps reply 2 to message 2 (with the raw JSON),
 * reply 0 to message 0, and every other id to message 1.
 */
public class FinaceActiveDetialActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{
	TextView cp_detial,tz_record,cp_regual,title,yqkz,yhkz
	,rato,kyye_money,loanMan,total_money;
	Button bn;
	/**
	 * Set only by a detail reply; the detail links in onClick check it for null before use.
	 */
	ActiviteDetialBean activiteDetialBean;
	String loanId;
	EditText ed_money;
	ImageView  delete;
	/**
	 * The buy button is enabled only while this equals "0", so it stays disabled until a detail
	 * reply has arrived.
	 */
	private String isSell;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Read from the detail reply in doSomethings; onClick treats it as the lower bound of an
	 * investment.
	 */
	String startInvestMoney;
	LinearLayout ly_regarch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_finace_active_detial);
		findView();
		sendHttp();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Balance is refreshed on every return to the screen, so it is current after a recharge;
		// onClick later reads it from kyye_money's tag.
		if(app.IS_LOGIN()){
			PayPasswordTool.sendBalanceHttp(this,kyye_money);
		}

	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_fiance_detial);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		cp_detial= (TextView) findViewById(R.id.cp_detial);
		tz_record= (TextView) findViewById(R.id.tz_record);
		cp_regual= (TextView) findViewById(R.id.cp_regual);
		title= (TextView) findViewById(R.id.namedd);
		yqkz= (TextView) findViewById(R.id.yqkz);
		yhkz= (TextView) findViewById(R.id.yhkz);
		rato= (TextView) findViewById(R.id.rato);
		ly_regarch= (LinearLayout) findViewById(R.id.ly_regarch);
		kyye_money= (TextView) findViewById(R.id.kyye_money);
		ly_regarch.setOnClickListener(this);
		loanMan= (TextView) findViewById(R.id.loanMan);
		total_money= (TextView) findViewById(R.id.total_money);
		ed_money=(EditText) findViewById(R.id.ed_money);
		delete=(ImageView) findViewById(R.id.delete);
		bn=(Button) findViewById(R.id.bn);
		delete.setOnClickListener(this);
		cp_detial.setOnClickListener(this);
		tz_record.setOnClickListener(this);
		cp_regual.setOnClickListener(this);
		// bn gets no listener here; only the text watcher attaches one, so the button does nothing
		// until an amount is typed.
		isValidate(ed_money);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				sendHttp();

			}
		});
	}
	
	/**
	 * Expected-income text last shown in yqkz, passed to BuySuccessActivity as "sy".
	 */
	String ygsy_str;
	@Override
	public void onClick(View v) {
		// The branches are separate ifs, not else-if, so each view id is tested on every click.
		if (v.getId()==bn.getId()) {
			if(app.IS_LOGIN()){

				// Amounts below the minimum are refused; the minimum itself is accepted.
				if(BaseTool.isNumtoDouble(ed_money.getText().toString().trim())<BaseTool.isNumtoDouble(startInvestMoney)){
					BaseTool.toMSG(this,"投资金额必须大于起投额度");}
				else if(!"0".equals(activiteDetialBean.getIncreaselMoney())&&
						!"0.0".equals(activiteDetialBean.getIncreaselMoney())&&
						!"0.00".equals(activiteDetialBean.getIncreaselMoney())&&
						(BaseTool.isNumtoDouble(ed_money.getText().toString().trim())-BaseTool.isNumtoDouble(startInvestMoney))%BaseTool.isNumtoDouble(activiteDetialBean.getIncreaselMoney())!=0) {
					BaseTool.toMSG(this,"递增额度为"+activiteDetialBean.getIncreaselMoney()+"元");
				}
				else{	//字符串转double
					// The balance is the tag on kyye_money, not its text; when the amount exceeds
					// it, the recharge screen is offered with that balance.
					if(BaseTool.isNumtoDouble(ed_money.getText().toString().trim())>BaseTool.isNumtoDouble(kyye_money.getTag().toString())){
						DialogTool.ComDialog(this, "余额不足，请充值", new DialogTool.DPComplete() {
							@Override
							public void sucess(String txt) {
								Bundle bundle=new Bundle();
								bundle.putString("money", kyye_money.getTag().toString());
								setIntent(RechargeActivity.class, bundle);
								
							}
						});
					}else{
						// Passing the checks only starts the password-existence request; buying
						// follows in its callback.
						JudgeIsHasSetPwd();
					}
				}
			}else{
				setIntent(LoginActivity.class, null);
			}
		}
		if (v.getId() == delete.getId()) {
			ed_money.setText("");
		}
		if (v.getId() == cp_detial.getId() && activiteDetialBean != null) {
			Bundle bundle=new Bundle();
			bundle.putString("txt", activiteDetialBean.getIntroductions());
			setIntent(FianceDescribeActivity.class,bundle);
		}
		if (v.getId() == cp_regual.getId() && activiteDetialBean != null) {
			Bundle bundle=new Bundle();
			bundle.putString("id", activiteDetialBean.getLoanId());
			setIntent(InvestPeopleActivity.class,bundle);
		}
		// tz_record opens ProtocolActivity with the deal id, while cp_regual opens
		// InvestPeopleActivity with the loan id.
		if (v.getId() == tz_record.getId() && activiteDetialBean != null) {
			Bundle bundle=new Bundle();
			bundle.putString("id", activiteDetialBean.getDealId());
			setIntent(ProtocolActivity.class,bundle);
		}
		if (v.getId()==ly_regarch.getId()) {
				setIntent(RechargeActivity.class,null);
		}
	}
	
	
		/**
		 * Keeps the amount field to at most two decimals and no leading zero before a digit; each
		 * setText here re-enters onTextChanged, which ends once the text passes all three checks.
		 */
		private void isValidate(final EditText ed) {
		ed.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start,
				int before, int count) {
			 if (s.toString().contains(".")) {  
	                // "12.345": dot index 2, length 6, 6 - 1 - 2 = 3 > 2, so the text is cut to
	                // index 2 + 3, giving "12.34".
	                if (s.length() - 1 - s.toString().indexOf(".") > 2) {  
	                    s = s.toString().subSequence(0,   
	                            s.toString().indexOf(".") + 3);  
	                    
	                    ed.setText(s);  
	                    ed.setSelection(s.length());  
	                } 
	            } 
			 // A lone "." becomes "0." with the cursor after the dot.
			 if (s.toString().trim().substring(0).equals(".")) {  
	                s = "0" + s;  
	                ed.setText(s);  
	                ed.setSelection(2);  
	            } 
			 // "05" becomes "0"; "0.5" passes because its second character is the dot.
			 if (s.toString().startsWith("0")  
	                    && s.toString().trim().length() > 1) {  
	                if (!s.toString().substring(1, 2).equals(".")) {  
	                	ed.setText(s.subSequence(0, 1));  
	                	ed.setSelection(1);  
	                    return;  
	                }  
	            }
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// An empty amount or a product not on sale ("0" != isSell) removes the click listener,
			// greys the button and shows 0.00.
			if (TextUtils.isEmpty(ed_money.getText().toString().toString())
					||!"0".equals(isSell)) {
				bn.setOnClickListener(null);
				bn.setBackgroundResource(R.drawable.un_button_bk);
				yqkz.setText("0.00");
			}
			else {
				bn.setOnClickListener(FinaceActiveDetialActivity.this);
				bn.setBackgroundResource(R.drawable.button_bk);
				double money=0;
				// Expected income is amount × rate percent / 36500: 10000 at rate 6 gives 60000 /
				// 36500 ≈ 1.64.
				money=BaseTool.isNumtoDouble(ed_money.getText().toString().toString())*BaseTool.isNumtoDouble(activiteDetialBean.getInvestRate())/36500;
				yqkz.setText(BaseTool.saveTwo(money));
				ygsy_str=BaseTool.saveTwo(money);
				// Same base with 0.0035 taken from the rate fraction before dividing by 365: 10000
				// × (0.06 - 0.0035) / 365 ≈ 1.55.
				double m=BaseTool.isNumtoDouble(ed_money.getText().toString().toString())*(BaseTool.isNumtoDouble(activiteDetialBean.getInvestRate())*0.01-0.0035)/365;
				yhkz.setText(BaseTool.saveTwo(m));
			}
			
		}
	});
	}
		
	/**
	 * Detail request (id 2); the loanId comes from result, and the reply also ends the refresh
	 * spinner via message 2.
	 */
	private void sendHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("loanId", result.getString("loanId"));
		HttpTool.sendHttp(this, 2, "加载中", G.address+G.productDetail_no, builder, this);
	}
	
	/**
	 * Payment request (id 0) carrying the password typed into the dialog and the amount still in
	 * the field.
	 */
	private void sendHttp(String password) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("loanId", loanId);
		builder.add("payPwd", password);
		builder.add("investMoney", ed_money.getText().toString().trim());
		HttpTool.sendHttp(this, 0, "支付密码验证中", G.address+G.fix_pay, builder, this);}

	/**
	 * Buy request (id 1); it sends only the token and loanId, and the amount goes with the later
	 * payment request.
	 */
	private void sendBuyHttp(){
		if(TextUtils.isEmpty(ed_money.getText().toString().trim())){
			BaseTool.toMSG(this,"请输入购买金额");
		}else{
			FormEncodingBuilder builder = new FormEncodingBuilder();
	        builder.add("token", app.getToken());
	        builder.add("loanId", loanId);
	        HttpTool.sendHttp(this, 1, "购买中", G.address+G.buy_invest, builder,this);}
        }
		@Override
		public void onSuccess(int id, String response) {
			 // Bean, loanId and isSell are stored on the callback thread before the message is
			 // posted, so doSomethings can read the bean when it handles message 2.
			 if(id==2){
	           	 activiteDetialBean=GsonTool.getBean(response, ActiviteDetialBean.class);
	               loanId=GsonTool.getValue(response, "loanId");
	               isSell=GsonTool.getValue(response, "isSell");
			 	Message message = new Message();
				message.obj=response;
				message.what=2;
				handler.sendMessage(message);
	             }      
			else if(id==0) {
				handler.sendEmptyMessage(0);
			}else {
		    	 handler.sendEmptyMessage(1);
		     }

		}
		
		@Override
		public void onFailure() {
			
		}
		
		@Override
		public void doSomethings(Message msg) {
			super.doSomethings(msg);
			// A failed request (-1 from HttpTool) stops the pull-to-refresh spinner.
			if (msg.what==-1) {
				swipeRefreshLayout.setRefreshing(false);
			}
			// The buy reply opens the password dialog; its entry is sent straight on as the
			// payment request.
			if (msg.what==1) {
				 DialogTool.PasswordDialog(this, true, "购买金额"+ed_money.getText().toString().trim()+"元", new DialogTool.DPComplete() {
					
					@Override
					public void sucess(String txt) {
					    sendHttp(txt);
					}
				});	
			}
			// Payment done: amount and expected income go to the success screen, and this screen
			// is closed.
			if (msg.what==0) {
				BaseTool.toMSG(this, "购买成功");
				Bundle bundle=new Bundle();
				bundle.putString("money", ed_money.getText().toString().trim());
				bundle.putString("sy", ygsy_str);
				bundle.putBoolean("type",true);
				setIntent(BuySuccessActivity.class, bundle);
				finish();
			}
    		// The minimum amount is stored only here, so the first detail reply must arrive before
    		// onClick can check it.
    		if (msg.what==2) {
    			swipeRefreshLayout.setRefreshing(false);
    			 loanMan.setText(""+activiteDetialBean.getTotalInvestMan());//累计加入人数
    			 title.setText(GsonTool.getValue(msg.obj.toString(), "showName"));
    			 rato.setText(GsonTool.getValue(msg.obj.toString(), "investRate")+"%");
    			 total_money.setText(GsonTool.getValue(msg.obj.toString(), "totalInvestMoney"));
    			 startInvestMoney = GsonTool.getValue(msg.obj.toString(),"startInvestMoney");
    			 ed_money.setHint("最低起投额度"+GsonTool.getValue(msg.obj.toString(), "startInvestMoney")+"元");
			}
		}
		
	/**
	 *判断是否设置交易密码 

	 */
	private void JudgeIsHasSetPwd() {
		// Uses its own callback, so this reply never reaches the activity's onSuccess even though
		// it reuses id 0.
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("type", "2");
		HttpTool.sendHttp(this, 0, G.address
				+G.judgePayPwd, builder, new HttpTool.HttpResult() {
			@Override
			public void onSuccess(int id, final String response) {
				// The reply is handled on the UI thread because it may open a dialog or start a
				// request that shows progress.
				runOnUiThread(new Runnable() {
					public void run() {
						final String payPwdFlag = GsonTool.getValue(response, "flag");
						LogUtil.d("支付密码验证值:"+payPwdFlag);
						// Flag "0" sends the user to set a password; any other value, including a
						// missing one, goes on to the buy request.
						if ("0".equals(payPwdFlag)) {
							DialogTool.ComDialog(FinaceActiveDetialActivity.this, "请设置支付密码", new DialogTool.DPComplete() {
								@Override
								public void sucess(String txt) {
		  					    Bundle bundle=new Bundle();
		  					    bundle.putString("flag", "set");
		  					    setIntent(ForgetTradePwActivity.class, bundle);
								}
							});

						}else {
								sendBuyHttp();
						}
					}
				});

			}
			
			@Override
			public void onFailure() {
				
			}
		});

	}
		
}
