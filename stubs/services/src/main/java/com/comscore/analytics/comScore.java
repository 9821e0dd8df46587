// Stand-in for the comScore analytics SDK: records each call by name, sends nothing.
package com.comscore.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class comScore {
    private static final List<String> sCalls = Collections.synchronizedList(new ArrayList<String>());

    public static void setAppContext(Context context) {
        sCalls.add("setAppContext");
    }

    public static void setCustomerC2(String customerC2) {
        sCalls.add("setCustomerC2 " + customerC2);
    }

    public static void setPublisherSecret(String secret) {
        sCalls.add("setPublisherSecret");
    }

    public static void setLabel(String name, String value) {
        sCalls.add("setLabel " + name + "=" + value);
    }

    public static void setAppName(String appName) {
        sCalls.add("setAppName " + appName);
    }

    public static void enableAutoUpdate(int intervalSeconds, boolean foregroundOnly) {
        // Only recorded in this stub; comScore itself sends periodic updates at that interval.
        sCalls.add("enableAutoUpdate " + intervalSeconds + " " + foregroundOnly);
    }

    public static void onEnterForeground() {
        sCalls.add("onEnterForeground");
    }

    public static void onExitForeground() {
        sCalls.add("onExitForeground");
    }

    public static List<String> getCalls() {
        return sCalls;
    }
}
