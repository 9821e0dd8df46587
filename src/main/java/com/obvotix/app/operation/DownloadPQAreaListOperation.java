/*
 * Downloads the price-quote areas for a model in a city, parsed as PQAreaWrapper. downloadData
 * builds the query from the stored ids and queues a single-attempt GET with a five-second timeout.
 * Only the area list, or a failure, goes to the listener under EVENT_DOWNLOAD_PQ_AREA_LIST.
 */
package com.obvotix.app.operation;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.obvotix.app.pojo.PQAreaWrapper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Pricequote Area list download operation
 */
public class DownloadPQAreaListOperation extends BaseOperation {
    private final static String TAG = DownloadPQAreaListOperation.class.getSimpleName();
    private String modelId;
    private String cityId;

    public DownloadPQAreaListOperation(String modelId, String cityId, EventListener eventListener) {
        mEventListener = eventListener;
        this.modelId = modelId;
        this.cityId = cityId;
    }

    public void downloadData() {
        StringBuilder url = new StringBuilder(URLConstants.URL_PQAreaList);
        // Only modelId is tested; when it is present, cityId is appended as it stands. For
        // example, model 12 and city 1 give base + ?modelId=12&cityId=1, while an empty modelId
        // sends the bare base URL.
        if (!TextUtils.isEmpty(modelId)) {
            url.append("?modelId=");
            url.append(modelId);
            url.append("&cityId=");
            url.append(cityId);
        }
        Type type = new TypeToken<PQAreaWrapper>() {
        }.getType();

        ObvoTixGsonRequest<PQAreaWrapper> request = new ObvoTixGsonRequest<PQAreaWrapper>(Request.Method.GET, url.toString(),
                type,
                TAG,
                new Response.Listener<PQAreaWrapper>() {
                    @Override
                    public void onResponse(PQAreaWrapper response) {
                        // The listener receives getAreas(), not the wrapper.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_PQ_AREA_LIST, Constants.OPERATION_STATUS_SUCCESS, response.getAreas());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.EVENT_DOWNLOAD_PQ_AREA_LIST, error);
                    }
                });
        // Tried once with a 5000 ms timeout; with zero retries, a slow reply becomes a
        // TimeoutError, which handleError reports as a timeout failure.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
