package com.example.employee.purse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.tools.MyTools;

/**
 * Shown after a withdrawal was accepted: the amount ("money") and where it goes, the salary card
 * ("bank") when "flag" is 1, else the wallet.
 */
public class WithdrawDetialActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A "flag" other than 1, or none at all, shows the wallet as the destination; "money" is
		// shown as the form passed it.
		setContentView(R.layout.activity_withdraw_detial);
		((TextView) findViewById(R.id.withdraw_money)).setText(MyTools.getSaveTwo(getIntent().getStringExtra("money")) + "元");
		((TextView) findViewById(R.id.withdraw_to)).setText(getIntent().getIntExtra("flag", 0) == 1
				? getIntent().getStringExtra("bank") : "我的钱包");
		// The button only closes the screen; nothing is sent from here.
		findViewById(R.id.withdraw_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
