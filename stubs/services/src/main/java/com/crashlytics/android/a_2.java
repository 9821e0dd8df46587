// Stand-in for the Crashlytics kit (a(key, value) = set a string, a(Throwable) = log an exception): records only.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a_2 {
    private static final List<Throwable> sExceptions = Collections.synchronizedList(new ArrayList<Throwable>());

    public static void a(String key, String value) {
        Crashlytics.setString(key, value);
    }

    public static void a(Throwable throwable) {
        sExceptions.add(throwable);
    }

    public static List<Throwable> getExceptions() {
        return sExceptions;
    }
}
