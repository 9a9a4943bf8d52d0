/*
 * Sends HTTP GET, POST, PUT and DELETE requests and file uploads for an activity, and hands each
 * server reply back through a RequestCallback on the main thread. Every public request method
 * builds an OkHttp Request with an Authorization header from SharepreUtil and then calls execute.
 * execute sets 60-second timeouts on the shared OkHttpUtils client and enqueues the call. It
 * parses the reply body as an HttpDataBean and treats status 200 or 0 as success. Other statuses,
 * bad bodies and network failures go to the callback's error methods; a server error status also
 * goes to ExceptionHandler.
 */
package app.share.com.okhttp;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import app.share.com.Constants;
import app.share.com.ExceptionHandler;
import app.share.com.MockApis;
import app.share.com.model.HttpDataBean;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.okhttp.utils.SharepreUtil;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager {
    private static HttpManager mHttpManager;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static HttpManager getInstance() {
        if (mHttpManager == null) {
            mHttpManager = new HttpManager();
        }
        return mHttpManager;
    }

    /**
     * Appends the suffix that StringUtils.getUrlParams builds from params to url. The
     * Authorization header is set inline here, giving the same header that getRequestBuilder adds
     * for the other verbs.
     */
    public void doGet(Activity activity, String url, Map<String, Object> params, RequestCallback callback) {
        Request request = new Request.Builder()
                .url(url + StringUtils.getUrlParams(params))
                .header("Authorization", SharepreUtil.getAuthorization())
                .build();
        execute(activity,request, callback);
    }

    /**
     * Takes a LinkedHashMap so entries iterate in insertion order when
     * StringUtils.getRestFulUrlParams turns them into the URL suffix.
     */
    public void doRestFulGet(Activity activity, String url, LinkedHashMap<String, Object> params, RequestCallback callback) {
        Request request = new Request.Builder()
                .url(url + StringUtils.getRestFulUrlParams(params))
                .header("Authorization", SharepreUtil.getAuthorization())
                .build();
        execute(activity,request, callback);
    }

    /**
     * The json string is sent as the body unchanged, typed as UTF-8 JSON, and is not checked here.
     */
    public void doPost(Activity activity, String url, String json, RequestCallback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = getRequestBuilder(new Request.Builder())
                .url(url)
                .post(body)
                .build();
        execute(activity,request, callback);
    }

    /**
     * A null params map gives an empty form body. Otherwise each entry becomes one form field, in
     * the map's key iteration order.
     */
    public void doPostForm(Activity activity, String url, Map<String ,String> params, RequestCallback callback) {
        FormBody.Builder formBuilder=new FormBody.Builder();
        if (params!=null){
            for ( String key:params.keySet()) {
                formBuilder.add(key,params.get(key));
            }
        }
        FormBody formBody=formBuilder.build();
        Request request = getRequestBuilder(new Request.Builder())
                .url(url)
                .post(formBody)
                .build();
        execute(activity,request, callback);
    }

    public void doPutJson(Activity activity, String url, String json, RequestCallback callback) {
        RequestBody mRequestBody= RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = getRequestBuilder(new Request.Builder())
                .url(url)
                .put(mRequestBody)
                .build();
        execute(activity,request, callback);
    }

    /**
     * Builds the form body the same way as doPostForm but sends it with PUT.
     */
    public void doPutForm(Activity activity, String url, Map<String ,String> params, RequestCallback callback) {

        FormBody.Builder formBuilder=new FormBody.Builder();
        if (params!=null){
            for ( String key:params.keySet()) {
                formBuilder.add(key,params.get(key));
            }
        }
        FormBody formBody=formBuilder.build();
        Request request = getRequestBuilder(new Request.Builder())
                .url(url)
                .put(formBody)
                .build();
        execute(activity,request, callback);
    }

    /**
     * OkHttp requires a body for PUT, so an empty form body is sent and all data travels in the
     * URL suffix.
     */
    public void doRestfulPut(Activity activity, String url, LinkedHashMap<String ,Object> params, RequestCallback callback) {
        FormBody formBody=new FormBody.Builder().build();
        Request request = getRequestBuilder(new Request.Builder())
                .url(url+StringUtils.getRestFulUrlParams(params))
                .put(formBody)
                .build();
        execute(activity,request, callback);
    }

    /**
     * Builds the query string by hand. Each pair is prefixed with "&", then the first "&" is
     * swapped for "?". For example, {a=1, b=2} gives "&a=1&b=2", which becomes "?a=1&b=2"; a null
     * or empty map adds nothing.
     */
    public void doDelete(Activity activity, String url, Map<String ,String> params, RequestCallback callback) {
        String urlParam = "";
        if (params != null && params.size() != 0) {
            for (String key : params.keySet()) {
                urlParam += "&" + key + "=" + params.get(key);
            }
        }
        String str = urlParam.length() == 0 ? "" : "?" + urlParam.substring(1, urlParam.length());
        // The DELETE carries an empty form body, so the parameters reach the server only through
        // the URL.
        FormBody formBody=new FormBody.Builder().build();
        Request request = getRequestBuilder(new Request.Builder())
                .url(url + str)
                .delete(formBody)
                .build();
        execute(activity,request, callback);
    }

    /**
     * Same shape as doRestfulPut, but sent with DELETE.
     */
    public void doRestFulDelete(Activity activity, String url, LinkedHashMap<String , Object> params, RequestCallback callback) {
        FormBody formBody=new FormBody.Builder().build();
        Request request = getRequestBuilder(new Request.Builder())
                .url(url+ StringUtils.getRestFulUrlParams(params))
                .delete(formBody)
                .build();
        execute(activity,request, callback);
    }

    public void postFile(Activity activity, String url, String filePath, RequestCallback callback) {
        RequestBody body=RequestBody.create(MediaType.parse("File/*"), new File(filePath));
        Request request=getRequestBuilder(new Request.Builder())
                .url(url)
                .post(body)
                .build();
        execute(activity,request, callback);
    }

    /**
     * Takes filePath before url, the reverse of postFile. Sends a multipart form with a single
     * part named "file" that uses the file's own name. The part is always typed image/png,
     * whatever the file really holds.
     */
    public void uploadImg(Activity activity, String filePath, String url, RequestCallback callback){

        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        builder.addFormDataPart("file", file.getName(), fileBody);
        RequestBody requestBody = builder .build();

        Request request=getRequestBuilder(new Request.Builder())
                .url(url)
                .post(requestBody)
                .build();
        execute(activity,request, callback);
    }

    /**
     * Every request method except the two GETs adds the header through here. The value is computed
     * anew for each request, because it includes a timestamp and a random id.
     */
    private Request.Builder getRequestBuilder(Request.Builder builder) {
        return builder .header("Authorization", SharepreUtil.getAuthorization());
    }

    /**
     * OkHttp runs the callbacks on its own threads. Every RequestCallback method is therefore
     * posted to the activity's main looper before it runs.
     */
    public void execute(final Activity activity, final Request request, final RequestCallback mRequestCallback) {
        // In mock mode, an interceptor from MockApis for this activity is added to the shared
        // client builder before the client is taken, so the call passes through that suite.
        if (Constants.isMockData) {
            OkHttpUtils.getOkHttpClientBuilder().addInterceptor(MockApis.getInstance().getMockApiSuite(activity));
        }
        // 60000 ms, which is 60 seconds, for read, write and connect. These values are applied
        // again to the shared client on every call.
        OkHttpUtils.getInstance()
                .setReadTimeout(60000, TimeUnit.MILLISECONDS)
                .setWriteTimeout(60000, TimeUnit.MILLISECONDS)
                .setConnectTimeout(60000, TimeUnit.MILLISECONDS)
                .getOkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    // Built once per enqueued call, when the anonymous Callback is created, and
                    // bound to the activity's main looper.
                    Handler mainHandler = new Handler(activity.getMainLooper());

                    @Override
                    public void onFailure(final Call call,final IOException e){
                        // Failures that produce no response at all reach the two-argument onError,
                        // with the original Call and exception.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mRequestCallback.onError(call,e);
                            }
                        });

                        Log.i("http","错误"+e.toString());
                    }

                    @Override
                    public void onResponse(final Call call, Response response) {

                        try {
                           // string() consumes the response body, so it is read only once. The
                           // text is kept so it can be passed to ExceptionHandler.
                           final String body=response.body().string();
                            Log.i("http","body==="+body);

                            // fastjson yields null for empty text. The check turns that case into
                            // an exception, so the catch block still reports an error.
                            final HttpDataBean httpDataBean= JSON.parseObject(body,HttpDataBean.class);
                            if (httpDataBean == null) {
                                throw new IOException("empty response body");
                            }

                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Both 200 and 0 count as success. Any other status, for
                                    // example 401, sends the server message to onError and then
                                    // passes the status, the raw body and the activity to
                                    // ExceptionHandler.
                                    if (httpDataBean.getStatus()==200||httpDataBean.getStatus()==0) {
                                        mRequestCallback.success(httpDataBean.getData());
                                    }else {
                                        mRequestCallback.onError(httpDataBean.getMessage());
                                        ExceptionHandler.exceptionHandler(httpDataBean.getStatus(),body,activity);
                                    }
                                }
                            });

                        } catch (final Exception e) {
                            // Errors from reading the body, parsing it or an empty reply all end
                            // here, and are reported to onError as the exception's toString() on
                            // the main thread.
                            Log.i("http","error==="+e.toString());
                            e.printStackTrace();
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRequestCallback.onError(e.toString());
                                }
                            });

                        }
                    }
                });
    }
}
