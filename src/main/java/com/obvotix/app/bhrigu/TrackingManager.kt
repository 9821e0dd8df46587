/*
 * React Native module that JavaScript calls to store tracking values into the shared preference
 * file that BhriguClient reads when it sends an event. Values must arrive before an event can
 * carry them; until then BhriguClient uses its defaults. Writes go through the current Activity,
 * so when none is attached the value is silently not saved.
 */
package com.obvotix.app.bhrigu

import android.content.Context
import android.content.SharedPreferences
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class TrackingManager(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext!!) {

    /**
     * Used to send session id to native.
     */
    @ReactMethod
    fun sendSessionId(sessionId: String?) {
        saveValueInSharedPreference(Constants.Headers.SESSION_ID,sessionId)
    }

    /**
     * Used to send cookie id to native.
     */
    @ReactMethod
    fun sendCookieId(cookieId: String?) {
        saveValueInSharedPreference(Constants.Headers.COOKIE_ID,cookieId)

    }

    /**
     * Used to send global city id to native.
     */
    @ReactMethod
    fun sendGlobalCityId(globalCityId: Double?) {
        // The Double is stored as text, so 12.0 is saved as "12.0" and null as "null".
        saveValueInSharedPreference(Constants.Headers.GLOBAL_CITY,globalCityId.toString())
    }

    /**
     * Used to send whether bhrigu events should be tracked.
     */
    @ReactMethod
    fun sendShouldTrackBhriguEvent(shouldTrackNotificationEvent: Boolean?){
        saveValueInSharedPreference(Constants.SharedPreferences.SHOULD_TRACK_EVENTS,shouldTrackNotificationEvent)
    }

        @ReactMethod
    fun sendBundleVersion(bundleVersion : String?){
        saveValueInSharedPreference(Constants.Headers.BUNDLE_VERSION, bundleVersion)
    }

    /**
     * apply writes to disk asynchronously. Per Android's Editor contract, putString with a null
     * value removes the key, so BhriguClient then reads its default.
     */
    fun saveValueInSharedPreference(key: String,value : String?){
        val sharedPref = getCurrentActivity()?.getSharedPreferences(Constants.SharedPreferences.SHARED_PREFERENCE_NAME,Context.MODE_PRIVATE)
        val editor:SharedPreferences.Editor? = sharedPref?.edit()
        editor?.putString(key, value)
        editor?.apply()

    }





    fun saveValueInSharedPreference(key: String,value : Boolean?){
        val sharedPref = getCurrentActivity()?.getSharedPreferences(Constants.SharedPreferences.SHARED_PREFERENCE_NAME,Context.MODE_PRIVATE)
        val editor:SharedPreferences.Editor? = sharedPref?.edit()
        // A null flag is stored as true, matching the default BhriguClient uses when the key is
        // absent.
        if(value!=null){
            editor?.putBoolean(key, value)
        }
        else{
            editor?.putBoolean(key, true)
        }

        editor?.apply()

    }

    /**
     * JavaScript reaches this module under this name through NativeModules.
     */
    override fun getName(): String {
        return  "TrackingManagerModule"

    }


    }
