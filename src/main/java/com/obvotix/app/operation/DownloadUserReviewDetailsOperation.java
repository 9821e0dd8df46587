/*
 * Fetches the details of one user review and delivers the parsed UserReviewItem to the listener
 * under the user-review-details event. downloadData adds the review id as a query parameter when
 * present and queues a GET on the application queue. On failure it passes the Volley error to
 * handleError under the same event.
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
import com.obvotix.app.pojo.pojoUserReviews.UserReviewItem;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadUserReviewDetailsOperation extends BaseOperation {

    private static final String TAG = DownloadUserReviewDetailsOperation.class.getSimpleName();

    /**
     * Optional; a null or empty value sends the bare details URL with no id.
     */
    private String reviewId;

    public DownloadUserReviewDetailsOperation(String reviewId, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.reviewId = reviewId;
    }

    @Override
    public void downloadData() {
        StringBuilder builder = new StringBuilder(URLConstants.URL_USER_REVIEW_DETAILS);

        if (!TextUtils.isEmpty(reviewId)) {
            // Example: reviewId "88" gives URL_USER_REVIEW_DETAILS + "?reviewId=88", appended
            // without encoding.
            builder.append("?reviewId=");
            builder.append(reviewId);
        }

        Type responseType = new TypeToken<UserReviewItem>() {
        }.getType();
        ObvoTixGsonRequest request = new ObvoTixGsonRequest<UserReviewItem>(Request.Method.GET,
                builder.toString(), responseType, TAG,
                new Response.Listener<UserReviewItem>() {
                    @Override
                    public void onResponse(UserReviewItem userReviewItem) {
                        // The parsed item is passed on as is; no fields are set or checked here.
                        onOperationFinished(Constants.USER_REVIEW_DETAILS, Constants.OPERATION_STATUS_SUCCESS, userReviewItem);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleError(Constants.USER_REVIEW_DETAILS, volleyError);
                    }
                });
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
