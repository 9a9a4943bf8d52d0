/*
 * Holds one user's profile as static strings shared across the whole process, so any screen reads
 * them directly; the book screens, for example, send employeeNo with each request. The key array
 * lists the field names that setValue accepts, so a caller can walk key and pass each name with
 * its value to fill the fields.
 */
package com.example.employee.bean;

import android.text.TextUtils;

public class UserBean {

	/**
	 * These fields start as null, unlike the ones given "" below, so readers must handle null
	 * until setValue fills them; getEmployNo does this for employeeNo.
	 */
	public static String name, post, phone, gslc, username, wddk, email,
			user_id, http, zbxx, corpPhone, supply_id, is_supply, supply_name,
			gskc, last_login, sfid, role_id, wdgh, wdhk, wdzl, wdht,
			employeeNo, activityState;
	public static String hadBuyGreenHandBid = "true";// 判断用户是否购买绿手标

	public static String headname = "";// 用户头像的地址

	public static String pw, lcq_money;// 登录密码, 理财券可用余额
	public static String EGGold = "";
	public static String EG = "";

	public static String EGFlag = "";
	public static String pwFlag = "";
	public static String DimissionFlag = "";
	public static String DimissionTime = "";//离职时间

	// 保存用户信息的数组
	public static String[] key = { "wdht", "wdzl", "phone", "supply_id",
			"role_id", "wddk", "is_supply", "employeeNo", "supply_name",
			"wdhk", "sfid", "last_login", "zbxx", "username", "gskc", "email",
			"gslc", "name", "user_id", "wdgh", "corpPhone", "post",
			"DimissionFlag", "DimissionTime", "headname", "EGGold", "EG",
			"EGFlag" };

	// 根据key赋值
	public static void setValue(String s, String s1) {

		// Each name is checked with a case-sensitive equals in its own if, so all 28 checks run
		// even after a match. A name with no branch, such as pw or lcq_money, changes no field,
		// and a null name throws NullPointerException.
		if (s.equals("EGGold")) {
			EGGold = s1;
		}
		if (s.equals("EG")) {
			EG = s1;
		}
		if (s.equals("EGFlag")) {
			EGFlag = s1;
		}
		if (s.equals("headname")) {
			headname = s1;
		}
		if (s.equals("DimissionFlag")) {
			DimissionFlag = s1;
		}
		if (s.equals("DimissionTime")) {
			DimissionTime = s1;
		}
		if (s.equals("post")) {
			post = s1;
		}
		if (s.equals("wdht")) {
			wdht = s1;
		}
		if (s.equals("wdzl")) {
			wdzl = s1;
		}
		if (s.equals("phone")) {
			phone = s1;
		}
		if (s.equals("supply_id")) {
			supply_id = s1;
		}
		if (s.equals("role_id")) {
			role_id = s1;
		}
		if (s.equals("wddk")) {
			wddk = s1;
		}
		if (s.equals("is_supply")) {
			is_supply = s1;
		}
		if (s.equals("supply_name")) {
			supply_name = s1;
		}
		if (s.equals("wdhk")) {
			wdhk = s1;
		}
		if (s.equals("sfid")) {
			sfid = s1;
		}
		if (s.equals("last_login")) {
			last_login = s1;
		}
		if (s.equals("zbxx")) {
			zbxx = s1;
		}
		if (s.equals("username")) {
			username = s1;
		}
		if (s.equals("gskc")) {
			gskc = s1;
		}
		if (s.equals("email")) {
			email = s1;
		}
		if (s.equals("gslc")) {
			gslc = s1;
		}
		if (s.equals("name")) {
			name = s1;
		}
		if (s.equals("user_id")) {
			user_id = s1;
		}
		if (s.equals("wdgh")) {
			wdgh = s1;
		}
		if (s.equals("employeeNo")) {
			employeeNo = s1;
		}
		if (s.equals("corpPhone")) {
			corpPhone = s1;
		}

	}

	/**
	 * Returns "" when employeeNo is null or empty, so callers can join or compare the result
	 * without a null check.
	 */
	public static String getEmployNo() {
		if (TextUtils.isEmpty(employeeNo))
			return "";
		return employeeNo;
	}
}
