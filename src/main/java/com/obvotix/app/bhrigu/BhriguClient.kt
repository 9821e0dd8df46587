/*
 * Sends analytics events to the Bhrigu tracking URL. sendBhriguEventToServer reads the cookie id,
 * session id, global city, bundle version and a tracking flag from the shared preference file that
 * TrackingManager fills, and stops there when the flag is false. Otherwise it builds a cookie
 * header from those values plus device details through getCookieValue. It puts category, action,
 * label and the two ids into query parameters and hands both to sendEvent, which makes the network
 * call on a background coroutine.
 */
package com.obvotix.app.bhrigu

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.obvotix.app.network.RetrofitClient
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BhriguClient {

    /**
     * send Bhrigu Event To Server
     * @param category event category value
     * @param action event action value
     * @param label event label value
     */
    fun sendBhriguEventToServer(category: String,
                                action: String,
                                label: String,
                                context: Context){

                // Each key that JavaScript has not yet stored falls back to its default from
                // Constants.Headers, so an event sent before setup still carries a value for every
                // field.
                val cid = getValueFromSharedPreference(context, Constants.Headers.COOKIE_ID,
                    Constants.Headers.DEFAULT_COOKIE_VALUE)
                val sid = getValueFromSharedPreference(context, Constants.Headers.SESSION_ID,
                    Constants.Headers.DEFAULT_SESSION_ID)
                val globalCity = getValueFromSharedPreference(context, Constants.Headers.GLOBAL_CITY ,
                    Constants.Headers.DEFAULT_GLOBAL_CITY)
                // The flag defaults to true, so events are sent until JavaScript explicitly stores
                // false.
                val shouldTrackEvents = getValueFromSharedPreference(context,Constants.SharedPreferences.SHOULD_TRACK_EVENTS, true)
                val bundleVersion = getValueFromSharedPreference(context, Constants.Headers.BUNDLE_VERSION, Constants.Headers.BUNDLE_VERSION_DEFAULT_VALUE)


                if(shouldTrackEvents){
                    val headers : MutableMap<String, String> = HashMap()
                    headers[Constants.Headers.CONTENT_TYPE]= Constants.Headers.CONTENT_TYPE_VALUE
                    // The ids and bundle version travel twice: packed into this cookie header, and
                    // again as plain query parameters below.
                    headers[Constants.Headers.COOKIE_KEY] = getCookieValue(cid,sid,globalCity, bundleVersion)

                    val eventParams : MutableMap<String,String> = HashMap()
                    eventParams[Constants.Tracking.EVENT_CATEGORY]= category
                    eventParams[Constants.Tracking.EVENT_ACTION]= action
                    eventParams[Constants.Tracking.EVENT_LABEL]= label
                    eventParams[Constants.Headers.COOKIE_ID]=cid!!
                    eventParams[Constants.Headers.SESSION_ID]=sid!!

                    sendEvent(eventParams,headers)
                }

                
            }


            /**
     * send actual event to server
     */
    private fun sendEvent(queryMap : Map<String,String>, headers : MutableMap<String,String>){
                            // A fresh scope on the IO dispatcher means the caller returns at once
                            // without waiting for the request. Any exception from the call is
                            // caught inside the coroutine, so it never reaches the caller.
                            CoroutineScope(Dispatchers.IO).launch {

                                    try {
                                        RetrofitClient.apiService.sentEventsToServer(
                                            Constants.BhriguUrl.BHRIGU_URL,
                                            System.currentTimeMillis(),
                                            queryMap,headers)
                                    }
                                    catch (exceptionValue: Exception) {
            }


        }

    }


    /**
     * get saved value from sharedPrefrences
     */
    private fun getValueFromSharedPreference(context : Context,key: String, defaultValue : String): String? {
        val sharedPref = context.getSharedPreferences(Constants.SharedPreferences.SHARED_PREFERENCE_NAME,Context.MODE_PRIVATE)
        return sharedPref.getString(key, defaultValue)
    }

    /**
     * get saved boolean value from sharedPrefrences
     */

    private fun getValueFromSharedPreference(context: Context, key: String, defaultValue : Boolean): Boolean {
        val sharedPref = context.getSharedPreferences(Constants.SharedPreferences.SHARED_PREFERENCE_NAME,Context.MODE_PRIVATE)

        return sharedPref.getBoolean(key, defaultValue)
    }

    /**
     * method to return the value to be set in cookie
     */
    private fun getCookieValue(cookieId : String?, sessionId : String?, globalCityId :String?, bundleVersion : String?): String {
        // HashMap does not define an iteration order, so the order of pairs in the resulting
        // cookie string is not fixed between runs.
        val map: MutableMap<String, String?> = HashMap()

        map[Constants.Headers.COOKIE_ID] = cookieId
        map[Constants.Headers.SESSION_ID] = sessionId
        map[Constants.Headers.PLATFORM_ID] = Constants.Headers.PLATFORM_ID_VALUE
        map[Constants.Headers.APP_VERSION] = "90"
        map[Constants.Headers.GLOBAL_CITY] = globalCityId
        map[Constants.Headers.SCREEN_RESOLUTION] = getScreenResolution()
        map[Constants.Headers.OS_KEY] = Constants.Headers.OS_NAME
        map[Constants.Headers.OS_VERSION] = Build.VERSION.RELEASE
        map[Constants.Headers.DEVICE_BRAND] = Build.BRAND
        map[Constants.Headers.DEVICE_MODEL] = Build.MODEL
        map[Constants.Headers.DEVICE_LANGUAGE] = Locale.getDefault().language
        map[Constants.Headers.BUNDLE_VERSION] = bundleVersion

        var mapString : String= ""
        val iterator = map.entries.iterator()
        while (iterator.hasNext()){
            val entry = iterator.next()
            // Each entry becomes key=value followed by "; ", for example "sid=0; ", so the final
            // string also ends with the separator. A null value turns into the text "null" through
            // Kotlin's nullable toString.
            mapString += cookieJoiner(entry.key, entry.value.toString())
            iterator.remove()
        }
        return mapString

    }

    /**
     * join cookie pairs
     */
    private fun cookieJoiner(key : String, value : String) : String{
        return key + Constants.Tracking.EQUAL_JOINER + value + Constants.Headers.COOKIE_VALUES_SEPERATOR
    }

    private fun getScreenResolution() : String{
        val displayMetrics = Resources.getSystem().displayMetrics
        // Width comes first, in raw pixels from the system display metrics, for example
        // "1080x2400".
        return "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
    }
}
