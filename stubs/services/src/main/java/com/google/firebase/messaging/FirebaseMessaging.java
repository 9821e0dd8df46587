// Stand-in for Firebase messaging (a() = instance, a(topic) = subscribe): topics are kept locally.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class a {
    private static a sInstance;
    private final Set<String> mTopics = Collections.synchronizedSet(new HashSet<String>());

    public static synchronized a a() {
        if (sInstance == null) {
            sInstance = new a();
        }
        return sInstance;
    }

    public void a(String topic) {
        mTopics.add(topic);
    }

    public Set<String> getTopics() {
        return mTopics;
    }
}
