/*
 * Holds a user's login session details as public mutable strings. toJSONArray turns a list of them
 * into a JSON array, one object per entry.
 */
package com.sytalix.supplierapp.connect;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录用户登录系统提交和返回的认证后的资料
 */
public class ServiceInfo {
	public String groupid = null;
	public String productid = null;
	public String servicecode = null;
	public String usrid = null;
	public String sessiontoken = null;
	public String custid = null; // 客户编号
	public String custbasid56 = null; // 客户基础信息标识
	public String custname = null; // 客户名称

	/**
	 * 将list对象转成JSONArray数组
	 */
	public static JSONArray toJSONArray(List<ServiceInfo> ServiceInfolist) {
		try {
			JSONArray array = new JSONArray();
			// A null list throws NullPointerException here, which the catch below does not handle.
			for (ServiceInfo info : ServiceInfolist) {
				JSONObject object = new JSONObject();
				// Only four of the eight fields are written. With org.json, a null field value
				// removes the key, so that entry has no such key.
				object.put("servicecode", info.servicecode);
				object.put("groupid", info.groupid);
				object.put("usrid", info.usrid);
				object.put("productid", info.productid);
				array.put(object);
			}

			return array;
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers get null, not an empty array, when JSON building fails.
			return null;
		}
	}

}
