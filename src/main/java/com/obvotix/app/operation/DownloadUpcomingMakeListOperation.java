/*
 * Downloads the list of makes that have upcoming bikes and passes the parsed MakeWrapper,
 * unchanged, to the listener under the upcoming-make-list event with success status. It takes no
 * parameters, so the URL is the fixed endpoint. Volley errors are routed to handleError under the
 * same event, and the request runs asynchronously on the shared application queue.
 */
package com.obvotix.app.operation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.obvotix.app.pojo.SingleChoicePojo.MakeWrapper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadUpcomingMakeListOperation extends BaseOperation {

    private static final String TAG = DownloadUpcomingMakeListOperation.class.getSimpleName();

    public DownloadUpcomingMakeListOperation(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    @Override
    public void downloadData() {
        // The builder gets nothing appended, so the request URL is exactly URL_UPCOMING_MAKE_LIST.
        final StringBuilder builder = new StringBuilder(URLConstants.URL_UPCOMING_MAKE_LIST);
        Type responseType = new TypeToken<MakeWrapper>() {
        }.getType();
        ObvoTixGsonRequest request = new ObvoTixGsonRequest<MakeWrapper>(Request.Method.GET,
                builder.toString(), responseType, TAG, new Response.Listener<MakeWrapper>() {
            @Override
            public void onResponse(MakeWrapper makeWrapper) {
                // Unlike the list operations, the whole wrapper is forwarded, so listeners unwrap
                // it themselves.
                onOperationFinished(Constants.EVENT_DOWNLOAD_UPCOMING_MAKE_LIST, Constants.OPERATION_STATUS_SUCCESS, makeWrapper);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError(Constants.EVENT_DOWNLOAD_UPCOMING_MAKE_LIST, volleyError);
            }
        });
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
