package com.example.employee.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Code scanner opened by the React Native side (TFNativeBridge.goToScannerPage): returns the
 * scanned code's text under "scaneResult" with RESULT_OK. The camera is a device this build has
 * no stand-in for, so this plain stand-in takes the code's text (the JSON a training sign-in code
 * holds) from a text field instead of from the camera.
 */
public class SimpleScannerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText code = new EditText(this);
		// A fixed id lets the platform restore the typed text when the activity is recreated.
		code.setId(com.example.employee.R.id.ed_code);
		code.setHint("二维码内容");
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = code.getText().toString().trim();
				// Empty input is ignored and no result is set; leaving with Back returns
				// RESULT_CANCELED without data.
				if (TextUtils.isEmpty(text)) {
					return;
				}
				Intent data = new Intent();
				// The caller reads the text under "scaneResult", spelled exactly like this.
				data.putExtra("scaneResult", text);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		layout.addView(code);
		layout.addView(ok);
		setContentView(layout);
	}
}
