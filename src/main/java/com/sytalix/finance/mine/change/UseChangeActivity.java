/*
 * Lets the user choose company or personal type, opens the matching information form and closes
 * this screen.
 */
package com.sytalix.finance.mine.change;

import android.os.Bundle;
import android.view.View;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.self.more.CompanyMoreActivity;
import com.sytalix.finance.mine.self.more.PersonalMoreActivity;
import com.sytalix.finance.view.TitleView;

/**
 * Switching the user type: the user fills in the company or the personal information again.
 */
public class UseChangeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_use_change);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("切换用户类型");
		findViewById(R.id.bn_company).setOnClickListener(this);
		findViewById(R.id.bn_person).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click other than bn_company, which here means bn_person, opens the personal form.
		// finish drops this screen from the back stack.
		setIntent(v.getId() == R.id.bn_company ? CompanyMoreActivity.class : PersonalMoreActivity.class, null);
		finish();
	}
}
