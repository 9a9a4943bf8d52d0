/*
 * Provides static helpers that convert JSON text into beans, lists and maps with Gson and back
 * again. It also reads single fields or arrays with org.json. Most failures are caught and turned
 * into defaults such as null, an empty list, an empty string or an empty JSONArray, so callers get
 * a value rather than an exception.
 */
package com.sytalix.finance.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonTool {

	/***
	 * json转bean
	 */
	public static <T> T getBean(String json, Class<T> beanClass) {
		T info = null;
		try {
			// Any exception here, such as malformed JSON or a type mismatch, yields null. Gson
			// also returns null for empty input.
			info = new Gson().fromJson(json, beanClass);
		} catch (Exception e) {
			info = null;
		}
		return info;
	}

	/***
	 * json转bean 数组
	 */
	public static <T> List<T> getBeans(String json, Class<T> beanClass) {
		List<T> infos = new ArrayList<T>();
		try {
			// An array type built from beanClass keeps the element type that List<T> would lose
			// to erasure, so elements come back as beanClass.
			@SuppressWarnings("unchecked")
			T[] arr = new Gson().fromJson(json, (Class<T[]>) Array.newInstance(beanClass, 0).getClass());
			// A null result, such as from empty input, is returned as null, not as an empty list.
			// The copy gives a resizable list, because Arrays.asList is fixed-size.
			infos = arr == null ? null : new ArrayList<T>(Arrays.asList(arr));
		} catch (Exception e) {
			infos = new ArrayList<T>();
		}
		return infos;
	}

	/**
	 * Elements are parsed one at a time. If one fails, the elements added before it are kept and
	 * returned. Input that is not an array gives an empty list.
	 */
	public static <T> List<T> fromJsonArray(String jsonString, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		try {
			com.google.gson.JsonArray arry = new JsonParser()
					.parse(jsonString).getAsJsonArray();
			for (JsonElement jsonElement : arry) {
				list.add(new Gson().fromJson(jsonElement, cls));
			}
		} catch (Exception e) {
		}
		return list;
	}

	/***
	 * json转List<Map<K, V>>
	 */
	public static List<Map<String, Object>> listKeyMaps(String json) {
		List<Map<String, Object>> maps;
		try {
			// With Gson's default handling, numeric values in the maps come back as Double, so 3
			// is read as 3.0.
			maps = new Gson().fromJson(json,
					new TypeToken<List<Map<String, Object>>>() {
					}.getType());
		} catch (Exception e) {
			maps = new ArrayList<Map<String, Object>>();
		}
		return maps;
	}

	/***
	 * Bean转json
	 */
	public static <T> String getToString(T t) {
		return new Gson().toJson(t);
	}

	/***
	 * 得到JSONObject 指定key的值
	 */
	public static String getValue(String jsonstr, String key) {
		JSONObject json;
		String value = "";
		try {
			json = new JSONObject(jsonstr);
			if (json.has(key)) {
				// getString turns numbers and booleans into text, so 5 gives "5".
				value = json.getString(key);
				// A JSON null reads as the text "null" and becomes "". A real string "null" is
				// turned into "" too.
				value = value.equals("null") ? "" : value;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/***
	 * 得到JSONObject 指定key的JSONArray
	 */
	public static JSONArray getArray(String jsonstr, String key) {
		JSONObject json;
		JSONArray value;
		try {
			json = new JSONObject(jsonstr);
			if (json.has(key)) {
				// If the key holds something that is not an array, getJSONArray throws, and the
				// catch returns an empty array.
				value = json.getJSONArray(key);
			} else {
				value = new JSONArray();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			value = new JSONArray();
		}
		return value;
	}

	/***
	 * 得到JSONObject 指定key的JSONArray的第一个元素
	 */
	public static String getArrayTostr(String jsonstr, String key) {
		JSONObject json;
		JSONArray value = null;
		String st = "";
		try {
			json = new JSONObject(jsonstr);
			if (json.has(key)) {
				value = json.getJSONArray(key);
			} else {
				value = new JSONArray();
			}
			// Returns "" when the key is missing, the array is empty, or the value is not an
			// array.
			if (value.length() > 0) {
				st = value.getString(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			value = new JSONArray();
		}
		return st;
	}

	/***
	 * 得到json数组 指定key的值
	 */
	public static String getValue(JSONArray jsonarr, int i, String key) {
		JSONObject json;
		String value = "";
		try {
			// An index out of range throws inside the try, so the method returns "". Unlike the
			// other getValue, it leaves "null" as it is.
			json = jsonarr.getJSONObject(i);
			if (json.has(key)) {
				value = json.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String hashMapToJson(HashMap map) {
		String string = "{";
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			// Every value is written as a quoted string of its toString, so the entry a→1 becomes
			// "a":"1", and the final comma is cut below to give {"a":"1"}.
			string += "\"" + e.getKey() + "\":";
			string += "\"" + e.getValue() + "\",";
		}
		// an empty map has no trailing comma to cut
		int end = string.lastIndexOf(",");
		if (end >= 0) {
			string = string.substring(0, end);
		}
		string += "}";
		return string;
	}
}
