package net.http.async.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import core.http.message.api.HttpHeader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the outside async HTTP client, on HttpURLConnection. Each call sends on a
 * background thread and delivers onStart and the answer on the main looper. The system property
 * net.http.async.client.base (e.g. http://127.0.0.1:8080), when set, replaces the scheme, host
 * and port of every URL; unset, URLs go out as given. The app sends no headers: they are not sent.
 */
public class AsyncClient {
    public static final String BASE_PROPERTY = "net.http.async.client.base";
    private final Handler main = new Handler(Looper.getMainLooper());

    public void get(Context context, String url, HttpHeader[] headers, HttpParams params, HttpResponseHandler handler) {
        String query = params.toQuery();
        send("GET", query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, null, handler);
    }

    public void post(Context context, String url, HttpHeader[] headers, HttpParams params, String contentType, HttpResponseHandler handler) {
        send("POST", url, params.toBody(), contentType, handler);
    }

    private void send(final String method, final String url, final String body, final String contentType,
                      final HttpResponseHandler handler) {
        main.post(handler::onStart);
        new Thread(() -> {
            int status = 0;
            String answer = null;
            Throwable error = null;
            try {
                URL target = new URL(url);
                String base = System.getProperty(BASE_PROPERTY);
                if (base != null && !base.isEmpty()) {
                    target = new URL(base + target.getFile());
                }
                HttpURLConnection conn = (HttpURLConnection) target.openConnection();
                conn.setRequestMethod(method);
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                status = conn.getResponseCode();
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                answer = in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                error = e;
            }
            final int statusCode = status;
            final String rawBody = answer;
            final Throwable failure = error;
            main.post(() -> handler.sendResult(statusCode, null, rawBody, failure));
        }).start();
    }
}
