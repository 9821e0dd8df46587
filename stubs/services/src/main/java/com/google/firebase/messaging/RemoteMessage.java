// Stand-in for a Firebase push message: its extras (b) and the data map (c) that the receiver fills from them.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public class RemoteMessage {
    public Bundle b;
    public Map<String, String> c;

    public RemoteMessage(Bundle extras) {
        b = extras;
    }
}
