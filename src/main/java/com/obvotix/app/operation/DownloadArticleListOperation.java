/*
 * Downloads one page of articles for a category. The constructor stores the category, posts count
 * and page number, and downloadData turns them into path segments and queues a GET. The listener
 * then receives only the article list from the parsed Articles wrapper, or a failure, under
 * EVENT_DOWNLOAD_ARTICLE_LIST.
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
import com.obvotix.app.pojo.pojoArticleList.Articles;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * List of content download operation
 */
public class DownloadArticleListOperation extends BaseOperation {

    private final static String TAG = DownloadArticleListOperation.class.getSimpleName();

    private String categoryId;
    /**
     * Both numbers go into the path unchecked, so zero or negative values reach the server as
     * written.
     */
    private int posts;
    private int pageNumber;

    public DownloadArticleListOperation(String categoryId, int posts, int pageNumber, EventListener eventListener) {
        mEventListener = eventListener;
        this.categoryId = categoryId;
        this.posts = posts;
        this.pageNumber = pageNumber;
    }

    public void downloadData() {
        StringBuilder url = new StringBuilder(URLConstants.URL_NEWS_LIST);
        // Without a category, the base URL is sent alone and posts and pageNumber are ignored. For
        // example, category 4, posts 10 and page 2 give base + 4/posts/10/pn/2.
        if (!TextUtils.isEmpty(categoryId)) {
            url.append(categoryId);
            url.append("/posts/");
            url.append(posts);
            url.append("/pn/");
            url.append(pageNumber);
        }
        Logger.d(TAG, "REQUEST: " + url.toString());
        Type type = new TypeToken<Articles>() {
        }.getType();
        ObvoTixGsonRequest<Articles> request = new ObvoTixGsonRequest<Articles>(Request.Method.GET, url.toString(),
                type,
                TAG,
                new Response.Listener<Articles>() {
                    @Override
                    public void onResponse(Articles response) {
                        // Only the list is delivered, not the Articles wrapper, so listeners treat
                        // the data as that list.
                        onOperationFinished(Constants.EVENT_DOWNLOAD_ARTICLE_LIST, Constants.OPERATION_STATUS_SUCCESS, response.getArticles());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.EVENT_DOWNLOAD_ARTICLE_LIST, error);
                    }
                });
        BWApplication.getInstance().addToRequestQueue(request);
    }


}
