/*
 * Loads recently launched bikes and forwards the list from the parsed response to the listener.
 * downloadData appends pageSize straight onto the recent-launches URL and parses the body as
 * LaunchedBike. It reports the getLaunchedBikes list under the recent-launched event with success
 * status, or routes a Volley error to handleError. The request joins the application queue and
 * finishes asynchronously.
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

public class DownloadRecentLaunch extends BaseOperation {

    private static final String TAG = DownloadRecentLaunch.class.getSimpleName();
    /**
     * Added to the URL with no key or separator of its own, so everything before it comes from
     * URL_RECENT_LAUNCHES; with "10" the URL is that constant followed directly by "10".
     */
    private String pageSize;

    public DownloadRecentLaunch(String pageSize, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.pageSize = pageSize;
    }

    @Override
    public void downloadData() {
        StringBuilder builder = new StringBuilder(URLConstants.URL_RECENT_LAUNCHES);

        // A null or empty pageSize leaves the base URL unchanged.
        if (!TextUtils.isEmpty(pageSize)) {
            builder.append(pageSize);
        }

        Type responseType = new TypeToken<LaunchedBike>() {
        }.getType();

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<LaunchedBike>(Request.Method.GET,
                builder.toString(), responseType, TAG,
                new Response.Listener<LaunchedBike>() {
                    @Override
                    public void onResponse(LaunchedBike response) {
                        // The callback unwraps the response so listeners receive the launched-bike
                        // list rather than the LaunchedBike object.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_RECENT_LAUNCHED, Constants.OPERATION_STATUS_SUCCESS, response.getLaunchedBikes());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleError(Constants.EVENT_DOWNLOAD_RECENT_LAUNCHED, volleyError);
                    }
                });
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
