/*
 * Wraps org.json so that bad JSON text and missing keys give "" or an empty array instead of
 * exceptions. Nested getters turn an inner value back into text and parse it again. That lets
 * chained lookups work whether the server sends nested objects as objects or as JSON strings. The
 * bean setters copy each key their bean lists as text.
 */
package com.example.employee.tools;

import com.example.employee.bean.LoanBean;
import com.example.employee.bean.LoanComBean;
import com.example.employee.bean.UserBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads fields out of the servers' JSON replies. A missing field or text that is not JSON gives
 * "" (or an empty array), so callers can compare the result without a null check.
 */
public class JsonUtil {

	/**
	 * Text that is not a JSON object, null included, becomes an empty object, so every lookup on
	 * it yields "".
	 */
	private static JSONObject object(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	private static String text(JSONObject o, String key) {
		Object v = o == null ? null : o.opt(key);
		// A missing key and JSON null both give "". Other values give their text, so 12.5 gives
		// "12.5" and a nested object gives its JSON text.
		return v == null || v == JSONObject.NULL ? "" : v.toString();
	}

	/**
	 * Takes either a real array or a string holding one, such as "[1,2]". Anything else, including
	 * null, gives an empty array.
	 */
	private static JSONArray array(Object v) {
		if (v instanceof JSONArray) {
			return (JSONArray) v;
		}
		if (v instanceof String) {
			try {
				return new JSONArray((String) v);
			} catch (JSONException e) {
				return new JSONArray();
			}
		}
		return new JSONArray();
	}

	public static String getJsontoString(String json, String key) {
		return text(object(json), key);
	}

	public static String getJsontoJsontoString(String json, String key, String key1) {
		// For {"data":{"id":7}}, the keys "data" and "id" first give the text of the inner object,
		// which is parsed again to give "7".
		return getJsontoString(getJsontoString(json, key), key1);
	}

	public static String getJsontoJsontoString2(String json, String key, String key1) {
		return getJsontoJsontoString(json, key, key1);
	}

	public static JSONArray getJsonArray(String json) {
		return array(json);
	}

	public static JSONArray getJsonArray(String json, String key) {
		return array(object(json).opt(key));
	}

	public static JSONArray getJsontoJsontoArray(String json, String key, String key1) {
		return getJsonArray(getJsontoString(json, key), key1);
	}

	public static String getJsonArraytoString(JSONArray array, int i, String key) {
		// An index outside the array or an item that is not an object gives "".
		return text(array == null ? null : array.optJSONObject(i), key);
	}

	public static String getJsonArraytoJsontoString(JSONArray array, int i, String key, String key1) {
		return getJsontoString(getJsonArraytoString(array, i, key), key1);
	}

	public static JSONArray getArraytoArray(JSONArray array, int i, String key) {
		JSONObject o = array == null ? null : array.optJSONObject(i);
		return array(o == null ? null : o.opt(key));
	}

	/** Stores the logged-in user's fields named by UserBean.key. */
	public static void setUserBean(JSONObject js) {
		// Every listed key is set, to "" when it is absent, so no value from an earlier user
		// survives.
		for (String key : UserBean.key) {
			UserBean.setValue(key, text(js, key));
		}
	}

	public static void setLoanBean(JSONObject js, LoanBean bean) {
		for (String key : LoanBean.key) {
			bean.setValue(key, text(js, key));
		}
	}

	public static void setLoanComBean(JSONObject js, LoanComBean bean) {
		for (String key : LoanComBean.key) {
			bean.setValue(key, text(js, key));
		}
	}

	/** The records of a reply: the items of its first array, else the reply itself. */
	public static List<Object> parseFromJSON(JSONObject result) {
		List<Object> list = new ArrayList<Object>();
		Iterator<String> keys = result.keys();
		while (keys.hasNext()) {
			// The first array-valued key met during iteration decides the result: its items are
			// returned and all other keys are ignored.
			Object v = result.opt(keys.next());
			if (v instanceof JSONArray) {
				JSONArray a = (JSONArray) v;
				for (int i = 0; i < a.length(); i++) {
					list.add(a.opt(i));
				}
				return list;
			}
		}
		// A reply with no array becomes a one-item list holding the reply itself.
		list.add(result);
		return list;
	}
}
