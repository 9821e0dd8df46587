/*
 * Fetches upcoming bikes and gives the listener the list inside the parsed UpComingBike response.
 * downloadData appends sortBy and a pageSize parameter to the upcoming URL and queues a GET on the
 * application queue. It reports success under the up-coming-bike event, or forwards errors to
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
import com.obvotix.app.pojo.pojoHomeUpComingBikes.UpComingBike;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadUpComingBike extends BaseOperation {

    private static final String TAG = DownloadUpComingBike.class.getSimpleName();
    /**
     * sortBy is appended as raw text directly after URL_UPCOMING, with no key added for it by this
     * code.
     */
    private String pageSize, sortBy;

    public DownloadUpComingBike(String sortBy, String pageSize, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.pageSize = pageSize;
        this.sortBy = sortBy;
    }

    @Override
    public void downloadData() {
        StringBuilder builder = new StringBuilder(URLConstants.URL_UPCOMING);

        // Both values are added only when pageSize is non-empty; sortBy alone is never sent.
        // Example: sortBy "2", pageSize "6" gives URL_UPCOMING + "2&pageSize=6".
        if (!TextUtils.isEmpty(pageSize)) {
            builder.append(sortBy);
            builder.append('&');
            builder.append("pageSize");
            builder.append('=');
            builder.append(pageSize);
        }
        Type responseType = new TypeToken<UpComingBike>() {
        }.getType();

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<UpComingBike>(Request.Method.GET,
                builder.toString(), responseType, TAG,
                new Response.Listener<UpComingBike>() {
                    @Override
                    public void onResponse(UpComingBike bike) {
                        // Listeners receive getUpcomingBike from the response, not the response
                        // object itself.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_UP_COMING_BIKE, Constants.OPERATION_STATUS_SUCCESS, bike.getUpcomingBike());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleError(Constants.EVENT_DOWNLOAD_UP_COMING_BIKE, volleyError);
                    }
                });
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
