package com.example.employee;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.employee.app.Const;
import com.example.employee.app.G;
import com.example.employee.tools.MyTools;

/**
 * Server choice, opened by tapping the login logo ten times. The address is kept as "ip" in the
 * "uesr_msg" preferences; useAddress points the employee server, its office pages (/oa/) and the
 * finance server's /mobile, /source and /file-supchain at it.
 */
public class ChooseIPActiivty extends Activity implements View.OnClickListener {
	EditText ip_ed;
	Button ip_bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_ip);
		ip_ed = (EditText) findViewById(R.id.ip_ed);
		ip_bn = (Button) findViewById(R.id.ip_bn);
		// The field starts with the address currently in use.
		ip_ed.setText(G.address);
		ip_bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String ip = ip_ed.getText().toString().trim();
		if (!ip.startsWith("http://") && !ip.startsWith("https://")) {
			MyTools.toMSG(this, "请输入以 http:// 开头的地址");
			return;
		}
		// commit writes synchronously, so the address is saved before the screen closes.
		getSharedPreferences("uesr_msg", Context.MODE_PRIVATE).edit().putString("ip", ip).commit();
		// The new address takes effect at once, without a restart.
		useAddress(ip);
		finish();
	}

	/** Makes ip the server of both modules; an empty ip changes nothing. */
	public static void useAddress(String ip) {
		if (TextUtils.isEmpty(ip)) {
			return;
		}
		if (ip.endsWith("/")) {
			ip = ip.substring(0, ip.length() - 1);
		}
		G.address = ip;
		G.office_url = ip + "/oa/";
		G.SmallLoanApplyHost = ip + "/api";
		Const.test_employ_ip = ip;
		Const.test_finance_address = ip + "/mobile";
		Const.test_finance_address_im = ip + "/source";
		Const.test_finance_address_up = ip + "/file-supchain";
		// The finance module keeps its own copies of the three addresses, so they are set here
		// too.
		com.sytalix.finance.base.G.address = Const.test_finance_address;
		com.sytalix.finance.base.G.address_im = Const.test_finance_address_im;
		com.sytalix.finance.base.G.address_up = Const.test_finance_address_up;
	}
}
