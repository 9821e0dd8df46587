/*
 * Fetches a city list from the server and hands it to the listener supplied at construction.
 * downloadData builds a GET URL and adds a modelId query parameter when one is given. It queues a
 * Gson-parsed request on the application-wide Volley queue. It then reports either the wrapper's
 * cities under the city-list event with a success status, or the Volley error through handleError.
 * Unlike the other operations, it sets its own timeout and retry policy before queuing.
 */
package com.obvotix.app.operation;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.obvotix.app.pojo.PQCityWrapper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadPQCityListOperation extends BaseOperation {

    private static final String TAG = DownloadPQCityListOperation.class.getSimpleName();
    /**
     * Optional; when null or empty the request goes to the bare endpoint with no query string.
     */
    private String modelId;

    public DownloadPQCityListOperation(String modelId, EventListener eventlistener) {
        this.mEventListener = eventlistener;
        this.modelId = modelId;
    }

    @Override
    public void downloadData() {

        final StringBuilder builder = new StringBuilder(URLConstants.URL_PQ_CITY_LIST);
        // Example: modelId "42" gives URL_PQ_CITY_LIST + "?modelId=42"; the value is appended as
        // given, without URL encoding.
        if (!TextUtils.isEmpty(modelId)) {
            builder.append("?modelId=");
            builder.append(modelId);
        }

        // The anonymous TypeToken subclass captures the full generic type so Gson knows which
        // class to deserialize the body into.
        Type responseType = new TypeToken<PQCityWrapper>() {
        }.getType();

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<PQCityWrapper>
                (Request.Method.GET, builder.toString(), responseType, TAG,
                        new Response.Listener<PQCityWrapper>() {

                            @Override
                            public void onResponse(PQCityWrapper wrapper) {
                                // Only the city list inside the wrapper is passed on, not the
                                // wrapper itself.
                                onOperationFinished(Constants.EVENT_DOWNLOAD_PQ_CITY_LIST, Constants.OPERATION_STATUS_SUCCESS, wrapper.getCities());
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleError(Constants.EVENT_DOWNLOAD_PQ_CITY_LIST, volleyError);
                    }
                }
                );

        // 5 second timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs asynchronously: downloadData returns at once and one of the two
        // listeners fires later.
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
