/*
 * Asks the server for the current app version and passes the parsed AppVersion to the listener.
 * There is no downloadData here: constructing the object builds the GET on URL_UPDATE_CHECK and
 * queues it immediately. The listener must therefore be ready before construction, and each new
 * instance sends another check.
 */
package com.obvotix.app.operation;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.obvotix.app.pojo.AppVersion;
import com.google.gson.reflect.TypeToken;

public class UpdateCheckOperation extends BaseOperation {

    private static final String TAG = UpdateCheckOperation.class.getSimpleName();

    public UpdateCheckOperation(EventListener mEventListener) {
        this.mEventListener = mEventListener;

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<>(Request.Method.GET, URLConstants.URL_UPDATE_CHECK, new TypeToken<AppVersion>() {
        }.getType(), TAG, new Response.Listener<AppVersion>() {
            @Override
            public void onResponse(AppVersion response) {
                onOperationFinished(Constants.UPDATE_CHECK, Constants.OPERATION_STATUS_SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(Constants.UPDATE_CHECK, error);
            }
        });
        // Set shouldCache to false
        request.setShouldCache(false);
        // Volley's DefaultRetryPolicy with a 5000 ms initial timeout and one retry. A failing
        // check is sent at most twice before handleError runs.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BWApplication.getInstance().addToRequestQueue(request);

    }

}
