/*
 * Fetches a page of videos for either one model or one category and hands the list to the
 * listener. The constructor does the URL work: it stores the paging values and builds the path
 * once, choosing the model or category layout by type. downloadData only sends that URL as a GET.
 * On success it reports response.getVideos() rather than the wrapper, under the VIDEOS key.
 */
package com.obvotix.app.operation;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageVideos.VideosWrapper;
import com.google.gson.reflect.TypeToken;

public class DownloadVideosOperation extends BaseOperation {

    private static final String TAG = DownloadVideosOperation.class.getSimpleName();

    /**
     * Values for the constructor's type argument. Any other value leaves the URL at the bare
     * URL_VIDEOS base.
     */
    public static final int CATEGORY = 2;
    public static final int MODEL = 1;

    private String modelId;
    private String pageNo;
    private String pageSize;
    private String categoryId;

    /**
     * Built once in the constructor and not changed afterwards, so repeated downloadData calls
     * request the same URL.
     */
    private StringBuilder url;

    public DownloadVideosOperation(String modelId, String pageNo, String pageSize, int type, EventListener mEventListener) {

        this.mEventListener = mEventListener;

        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.url = new StringBuilder(URLConstants.URL_VIDEOS);

        // The model layout puts paging first. Example: modelId "42", pageNo "1" and pageSize "10"
        // give URL_VIDEOS + "pn/1/ps/10/model/42". An empty id adds nothing.
        if (type == MODEL) {

            this.modelId = modelId;

            if (!TextUtils.isEmpty(this.modelId)) {
                url.append("pn/");
                url.append(pageNo);
                url.append("/ps/");
                url.append(pageSize);
                url.append("/model/");
                url.append(this.modelId);
            }

        } else if (type == CATEGORY) {
            // for category requests the first argument carries the category id
            this.categoryId = modelId;
            // The category layout puts the id first. Example: categoryId "5" with the same paging
            // gives "cat/5/pn/1/ps/10".
            if (!TextUtils.isEmpty(categoryId)) {
                url.append("cat/");
                url.append(categoryId);
                url.append("/pn/");
                url.append(pageNo);
                url.append("/ps/");
                url.append(pageSize);
            }
        }

    }

    public void downloadData() {

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<>(Request.Method.GET, url.toString(), new TypeToken<VideosWrapper>() {
        }.getType(), TAG, new Response.Listener<VideosWrapper>() {
            @Override
            public void onResponse(VideosWrapper response) {
                onOperationFinished(Constants.VIDEOS, Constants.OPERATION_STATUS_SUCCESS, response.getVideos());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(Constants.VIDEOS, error);
            }
        });

        BWApplication.getInstance().addToRequestQueue(request);

    }

}
