package com.obvotix.app.http;

import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obvotix.app.AppConfig;
import com.obvotix.app.BWApplication;
import com.obvotix.app.logs.Logger;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Class is to parse the gson data
 */
public class ObvoTixGsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Type type;
    private final Response.Listener<T> listener;
    private final String tag;
    public boolean cacheHit = false;
    private final int method;
    private final Response.ErrorListener mErrorListener;

    /**
     * Make a request and return a parsed object from JSON.
     * @param url URL of the request to make
     * @param type Relevant class object, for Gson's reflection
     * @param tag tag for the request
     */
    public ObvoTixGsonRequest(int method, String url, Type type,final String tag,Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method,url, errorListener);
        Logger.d(tag,"REQUEST: " + url);
        // First timeout is 5000 ms, with one retry. With the default backoff multiplier of 1, the
        // retry waits 5000 + 5000 × 1 = 10000 ms.
        this.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.method=method;
        this.type = type;
        this.listener = listener;
        this.tag=tag;
        this.mErrorListener=errorListener;

        try{
            // drop an expired cached response for this request
           Cache.Entry entry = BWApplication.getInstance().getRequestQueue().getCache().get(getCacheKey());

            // With no cached entry, get returns null and this call throws; the empty catch lets
            // construction continue. Full invalidation clears both expiries, so the request goes
            // to the network instead of serving the stale copy.
            if(entry.isExpired()){
                BWApplication.getInstance().getRequestQueue().getCache().invalidate(getCacheKey(),true);
            }
        }catch(Exception e){

        }


    }

    /**
     * Creates a cache entry for a network response for which we ignore HTTP cache headers but we instead set a time to live window.
     * @param networkResponse response from server
     * @return cache entry
     **/
    public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse networkResponse) {
        // Ignores server cache headers and applies a fixed window from now. Example: a response
        // stored at t is served from cache alone until t + 180000 ms. Until t + 43200000 ms it is
        // served and refreshed in the background, and after that the network is required. A
        // missing Date leaves serverDate 0, and a missing ETag leaves etag null.
        long now = System.currentTimeMillis();

        Map<String, String> headers = networkResponse.headers;
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        serverEtag = headers.get("ETag");


        Cache.Entry entry = new Cache.Entry();
        entry.data = networkResponse.data;
        entry.etag = serverEtag;
        entry.softTtl = now + 180000L; //3 min soft expiry
        entry.ttl = now + 43200000L; // 12 hr hard expiry
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        // hack to check if it's a cached response or not.
        if (tag.equals("cache-hit"))
            cacheHit = true;
    }

    @Override
    public void deliverError(VolleyError error) {

        // After a cache hit the listener already has data, so an error from the background refresh
        // is not passed on. The flag is reset either way, so the next error is reported.
        if (mErrorListener != null && !cacheHit) {
            Logger.d(this.tag,"RESPONSE_ERROR: " + error);
            mErrorListener.onErrorResponse(error);
        }
        cacheHit = false;

    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("version_code", AppConfig.APP_VERSION_CODE);
        headers.put("version_name", AppConfig.APP_VERSION_NAME);
        headers.put("os_version", AppConfig.OS_VERSION);
        headers.put("os_api", AppConfig.OS_API_LEVEL);
        headers.put("device", AppConfig.DEVICE);
        headers.put("device_model", AppConfig.DEVICE_MODEL);
        headers.put("platformId", AppConfig.PLATFORM_ID);
        return headers;
    }
    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response retVal = null;
        try {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String json = new String(response.data);
            Logger.d(this.tag,"RESPONSE: " + json);
            // POST responses follow the server's cache headers, while every other method gets the
            // fixed 3 min / 12 hr window. An empty body parses to null and is delivered as a
            // success.
            if(method==Method.POST){
                retVal=Response.success(gson.fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
            }else{
                retVal=Response.success(gson.fromJson(json, type), parseIgnoreCacheHeaders(response));
            }

        }
        catch (Exception e) {
            Crashlytics.setString(this.tag+ ": " + getUrl(), Log.getStackTraceString(e));
            // Any decoding or parsing failure becomes a bare VolleyError without the cause,
            // delivered through deliverError.
            retVal = Response.error(new VolleyError());
        }
        return retVal;
    }

}
