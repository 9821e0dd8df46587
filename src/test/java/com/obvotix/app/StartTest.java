/*
 * Runs ActivitySplash against the web API server in sApi, whose pair of version numbers picks the
 * path the splash takes. (20, 23) goes straight to home, (24, 25) shows a dialog with no way past
 * it, and (20, 25) asks once and then lets the user in. Stopping the server checks the failure
 * path instead. Every test leaves the server running with the default pair for the tests after it.
 */
package com.obvotix.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.obvotix.app.ui.ActivitySplash;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.obvotix.stubs.webapi.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, the update check against the web API, then home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    /**
     * Restores (20, 23), the pair under which the splash goes straight home, so versions one test
     * sets don't reach the next.
     */
    @After
    public void resetVersions() {
        sApi.setVersions(20, 23);
    }

    /** Splash opens home once its delay has passed and the server says the app is current. */
    @Test
    public void splashOpensHomeAfterUpdateCheck() throws Exception {
        final ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent home = waitForNextActivity(splash);
        assertEquals(ObvotixHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** An unsupported version gets the blocking dialog: home never opens and backing out closes the app. */
    @Test
    public void unsupportedVersionBlocksEntry() throws Exception {
        sApi.setVersions(24, 25);
        final ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        waitFor("the blocking dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // With the negative button hidden, there is no way past the dialog into the app.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // idle(2000) lets time pass, and even then no screen may have been started.
        idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.cancel();
        idle(10);
        assertTrue(splash.isFinishing());
    }

    /** An outdated version gets the optional dialog once per version; NOT NOW lets the user in. */
    @Test
    public void outdatedVersionAsksOnce() throws Exception {
        sApi.setVersions(20, 25);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        waitFor("the update dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NOT NOW", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(ObvotixHomeActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());

        // reset clears the latest dialog, so the null check below passes only if the second splash
        // showed none for the version already answered.
        ShadowAlertDialog.reset();
        ActivitySplash again = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        waitForNextActivity(again);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A failed check still opens home and tells why in a toast. */
    @Test
    public void failedCheckOpensHomeWithToast() throws Exception {
        // The port is kept so the restarted server listens where it did, and finally brings the
        // server back even when an assertion fails.
        int port = sApi.port();
        sApi.stop();
        try {
            ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
            assertEquals(ObvotixHomeActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
            assertEquals("Internet connection error", ShadowToast.getTextOfLatestToast());
        } finally {
            sApi = ApiServer.start(port);
        }
    }

    /**
     * Each poll takes the next started intent off the queue; the one-slot array carries the found
     * intent out of the anonymous class, which can only capture final locals.
     */
    private static Intent waitForNextActivity(final ActivitySplash splash) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("the next screen", new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(splash).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }
}
