package com.calvazo.mhbsdk.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;

/**
 * Sends one GET or POST through Volley and reports the response text, or its failure, to the
 * registered listener.
 */
public class BaseRequest {

	private static RequestQueue queue;
	private RequestListener listener;

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	protected void requestGet(Context context, String url) {
		queue(context).add(new StringRequest(Request.Method.GET, url,
				response -> listener.onRequestResult(response), error -> listener.onRequestComplete()));
	}

	protected void requestPost(Context context, String url, final String body) {
		queue(context).add(new StringRequest(Request.Method.POST, url,
				response -> listener.onRequestResult(response), error -> listener.onRequestComplete()) {
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

			@Override
			public byte[] getBody() {
				return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
			}
		});
	}

	private static synchronized RequestQueue queue(Context context) {
		if (queue == null)
			queue = Volley.newRequestQueue(context.getApplicationContext());
		return queue;
	}

	public interface RequestListener {
		void onRequestComplete();

		void onRequestResult(String value);
	}
}
