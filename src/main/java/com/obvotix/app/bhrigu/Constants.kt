package com.obvotix.app.bhrigu

/**
 * Constants for analytics tracking.
 */
object Constants {
    /**
     * Holds static constants for most of the tracking attributes.
     */
    object Tracking {
        const val EQUAL_JOINER = "="
        const val EVENT_CATEGORY = "cat"
        const val EVENT_ACTION = "act"
        const val EVENT_LABEL = "lbl"
        /**
         * Separates the key=value pairs of a label built by TrackingHelper.getLabel.
         */
        const val BHRIGU_DELIMITER = "|"
    }

    /**
     * Holds static constants for request headers.
     */
    object Headers {
        // Headers
        const val CONTENT_TYPE = "Content-Type"
        /**
         * This header name carries the string built by BhriguClient.getCookieValue.
         */
        const val COOKIE_KEY = "cookie"
        const val CONTENT_TYPE_VALUE = "application/json"
        const val COOKIE_ID = "cid"
        const val SESSION_ID = "sid"
        const val PLATFORM_ID = "pf"
        const val APP_PLATFORM_ID = "platformid"
        /**
         * Sent under the "pf" key in the cookie.
         */
        const val PLATFORM_ID_VALUE = "3"
        const val APP_VERSION = "appver"
        const val BUNDLE_VERSION = "bundleversion"
        /**
         * Used until the JS side calls sendBundleVersion.
         */
        const val BUNDLE_VERSION_DEFAULT_VALUE = "0"
        const val GLOBAL_CITY = "globalcity"
        const val SCREEN_RESOLUTION = "sr"
        const val OS_KEY = "os"
        const val OS_NAME = "android"
        const val OS_VERSION = "osver"
        const val DEVICE_BRAND = "devbrand"
        const val DEVICE_MODEL = "devmodel"
        const val DEVICE_LANGUAGE = "devlanguage"

        // utility variables
        const val COOKIE_VALUES_SEPERATOR = "; "
        /**
         * Fallback cookie id, used until the JS side calls sendCookieId.
         */
        const val DEFAULT_COOKIE_VALUE = "fUvmfB0Bxtc"
        const val DEFAULT_SESSION_ID = "0"
        /**
         * Stands for no city until sendGlobalCityId stores one.
         */
        const val DEFAULT_GLOBAL_CITY = "-1"
    }

    /**
     * Holds static constants for shared preferences that have been accessed in multiple files.
     */
    object SharedPreferences{
        /**
         * TrackingManager writes to this file and BhriguClient reads from it, so renaming it
         * breaks both.
         */
        const val SHARED_PREFERENCE_NAME = "bw_details"
        /**
         * Holds a boolean. If the key is absent, it is read as true.
         */
        const val SHOULD_TRACK_EVENTS="shouldtrackevents"
    }

    /**
     * Holds static constants for bhrigu.
     */
    object Bhrigu{
        // Bhrigu tracking specific variables
        const val CATEGORY_APP_NOTIFICATION= "BWAppNotification"
        const val ACTION_CLICK = "Click"
        const val ACTION_IMPRESSION = "Impression"
        const val ARTICLE_ID="articleid"
        const val ARTICLE_TYPE="articletype"
        const val TITLE="title"
        /**
         * Fallback for unmapped notification types and empty labels.
         */
        const val NA="na"
        const val NEWS="news"
        const val EXPERT_REVIEW="expert_reviews"
        const val TRACK_DAY="track_day"
        const val APP_OPEN="app_open"
    }

    object HostUrl {
        /**
         * These URLs are accessible over the net and are considered host URLs which are intended to have base URLs.
         * These base URLs would be prefixed across multiple queries, as such need not be directly built.
         */
        private const val STAGING_URL = "https://stg.vendor.example/"
        private const val PRODUCTION_URL = "https://www.vendor.example/"

        /**
         * Switching this to STAGING_URL points all host requests at staging.
         */
        val BASE_URL = PRODUCTION_URL
    }

    object NotificationTypes {
        /**
         * These represent the content type and is designed for notification handling but are also being used in the code
         * as they have same numeric value.
         */
        const val MODEL_DETAILS= "1"
        /**
         * These codes are compared as strings with alertType in TrackingHelper. Only 2, 3 and 5
         * have named types there.
         */
        const val NEWS_NOTIFICATION= "2"
        const val EXPERT_REVIEWS_NOTIFICATION= "3"
        const val MODEL_DETAILS_GALLERY= "4"
        const val TRACK_DAY_NOTIFICATION= "5"
        const val COMPARE_BIKE_DETAILS= "6"
        const val UPCOMING_LIST= "7"
        const val NEW_BIKE_LIST= "8"
    }

    object BhriguUrl {
        /**
         * These URLs are accessible over the net and are considered as BHRIGU_URL using which each tracking event is sent to the server.
         */
        private const val STAGING_URL = "https://tracker-stg.vendor.example/pixel.gif"
        private const val PRODUCTION_URL = "https://tracker.vendor.example/pixel.gif"

        /**
         * Every event sent by BhriguClient.sendEvent goes to this URL.
         */
        val BHRIGU_URL = PRODUCTION_URL
    }


}
