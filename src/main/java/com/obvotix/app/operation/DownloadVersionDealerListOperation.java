/*
 * Fetches the versions a dealer offers under a campaign and forwards the parsed VersionWrapper to
 * the listener under the dealer-version-list event. Both ids are always written into the query
 * string. downloadData queues a GET on the shared application queue and sends failures to
 * handleError under the same event.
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
import com.obvotix.app.pojo.SingleChoicePojo.VersionWrapper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadVersionDealerListOperation extends BaseOperation{
    private static final String TAG = DownloadVersionDealerListOperation.class.getSimpleName();

    private String dealerId;
    private String campaignId;

    public DownloadVersionDealerListOperation(String dealerId,String campaignId,EventListener eventListener){
        this.mEventListener = eventListener;
        this.dealerId = dealerId;
        this.campaignId = campaignId;
    }

    @Override
    public void downloadData() {
        // Example: dealerId "15", campaignId "3" gives URL_DEALER_VERSION_LIST +
        // "?dealerId=15&campaignId=3"; the values are appended as given, without encoding.
        StringBuilder builder = new StringBuilder(URLConstants.URL_DEALER_VERSION_LIST)
                .append("?dealerId=").append(dealerId).append("&campaignId=")
                .append(campaignId);

        Type responseType = new TypeToken<VersionWrapper>() {
        }.getType();

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<VersionWrapper>(Request.Method.GET, builder.toString(), responseType, TAG,
                new Response.Listener<VersionWrapper>() {
                    @Override
                    public void onResponse(VersionWrapper response) {
                        // The same VersionWrapper type is returned by
                        // DownloadVersionListOperation, so the event id is what tells listeners
                        // which list this is.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_DEALER_VERSION_LIST, Constants.OPERATION_STATUS_SUCCESS,response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleError(Constants.EVENT_DOWNLOAD_DEALER_VERSION_LIST, volleyError);
                    }
                }
        );
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
