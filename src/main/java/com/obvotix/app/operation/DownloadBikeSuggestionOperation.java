/*
 * Fetches search suggestions for a piece of text. Each downloadData call encodes the text, asks
 * for up to ten records, cancels pending requests under this class's tag, and queues the new
 * request under that tag. On success the result is stamped with the query that produced it and
 * sent to the listener under EVENT_DOWNLOAD_SEARCH_MAKES_LIST.
 */
package com.obvotix.app.operation;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.obvotix.app.pojo.HomepageSuggestionPojo.SuggestionSet;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadBikeSuggestionOperation extends BaseOperation {
    private final static String TAG = DownloadBikeSuggestionOperation.class.getSimpleName();

    public DownloadBikeSuggestionOperation(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * query is final because the success callback reads it after this method has returned.
     */
    public void downloadData(final String query) {
        // The text is escaped as one query value: "royal enfield" becomes "royal%20enfield", and
        // "&", "#" or "=" stay part of the text.
        String keyword = Uri.encode(query);

        // The encoded text follows the base directly, then the fixed source and record-count
        // parameters. For example, honda gives base + honda&source=1&noOfRecords=10.
        StringBuilder url = new StringBuilder(URLConstants.URL_AUTOSUGGEST);
        url.append(keyword);
        url.append("&source=1");
        url.append("&noOfRecords=10");
        Type type = new TypeToken<SuggestionSet>() {}.getType();

        ObvoTixGsonRequest<SuggestionSet> request = new ObvoTixGsonRequest<SuggestionSet>(Request.Method.GET, url.toString(),
                type,
                TAG,
                new Response.Listener<SuggestionSet>() {
                    @Override
                    public void onResponse(SuggestionSet response) {
                        // Stores the original, unencoded text on the result, so a listener can
                        // match a reply to the text it answers.
                        response.setQuery(query);
                        onOperationFinished(Constants.EVENT_DOWNLOAD_SEARCH_MAKES_LIST, Constants.OPERATION_STATUS_SUCCESS, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(Constants.EVENT_DOWNLOAD_SEARCH_MAKES_LIST, error);
                    }
                });
        // Suggestions are never served from Volley's cache; each call reaches the server.
        request.setShouldCache(false);
        //Cancel previous pending requests
        BWApplication.getInstance().cancelPendingRequests(TAG);
        // The new request is added under TAG only after the cancel call, so that call cannot
        // affect it.
        BWApplication.getInstance().addToRequestQueue(request, TAG);
    }
}
