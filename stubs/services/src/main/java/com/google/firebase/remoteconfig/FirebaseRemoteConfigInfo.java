// Stand-in for Firebase remote config info: the settings in force.
package com.google.firebase.remoteconfig;

/**
 * Holds only the settings; Firebase's info also reports the last fetch time and the last fetch
 * status.
 */
public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings mSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
        mSettings = settings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return mSettings;
    }
}
