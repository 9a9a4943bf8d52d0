/*
 * Posts the current username to the G.getEG endpoint through MyHttp.sendHttp. On success the
 * callback sets sendResult and marks UserBean.EGFlag as "1"; on failure it clears sendResult.
 */
package com.example.employee.http;

import android.content.Context;

import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.loopj.android.http.RequestParams;

public class ActivieHttpTool {
	public static boolean sendResult;

	/**
	 * context must be an Activity, because the success handler in MyHttp.sendHttp casts it to one.
	 */
	public static boolean sendTyj(Context context) {
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		MyHttp.sendHttp(context, 0, G.address + G.getEG, params,
				new MyHttp.HttpResult() {

					@Override
					public void onSuccess(int flag, String result) {
						sendResult = true;
						UserBean.EGFlag = "1";
					}

					@Override
					public void onFailure(int flag, String result) {
						sendResult = false;
					}
				});
		return sendResult;
	}

}
