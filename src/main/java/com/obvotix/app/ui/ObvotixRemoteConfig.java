package com.obvotix.app.ui;

import com.obvotix.app.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.a;
import com.google.firebase.remoteconfig.c;

/**
 * Holds one shared instance, created on the first call to getInstance.
 */
public class ObvotixRemoteConfig {
    private static ObvotixRemoteConfig mObvotixRemoteConfig = null;
    /**
     * Static, so every instance reads the same config. It stays null until initFBRemoteConfig
     * runs, and until then the getters return their built-in defaults.
     */
    private static a mRemoteConfig;
    private long CACHE_TIME_SECONDS = 1000;
    private FirebaseRemoteConfigFetchListener firebaseRemoteConfigFetchListener;

    public static ObvotixRemoteConfig getInstance() {
        if(mObvotixRemoteConfig == null) {
            mObvotixRemoteConfig = new ObvotixRemoteConfig();
        }

        return mObvotixRemoteConfig;
    }

    /**
     * Returns false until initFBRemoteConfig has set mRemoteConfig.
     */
    public Boolean getParameterValueForTrackDaySectionVisibility() {
        return mRemoteConfig != null ? mRemoteConfig.b("track_day_section_visibility", "configns:firebase") : false;
    }

    public String getParameterValueForTrackDayTitle() {
        return mRemoteConfig != null ? mRemoteConfig.a("track_day_title_text", "configns:firebase") : "Track Day";
    }

    public String getParameterValueForTrackDayUrl() {
        return mRemoteConfig != null ? mRemoteConfig.a("track_day_weburl_text", "configns:firebase") : "https://www.motorsite.example/m/trackday2016/?isapp=true";
    }

    public void initFBRemoteConfig() {
        mRemoteConfig = a.a();
        if(mRemoteConfig != null) {
            // Developer mode stays off
            c firebaseRemoteConfigSettings = new c.a()
                    .a(false)
                    .a();
            mRemoteConfig.a(firebaseRemoteConfigSettings);

            /*
             * Set Default Configs
             */
            mRemoteConfig.a(R.xml.ab_testing_default_config);

            // No caching of fetched values in developer mode
            if (mRemoteConfig.c().getConfigSettings().a) {
                // Otherwise the 1000 set at construction is kept. The field belongs to the
                // instance, so once it is 0 it stays 0 for later calls.
                CACHE_TIME_SECONDS = 0;
            }

            // The listener is only reached on a successful fetch. A failed fetch skips
            // mRemoteConfig.b() and notifies no one.
            mRemoteConfig.a(CACHE_TIME_SECONDS).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if(task.isSuccessful()) {
                        mRemoteConfig.b();
                        if(firebaseRemoteConfigFetchListener != null) {
                            firebaseRemoteConfigFetchListener.onRemoteConfigFetchComplete();
                        }

                    }
                }
            });
        }
    }

    /**
     * Only one listener is kept, and it is read when the fetch completes. One set after completion
     * gets no callback.
     */
    public void setFirebaseRemoteConfigFetchListener(FirebaseRemoteConfigFetchListener listener) {
        firebaseRemoteConfigFetchListener = listener;
    }

    public interface FirebaseRemoteConfigFetchListener {
        public void onRemoteConfigFetchComplete();
    }
}
