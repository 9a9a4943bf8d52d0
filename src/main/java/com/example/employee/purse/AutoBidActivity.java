/*
 * Lets the user switch automatic investing of salary on or off, pick an amount and a term, and
 * save the choice to the server and to the "bid_set" preferences. onCreate restores the on/off
 * state from "Is_set" and preselects options from the intent extras "amount", "type" and "deline".
 * Custom touch listeners replace normal radio behaviour so any option can be unticked. The switch
 * image flips the shared flag, and turning it off sends a cancel request at once. onSuccess
 * handles replies by the request codes 1, 3 and 4 passed to MyHttp.sendHttp, stores the new state
 * and closes the screen on success.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

//自动投标界面
public class AutoBidActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	TitleLayout self_title;//头标题
	RadioButton rb_tz, rb_qb, rb_one, rb_two, rb_three, rb_qt, rb_dq, rb_hq;//投资金额
	CheckBox cb;//协议
	ImageView im_one;//自动投标总开关
	LinearLayout ly;//自动投标设置布局
	Button bn;//按钮
	EditText rb_ed, deline_ed;
	TextView rb_tv, bid_xy, text_title;
	String type, amount;//选项
	String money;//处理后的金额
	String deline;//投资期限
	RelativeLayout ry_deline;//期限布局
	private SharedPreferences sharedPrefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Saved on/off state read once in onCreate; it changes only in the preferences, after a
	 * successful save or cancel reply.
	 */
	private boolean Is_set;
	/**
	 * Current on-screen switch state; starts equal to Is_set and flips on each finger lift over
	 * the switch image.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_bid);
		amount = getIntent().getStringExtra("amount");
		type = getIntent().getStringExtra("type");
		deline = getIntent().getStringExtra("deline");
		sharedPrefs = getSharedPreferences("bid_set", Context.MODE_PRIVATE);
		prefsEditor = sharedPrefs.edit();
		// Defaults to true when nothing is stored yet, so the settings layout starts visible on
		// first use.
		Is_set = sharedPrefs.getBoolean("Is_set", true);
		flag = Is_set;
		findView();
		initTitle();
		setPV(Is_set);
		LogUtil.d("金额:" + amount);
		// A type of "1" selects the fixed-term option and fills the term field from the "deline"
		// extra; "2" selects the flexible option.
		if (type.equals("1")) {
			rb_dq.setChecked(true);
			deline_ed.setText(deline);
		}
		if (type.equals("2")) {
			rb_hq.setChecked(true);
		}
		// Amounts arrive as decimal strings. For example "500.0" ticks the 500 option, "750.0"
		// ticks the custom option and puts "750.0" in its field, and "0" leaves every amount
		// option unticked. "-1.0" matches the "-1" that setMoney sends for the all option.
		if (amount.equals("-1.0")) {
			rb_qb.setChecked(true);
		} else if (amount.equals("500.0")) {
			rb_one.setChecked(true);
		} else if (amount.equals("1000.0")) {
			rb_two.setChecked(true);
		} else if (amount.equals("2000.0")) {
			rb_three.setChecked(true);
		} else if (!amount.equals("0")) {
			rb_qt.setChecked(true);
			rb_ed.setVisibility(View.VISIBLE);
			rb_ed.setText(amount);
		}
	}

	private void findView() {
		ry_deline = (RelativeLayout) findViewById(R.id.ry_deline);
		self_title = (TitleLayout) findViewById(R.id.self_title);
		rb_tz = (RadioButton) findViewById(R.id.rb_tz);
		rb_qb = (RadioButton) findViewById(R.id.rb_qb);
		rb_one = (RadioButton) findViewById(R.id.rb_one);
		rb_two = (RadioButton) findViewById(R.id.rb_two);
		rb_three = (RadioButton) findViewById(R.id.rb_three);
		rb_qt = (RadioButton) findViewById(R.id.rb_qt);
		rb_dq = (RadioButton) findViewById(R.id.rb_dq);
		rb_hq = (RadioButton) findViewById(R.id.rb_hq);
		bn = (Button) findViewById(R.id.bn);
		rb_ed = (EditText) findViewById(R.id.rb_ed);
		MyTools.setPricePoint(rb_ed);
		deline_ed = (EditText) findViewById(R.id.deline_ed);
		rb_tv = (TextView) findViewById(R.id.rb_tv);
		bid_xy = (TextView) findViewById(R.id.bid_xy);
		bid_xy.setOnClickListener(this);
		cb = (CheckBox) findViewById(R.id.cb);
		ly = (LinearLayout) findViewById(R.id.ly);
		im_one = (ImageView) findViewById(R.id.im_one);
		im_one.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Action 1 is MotionEvent.ACTION_UP, so the switch flips once per tap, when the
				// finger lifts.
				if (1 == event.getAction()) {
					flag = !flag;
					setPV(flag);
					if (!flag) {
						// Only turning the switch off talks to the server here; turning it on just
						// shows the settings, which are sent later by the button.
						sendCancelAutoBidHttp();
					}
				}
				// Returning true consumes every touch event, so the view's default click handling
				// never runs on it.
				return true;
			}
		});
		rb_qb.setOnTouchListener(amountTouchListener);
		rb_one.setOnTouchListener(amountTouchListener);
		rb_two.setOnTouchListener(amountTouchListener);
		rb_three.setOnTouchListener(amountTouchListener);
		rb_qt.setOnTouchListener(amountTouchListener);
		bn.setOnClickListener(this);
		rb_dq.setOnTouchListener(deadlineTouchListener);
		rb_hq.setOnTouchListener(deadlineTouchListener);
	}

	private void initTitle() {
		self_title.setTitleText(R.string.title_activity_auto_bid);
		self_title.setRightView(8);
		self_title.setLeftView(this);
	}

	//切换开关图片并显示或隐藏设置布局
	private void setPV(boolean bid) {
		if (bid) {
			ly.setVisibility(View.VISIBLE);
			im_one.setImageResource(R.drawable.switch_on);
		} else {
			ly.setVisibility(View.GONE);
			im_one.setImageResource(R.drawable.switch_off);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The title's left view acts as a back button and closes the screen without saving.
		if (id == self_title.getLeftId()) finish();
		//设置
		if (id == bn.getId()) {
			// Checks run in a fixed order: agreement ticked, then a valid amount, then a term.
			// Only the first failing check shows a message.
			if (!cb.isChecked()) {
				MyTools.toMSG(this, "请阅读协议");
			} else if (setMoney()) {
				if (rb_dq.isChecked()) {
					if (TextUtils.isEmpty(deline_ed.getText().toString().trim())) {
						MyTools.toMSG(this, "请输入投资期限");
					} else {
						sendHttp(true);
					}
				} else if (rb_hq.isChecked()) {
					sendHttp(false);
				} else {
					MyTools.toMSG(this, "请选择投资期限");
				}
			}
		}
		//打开自动投标协议
		if (id == bid_xy.getId()) {
			sendProHttp();
		}
	}

	//判断自动投标的金额
	private boolean setMoney() {
		// Reset first so an amount left over from an earlier press cannot pass when no option is
		// ticked now.
		money = null;
		if (rb_qb.isChecked()) {
			money = "-1";
		}
		if (rb_one.isChecked()) {
			money = "500";
		}
		if (rb_two.isChecked()) {
			money = "1000";
		}
		if (rb_three.isChecked()) {
			money = "2000";
		}
		if (rb_qt.isChecked()) {
			// The custom option needs a non-blank entry; the trimmed text is sent unchanged as the
			// amount.
			if (rb_ed.getText().toString().trim() == null || rb_ed.getText().toString().trim().equals("")) {
				MyTools.toMSG(this, "输入金额");
				return false;
			} else {
				money = rb_ed.getText().toString().trim();
			}
		}
		// Every amount option can be unticked again; then no amount is chosen.
		if (money == null) {
			MyTools.toMSG(this, "请选择投资金额");
			return false;
		}
		return true;
	}

	//设置自动投标
	private void sendHttp(boolean deadline) {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		params.put("amount", money);
		params.put("financeWay", "1");
		params.put("investType", "1");
		// Fixed term sends type "1" plus the typed term; flexible sends type "2" and no deadline
		// field.
		if (deadline) {
			params.put("type", "1");
			params.put("deadline", deline_ed.getText().toString().trim());
		} else {
			params.put("type", "2");
		}
		// Request code 1 matches no special branch in onSuccess, so its reply is handled by the
		// final save branch.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address + G.conifg, params, this);
	}

	//获取自动投标协议
	private void sendProHttp() {
		RequestParams params = new RequestParams();
		params.put("type", "1");
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 3, G.address + G.getProtocolByType, params, this);
	}

	//取消自动投标请求
	private void sendCancelAutoBidHttp() {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 4, G.address + G.cancel, params, this);
	}

	@Override
	public void onSuccess(int type, String result) {
		LogUtil.d("结果:" + result);
		if (type == 3) {
			// Shows the "content" of the first entry in the reply's "protocolList" array as the
			// agreement text.
			JSONArray jsonArray = JsonUtil.getJsonArray(result, "protocolList");
			MyDialog.showDialog_contract(this, "自动购买理财产品服务协议", JsonUtil.getJsonArraytoString(jsonArray, 0, "content"));
		} else if (type == 4) {
			//取消自动投标
			if (JsonUtil.getJsontoString(result, "state").equals("success")) {
				// On a successful cancel the stored state becomes false, and closing the dialog
				// finishes the screen.
				prefsEditor.putBoolean("Is_set", false).commit();
				MyDialog.AutoBidDialog(this, "取消成功", "取消设置，工资将不能为您实时赚钱了，请君三思…", "我知道了", new MyDialog.ShareComplete() {
					@Override
					public void sucess(int flag) {
						finish();
					}
				});
			} else {
				MyTools.toMSG(this, "设置失败");
			}
		} else {
			// Any reply other than codes 3 and 4 is treated as the answer to saving the settings.
			if (JsonUtil.getJsontoString(result, "state").equals("success")) {
				prefsEditor.putBoolean("Is_set", true).commit();
				MyDialog.AutoBidDialog(this, "设置成功", "下次及以后发放工资，系统将会自动为你购买理财产品", "我知道了", new MyDialog.ShareComplete() {
					@Override
					public void sucess(int flag) {
						finish();
					}
				});
			} else if (JsonUtil.getJsontoString(result, "state").equals("not_exist")) {
				MyTools.toMSG(this, JsonUtil.getJsontoString(result, "msg"));
			} else {
				MyTools.toMSG(this, "设置失败");
			}
		}

	}

	@Override
	public void onFailure(int method, String result) {

	}

	/**
	 * Shared by the five amount options so that at most one stays ticked, and tapping a ticked one
	 * unticks it.
	 */
	private View.OnTouchListener amountTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			RadioButton radioButton = (RadioButton) v;
			if (1 == event.getAction()) {
				if (radioButton.isChecked()) {
					radioButton.setChecked(false);
				} else {
					// Clears all five amount options before ticking the tapped one, because the
					// consumed touch bypasses any radio-group handling.
					rb_qb.setChecked(false);
					rb_one.setChecked(false);
					rb_two.setChecked(false);
					rb_three.setChecked(false);
					rb_qt.setChecked(false);
					radioButton.setChecked(true);
				}
				// The custom amount field and its label are shown only while the custom option is
				// ticked.
				if (rb_qt.isChecked()) {
					rb_ed.setVisibility(View.VISIBLE);
					rb_tv.setVisibility(View.VISIBLE);
				} else {
					rb_ed.setVisibility(View.GONE);
					rb_tv.setVisibility(View.GONE);
				}
			}
			// Consuming the event stops the RadioButton from toggling itself on top of the manual
			// change.
			return true;
		}
	};

	/**
	 * Same toggle rule as the amount listener, applied to the fixed and flexible term options.
	 */
	private View.OnTouchListener deadlineTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			RadioButton radioButton = (RadioButton) v;
			if (1 == event.getAction()) {
				if (radioButton.isChecked()) {
					radioButton.setChecked(false);
				} else {
					rb_dq.setChecked(false);
					rb_hq.setChecked(false);
					radioButton.setChecked(true);
				}
				// The term input row is shown only while the fixed-term option is ticked.
				if (rb_dq.isChecked()) {
					ry_deline.setVisibility(View.VISIBLE);
				} else {
					ry_deline.setVisibility(View.GONE);
				}
			}
			return true;
		}
	};
}
