package net.http.async.client;

import core.http.message.api.HttpHeader;

import java.io.IOException;

/**
 * Stand-in for the outside HTTP client's JSON handler. A 2xx answer that parses goes to
 * onSuccess; a parse error, a non-2xx answer or an I/O error goes to onFailure with whatever
 * parseResponse(body, true) returns, null when it throws.
 */
public abstract class JsonHttpResponseHandler<T> extends HttpResponseHandler {

    protected abstract T parseResponse(String rawJsonData, boolean isFailure) throws Throwable;

    public abstract void onSuccess(int statusCode, HttpHeader[] headers, String rawJsonData, T response);

    public abstract void onFailure(int statusCode, HttpHeader[] headers, Throwable throwable, String rawJsonData, T errorResponse);

    @Override
    protected void sendResult(int statusCode, HttpHeader[] headers, String body, Throwable error) {
        if (error == null && statusCode / 100 == 2) {
            T response = null;
            try {
                response = parseResponse(body, false);
            } catch (Throwable t) {
                error = t;
            }
            if (error == null) {
                onSuccess(statusCode, headers, body, response);
                return;
            }
        } else if (error == null) {
            error = new IOException("HTTP " + statusCode);
        }
        T errorResponse = null;
        try {
            errorResponse = parseResponse(body, true);
        } catch (Throwable ignored) {
        }
        onFailure(statusCode, headers, error, body, errorResponse);
    }
}
