/*
 * Loads one page of upcoming bikes, optionally for one make, and passes the contained list to the
 * listener. It uses the same URL_UPCOMING base and UpComingBike response type as
 * DownloadUpComingBike. It adds paging and reports under its own list event, so listeners can tell
 * the two results apart. downloadData builds the query and queues a GET on the application queue.
 * It reports success with getUpcomingBike, or forwards a Volley error to handleError.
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

public class DownloadUpcomingBikeListOperation extends BaseOperation {

    private static final String TAG = DownloadUpcomingBikeListOperation.class.getSimpleName();
    private String pageSize;
    private String sortBy;
    /**
     * Appended as an int, so it is present whenever pageSize is set, including the value 0.
     */
    private int curPageNo;
    private String makeId;

    public DownloadUpcomingBikeListOperation(String sortBy, String pageSize, int curPageNo, String makeId, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.pageSize = pageSize;
        this.sortBy = sortBy;
        this.curPageNo = curPageNo;
        this.makeId = makeId;
    }

    @Override
    public void downloadData() {
        StringBuilder builder = new StringBuilder(URLConstants.URL_UPCOMING);

        // Nothing beyond the base URL is sent when pageSize is empty; sortBy, curPageNo and makeId
        // are then ignored.
        if (!TextUtils.isEmpty(pageSize)) {
            builder.append(sortBy);
            builder.append('&');
            builder.append("pageSize");
            builder.append('=');
            builder.append(pageSize);
            builder.append('&');
            builder.append("curPageNo");
            builder.append('=');
            builder.append(curPageNo);
            // makeId is the only optional parameter inside the paged query. Example: sortBy "2",
            // pageSize "10", page 3, makeId "7" gives URL_UPCOMING +
            // "2&pageSize=10&curPageNo=3&makeId=7"; with an empty makeId the URL stops after
            // "curPageNo=3".
            if (!TextUtils.isEmpty(makeId)) {
                builder.append('&');
                builder.append("makeId");
                builder.append('=');
                builder.append(makeId);
            }
        }
        Type responseType = new TypeToken<UpComingBike>() {
        }.getType();

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<UpComingBike>(Request.Method.GET,
                builder.toString(), responseType, TAG,
                new Response.Listener<UpComingBike>() {
                    @Override
                    public void onResponse(UpComingBike bike) {
                        // The list event id keeps these results apart from the single-page
                        // upcoming request, which returns the same type.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_UP_COMING_BIKE_LIST, Constants.OPERATION_STATUS_SUCCESS, bike.getUpcomingBike());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleError(Constants.EVENT_DOWNLOAD_UP_COMING_BIKE_LIST, volleyError);
                    }
                });
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
