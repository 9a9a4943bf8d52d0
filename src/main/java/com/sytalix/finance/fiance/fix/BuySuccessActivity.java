package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * Purchase result: the amount ("money"), the expected earnings ("sy") and whether the product
 * was a demand ("type" true) or a fixed one.
 */
public class BuySuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_buy_success);
		titleView = (TitleView) findViewById(R.id.titleView);
		// The fixed buy screen sends "type" false, so sy is labelled as total expected earnings,
		// not daily.
		titleView.setTitle("购买成功");
		((TextView) findViewById(R.id.money)).setText("购买金额：" + result.getString("money") + "元");
		((TextView) findViewById(R.id.sy)).setText((result.getBoolean("type") ? "预计日收益：" : "预计收益：")
				+ result.getString("sy") + "元");
		// Closing returns past the buy screen, which finished itself right after starting this
		// one.
		findViewById(R.id.bn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
