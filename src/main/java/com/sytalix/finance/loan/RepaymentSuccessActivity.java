package com.sytalix.finance.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.broadcast.RefreshMoneyEvent;
import com.sytalix.finance.view.TitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Repayment result; the paid amount comes in the "money" extra when the payer knows it. The
 * balance changed, so the screens showing it are told to refresh.
 */
public class RepaymentSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_repayment_success);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("还款成功");
		// Callers may start this screen without extras or without "money"; the amount line then
		// keeps its layout text.
		if (result != null && result.getString("money") != null) {
			((TextView) findViewById(R.id.money)).setText("还款金额：" + result.getString("money") + "元");
		}
		findViewById(R.id.bn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Posted on every create, recreation included, so subscribers may reload the balance more
		// than once.
		EventBus.getDefault().post(new RefreshMoneyEvent());
	}
}
