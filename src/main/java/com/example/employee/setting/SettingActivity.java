/*
 * Runs the settings screen: it shows the company phone and the app version, and offers clear-data,
 * About, logout and call actions. Clear-data asks for confirmation, then empties four preference
 * files and both ImageLoader caches. Logout opens LoginActivity, finishes every activity in the
 * application's list, and resets the login keys in "uesr_msg". Calling first goes through
 * PermissionActivity's initPermission for the phone permissions. The doOperation override then
 * starts the call.
 */
package com.example.employee.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.LoginActivity;
import com.example.employee.R;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.UserBean;
import com.example.employee.layout.TitleLayout;
import com.example.employee.permission.PermissionActivity;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 设置页面
 */
public class SettingActivity extends PermissionActivity implements View.OnClickListener {

	TitleLayout loan_title;
	MyApplication app;
	Dialog dlg;
	TextView setting_version;

	RelativeLayout setting_ry_two;
	RelativeLayout setting_ry_five;
	RelativeLayout setting_ry_four;
	TextView setting_phone;
	Button setting_bn;

	private SharedPreferences.Editor ed;
	private SharedPreferences sp;
	private SharedPreferences spp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		findView();
		intiTitle();
		// The application object supplies the activity list that logout walks through.
		app = (MyApplication) getApplication();
		sp = getSharedPreferences("setHanhlepw", Activity.MODE_PRIVATE);
		spp = getSharedPreferences("uesr_msg", Activity.MODE_PRIVATE);
		ed = spp.edit();
	}

	private void findView() {
		setting_version = findViewById(R.id.setting_version);
		setting_ry_five = findViewById(R.id.setting_ry_five);
		setting_bn = findViewById(R.id.setting_bn);
		loan_title = findViewById(R.id.loan_title);
		setting_ry_two = findViewById(R.id.setting_ry_two);
		setting_ry_four = findViewById(R.id.setting_ry_four);
		// 拨打电话
		setting_phone = findViewById(R.id.setting_phone);
		// UserBean.corpPhone is a static value, read here for display and again in doOperation
		// when the call is placed.
		setting_phone.setText(UserBean.corpPhone);// 赋值
		setting_ry_two.setOnClickListener(this);
		setting_ry_four.setOnClickListener(this);
		setting_bn.setOnClickListener(this);
		setting_ry_five.setOnClickListener(this);
		setting_version.setText(MyTools.getVersionName(this));// 版本号
	}

	private void intiTitle() {
		loan_title.setTitleText(R.string.setting_title);
		loan_title.setLeftView(this);
		loan_title.setRightView(8);
	}

	@Override
	public void onClick(View v) {
		int id2 = v.getId();
		if (id2 == loan_title.getLeftId()) {// 返回
			finish();
		}
		// 清除用户数据
		if (id2 == setting_ry_two.getId()) {

			// The clearing runs in the no-argument sucess() callback. The three-string variant is
			// left empty here.
			MyDialog.RefuseDialog(this, "是否清除用户数据",8, new MyDialog.DiaComplete() {
				@Override
				public void sucess() {
					SharedPreferences sp = getSharedPreferences("setHanhlepw", Activity.MODE_PRIVATE);
					// Clearing "setHanhlepw" also removes the "Isopen" and "pw" keys that
					// SetPasswordActivity reads. Each file is written with commit, so the clearing
					// finishes before the toast.
					sp.edit().clear().commit();
					SharedPreferences spp = getSharedPreferences("uesr_msg", Activity.MODE_PRIVATE);
					spp.edit().clear().commit();
					SharedPreferences ct = getSharedPreferences("guid", Activity.MODE_PRIVATE);
					ct.edit().clear().commit();
					SharedPreferences gt = getSharedPreferences("app_guid", Activity.MODE_PRIVATE);
					gt.edit().clear().commit();
					// Both the disk cache and the memory cache are cleared, so the ImageLoader
					// holds no earlier images in either.
					ImageLoader.getInstance().clearDiskCache();
					ImageLoader.getInstance().clearMemoryCache();
					MyTools.toMSG(SettingActivity.this, "已成功清理");
				}

				@Override
				public void sucess(String start_date, String year_beforedate, String HE) {

				}
			});
		}
		if (id2 == setting_ry_four.getId()) {// 关于
			setIntent(AboutActivity.class);
		}
		if (id2 == setting_bn.getId()) {// 退出方法
			dlg = MyDialog.ComDialog(this, "是否退出？", "确定", new MyDialog.DiaComplete() {

				@Override
				public void sucess(String start_date, String year_beforedate, String HE) {
				}

				@Override
				public void sucess() {
					((MyApplication) getApplication()).IS_LOGIN = false;
					// 退出登录 --> 跳转LoginActivity
					setIntent(LoginActivity.class);
					//将activity中的清除
					List<Activity> lista = app.getListActivity();
					// LoginActivity is started before this loop finishes each listed activity, and
					// this screen then finishes itself at the end.
					for (int i = 0; i < lista.size(); i++) {
						lista.get(i).finish();
					}
					// Unlike clear-data, logout resets only these four keys, so any other entries
					// in "uesr_msg" stay in place.
					SharedPreferences.Editor ed = getSharedPreferences("uesr_msg", Activity.MODE_PRIVATE).edit();
					ed.putBoolean("read_pw", false);//退出登录关闭指纹
					ed.putString("clientId","");
					ed.putString("cookieMsg","");
					ed.putString("password", "");//密码
					ed.commit();//退出登录
					finish();
				}
			});
		}
		if (id2 == setting_ry_five.getId()) {
			// The call is not placed directly here. Both CALL_PHONE and READ_PHONE_STATE are
			// requested through initPermission.
			initPermission(Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE);
		}
	}

	private void setIntent(Class<? extends Activity> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}

	@Override
	public void doOperation() {
		// ACTION_CALL dials the number directly instead of opening the dialer, which is why the
		// CALL_PHONE permission is involved.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + UserBean.corpPhone));
		startActivity(intent);
	}

	/**
	 * The override only passes the result on to super.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
