/*
 * Sends requests to a JSON server through OkHttp for an Activity and reports each outcome through
 * the HttpResult or HttpResultWithMessage callbacks. Most variants first check the network type
 * and return early with a toast when it is 0. They then enqueue a form or multipart POST, or a
 * GET, read the whole reply as a string and branch on its "state" field through GsonTool, passing
 * "body" or the raw reply to onSuccess. Otherwise they show a toast, open a login screen or show a
 * recharge dialog on the UI thread. The enqueue callbacks run on OkHttp worker threads, while
 * uploadFile blocks the calling thread. All calls share the static client, the is_can flag and the
 * last dialog.
 */
package com.sytalix.finance.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.recharge.RechargeActivity;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class HttpTool {
	/**
	 * The wait dialog most recently opened by a titled variant; each call overwrites it, which is
	 * why each request also keeps its own reference.
	 */
	static Dialog dlg;
	/**
	 * Shared by every variant except the first sendHttp, which builds a fresh client with default
	 * timeouts; the timeouts below apply only to this instance.
	 */
	static OkHttpClient client = new OkHttpClient();
	/**
	 * Written by every call that checks the network and read right after, so its value is only
	 * meaningful for the call that just set it.
	 */
	static boolean is_can = true;
	// 连接超时时间
	static {
		// Set once at class load: 20 s to connect, 10 s to write the request, 30 s to read the
		// reply.
		client.setConnectTimeout(20, TimeUnit.SECONDS);
		client.setWriteTimeout(10, TimeUnit.SECONDS);
		client.setReadTimeout(30, TimeUnit.SECONDS);
	}

	// 先判断网络是否可用
	public static void sendHttp(final Context context, final String url,
			final int tag, final HttpResult hr) {
		// The context is cast to Activity here and again in the callback, so callers must pass an
		// Activity or this throws ClassCastException.
		if (NetworkTool.getNetWorkType(context) == 0) {
			is_can = false;
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseTool.toMSG(context, "网络连接错误，请设置！");
				}
			});
		} else {
			is_can = true;
		}
		if (!is_can) {
			return;
		}
		// A new client per call, so none of the static timeouts apply to this GET.
		OkHttpClient ok = new OkHttpClient();
		Request request = new Request.Builder().url(url).build();
		Call call = ok.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtil.d("失败");
				hr.onFailure();
			}

			@Override
			public void onResponse(final Response response) throws IOException {
				// The body is read whatever the HTTP status code is; string() consumes it, so it
				// can be read only once.
				String result = response.body().string();
				LogUtil.d(url);
				LogUtil.d(result);
				// The callback runs on a worker thread; hr.onSuccess is called from there and
				// the toast is posted to the UI thread.
				if (GsonTool.getValue(result, "state").equals("000000")) {
					hr.onSuccess(tag, GsonTool.getValue(result, "body"));
				} else {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The server's own message is not shown here, only this fixed text.
							BaseTool.toMSG(context, "参数异常");
						}
					});
				}
			}
		});
	}

	/**
	 * Form POST without a wait dialog; on failure it also sends what = -1 to the activity's
	 * handler so the screen can react.
	 */
	public static void sendHttp(final BaseActivity context, final int tag,
			final String url, final FormEncodingBuilder builder1,
			final HttpResult hr) {
		if (NetworkTool.getNetWorkType(context) == 0) {
			is_can = false;
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseTool.toMSG(context, "网络连接错误，请设置！");
				}
			});
		} else {
			is_can = true;
		}
		if (!is_can) {
			return;
		}
		RequestBody body = builder1.build();

		Request request = new Request.Builder().url(url).post(body).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtil.d("失败----"+url);
				hr.onFailure();
				Message msg = new Message();
				msg.what = -1;
				context.handler.sendMessage(msg);
			}

			@Override
			public void onResponse(final Response response) throws IOException {
				final String result = response.body().string();
				// Logs the URL with the form fields rebuilt from the body as a query string.
				LogUtil.d(url +"?"+ BaseTool.getParam(body));
				LogUtil.d(result);
				if (GsonTool.getValue(result, "state").equals("000000")) {
					hr.onSuccess(tag, GsonTool.getValue(result, "body"));
				} else {
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							BaseTool.toMSG(context,
									GsonTool.getValue(result, "message"));
							// Only this state opens the login screen, after the message toast; the
							// intent carries no task flags.
							if (GsonTool.getValue(result, "state").equals(
									"100101")) {
								Intent intent = new Intent();
								intent.setClassName(context,
										"com.example.employee.LoginActivity");
								context.startActivity(intent);
							}
						}
					});
				}

			}
		});
	}

	/**
	 * @param context - 原本添加loading的业务操作类
	 * @param tag - 标记（当需要同时调用多个接口时，用于区分接口）
	 * @param title - 标识
	 * @param url - 网络请求地址
	 * @param builder1 - 网络请求参数
	 * @param hr - 网络请求结果回调
	 */
	public static void sendHttp(final BaseActivity context, final int tag,
			final String title, final String url,
			final FormEncodingBuilder builder1, final HttpResult hr) {
		// The network check and the wait dialog are posted to the UI thread; each request keeps
		// its own dialog in own[0] and cancels that one.
		final Dialog[] own = new Dialog[1];
		// Activity.runOnUiThread runs the runnable at once when the caller is already on the UI
		// thread, so the is_can test below relies on that to see this call's check.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (NetworkTool.getNetWorkType(context) == 0) {

					BaseTool.toMSG(context, "无网络连接,请设置!");
					is_can = false;
				} else {
					is_can = true;
					dlg = DialogTool.WaitDialog(context, title + "···");
					// dlg may be replaced by a later call before this reply arrives; own[0] keeps
					// the dialog this request opened, so only that one is cancelled.
					own[0] = dlg;
				}
			}
		});
		if (!is_can) {
			return;
		}
		RequestBody body = builder1.build();

		Request request = new Request.Builder().url(url).post(body).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtil.d("失败------"+url);
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// own[0] is still null when the network check failed or the dialog was
						// never created.
						if (own[0] != null) own[0].cancel();
					}
				});
				hr.onFailure();
				Message msg = new Message();
				msg.what = -1;
				context.handler.sendMessage(msg);
			}

			@Override
			public void onResponse(final Response response) throws IOException {
				final String result = response.body().string();
				LogUtil.d(url + "?" + BaseTool.getParam(body));
				LogUtil.d(result);
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The dialog is cancelled before the state is examined, so it closes
						// whatever the outcome.
						if (own[0] != null) own[0].cancel();
					}
				});
				
				// "000000" hands only the "body" field to onSuccess. "100405" and "100418" hand
				// over the whole raw reply, for example the full {"state":"100418",...} string, so
				// the caller must parse it itself. Every other state is handled on the UI thread.
				if (GsonTool.getValue(result, "state").equals("000000")) {
					
					hr.onSuccess(tag, GsonTool.getValue(result, "body"));
				} else if ("100405".equals(GsonTool.getValue(result, "state"))
						||"100418".equals(GsonTool.getValue(result, "state"))) {
					hr.onSuccess(tag, result);
				} else {
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (GsonTool.getValue(result, "state").equals("100101")) {
								Intent intent = new Intent();
								intent.setClassName(context,
										"com.example.employee.LoginActivity");
								// NEW_TASK together with CLEAR_TASK starts the login screen in a
								// fresh task and drops the existing back stack.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								
								context.startActivity(intent);
								BaseTool.toMSG(context,
										GsonTool.getValue(result, "message"));
							} else if(GsonTool.getValue(result, "state").equals("100602")){
								// On confirm, the current balance from the app's user bean goes to
								// RechargeActivity under the key "money".
								DialogTool.ComDialog(context, "余额不足，请充值", new DialogTool.DPComplete() {
									
									@Override
									public void sucess(String str) {
										Bundle bundle = new Bundle();
										bundle.putString("money", context.app.getUserBean().getBalance());
										context.setIntent(RechargeActivity.class, bundle);
									}
								});
								
							} else {
								// TextUtils.isEmpty covers both null and "", so a missing or blank
								// message falls back to the fixed text.
								if(!TextUtils.isEmpty(GsonTool.getValue(result, "message"))){
									BaseTool.toMSG(context,
											GsonTool.getValue(result, "message"));
								}else{
									BaseTool.toMSG(context, "参数异常");
								}
							}
						}
					});
				}

			}
		});
	}
	
	/**
	 * @param context - 原本添加loading的业务操作类
	 * @param tag - 标记（当需要同时调用多个接口时，用于区分接口）
	 * @param title - 标识
	 * @param url - 网络请求地址
	 * @param builder1 - 网络请求参数
	 * @param hr - 网络请求结果回调
	 */
	public static void sendHttpWithMessage(final BaseActivity context, final int tag,
			final String title, final String url,
			final FormEncodingBuilder builder1, final HttpResultWithMessage hr) {
		// Same flow as the titled sendHttp, but every onSuccess also receives the reply's
		// "message" field as a third argument.
		final Dialog[] own = new Dialog[1];
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (NetworkTool.getNetWorkType(context) == 0) {

					BaseTool.toMSG(context, "无网络连接,请设置!");
					is_can = false;
				} else {
					is_can = true;
					dlg = DialogTool.WaitDialog(context, title + "···");
					own[0] = dlg;
				}
			}
		});
		if (!is_can) {
			return;
		}
		RequestBody body = builder1.build();

		Request request = new Request.Builder().url(url).post(body).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtil.d("失败------"+url);
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (own[0] != null) own[0].cancel();
					}
				});
				hr.onFailure();
				Message msg = new Message();
				msg.what = -1;
				context.handler.sendMessage(msg);
			}

			@Override
			public void onResponse(final Response response) throws IOException {
				final String result = response.body().string();
				LogUtil.d(url + "?" + BaseTool.getParam(body));
				LogUtil.d(result);
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (own[0] != null) own[0].cancel();
					}
				});
				
				if (GsonTool.getValue(result, "state").equals("000000")) {
					
					hr.onSuccess(tag, GsonTool.getValue(result, "body"), GsonTool.getValue(result, "message"));
				} else if ("100405".equals(GsonTool.getValue(result, "state"))
						||"100418".equals(GsonTool.getValue(result, "state"))) {
					// Here the second argument is the raw reply, not "body", just as in the titled
					// sendHttp.
					hr.onSuccess(tag, result, GsonTool.getValue(result, "message"));
				} else {
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (GsonTool.getValue(result, "state").equals("100101")) {
								Intent intent = new Intent();
								intent.setClassName(context,
										"com.example.employee.LoginActivity");
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								
								context.startActivity(intent);
								BaseTool.toMSG(context,
										GsonTool.getValue(result, "message"));
							} else if(GsonTool.getValue(result, "state").equals("100602")){
								DialogTool.ComDialog(context, "余额不足，请充值", new DialogTool.DPComplete() {
									
									@Override
									public void sucess(String str) {
										Bundle bundle = new Bundle();
										bundle.putString("money", context.app.getUserBean().getBalance());
										context.setIntent(RechargeActivity.class, bundle);
									}
								});
								
							} else {
								if(!TextUtils.isEmpty(GsonTool.getValue(result, "message"))){
									BaseTool.toMSG(context,
											GsonTool.getValue(result, "message"));
								}else{
									BaseTool.toMSG(context, "参数异常");
								}
							}
						}
					});
				}

			}
		});
	}
	
	/**
	 * 该接口是不允许点击取消
	 * @param context - 原本添加loading的业务操作类
	 * @param tag - 标记（当需要同时调用多个接口时，用于区分接口）
	 * @param title - 标识
	 * @param url - 网络请求地址
	 * @param builder1 - 网络请求参数
	 * @param hr - 网络请求结果回调
	 */
	public static void sendHttpWithNotCancel(final BaseActivity context, final int tag,
			final String title, final String url,
			final FormEncodingBuilder builder1, final HttpResult hr) {
		// Uses the non-cancellable wait dialog. Unlike the titled sendHttp, only "000000" counts
		// as success, so "100405" and "100418" fall through to the message toast.
		final Dialog[] own = new Dialog[1];
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (NetworkTool.getNetWorkType(context) == 0) {
					
					BaseTool.toMSG(context, "无网络连接,请设置!");
					is_can = false;
				} else {
					is_can = true;
					dlg = DialogTool.WaitDialogWithNotCancel(context, title + "···");
					own[0] = dlg;
				}
			}
		});
		if (!is_can) {
			return;
		}
		RequestBody body = builder1.build();
		
		Request request = new Request.Builder().url(url).post(body).build();
		client.newCall(request).enqueue(new Callback() {
			
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtil.d("失败-----");
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (own[0] != null) own[0].cancel();
					}
				});
				hr.onFailure();
				Message msg = new Message();
				msg.what = -1;
				context.handler.sendMessage(msg);
			}
			
			@Override
			public void onResponse(final Response response) throws IOException {
				final String result = response.body().string();
				// Only the URL is logged, without the form parameters.
				LogUtil.d(url);
				LogUtil.d(result);
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (own[0] != null) own[0].cancel();
					}
				});
				
				if (GsonTool.getValue(result, "state").equals("000000")) {
					
					hr.onSuccess(tag, GsonTool.getValue(result, "body"));
				} else {
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (GsonTool.getValue(result, "state").equals("100101")) {
								Intent intent = new Intent();
								intent.setClassName(context,
										"com.example.employee.LoginActivity");
								// No task flags here, so the login screen is pushed onto the
								// current back stack.
								context.startActivity(intent);
								BaseTool.toMSG(context,
										GsonTool.getValue(result, "message"));
							} else if(GsonTool.getValue(result, "state").equals("100602")){
								DialogTool.ComDialog(context, "余额不足，请充值", new DialogTool.DPComplete() {
									
									@Override
									public void sucess(String str) {
										Bundle bundle = new Bundle();
										bundle.putString("money", context.app.getUserBean().getBalance());
										context.setIntent(RechargeActivity.class, bundle);
									}
								});
								
							} else {
								if(!TextUtils.isEmpty(GsonTool.getValue(result, "message"))){
									BaseTool.toMSG(context,
											GsonTool.getValue(result, "message"));
								}else{
									BaseTool.toMSG(context, "参数异常");
								}
							}
						}
					});
				}
				
			}
		});
	}

	/**
	 * Multipart POST. It checks the network but shows no dialog and makes no state check, and on
	 * failure it does not message the activity's handler.
	 */
	public static void sendHttp(final BaseActivity context, final int tag,
			final String url, final HashMap<String, Object> map,
			final HttpResult hr) {
		if (NetworkTool.getNetWorkType(context) == 0) {
			is_can = false;
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					BaseTool.toMSG(context, "网络连接错误，请设置！");
				}
			});
		} else {
			is_can = true;
		}
		if (!is_can) {
			return;
		}
		final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
		RequestBody body = null;
		MultipartBuilder builder = new MultipartBuilder()
				.type(MultipartBuilder.FORM);
		// Each File value becomes a file part typed image/png with a null filename. Any other
		// value is sent as its toString() text, so values must be non-null.
		for (String key : map.keySet()) {
			Object obj = map.get(key);
			if (!(obj instanceof File)) {
				builder.addFormDataPart(key, obj.toString());
			} else {
				File file = (File) obj;
				builder.addFormDataPart(key, null,
						RequestBody.create(MEDIA_TYPE_PNG, file));
			}
		}
		body = builder.build();

		Request request = new Request.Builder().url(url).post(body).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtil.d("失败----");
				hr.onFailure();
			}

			@Override
			public void onResponse(final Response response) throws IOException {
				final String result = response.body().string();
				LogUtil.d(url + "-------" + result);
				// The raw reply goes to onSuccess regardless of HTTP status or "state".
				hr.onSuccess(tag, result);
			}
		});
	}

	// 上传文件
	public static String uploadFile(final int tag, File file,
			final String RequestURL, final HttpResult hr) {
		// Runs synchronously on the calling thread, because HttpURLConnection blocks. It returns
		// the reply text when the status is 200 and null in every other case.
		String result = null;
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		try {
			URL url = new URL(RequestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10 * 1000); // 读取超时
			conn.setConnectTimeout(10 * 1000);
			conn.setDoInput(true); // 允许输入
			conn.setDoOutput(true); // 允许输出
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE
					+ ";boundary=" + BOUNDARY);

			// With a null file nothing is written or read, so the method returns null and calls
			// neither callback.
			if (file != null) {
				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());
				StringBuffer sb = new StringBuffer();
				// Builds the multipart body by hand. With boundary B the bytes are "--B", the part
				// headers, a blank line, the file bytes, CRLF, then "--B--" CRLF.
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				// name是post中传参的key filename是文件的名称
				sb.append("Content-Disposition: form-data; name=\"file\"; filename=\""
						+ file.getName() + "\"" + LINE_END);
				sb.append("Content-Type: application/octet-stream; charset="
						+ "utf-8" + LINE_END);
				sb.append(LINE_END);
				// getBytes() uses the platform default charset for the header text and the file
				// name.
				dos.write(sb.toString().getBytes());
				InputStream is = new FileInputStream(file);
				byte[] bytes = new byte[1024];
				int len = 0;
				while ((len = is.read(bytes)) != -1) {
					dos.write(bytes, 0, len);
				}
				is.close();
				dos.write(LINE_END.getBytes());
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
						.getBytes();
				dos.write(end_data);
				dos.flush();
				// 得到响应码
				int res = conn.getResponseCode();
				// Only exactly 200 is read; any other code, such as 201 or 500, calls onFailure.
				if (res == 200) {
					InputStreamReader input = new InputStreamReader(conn.getInputStream(), "utf-8");
					StringBuffer sb1 = new StringBuffer();
					int ss;
					while ((ss = input.read()) != -1) {
						// The response is decoded as UTF-8, one character at a time.
						sb1.append((char) ss);
					}
					result = sb1.toString();
					hr.onSuccess(tag, result);
				} else {
					hr.onFailure();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A connection or write error after the URL parsed calls onFailure and returns null.
			hr.onFailure();
		}
		return result;
	}

	/**
	 * Success states map to fixed tags: "000000" to 0, "100107" to 1, "100104" to 2; a network
	 * failure calls hr.onFailure().
	 */
	public static void sendHttp(Context context, final String url,
			FormEncodingBuilder builder, final HttpResult hr) {
		// No network check and no dialog. The caller's tag is ignored, because the tag comes from
		// the state code.
		RequestBody body = builder.build();
		Request request = new Request.Builder().url(url).post(body).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtil.d("网络数据:失败");
				hr.onFailure();
			}

			@Override
			public void onResponse(Response response) throws IOException {
				final String result = response.body().string();
				LogUtil.d(url + "?" + BaseTool.getParam(body));
				LogUtil.d(result);
				if (GsonTool.getValue(result, "state").equals("000000")) {
					hr.onSuccess(0, GsonTool.getValue(result, "body"));
				} else if (GsonTool.getValue(result, "state").equals("100107")) {
					hr.onSuccess(1, GsonTool.getValue(result, "body"));
				} else if (GsonTool.getValue(result, "state").equals("100104")) {
					hr.onSuccess(2, GsonTool.getValue(result, "body"));
				} else {
					// Any other state shows the server message, or the fixed text when the message
					// is null or empty.
					if (!TextUtils.isEmpty(GsonTool.getValue(result, "message"))) {
						// The toast is posted to the main thread's Looper, so the worker thread
						// returns.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								BaseTool.toMSG(context,
										GsonTool.getValue(result, "message"));
							}
						});
					} else {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								BaseTool.toMSG(context, "参数异常");
							}
						});
					}

				}
			}
		});
	}

	/**
	 * Form POST that sends the given session value in a "jsessionid" header. It makes no network
	 * check and no state check.
	 */
	public static void sendEmHttp(Context context, String jsessionid,
			final int tag, final String url, FormEncodingBuilder builder1,
			final HttpResult hr) {
		RequestBody body = builder1.build();
		// OkHttp's addHeader does not accept a null value, so null or empty is normalised to "".
		if (TextUtils.isEmpty(jsessionid)) {
			jsessionid = "";
		}
		Request request = new Request.Builder().url(url).post(body)
				.addHeader("jsessionid", jsessionid).build();
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				LogUtil.d("失败");
				hr.onFailure();
			}

			@Override
			public void onResponse(final Response response) throws IOException {
				final String result = response.body().string();
				// Only the reply is logged, not the URL.
				LogUtil.d(result);
				// The raw response goes to hr unchecked.
				hr.onSuccess(tag, result);
			}
		});
	}

	/**
	 * 回调时额外带回 message 字段
	 * */
	public interface HttpResultWithMessage {
		/**
		 * findBackMessage is the reply's "message" field, passed with both the success body and
		 * the raw-reply cases.
		 */
		public void onSuccess(int tag, String body, String findBackMessage);
		public void onFailure();
	}
	
	/**
	 * The result argument is the "body" field or the whole raw reply, depending on the sender.
	 * Calls made from enqueue callbacks arrive on an OkHttp worker thread, and uploadFile calls it
	 * on the caller's thread, so implementations must post any UI work themselves.
	 */
	public interface HttpResult {
		public void onSuccess(int tag, String result);

		public void onFailure();
	}
}
