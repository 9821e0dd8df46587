/*
 * Requests the detail data for one model, with city, area and device ids as extra query values,
 * and delivers the parsed ModelDetail under Constants.MODEL_PAGE_DETAILS. The constructor takes
 * the listener first and the four ids after it, and only stores them. downloadData assembles the
 * URL, wires the success and error callbacks to the BaseOperation hooks and queues the request
 * through BWApplication, then returns at once.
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
import com.obvotix.app.pojo.Modelv3Details.ModelDetail;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadModelDetailsOperation extends BaseOperation {

    private static final String TAG = DownloadModelDetailsOperation.class.getSimpleName();

    private String modelId, cityId, areaId, deviceId;

    public DownloadModelDetailsOperation(EventListener mEventListener,String modelId, String cityId, String areaId, String deviceId) {
        this.mEventListener = mEventListener;
        this.modelId = modelId;
        this.cityId = cityId;
        this.areaId = areaId;
        this.deviceId = deviceId;
    }

    public void downloadData() {
        StringBuilder urlBuilder = new StringBuilder(URLConstants.URL_MODEL_DETAILS);

        // Only modelId is checked: once it is non-empty all four values are appended as given,
        // without encoding. Example: modelId "12", cityId "1", areaId "5", deviceId "abc" give
        // base + "?modelId=12&cityid=1&areaid=5&deviceId=abc".
        if (!TextUtils.isEmpty(modelId)) {
            urlBuilder.append("?modelId=");
            urlBuilder.append(modelId);
            // The keys mix case (cityid and areaid beside modelId and deviceId); they are sent
            // exactly as written here, so changing the case changes the query the server receives.
            urlBuilder.append("&cityid=");
            urlBuilder.append(cityId);
            urlBuilder.append("&areaid=");
            urlBuilder.append(areaId);
            urlBuilder.append("&deviceId=");
            urlBuilder.append(deviceId);
        }

        Type resultType = new TypeToken<ModelDetail>() {}.getType();
        ObvoTixGsonRequest<ModelDetail> request = new ObvoTixGsonRequest<>(
                Request.Method.GET,
                urlBuilder.toString(),
                resultType,
                TAG,
                new Response.Listener<ModelDetail>() {
                    @Override
                    public void onResponse(ModelDetail response) {
                        onOperationFinished(
                                Constants.MODEL_PAGE_DETAILS,
                                Constants.OPERATION_STATUS_SUCCESS,
                                response
                        );
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.MODEL_PAGE_DETAILS, error);
                    }
                }
        );
        BWApplication.getInstance().addToRequestQueue(request);

    }
}
