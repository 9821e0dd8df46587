// Stand-in for Firebase messaging: topics are kept locally.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging sInstance;
    private final Set<String> mTopics = Collections.synchronizedSet(new HashSet<String>());

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public void subscribeToTopic(String topic) {
        // Only stored; Firebase also registers the subscription with its server.
        mTopics.add(topic);
    }

    public Set<String> getTopics() {
        return mTopics;
    }
}
