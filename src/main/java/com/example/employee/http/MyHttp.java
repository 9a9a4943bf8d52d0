/*
 * Wraps one shared AsyncHttpClient for the app's requests. Each send method checks connectivity,
 * attaches the saved session cookie as a jsessionid header, then posts or gets asynchronously and
 * routes the text reply. A successful reply whose LOGIN_STATE is OTHER_LOGIN or NOT_LOGIN shows a
 * toast and opens LoginActivity instead of reaching the caller's HttpResult; any other reply is
 * handed on together with the caller's flag. saveSession copies a cookie from the client's cookie
 * store into G.SESSION_ID, which the send methods and setWebSesson then read, so it has to run
 * after a response that set that cookie.
 */
package com.example.employee.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.example.employee.LoginActivity;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyNetwork;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;

/**
 * 
 * 功能描述：HTTP请求拦截器 使用方法验证网络状态，验证cookie，验证登陆外，将请求所得数据进行分发
 */
public class MyHttp {
	// 创建总的httpClient
	public final static AsyncHttpClient client = new AsyncHttpClient();
	static {
		// The timeout is in milliseconds, so 60000 means 60 seconds.
		client.setTimeout(60000);
	}

	/**
	 * Callback for text replies. flag is the caller's own value handed back unchanged, so one
	 * handler can tell several requests apart.
	 */
	public interface HttpResult {
		void onSuccess(int flag, String result);

		void onFailure(int flag, String result);
	}

	/**
	 * Callback for replies delivered as raw bytes together with the HTTP status code.
	 */
	public interface HttpIMResult {
		void onSuccess(int statusCode, byte[] responseBody);

		void onFailure(int statusCode, byte[] responseBody);
	}

	// 正常请求http
	public static void sendHttp(Context context, final int flag, String url,
			RequestParams params, HttpResult hr) {
		// With no usable network the method shows a toast and returns without calling hr, so the
		// caller gets neither callback.
		if (MyNetwork.getNetWorkType(context) == MyNetwork.NETWORKTYPE_INVALID) {
			MyTools.toMSG(context, "网络连接失败，请设置");
			return;
		}
		if (G.SESSION_ID != null) {
			// addHeader sets the header on the shared client, so it stays in place for later
			// requests from every method in this class.
			client.addHeader("jsessionid", G.SESSION_ID.getValue());
		}

		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				hr.onFailure(flag, responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				LogUtil.d(url + "?" + params);
				LogUtil.d(responseString);
				// context is cast to Activity here, so this method needs an Activity. The activity
				// is recorded in MyApplication's list so that a forced logout can finish it.
				MyApplication ma = (MyApplication) ((Activity) context)
						.getApplication();
				ma.addActivity_one((Activity) context);
				if (JsonUtil.getJsontoString(responseString, "LOGIN_STATE")
						.equals("OTHER_LOGIN")) {
					MyTools.toMSG(context, "账号在别处登录");
					Intent it = new Intent(context, LoginActivity.class);
					context.startActivity(it);
					// Finishes every activity recorded so far, leaving LoginActivity as the screen
					// the user sees.
					for (int i = 0; i < ma.getActivityList_one().size(); i++) {
						ma.getActivityList_one().get(i).finish();
					}
				} else if (JsonUtil.getJsontoString(responseString,
						"LOGIN_STATE").equals("NOT_LOGIN")) {
					MyTools.toMSG(context, "登录失效");
					Intent it = new Intent(context, LoginActivity.class);
					context.startActivity(it);
					for (int i = 0; i < ma.getActivityList_one().size(); i++) {
						ma.getActivityList_one().get(i).finish();
					}
				} else {
					hr.onSuccess(flag, responseString);
				}
			}
		});
	}

	/**
	 * Adds each given header to the shared client before sending; a null map adds none. Like
	 * jsessionid, these headers stay on the client for later calls.
	 */
	public static void sendHttpWithHeader(Map<String, String> header,
			Dialog dia, Context context, final int flag, String url,
			RequestParams params, HttpResult hr) {
		if (header != null) {
			for (Map.Entry<String, String> entry : header.entrySet()) {
				LogUtil.verbose("============= sendHttpWithHeader ========"
						+ entry.getKey() + "=" + entry.getValue());
				client.addHeader(entry.getKey(), entry.getValue());
			}
		}
		sendHttp(dia, context, flag, url, params, hr);

	}

	// 正常请求http
	public static void sendHttp(final Dialog dia, final Context context,
			final int flag, String url, RequestParams params, HttpResult hr) {
		if (MyNetwork.getNetWorkType(context) == MyNetwork.NETWORKTYPE_INVALID) {
			MyTools.toMSG(context, "网络连接失败，请设置");
			dia.cancel();
			return;
		}
		if (G.SESSION_ID != null) {
			client.addHeader("jsessionid", G.SESSION_ID.getValue());
		}
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// The dialog is closed only while it is still showing, and hr is called only when
				// context is non-null.
				if (dia != null && dia.isShowing() && context != null) {
					dia.cancel();
				}
				if (context != null) {
					hr.onFailure(flag, responseString);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (dia != null && dia.isShowing() && context != null) {
					dia.cancel();
				}
				LogUtil.d(url + "?" + params);
				LogUtil.d(responseString);
				MyApplication ma = (MyApplication) ((Activity) context)
						.getApplication();
				ma.addActivity_one((Activity) context);
				if (JsonUtil.getJsontoString(responseString, "LOGIN_STATE")
						.equals("OTHER_LOGIN")) {
					MyTools.toMSG(context, "账号在别处登录");
					Intent it = new Intent(context, LoginActivity.class);
					// On OTHER_LOGIN this variant clears the task through intent flags instead of
					// finishing the recorded activities one by one.
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(it);
				} else if (JsonUtil.getJsontoString(responseString,
						"LOGIN_STATE").equals("NOT_LOGIN")) {
					MyTools.toMSG(context, "登录失效");
					Intent it = new Intent(context, LoginActivity.class);
					context.startActivity(it);
					for (int i = 0; i < ma.getActivityList_one().size(); i++) {
						ma.getActivityList_one().get(i).finish();
					}
				} else {
					hr.onSuccess(flag, responseString);
				}
			}
		});
	}

	/*
	 * 说明：纯Post请求
	 */
	public static void sendHttpPostSimple(final Dialog dia,
			final Context context, String url, RequestParams params,
			HttpResult hr) {
		if (MyNetwork.getNetWorkType(context) == MyNetwork.NETWORKTYPE_INVALID) {
			MyTools.toMSG(context, "网络连接失败，请设置");
			dia.cancel();
			return;
		}
		if (G.SESSION_ID != null) {
			client.addHeader("jsessionid", G.SESSION_ID.getValue());
		}
		// Unlike sendHttp, neither callback records the activity in MyApplication, and hr always
		// receives flag 0.
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				if (dia != null && dia.isShowing() && context != null) {
					dia.cancel();
				}
				if (context != null) {
					hr.onFailure(0, responseString);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (dia != null && dia.isShowing() && context != null) {
					dia.cancel();
				}
				if (JsonUtil.getJsontoString(responseString, "LOGIN_STATE")
						.equals("OTHER_LOGIN")) {
					MyTools.toMSG(context, "账号在别处登录");
					Intent it = new Intent(context, LoginActivity.class);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(it);
				} else if (JsonUtil.getJsontoString(responseString,
						"LOGIN_STATE").equals("NOT_LOGIN")) {
					MyTools.toMSG(context, "登录失效");
					Intent it = new Intent(context, LoginActivity.class);
					context.startActivity(it);
				} else {
					hr.onSuccess(0, responseString);
				}
			}
		});
	}

	public static void sendHttpGet(final Dialog dia, final Context context,
			final int flag, String url, HttpResult hr) {
		if (MyNetwork.getNetWorkType(context) == MyNetwork.NETWORKTYPE_INVALID) {
			MyTools.toMSG(context, "网络连接失败，请设置");
			dia.cancel();
			return;
		}
		if (G.SESSION_ID != null) {
			client.addHeader("jsessionid", G.SESSION_ID.getValue());
		}
		// Sends a GET without RequestParams, so any query values have to be part of url already.
		client.get(url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				if (dia != null && dia.isShowing() && context != null) {
					dia.cancel();
				}
				if (context != null) {
					hr.onFailure(flag, responseString);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (dia != null && dia.isShowing() && context != null) {
					dia.cancel();
				}
				MyApplication ma = (MyApplication) ((Activity) context)
						.getApplication();
				ma.addActivity_one((Activity) context);
				if (JsonUtil.getJsontoString(responseString, "LOGIN_STATE")
						.equals("OTHER_LOGIN")) {
					MyTools.toMSG(context, "账号在别处登录");
					Intent it = new Intent(context, LoginActivity.class);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(it);
				} else if (JsonUtil.getJsontoString(responseString,
						"LOGIN_STATE").equals("NOT_LOGIN")) {
					MyTools.toMSG(context, "登录失效");
					Intent it = new Intent(context, LoginActivity.class);
					context.startActivity(it);
					for (int i = 0; i < ma.getActivityList_one().size(); i++) {
						ma.getActivityList_one().get(i).finish();
					}
				} else {
					hr.onSuccess(flag, responseString);
				}
			}
		});
	}

	// 保存Session
	public static Cookie saveSession(Context context) {
		// When no cookie store is attached, the attribute is null and G.SESSION_ID keeps its
		// previous value.
		CookieStore cookieStore = (CookieStore) client.getHttpContext()
				.getAttribute(ClientContext.COOKIE_STORE);
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			// Each cookie overwrites the previous one, so the last in the list wins. With cookies
			// [A, B], G.SESSION_ID ends as B; an empty list leaves it unchanged.
			for (Cookie cookie : cookies) {
				G.SESSION_ID = cookie;
			}
		} else {
			LogUtil.verbose("=====我的session : null");
		}
		return G.SESSION_ID;
	}

	/* 设置web的session */
	@SuppressWarnings("deprecation")
	public static void setWebSesson(WebView web, Context context, String url) {
		// The sync manager has to be created here before getInstance is called for the sync step
		// below.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		Cookie ses = G.SESSION_ID;
		if (ses != null) {
			// The path part is the cookie's own path.
			String cookieString = ses.getName() + "=" + ses.getValue()
					+ "; domain=" + ses.getDomain() + "; path="
					+ ses.getPath();
			// For a cookie named JSESSIONID with value abc, domain host and path /, the string
			// becomes "JSESSIONID=abc; domain=host; path=/".
			cookieManager.setCookie(url, cookieString);
			// The cookie is flushed before loadUrl so that the first page request already carries
			// the session.
			CookieSyncManager.getInstance().sync();
			web.loadUrl(url);
		}
	}

	public static void setCookieStore(Context context) {
		// 使用持久化的cookie存储
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		// Replaces the client's cookie store with one kept in app storage, so cookies outlast a
		// restart and saveSession can read them.
		client.setCookieStore(myCookieStore);
	}

}
