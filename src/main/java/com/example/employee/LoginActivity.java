/*
 * Runs the employee login screen. onCreate restores the saved server address, fills in the saved
 * username and password, and blanks the stored client id and cookie. A login click sends the
 * credentials with device details under request code 0. The activity is the callback for its own
 * requests, and onSuccess branches on the request code: 0 is the login reply, 11 is notice images,
 * and any other code is a version check that then sends the notice request. The fields
 * user_userName and user_password are set in sendHttp and read again in onSuccess, so a login
 * reply relies on sendHttp having run first.
 */
package com.example.employee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.employee.app.Const;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.NoticeImage;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.news.NewsCenterDetialActivity;
import com.example.employee.purse.FinalClassDetialActivity;
import com.example.employee.purse.ManageMoneyActivity;
import com.example.employee.setting.GetPWActivity;
import com.example.employee.tools.AESUtil;
import com.example.employee.tools.Base64Util;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyNetwork;
import com.example.employee.tools.MyTools;
import com.example.employee.tools.SPUtils;
import com.example.employee.tools.UpdateDialog;
import com.example.employee.tools.VersionUpdate;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.MessageTool;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {

	EditText login_ed_user, login_ed_pw;
	Button login_bn;
	TextView login_pw;
	private SharedPreferences sp, spIp;
	/**
	 * A single editor shared by the checkbox listener and onSuccess; each commit writes every edit
	 * staged on it so far.
	 */
	private SharedPreferences.Editor ed;
	/**
	 * Filled from the trimmed input fields in sendHttp; edcode_user_password holds the Base64Util
	 * encoding of the password.
	 */
	String user_userName, user_password, edcode_user_password;
	Base64Util base64Util;
	CheckBox cb;
	String update = "", new_version;
	/** 是否强制升级 */
	private boolean isForceUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		sp = getSharedPreferences("uesr_msg", Activity.MODE_PRIVATE);
		ed = sp.edit();
		// Restores a non-empty saved "ip" into G.address; when nothing is saved, the default
		// G.address is left unchanged.
		if (!sp.getString("ip", "").equals("")) {
			G.address = sp.getString("ip", "");
			ChooseIPActiivty.useAddress(G.address);
		}
		findView();
		setListener();
		base64Util = new Base64Util();
		// Clears the image disk cache only when the connection type is WIFI; an invalid or any
		// other type leaves the cache alone.
		int mNetWorkState = MyNetwork.getNetWorkType(this);
		// 网络类型为4时清除图片磁盘缓存
		if (mNetWorkState != MyNetwork.NETWORKTYPE_INVALID) {
			switch (mNetWorkState) {
			case MyNetwork.NETWORKTYPE_WIFI:
				ImageLoader.getInstance().clearDiskCache();
				break;
			}
		}
		// 清除用户登录信息
		clearUserMsgFromSp(LoginActivity.this);
	}

	/**
	 * 清除用户信息并保存到sp
	 */
	public static void clearUserMsgFromSp(Context c) {
		// Blanks clientId and cookieMsg in "uesr_msg". onCreate calls this each time the screen is
		// created, and a successful login in onSuccess writes both values again. It is static, so
		// any Context can call it.
		SharedPreferences.Editor ed = c.getSharedPreferences("uesr_msg", Activity.MODE_PRIVATE).edit();
		ed.putString("clientId", "");
    	ed.putString("cookieMsg", "");
    	ed.commit();
	}

	/**
	 * 控件实例化
	 */
	private void findView() {
		login_bn = (Button) findViewById(R.id.login_bn);
		login_pw = (TextView) findViewById(R.id.login_pw);

		login_ed_user = (EditText) findViewById(R.id.login_ed_user);
		login_ed_pw = (EditText) findViewById(R.id.login_ed_pw);
		ImageView login_im = (ImageView) findViewById(R.id.login_im);
		// Passes a count of 10 and 3000 ms to MyTools.setClickTimes on the logo image; its
		// callback opens ChooseIPActiivty.
		MyTools.setClickTimes(login_im, 10, 3000L, new MyTools.IClick() {
			@Override
			public void onClickListen() {
				Intent intent = new Intent(LoginActivity.this, ChooseIPActiivty.class);
				startActivity(intent);
			}
		});
		cb = (CheckBox) findViewById(R.id.cb);
		// The checkbox mirrors "read_pw", and the listener below commits each change straight
		// away.
		if (sp.getBoolean("read_pw", false)) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ed.putBoolean("read_pw", true).commit();
				} else {
					ed.putBoolean("read_pw", false).commit();
				}
			}
		});
		// "flag" is 1 only after a successful login. The username is then filled in, and the
		// password only when "read_pw" is also true.
		if (sp.getInt("flag", 0) == 1) {
			login_ed_user.setText(sp.getString("username", ""));
			if (sp.getBoolean("read_pw", false)) {
				login_ed_pw.setText(sp.getString("password", ""));
			}

		}
	}

	private void setListener() {
		login_bn.setOnClickListener(this);
		login_pw.setOnClickListener(this);
	}

	/**
	 * 登陆
	 */
	private void sendHttp() {
		try {
			RequestParams requestParams = new RequestParams();
			user_userName = login_ed_user.getText().toString().trim();
			user_password = login_ed_pw.getText().toString().trim();
			LogUtil.d("数据" + user_userName);
			// The check runs after trimming, so an input of "   " counts as empty; it shows a
			// toast and sends no request.
			if (TextUtils.isEmpty(user_userName) || TextUtils.isEmpty(user_password)) {
				MyTools.toMSG(this, "账号或密码不能为空");
			} else {
				edcode_user_password = base64Util.EncodingString(user_password);
				requestParams.put("USERNAME", user_userName);
				// If AES encryption throws, the exception is only printed, PASSWORD is left out,
				// and the request is still sent.
				try {
					requestParams.put("PASSWORD", AESUtil.getInstance().encrypt(user_password));
				} catch (Exception e) {
					e.printStackTrace();
				}
				requestParams.put("APP_TYPE", "Android");
				requestParams.put("TYPE", "EMPLOYEE");
				requestParams.put("CLIENT_ID", G.CLIENTID);

				// A null IMEI is replaced with "" in G itself, so later readers also see "".
				if (G.IMEI == null) {
					G.IMEI = "";
				}
				requestParams.put("imei", G.IMEI);
				requestParams.put("system", "Android");
				requestParams.put("edition", G.PHONE_SYSTEM_VERSION);
				requestParams.put("ip", G.PHONE_IP);
				if (G.PHONE_MAC == null) {
					G.PHONE_MAC = "";
				}
				requestParams.put("mac", G.PHONE_MAC);
				requestParams.put("type", G.PHONE_STYPE);
				// Height comes before width, e.g. H 1920 and W 1080 give "1920X1080".
				requestParams.put("resolution", G.PHONE_H + "X" + G.PHONE_W);
				requestParams.put("appedition", MyTools.getVersionName(this));
				// Request code 0 with a network dialog; the reply comes back to onSuccess or
				// onFailure with what == 0.
				MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0, G.address + G.loginU, requestParams,
						this);
			}
		} catch (Exception e) {
			// Any exception while building the request is shown in a dialog with its message.
			MyDialog.ExMsgDialog(this, e.getMessage(), "确定");
		}
	}
	
	/**
	 * 发送通知指令
	 */
	private void sendNoticeHttp() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("flag", "2");
		requestParams.put("mark", "2");
		// Request code 11, sent without a dialog; onSuccess handles the reply in its what == 11
		// branch.
		MyHttp.sendHttp(this, 11, G.address + G.find, requestParams, this);
	}

	@Override
	public void onFailure(int what, String error) {
		// Shows the failure toast for every request code except 1.
		if (what != 1) {
			MyTools.toMSG(this, "登录失败");
		}

	}

	@SuppressWarnings("unused")
	@Override
	public void onSuccess(int what, String error) {
		LogUtil.verbose("登录数据" + error);
		if (what == 0) {
			if ("success".equals(JsonUtil.getJsontoString(error, "msg"))) {
				MyHttp.saveSession(LoginActivity.this);
				UserBean.pwFlag = JsonUtil.getJsontoString(error, "pwFlag");
				UserBean.EGFlag = JsonUtil.getJsontoString(error, "EGFlag");
				UserBean.EG = JsonUtil.getJsontoString(error, "EG");
				UserBean.EGGold = JsonUtil.getJsontoString(error, "EGGold");
				// Keeps the plain password taken from the field in sendHttp.
				UserBean.pw = user_password;
				UserBean.activityState = JsonUtil.getJsontoString(error, "activityState");
				UserBean.http = JsonUtil.getJsontoString(error, "http");
				String employeeNo = null;
				// If the "user" JSON fails to parse, employeeNo stays null and is stored as "".
				// Any keys written before the failing one stay applied.
				try {
					JSONObject obj = new JSONObject(JsonUtil.getJsontoString(error, "user"));
					JsonUtil.setUserBean(obj);
					employeeNo = obj.getString("employeeNo");
					SPUtils.putStr("employeeNo", obj.getString("employeeNo"));
					ed.putString("clientId", obj.getString("client_id"));
					if (G.SESSION_ID != null) {
						// Stored as "name=value" from the session cookie, when G.SESSION_ID is
						// set.
						String cookieMsg = G.SESSION_ID.getName() + "=" + G.SESSION_ID.getValue();
						ed.putString("cookieMsg", cookieMsg);	
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ed.putInt("flag", 1);
				// A different username from the saved one clears the "setHanhlepw" preferences.
				// For example, a saved "" on first login against "alice" clears them.
				if (!sp.getString("username", "").equals(user_userName)) {
					getSharedPreferences("setHanhlepw", Context.MODE_PRIVATE).edit().clear().commit();
				}
				ed.putString("username", user_userName);
				ed.putString("password", user_password);
				ed.putString("employeeNo", TextUtils.isEmpty(employeeNo) ? "" : employeeNo);
				ed.commit();
				((MyApplication) getApplication()).IS_LOGIN = true;
				// The "g_f" extra (default 0) picks where to go next. 1, 2 and 3 open the news,
				// final-class or manage-money screens and forward "id" and "g_f"; 11 goes through
				// MessageTool; any other value opens MainActivity.
				if (getIntent().getIntExtra("g_f", 0) == 1) {
					Intent intent = new Intent(this, NewsCenterDetialActivity.class);
					intent.putExtra("id", getIntent().getStringExtra("id"));
					intent.putExtra("g_f", getIntent().getIntExtra("g_f", 0));
					startActivity(intent);
				} else if (getIntent().getIntExtra("g_f", 0) == 2) {
					Intent intent = new Intent(this, FinalClassDetialActivity.class);
					intent.putExtra("id", getIntent().getStringExtra("id"));
					intent.putExtra("g_f", getIntent().getIntExtra("g_f", 0));
					startActivity(intent);
				} else if (getIntent().getIntExtra("g_f", 0) == 3) {
					Intent intent = new Intent(this, ManageMoneyActivity.class);
					intent.putExtra("id", getIntent().getStringExtra("id"));
					intent.putExtra("g_f", getIntent().getIntExtra("g_f", 0));
					startActivity(intent);
				} else if (getIntent().getIntExtra("g_f", 0) == 11) {
					MessageTool.toNoLoginIntent(this, getIntent().getStringExtra("id"), G.CLIENTID,
							UserBean.employeeNo, UserBean.pw);
				} else {
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
				}
				// Reached after every routing branch, so the login screen closes once the login
				// succeeds.
				finish();
			} else {
				MyTools.toMSG(this, JsonUtil.getJsontoString(error, "msg"));
			}
		} else if (what == 11) {
			// Only a "flag" of "new" or "now" is handled. Each entry in "back" becomes a
			// NoticeImage and is passed to the application one by one.
			if(JsonUtil.getJsontoString(error, "flag").equals("new")||JsonUtil.getJsontoString(error, "flag").equals("now")){
				List<NoticeImage> noticeImages=new ArrayList<NoticeImage>();
				JSONArray json=JsonUtil.getJsonArray(error, "back");
				for (int i = 0; i < json.length(); i++) {
					NoticeImage noticeImage=new NoticeImage();
					noticeImage.setEdition(JsonUtil.getJsonArraytoString(json, i, "edition"));
					noticeImage.setFlag(JsonUtil.getJsonArraytoString(json, i, "flag"));
					noticeImage.setMark(JsonUtil.getJsonArraytoString(json, i, "mark"));
					noticeImage.setName(JsonUtil.getJsonArraytoString(json, i, "name"));
					noticeImage.setNum(JsonUtil.getJsonArraytoString(json, i, "num"));
					noticeImage.setPath(JsonUtil.getJsonArraytoString(json, i, "path"));
					((MyApplication) getApplication()).setNoticeImage(noticeImage);	
				}			
			}
		} else {// 版本更新
			// Any difference between "versionNo" and the application's version_code shows the
			// dialog, not only a newer version. An "isForceRelease" of "1" makes the update
			// forced.
			if (JsonUtil.getJsontoString(error, "success").equals("true")) {
				String body = JsonUtil.getJsontoString(error, "body");
				final String version = JsonUtil.getJsontoString(body, "versionNo");
				final String downApkUrl = JsonUtil.getJsontoString(body, "filePacket");
				String flag = JsonUtil.getJsontoString(body, "isForceRelease");
				String notice = JsonUtil.getJsontoString(body, "releaseDesc");

				if (!version.equals(((MyApplication) getApplication()).version_code)) {// 版本号不一致，弹出提示，需要更新
					if ("1".equals(flag)) {
						isForceUpdate = true;
					} else {
						isForceUpdate = false;
					}
					UpdateDialog.updateDialog(LoginActivity.this, isForceUpdate, notice,
							new UpdateDialog.IClickCancelCallback() {
								@Override
								public void onClickUpdate() {
									// Downloads the package from "filePacket" when the user
									// chooses to update.
									new VersionUpdate(LoginActivity.this).downLoadApk(downApkUrl);
								}

								@Override
								public void onClickCancel() {
								}

								@Override
								public void onError(String error) {
								}
							});
				}
			}
			// The notice request is sent after every version reply, whether it failed, matched or
			// showed a dialog.
			sendNoticeHttp();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == login_bn.getId()) {
			// Each login click sets the employee and finance addresses from Const, overriding the
			// address restored in onCreate, before sendHttp reads G.address.
			G.address = Const.test_employ_ip;
			com.sytalix.finance.base.G.address=Const.test_finance_address;
			com.sytalix.finance.base.G.address_im=Const.test_finance_address_im;
			com.sytalix.finance.base.G.address_up=Const.test_finance_address_up;
			sendHttp();
		}
		if (v.getId() == login_pw.getId()) {
			// Opens GetPWActivity with a "flag" extra of 1.
			Intent intent = new Intent(this, GetPWActivity.class);
			intent.putExtra("flag", 1);
			startActivity(intent);
		}
	}
}
