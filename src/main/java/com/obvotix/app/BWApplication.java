/*
 * onCreate sets up comScore, a Google Analytics tracker, Firebase and remote config, activity
 * lifecycle reporting, Crashlytics, a default crash handler and AppRating session tracking, in
 * that order. The static instance is assigned only partway through onCreate, and getInstance
 * throws until then. After that, screens share one Volley queue created on first use, where
 * requests carry tags so they can be cancelled by tag. They also share three article lists that
 * the getters create empty on first use.
 */
package com.obvotix.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.ObvotixRemoteConfig;
import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class BWApplication extends Application {

    /**
     * Default tag for queued requests; cancelPendingRequests(TAG) cancels every request added
     * without its own tag.
     */
    public static final String TAG = "VolleyPatterns";

    private RequestQueue mRequestQueue;

    private static BWApplication instance;

    /**
     * Holds the handler that was in place before onCreate replaced it; main-thread crashes are
     * forwarded to it.
     */
    private static Thread.UncaughtExceptionHandler mDefaultUEH;

    /**
     * These lists are public and can be set to null; the getters below replace null with an empty
     * list, but direct field reads do not.
     */
    public ArrayList<ArticleList> featureLists;
    public ArrayList<ArticleList> newsLists;
    public ArrayList<ArticleList> reviewLists;

    /**
     * Set once in onCreate from elapsedRealtime, so it is comparable only with other
     * elapsedRealtime values, not with wall-clock time.
     */
    public long applicationLoadTime;

    /* Google Analytics Tracker */
    private Tracker mTracker;

    public static BWApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BWApplication is NULL");
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // isEmpty is true for null as well as "", so both fall back to TAG.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Does not create the queue; if no request was ever added, there is nothing to cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
    public long getApplicationLoadTime() {
        return applicationLoadTime;
    }
    
    /* Google Analytics Tracker: starts */
    synchronized public Tracker getDefaultTracker() {

        // The method is synchronized on the application, so concurrent first calls build a single
        // tracker with exception reporting on.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
            mTracker.enableExceptionReporting(true);
        }
        return mTracker;
    }
    /* Google Analytics Tracker: ends */

    // feature list
    public ArrayList<ArticleList> getFeatureLists() {
        if (featureLists == null) {
            featureLists = new ArrayList<ArticleList>();
        }

        return featureLists;
    }

    public ArrayList<ArticleList> getNewsLists() {
        if (newsLists == null) {
            newsLists = new ArrayList<ArticleList>();
        }

        return newsLists;
    }

    public RequestQueue getRequestQueue() {
        // Built on first use with the application context, which outlives any activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public ArrayList<ArticleList> getReviewLists() {
        if (reviewLists == null) {
            reviewLists = new ArrayList<ArticleList>();
        }

        return reviewLists;
    }

    public boolean isUIThread() {
        // True only on the thread that owns the main looper; the crash handler uses this to choose
        // its branch.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Elapsed time, as the screens' activityCreateTime, which the splash subtracts it from.
        applicationLoadTime = SystemClock.elapsedRealtime();

        comScore.setAppContext(this.getApplicationContext());
        // public partner ID 'custom 2' value
        comScore.setCustomerC2("YOUR_COMSCORE_CUSTOMER_C2");
        // Publisher specific secret.
        comScore.setPublisherSecret("YOUR_COMSCORE_PUBLISHER_SECRET");

        comScore.setLabel("ns_site", "ObvoTix");
        comScore.setAppName("ObvoTix");

        // Configure auto update with an update interval of 60 seconds.
        comScore.enableAutoUpdate(60, true);

        // onCreate is the first caller, so the tracker exists before any activity starts
        // reporting.
        mTracker = getDefaultTracker();

        FirebaseApp.initializeApp(this);
        ObvotixRemoteConfig.getInstance().initFBRemoteConfig();

        // Only start and stop do work: each start tags the screen with the activity's class name
        // and reports the start to Google Analytics, and each stop reports the stop.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            
            @Override
            public void onActivityStopped(Activity activity) {
                GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
            }
            
            @Override
            public void onActivityStarted(Activity activity) {
                    
                    TagAnalyticsClient.tagScreen(activity.getClass().getName());
                    GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
                }
            
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                
            }
            
            @Override
            public void onActivityResumed(Activity activity) {
                
            }
            
            @Override
            public void onActivityPaused(Activity activity) {
                
            }
            
            @Override
            public void onActivityDestroyed(Activity activity) {
                
            }
            
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                
            }
        });
        
        Fabric.with(this, new Crashlytics());

        // ------ Default Uncaughted Exception handlers for Application context

        mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        // getInstance throws if called before this line. The previous handler is captured just
        // above, after Fabric.with, so it is whichever handler is installed at that point.
        instance = this;

        // setup handler for uncaught exception
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // A main-thread crash first zeroes the session counts on a new thread, so more
                // than ten new sessions are needed before the dialog can show again. Then the
                // previous handler runs.
                if (isUIThread()) {
                    AppRating.getInstance().invalidateSessionHistory();
                    mDefaultUEH.uncaughtException(thread, e);
                } else {
                    // Crashes on other threads are logged and passed to Crashlytics.logException; the
                    // previous handler is never called for them.
                    Log.e("unCaughtException", Log.getStackTraceString(e));
                    Crashlytics.logException(e);
                }
            }
        });
        
        // Runs last, with the application context; AppRating uses it for preferences and adds
        // NEW_TASK when it starts its dialog.
        AppRating.getInstance().initialize(getApplicationContext());
        
    }

    /**
     * Replaces the shared list; passing null makes the next getFeatureLists call create an empty
     * one.
     */
    public void setFeatureLists(ArrayList<ArticleList> featureLists) {
        this.featureLists = featureLists;
    }

    public void setNewsLists(ArrayList<ArticleList> newsLists) {
        this.newsLists = newsLists;
    }

    public void setReviewLists(ArrayList<ArticleList> reviewLists) {
        this.reviewLists = reviewLists;
    }
   

}
