/*
 * Downloads one page of recently launched bikes. The constructor stores the page size and page
 * number, and downloadData appends them to the recent launches URL and queues a GET. The listener
 * receives the list from getLaunchedBikes(), or a failure, under
 * EVENT_DOWNLOAD_NEW_LAUNCHED_BIKE_LIST.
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
import com.obvotix.app.pojo.pojoRecentLaunches.LaunchedBike;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Newly launched bike list download operation
 */
public class DownloadNewLaunchedBikeListOperation extends BaseOperation {
    private final static String TAG = DownloadNewLaunchedBikeListOperation.class.getSimpleName();

    /**
     * Held as text and appended straight after the base URL, so the base has to end where this
     * value belongs.
     */
    private String pageSize;
    private int curPageNo;

    public DownloadNewLaunchedBikeListOperation(String pageSize, int curPageNo, EventListener eventListener) {
        mEventListener = eventListener;
        this.pageSize = pageSize;
        this.curPageNo = curPageNo;
    }

    public void downloadData() {
        StringBuilder url = new StringBuilder(URLConstants.URL_RECENT_LAUNCHES);
        // With a null or empty page size, neither value is added and curPageNo is ignored. For
        // example, pageSize 10 and curPageNo 2 give base + 10&curPageNo=2.
        if (!TextUtils.isEmpty(pageSize)) {
            url.append(pageSize);
            url.append("&curPageNo=");
            url.append(curPageNo);
        }
        Type type = new TypeToken<LaunchedBike>() {
        }.getType();

        ObvoTixGsonRequest<LaunchedBike> request = new ObvoTixGsonRequest<LaunchedBike>(Request.Method.GET, url.toString(),
                type,
                TAG,
                new Response.Listener<LaunchedBike>() {
                    @Override
                    public void onResponse(LaunchedBike response) {
                        // The list, not the wrapper, is the event data.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_NEW_LAUNCHED_BIKE_LIST, Constants.OPERATION_STATUS_SUCCESS, response.getLaunchedBikes());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.EVENT_DOWNLOAD_NEW_LAUNCHED_BIKE_LIST, error);
                    }
                });
        BWApplication.getInstance().addToRequestQueue(request);
    }

}
