/*
 * Runs a withdrawal screen: it loads the user's withdrawal bank cards, shows the first one, and
 * lets the user type an amount limited to two decimals and submit it. Submitting is a chain of
 * server calls whose results come back to onSuccess by request code: the check that a pay password
 * exists, then a password dialog and password check (code 3), then the withdrawal itself (code 1).
 * The selected card is kept in the static produceBean, which onStart, the handler, the text
 * watcher and the button checks all read, and which onDestroy clears. Network results are posted
 * to handler so that doSomethings makes the view changes.
 */
package com.sytalix.finance.mine.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankLimit;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.active.ActiveFianceSelectBankActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 提现界面
 */
public class WithdrawActivity extends BaseActivity implements
		View.OnClickListener, HttpTool.HttpResult {
	EditText ed_money;
	TextView zf_name, zf_sm, tx, balance;
	ImageView bank_im, delete, im_bank_style;
	RelativeLayout ry_bank;
	/**
	 * Cards parsed from a JSON array in onSuccess for request code 0; the pay-style dialog indexes
	 * into this list by position.
	 */
	List<BankCardBean> data;
	Button bn;
	/**
	 * Null means no card is selected, which keeps the submit button disabled and makes onClick
	 * stop with a prompt.
	 */
	public static ProduceBean produceBean;/*产品*/
	/**
	 * The "day" value from the withdrawal response, passed to the success screen as "time".
	 */
	String time;
	/**
	 * Index last chosen in the pay-style dialog; it is only stored here.
	 */
	int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw);
		findView();
		app.setBa_one(this);
		sendBankHttp();
		app.setBa_one(this);
	}

	/**
	 * Shows the selected card again each time the screen becomes visible, so a card set while
	 * another screen was in front is drawn on return; the button is enabled only when an amount
	 * has also been entered.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if(produceBean!=null){
			bank_im.setVisibility(View.VISIBLE);
			zf_sm.setVisibility(View.VISIBLE);
			im_bank_style.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(produceBean.getImgUrl(), bank_im,
					ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
			zf_name.setText(produceBean.getBankName());
			if(TextUtils.isEmpty(produceBean.getBankContent())){
				zf_sm.setText("");
			}else{
				zf_sm.setText(produceBean.getBankContent());
			}
			if (!TextUtils.isEmpty(ed_money.getText().toString().trim())) {
				bn.setOnClickListener(this);
				bn.setBackgroundResource(R.drawable.button_bk);
			} else {
				bn.setOnClickListener(null);
				bn.setBackgroundResource(R.drawable.un_button_bk);
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops a later instance from starting with this instance's
		// card.
		produceBean = null;
	}
	
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_withdraw);
		ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
		ed_money = (EditText) findViewById(R.id.ed_money);
		data = new ArrayList<BankCardBean>();
		bn = (Button) findViewById(R.id.bn);
		im_bank_style = (ImageView) findViewById(R.id.im_bank_style);
		bank_im = (ImageView) findViewById(R.id.bank_im);
		tx = (TextView) findViewById(R.id.tx);
		balance = (TextView) findViewById(R.id.balance);
		zf_name = (TextView) findViewById(R.id.zf_name);
		zf_sm = (TextView) findViewById(R.id.zf_sm);
		delete = (ImageView) findViewById(R.id.delete);
		ry_bank.setOnClickListener(this);
		tx.setOnClickListener(this);
		delete.setOnClickListener(this);
		// Attaches the amount filter and the button-enabling logic to the amount field.
		isValidate(ed_money);
		// Balance is read once here; tapping tx later copies the current value from the same user
		// bean.
		balance.setText("可转额度 " + app.getUserBean().getBalance() + "元");
	}
	/**
	 * Installs a watcher that normalises the amount text as it is typed and turns the submit
	 * button on or off.
	 */
	private void isValidate(final EditText ed) {
		ed.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (s.toString().contains(".")) {
							// Cuts digits past two decimals: for "12.345" the dot is at 2, and 6 -
							// 1 - 2 = 3 > 2, so the text becomes its first 5 characters, "12.34".
							// setText calls this watcher again, and that pass finds nothing more
							// to trim.
							if (s.length() - 1 - s.toString().indexOf(".") > 2) {
								s = s.toString().subSequence(0,
										s.toString().indexOf(".") + 3);
								ed.setText(s);
								ed.setSelection(s.length());
							}
						}
						// A lone "." becomes "0." with the cursor after it.
						if (s.toString().trim().substring(0).equals(".")) {
							s = "0" + s;
							ed.setText(s);
							ed.setSelection(2);
						}
						// A leading zero may only be followed by a dot: "05" is reset to "0",
						// while "0.5" is kept.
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
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

						// The button works only with both a selected card and a non-empty amount;
						// otherwise its listener is removed so taps do nothing.
						if (produceBean!= null
								&& !TextUtils.isEmpty(ed_money.getText()
										.toString().trim())) {
							bn.setOnClickListener(WithdrawActivity.this);
							bn.setBackgroundResource(R.drawable.button_bk);
						} else {
							bn.setOnClickListener(null);
							bn.setBackgroundResource(R.drawable.un_button_bk);
						}
					}
				});
	}
	/**
	 * Fills the card area from the extras "im_url", "name" and "content" when a result intent
	 * arrives, and a null intent leaves the view as it was. produceBean is not changed here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(intent != null){
			bank_im.setVisibility(View.VISIBLE);
			zf_sm.setVisibility(View.VISIBLE);
			im_bank_style.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(intent.getStringExtra("im_url"), bank_im,
					ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
			zf_name.setText(intent.getStringExtra("name"));
			if(TextUtils.isEmpty(intent.getStringExtra("content"))){
				zf_sm.setText("");
			}else{
				zf_sm.setText(intent.getStringExtra("content"));
			}
			if (!TextUtils.isEmpty(ed_money.getText().toString().trim())) {
				bn.setOnClickListener(this);
				bn.setBackgroundResource(R.drawable.button_bk);
			} else {
				bn.setOnClickListener(null);
				bn.setBackgroundResource(R.drawable.un_button_bk);
			}
		}

	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ry_bank.getId()) {
			Bundle bundle = new Bundle();
			// The bank-selection screen receives the boolean "type" extra set to true.
			bundle.putBoolean("type", true);
			setIntent(ActiveFianceSelectBankActivity.class,bundle);
		}
		if (id == bn.getId()) {
			if(produceBean == null){
				BaseTool.toMSG(this, "请选择银行卡");
				return;
			}
			// Rejects an amount above the balance, comparing the two as converted by
			// BaseTool.isNumtoDouble.
			if (BaseTool.isNumtoDouble(ed_money.getText().toString().trim()) >BaseTool.isNumtoDouble(app.getUserBean().getBalance())) {
				BaseTool.toMSG(this, "提现金额不能大于可用余额");
				return;
			}
				// Compares the trimmed text with "0" exactly.
				if (ed_money.getText().toString().trim().equals("0")) {
					BaseTool.toMSG(this, "提现金额不能为0");
				return;
			}
			//先判断是否已设置支付密码，再进行提现操作
			JudgeIsHasSetPwd();
			
		}
		if (id == tx.getId()) {
			// Fills the field with the whole balance; the watcher then normalises it and updates
			// the button.
			ed_money.setText(app.getUserBean().getBalance());
		}
		if (id == delete.getId()) {
			ed_money.setText("");
		}
	}
	/**
	 * 开始提现操作
	 */
	private void startWithdrawHttp() {
		// Shows the password dialog with the amount in its prompt; the entered password goes to
		// sendPwHttp, whose success (code 3) leads to the withdrawal request.
		DialogTool.PasswordDialog(this, true, "提现金额"
				+ ed_money.getText().toString().trim() + "元",
				new DialogTool.DPComplete() {

					@Override
					public void sucess(String password) {
						sendPwHttp(password);
					}
				});
	}
	/**
	 * 验证支付密码
	 * 
	 * @param password
	 */
	private void sendPwHttp(String password) {
		// Request code 3: onSuccess answers this code by calling sendHttp, so the withdrawal is
		// sent only after the server accepts the password.
		FormEncodingBuilder form = new FormEncodingBuilder();
		form.add("token", app.getToken());
		form.add("payPwd", password);
		HttpTool.sendHttp(this, 3, "验证中", G.address
				+ G.checkPayPwd, form, this);
	}
	/**提现接口**/
	private void sendHttp() {
		// Request code 1: posts produceBean's card id and the trimmed amount text, so it relies on
		// the onClick checks having found a card.
		FormEncodingBuilder form = new FormEncodingBuilder();
		form.add("token", app.getToken());
		form.add("bankCardId",produceBean.getId()+"");
		form.add("withdrawMoney", ed_money.getText().toString().trim());
		form.add("account", "0");
		HttpTool.sendHttp(this, 1, "提现中", G.address
				+ G.insert, form,this);
	}
	/**加载可提现的银行卡**/
	private void sendBankHttp() {
		// Request code 11: its success stores the first returned card in produceBean.
		FormEncodingBuilder form = new FormEncodingBuilder();
		form.add("token", app.getToken());
		form.add("type", "0");
		HttpTool.sendHttp(this, 11, "加载中", G.address
				+ G.getBankToWithdraw, form,this);
	}
	/**
	 * Branches on the request code given when the call was sent; view changes are posted to
	 * handler rather than made here.
	 */
	@Override
	public void onSuccess(int requstCode, String result) {
		// 银行列表
		if (requstCode == 0) {
			JSONArray jr;
			try {
				// Malformed JSON is treated as an empty list, so the loop adds nothing but message
				// 0 is still sent.
				jr = new JSONArray(result);
			} catch (JSONException e) {
				e.printStackTrace();
				jr = new JSONArray();
			}
			for (int i = 0; i < jr.length(); i++) {
				BankCardBean bean = new BankCardBean();
				bean.setBankCode(GsonTool.getValue(jr, i, "bankCode"));
				bean.setBankContent(GsonTool.getValue(jr, i, "bankContent"));
				bean.setBankId(GsonTool.getValue(jr, i, "bankId"));
				bean.setBankName(GsonTool.getValue(jr, i, "bankName"));
				bean.setBankNo(GsonTool.getValue(jr, i, "bankNo"));
				bean.setId(GsonTool.getValue(jr, i, "id"));
				bean.setImgUrl(GsonTool.getValue(jr, i, "imgUrl"));
				bean.setPhoneNum(GsonTool.getValue(jr, i, "phoneNum"));
				bean.setUserId(GsonTool.getValue(jr, i, "userId"));
				bean.setType(GsonTool.getValue(jr, i, "type"));
				bean.setPayClass(GsonTool.getValue(jr, i, "payClass"));
				bean.setImgName(GsonTool.getValue(jr, i, "imgName"));
				JSONArray jr_b;
				try {
					// Each card's "bankLimit" value is parsed as its own JSON array, falling back
					// to an empty one in the same way.
					jr_b = new JSONArray(GsonTool.getValue(jr, i, "bankLimit"));
				} catch (JSONException e) {
					e.printStackTrace();
					jr_b = new JSONArray();
				}
				List<BankLimit> data_limit = new ArrayList<BankLimit>();
				for (int j = 0; j < jr_b.length(); j++) {
					BankLimit limit = new BankLimit();
					limit.setDayLimit(GsonTool.getValue(jr_b, j, "dayLimit"));
					limit.setPenLimit(GsonTool.getValue(jr_b, j, "penLimit"));
					data_limit.add(limit);
				}
				bean.setBankLimit(data_limit);
				data.add(bean);
			}
			// Message 0 opens the pay-style dialog over data in doSomethings.
			handler.sendEmptyMessage(0);
		}
		if(requstCode == 3){//验证密码成功继续跟服务器继续交互
			sendHttp();
		}
		if (requstCode == 1) {//提现成功
			handler.sendEmptyMessage(1);
			// Reads the response's "day" field into time, which doSomethings puts in the success
			// screen's bundle.
			time = GsonTool.getValue(result,"day");
		}
		if(requstCode == 11){//加载银行卡数据，取第一张
			Gson gson = new Gson();  
			// Gson maps the whole response to a ProduceBean list. Only a non-empty list replaces
			// produceBean and sends message 11, so an empty list leaves any earlier card in place.
			List<ProduceBean> list = gson.fromJson(result,new TypeToken<List<ProduceBean>>() {}.getType());  
			if(list.size()>0){
				produceBean = list.get(0);
				handler.sendEmptyMessage(11);
			}
		}
	}

	/**
	 * Makes the view changes for messages posted from onSuccess: 0 opens the card picker, 1 marks
	 * the withdrawal as done, and 11 shows the loaded card.
	 */
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			DialogTool.PayStyleDialog(this, "选择付款方式", data,
					new DialogTool.DComplete() {
						@Override
						public void sucess(int position) {
							WithdrawActivity.this.position = position;
							// Cards whose image name is "yinlian" get a bundled icon and a fixed
							// single-payment limit text. Other cards load their image URL and show
							// the first BankLimit's daily limit, or empty text if they have none.
							if(data.get(position).getImgName().equals("yinlian")){
								bank_im.setImageResource(R.mipmap.bank_yinlian);
								zf_name.setText(
										data.get(position).getBankName());
								zf_sm.setText(
										"单笔限额50000.00元");
							}else{
								ImageLoader.getInstance().displayImage(data.get(position).getImgUrl(), bank_im, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
								zf_name.setText(
										data.get(position).getBankName() + "("
												+ data.get(position).getBankContent()
												+ ")");
								if(data.get(position).getBankLimit()!=null&&data.get(position).getBankLimit().size()>0){
									zf_sm.setText("可用额度："
											+ data.get(position).getBankLimit()
											.get(0).getDayLimit() + "元");
								}else{
									zf_sm.setText("");
								}
							}
							
						}
					});
		}
		// Opens the success screen with the amount and time, then finishes the activity held by
		// app.getBa(), if there is one, as well as this one.
		if (msg.what == 1) {
			BaseTool.toMSG(this, "提现成功");
			Bundle bundle = new Bundle();
			bundle.putString("money", ed_money.getText().toString().trim());
			bundle.putString("time", time);
			setIntent(ActiveFinaceOutSuccessActivity.class,bundle);
			if (app.getBa() != null) {
				app.getBa().finish();
			}
			finish();
		}
		// Applies the same display and button logic as onStart once the card from request 11 has
		// arrived.
		if(msg.what == 11){
			if(produceBean!=null){
				bank_im.setVisibility(View.VISIBLE);
				zf_sm.setVisibility(View.VISIBLE);
				im_bank_style.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(produceBean.getImgUrl(), bank_im,
						ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
				zf_name.setText(produceBean.getBankName());
				if(TextUtils.isEmpty(produceBean.getBankContent())){
					zf_sm.setText("");
				}else{
					zf_sm.setText(produceBean.getBankContent());
				}
				if (!TextUtils.isEmpty(ed_money.getText().toString().trim())) {
					bn.setOnClickListener(this);
					bn.setBackgroundResource(R.drawable.button_bk);
				} else {
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				}
			}
		}
	}

	private void JudgeIsHasSetPwd() {
		
		FormEncodingBuilder formEncodingBuilder=new FormEncodingBuilder();
		formEncodingBuilder.add("token",app.getToken());
		formEncodingBuilder.add("type","1");
		
		// Results go to this inline callback rather than to the activity's onSuccess, and the
		// response is handled on the UI thread through runOnUiThread.
		HttpTool.sendHttp(this, 0, G.address+G.judgePayPwd, formEncodingBuilder,new HttpTool.HttpResult() {

			@Override
			public void onSuccess(int returnCode,final String response) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						String flag = GsonTool.getValue(response, "flag"); 
						LogUtil.d("支付密码验证值:"+flag);
						// A flag of "0" means no pay password is set yet, and the dialog leads to
						// ForgetTradePwActivity with flag "set". Any other value goes on to the
						// password prompt.
						if("0".equals(flag)){
							//跳转设置支付密码
							DialogTool.ComDialog(WithdrawActivity.this, "请设置支付密码", new DialogTool.DPComplete() {
								@Override
								public void sucess(String password) {
									Bundle bundle = new Bundle();
									bundle.putString("flag", "set");
									setIntent(ForgetTradePwActivity.class,bundle);
								}
							});
						}else{
							startWithdrawHttp();
						}
					}
				});
				
			}
			
			@Override
			public void onFailure() {
				
				
			}
		});
	
	}

	/**
	 * Failures of requests sent with this activity as callback are ignored, so the screen stays as
	 * it was.
	 */
	@Override
	public void onFailure() {

	}

}
