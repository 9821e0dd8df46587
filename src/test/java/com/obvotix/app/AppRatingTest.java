/*
 * Each test seeds shared preferences with a one-entry session history, zeroes AppRating's
 * in-process counts and calls initialize again, then opens screens and checks whether leaving and
 * returning to the home screen starts AppRatingDialog. restartAppAfter waits for today's session
 * both before and after the seeding, so the app's own update of the history has finished before
 * the test replaces it and again before the test goes on. Started activities are read from the
 * shadow application, so a null intent means no prompt was started.
 */
package com.obvotix.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obvotix.app.ui.AppRatingDialog;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rate-the-app dialog: the session window, a screen view in this process, once only, and its answers. */
@RunWith(RobolectricTestRunner.class)
public class AppRatingTest extends AppTestBase {

    /**
     * Application whose preferences the helpers rewrite and whose started activities they read.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Waits until the last start has counted today's session. */
    private void waitForTodaysSession() throws Exception {
        // The day number since the epoch (milliseconds divided by 86,400,000), quoted and followed
        // by a colon, as a history key is written; for day 20000 this is "20000": and it matches
        // that entry whatever its count.
        final String today = "\"" + System.currentTimeMillis() / 86400000L + "\":";
        waitFor("today's session", new Callable<Boolean>() {
            public Boolean call() {
                // String.valueOf turns a missing history into the text "null", so contains returns
                // false and the wait goes on rather than throwing.
                return String.valueOf(mApp.getSharedPreferences(SharedPrefs.PREFS_NAME, Context.MODE_PRIVATE)
                        .getString(AppRating.SESSION_HISTORY_LIST, null)).contains(today);
            }
        });
    }

    /** Starts the app again (a new process: no counts) after `sessions` sessions `daysAgo` days ago. */
    private void restartAppAfter(int daysAgo, int sessions) throws Exception {
        waitForTodaysSession();
        // For daysAgo 5 on day 20000 this gives 19995, and the history becomes the single entry
        // {"19995":sessions}; any earlier entries are dropped.
        int day = (int) (System.currentTimeMillis() / 86400000L) - daysAgo;
        mApp.getSharedPreferences(SharedPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppRating.SESSION_HISTORY_LIST, "{\"" + day + "\":" + sessions + "}")
                .putInt(SharedPrefs.PREVIOUS_DATE_APP_RATING, day).commit();
        clearAppRatingCounts();
        AppRating.getInstance().initialize(mApp);
        waitForTodaysSession();
    }

    /** Leaves the screen and comes back to it, as the user switching apps does. */
    private Intent leaveAndComeBack(ActivityController<?> screen) {
        // A full lifecycle round trip; the tests expect a prompt, if there is one, to be started
        // during it, and idle(10) runs the work it posts.
        screen.pause().stop().restart().start().resume();
        idle(10);
        // getNextStartedActivity consumes the intent it returns, so each round trip sees only what
        // was started since the previous read.
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void askedOnceAfterElevenSessionsAndAScreenView() throws Exception {
        // Ten sessions five days ago plus today's make eleven, but no screen has been viewed yet,
        // so the first round trip starts nothing.
        restartAppAfter(5, 10);
        ActivityController<ObvotixHomeActivity> home = Robolectric.buildActivity(ObvotixHomeActivity.class).setup();
        assertNull(leaveAndComeBack(home));

        // Creating ModelActivity is enough to count as a screen view in this process; it is never
        // resumed.
        Robolectric.buildActivity(ModelActivity.class, new Intent(mApp, ModelActivity.class).putExtra("MODEL_ID", "101")).create();
        Intent ask = leaveAndComeBack(home);
        assertEquals(AppRatingDialog.class.getName(), ask.getComponent().getClassName());
        assertEquals("ObvotixHomeActivity", ask.getStringExtra("SCREEN_NAME"));
        AppRatingDialog dialog = Robolectric.buildActivity(AppRatingDialog.class, ask).setup().get();
        // The first click on p_tv moves to the second question and the second click opens the
        // store page for this package.
        dialog.findViewById(R.id.p_tv).performClick();
        assertEquals("Would you rate us \n5 stars on app store?", ((TextView) dialog.findViewById(R.id.caption)).getText().toString());
        dialog.findViewById(R.id.p_tv).performClick();
        assertEquals("market://details?id=" + mApp.getPackageName(), shadowOf(dialog).getNextStartedActivity().getDataString());
        assertTrue(dialog.isFinishing());

        // The prompt has been answered, so a further round trip starts nothing.
        assertNull(leaveAndComeBack(home));
    }

    @Test
    public void feedbackNeedsAMailApp() {
        // Built without an intent, so the dialog has no SCREEN_NAME extra.
        AppRatingDialog dialog = Robolectric.buildActivity(AppRatingDialog.class).setup().get();
        dialog.findViewById(R.id.n_tv).performClick();
        assertEquals("Would you mind \nsharing your feedback?", ((TextView) dialog.findViewById(R.id.caption)).getText().toString());
        // With checkActivities(true), starting an intent no installed activity resolves throws
        // ActivityNotFoundException; the dialog answers with a toast and still finishes.
        shadowOf(mApp).checkActivities(true);
        dialog.findViewById(R.id.p_tv).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void onlySessionsOfTheLastThirtyDaysCount() throws Exception {
        // Nine sessions two days ago plus today's make ten, one short of the eleven above.
        restartAppAfter(2, 9);
        ActivityController<ObvotixHomeActivity> home = Robolectric.buildActivity(ObvotixHomeActivity.class).setup();
        Robolectric.buildActivity(ModelActivity.class, new Intent(mApp, ModelActivity.class).putExtra("MODEL_ID", "101")).create();
        assertNull(leaveAndComeBack(home));
        // Forty sessions 35 days ago lie outside the thirty-day window; the earlier nine are gone
        // because the history is replaced.
        restartAppAfter(35, 40);
        Robolectric.buildActivity(ModelActivity.class, new Intent(mApp, ModelActivity.class).putExtra("MODEL_ID", "101")).create();
        assertNull(leaveAndComeBack(home));
    }
}
