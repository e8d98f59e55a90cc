/*
 * Sends a GET request with browser-like and YouTube client headers and reports the outcome through
 * the caller's OkHttp Callback. Each call builds its own client with a disk cache in the app cache
 * directory. The network interceptor rewrites responses so that the cache keeps them for twelve
 * hours.
 */
package com.welrabex.freegame.stream.net;

import com.welrabex.freegame.stream.app.AppContext;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil {
    // Makes responses cacheable for 12 hours regardless of server headers
    public static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Added as a network interceptor, so it sees only responses from the network and they
            // are stored with the rewritten header.
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder().removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + 43200).build();
        }
    };

    public static void request(String url, Callback callback) {

        File httpCacheDirectory = new File(AppContext.getAppContext().getCacheDir(), "playlist_cache");
        // Caps the cache at 100 MiB, that is 100 * 1024 * 1024 bytes.
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        clientBuilder.cache(cache);
        OkHttpClient client = clientBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.addHeader("Connection", "Keep-Alive");
        requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
        requestBuilder.addHeader("X-YouTube-Client-Name", "1");
        requestBuilder.addHeader("X-YouTube-Client-Version", "2.20200214.04.00");
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // Returns at once; the callback later runs on an OkHttp worker thread, not on the caller's
        // thread.
        call.enqueue(callback);
    }
}
