/*
 * Shows the verified name and the masked card number from result, with a button that closes the
 * screen.
 */
package com.sytalix.finance.mine.realname;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

/**
 * Real-name result: the verified "name" and the "card" number, shown masked.
 */
public class RealNameSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_real_name_success);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("实名认证");
		((TextView) findViewById(R.id.name)).setText(result.getString("name"));
		// Only the first 3 and last 4 characters of card are kept. The asterisk run is always 11
		// long whatever the card length, so an 18-character number hides exactly its 11 middle
		// characters.
		String card = result.getString("card");
		((TextView) findViewById(R.id.card)).setText(BaseTool.getBeforeStr(card, 3) + "***********" + BaseTool.getLastStr(card, 4));
		findViewById(R.id.bn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
