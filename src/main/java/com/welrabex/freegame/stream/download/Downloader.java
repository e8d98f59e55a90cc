/*
 * Wraps one OkHttpClient, chosen in init, and answers each extractor download(url) call with a GET
 * whose body is returned as a string. A status outside 2xx becomes an IOException that carries the
 * code and URL.
 */
package com.welrabex.freegame.stream.download;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Performs the stream extractor's HTTP requests as plain GETs with OkHttp.
 */
public class Downloader extends org.schabi.newpipe.extractor.Downloader {

    private final OkHttpClient client;

    private Downloader(OkHttpClient client) {
        this.client = client;
    }

    /**
     * A null client gets a default OkHttpClient.
     */
    public static Downloader init(OkHttpClient client) {
        return new Downloader(client != null ? client : new OkHttpClient());
    }

    @Override
    public String download(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, and so frees its connection, whether the body is
        // read or the status check throws.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // string() reads the whole body into memory before the response closes.
            return response.body().string();
        }
    }
}
