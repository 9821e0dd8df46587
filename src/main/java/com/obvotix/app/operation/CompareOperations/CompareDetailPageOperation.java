/*
 * Requests a side-by-side comparison of two bike versions and hands the parsed CompareBikesPojo to
 * the listener. The constructor stores the two version ids, and downloadData joins them into the
 * path of URL_COMPARE_DETAIL_PAGE. The request's success callback reports through
 * onOperationFinished and its error callback through handleError, both under COMPARE_BIKES_DETAIL.
 */
package com.obvotix.app.operation.CompareOperations;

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
import com.obvotix.app.pojo.CompareBikesPojo.CompareBikesPojo;
import com.google.gson.reflect.TypeToken;

public class CompareDetailPageOperation extends BaseOperation {

    private static final String TAG = CompareDetailPageOperation.class.getSimpleName();

    private String versionId_one;
    private String versionId_two;

    //This constructor is initialized with the version ids to compare
    public CompareDetailPageOperation(String versionId_one, String versionId_two, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.versionId_one = versionId_one;
        this.versionId_two = versionId_two;
    }

    public void downloadData() {

        StringBuilder URL = new StringBuilder(URLConstants.URL_COMPARE_DETAIL_PAGE);

        // The ids go on the path, not in a query, joined by a comma. Example: versionId_one "12"
        // and versionId_two "34" give URL_COMPARE_DETAIL_PAGE + "12,34". If either id is null or
        // empty, neither is appended and the base URL is requested on its own.
        if (!TextUtils.isEmpty(versionId_one) && !TextUtils.isEmpty(versionId_two)) {
            URL.append(versionId_one).append(",").append(versionId_two);
        }

        /**
         * Create a request
         * Set the callback for success and error
         * Add the request to the network queue
         */
        ObvoTixGsonRequest request = new ObvoTixGsonRequest<CompareBikesPojo>(Request.Method.GET, URL.toString(), new TypeToken<CompareBikesPojo>() {
        }.getType(), TAG, new Response.Listener<CompareBikesPojo>() {
            @Override
            public void onResponse(CompareBikesPojo response) {
                onOperationFinished(Constants.COMPARE_BIKES_DETAIL, Constants.OPERATION_STATUS_SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(Constants.COMPARE_BIKES_DETAIL, error);
            }
        });

        BWApplication.getInstance().addToRequestQueue(request);

    }
}
