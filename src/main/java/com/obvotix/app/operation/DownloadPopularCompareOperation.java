/*
 * Requests popular comparison data, optionally limited by topCount, and passes the parsed list to
 * the caller. downloadData adds "?topCount=N" when a count is given. It parses the JSON body as a
 * list of BikeCompare through a captured generic type and delivers it under the bike-compare event
 * with success status. Failures go to handleError under the same event. The request is queued on
 * the shared application queue and completes asynchronously.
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
import com.obvotix.app.pojo.BikeCompare;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class DownloadPopularCompareOperation extends BaseOperation {

    private static final String TAG = DownloadPopularCompareOperation.class.getSimpleName();
    /**
     * Kept as text and appended as given; for "5" the URL ends in "?topCount=5".
     */
    private String topCount;

    public DownloadPopularCompareOperation(String topCount, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.topCount = topCount;
    }

    @Override
    public void downloadData() {
        final StringBuilder builder = new StringBuilder(URLConstants.URL_POPULAR_COMPARE);
        // A null or empty topCount leaves the base URL with no query string.
        if (!TextUtils.isEmpty(topCount)) {
            builder.append('?');
            builder.append("topCount");
            builder.append('=');
            builder.append(topCount);
        }

        // A parameterized List type can't be expressed by a class literal, so this TypeToken
        // subclass is what lets Gson build BikeCompare elements for the list.
        Type responseType = new TypeToken<List<BikeCompare>>() {
        }.getType();
        ObvoTixGsonRequest<List<BikeCompare>> request = new ObvoTixGsonRequest<List<BikeCompare>>(Request.Method.GET,
                builder.toString(), responseType, TAG,
                new Response.Listener<List<BikeCompare>>() {
                    @Override
                    public void onResponse(List<BikeCompare> compares) {
                        // The whole list is forwarded unchanged, unlike the operations that unwrap
                        // a response object.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_BIKE_COMPARE, Constants.OPERATION_STATUS_SUCCESS, compares);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError(Constants.EVENT_DOWNLOAD_BIKE_COMPARE, volleyError);
            }
        });
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
