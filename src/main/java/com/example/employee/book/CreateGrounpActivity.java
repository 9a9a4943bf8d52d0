/*
 * Shows the create-group layout under a title bar whose left view closes the activity and whose
 * right view is hidden; nothing else on the screen is handled here.
 */
package com.example.employee.book;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.employee.R;
import com.example.employee.layout.TitleLayout;

public class CreateGrounpActivity extends Activity implements OnClickListener{

	TitleLayout book_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_grounp);
		findView();
		intiTitle();
	}
	private void findView() {
		book_title=(TitleLayout) findViewById(R.id.book_title);
	}
	private void intiTitle() {
		book_title.setTitleText(R.string.title_create_grounp);
		book_title.setLeftView(this);
		book_title.setRightView(View.GONE);
	}
	@Override
	public void onClick(View v) {
		// Only the left title view is acted on.
		if (v.getId()==book_title.getLeftId()) {
			this.finish();
		}
		
	}

}
