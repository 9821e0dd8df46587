/*
 * Downloads one page of listicle articles for a category. It uses the same URL shape and Articles
 * wrapper as the article list, but reports under EVENT_DOWNLOAD_LISTICLE, so listeners can keep
 * the two results apart. The constructor stores the parameters, and downloadData builds the path,
 * queues a GET and delivers the unwrapped list or a failure.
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

/**
 * Listicle list download operation
 */
public class DownloadListicleOperation extends BaseOperation {
    private final static String TAG = DownloadListicleOperation.class.getSimpleName();

    private String categoryId;
    private int posts;
    /**
     * Sent in the /pn/ segment, the same place where the article list sends its page number.
     */
    private int pageStep;

    public DownloadListicleOperation(String categoryId, int posts, int pageStep, EventListener eventListener) {
        mEventListener = eventListener;
        this.categoryId = categoryId;
        this.posts = posts;
        this.pageStep = pageStep;

    }

    public void downloadData() {
        StringBuilder url = new StringBuilder(URLConstants.URL_NEWS_LIST);
        // With an empty category, the bare base URL is requested. For example, category 7, posts 5
        // and pageStep 3 give base + 7/posts/5/pn/3.
        if (!TextUtils.isEmpty(categoryId)) {
            url.append(categoryId);
            url.append("/posts/");
            url.append(posts);
            url.append("/pn/");
            url.append(pageStep);

        }
        Type type = new TypeToken<Articles>() {}.getType();

        ObvoTixGsonRequest<Articles> request = new ObvoTixGsonRequest<Articles>(Request.Method.GET, url.toString(),
                type,
                TAG,
                new Response.Listener<Articles>() {
                    @Override
                    public void onResponse(Articles response) {
                        // The listener receives the article list, not the wrapper.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_LISTICLE, Constants.OPERATION_STATUS_SUCCESS, response.getArticles());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.EVENT_DOWNLOAD_LISTICLE, error);
                    }
                });
        // Keeps the request's default retry policy and caching.
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
