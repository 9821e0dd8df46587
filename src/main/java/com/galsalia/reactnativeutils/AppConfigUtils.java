/*
 * Exposes device, OS and build details to JavaScript as a React Native native module under the
 * name returned by getName. Asynchronous methods settle a Promise, while two methods run
 * synchronously and return their value directly.
 */
package com.galsalia.reactnativeutils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import javax.annotation.Nonnull;

public class AppConfigUtils extends ReactContextBaseJavaModule {

    AppConfigUtils(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return "AppConfigUtils";
    }

    @ReactMethod
    public void getHeaders(Promise promise) {
        // Builds the header map: the version code and name are fixed literals, while the OS and
        // device fields are read from the running system.
        WritableMap headers = Arguments.createMap();
        headers.putInt("version_code", 53);
        headers.putString("version_name", "2.8.1");
        headers.putString("os_version", System.getProperty("os.version"));
        headers.putString("os_api", String.valueOf(Build.VERSION.SDK_INT));
        // Joins brand, model and manufacturer with single spaces, so brand A, model B and
        // manufacturer C give "A B C".
        headers.putString("device", Build.BRAND + " " + Build.MODEL + " " + Build.MANUFACTURER);
        headers.putString("device_brand",Build.BRAND);
        headers.putString("device_model",Build.MODEL);
        promise.resolve(headers);
    }

    /**
     * Blocking synchronous methods hand their result straight back to JavaScript instead of
     * through a Promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getVersionCode() {
        return 53;
    }

    @ReactMethod
    public void getWebViewVersion(Promise promise) {
        if (this.getReactApplicationContext() != null) {
            PackageManager pm = this.getReactApplicationContext().getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo("com.google.android.webview", 0);
                promise.resolve(pi.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package resolves with the text "null" rather than a JavaScript null,
                // so callers must compare against that string.
                promise.resolve("null");
            }
        }
    }

    @ReactMethod
    public void getOsVersion(Promise promise) {
        promise.resolve(Build.VERSION.RELEASE);
    }

}
