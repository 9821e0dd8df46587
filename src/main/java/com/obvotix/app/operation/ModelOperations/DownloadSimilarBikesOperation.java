/*
 * Asks for the bikes similar to one version and passes on only part of the reply rather than the
 * whole body. The response is parsed into a SimilarBikeWrapper, and the success callback forwards
 * response.getSimilarBike() under Constants.MODEL_SIMILAR, so listeners receive the unwrapped
 * value. Construction only stores the ids and the listener, which comes last here; downloadData
 * builds the URL and queues the request on the BWApplication queue.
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
import com.obvotix.app.pojo.ModelPojo.pojoModelPageSimilarBike.SimilarBikeWrapper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadSimilarBikesOperation extends BaseOperation {

    private static final String TAG = DownloadSimilarBikesOperation.class.getSimpleName();

    private String versionId, topCount, deviation;

    public DownloadSimilarBikesOperation(String versionId, String topCount, String deviation, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.versionId = versionId;
        this.topCount = topCount;
        this.deviation = deviation;
    }

    public void downloadData() {
        StringBuilder urlBuilder = new StringBuilder(URLConstants.URL_MODEL_SIMILAR);

        // Query values are added only when versionId is non-empty; versionId "45" with topCount
        // "6" gives base + "?versionId=45&topCount=6". Both are appended as given, with no check
        // or encoding.
        if (!TextUtils.isEmpty(versionId)) {
            urlBuilder.append("?versionId=");
            urlBuilder.append(versionId);
            urlBuilder.append("&topCount=");
            urlBuilder.append(topCount);

        }

        Type resultType = new TypeToken<SimilarBikeWrapper>() {}.getType();
        ObvoTixGsonRequest<SimilarBikeWrapper> request = new ObvoTixGsonRequest<>(
                Request.Method.GET,

                urlBuilder.toString(),
                resultType,
                TAG,
                new Response.Listener<SimilarBikeWrapper>() {
                    @Override
                    public void onResponse(SimilarBikeWrapper response) {
                        onOperationFinished(
                                Constants.MODEL_SIMILAR,
                                Constants.OPERATION_STATUS_SUCCESS,
                                response.getSimilarBike()
                        );
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures carry the same MODEL_SIMILAR code as successes, so one constant
                        // identifies both outcomes.
                        handleError(Constants.MODEL_SIMILAR, error);
                    }
                }
        );
        BWApplication.getInstance().addToRequestQueue(request);

    }
}
