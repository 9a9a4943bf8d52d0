/*
 * Shows the confirmation after a loan application is sent, with the service hotline from app and a
 * title-bar action that opens LoanRecordActivity.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

public class ApplyLoanResultActivity extends BaseActivity{
	TextView phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.finance_activity_apply_loan_result);
		findView();
	}
	
	private void findView(){
		titleView = (TitleView)findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_apply_loan);
		titleView.setRight(R.string.activity_loan_record, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing here removes the confirmation from the back stack once the record list
				// opens.
				setIntent(LoanRecordActivity.class, null);
				finish();
			}
		});
		phone = (TextView) findViewById(R.id.phone);
		phone.setText("如有任何问题，请联系客服热线 "+app.getServicePhone());
	}
}
