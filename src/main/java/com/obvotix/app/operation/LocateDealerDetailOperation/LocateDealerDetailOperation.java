/*
 * Builds a GET request for dealer details of one make in one city, has the body parsed into a
 * LocateDealerDetailPojo, and queues it on the request queue reached through BWApplication. The
 * constructor only stores the two ids and the listener, so nothing is sent until downloadData
 * runs. The result comes back later through the inherited onOperationFinished or handleError,
 * tagged with Constants.LOCATE_DEALER_DETAILS so a listener can tell it from other operations.
 */
package com.obvotix.app.operation.LocateDealerDetailOperation;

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
import com.obvotix.app.pojo.LocateDealerDetailPojo.LocateDealerDetailPojo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LocateDealerDetailOperation extends BaseOperation {
    private static final String TAG = LocateDealerDetailOperation.class.getSimpleName();

    private String makeId, cityId;

    public LocateDealerDetailOperation(String makeId ,String cityId,EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.makeId = makeId;
        this.cityId = cityId;
    }

    public void downloadData() {

        StringBuilder urlBuilder = new StringBuilder(URLConstants.URL_LOCATE_DEALER_DETAIL_PAGE);
        // Both ids must be non-empty (TextUtils.isEmpty is true for null or zero length),
        // otherwise the bare base URL is requested; with makeId "7" and cityId "1" the address
        // becomes base + "7/city/1/".
        if(!TextUtils.isEmpty(makeId) && !TextUtils.isEmpty(cityId))
        {
            urlBuilder.append(makeId + "/city/" + cityId + "/");
        }
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the request knows
        // which class to build from the JSON body.
        Type resultType = new TypeToken<LocateDealerDetailPojo>() {}.getType();
        ObvoTixGsonRequest<LocateDealerDetailPojo> locateDealerDetailJsonRequest = new ObvoTixGsonRequest<LocateDealerDetailPojo>(
                Request.Method.GET, urlBuilder.toString(), resultType,
                TAG,
                new Response.Listener<LocateDealerDetailPojo>() {
                    @Override
                    public void onResponse(LocateDealerDetailPojo response) {
                        onOperationFinished(
                                Constants.LOCATE_DEALER_DETAILS,
                                Constants.OPERATION_STATUS_SUCCESS,
                                response
                        );
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.LOCATE_DEALER_DETAILS, error);
                    }
                }
        );
        BWApplication.getInstance().addToRequestQueue(locateDealerDetailJsonRequest);
    }
}
