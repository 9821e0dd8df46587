/*
 * Requests deep-link details for an app URL as soon as the object is constructed, with no separate
 * start call. The constructor builds a GET and queues it, and the callbacks report either a parsed
 * DeepLink or a failure to the listener under the DEEP_LINK event id.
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
import com.obvotix.app.pojo.DeepLinkPojo.DeepLink;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Operation to get deep linking info
 */
public class DeepLinkingOperation extends BaseOperation {
    private static final String TAG = DeepLinkingOperation.class.getSimpleName();

    public DeepLinkingOperation(String packAppUrl,EventListener eventListener) {
        // Assigned before the request is queued, so no callback can find the listener unset.
        this.mEventListener = eventListener;
        // packAppUrl is appended exactly as passed, as the value of the url parameter.
        String url = URLConstants.URL_DEEP_LINK + "?url=" + packAppUrl;
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the request can
        // parse the body into DeepLink.
        Type type = new TypeToken<DeepLink>() {
        }.getType();
        ObvoTixGsonRequest<DeepLink> request = new ObvoTixGsonRequest<>(Request.Method.GET, url, type, TAG,
                new Response.Listener<DeepLink>() {
                    @Override
                    public void onResponse(DeepLink response) {
                        onOperationFinished(Constants.DEEP_LINK, Constants.OPERATION_STATUS_SUCCESS, response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.DEEP_LINK, error);
                    }
                });
        // Volley neither stores this reply in its cache nor serves it from there, so every
        // construction reaches the server.
        request.setShouldCache(false);
        BWApplication.getInstance().addToRequestQueue(request);

    }
}
