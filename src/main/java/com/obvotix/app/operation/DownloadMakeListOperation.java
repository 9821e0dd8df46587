/*
 * Downloads a list of makes, parsed as MakeWrapper, from one of two endpoints depending on the
 * method called. downloadData uses the make list URL with an optional requestType filter, while
 * downloadDealerData uses the dealer make URL with no parameters. Both deliver the whole wrapper
 * under EVENT_DOWNLOAD_MAKE_LIST, so the event id alone does not show which endpoint answered. The
 * listener-only constructor leaves requestType null.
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
import com.obvotix.app.logs.Logger;
import com.obvotix.app.pojo.SingleChoicePojo.MakeWrapper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Make list download operation
 */
public class DownloadMakeListOperation extends BaseOperation {
    private final static String TAG = DownloadMakeListOperation.class.getSimpleName();
    /**
     * Null when the listener-only constructor is used; downloadDealerData never reads it.
     */
    private String requestType;

    /**
     * With this constructor, downloadData sends the base URL with no query string, because
     * requestType stays null.
     */
    public DownloadMakeListOperation(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public DownloadMakeListOperation(String requestType, EventListener eventListener) {
        mEventListener = eventListener;
        this.requestType = requestType;
    }

    public void downloadData() {
        StringBuilder url = new StringBuilder(URLConstants.URL_MAKE_LIST);
        // For example, requestType 2 gives base + ?requestType=2, while a null or empty value adds
        // nothing.
        if (!TextUtils.isEmpty(requestType)) {
            url.append('?');
            url.append("requestType");
            url.append('=');
            url.append(requestType);
        }
        Type type = new TypeToken<MakeWrapper>() {}.getType();

        ObvoTixGsonRequest<MakeWrapper> request = new ObvoTixGsonRequest<MakeWrapper>(Request.Method.GET, url.toString(),
                type,
                TAG,
                new Response.Listener<MakeWrapper>() {
                    @Override
                    public void onResponse(MakeWrapper response) {
                        // The whole MakeWrapper is passed on, unlike the list operations that
                        // unwrap their reply.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_MAKE_LIST, Constants.OPERATION_STATUS_SUCCESS, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.EVENT_DOWNLOAD_MAKE_LIST, error);
                    }
                });
        BWApplication.getInstance().addToRequestQueue(request);
    }

    public void downloadDealerData() {
        // No parameters are added, so the URL is the dealer base as it stands.
        StringBuilder url = new StringBuilder(URLConstants.URL_DEALER_MAKE_LIST);
        Logger.d(TAG, "REQUEST: " + url);
        Type type = new TypeToken<MakeWrapper>() {}.getType();

        ObvoTixGsonRequest<MakeWrapper> request = new ObvoTixGsonRequest<MakeWrapper>(Request.Method.GET, url.toString(),
                type,
                TAG,
                new Response.Listener<MakeWrapper>() {
                    @Override
                    public void onResponse(MakeWrapper response) {
                        // Uses the same event id as downloadData.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_MAKE_LIST, Constants.OPERATION_STATUS_SUCCESS, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.EVENT_DOWNLOAD_MAKE_LIST, error);
                    }
                });
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
