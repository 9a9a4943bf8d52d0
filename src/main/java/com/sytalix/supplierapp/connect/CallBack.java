/*
 * Two request methods differ only in whether a failure shows a toast. Both start a CallBackThread
 * with a fresh Listener and the caller's param. The Listener posts every outcome to the main
 * looper before it touches the param or the param's listener. Byte results are parsed as UTF-8
 * JSON into the param, and a parse failure is reported as REQUEST_FAILED_DATA. String results are
 * stored on the param and passed on unchanged.
 */
package com.sytalix.supplierapp.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 网络请求入口：每个请求在CallBackThread中执行，结果在主线程交给请求的ActivityListener
 */
public class CallBack {

	private Context context;
	/**
	 * Bound to the main looper, so posted work runs on the UI thread whichever thread calls the
	 * Listener.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public CallBack(Context context) {
		this.context = context;
	}

	/**
	 * 发送请求，失败时提示
	 */
	public void request(String address, CallBackParam param) {
		new CallBackThread(address, new Listener(true), param).start();
	}

	/**
	 * 发送请求(无提示)
	 */
	public void requestSilence(String address, CallBackParam param) {
		new CallBackThread(address, new Listener(false), param).start();
	}

	private class Listener implements CallBackThread.CallbackListener {
		/**
		 * True for request and false for requestSilence; it decides only whether failed shows the
		 * toast.
		 */
		private boolean hint;

		Listener(boolean hint) {
			this.hint = hint;
		}

		@Override
		public void doRequestSucessed(final CallBackParam cpar, Header[] headers, final byte[] result) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						cpar.parseFromJSONList(new JSONObject(new String(result, "utf-8")));
					} catch (Exception e) {
						// Returning here keeps the success callback from also firing after a parse
						// error.
						failed(cpar, ActivityListener.REQUEST_FAILED_DATA);
						return;
					}
					// With no listener on the param, the parsed result is only kept on the param.
					if (cpar.listener != null) {
						cpar.listener.doRequestSucessed(cpar.getM_actiontype(), cpar.m_Listvo);
					}
				}
			});
		}

		@Override
		public void doRequestSucessedStr(final CallBackParam cpar, Header[] headers, final String result) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					cpar.setM_result(result);
					if (cpar.listener != null) {
						cpar.listener.doRequestSucessedStr(cpar.getM_actiontype(), result);
					}
				}
			});
		}

		@Override
		public void doRequestFailed(final CallBackParam cpar, final int err) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					failed(cpar, err);
				}
			});
		}

		private void failed(CallBackParam cpar, int err) {
			if (hint) {
				Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
			if (cpar.listener != null) {
				cpar.listener.doRequestFailed(err);
			}
		}
	}
}
