/*
 * Shows a product description: it sets the title and copies the "txt" extra from the inherited
 * result bundle into one text view. It sends no requests.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * Shows a product's description, passed as the "txt" extra.
 */
public class FianceDescribeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_fiance_describe);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("产品描述");
		((TextView) findViewById(R.id.txt)).setText(result.getString("txt"));
	}
}
