/*
 * A Volley request that sends a string body and delivers the response as a JSONObject. The
 * constructor always uses POST. parseNetworkResponse decodes the bytes and parses them, and turns
 * charset or JSON failures into a ParseError for the error listener.
 */
package com.calvazo.mhbsdk.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectApiRequest extends JsonRequest<JSONObject> {

    // The method argument is ignored; the request is always sent as POST.
    public JsonObjectApiRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, requestBody, listener, errorListener);
    }

    /**
     * Parses the response body as a JSON object, using the charset from the headers.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset named in the response headers, or with UTF-8 when
            // the headers name none.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // Cache metadata is taken from the response headers so Volley's cache can store the
            // parsed result.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            // A body that is not a JSON object, such as a JSON array or malformed text, ends up
            // here as a ParseError.
            return Response.error(new ParseError(je));
        }
    }
}
