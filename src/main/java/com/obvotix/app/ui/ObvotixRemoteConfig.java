/*
 * Keeps one shared wrapper around Firebase Remote Config for three track-day settings.
 * initFBRemoteConfig stores the Firebase instance in a static field, installs defaults from an XML
 * resource and starts a fetch. On a successful fetch it activates the fetched values and notifies
 * the registered listener. Until initFBRemoteConfig has run, each getter returns a hardcoded
 * fallback instead of asking Firebase.
 */
package com.obvotix.app.ui;

import com.obvotix.app.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class ObvotixRemoteConfig {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ObvotixRemoteConfig mObvotixRemoteConfig = null;
    private static FirebaseRemoteConfig mRemoteConfig;
    /**
     * Passed to fetch as the cache expiration in seconds, so values fetched within the last 1000
     * seconds can be served from the cache.
     */
    private long CACHE_TIME_SECONDS = 1000;
    private FirebaseRemoteConfigFetchListener firebaseRemoteConfigFetchListener;

    public static ObvotixRemoteConfig getInstance() {
        if(mObvotixRemoteConfig == null) {
            mObvotixRemoteConfig = new ObvotixRemoteConfig();
        }

        return mObvotixRemoteConfig;
    }

    public Boolean getParameterValueForTrackDaySectionVisibility() {
        // Falls back to false when initFBRemoteConfig has not run; all three getters pass the same
        // namespace string.
        return mRemoteConfig != null ? mRemoteConfig.getBoolean("track_day_section_visibility", "configns:firebase") : false;
    }

    public String getParameterValueForTrackDayTitle() {
        // The fallback title is "Track Day".
        return mRemoteConfig != null ? mRemoteConfig.getString("track_day_title_text", "configns:firebase") : "Track Day";
    }

    public String getParameterValueForTrackDayUrl() {
        // Same pattern, returning a fixed fallback address when not yet initialised.
        return mRemoteConfig != null ? mRemoteConfig.getString("track_day_weburl_text", "configns:firebase") : "https://www.motorsite.example/m/trackday2016/?isapp=true";
    }

    public void initFBRemoteConfig() {
        mRemoteConfig = FirebaseRemoteConfig.getInstance();
        if(mRemoteConfig != null) {
            // Developer mode stays off
            FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();
            // Settings are applied before the defaults and the fetch, so the fetch runs under
            // them.
            mRemoteConfig.setConfigSettings(firebaseRemoteConfigSettings);

            /*
             * Set Default Configs
             */
            mRemoteConfig.setDefaults(R.xml.ab_testing_default_config);

            // No caching of fetched values in developer mode
            if (mRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                CACHE_TIME_SECONDS = 0;
            }

            // The listener is only reached on a successful fetch. A failed fetch skips
            // mRemoteConfig.activateFetched() and notifies no one.
            mRemoteConfig.fetch(CACHE_TIME_SECONDS).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if(task.isSuccessful()) {
                        // Activation makes the fetched values visible to the getters, and the
                        // listener is called afterwards so it reads the new values.
                        mRemoteConfig.activateFetched();
                        if(firebaseRemoteConfigFetchListener != null) {
                            firebaseRemoteConfigFetchListener.onRemoteConfigFetchComplete();
                        }

                    }
                }
            });
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it; a listener set after the fetch has
     * completed is not called for that fetch.
     */
    public void setFirebaseRemoteConfigFetchListener(FirebaseRemoteConfigFetchListener listener) {
        firebaseRemoteConfigFetchListener = listener;
    }

    public interface FirebaseRemoteConfigFetchListener {
        public void onRemoteConfigFetchComplete();
    }
}
