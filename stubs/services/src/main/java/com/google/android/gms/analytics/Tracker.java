// Stand-in for the Google Analytics tracker: keeps every hit it is sent in a list, sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> mHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private volatile String mScreenName;

    /**
     * Does nothing here; the SDK then reports uncaught exceptions.
     */
    public void enableExceptionReporting(boolean enable) {
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        if (mScreenName != null) {
            hit.put("&cd", mScreenName);
        }
        mHits.add(hit);
    }

    public List<Map<String, String>> getHits() {
        return mHits;
    }
}
