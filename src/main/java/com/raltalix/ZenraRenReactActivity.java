package com.raltalix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.employee.app.MyApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.raltalix.bridge.NativeBridgeModule;
import com.raltalix.bridge.NativeBridgePackage;

/**
 * Hosts the React Native screens, opened with the screen's "routeName" (and the visit server
 * "token" / "visitServerUrl" it works with). React Native is a stand-in here (no JavaScript engine
 * runs), so this host shows the route and offers the native entries its screens call through the
 * TFNativeBridge module: the request and approval screens by view tag, and the code scanner. It
 * plays the host's part for the module: it tells the context which activity is resumed and passes
 * activity results on, and joins the screens that the module's logout finishes.
 */
public class ZenraRenReactActivity extends Activity {
	/**
	 * The bridge modules are built against this context, so onResume and onActivityResult must
	 * reach this same instance.
	 */
	private ReactApplicationContext reactContext;
	private NativeBridgeModule bridge;
	private TextView result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Joins the screens that a forced logout (checkLoginState, goToLoginPage) finishes.
		((MyApplication) getApplication()).addActivity_one(this);
		reactContext = new ReactApplicationContext(getApplicationContext());
		// If the package returns more than one NativeBridgeModule, the last one wins. The buttons
		// below rely on the package returning at least one.
		for (NativeModule module : new NativeBridgePackage().createNativeModules(reactContext)) {
			if (module instanceof NativeBridgeModule) {
				bridge = (NativeBridgeModule) module;
			}
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView route = new TextView(this);
		route.setTextSize(18);
		route.setPadding(24, 24, 24, 24);
		route.setText(getIntent().getStringExtra("routeName"));
		layout.addView(route);
		String[] names = {"变更申请", "请假申请", "其他申请", "小额贷款", "其他审批"};
		for (int i = 0; i < names.length; i++) {
			// View tags run from 20 to 24 in the order of names, so 其他申请 gets 22. Reordering names
			// changes which screen each button opens.
			final int viewTag = 20 + i;
			Button b = new Button(this);
			b.setText(names[i]);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bridge.gotonNativeViewWithViewTag(viewTag);
				}
			});
			layout.addView(b);
		}
		Button scan = new Button(this);
		scan.setText("扫码");
		scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// result is assigned further down in onCreate, before any tap can reach these
				// callbacks.
				bridge.goToScannerPage(new Promise() {
					@Override
					public void resolve(Object value) {
						// A null resolve value shows as empty text.
						result.setText(value == null ? "" : value.toString());
					}

					@Override
					public void reject(String code, String message) {
						result.setText(message);
					}
				});
			}
		});
		layout.addView(scan);
		result = new TextView(this);
		result.setPadding(24, 24, 24, 24);
		layout.addView(result);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not only the first, so the context points back at this
		// activity when screens opened from it close.
		reactContext.onHostResume(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on unfiltered, whatever the request code.
		reactContext.onActivityResult(this, requestCode, resultCode, data);
	}
}
