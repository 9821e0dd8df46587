// Stand-in for Crashlytics: keeps the key/value strings and the exceptions it is given, reports nothing.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics {
    private static final Map<String, String> sStrings = Collections.synchronizedMap(new HashMap<String, String>());
    private static final List<Throwable> sExceptions = Collections.synchronizedList(new ArrayList<Throwable>());

    public static void setString(String key, String value) {
        sStrings.put(key, value);
    }

    public static void logException(Throwable throwable) {
        // Kept in memory only; Crashlytics itself sends logged exceptions as non-fatal reports.
        sExceptions.add(throwable);
    }

    public static Map<String, String> getStrings() {
        return sStrings;
    }

    public static List<Throwable> getExceptions() {
        return sExceptions;
    }
}
