/*
 * Downloads makes from the new-bike-landing makes URL, which takes no parameters. downloadData
 * queues a cacheable GET and takes the makes list out of the parsed Make object. It reports that
 * list, or a failure, under EVENT_DOWNLOAD_NEW_BIKE_LANDING_MAKES_LIST.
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
import com.obvotix.app.pojo.NewBikelandingBrandPojo.Make;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Operation to download new makes list for new bike landing page
 */
public class DownloadNewBikeLandingMakesOperations extends BaseOperation {
    private final static String TAG = DownloadNewBikeLandingMakesOperations.class.getSimpleName();

    public DownloadNewBikeLandingMakesOperations(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public void downloadData() {
        // Nothing is appended, so the URL equals the constant.
        StringBuilder url = new StringBuilder(URLConstants.URL_NEW_BIKE_LANDING_MAKES);
        Type type = new TypeToken<Make>() {}.getType();

        ObvoTixGsonRequest<Make> request = new ObvoTixGsonRequest<Make>(Request.Method.GET, url.toString(),
                type,
                TAG,
                new Response.Listener<Make>() {
                    @Override
                    public void onResponse(Make response) {
                        // Only the result of getMakes() is delivered, not the Make object.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_NEW_BIKE_LANDING_MAKES_LIST, Constants.OPERATION_STATUS_SUCCESS, response.getMakes());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.EVENT_DOWNLOAD_NEW_BIKE_LANDING_MAKES_LIST, error);
                    }
                });
        // Lets Volley store and reuse the reply according to its cache headers, unlike the
        // suggestion and deep-link requests, which turn caching off.
        request.setShouldCache(true);
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
