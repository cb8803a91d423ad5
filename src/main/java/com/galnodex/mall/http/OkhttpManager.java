/*
 * Lazily created singleton that builds OkHttpClients with 10-second connect, read and write
 * timeouts. To take effect, setTrustrCertificates must run before build. It loads the certificates
 * into a fresh key store and keeps the resulting trust managers and TLS context, which build then
 * installs. Without a prior call, build uses the default trust setup. Every build call returns a
 * new client sharing the stored trust state.
 */
package com.galnodex.mall.http;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 构建OkHttpClient,可只信任给定的证书
 */
public class OkhttpManager {
    private static OkhttpManager instance;
    private TrustManager[] trustManagers;
    private SSLContext sslContext;

    public static synchronized OkhttpManager getInstance() {
        if (instance == null) {
            instance = new OkhttpManager();
        }
        return instance;
    }

    public void setTrustrCertificates(InputStream in) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initializes an empty key store; entries cannot be set before it is
            // loaded.
            keyStore.load(null, null);
            int index = 0;
            // Every certificate in the stream gets its own alias, "0", "1" and so on, which only
            // need to be unique within this store.
            for (Certificate certificate : factory.generateCertificates(in)) {
                keyStore.setCertificateEntry(Integer.toString(index++), certificate);
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            trustManagers = tmf.getTrustManagers();
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is always closed here, so the caller gives up ownership and must not
                // reuse it.
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        // The custom TLS setup is used only when a context exists and the first trust manager is
        // an X509TrustManager, which sslSocketFactory requires.
        if (sslContext != null && trustManagers[0] instanceof X509TrustManager) {
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
        }
        return builder.build();
    }
}
