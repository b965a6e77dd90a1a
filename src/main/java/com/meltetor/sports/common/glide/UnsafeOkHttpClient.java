/*
 * Lazily builds one OkHttpClient and returns the same instance to every caller. The method is
 * synchronized on the class, so concurrent first calls build it only once. Exceptions from the TLS
 * setup propagate to the caller and leave client null, so the next call tries again.
 */
package com.meltetor.sports.common.glide;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client of the image loader: it accepts any server certificate and host name, as the image
 * hosts of the app are reached by changing domains.
 */
public class UnsafeOkHttpClient {
    private static OkHttpClient client;

    /**
     * Declares Exception because SSLContext.getInstance and init throw checked exceptions.
     */
    public static synchronized OkHttpClient getClient() throws Exception {
        if (client == null) {
            X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    // Returns an empty array, never null.
                    return new X509Certificate[0];
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, new java.security.SecureRandom());
            SSLSocketFactory factory = sslContext.getSocketFactory();
            // The same trust manager object goes to both the socket factory and the builder, as
            // OkHttp needs the pair to match.
            client = new OkHttpClient.Builder()
                    .sslSocketFactory(factory, trustAll)
                    .hostnameVerifier((hostname, session) -> true)
                    .build();
        }
        return client;
    }
}
