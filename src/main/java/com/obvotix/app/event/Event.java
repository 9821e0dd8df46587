/*
 * Carries the outcome of one operation to an EventListener: a type code, a status code tested by
 * the three is/has methods, an error code, a response code and an optional payload.
 */
package com.obvotix.app.event;

import com.obvotix.app.Constants;

public class Event {

    private int type;
    private int operationStatus;
    private int error;
    private int responseCode;
    /**
     * Null until setData is called, and callers cast it back to the type they expect.
     */
    private Object data;

    public Event(int type, int operationStatus) {
        // Defaults the error to 0 and the response code to 200, the usual HTTP success code.
        this(type, operationStatus, 0, 200);
    }

    public Event(int type, int operationStatus, int error, int responseCode) {
        this.type = type;
        this.operationStatus = operationStatus;
        this.error = error;
        this.responseCode = responseCode;
    }

    public Object getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getType() {
        return type;
    }

    // Operation status codes: 1 = error, 2 = failed, 3 = successful
    public boolean hasOperationError() {

        return getOperationStatus() == Constants.OPERATION_STATUS_ERROR;
    }

    public boolean isOperationFailed() {
        return getOperationStatus() == Constants.OPERATION_STATUS_FAILED;
    }

    public boolean isOperationSuccessful() {
        return getOperationStatus() == Constants.OPERATION_STATUS_SUCCESS;
    }

    public void setData(final Object data) {
        this.data = data;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
