package com.example.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where every login path and the screens' "back to main" lead: it brings up the home screen
 * (HomeActivity, the tile grid), clearing the screens above it, and hands on its extras.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent home = new Intent(this, HomeActivity.class);
		if (getIntent().getExtras() != null) {
			home.putExtras(getIntent().getExtras());
		}
		// Reuses a HomeActivity already in the task and closes the screens above it; that instance
		// then gets this intent through onNewIntent instead of being recreated.
		home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(home);
		// Finishing keeps this relay screen off the back stack.
		finish();
	}
}
