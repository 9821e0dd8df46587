/*
 * Loads the main model-page data as a Model object with one GET request to URL_MODEL_PAGE_V4 and
 * reports it under Constants.MODEL_PAGE_V3. The listener and the model, city, area and device ids
 * are fixed at construction, and downloadData builds a fresh URL and request from them on each
 * call before queuing it through BWApplication. Success and failure both come back asynchronously
 * through the BaseOperation hooks rather than as a return value.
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

public class DownloadModelV3Operation extends BaseOperation {

    private static final String TAG = DownloadModelV3Operation.class.getSimpleName();

    private String modelId, cityId, areaId,deviceId;

    public DownloadModelV3Operation(EventListener mEventListener, String modelId, String cityId, String areaId, String deviceId) {
        this.mEventListener = mEventListener;
        this.modelId = modelId;
        this.cityId = cityId;
        this.areaId = areaId;
        this.deviceId = deviceId;
    }


    public void downloadData() {
        StringBuilder urlBuilder = new StringBuilder(URLConstants.URL_MODEL_PAGE_V4);

        // When modelId is null or empty the request goes to the bare base address; otherwise
        // modelId "12", cityId "1", areaId "5" and deviceId "d1" give base +
        // "?modelId=12&cityid=1&areaid=5&deviceId=d1".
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

        // The TypeToken captures Model as the target type handed to ObvoTixGsonRequest for
        // building the result from the body.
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
                                Constants.MODEL_PAGE_V3,
                                Constants.OPERATION_STATUS_SUCCESS,
                                response
                        );
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.MODEL_PAGE_V3, error);
                    }
                }
        );
        BWApplication.getInstance().addToRequestQueue(request);

    }

}
