package net.http.async.client;

import core.http.message.api.HttpHeader;

/**
 * Stand-in for the outside HTTP client's handler. AsyncClient calls onStart, then sendResult,
 * both on the main looper.
 */
public abstract class HttpResponseHandler {
    public void onStart() {
    }

    /**
     * statusCode is 0 and error the I/O error when no answer came.
     */
    protected abstract void sendResult(int statusCode, HttpHeader[] headers, String body, Throwable error);
}
