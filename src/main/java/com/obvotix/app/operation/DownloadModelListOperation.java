/*
 * Downloads the models for one make, parsed as ModelWrapper. The constructor stores the request
 * type and make id, and downloadData adds them as query parameters and queues a GET. The whole
 * wrapper, or a failure, goes to the listener under EVENT_DOWNLOAD_MODEL_LIST.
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
import com.obvotix.app.pojo.SingleChoicePojo.ModelWrapper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Model list download operation
 */
public class DownloadModelListOperation extends BaseOperation {

    private final static String TAG = DownloadModelListOperation.class.getSimpleName();
    private String requestType;
    private String makeId;

    public DownloadModelListOperation(String requestType, String makeId, EventListener eventListener) {
        mEventListener = eventListener;
        this.requestType = requestType;
        this.makeId = makeId;
    }

    public void downloadData() {
        StringBuilder url = new StringBuilder(URLConstants.URL_MODEL_LIST);
        // Both values must be non-empty; if either is null or empty, neither parameter is sent and
        // the bare base URL is requested. For example, requestType 2 and makeId 7 give base +
        // ?requestType=2&makeId=7.
        if (!TextUtils.isEmpty(requestType) && !TextUtils.isEmpty(makeId)) {
            url.append('?');
            url.append("requestType");
            url.append('=');
            // Values are appended as given, not URL-encoded.
            url.append(requestType);
            url.append('&');
            url.append("makeId");
            url.append('=');
            url.append(makeId);
        }
        Type type = new TypeToken<ModelWrapper>() {}.getType();

        ObvoTixGsonRequest<ModelWrapper> request = new ObvoTixGsonRequest<ModelWrapper>(Request.Method.GET, url.toString(),
                type,
                TAG,
                new Response.Listener<ModelWrapper>() {
                    @Override
                    public void onResponse(ModelWrapper response) {
                        // The wrapper is passed whole, so listeners extract the models themselves.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_MODEL_LIST, Constants.OPERATION_STATUS_SUCCESS, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.EVENT_DOWNLOAD_MODEL_LIST, error);
                    }
                });
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
