// Stand-in for Firebase remote config settings (developer mode), built with its Builder.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final boolean mDeveloperMode;

    FirebaseRemoteConfigSettings(Builder builder) {
        this.mDeveloperMode = builder.mDeveloperMode;
    }

    public boolean isDeveloperModeEnabled() {
        return mDeveloperMode;
    }

    public static class Builder {
        private boolean mDeveloperMode;

        public Builder setDeveloperModeEnabled(boolean developerMode) {
            mDeveloperMode = developerMode;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
