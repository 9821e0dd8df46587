/*
 * Base for the Robolectric tests: one ApiServer for the whole run, AppRating's per-process
 * counters reset before each test, and polling helpers that advance the main looper. waitFor
 * interleaves looper time with real sleeps because responses arrive on other threads and their
 * callbacks run on the main looper.
 */
package com.obvotix.app;

import android.os.Looper;

import com.obvotix.stubs.webapi.ApiServer;

import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the web API replacement once per test run and points the app at it through the obvotix.api
 * setting, before the app's URL constants are first read.
 */
public abstract class AppTestBase {

    /**
     * Static and started only while null, so it outlives test classes; a test that stops it must
     * store a new server here, as BikeListsTest does on the same port.
     */
    protected static ApiServer sApi;

    @BeforeClass
    public static void startApi() {
        if (sApi == null) {
            sApi = ApiServer.start(0);
            System.setProperty("obvotix.api", sApi.baseUrl());
        }
    }

    /**
     * Each test is a new process: AppRating's counts of the last test's screens would otherwise outlive them.
     */
    @Before
    public void freshProcess() throws Exception {
        clearAppRatingCounts();
    }

    /** AppRating's session and screen counts, kept for the process, back to those of a new one. */
    protected static void clearAppRatingCounts() throws Exception {
        for (String count : new String[] {"sessionCount", "screenCount"}) {
            // Reflection ties these tests to the field names: renaming either field makes
            // getDeclaredField throw NoSuchFieldException, and setInt needs int fields.
            Field field = AppRating.class.getDeclaredField(count);
            field.setAccessible(true);
            field.setInt(AppRating.getInstance(), 0);
        }
    }

    /** Runs the main looper until the condition holds: the app's requests finish on other threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // A fifteen-second real-time limit; when it passes, fail throws AssertionError naming what
        // was awaited.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The looper runs before each check so posted callbacks have run; the sleep gives
            // other threads time.
            idle(20);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper's clock run on, so that delayed tasks such as the splash timer fire. */
    protected static void idle(long millis) {
        // idleFor moves the looper clock forward and runs tasks falling due; idle(500) runs a task
        // posted with a 300 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
