/*
 * Builds one HTTP call per instance, and the factory fixes which kind: a JSON POST keeps a
 * JsonObject body, a form POST keeps a multipart builder, and a GET keeps neither. Builder methods
 * fill the body, the query and the timeouts. asClass or asDownload then wrap execute in a cold
 * Observable, so the call runs on the IO scheduler on each subscription and never before. Results
 * arrive on the IO thread unless the caller adds observeOn; only download progress is moved to the
 * main thread.
 */
package db;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util.ApiPaths;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求:JSON的post、get、表单上传和下载。
 * 相对路径拼在 ApiPaths.applyBaseUrl 后面;返回的Observable在IO线程订阅。
 */
public final class HttpRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private final HttpUrl.Builder url;
    /**
     * For a POST exactly one of json and form is non-null; for a GET both are null. execute picks
     * the method from this.
     */
    private final JsonObject json;
    private final MultipartBody.Builder form;
    /**
     * Zero means the shared client's own timeout is kept.
     */
    private long connectTimeout, readTimeout, writeTimeout;

    private HttpRequest(String path, JsonObject json, MultipartBody.Builder form) {
        // HttpUrl.get throws IllegalArgumentException for a malformed address, so a bad path fails
        // here rather than on subscribe.
        this.url = HttpUrl.get(joinUrl(path)).newBuilder();
        this.json = json;
        this.form = form;
    }

    /** 以 http 开头的是完整地址;否则拼在基础地址后,开头的 "/" 不会多出一个 "/" */
    private static String joinUrl(String path) {
        // Any path starting with "http", https included, is used as is. With a base of "B/", both
        // "/goods" and "goods" give "B/goods". With a base of "B", both also give "B/goods".
        if (path.startsWith("http")) return path;
        String base = ApiPaths.applyBaseUrl;
        if (base.endsWith("/") && path.startsWith("/")) return base + path.substring(1);
        if (base.endsWith("/") || path.startsWith("/")) return base + path;
        return base + "/" + path;
    }

    public static HttpRequest postJson(String url) {
        return new HttpRequest(url, new JsonObject(), null);
    }

    /**
     * post, request and create all do the same as postJson.
     */
    public static HttpRequest post(String url) { return postJson(url); }

    public static HttpRequest request(String url) { return postJson(url); }

    public static HttpRequest create(String url) { return postJson(url); }

    public static HttpRequest postForm(String url) {
        return new HttpRequest(url, null, new MultipartBody.Builder().setType(MultipartBody.FORM));
    }

    /**
     * With no body the request goes out as GET, and add puts its values into the query string.
     */
    public static HttpRequest get(String url) {
        return new HttpRequest(url, null, null);
    }

    /** 把一个JSON对象的各项加进请求体 */
    public HttpRequest addAll(String jsonObject) {
        // The string must be a JSON object. JsonObject.add replaces an existing key, so the later
        // call wins: {"a":1} followed by {"a":2} sends a = 2.
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(jsonObject).getAsJsonObject().entrySet()) {
            json.add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * Every method from here down to addAllJson does the same as addAll.
     */
    public HttpRequest setBody(String jsonObject) { return addAll(jsonObject); }

    public HttpRequest body(String jsonObject) { return addAll(jsonObject); }

    public HttpRequest setJsonBody(String jsonObject) { return addAll(jsonObject); }

    public HttpRequest setJson(String jsonObject) { return addAll(jsonObject); }

    public HttpRequest addJson(String jsonObject) { return addAll(jsonObject); }

    public HttpRequest param(String jsonObject) { return addAll(jsonObject); }

    public HttpRequest addJsonBody(String jsonObject) { return addAll(jsonObject); }

    public HttpRequest setJsonParams(String jsonObject) { return addAll(jsonObject); }

    public HttpRequest addBody(String jsonObject) { return addAll(jsonObject); }

    public HttpRequest jsonBody(String jsonObject) { return addAll(jsonObject); }

    public HttpRequest addAllJson(String jsonObject) { return addAll(jsonObject); }

    /** 表单请求加一个字段,get请求加一个查询参数 */
    public HttpRequest add(String key, Object value) {
        // On a JSON request form is null, so the value goes into the URL query rather than the
        // body. A null value becomes the text "null" through String.valueOf.
        if (form != null) {
            form.addFormDataPart(key, String.valueOf(value));
        } else {
            url.addQueryParameter(key, String.valueOf(value));
        }
        return this;
    }

    public HttpRequest param(String key, Object value) { return add(key, value); }

    public HttpRequest addFile(String key, File file) {
        form.addFormDataPart(key, file.getName(), RequestBody.create(FILE, file));
        return this;
    }

    /** 文件列表,元素为File或文件路径 */
    public HttpRequest addFiles(String key, List<?> files) {
        for (Object file : files) {
            // Anything that is not a File is turned into a path with String.valueOf. Every file is
            // added under the same key, so the server receives repeated parts.
            addFile(key, file instanceof File ? (File) file : new File(String.valueOf(file)));
        }
        return this;
    }

    public HttpRequest connectTimeout(long millis) {
        connectTimeout = millis;
        return this;
    }

    public HttpRequest readTimeout(long millis) {
        readTimeout = millis;
        return this;
    }

    public HttpRequest writeTimeout(long millis) {
        writeTimeout = millis;
        return this;
    }

    /** 返回内容按JSON解析为 type;type 为 String 时返回原文 */
    public <T> Observable<T> asClass(Class<T> type) {
        // fromCallable defers the call until subscription, and try-with-resources closes the
        // response after its body has been read.
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                String body = response.body().string();
                if (HttpHelper.loggable) Log.d("HttpRequest", response.request().url() + " -> " + body);
                // An empty body makes Gson return null, and a null returned from fromCallable
                // reaches the subscriber as a NullPointerException.
                return type == String.class ? type.cast(body) : new Gson().fromJson(body, type);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The methods from here down to toObservable all do the same as asClass.
     */
    public <T> Observable<T> parseAs(Class<T> type) { return asClass(type); }

    public <T> Observable<T> asResponse(Class<T> type) { return asClass(type); }

    public <T> Observable<T> parse(Class<T> type) { return asClass(type); }

    public <T> Observable<T> toClass(Class<T> type) { return asClass(type); }

    public <T> Observable<T> responseType(Class<T> type) { return asClass(type); }

    public <T> Observable<T> toObservable(Class<T> type) { return asClass(type); }

    /** 下载到 path,完成后发出 path */
    public Observable<String> asDownload(String path) {
        return asDownload(path, null);
    }

    /** 下载到 path;进度在主线程回调,完成后发出 path */
    public Observable<String> asDownload(String path, Consumer<Progress> onProgress) {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                // contentLength is -1 when the server sends no length. In that case the percent
                // stays 0 and progress is reported only once.
                long total = response.body().contentLength();
                File file = new File(path);
                // Missing parent folders are created, and an existing file at path is overwritten
                // from the start.
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int last = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        // Example: with a total of 200000 bytes, three 8192-byte chunks make
                        // current 24576, and 24576*100/200000 gives 12. A callback is posted only
                        // when this whole percent changes, so there are at most 101 per download.
                        int percent = total > 0 ? (int) (current * 100 / total) : 0;
                        if (onProgress != null && percent != last) {
                            last = percent;
                            Progress progress = new Progress(percent, current);
                            // Each report uses a new Progress object because the posted runnable
                            // reads it later on the main thread while the loop keeps going.
                            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                try {
                                    onProgress.accept(progress);
                                } catch (Throwable t) {
                                    // A failing callback is passed to RxJavaPlugins.onError and
                                    // does not stop the download.
                                    RxJavaPlugins.onError(t);
                                }
                            });
                        }
                    }
                }
                return path;
            }
        }).subscribeOn(Schedulers.io());
    }

    private Response execute() throws IOException {
        // The URL is built here so that query parameters added after creation are included.
        Request.Builder request = new Request.Builder().url(url.build());
        if (json != null) {
            request.post(RequestBody.create(JSON, json.toString()));
        } else if (form != null) {
            request.post(form.build());
        }
        OkHttpClient client = HttpHelper.getClient();
        // A derived client is built only when a timeout was set. newBuilder shares the original
        // client's connection pool and dispatcher.
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (readTimeout > 0) builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            if (writeTimeout > 0) builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        Response response = client.newCall(request.build()).execute();
        // On a non-2xx code the response is closed before throwing, because callers only close the
        // responses they receive. The IOException reaches the Observable as its error.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + response.request().url());
        }
        return response;
    }

    /** 下载进度 */
    public static final class Progress {
        private final int progress;
        private final long currentSize;

        Progress(int progress, long currentSize) {
            this.progress = progress;
            this.currentSize = currentSize;
        }

        /** 0-100 */
        public int getProgress() {
            return progress;
        }

        /** 已下载的字节数 */
        public long getCurrentSize() {
            return currentSize;
        }
    }
}
