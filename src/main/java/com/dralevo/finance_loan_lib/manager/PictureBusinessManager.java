/*
 * Uploads local images as multipart HTTP requests and normalizes picture URLs. A path under the
 * external storage root counts as local, and anything else is treated as already remote and passed
 * through. picUpload shows a loading dialog, builds the request with uploadImg and sends it
 * through execute on the shared OkHttp client. It then strips one bracket and one quote from each
 * end of the reply to get the stored URL. picsUpload handles a list one file at a time, recursing
 * after each success and collecting URLs in the instance field pics.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;

import app.share.com.Constants;
import app.share.com.MockApis;
import app.share.com.manager.ActivityManager;
import app.share.com.okhttp.OkHttpUtils;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.okhttp.utils.SharepreUtil;
import app.share.com.utils.ToastUtil;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.UploadPicturesCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PictureBusinessManager {
    public static PictureBusinessManager pictureBusinessManager;

    public static PictureBusinessManager getInstance() {
        if (pictureBusinessManager == null) {
            pictureBusinessManager = new PictureBusinessManager();
        }
        return pictureBusinessManager;
    }

    /**
     * This is a plain prefix test against the external storage root path. Calling it with null
     * throws NullPointerException.
     */
    public boolean isLocalPic(String picuteUrl) {
        return picuteUrl.startsWith(Environment.getExternalStorageDirectory() + "");
    }

    /**
     * Changes the given list in place and returns that same list. Local paths are left untouched.
     */
    public List<String> getSafeUrlPictureList(List<String> pictureList) {
        for (int i = 0; i < pictureList.size(); i++) {
            if (!isLocalPic(pictureList.get(i))) {
                pictureList.set(i, getSafeUrlPicture(pictureList.get(i)));
            }
        }
        return pictureList;
    }

    /**
     * Values starting with "http" (which includes https) are returned as they are. Any other value
     * gets the fixed server base prepended.
     */
    public String getSafeUrlPicture(String picture) {
        String pic_inner = "" + picture;
        if (pic_inner.startsWith("http")) {
            return pic_inner;
        }

        return "http://192.168.173.94/" + pic_inner;
    }

    public void picUpload(String path, ResultsCallback resultsCallback) {
        // With no Activity given, picUpload falls back to ActivityManager's current activity.
        picUpload(null, path, resultsCallback);
    }

    /**
     * Upload endpoint that receives the multipart file.
     */
    private String picUpload = "http://203.0.113.14:4455/file/onefile/uploadImageAndCrtThumbImage";
    /**
     * Collects the URLs returned so far across the recursive steps of picsUpload.
     */
    List<String> pics = new ArrayList<>();

    public void picsUpload(final List<String> pics, final UploadPicturesCallback callback) {
        // A null or empty list returns without ever calling the callback.
        if (pics == null || pics.size() == 0) return;
        picUpload(pics.get(0), new ResultsCallback() {
            @Override
            public void callback(boolean success, String data) {
                if (!success) {
                    PictureBusinessManager.this.pics.clear();
                    callback.callback(false, PictureBusinessManager.this.pics);
                } else {
                    // Removes the finished path from the caller's own list. For example, three
                    // paths give three sequential requests and one callback with three URLs in
                    // order.
                    pics.remove(0);
                    PictureBusinessManager.this.pics.add(data);
                    if (pics.size() == 0) {
                        callback.callback(true, PictureBusinessManager.this.pics);
                        // A fresh list replaces the field after it is handed over, so the reported
                        // list is not reused.
                        PictureBusinessManager.this.pics = new ArrayList<>();
                    } else {
                        picsUpload(pics, callback);
                    }
                }
            }
        });
    }

    public void picUpload(Activity activity, String pic, ResultsCallback resultsCallback) {
        // A remote URL succeeds immediately with itself, and no request is made.
        if (!isLocalPic(pic)) {
            resultsCallback.callback(true, pic);
            return;
        }
        if (activity == null) {
            activity = ActivityManager.getInstance().getCurrentActivity();
        }
        LoadingDialogManager.getInstance().showDialog(activity, "加载中");
        final Activity finalActivity = activity;
        uploadImg(activity, pic, picUpload, new RequestCallback() {
            @Override
            public void success(String data) {
                LoadingDialogManager.getInstance().hideDialog();
                String picurl = data;
                // Trace: ["a.png"] loses "[" to give "a.png"], then the quote to give a.png"],
                // then "]" to give a.png", then the final quote to give a.png.
                if (picurl.startsWith("["))
                    picurl = picurl.substring(1, picurl.length());
                if (picurl.startsWith("\""))
                    picurl = picurl.substring(1, picurl.length());
                if (picurl.endsWith("]"))
                    picurl = picurl.substring(0, picurl.length() - 1);
                if (picurl.endsWith("\""))
                    picurl = picurl.substring(0, picurl.length() - 1);
                resultsCallback.callback(true, picurl);
            }

            @Override
            public void onError(Call call, Exception e) {
                // Both error paths show a toast, hide the loader and report false with null data.
                super.onError(call, e);
                ToastUtil.show(finalActivity, e.toString());
                LoadingDialogManager.getInstance().hideDialog();
                resultsCallback.callback(false, null);
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                ToastUtil.show(finalActivity, e);
                LoadingDialogManager.getInstance().hideDialog();
                resultsCallback.callback(false, null);
            }
        });
    }

    public void uploadImg(Activity activity, String filePath, String url, RequestCallback mRequestCallback) {
        // The file is always labelled image/png, whatever its extension.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

        //1 构造上传请求，类似web表单
        File file = new File(filePath);
        final RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Sent in the form field "file", using the file's own name.
        builder.addFormDataPart("file", file.getName(), requestBody);
        RequestBody multipartBody = builder.build();
        //2 创建request
        Request request = getRequestBuilder(new Request.Builder()).url(url).post(multipartBody).build();

        execute(activity, request, mRequestCallback);
    }

    private Request.Builder getRequestBuilder(Request.Builder builder) {
        // Every upload carries the Authorization value stored in preferences.
        builder.header("Authorization", SharepreUtil.getAuthorization());
        return builder;
    }

    public void execute(final Activity activity, Request request, final RequestCallback mRequestCallback) {
        // In mock mode, the mock interceptor is added to the client builder before the call.
        if (Constants.isMockData)
            OkHttpUtils.getOkHttpClientBuilder().addInterceptor(MockApis.getInstance().getMockApiSuite(activity));
        OkHttpUtils
                .getInstance()
                .getOkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    // Bound to the main looper so the error callbacks run on the UI thread.
                    Handler mainHandler = new Handler(activity.getMainLooper());

                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        // 请求失败
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mRequestCallback.onError(call, e);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (!response.isSuccessful()) {
                                // A non-2xx reply becomes a message such as "HTTP 500". The body
                                // is closed before returning so the connection is released.
                                final String message = "HTTP " + response.code();
                                response.body().close();
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRequestCallback.onError(message);
                                    }
                                });
                                return;
                            }
                            // 请求成功, 执行 success()方法
                            final String result = response.body().string();
                            // Unlike the error paths, success is called directly on OkHttp's
                            // callback thread. Exceptions in this block are caught and produce no
                            // callback.
                            mRequestCallback.success(result);
                        } catch (Exception e) {
                        }
                    }
                });

    }
}
