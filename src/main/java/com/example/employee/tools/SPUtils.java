package com.example.employee.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.employee.app.MyApplication;
import com.example.employee.bean.SmallLoanApprovalBean;
import com.google.gson.Gson;

/** Values kept in the app's "employ" preferences, reachable without a Context. */
public class SPUtils {
	private static final String SMALL_LOAN_USER = "smallLoanUser";

	private static SharedPreferences sp() {
		// This file is shared with UUIDUtils, which keeps "uuid" here, so keys must not collide.
		return MyApplication.getApplication().getSharedPreferences("employ", Context.MODE_PRIVATE);
	}

	public static void putStr(String key, String value) {
		sp().edit().putString(key, value).commit();
	}

	public static String getStr(String key) {
		// A missing key reads as empty text. getSamllLoanUser takes empty text to mean nothing is
		// saved.
		return sp().getString(key, "");
	}

	/** Keeps the small-loan approval user that the loan server returned (its JSON). */
	public static void saveSamllLoanUser(String json) {
		putStr(SMALL_LOAN_USER, json);
	}

	/** The saved small-loan approval user, or null when none is saved. */
	public static SmallLoanApprovalBean getSamllLoanUser() {
		String json = getStr(SMALL_LOAN_USER);
		if (json.length() == 0) {
			return null;
		}
		try {
			// JSON that does not parse counts as nothing saved instead of throwing.
			return new Gson().fromJson(json, SmallLoanApprovalBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
