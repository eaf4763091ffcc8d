/*
 * Volley request that posts form parameters and parses the reply body as a single JSON object. The
 * constructor passes every URL through realUrl, so a URL that starts with one of the FIXED
 * prefixes is sent to serverAddress plus the rest of its path. parseNetworkResponse decodes with
 * the charset from the headers, defaulting to UTF-8, and turns bad text or bad JSON into a
 * ParseError for the error listener. A good object reaches the success listener through
 * deliverResponse.
 */
package com.melderia.doctorxy.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 表单参数（POST）请求，应答为 JSON 对象。
 * 写死的服务器地址一律改发到设置的地址（res/values/config.xml 的 server_address，
 * 可由系统属性 doctorxy.server 覆盖）。
 */
public class CommonLemonRequest extends Request<JSONObject> {
    /**
     * Prefixes are checked in order, and the first match wins.
     */
    private static final String[] FIXED = {"http://203.0.113.10:8080/doctorxy/", "http://203.0.113.1:8080/doctorxy/"};
    private final Map<String, String> mParams;
    private final Response.Listener<JSONObject> mListener;

    public CommonLemonRequest(Map<String, String> params, String url, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        super(Method.POST, realUrl(url), errorListener);
        mParams = params;
        mListener = listener;
    }

    public CommonLemonRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Passes null params, so no form fields are sent.
        this(null, url, listener, errorListener);
    }

    /** 服务器根地址 */
    public static String serverAddress() {
        // A "doctorxy.server" system property, when set, takes precedence over the server_address
        // string resource.
        return System.getProperty("doctorxy.server", MyApplication.getContext().getString(R.string.server_address));
    }

    /** 把写死的服务器地址换成设置的地址 */
    public static String realUrl(String url) {
        for (String fixed : FIXED) {
            if (url.startsWith(fixed)) {
                // Example: FIXED[0] + "login" becomes serverAddress() + "login". The prefixes end
                // with "/", so the configured address must also end with "/" for the path to join
                // correctly.
                return serverAddress() + url.substring(fixed.length());
            }
        }
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // Both failures become a ParseError, which Volley delivers to the error listener
            // instead of the success listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
