/*
 * Downloads the details of one version and passes them to the listener under the version-details
 * event. downloadData adds versionId as a query parameter when present and parses the body as
 * VersionDetails. It stamps the requested id onto the result and forwards it with success status.
 * Volley errors go to handleError. The request runs on the shared application queue.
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
import com.obvotix.app.pojo.VersionDetailsPojo.VersionDetails;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DownloadVersionDetailsOperation extends BaseOperation {

    private static final String TAG = DownloadVersionDetailsOperation.class.getSimpleName();
    /**
     * Read twice: once to build the URL and again in the response callback.
     */
    private String versionId;

    public DownloadVersionDetailsOperation(String versionId, EventListener mEventListener) {
        this.mEventListener = mEventListener;
        this.versionId = versionId;
    }

    @Override
    public void downloadData() {
        final StringBuilder builder = new StringBuilder(URLConstants.URL_VERSION_DETAILS);
        // Example: versionId "205" gives URL_VERSION_DETAILS + "?versionId=205"; empty or null
        // leaves the bare URL.
        if (!TextUtils.isEmpty(versionId)) {
            builder.append('?');
            builder.append("versionId");
            builder.append('=');
            builder.append(versionId);
        }

        Type responseType = new TypeToken<VersionDetails>() {
        }.getType();

        ObvoTixGsonRequest request = new ObvoTixGsonRequest<VersionDetails>(Request.Method.GET,
                builder.toString(), responseType, TAG, new Response.Listener<VersionDetails>() {
            @Override
            public void onResponse(VersionDetails details) {
                // The id the request was made with is copied onto the parsed details, so listeners
                // have it whatever the body contained; this happens before the result is reported.
                details.setVersionId(versionId);
                onOperationFinished(Constants.EVENT_DOWNLOAD_VERSION_DETAILS, Constants.OPERATION_STATUS_SUCCESS, details);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError(Constants.EVENT_DOWNLOAD_VERSION_DETAILS, volleyError);
            }
        });
        BWApplication.getInstance().addToRequestQueue(request);
    }
}
