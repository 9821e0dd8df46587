/*
 * Read-only result holding a success flag, an attempt count that defaults to zero and a quote id;
 * getIsSuccess may return null.
 */
package com.obvotix.app.pojo;

public class PQOffer {

    private Boolean isSuccess;

    private int noOfAttempts;

    private String pqId;

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public int getNoOfAttempts() {
        return noOfAttempts;
    }

    public String getPqId() {
        return pqId;
    }
}
