/*
 * Splash screen that registers the device and obtains the session token. It posts platform, OS
 * version, screen size, MAC, IMEI, app version and userType 0 to the getToken endpoint. A reply
 * fills the static image lists and URLs in ImageUrlBean and stores the token in app; message 0
 * then opens MainActivity and closes this screen, while a failure only closes it.
 */
package com.sytalix.finance.activity;

import android.os.Bundle;
import android.os.Message;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;
import org.json.JSONException;

public class StartActivity extends BaseActivity implements HttpTool.HttpResult{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_start);
		sendHttp();
	}

	private void sendHttp() {
		FormEncodingBuilder builder=new FormEncodingBuilder();
		
		builder.add("token", "YOUR_API_TOKEN");
		builder.add("platform", "android");
		builder.add("version", G.PHONE_SYSTEM_VERSION);
		// Sent as width*height; for example, 1080 and 1920 give "1080*1920".
		builder.add("screen", G.PHONE_W+"*"+G.PHONE_H);
		builder.add("mac", G.PHONE_MAC);
		builder.add("imei", G.IMEI);
		builder.add("appver", BaseTool.getVersionName(this));
		builder.add("userType", "0");
		
		HttpTool.sendHttp(this,0, G.address+G.getToken, builder, this);
	}
	@Override
	public void onSuccess(int request, String result) {
		// Each array is parsed in its own try, so a missing or malformed url_2 still lets url_24
		// and the single URLs below be read. Entries are appended to whatever the static lists
		// already hold.
		try {
			JSONArray jsonArray=new JSONArray(GsonTool.getValue(result, "url_2"));
			for (int i = 0; i < jsonArray.length(); i++) {
				ImageUrlBean.banner.add(jsonArray.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONArray jsonArray=new JSONArray(GsonTool.getValue(result, "url_24"));
			for (int i = 0; i < jsonArray.length(); i++) {
				ImageUrlBean.kt_banner.add(jsonArray.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ImageUrlBean.url_5=GsonTool.getValue(result, "url_5");
		ImageUrlBean.url_6=GsonTool.getValue(result, "url_6");
		ImageUrlBean.url_7=GsonTool.getValue(result, "url_7");
		ImageUrlBean.url_23=GsonTool.getValue(result, "url_23");
		ImageUrlBean.url_8=GsonTool.getValue(result, "url_8");
		ImageUrlBean.url_9=GsonTool.getValue(result, "url_9");
		ImageUrlBean.url_10=GsonTool.getValue(result, "url_10");
		ImageUrlBean.url_11=GsonTool.getValue(result, "url_11");
		ImageUrlBean.url_19=GsonTool.getValue(result, "url_19");
		ImageUrlBean.url_20=GsonTool.getValue(result, "url_20");
		ImageUrlBean.url_21=GsonTool.getValue(result, "url_21");
		ImageUrlBean.url_22=GsonTool.getValue(result, "url_22");
		
	    // Replaces the stored token, so later requests send the one issued here.
	    app.setToken(GsonTool.getValue(result, "token"));
		
		Message msg=new Message();
		msg.what=0;
		// The splash stays visible for 2000 ms after a successful reply. onFailure closes this
		// screen; HttpTool shows the failure message.
		handler.sendMessageDelayed(msg, 2000);
		
	}
	@Override
	public void onFailure() {
		handler.sendEmptyMessage(1);
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		switch (msg.what) {
		case 0:
			// finish removes the splash from the back stack, so pressing back does not return to
			// it.
			setIntent(MainActivity.class, null);
			finish();
			break;
		case 1:
			finish();
			break;

		default:
			break;
		}
	}
}
