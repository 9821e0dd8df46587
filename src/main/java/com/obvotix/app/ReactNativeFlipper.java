/*
 * Empty placeholder: Flipper initialization performs no work for any context.
 */
package com.obvotix.app;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {}
}
