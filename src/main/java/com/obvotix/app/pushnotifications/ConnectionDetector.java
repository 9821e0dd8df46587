/*
 * Wraps one call. The stored context is only used when the check runs.
 */
package com.obvotix.app.pushnotifications;

import android.content.Context;

import com.obvotix.app.utils.Utils;

/**
 * Answers whether a network is connected. The context is only kept here, so an activity can create
 * one as a field before it is attached.
 */
public class ConnectionDetector {

    private Context mContext;

    public ConnectionDetector(Context context) {
        mContext = context;
    }

    /**
     * Each call asks again through Utils.isOnline, so the answer reflects the moment of the call
     * and nothing is cached.
     */
    public boolean isConnectingToInternet() {
        return Utils.isOnline(mContext);
    }
}
