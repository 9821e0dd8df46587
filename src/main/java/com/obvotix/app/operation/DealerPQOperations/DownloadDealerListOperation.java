/*
 * Fetches the dealer list for a model, city and area, and passes the parsed PQWrapper to the
 * listener. The constructor stores the ids. downloadData builds the query on URL_PQ_DEALER_LIST_V3
 * and sends a GET through ObvoTixGsonRequest. Results go through onOperationFinished or
 * handleError under EVENT_DOWNLOAD_PQ_DEALER_LIST.
 */
package com.obvotix.app.operation.DealerPQOperations;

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
import com.obvotix.app.pojo.DealerPQ.DealerList.PQWrapper;
import com.google.gson.reflect.TypeToken;

public class DownloadDealerListOperation extends BaseOperation {

    private static final String TAG = DownloadDealerListOperation.class.getSimpleName();

    private String modelId, cityId, areaId;

    private String deviceId;

    public DownloadDealerListOperation(String modelId, String cityId, String areaId, EventListener mEventListener, String deviceId) {

        this.mEventListener = mEventListener;
        this.modelId = modelId;
        this.cityId = cityId;
        this.areaId = areaId;
        this.deviceId = deviceId;
    }

    public void downloadData() {

        StringBuilder URL = new StringBuilder(URLConstants.URL_PQ_DEALER_LIST_V3);

        // modelId alone gates the query, and the remaining ids are appended as given. sourceType
        // is fixed at 3, and clientIP is sent with no value. Example: modelId "5", cityId "1",
        // areaId "2" and deviceId "d" give
        // "?modelId=5&cityId=1&areaId=2&sourceType=3&clientIP=&deviceId=d". An empty modelId sends
        // the bare base URL.
        if (!TextUtils.isEmpty(this.modelId)) {
            URL.append("?modelId=");
            URL.append(this.modelId);
            URL.append("&cityId=");
            URL.append(this.cityId);
            URL.append("&areaId=");
            URL.append(this.areaId);
            URL.append("&sourceType=3");
            URL.append("&clientIP=");
            URL.append("&deviceId=");
            URL.append(this.deviceId);
        }

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<PQWrapper>(Request.Method.GET, URL.toString(), new TypeToken<PQWrapper>() {
        }.getType(), TAG, new Response.Listener<PQWrapper>() {
            @Override
            public void onResponse(PQWrapper response) {
                onOperationFinished(Constants.EVENT_DOWNLOAD_PQ_DEALER_LIST, Constants.OPERATION_STATUS_SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(Constants.EVENT_DOWNLOAD_PQ_DEALER_LIST, error);
            }
        });

        BWApplication.getInstance().addToRequestQueue(request);
    }
}
