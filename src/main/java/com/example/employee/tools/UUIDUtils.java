package com.example.employee.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.example.employee.app.G;
import com.example.employee.app.MyApplication;

import java.util.UUID;

/** Device identifiers; from Android 10 a random id kept in the preferences stands for the IMEI. */
public class UUIDUtils {

	/** The id made on the first call and kept from then on. */
	public static String getUUID() {
		SharedPreferences sp = MyApplication.getApplication().getSharedPreferences("employ", Context.MODE_PRIVATE);
		String uuid = sp.getString("uuid", "");
		if (TextUtils.isEmpty(uuid)) {
			// 32 hex characters with the dashes removed. Clearing the app's data drops it, and a
			// new one is made.
			uuid = UUID.randomUUID().toString().replace("-", "");
			// Written synchronously so the id is on disk before it is handed out.
			sp.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	/** Makes sure G.IMEI holds an id before it is sent. */
	public static void checkImei(Context context) {
		// Only an empty G.IMEI is replaced. An IMEI that is already set is kept.
		if (TextUtils.isEmpty(G.IMEI)) {
			G.IMEI = getUUID();
		}
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Gives empty text instead of null when the system has no id.
		return id == null ? "" : id;
	}

	public static String getMacAddress(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		// Gives empty text when the Wi-Fi service, connection info or address is missing.
		return mac == null ? "" : mac;
	}
}
