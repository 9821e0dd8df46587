/*
 * Counts app sessions per calendar day and decides when to show a rating dialog. initialize stores
 * a context and, on a worker thread, loads a JSON map of day to session count from shared
 * preferences, fills skipped days with zero, adds one session for today, sums all stored counts
 * into sessionCount and writes the map back. Screens call incrementScreenCount and
 * showAppRatingDialog. The dialog opens only for a user not marked invalid, with more than ten
 * summed sessions and at least one counted screen. invalidateSessionHistory zeroes the stored
 * counts, and invalidateUser switches the feature off.
 */
package com.obvotix.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obvotix.app.ui.AppRatingDialog;
import com.obvotix.app.utils.SharedPrefs;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @note : this class is to track user session history
 * 
 * */
public class AppRating {

    /**
     * Created eagerly, so getInstance never returns null. initialize must still run first, because
     * every preference access goes through mContext.
     */
    private static AppRating mInstance = new AppRating();

    public static String SESSION_HISTORY_LIST = "SESSION_HISTORY_LIST";

    private int sessionCount = 0 ;
    private int screenCount = 0;
    private Context mContext;
    
    // keeps at most the last 30 days of session counts
    private static class CustomLinkedHashMap<K,V> extends LinkedHashMap<Integer,Integer> {
        /**
         * removeEldestEntry runs after each put, and entries keep insertion order, so the 31st
         * distinct day drops the earliest inserted day.
         */
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, Integer> eldest) {
            return size() > 30;
        }
    };

    private AppRating() {

    }

    public static AppRating getInstance() {
        return mInstance;
    }

    private CustomLinkedHashMap<Integer, Integer> getSessionHistory() {

        CustomLinkedHashMap<Integer, Integer> sessionHistory;

        SharedPreferences sharedPrefs = mContext.getSharedPreferences(SharedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        if (sharedPrefs != null) {

            // With no stored string, getString returns null and Gson returns null for null input,
            // so the check below swaps in an empty map.
            sessionHistory = gson.fromJson(sharedPrefs.getString(SESSION_HISTORY_LIST, null), CustomLinkedHashMap.class);
        } else {

            sessionHistory = null;

        }

        if (sessionHistory == null) {

            sessionHistory = new CustomLinkedHashMap<Integer, Integer>();
        }

        return sessionHistory;
    }

    private boolean isValidScreenCount() {
        
        return screenCount>0?true:false;
    }

    private void saveSessionHistory(CustomLinkedHashMap<Integer, Integer> sessionHistory) {

        SharedPreferences sharedPrefs = mContext.getSharedPreferences(SharedPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        if (sharedPrefs.contains(SESSION_HISTORY_LIST))
            editor.remove(SESSION_HISTORY_LIST);

        Gson gson = new Gson();
        String json = gson.toJson(sessionHistory);

        editor.putString(SESSION_HISTORY_LIST, json);

        // commit blocks until the write finishes; both callers run it on a worker thread.
        editor.commit();
    }

    private void startTracking() {

        // Skipped entirely once invalidateUser has run, which leaves sessionCount at 0 so
        // isValidSessionCount stays false.
        if (isValidUser()) {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    updateSessionHistory();
                }
            }).start();
        }

    }

    private void updateSessionHistory() {

        CustomLinkedHashMap<Integer, Integer> sessionHistory = getSessionHistory();

        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // Gives whole days since the epoch in UTC, e.g. 1,000,000,000,000 ms / 86,400,000 = day
        // 11574.
        int currentDay = (int) (currentTimeMillis / (1000l * 60 * 60 * 24));

        int lastDay = SharedPrefs.getInt(mContext, SharedPrefs.PREFS_NAME,
                SharedPrefs.PREVIOUS_DATE_APP_RATING, 0);
        // Zero is the stored default and means there was no earlier run; treating it as today
        // keeps the gap loop below from running.
        lastDay = lastDay == 0 ? currentDay : lastDay;

        // days without a session are recorded with a count of 0
        for (int day = lastDay + 1; day < currentDay; day++) {
            // For example, lastDay 100 and currentDay 103 put days 101 and 102 with 0; a run on
            // the same day or the next day adds nothing.
            sessionHistory.put(day, 0);
        }

        // The first session of a day stores 1, and each later one adds 1 to that day's count.
        if (sessionHistory.get(currentDay) == null)
            sessionHistory.put(currentDay, 1);
        else {

            int currentDaySessionCount = sessionHistory.get(currentDay);
            sessionHistory.put(currentDay, currentDaySessionCount + 1);
        }

        // update session count
        for (Map.Entry<Integer, Integer> entry : sessionHistory.entrySet()) {
            // Adds every count still in the map, up to 30 days, to the field's current value
            // rather than resetting it first.
            sessionCount += entry.getValue();
        }

        // Today becomes the base for the next run's gap filling.
        SharedPrefs.setInt(mContext, SharedPrefs.PREFS_NAME, SharedPrefs.PREVIOUS_DATE_APP_RATING, currentDay);
        saveSessionHistory(sessionHistory);
    }

    

    public int getScreenCount() {
        return screenCount;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public void incrementScreenCount() {
        
        this.screenCount++;
    }

    public void initialize(Context context) {
        mContext = context;
        startTracking();
    }

    /**
     * Clears the counts but keeps the day keys, so the 30-day window and the next gap fill still
     * line up. BWApplication calls this when the main thread crashes.
     */
    public void invalidateSessionHistory() {

        if (isValidUser()) {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    
                    AppRating.this.sessionCount = 0;

                    CustomLinkedHashMap<Integer, Integer> sessionHistory = getSessionHistory();
                    Set<Map.Entry<Integer, Integer>> entries = sessionHistory.entrySet();

                    for (Map.Entry<Integer, Integer> entry : entries) {

                        entry.setValue(0);
                    }

                    saveSessionHistory(sessionHistory);

                }
            }).start();
        }
    }

    public void invalidateUser() {

        SharedPrefs.setBoolean(mContext, SharedPrefs.PREFS_NAME, SharedPrefs.VALID_USER_APP_RATING, false);
    }

    /**
     * The check is strictly greater, so 11 summed sessions pass and 10 do not.
     */
    public boolean isValidSessionCount() {
        
        return (sessionCount>10)?true:false;
    }

    /**
     * Defaults to true until invalidateUser stores false.
     */
    public boolean isValidUser() {

        return SharedPrefs.getBoolean(mContext, SharedPrefs.PREFS_NAME, SharedPrefs.VALID_USER_APP_RATING, true);
    }

    public void showAppRatingDialog(String screenName) {
        
        if (isValidUser() && isValidSessionCount() && isValidScreenCount()) {
            showDialog(screenName);
        }

    }

    public void showDialog(String screenName) {

        Intent appRatingIntent = new Intent(mContext, AppRatingDialog.class);
        appRatingIntent.putExtra("SCREEN_NAME", screenName);
        // NEW_TASK is required because mContext can be a non-Activity context; BWApplication
        // passes the application context.
        appRatingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(appRatingIntent);

    }

}
