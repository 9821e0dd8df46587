/*
 * Loads the versions of a model for a given request type and forwards the parsed VersionWrapper
 * under the version-list event. The two fields are final and set once in the constructor.
 * downloadData adds both as query parameters only when both are non-empty, then queues a GET on
 * the shared application queue. It reports success with the whole wrapper, or passes a Volley
 * error to handleError.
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
import com.obvotix.app.pojo.SingleChoicePojo.VersionWrapper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadVersionListOperation extends BaseOperation {

    private static final String TAG = DownloadVersionListOperation.class.getSimpleName();
    private final String requestType;
    private final String modelId;

    public DownloadVersionListOperation(String requestType, String modelId, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.modelId = modelId;
        this.requestType = requestType;
    }

    @Override
    public void downloadData() {
        final StringBuilder builder = new StringBuilder(URLConstants.URL_VERSION_LIST);
        // If either value is null or empty, neither is sent and the bare version-list URL is
        // requested. Example: requestType "2", modelId "40" gives URL_VERSION_LIST +
        // "?requestType=2&modelId=40".
        if (!TextUtils.isEmpty(requestType) && !TextUtils.isEmpty(modelId)) {
            builder.append('?');
            builder.append("requestType");
            builder.append('=');
            builder.append(requestType);
            builder.append('&');
            builder.append("modelId");
            builder.append('=');
            builder.append(modelId);
        }

        Type responseType = new TypeToken<VersionWrapper>() {
        }.getType();

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<VersionWrapper>(Request.Method.GET,
                builder.toString(), responseType, TAG, new Response.Listener<VersionWrapper>() {
            @Override
            public void onResponse(VersionWrapper response) {
                // The whole wrapper goes to the listener; the event constant is what separates it
                // from the dealer version list, which returns the same type.
                onOperationFinished(Constants.EVENT_DOWNLOAD_VERSION_LIST, Constants.OPERATION_STATUS_SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError(Constants.EVENT_DOWNLOAD_VERSION_LIST, volleyError);
            }
        });
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
