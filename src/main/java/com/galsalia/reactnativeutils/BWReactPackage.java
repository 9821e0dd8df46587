/*
 * Registers this app's native modules with React Native. Each call builds four modules bound to
 * the given application context, and the package adds no custom view managers.
 */
package com.galsalia.reactnativeutils;

import com.obvotix.app.bhrigu.TrackingManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.inprogress.reactnativeyoutube.YouTubeStandaloneModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class BWReactPackage implements ReactPackage {
    @Override
    @Nonnull
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactApplicationContext) {
        // Each call creates fresh module instances, and the package itself keeps no state between
        // calls.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new AppConfigUtils(reactApplicationContext));
        modules.add(new AndroidKeyboardAdjustModule(reactApplicationContext));
        modules.add(new YouTubeStandaloneModule(reactApplicationContext));
        modules.add(new TrackingManager(reactApplicationContext));
        return modules;
    }

    @Override
    @Nonnull
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactApplicationContext) {
        // An empty list means this package contributes no native UI components.
        return Collections.emptyList();
    }
}
