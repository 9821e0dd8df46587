// Stand-in for Crashlytics: keeps the key/value strings it is given, reports nothing.
package com.crashlytics.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Crashlytics {
    private static final Map<String, String> sStrings = Collections.synchronizedMap(new HashMap<String, String>());

    public static void setString(String key, String value) {
        sStrings.put(key, value);
    }

    public static Map<String, String> getStrings() {
        return sStrings;
    }
}
