// Stand-in for Firebase instance ids: the token is made locally once and kept.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;
    private String mToken;

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    public synchronized String getToken() {
        if (mToken == null) {
            // Made at once; Firebase's getToken can give null until registration completes.
            mToken = UUID.randomUUID().toString();
        }
        return mToken;
    }
}
