/*
 * Fetches price-quote data for a model page from URL_MODEL_PAGE_PQ and reports it under
 * Constants.MODEL_PAGE_PQ. The body is parsed into the same Model class that
 * DownloadModelV3Operation uses, so a listener tells the two results apart only by the operation
 * constant. The constructor stores the listener and ids; downloadData builds the URL, attaches
 * callbacks that forward to onOperationFinished or handleError, and queues the request on the
 * BWApplication queue.
 */
package com.obvotix.app.operation.ModelOperations;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.obvotix.app.operation.BaseOperation;
import com.obvotix.app.pojo.Modelv3.Model;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadModelPQOfferOperation extends BaseOperation {

    private static final String TAG = DownloadModelPQOfferOperation.class.getSimpleName();

    private String modelId, cityId, areaId, deviceId;

    public DownloadModelPQOfferOperation(EventListener mEventListener, String modelId, String cityId, String areaId, String deviceId) {
        this.mEventListener = mEventListener;
        this.modelId = modelId;
        this.cityId = cityId;
        this.areaId = areaId;
        this.deviceId = deviceId;
    }


    public void downloadData() {
        StringBuilder urlBuilder = new StringBuilder(URLConstants.URL_MODEL_PAGE_PQ);

        // Guarded by modelId alone; the city, area and device ids follow it unchecked, so modelId
        // "12", cityId "1", areaId "5", deviceId "d1" yield base +
        // "?modelId=12&cityid=1&areaid=5&deviceId=d1", while an empty modelId leaves the base URL
        // with no query at all.
        if (!TextUtils.isEmpty(modelId)) {
            urlBuilder.append("?modelId=");
            urlBuilder.append(modelId);
            urlBuilder.append("&cityid=");
            urlBuilder.append(cityId);
            urlBuilder.append("&areaid=");
            urlBuilder.append(areaId);
            urlBuilder.append("&deviceId=");
            urlBuilder.append(deviceId);
        }

        Type resultType = new TypeToken<Model>() {}.getType();
        ObvoTixGsonRequest<Model> request = new ObvoTixGsonRequest<>(
                Request.Method.GET,
                urlBuilder.toString(),
                resultType,
                TAG,
                new Response.Listener<Model>() {
                    @Override
                    public void onResponse(Model response) {
                        onOperationFinished(
                                Constants.MODEL_PAGE_PQ,
                                Constants.OPERATION_STATUS_SUCCESS,
                                response
                        );
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.MODEL_PAGE_PQ, error);
                    }
                }
        );
        BWApplication.getInstance().addToRequestQueue(request);

    }

}
