/*
 * Static helpers read and write values in private SharedPreferences files named by the caller.
 * Ints, booleans and strings are stored directly, and objects as Gson JSON strings. Each writer
 * removes any old value and commits the new one through a single editor. The suggestion history is
 * a JSON list kept newest first and capped at ten entries. addToSuggestionHistory reads it with
 * getSuggestionHistory, edits it, then writes it back with saveSuggestionListHistory.
 */
package com.obvotix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvotix.app.pojo.HomepageSuggestionPojo.SearchSuggestionList;
import com.obvotix.app.pojo.HomepageSuggestionPojo.SearchSuggestionSet;
import com.obvotix.app.pojo.PQArea;
import com.obvotix.app.pojo.PQCity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SharedPrefs {
    /**
     * Preference file name and entry keys; callers pass them as prefsName and key.
     */
    public static String PREFS_NAME = "bw_details";
    public static final String REG_TOKEN = "REG_TOKEN";
    public static final String REG_ID = "REG_ID";
    public static final String APP_VERSION = "APP_VERSION";
    public static final String CUSTOMER_NAME = "CUSTOMER_NAME";
    public static final String CUSTOMER_EMAIL = "CUSTOMER_EMAIL";
    public static final String CUSTOMER_MOBILE = "CUSTOMER_MOBILE";
    public static final String COACH_MARK_MODEL_SHOWN = "COACH_MARK_MODEL_SHOWN";
    public static final String BIKE_NAME = "NAME";
    public static final String TEXT_SIZE = "TEXT_SIZE";
    public static final String SENT_TOKEN_TO_SERVER = "SENT_TOKEN_TO_SERVER";
    public static final String NIGHT_MODE = "NIGHT_MODE";
    public static final String SUGGESTION_HISTORY = "SUGGESTION_HISTORY";
    public static final String PQ_GLOBAL_AREA = "PQ_GLOBAL_AREA";
    public static final String PQ_GLOBAL_CITY = "PQ_GLOBAL_CITY";
    public static final String PQ_LOCAL_AREA = "PQ_LOCAL_AREA";
    public static final String DIALOG_SHOWN = "DIALOG_SHOWN";
    public static String HOME_SEARCH_HISTORY = "home_search_history";
    public static String VALID_USER_APP_RATING= "VALID_USER_APP_RATING";
    public static String PREVIOUS_DATE_APP_RATING= "PREVIOUS_DATE_APP_RATING";

    /**
     * Returns 0, not defaultValue, when no application context is available; otherwise it returns
     * the stored int, or defaultValue when the key is absent.
     */
    public static int getInt(Context context, String prefsName, String key, int defaultValue) {
        int ret = 0;
        Context appCon = context.getApplicationContext();
        if (appCon != null) {
            // MODE_PRIVATE makes the file accessible only to this app.
            SharedPreferences settings = appCon.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (settings != null) {
                ret = settings.getInt(key, defaultValue);
            }
        }
        return ret;
    }

    public static void setInt(Context context, String prefsName, String key, int value) {
        Context appCon = context.getApplicationContext();
        if (appCon != null) {
            SharedPreferences settings = appCon.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // The remove and the put share one editor and one commit, so the entry is replaced in
            // a single write that finishes before the method returns.
            if (settings.contains(key)) {
                editor.remove(key);
            }
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static void setBoolean(Context context, String prefsName, String key, boolean value) {
        Context appCon = context.getApplicationContext();
        if (appCon != null) {
            SharedPreferences settings = appCon.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            if (settings.contains(key)) {
                editor.remove(key);
            }
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public static String getString(Context context, String prefsName, String key, String defaultValue) {
        // Unlike getInt and getBoolean, this assumes a non-null application context; an absent key
        // yields defaultValue.
        String ret = null;
        Context appCon = context.getApplicationContext();
        SharedPreferences settings = appCon.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (settings != null) {
            ret = settings.getString(key, defaultValue);
        }

        return ret;
    }

    public static void setString(Context context, String prefsName, String key, String value) {
        Context appCon = context.getApplicationContext();
        SharedPreferences settings = appCon.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (settings.contains(key)) {
            editor.remove(key);
        }
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String prefsName, String key, boolean defaultValue) {
        // Returns false, not defaultValue, when there is no application context.
        boolean ret = false;
        Context appCon = context.getApplicationContext();
        if (appCon != null) {
            SharedPreferences settings = appCon.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (settings != null) {
                ret = settings.getBoolean(key, defaultValue);
            }
        }
        return ret;
    }

    public static void setPQCityObject(Context context, String prefsName, String key, PQCity value) {
        Context appCon = context.getApplicationContext();
        SharedPreferences settings = appCon.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (settings.contains(key)) {
            editor.remove(key);
        }
        Gson gson = new Gson();
        // The object is stored as its Gson JSON text; getPQCityObject reads it back.
        String json = gson.toJson(value);
        editor.putString(key, json);
        editor.commit();
    }
    public static PQCity getPQCityObject(Context context, String prefsName, String key, PQCity defaultValue){
        Context appCon = context.getApplicationContext();
        SharedPreferences settings = appCon.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // When the key is absent the JSON is null and Gson returns null, so callers get null
        // rather than defaultValue. defaultValue is returned only if no preferences object is
        // obtained.
        if (settings != null) {
            String json = settings.getString(key,null);
            PQCity obj = gson.fromJson(json, PQCity.class);
            return obj;
        }
        return defaultValue;
    }
    public static void setPQAreaObject(Context context, String prefsName, String key, PQArea value) {
        Context appCon = context.getApplicationContext();
        SharedPreferences settings = appCon.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (settings.contains(key)) {
            editor.remove(key);
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        editor.putString(key, json);
        editor.commit();
    }
    public static PQArea getPQAreaObject(Context context, String prefsName, String key, PQArea defaultValue){
        Context appCon = context.getApplicationContext();
        SharedPreferences settings = appCon.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Same as the city read: a missing key gives null, not defaultValue.
        if (settings != null) {
            String json = settings.getString(key,null);
            PQArea obj = gson.fromJson(json, PQArea.class);
            return obj;
        }
        return defaultValue;
    }

    public static ArrayList<SearchSuggestionSet> getSuggestionHistory(Context context, String prefsName, String key){
        Context appCon = context.getApplicationContext();
        SharedPreferences settings = appCon.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        ArrayList<SearchSuggestionSet> previousSuggestions=null;
        if (settings != null) {
            String json = settings.getString(key,null);
            // The TypeToken carries the element type, so Gson builds SearchSuggestionSet items
            // rather than generic maps.
            previousSuggestions = gson.fromJson(json, new TypeToken<List<SearchSuggestionSet>>(){}.getType());
        }
        // A missing key gives an empty list, so callers can add to the result without a null
        // check.
        if(previousSuggestions==null)
            previousSuggestions = new ArrayList<>();
        return previousSuggestions;
    }

    /**
     * Overwrites the whole stored list with its JSON form; within this class only
     * addToSuggestionHistory calls it.
     */
    private static void saveSuggestionListHistory(Context context, String prefsName, String key, ArrayList<SearchSuggestionSet> previousSuggestions) {
        Context appCon = context.getApplicationContext();
        SharedPreferences settings = appCon.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (settings.contains(key)) {
            editor.remove(key);
        }
        Gson gson = new Gson();
        String json = gson.toJson(previousSuggestions);
        editor.putString(key, json);
        editor.commit();
    }
    public static void addToSuggestionHistory(Context context, String prefsName, String key, SearchSuggestionSet suggestion){
        ArrayList<SearchSuggestionSet> previousSuggestions = getSuggestionHistory(context, prefsName, key);
        // Every stored entry whose text equals the new one is removed first, so a repeated search
        // moves to the front instead of appearing twice.
        Iterator<SearchSuggestionSet> iterator = previousSuggestions.iterator();
        while (iterator.hasNext()) {
            SearchSuggestionSet item = iterator.next();
            if (item.getText().equals(suggestion.getText())) {
                iterator.remove();
            }
        }
        // Example: ten stored entries plus a new text make eleven, and the oldest, at the end, is
        // dropped. A repeated text removes one entry then adds one, staying at ten. Only one item
        // is trimmed, which holds the cap as long as the stored list never exceeded ten.
        previousSuggestions.add(0,suggestion);
        int size = previousSuggestions.size();
        // Keep at most 10 entries, newest first
        if(size > 10){
            previousSuggestions.remove(size-1);
        }
        saveSuggestionListHistory(context, prefsName, key, previousSuggestions);
    }

    /**
     * An instance method, unlike the rest, reading SearchSuggestionList items. It returns null
     * rather than an empty list when the key is absent.
     */
    public ArrayList<SearchSuggestionList> getSearchHistory(Context context, String prefsName, String key){
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        ArrayList<SearchSuggestionList> history = null;
        if(settings.contains(key)) {
            String jsonString = settings.getString(key, null);
            Gson gson = new Gson();
            history = gson.fromJson(jsonString, new TypeToken<List<SearchSuggestionList>>(){}.getType());
        }
        return history;
    }
}
