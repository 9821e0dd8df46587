/*
 * Exposes device, build and app-version details to JavaScript as a React Native module, plus a
 * share action that hands plain text to one named app. Most methods block the JS thread and return
 * constants or Build fields directly, while the WebView lookup answers through a Promise. Version
 * code, version name and flavor are hard-coded literals.
 */
package com.obvotix.app.reactnativeutils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.obvotix.app.R;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import javax.annotation.Nonnull;

public class AppConfigUtils extends ReactContextBaseJavaModule {

  /**
   * Package-private, so only code in this package can construct the module.
   */
  AppConfigUtils(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * version_code repeats the literal returned by getVersionCode, so change both together.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public WritableMap getHeaders() {
    WritableMap map = Arguments.createMap();
    map.putInt("version_code", 90);
    map.putString("version_name", "3.7.2");
    map.putString("os_version", System.getProperty("os.version"));
    map.putString("os_api", String.valueOf(Build.VERSION.SDK_INT));
    // Joins brand, model and manufacturer in that order with single spaces.
    map.putString("device", Build.BRAND + " " + Build.MODEL + " " + Build.MANUFACTURER);
    map.putString("device_brand", Build.BRAND);
    map.putString("device_model", Build.MODEL);

    return map;
  }


  @ReactMethod
  public void getWebViewVersion(Promise promise) {
    if (getReactApplicationContext() != null) {
      PackageManager pm = getReactApplicationContext().getPackageManager();
      String packageName = "com.google.android.webview";
      try {
        PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
        promise.resolve(pInfo.versionName);

      } catch (PackageManager.NameNotFoundException e) {
        // A missing WebView package resolves with the text "null", not a JS null, so callers must
        // compare against that string.
        promise.resolve("null");
      }
    }
  }

  @Nonnull
  @Override
  public String getName() {
    // JavaScript finds the module by this name, which lacks the trailing s of the class name.
    return "AppConfigUtil";
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getManufacturer() {
    return Build.MANUFACTURER;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getDeviceModel() {
    return Build.MODEL;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public int getOsVersion() {
    return Build.VERSION.SDK_INT;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public int getVersionCode() {
    return 90;
  }

  @ReactMethod
  public void share(String pkg, String text) {
    // Without a current activity there is nothing to show a toast or start an intent from, so the
    // call is silently dropped.
    if (getCurrentActivity() == null) return;

    PackageManager pm = getCurrentActivity().getPackageManager();
    if (pm != null) {
      Intent launchIntent = pm.getLaunchIntentForPackage(pkg);
      // A null launch intent means the package is not installed or has no launcher entry.
      if (launchIntent == null) {
        Toast.makeText(getCurrentActivity(), getCurrentActivity().getResources().getString(R.string.app_install_message), Toast.LENGTH_LONG).show();
      } else {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        // Limits the send intent to pkg so the text goes to that app rather than any text/plain
        // handler.
        sendIntent.setPackage(pkg);
        getCurrentActivity().startActivity(sendIntent);
      }
    }
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getBuildFlavor() {
    return "prod";
  }
}
