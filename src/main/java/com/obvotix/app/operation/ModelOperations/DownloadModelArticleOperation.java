/*
 * Fetches the articles for one model as a ModelArticle with a single GET request and reports it
 * under Constants.MODEL_ARTICLE. The model id is fixed at construction. downloadData builds the
 * URL, attaches success and error callbacks and hands the request to the queue in BWApplication,
 * so the result arrives later through onOperationFinished or handleError rather than as a return
 * value.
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
import com.obvotix.app.pojo.Modelv3.ModelArticle;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadModelArticleOperation extends BaseOperation {

    private static final String TAG = DownloadModelArticleOperation.class.getSimpleName();

    private String modelId;

    public DownloadModelArticleOperation(String modelId, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.modelId = modelId;
    }

    public void downloadData() {
        StringBuilder urlBuilder = new StringBuilder(URLConstants.URL_MODEL_ARTICLES);
        // With a null or empty modelId no query string is added and the bare URL_MODEL_ARTICLES
        // address is requested; with modelId "12" the URL becomes base + "?modelId=12".
        if (!TextUtils.isEmpty(modelId)) {
            urlBuilder.append("?modelId=");
            urlBuilder.append(modelId);
        }

        Type resultType = new TypeToken<ModelArticle>() {}.getType();
        ObvoTixGsonRequest<ModelArticle> request = new ObvoTixGsonRequest<>(
                Request.Method.GET,

                urlBuilder.toString(),
                resultType,
                TAG,
                new Response.Listener<ModelArticle>() {
                    @Override
                    public void onResponse(ModelArticle response) {
                        onOperationFinished(
                                Constants.MODEL_ARTICLE,
                                Constants.OPERATION_STATUS_SUCCESS,
                                response
                        );
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Passes the same MODEL_ARTICLE code as the success path, so a listener
                        // matches both outcomes of this request on one constant.
                        handleError(Constants.MODEL_ARTICLE, error);
                    }
                }
        );
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
