/*
 * Runs a new-bike search and hands the parsed SearchPage to the listener. Each constructor
 * finishes the request URL: one appends a ready-made parameter string, the other builds a query
 * string from a map of non-empty values. downloadData then sends a GET to that URL through the
 * shared application queue. It reports the page under the search event with success status, or
 * passes a Volley error to handleError.
 */
package com.obvotix.app.operation;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.obvotix.app.pojo.SearchPojo.SearchPage;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DownloadSearchOperations extends BaseOperation {

    private static final String TAG = DownloadSearchOperations.class.getSimpleName();
    /**
     * Starts at the search endpoint and is extended by one constructor before downloadData reads
     * it.
     */
    private String url = URLConstants.URL_NEWBIKE_SEARCH;

    public DownloadSearchOperations(String parameters, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        if (!TextUtils.isEmpty(parameters)) {
            // The string is appended verbatim, so the caller supplies any "?" and separators; a
            // null or empty string leaves the bare endpoint.
            url = url.concat(parameters);
        }
    }

    /**
     * Builds the query string from the map entries that have a non-empty value.
     *
     * @param hashMap
     * @param mEventListener
     */
    public DownloadSearchOperations(HashMap<String, String> hashMap, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        // The "?" is added even when no entry qualifies, leaving the URL ending in "?".
        url = url.concat("?");
        // HashMap iteration order is unspecified, so parameter order in the URL can differ between
        // maps with the same content; values are not URL-encoded.
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            // Null and empty values are skipped; a map of make="5" and city="" yields "?make=5&"
            // before trimming.
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                url = url.concat(entry.getKey() + "=");
                url = url.concat(entry.getValue() + "&");
            }
        }
        // Strips the single trailing "&" left after the last pair, so the example becomes
        // "?make=5".
        url = url.replaceAll("\\&$", "");
    }

    @Override
    public void downloadData() {
        Type responseType = new TypeToken<SearchPage>() {
        }.getType();
        ObvoTixGsonRequest request = new ObvoTixGsonRequest<SearchPage>(Request.Method.GET,
                url, responseType, TAG,
                new Response.Listener<SearchPage>() {
                    @Override
                    public void onResponse(SearchPage page) {
                        onOperationFinished(Constants.NEW_BIKE_SEARCH, Constants.OPERATION_STATUS_SUCCESS, page);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleError(Constants.NEW_BIKE_SEARCH, volleyError);
                    }
                });
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
