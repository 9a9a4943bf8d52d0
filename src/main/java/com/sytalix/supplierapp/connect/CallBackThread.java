/*
 * Runs one HTTP POST on its own thread and reports the outcome to a listener. It builds a UTF-8
 * form body from the request object's parameter list and sends it with fixed connect and read
 * timeouts. On status 200 the body goes to the string callback when the "ncversion" parameter is
 * "5.0" (filled in when unset), otherwise to the byte callback. Any other status, or a caught
 * exception, goes to the failure callback with a numeric code. Callbacks run on this worker
 * thread, not on the thread that called start().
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

/**
 * 类说明：工作线程，实现httppost访问，并根据返回结果调用CallbackListener，兼容5.0.0及6.0
 */
class CallBackThread extends Thread {

	private String url;
	/**
	 * Failure codes passed to doRequestFailed by run: 0 non-200 status, 1
	 * IllegalArgumentException, 2 connect timeout or refused host, 3 any other IOException.
	 */
	interface CallbackListener {// 内部接口
		void doRequestSucessed(CallBackParam cpar, Header[] headers, byte[] result);
		
		void doRequestSucessedStr(CallBackParam cpar, Header[] headers, String result);

		void doRequestFailed(CallBackParam cpar, int err);

	}

	/**
	 * Timeouts in milliseconds (30 s connect, 40 s read); public static and non-final, so a change
	 * affects every thread whose run starts afterwards.
	 */
	public static int CONNECTION_TIMEOUT = 30000;
	public static int SOCKET_TIMEOUT = 40000;;
	private CallbackListener listener; // 回调函数监听器
	private CallBackParam cacheRequestVO = null;// 请求数据

	/**
	 * Only stores its arguments; no request is sent until start() invokes run.
	 */
	protected CallBackThread(String url, CallbackListener listener, CallBackParam cEntity) {
		super();
		this.url = url;
		this.listener = listener;
		this.cacheRequestVO = cEntity;
	}

	@Override
	public void run() {

		LogUtil.d(this.getClass().getSimpleName() + ":\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd:\ufffd\ufffd\u02bc");
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost(url);// 准备一个post请求

			client.getParams().setParameter("http.connection.timeout", CONNECTION_TIMEOUT);
			client.getParams().setParameter("http.socket.timeout", SOCKET_TIMEOUT);

			// A HashMap, so a repeated key keeps the last value and the form fields go out in hash
			// order, not list order.
			Map<String, Object> params = new HashMap<String, Object>();
			List<NetPARAM> m_paramlist = this.cacheRequestVO.getM_paramlist();
			if (m_paramlist != null && m_paramlist.size() > 0) {
				for (NetPARAM param : m_paramlist) {
					params.put(param.key, param.getRetObject());
				}
			}
			System.out.println("map="+params);
			// 如果没设置ncversion参数，则复制默认的5.0请求
			if (params.get("ncversion") == null) {
				// Default that makes a 200 response go to doRequestSucessedStr.
				params.put("ncversion", "5.0");
			}

			// 设置参数
			List<BasicNameValuePair> entityList = new ArrayList<BasicNameValuePair>();
			for (String key : params.keySet()) {
				Object object = params.get(key);
				// Skips null values and values whose text is "{}", such as an empty JSON object,
				// so such keys are left out of the body.
				if (object != null && !object.toString().equals("{}")) {
					BasicNameValuePair nvp = new BasicNameValuePair(key, object.toString());
					entityList.add(nvp);
				}
				System.out.println("params="+entityList);
			}

			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(entityList, "utf-8");
			request.setEntity(formEntity);

			HttpResponse execute = client.execute(request);
			int code = execute.getStatusLine().getStatusCode();
			LogUtil.d(getClass().getSimpleName() + "\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-" + code);
			if (code == HttpStatus.SC_OK) {

				// Example: no ncversion given becomes "5.0", so the body is read as a string; a
				// caller value of "6.0" sends raw bytes to doRequestSucessed.
				if (params.get("ncversion").equals("5.0")) {
					String result = EntityUtils.toString(execute.getEntity());
					this.listener.doRequestSucessedStr(cacheRequestVO, execute.getAllHeaders(), result);
				} else {
					byte[] bytes = EntityUtils.toByteArray(execute.getEntity());
					this.listener.doRequestSucessed(cacheRequestVO, execute.getAllHeaders(), bytes);
				}

			} else {
				// Any non-200 status, redirects included, is reported as code 0 without reading
				// the body.
				this.listener.doRequestFailed(cacheRequestVO, 0);
			}

		} catch (ConnectTimeoutException e) {
			// Caught before IOException, which this type extends, so a connect timeout gives code
			// 2 rather than 3.
			e.printStackTrace();
			LogUtil.d(this.getClass().getSimpleName() + ":\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\u02b1");
			this.listener.doRequestFailed(cacheRequestVO, 2);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			LogUtil.d(this.getClass().getSimpleName() + ":\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
			// A refused or unreachable host is treated like a timeout, with code 2.
			this.listener.doRequestFailed(cacheRequestVO, 2);
		} catch (IOException e) {
			e.printStackTrace();

			LogUtil.d(this.getClass().getSimpleName() + ":\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
			// Other I/O errors, including a read past SOCKET_TIMEOUT, give code 3.
			this.listener.doRequestFailed(cacheRequestVO, 3);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();

			LogUtil.d(this.getClass().getSimpleName() + ":\ufffd\ufffd\ufffd\ufffdHTTP\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05b7\ufffd\ufffd\ufffd\u03f7\ufffd");
			// Mostly raised when the url string is not a valid URI in new HttpPost, giving code 1.
			this.listener.doRequestFailed(cacheRequestVO, 1);
		}

	}

}
