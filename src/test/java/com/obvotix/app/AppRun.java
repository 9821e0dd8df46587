/*
 * Walks the app screen by screen from the splash activity: settle lets requests and delayed tasks
 * run, save draws the window into a bitmap and writes a numbered PNG, and next builds the activity
 * the current one started. The loop ends when nothing is started within waitFor's fifteen-second
 * limit, which next turns from an assertion failure into null.
 */
package com.obvotix.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obvotix.app.ui.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app from its launcher against the web API replacement as a user would
 * see it, and saves a PNG of each screen it reaches under target/screens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class AppRun extends AppTestBase {

    /**
     * Count of saved screens, used as a file prefix in the order reached: 1-ActivitySplash.png,
     * then 2- and so on.
     */
    private int mShots;

    @Test
    public void run() throws Exception {
        System.out.println("web API replacement at " + sApi.baseUrl());
        Activity screen = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        while (screen != null) {
            settle();
            save(screen);
            screen = next(screen);
        }
    }

    /** The screen the current one starts, built as Android would build it; null when none follows. */
    private static Activity next(final Activity current) throws Exception {
        final Intent[] next = new Intent[1];
        try {
            // waitFor ends with fail, which throws AssertionError; catching it here marks the end
            // of the walk.
            waitFor("the next screen", new Callable<Boolean>() {
                public Boolean call() {
                    next[0] = shadowOf(current).getNextStartedActivity();
                    return next[0] != null;
                }
            });
        } catch (AssertionError noNextScreen) {
            return null;
        }
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Lets requests and image loads finish. */
    private static void settle() throws Exception {
        // Forty rounds of 50 ms give about two seconds of main-looper clock for delayed tasks and
        // about two seconds of real time for background threads.
        for (int i = 0; i < 40; i++) {
            idle(50);
            Thread.sleep(50);
        }
    }

    private void save(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the screen must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode is what lets draw produce real pixels.
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++mShots) + "-" + screen.getClass().getSimpleName() + ".png");
        // Creates target/screens under the working directory; the result of mkdirs is ignored.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        // The quality argument has no effect for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen " + screen.getClass().getName() + " -> " + file.getAbsolutePath());
    }
}
