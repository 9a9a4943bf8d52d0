/*
 * Holds one key with either a single string or a list, chosen by the constructor used. Both the
 * JSON form and the text form go through getRetObject.
 */
package com.sytalix.supplierapp.connect.param;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数：一个键和一个字符串值或字符串列表
 */
public class NetPARAM {

	public String key;
	private String value;
	private List<String> values;

	public NetPARAM(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public NetPARAM(String key, List<String> values) {
		this.key = key;
		this.values = values;
	}

	/**
	 * 表单中发送的值：字符串，或列表的JSON数组
	 */
	public Object getRetObject() {
		// Each constructor sets only one of the two fields, so a non-null list always takes
		// precedence over value.
		if (values != null) {
			return new JSONArray(values);
		}
		return value;
	}

	public JSONObject getJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(key, getRetObject());
		return json;
	}

	@Override
	public String toString() {
		// A list shows in JSON array form, e.g. k=["a","b"].
		return key + "=" + getRetObject();
	}
}
