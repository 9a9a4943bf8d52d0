/*
 * Shows the total demand and fixed holdings from the extras, and opens the record list for
 * whichever of the two panels is tapped. Neither target gets any extras.
 */
package com.sytalix.finance.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.active.ActiveFianceActivity;
import com.sytalix.finance.mine.fix.FixFianceActivity;
import com.sytalix.finance.view.TitleView;

/**
 * Finance records: picks the demand (totalLiveMoney) or the fixed (totalFixMoney) holdings.
 */
public class FinanceSelectActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_finance_select);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("理财记录");
		((TextView) findViewById(R.id.live_money)).setText(result.getString("totalLiveMoney"));
		((TextView) findViewById(R.id.fix_money)).setText(result.getString("totalFixMoney"));
		// Only these two views use this listener, so onClick needs just one test.
		findViewById(R.id.ry_live).setOnClickListener(this);
		findViewById(R.id.ry_fix).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than ry_live opens the fixed list; a third view registered with this
		// listener would open it too.
		if (v.getId() == R.id.ry_live) {
			setIntent(ActiveFianceActivity.class, null);
		} else {
			setIntent(FixFianceActivity.class, null);
		}
	}
}
