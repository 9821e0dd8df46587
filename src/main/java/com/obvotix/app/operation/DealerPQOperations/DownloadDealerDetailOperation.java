/*
 * Loads the details of one dealer's quote and passes the parsed DealerDetailsWrapper to the
 * listener. The constructor stores model, city, version, dealer, device and area ids, plus the
 * quote id and registration flag. downloadData puts the ids into the query string. It sends the
 * quote id and flag, together with app and device values from AppConfig, as HTTP headers. Before
 * queuing under this class's TAG, it asks the application to cancel pending requests with that
 * tag.
 */
package com.obvotix.app.operation.DealerPQOperations;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.AppConfig;
import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.obvotix.app.operation.BaseOperation;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.DealerDetailsWrapper;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class DownloadDealerDetailOperation extends BaseOperation {

    private static final String TAG = DownloadDealerDetailOperation.class.getSimpleName();

    private String modelId, cityId, versionId, quoteId;
    private String deviceId;
    private String dealerId;
    private String areaId;
    /**
     * Sent as the isRegistered header in its text form, "true" or "false".
     */
    private boolean isRegistered = false;

    public DownloadDealerDetailOperation(String modelId, String cityId,  String versionId, EventListener mEventListener,
                                         String deviceId,String quoteId, String dealerId, String areaId, Boolean isRegisteredUser) {

        this.mEventListener = mEventListener;
        this.modelId = modelId;
        this.cityId = cityId;
        this.versionId = versionId;
        this.deviceId = deviceId;
        this.quoteId = quoteId;
        this.dealerId = dealerId;
        this.areaId=areaId;
        // The Boolean argument is unboxed into a primitive here, so passing null throws
        // NullPointerException.
        this.isRegistered = isRegisteredUser;
    }

    public void downloadData() {

        StringBuilder URL = new StringBuilder(URLConstants.URL_PQ_DEALER_DETAIL);

        // Only modelId gates the query; the other five ids are appended as given, and a null one
        // becomes the text "null". quoteId is not in the URL, because it travels in a header.
        // Example: modelId "5", cityId "1", versionId "9", dealerId "3", deviceId "d" and areaId
        // "2" give "?modelId=5&cityId=1&versionId=9&dealerId=3&deviceId=d&areaId=2".
        if (!TextUtils.isEmpty(this.modelId)) {
            URL.append("?modelId=");
            URL.append(this.modelId);
            URL.append("&cityId=");
            URL.append(this.cityId);
            URL.append("&versionId=");
            URL.append(this.versionId);
            URL.append("&dealerId=");
            URL.append(this.dealerId);
            URL.append("&deviceId=");
            URL.append(this.deviceId);
            URL.append("&areaId=");
            URL.append(this.areaId);
        }

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<DealerDetailsWrapper>(Request.Method.GET, URL.toString(), new TypeToken<DealerDetailsWrapper>() {
        }.getType(), TAG, new Response.Listener<DealerDetailsWrapper>() {
            @Override
            public void onResponse(DealerDetailsWrapper response) {
                onOperationFinished(Constants.EVENT_DOWNLOAD_PQ_DEALER_DETAIL, Constants.OPERATION_STATUS_SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(Constants.EVENT_DOWNLOAD_PQ_DEALER_DETAIL, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {

                HashMap<String, String> headerMap = new HashMap<>();
                headerMap.put("version_code", AppConfig.APP_VERSION_CODE);
                headerMap.put("version_name", AppConfig.APP_VERSION_NAME);
                headerMap.put("os_version", AppConfig.OS_VERSION);
                headerMap.put("os_api", AppConfig.OS_API_LEVEL);
                headerMap.put("device", AppConfig.DEVICE);
                headerMap.put("device_model", AppConfig.DEVICE_MODEL);
                headerMap.put("platformId", AppConfig.PLATFORM_ID);

                /**
                 * add quote id to the header map
                 */
                headerMap.put("quoteId", quoteId);
                headerMap.put("isRegistered",String.valueOf(isRegistered));

                return headerMap;
            }
        };

        //Cancel any previous request with the same tag and add the current request
        BWApplication.getInstance().cancelPendingRequests(TAG);
        // The add comes after the cancel, so the new request, which carries the same TAG, is not
        // yet queued when the cancel runs.
        BWApplication.getInstance().addToRequestQueue(request, TAG);
    }
}
