/*
 * Requests user reviews for a model and passes the parsed list to the listener under the
 * user-reviews event. downloadData builds a query from several fixed values plus the caller's
 * endIndex and modelId. It parses the JSON body as a list of UserReviews through a captured
 * generic type, and routes Volley errors to handleError. The call is queued on the shared
 * application queue and completes asynchronously.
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
import com.obvotix.app.pojo.ModelPojo.pojoModelPageUserReviews.UserReviews;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class DownloadUserReviewsOperation extends BaseOperation {
    private static final String TAG = DownloadUserReviewsOperation.class.getSimpleName();

    private String modelId;
    /**
     * Text inserted into the query as given; only used when modelId is non-empty.
     */
    private String endIndex;
    public DownloadUserReviewsOperation(String modelId, String endIndex,EventListener eventlistener) {
        this.mEventListener = eventlistener;
        this.modelId = modelId;
        this.endIndex = endIndex;
    }

    @Override
    public void downloadData() {
        StringBuilder builder = new StringBuilder(URLConstants.URL_USER_REVIEWS);

        if (!TextUtils.isEmpty(modelId)) {
            // startIndex, versionId, filter and totalRecords are fixed here; only endIndex and
            // modelId vary. Example: endIndex "4", modelId "12" gives URL_USER_REVIEWS +
            // "?startIndex=1&versionId=0&filter=1&totalRecords=4&endIndex=4&modelId=12".
            builder.append("?startIndex=1&versionId=0&filter=1&totalRecords=4&endIndex="+endIndex+"&modelId=");
            builder.append(modelId);
        }
        // Capturing the generic List type lets Gson build UserReviews elements instead of untyped
        // maps.
        Type responseType = new TypeToken<List<UserReviews>>() {
        }.getType();
        ObvoTixGsonRequest request = new ObvoTixGsonRequest<List<UserReviews>>(Request.Method.GET,
                builder.toString(), responseType, TAG,
                new Response.Listener<List<UserReviews>>() {
                    @Override
                    public void onResponse(List<UserReviews> userReviews) {
                        // The list is forwarded whole, without unwrapping or filtering.
                        onOperationFinished(Constants.USER_REVIEWS, Constants.OPERATION_STATUS_SUCCESS, userReviews);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleError(Constants.USER_REVIEWS, volleyError);
                    }
                });
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
