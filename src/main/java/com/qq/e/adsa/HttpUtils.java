package com.qq.e.adsa;

import android.content.Context;

import core.http.message.api.HttpHeader;
import net.http.async.client.AsyncClient;
import net.http.async.client.HttpParams;
import net.http.async.client.HttpResponseHandler;
import net.http.async.client.JsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * Each instance owns its own AsyncClient. The feedback screen creates a new one for every send.
 */
public class HttpUtils {
	private AsyncClient client = new AsyncClient();

	public void get(Context mContext, String url, HttpResponseHandler response) {
		HttpParams params = new HttpParams();
		params.putString("", "");
		client.get(mContext, url, getRequestHeaders(), params, response);
	}

	/**
	 * This handler only logs and shows nothing to the user.
	 */
	public HttpResponseHandler getResponseHandler() {
		return new JsonHttpResponseHandler<JSONObject>() {

			@Override
			protected JSONObject parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				DeUtils.print("HttpUtils parseResponse", rawJsonData);
				JSONObject jsonObject = new JSONObject(rawJsonData);
				return jsonObject;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, HttpHeader[] headers, Throwable throwable, String rawJsonData, JSONObject response) {// 请求失败加载响应失败后执行的事件
				DeUtils.print("HttpUtils onFailure",statusCode+rawJsonData);
			}

			@Override
			public void onSuccess(int statusCode, HttpHeader[] headers, String rawJsonData, JSONObject response) {// 请求成功加载响应成功后执行的事件
				DeUtils.print("HttpUtils", rawJsonData);

			}
		};
	}

	public void post(Context mContext, String url, HttpParams params, HttpResponseHandler response) {
		// Always sends with content type application/json. Pair it with params.setUseJson(true),
		// as the feedback form does.
		client.post(mContext, url, getRequestHeaders(), params, "application/json", response);
	}

	public HttpHeader[] getRequestHeaders() {
		// No extra headers: null is passed straight to the client.
		return null;
	}
}
