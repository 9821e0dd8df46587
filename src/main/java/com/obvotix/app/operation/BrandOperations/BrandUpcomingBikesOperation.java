/*
 * Fetches a page of upcoming bikes and passes the parsed BrandUpcomingBikesList to the listener
 * given at construction. The constructor only stores the five query values. downloadData turns
 * them into a GET URL on URL_BRAND_UPCOMING and sends it through ObvoTixGsonRequest. Success is
 * reported through onOperationFinished and failure through handleError, both keyed by
 * BRAND_UPCOMING.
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
import com.obvotix.app.pojo.BrandPojo.BrandUpcomingBikesPojo.BrandUpcomingBikesList;
import com.google.gson.reflect.TypeToken;

public class BrandUpcomingBikesOperation extends BaseOperation {

    private static final String TAG = BrandUpcomingBikesOperation.class.getSimpleName();

    /**
     * Each query value is kept as a string and written into the URL exactly as given, with no
     * encoding step here.
     */
    private String sortBy;
    private String makeId;
    private String modelId;
    private String pageSize;
    private String curPageNo;

    public BrandUpcomingBikesOperation(String sortBy, String makeId, String modelId, String pageSize, String curPageNo, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.sortBy = sortBy;
        this.makeId = makeId;
        this.modelId = modelId;
        this.pageSize = pageSize;
        this.curPageNo = curPageNo;
    }

    /**
     * This method is responsible for the network request
     */
    public void downloadData() {

        StringBuilder URL = new StringBuilder(URLConstants.URL_BRAND_UPCOMING);

        //if the values are present then add parameter to the url
        if (!TextUtils.isEmpty(sortBy) && !TextUtils.isEmpty(pageSize)) {
            URL.append("?sortBy=");
            URL.append(sortBy);
            URL.append("&makeid=");
            URL.append(makeId);
            URL.append("&modelId=");
            URL.append(modelId);
            URL.append("&pageSize=");
            URL.append(pageSize);
            URL.append("&curPageNo=");
            URL.append(curPageNo);
        }

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<BrandUpcomingBikesList>(Request.Method.GET, URL.toString(), new TypeToken<BrandUpcomingBikesList>() {
        }.getType(), TAG, new Response.Listener<BrandUpcomingBikesList>() {
            @Override
            public void onResponse(BrandUpcomingBikesList response) {
                onOperationFinished(Constants.BRAND_UPCOMING, Constants.OPERATION_STATUS_SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(Constants.BRAND_UPCOMING, error);
            }
        });

        BWApplication.getInstance().addToRequestQueue(request);

    }
}
