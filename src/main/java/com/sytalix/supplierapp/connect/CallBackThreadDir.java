/*
 * Same request flow as CallBackThread, but a public class with a public listener interface and
 * different defaults. It sends the caller's parameters as a UTF-8 form POST, picks the string or
 * byte success callback by "ncversion", and reports failures with codes 0 to 3. If the caller does
 * not set ncversion it becomes "6.0", so success normally goes to the byte callback. Values whose
 * text is "{}" are sent rather than dropped, and the connect timeout is shorter. Callbacks run on
 * this worker thread.
 */
package com.sytalix.supplierapp.connect;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.connect.param.NetPARAM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CallBackThreadDir extends Thread {
	private CallBackParam cacheRequestVO = null;// 请求数据

	/**
	 * Milliseconds: 12 s to connect, 30 s to read; public static and non-final, so changes apply
	 * to every later run.
	 */
	public static int CONNECTION_TIMEOUT = 12000;
	public static int SOCKET_TIMEOUT = 30000;;
	private CallbackListenerdir listener; // 回调函数监听器
	private String url;

	protected CallBackThreadDir(String url, CallbackListenerdir listener, CallBackParam cEntity) {
		super();
		this.url = url;
		this.listener = listener;
		this.cacheRequestVO = cEntity;
	}

	@Override
	public void run() {
		LogUtil.d(this.getClass().getSimpleName() + "\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd:\ufffd\ufffd\u02bc");
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost(url);// 准备一个post请求
			client.getParams().setParameter("http.connection.timeout", CONNECTION_TIMEOUT);
			client.getParams().setParameter("http.socket.timeout", SOCKET_TIMEOUT);

			// HashMap: a duplicate key keeps its last value, and field order in the body follows
			// the hash, not the list.
			Map<String, Object> params = new HashMap<String, Object>();
			List<NetPARAM> m_paramlist = this.cacheRequestVO.getM_paramlist();
			if (m_paramlist != null && m_paramlist.size() > 0) {
				for (NetPARAM param : m_paramlist) {
					params.put(param.key, param.getRetObject());
				}
			}

			// 如果没设置ncversion参数，则复制默认的6.0请求
			if (params.get("ncversion") == null) {
				// With this default a 200 response is read as bytes unless the caller passed
				// "5.0".
				params.put("ncversion", "6.0");
			}

			// 设置参数
			List<BasicNameValuePair> entityList = new ArrayList<BasicNameValuePair>();
			for (String key : params.keySet()) {
				Object object = params.get(key);
				// Only null values are skipped; empty-looking values such as "{}" are still sent.
				if (object != null) {
					BasicNameValuePair nvp = new BasicNameValuePair(key, object.toString());
					entityList.add(nvp);
				}

			}

			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(entityList, "utf-8");
			request.setEntity(formEntity);

			HttpResponse execute = client.execute(request);
			int code = execute.getStatusLine().getStatusCode();
			LogUtil.d(getClass().getSimpleName() + "\uff1a\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-" + code);
			if (code == HttpStatus.SC_OK) {
				// Example: with ncversion unset, "6.0" is not equal to "5.0", so the else branch
				// hands a byte array to doRequestSucessed.
				if (params.get("ncversion").equals("5.0")) {
					String result = EntityUtils.toString(execute.getEntity());
					this.listener.doRequestSucessedStr(cacheRequestVO, execute.getAllHeaders(), result);
				} else {
					byte[] bytes = EntityUtils.toByteArray(execute.getEntity());
					this.listener.doRequestSucessed(cacheRequestVO, execute.getAllHeaders(), bytes);
				}
			} else {
				// Any status other than 200 maps to code 0 and the body is not read.
				this.listener.doRequestFailed(cacheRequestVO, 0);
			}
		} catch (ConnectTimeoutException e) {
			// Must stay ahead of the IOException catch because this exception is a subtype of it;
			// a connect timeout reports code 2.
			e.printStackTrace();
			LogUtil.d(this.getClass().getSimpleName() + ":\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\u02b1");
			this.listener.doRequestFailed(cacheRequestVO, 2);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			LogUtil.d(this.getClass().getSimpleName() + ":\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
			this.listener.doRequestFailed(cacheRequestVO, 2);
		} catch (IOException e) {
			e.printStackTrace();

			LogUtil.d(this.getClass().getSimpleName() + ":\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
			// A read that exceeds SOCKET_TIMEOUT lands here as code 3.
			this.listener.doRequestFailed(cacheRequestVO, 3);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();

			LogUtil.d(this.getClass().getSimpleName() + ":\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05b7\ufffd\ufffd\ufffd\u03f7\ufffd");
			// Typically an invalid url rejected by new HttpPost; reported as code 1.
			this.listener.doRequestFailed(cacheRequestVO, 1);
		}
	}

	/**
	 * err meanings, as set by run: 0 non-200 status, 1 IllegalArgumentException, 2 connect timeout
	 * or refused host, 3 other IOException.
	 */
	public interface CallbackListenerdir {
		void doRequestSucessed(CallBackParam cpar, Header[] headers, byte[] result);

		void doRequestSucessedStr(CallBackParam cpar, Header[] headers, String result);

		void doRequestFailed(CallBackParam cpar, int err);
	}
}
