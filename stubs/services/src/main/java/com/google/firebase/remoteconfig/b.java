// Stand-in for Firebase remote config info: the settings in force.
package com.google.firebase.remoteconfig;

public class b {
    private final c mSettings;

    b(c settings) {
        mSettings = settings;
    }

    public c getConfigSettings() {
        return mSettings;
    }
}
