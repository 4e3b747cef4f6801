/*
 * HTTP helper over one shared OkHttpClient. get, post and FileSend each build a request and pass
 * it to send, which calls onStart and queues the call. deliver posts the outcome to the main
 * thread, drops it when the owning Activity is gone, and routes it by the JSON errorCode. An
 * interceptor on the shared client can swap scheme, host and port for every request.
 */
package com.ralterix.education.jyms.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求：回调都在主线程。errorCode为"0"时把原始json交给onSuccess；
 * 否则提示服务器的message并回调onSuccess("-1")；连接失败或解析出错回调onError
 */
public class OkHttpUtil {

    /**
     * 设置了系统属性jyms.server（如 http://127.0.0.1:8585）时，所有请求都发往该服务器，路径和参数不变
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                // The property is read on each request, so a new value takes effect without
                // rebuilding the client.
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    return chain.proceed(request.newBuilder().url(serverUrl(request.url().toString())).build());
                }
            })
            .build();
    /**
     * Bound to the main looper, so results from OkHttp's worker threads reach the callbacks on the
     * UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;

    public OkHttpUtil(Context context) {
        this.context = context;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * 按jyms.server改写地址，网页和视频也发往同一服务器；未设置时原样返回
     */
    public static String serverUrl(String url) {
        // Only the scheme, host and port come from the property; the original path and query stay,
        // so /app/x?id=5 keeps that path on the new host.
        String server = System.getProperty("jyms.server");
        HttpUrl parsed = HttpUrl.parse(url);
        if (server == null || server.isEmpty() || parsed == null) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException when the property is not a valid http or
        // https URL.
        HttpUrl target = HttpUrl.get(server);
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    public void post(String url, Map<String, Object> params, HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values become empty strings; other values go through String.valueOf, so 5 is
            // sent as "5".
            body.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        send(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    public void get(String url, HttpCallback callback) {
        send(new Request.Builder().url(url).build(), callback);
    }

    /**
     * 上传文件（multipart），params为附带的表单字段
     */
    public void FileSend(List<String> filePaths, Map<String, Object> params, String url, HttpCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        for (String path : filePaths) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        send(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private void send(Request request, final HttpCallback callback) {
        // Runs on the caller's thread before the request is queued, unlike the other callbacks.
        callback.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                // A non-2xx status passes a null body, so deliver reports "HTTP" plus the code,
                // such as "HTTP 404".
                deliver(callback, response.isSuccessful() ? body : null, "HTTP " + response.code());
            }
        });
    }

    private void deliver(final HttpCallback callback, final String body, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                //页面已关闭或脱离时不再回调
                if (context == null || context instanceof Activity && GlidLoad.isDestroy((Activity) context)) {
                    return;
                }
                if (body == null) {
                    callback.onError(error);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    // optString returns "" when errorCode is missing, so such a body counts as an
                    // error: its message is shown and "-1" is delivered.
                    if ("0".equals(json.optString("errorCode"))) {
                        callback.onSuccess(body);
                    } else {
                        ToastUtils.show(context, json.optString("message"));
                        callback.onSuccess("-1");
                    }
                } catch (JSONException e) {
                    Log.e("OkHttpUtil", "解析失败", e);
                    // A JSONException thrown inside the caller's onSuccess also lands here and
                    // becomes an onError call after onSuccess has already run.
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    public interface HttpCallback {
        void onStart();

        void onSuccess(String response) throws JSONException;

        void onError(String message);
    }
}
