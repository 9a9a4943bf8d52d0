/*
 * Shows a withdrawal menu of three rows that all share this activity as their click listener. A
 * tap on the first row opens WithdrawActivity and a tap on the third opens
 * ActiveFinaceOutActivity, both through the base class's setIntent with no extras. onCreate also
 * passes this activity to app.setBa.
 */
package com.sytalix.finance.mine.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutActivity;
import com.sytalix.finance.view.TitleView;

public class WithDrawSelectActivity extends BaseActivity implements View.OnClickListener{
	
	RelativeLayout ry_one,ry_two,ry_three;
	TextView text_one,text_two,text_three;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw_select);
		findView();
		app.setBa(this);
		
		
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_withdraw);
		ry_one = (RelativeLayout) findViewById(R.id.ry_one);
		ry_two = (RelativeLayout) findViewById(R.id.ry_two);
		ry_three = (RelativeLayout) findViewById(R.id.ry_three);
		ry_one.setOnClickListener(this);
		ry_two.setOnClickListener(this);
		ry_three.setOnClickListener(this);
	}

	@Override
	public void onClick(View paramView) {
		// The clicked view's id is compared with each row's id in turn, since findView registers
		// this one listener on all three rows.
		int id = paramView.getId();
		if (ry_one.getId() == id) {
			setIntent(WithdrawActivity.class, null);
		}
		if (ry_two.getId() == id) {
			
		}
		if (ry_three.getId() == id) {
			setIntent(ActiveFinaceOutActivity.class, null);
		}
	}
}
