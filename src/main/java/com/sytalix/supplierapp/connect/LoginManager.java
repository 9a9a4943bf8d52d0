/*
 * Keeps the context it is given and has no other behaviour.
 */
package com.sytalix.supplierapp.connect;

import android.content.Context;

/**
 * 登录管理，由应用创建
 */
public class LoginManager {

	private Context context;

	public LoginManager(Context context) {
		this.context = context;
	}
}
