/*
 * Downloads a city list from the dealer city URL, optionally limited to one make id. downloadData
 * builds the URL and queues a single-attempt GET with a five-second timeout. On success it hands
 * the listener only the cities from the parsed PQCityWrapper, under
 * EVENT_DOWNLOAD_DEALER_CITY_LIST.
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

/**
 * Dealer city list download operation
 */
public class DownloadDealerCityListOperation extends BaseOperation {
    private final static String TAG = DownloadDealerCityListOperation.class.getSimpleName();
    private String makeId;

    public DownloadDealerCityListOperation(String makeId, EventListener eventListener) {
        mEventListener = eventListener;
        this.makeId = makeId;
    }

    public void downloadData() {
        StringBuilder url = new StringBuilder(URLConstants.URL_DEALER_CITY_LIST);
        // A null or empty makeId leaves the query string off. For example, makeId 9 gives base +
        // ?makeId=9.
        if (!TextUtils.isEmpty(makeId)) {
            url.append('?');
            url.append("makeId");
            url.append('=');
            url.append(makeId);
        }

        Type type = new TypeToken<PQCityWrapper>() {
        }.getType();

        ObvoTixGsonRequest<PQCityWrapper> request = new ObvoTixGsonRequest<PQCityWrapper>(Request.Method.GET, url.toString(),
                type,
                TAG,
                new Response.Listener<PQCityWrapper>() {
                    @Override
                    public void onResponse(PQCityWrapper response) {
                        // Only the cities list is passed on, not the wrapper.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_DEALER_CITY_LIST, Constants.OPERATION_STATUS_SUCCESS, response.getCities());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.EVENT_DOWNLOAD_DEALER_CITY_LIST, error);
                    }
                });
        // A 5000 ms timeout with zero retries means one attempt. A slow server therefore surfaces
        // after about five seconds as a TimeoutError, which handleError reports as a timeout
        // failure.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
