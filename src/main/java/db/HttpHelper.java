/*
 * Holds the OkHttpClient and the logging flag that HttpRequest reads. init stores the client and
 * returns the shared instance so that setLoggable can be chained after it.
 */
package db;

import okhttp3.OkHttpClient;

/**
 * HttpRequest的全局设置:所用的OkHttpClient和是否打印日志
 */
public final class HttpHelper {
    private static final HttpHelper instance = new HttpHelper();
    static OkHttpClient client;
    static boolean loggable;

    public static HttpHelper init(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return instance;
    }

    public HttpHelper setLoggable(boolean enabled) {
        loggable = enabled;
        return this;
    }

    static synchronized OkHttpClient getClient() {
        // If init was never called, a default client is built on first use.
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
