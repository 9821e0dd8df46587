// Stand-in for Firebase remote config: answers from the XML defaults, overridden by the values publish() has put
// on the "console" once a fetch and an activation have brought them in.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;
    private final Context mContext;
    private final Map<String, String> mDefaults = new HashMap<String, String>();
    private FirebaseRemoteConfigSettings mSettings = new FirebaseRemoteConfigSettings.Builder().build();
    private static final Map<String, String> sPublished = new HashMap<String, String>();
    private final Map<String, String> mFetched = new HashMap<String, String>();
    private final Map<String, String> mActive = new HashMap<String, String>();

    private FirebaseRemoteConfig(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return sInstance;
    }

    /** Puts a value on the remote console (null takes it down), as its owner would; the app sees it after a fetch. */
    public static synchronized void publish(String key, String value) {
        if (value == null) {
            sPublished.remove(key);
        } else {
            sPublished.put(key, value);
        }
    }

    private String value(String key) {
        return mActive.containsKey(key) ? mActive.get(key) : mDefaults.get(key);
    }

    /**
     * The namespace is ignored; all keys share one space.
     */
    public String getString(String key, String namespace) {
        String value = value(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key, String namespace) {
        String value = value(key);
        return value != null && value.matches("(?i)1|true|t|yes|y|on");
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        mSettings = settings;
    }

    public void setDefaults(int xmlResId) {
        XmlResourceParser parser = mContext.getResources().getXml(xmlResId);
        try {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if ("value".equals(parser.getName()) && key != null) {
                    mDefaults.put(key, parser.nextText());
                    key = null;
                }
            }
        } catch (XmlPullParserException e) {
            Log.e("RemoteConfig", "Defaults not read", e);
        } catch (IOException e) {
            Log.e("RemoteConfig", "Defaults not read", e);
        } finally {
            parser.close();
        }
    }

    /**
     * The cache expiry is ignored and the console is copied at once, unlike Firebase, which may
     * answer from its cache or throttle fetches.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (FirebaseRemoteConfig.class) {
            mFetched.clear();
            mFetched.putAll(sPublished);
        }
        return new Task<Void>(true);
    }

    /** Activates the last fetch; true when it changed anything. */
    public boolean activateFetched() {
        // True only when values differ; Firebase returns true for any unactivated fetch, even with
        // equal values.
        boolean changed = !mActive.equals(mFetched);
        mActive.clear();
        mActive.putAll(mFetched);
        return changed;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(mSettings);
    }
}
