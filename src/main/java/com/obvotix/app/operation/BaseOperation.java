/*
 * Shared base for the network operations: a subclass stores its listener in mEventListener, queues
 * a request, and turns the outcome into an Event through one of the two onOperationFinished
 * overloads. Success carries the parsed data, while failures go through handleError, which maps
 * the Volley error class to a failure type and passes the HTTP status along.
 */
package com.obvotix.app.operation;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obvotix.app.Constants;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;

public class BaseOperation {

    /**
     * Must be set before any result arrives, because both onOperationFinished overloads call it
     * without a check; each subclass assigns it in its constructor.
     */
    public EventListener mEventListener;

    /**
     * Empty default; subclasses that fetch without arguments override it.
     */
    public void downloadData() {}

    public void handleError(int nEventId, VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        // Stays 0 when the error has no response attached, so listeners see status 0 when no HTTP
        // reply came back.
        int nStatusCode = 0;
        if (networkResponse != null) {
            nStatusCode = networkResponse.statusCode;
        }
        // Handle error: event type 1 is failure, failure type 1 network, 2 server, 3 timeout, 0 unknown
        if (error instanceof NetworkError) {
            // In Volley, NoConnectionError extends NetworkError, so a missing connection also
            // lands in this branch.
            onOperationFinished(nEventId, Constants.OPERATION_STATUS_ERROR, Constants.OPERATION_ERROR_INTERNET, nStatusCode);
        } else if (error instanceof ServerError) {
            onOperationFinished(nEventId, Constants.OPERATION_STATUS_ERROR, Constants.OPERATION_ERROR_SERVER, nStatusCode);
        } else if (error instanceof TimeoutError) {
            onOperationFinished(nEventId, Constants.OPERATION_STATUS_ERROR, Constants.OPERATION_ERROR_TIMEOUT, nStatusCode);
        } else {
            // Reached by any other VolleyError subclass, such as ParseError or AuthFailureError.
            onOperationFinished(nEventId, Constants.OPERATION_STATUS_ERROR, Constants.OPERATION_ERROR_UNKNOWN, nStatusCode);
        }
    }

    /**
     * Failure path: the event carries only ids and codes, with no data.
     */
    protected void onOperationFinished(int nEventId, int nEventType, int nFailureType, int nStatusCode) {
        Event event = new Event(nEventId, nEventType, nFailureType, nStatusCode);
        mEventListener.onEvent(event);
    }

    /**
     * Success path: the event carries whatever payload the subclass passes, often a list taken out
     * of the parsed wrapper.
     */
    public void onOperationFinished(int nEventId, int nEventType, Object pData) {
        Event event = new Event(nEventId, nEventType);
        event.setData(pData);
        mEventListener.onEvent(event);
    }


}
