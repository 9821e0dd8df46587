/*
 * Compile-time server flags and version strings, plus device strings read from system properties
 * and Build when the class loads.
 */
package com.obvotix.app;

import android.os.Build;

public class AppConfig {

    // server configuration
    public static final boolean BUILD_PRODUCTION_SERVER = true;
    public static final boolean BUILD_STAGING_SERVER = false;
    public static final boolean BUILD_WEB_SERVER = false;
    
    public static final String APP_VERSION_NAME = "1.5.6";
    /**
     * Holds the version code as the string "23", for callers that take text.
     */
    public static final String APP_VERSION_CODE = String.valueOf(23);
    
    public static final String PLATFORM_ID = "3";
    
    public static final String OS_VERSION = System.getProperty("os.version"); // OS version
    public static final String OS_API_LEVEL = String.valueOf(Build.VERSION.SDK_INT); // API Level
    /**
     * Joins brand, model and manufacturer with single spaces; DEVICE_MODEL holds only the model.
     */
    public static final String DEVICE = Build.BRAND + " " + Build.MODEL + " " + Build.MANUFACTURER; // Device
    public static final String DEVICE_MODEL = Build.MODEL;  
}
