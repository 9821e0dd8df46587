/*
 * Downloads a page of articles for a category and passes the article list to the listener under
 * the expert-review-list event. The constructor stores the category, page size and page number.
 * downloadData turns them into path segments on the news-list URL and parses the body as Articles.
 * It then reports getArticles with success status, or forwards a Volley error to handleError. The
 * call is asynchronous through the shared request queue.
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
import com.obvotix.app.pojo.pojoArticleList.Articles;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadReviewListOperation extends BaseOperation {

    private static final String TAG = DownloadReviewListOperation.class.getSimpleName();
    private String categoryId;
    /**
     * Number of posts per page; used only as a path segment and never range-checked here.
     */
    private int posts;
    private int pageNumber;

    public DownloadReviewListOperation(String categoryId, int posts, int pageNumber, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.categoryId = categoryId;
        this.posts = posts;
        this.pageNumber = pageNumber;
    }

    @Override
    public void downloadData() {

        StringBuilder builder = new StringBuilder(URLConstants.URL_NEWS_LIST);

        // Posts and page number are only added when categoryId is non-empty, so without a category
        // the bare news-list URL is requested. Example: category "3", posts 10, page 2 gives
        // URL_NEWS_LIST + "3/posts/10/pn/2".
        if (!TextUtils.isEmpty(categoryId)) {
            builder.append(categoryId);
            builder.append("/posts/");
            builder.append(posts);
            builder.append("/pn/");
            builder.append(pageNumber);
        }

        Type responseType = new TypeToken<Articles>() {
        }.getType();

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<Articles>(Request.Method.GET,
                builder.toString(), responseType, TAG,
                new Response.Listener<Articles>() {
                    @Override
                    public void onResponse(Articles response) {
                        // Results are reported under the expert-review-list event, and listeners
                        // tell them apart by that event id, not by the URL used.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_EXPERT_REVIEW_LIST, Constants.OPERATION_STATUS_SUCCESS, response.getArticles());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleError(Constants.EVENT_DOWNLOAD_EXPERT_REVIEW_LIST, volleyError);
                    }
                });

        BWApplication.getInstance().addToRequestQueue(request);
    }
}
