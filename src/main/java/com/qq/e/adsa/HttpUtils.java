/*
 * Wraps one AsyncHttpClient. get and post hand the URL, params and the caller's handler straight
 * to it, with headers from getRequestHeaders. getResponseHandler gives a handler that parses the
 * body into a JSONObject and only logs the outcome.
 */
package com.qq.e.adsa;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Each instance owns its own AsyncHttpClient. The feedback screen creates a new one for every
 * send.
 */
public class HttpUtils {
	private AsyncHttpClient client = new AsyncHttpClient();

	public void get(Context mContext, String url, AsyncHttpResponseHandler response) {
		RequestParams params = new RequestParams();
		params.put("", "");
		client.get(mContext, url, getRequestHeaders(), params, response);
	}

	/**
	 * Nothing is done with the parsed result beyond logging, so this suits calls whose answer is
	 * not needed.
	 */
	public AsyncHttpResponseHandler getResponseHandler() {
		return new BaseJsonHttpResponseHandler<JSONObject>() {

			@Override
			protected JSONObject parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				DeUtils.print("HttpUtils parseResponse", rawJsonData);
				return new JSONObject(rawJsonData);
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JSONObject response) {// 请求失败加载响应失败后执行的事件
				DeUtils.print("HttpUtils onFailure",statusCode+rawJsonData);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonData, JSONObject response) {// 请求成功加载响应成功后执行的事件
				DeUtils.print("HttpUtils", rawJsonData);

			}
		};
	}

	public void post(Context mContext, String url, RequestParams params, AsyncHttpResponseHandler response) {
		// Always sends with content type application/json. Pair it with params.setUseJsonStreamer(true),
		// as the feedback form does.
		client.post(mContext, url, getRequestHeaders(), params, "application/json", response);
	}

	/**
	 * Returning null means the client sends only its default headers.
	 */
	public Header[] getRequestHeaders() {
		return null;
	}
}
