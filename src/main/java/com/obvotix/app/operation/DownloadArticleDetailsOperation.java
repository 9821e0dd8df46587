/*
 * Fetches one article's details in one of two shapes, chosen by the method the caller invokes
 * after construction: a news page parsed as NewsListDetails, or a review page parsed as
 * ExpertReviewDetails. Both methods build the URL from the same base plus the stored id and queue
 * a GET. Both report under EVENT_DOWNLOAD_ARTICLE_DETAILS, so the listener has to tell the two
 * apart by the type of the event data. Nothing is sent until one of the methods is called.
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
import com.obvotix.app.logs.Logger;
import com.obvotix.app.pojo.pojoNewsListDetails.NewsListDetails;
import com.obvotix.app.pojo.pojoReviewListDetails.ExpertReviewDetails;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Content details download operation
 */
public class DownloadArticleDetailsOperation extends BaseOperation {

    private final static String TAG = DownloadArticleDetailsOperation.class.getSimpleName();

    /**
     * Fixed at construction and read by both methods, so one instance can issue either request or
     * both.
     */
    private final String basicId;

    public DownloadArticleDetailsOperation(String articleId, EventListener eventListener) {
        mEventListener = eventListener;
        basicId = articleId;
    }

    public void downloadNewsListDetails() {
        StringBuilder url = new StringBuilder(URLConstants.URL_NEWS_LIST_DETAILS);
        // With a null or empty id, the bare base URL is requested with no suffix. For example, id
        // 123 gives base + 123/page.
        if (!TextUtils.isEmpty(basicId)) {
            url.append(basicId);
            url.append("/page");
        }
        Type type = new TypeToken<NewsListDetails>() {
        }.getType();
        ObvoTixGsonRequest<NewsListDetails> request = new ObvoTixGsonRequest<NewsListDetails>(Request.Method.GET, url.toString(), type, TAG,
                new Response.Listener<NewsListDetails>() {
                    @Override
                    public void onResponse(NewsListDetails response) {

                        // Delivers the whole NewsListDetails object as the event data.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_ARTICLE_DETAILS, Constants.OPERATION_STATUS_SUCCESS, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.EVENT_DOWNLOAD_ARTICLE_DETAILS, error);
                    }
                });

        BWApplication.getInstance().addToRequestQueue(request);
    }

    public void downloadReviewsDetails() {
        StringBuilder url = new StringBuilder(URLConstants.URL_NEWS_LIST_DETAILS);
        // Same base as the news request; only the suffix differs. For example, id 123 gives base +
        // 123/pages.
        if (!TextUtils.isEmpty(basicId)) {
            url.append(basicId);
            url.append("/pages");
        }
        Logger.d(TAG, "REQUEST: " + url.toString());
        Type type = new TypeToken<ExpertReviewDetails>() {
        }.getType();
        // Parsed into ExpertReviewDetails, and that type is what the listener receives as data.
        ObvoTixGsonRequest<ExpertReviewDetails> request = new ObvoTixGsonRequest<ExpertReviewDetails>(Request.Method.GET, url.toString(), type, TAG,
                new Response.Listener<ExpertReviewDetails>() {
                    @Override
                    public void onResponse(ExpertReviewDetails response) {
                        onOperationFinished(Constants.EVENT_DOWNLOAD_ARTICLE_DETAILS, Constants.OPERATION_STATUS_SUCCESS, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.EVENT_DOWNLOAD_ARTICLE_DETAILS, error);
                    }
                });

        // Keeps the request's default cache and retry settings, unlike the operations that set
        // them explicitly.
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
