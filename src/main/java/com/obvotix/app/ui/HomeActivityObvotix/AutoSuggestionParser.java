/*
 * Sends one auto-suggest request per call to requestSuggestions and turns the reply into an event
 * for the listener given at construction. The GET URL is built from the encoded query, the source
 * id and a fixed record count of 5, and the request is queued on the application's Volley queue. A
 * reply is reported under EVENT_DOWNLOAD_SEARCH_MAKES_LIST, and an error is reported under the
 * same type. The progress bar and the not-found card are changed through a main-thread Handler,
 * since the caller can be a filter's worker thread.
 */
package com.obvotix.app.ui.HomeActivityObvotix;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.obvotix.app.logs.Logger;
import com.obvotix.app.operation.BaseOperation;
import com.obvotix.app.pojo.HomepageSuggestionPojo.SuggestionList;
import com.google.gson.reflect.TypeToken;

public class AutoSuggestionParser extends BaseOperation {

    private static final String TAG = AutoSuggestionParser.class
            .getSimpleName();
    ProgressBar mPbarAutoSearch;
    CardView resultNotFount;
    private String source;

    /**
     * Package-private: SuggestionAdapter creates one per filtering pass and passes itself as the
     * listener, which fills the inherited mEventListener field.
     */
    AutoSuggestionParser(String source, EventListener mEventListener,
                         ProgressBar mPbarAutoSearch, CardView resultNotFount) {
        this.mEventListener = mEventListener;
        this.source = source;
        this.mPbarAutoSearch = mPbarAutoSearch;
        this.resultNotFount = resultNotFount;

    }

    public void requestSuggestions(String strQuery) {


        // The query is percent-encoded, so '&', '#' and non-ASCII letters stay in the parameter.
        // Example: "new delhi" becomes "new%20delhi".
        String query = Uri.encode(strQuery);
        // An empty query sends no request and leaves the progress bar and the not-found card
        // untouched.
        if (!query.isEmpty()) {
            // Android views may only be changed on the main thread, so showing the progress bar is
            // posted to the main looper instead of done here directly.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {

                    mPbarAutoSearch.setVisibility(View.VISIBLE);
                }
            });

            // Example: the query "pune" with source "3" produces URL_AUTOSUGGEST followed by
            // pune&source=3&noOfRecords=5.
            StringBuilder builder = new StringBuilder(
                    URLConstants.URL_AUTOSUGGEST);
            if (!TextUtils.isEmpty(query)) {
                builder.append(query);
                builder.append('&').append("source").append('=')
                        .append(source);
                builder.append('&').append("noOfRecords").append('=')
                        .append("5");
            }

            Logger.d(TAG, "REQUEST: " + builder);
            // The raw constructor is called with a TypeToken, so Gson parses the response body
            // into a SuggestionList.
            @SuppressWarnings({"rawtypes", "unchecked"})
            ObvoTixGsonRequest<SuggestionList> gsonObjRequest = new ObvoTixGsonRequest(
                    Request.Method.GET, builder.toString(),
                    new TypeToken<SuggestionList>() {
                    }.getType(), TAG,
                    new Response.Listener<SuggestionList>() {

                        @Override
                        public void onResponse(SuggestionList response) {

                            // The list is reported even when it is null or empty. Only the view
                            // updates below tell the cases apart: a missing or empty list shows
                            // the not-found card, any other list hides it, and both paths hide the
                            // progress bar.
                            onOperationFinished(
                                    Constants.EVENT_DOWNLOAD_SEARCH_MAKES_LIST,
                                    Constants.OPERATION_STATUS_SUCCESS,
                                    response.getSuggestionList());
                            if (response.getSuggestionList() == null || response.getSuggestionList().isEmpty()) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {

                                    @Override
                                    public void run() {
                                        resultNotFount.setVisibility(View.VISIBLE);
                                        mPbarAutoSearch.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {

                                    @Override
                                    public void run() {
                                        resultNotFount.setVisibility(View.GONE);
                                        mPbarAutoSearch.setVisibility(View.GONE);
                                    }
                                });
                            }


                        }
                    }, new Response.ErrorListener() {

                // A failure is reported under the same event type as a success, so
                // SuggestionAdapter.onEvent sends both to one handler, which tells them apart by
                // the event's error state.
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleError(Constants.EVENT_DOWNLOAD_SEARCH_MAKES_LIST,
                            error);
                }

            });

            // Nothing goes out until the request is added to the application's shared queue.
            BWApplication.getInstance().addToRequestQueue(gsonObjRequest);
        }
    }
}
