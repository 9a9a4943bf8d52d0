/*
 * Checks a fingerprint with up to five tries and then acts on the "flag" extra. With flag 2 a
 * match returns RESULT_OK and failure, the cancel button or back turn the finger setting off and
 * close the screen. Otherwise a match opens the finance MainActivity with the address, username
 * and session id, a failure leaves the message on screen, and back opens the employee
 * MainActivity. The CancellationSignal stops listening when the screen closes.
 */
package com.example.employee.guester;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.tools.MyTools;
import com.example.employee.tools.PreferenceCache;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

/**
 * Fingerprint check. With "flag" 2 (turning the lock on in SetFingerActivity) a match returns
 * RESULT_OK and anything else turns the lock off again; otherwise (opening the wallet from the
 * home screen) a match opens the finance module, and leaving goes back to the main screen.
 */
public class VerifyFingerActivity extends Activity implements View.OnClickListener {
	private static final int MAX_TIMES = 5;
	private TextView tv_state;
	private CancellationSignal cancel;
	private int flag;
	private int times;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_finger);
		// Any value other than 2, including a missing extra, takes the opening path.
		flag = getIntent().getIntExtra("flag", 0);
		tv_state = (TextView) findViewById(R.id.tv_finger_state);
		findViewById(R.id.tv_finger_cancel).setOnClickListener(this);
		FingerprintIdentify identify = new FingerprintIdentify(this);
		// Listening starts only when the device has a sensor and at least one enrolled
		// fingerprint; otherwise fail reports which is missing.
		if (!identify.isHardwareEnable()) {
			fail("您的手机暂不支持指纹识别");
		} else if (!identify.isFingerprintEnable()) {
			fail("您还未录入指纹");
		} else {
			startIdentify();
		}
	}

	private void startIdentify() {
		FingerprintManager fm = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
		cancel = new CancellationSignal();
		// No crypto object and flags 0; a null handler delivers the callbacks on the main thread.
		fm.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
			@Override
			public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
				succeed();
			}

			@Override
			public void onAuthenticationFailed() {
				// times counts failed matches for this screen: after the first the text shows 4
				// tries left, and the fifth cancels listening and calls fail.
				if (++times >= MAX_TIMES) {
					cancel.cancel();
					fail("指纹验证失败次数过多");
				} else {
					tv_state.setText("指纹不匹配，还可以尝试" + (MAX_TIMES - times) + "次");
				}
			}

			@Override
			public void onAuthenticationError(int errorCode, CharSequence errString) {
				// The cancelled error follows this screen's own cancel, made after five failures
				// or in onDestroy, so it is not reported again.
				if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
					fail(String.valueOf(errString));
				}
			}
		}, null);
	}

	private void succeed() {
		if (flag == 2) {
			setResult(RESULT_OK);
		} else {
			Intent intent = new Intent(this, com.sytalix.finance.activity.MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("address", G.address);
			bundle.putString("username", UserBean.username);
			// The session id is added only when G.SESSION_ID is set; the finance screen then gets
			// no "jsessionid" extra.
			if (G.SESSION_ID != null) {
				bundle.putString("jsessionid", G.SESSION_ID.getValue());
			}
			intent.putExtras(bundle);
			startActivity(intent);
		}
		finish();
	}

	private void fail(String msg) {
		MyTools.toMSG(this, msg);
		tv_state.setText(msg);
		// Only with flag 2 does a failure turn the finger setting off and close; otherwise the
		// screen stays open showing the message.
		if (flag == 2) {
			PreferenceCache.putFingerFlg(false);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The cancel button takes the same path as the back key.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (flag == 2) {
			PreferenceCache.putFingerFlg(false);
		} else {
			startActivity(new Intent(this, com.example.employee.MainActivity.class));
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the sensor from listening after the screen closes; cancel is null when
		// listening never started.
		if (cancel != null) {
			cancel.cancel();
		}
		super.onDestroy();
	}
}
