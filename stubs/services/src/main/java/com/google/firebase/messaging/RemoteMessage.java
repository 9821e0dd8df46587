// Stand-in for a Firebase push message: holds its extras and makes the data map from them.
package com.google.firebase.messaging;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import java.util.Map;

/**
 * Only the data map is offered; Firebase's message also gives sender, message id and notification.
 */
public class RemoteMessage {
    private final Bundle mExtras;
    private Map<String, String> mData;

    public RemoteMessage(Bundle extras) {
        mExtras = extras;
    }

    // The data map is built once and kept, and later reads reuse it. Only String values are kept. Keys starting
    // with "google." or "gcm." are dropped, as are "from", "message_type" and "collapse_key".
    public Map<String, String> getData() {
        if (mData == null) {
            mData = new ArrayMap<String, String>();
            for (String key : mExtras.keySet()) {
                Object value = mExtras.get(key);
                if (value instanceof String) {
                    String string = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                        mData.put(key, string);
                    }
                }
            }
        }
        return mData;
    }
}
