/*
 * Base Activity that gives its subclasses shared dialog, progress, toast, global-variable and
 * networking helpers. onCreate registers the instance with the MyApplication object, hides the
 * title bar and builds one reusable ProgressDialog, and onDestroy unregisters it. The request
 * methods wrap an ActivityListener and a detail into a CallBackParam and pass it to the
 * application's shared network instance, either normally or through its silent variant.
 */
package com.example.employee.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.connect.CallBackParam;

/**
 * The anonymous Handler below is an inner class that keeps a reference to this activity; the
 * annotation silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class CommonActivity extends Activity {
	protected final int ACT_REQUESTCODE_SETCONNECTION = 33;
	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that creates
	 * the activity, the main thread for a framework-created activity; toastMsg posts through it so
	 * toasts appear there even when called from a worker thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is private and toastMsg is its only sender, which always stores a String
			// in obj, so this cast holds.
			Toast.makeText(getBaseContext(), (String) msg.obj,
					Toast.LENGTH_SHORT).show();
		}
	};
	protected boolean isRequesting = false;

	protected ProgressDialog progress = null;

	public void alert(int titleId, String msg, int btnId,
			android.content.DialogInterface.OnClickListener listener) {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		// -1 means no title; any other value must be a valid string resource id.
		if (titleId != -1) {
			alert.setTitle(titleId);
		}
		if (msg != null) {
			alert.setMessage(msg);
		}
		// With no listener the button gets one that only dismisses, so the dialog can still be
		// closed.
		if (listener == null) {
			listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
		}
		// btnId is resolved even when title and message are skipped, so it must always be a valid
		// resource id.
		alert.setButton(getResources().getText(btnId), listener);
		alert.show();
	}

	/**
	 * 弹出对话框
	 * 
	 * @param titleId
	 *            显示标题
	 * @param msgId
	 *            显示内容
	 * @param btnId
	 *            按钮文本
	 * @param listener
	 *            确认按钮处理
	 */
	public void alert(int titleId, int msgId, int btnId,
			android.content.DialogInterface.OnClickListener listener) {
		alert(titleId, getResources().getText(msgId).toString(), btnId,
				listener);
	}

	public Object getGlobalVariable(String key) {
		return ((MyApplication) getApplication()).getGlobalVariables(key);
	}

	/**
	 * 隐藏进度框
	 */
	public void hideProgress() {
		progress.dismiss();
	}

	public MyApplication getApp(){
		return (MyApplication) getApplication();
	}
	
	public boolean isEscapeActivity() {
		return false;
	}

	public boolean isSystemActivity() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将当前Activity压入栈
		getApp().addActivity(this);
		// The simple name plus hashCode tells two instances of the same activity apart in the log.
		LogUtil.d(getClass().getSimpleName() + "onCreate==" + getClass().getSimpleName() + "==" + this.hashCode());
		// Must run before setContentView, which holds as long as subclasses call super.onCreate
		// before setting their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// progress is assigned only here, so hideProgress and every showProgress overload throw
		// NullPointerException if called before onCreate.
		progress = new ProgressDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((MyApplication) getApplication()).removeActivity(this);
		LogUtil.d(getClass().getSimpleName() + "onDestroy==" + getClass().getSimpleName() + "==" + this.hashCode());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.d(getClass().getSimpleName() + "onNewIntent==" + getClass().getSimpleName() + "==" + this.hashCode());
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.d(getClass().getSimpleName() + "onResume==" + getClass().getSimpleName() + "==" + this.hashCode());
	}

	/**
	 * 放置全局变量
	 * 
	 * @param key
	 * @param obj
	 */
	public void putGlobalVariable(String key, Object obj) {
		((MyApplication) getApplicationContext()).addGlobalVariable(key, obj);
	}

	public Object removeGlobalVariable(String key) {
		return ((MyApplication) getApplicationContext())
				.removeGlobalVariable(key);
	}

	/**
	 * 发送网络请求
	 * 
	 * @param address
	 *            不要包含ip地址
	 */
	public void request(String address, CallBackPARAMDetail detail,
			ActivityListener listener) {
		CallBackParam param = new CallBackParam(listener);
		param.addWAActionVO(detail);
		MyApplication.getNetworkInstance().request(address, param);
	}

	/**
	 * 发送网络请求
	 * 
	 * @param address
	 *            不要包含ip地址
	 */
	public void request(String address, CallBackParam param) {
		MyApplication.getNetworkInstance().request(address, param);
	}

	/**
	 * 发送网络请求(无提示)
	 */
	public void requestInSilence(String address, CallBackPARAMDetail detail,
			ActivityListener listener) {
		CallBackParam param = new CallBackParam(listener);
		param.addWAActionVO(detail);
		MyApplication.getNetworkInstance().requestSilence(address, param);
	}

	/**
	 * 发送网络请求(无提示)
	 */
	public void requestInSilence(String address, CallBackParam param) {
		MyApplication.getNetworkInstance().requestSilence(address, param);
	}

	/**
	 * 显示进度框，UI线程需要等待网络请求时使用此功能，在拿到服务器应答后，调用{@link CommonActivity#hideProgress()}
	 */
	public void showProgress() {
		// Shows whatever message the dialog last held: after showProgress("Loading") this form
		// shows "Loading" again.
		progress.show();
	}

	/**
	 * 显示进度框，UI线程需要等待网络请求时使用此功能，在拿到服务器应答后，调用{@link CommonActivity#hideProgress()}
	 * 
	 * @param meg
	 */
	public void showProgress(int meg) {
		showProgress(getResources().getText(meg).toString());
	}

	/**
	 * 显示进度框，UI线程需要等待网络请求时使用此功能，在拿到服务器应答后，调用{@link CommonActivity#hideProgress()}
	 * 
	 * @param meg
	 */
	public void showProgress(String meg) {
		progress.setMessage(meg);
		progress.show();
	}

	protected void toastMsg(int msgid) {
		toastMsg(getResources().getString(msgid));
	}

	protected void toastMsg(String text) {
		Message msg = Message.obtain();
		// A null text throws NullPointerException here, before anything is queued.
		msg.obj = new String(text);
		handler.sendMessage(msg);
	}
}
