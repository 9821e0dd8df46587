/*
 * Fetches the popular bikes for a brand and hands the parsed BrandModelList to the listener given
 * at construction. downloadData builds a GET URL from URL_BRAND_POPULAR plus an optional makeId
 * query and wraps it in an ObvoTixGsonRequest. On success the request reports through
 * onOperationFinished under BRAND_POPULAR; on failure it goes to handleError under the same key.
 * The request is then added to the application-wide queue.
 */
package com.obvotix.app.operation.BrandOperations;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.obvotix.app.operation.BaseOperation;
import com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo.BrandModelList;
import com.google.gson.reflect.TypeToken;

public class BrandPopularBikesOperation extends BaseOperation {

    private static final String TAG = BrandPopularBikesOperation.class.getSimpleName();

    /**
     * Brand id sent as the makeId query value. When it is null or empty (TextUtils.isEmpty covers
     * both), no query is added.
     */
    private String makeId;

    public BrandPopularBikesOperation(String makeId, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.makeId = makeId;
    }

    /**
     * This method is responsible for the network request
     */
    public void downloadData() {

        // A fresh builder is made on each call, so calling downloadData again does not stack
        // parameters. Example: makeId "7" gives URL_BRAND_POPULAR + "?makeId=7".
        StringBuilder URL = new StringBuilder(URLConstants.URL_BRAND_POPULAR);

        //if Make Id is provided add it to the URL string
        if (!TextUtils.isEmpty(makeId)) {
            URL.append("?makeId=");
            URL.append(makeId);
        }

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<BrandModelList>(Request.Method.GET, URL.toString(), new TypeToken<BrandModelList>() {
        }.getType(), TAG, new Response.Listener<BrandModelList>() {
            @Override
            public void onResponse(BrandModelList response) {
                onOperationFinished(Constants.BRAND_POPULAR, Constants.OPERATION_STATUS_SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(Constants.BRAND_POPULAR, error);
            }
        });

        BWApplication.getInstance().addToRequestQueue(request);

    }
}
