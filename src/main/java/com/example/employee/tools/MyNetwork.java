/*
 * Maps the active network to the constants above. No connection gives 0 and Wi-Fi gives 4. Mobile
 * subtypes GPRS, EDGE, CDMA, 1xRTT and iDEN give 2, and every other subtype gives 3.
 */
package com.example.employee.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network type of the device: 0 none, 2 slow mobile (2G), 3 fast mobile, 4 Wi-Fi. */
public class MyNetwork {
	public static final int NETWORKTYPE_INVALID = 0;
	public static final int NETWORKTYPE_2G = 2;
	public static final int NETWORKTYPE_3G = 3;
	public static final int NETWORKTYPE_WIFI = 4;

	public static int getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing service, no active network, or one not yet connected all count as no network.
		if (info == null || !info.isConnected()) {
			return NETWORKTYPE_INVALID;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORKTYPE_WIFI;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NETWORKTYPE_2G;
		// Any other subtype lands here, including unknown ones and networks that are neither Wi-Fi
		// nor slow mobile.
		default:
			return NETWORKTYPE_3G;
		}
	}
}
