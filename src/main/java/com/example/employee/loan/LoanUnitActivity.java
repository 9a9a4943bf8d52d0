/*
 * A static screen that shows the layout with its title, where the back control closes the
 * activity.
 */
package com.example.employee.loan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.example.employee.R;
import com.example.employee.layout.TitleLayout;

public class LoanUnitActivity extends Activity implements View.OnClickListener {

	TitleLayout loan_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_unit);
		findView();
		intiTitle();
	}

	private void findView() {
		loan_title = (TitleLayout) findViewById(R.id.loan_title);
	}

	private void intiTitle() {
		loan_title.setTitleText(R.string.title_activity_loan_unit);
		loan_title.setLeftView(this);
		loan_title.setRightView(8);
	}

	@Override
	public void onClick(View v) {
		// The back control in the title bar finishes the activity; no other click is handled.
		if (v.getId() == loan_title.getLeftId()) {
			finish();
		}
	}
}
