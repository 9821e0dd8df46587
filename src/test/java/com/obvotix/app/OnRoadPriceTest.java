/*
 * Checks the stand-alone on-road price screen together with ActivitySingleChoiceSelector, the
 * activity it starts for a result. selectBike taps the bike row and builds the selector from the
 * started intent. It then steps the selector through brand and model with choose and hands the
 * result intent back to the screen through receiveResult, as the system would. The saved price
 * location is written first through PriceQuoteTest.saveLocation and is read by both screen and
 * selector, so each test sets it before building them. returnOffline stops the shared sApi server
 * and starts it again on the same port, so the rest of the run still reaches it.
 */
package com.obvotix.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvotix.app.ui.ActivityPriceQuote;
import com.obvotix.app.ui.ActivitySingleChoiceSelector;
import com.obvotix.app.ui.LocationActivity;
import com.obvotix.app.ui.StandAloneOnRoadPrice.OnRoadPriceActivity;
import com.obvotix.app.ui.fragments.SingleChoiceFragments.BaseSingleChoiceSelector;
import com.obvotix.app.ui.fragments.SingleChoiceFragments.LoadingGlobalCityAreaSingleChoiceFragment;
import com.obvotix.stubs.webapi.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the stand-alone on-road price, with the brand, model and saved-city steps of the selector. */
@RunWith(RobolectricTestRunner.class)
public class OnRoadPriceTest extends AppTestBase {

    /**
     * Matches any visible TextView with exactly this text, whatever its id. That lets it find text
     * in views whose ids the test does not know, such as the snackbar's. The search is depth-first
     * and stops at the first hit.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types into the selector's current step and taps the only row left. */
    private static void choose(final ActivitySingleChoiceSelector selector, final String header, String text) throws Exception {
        // Before typing, the step in R.id.frame must carry this header and more than one row. That
        // way the filter works on a loaded list of the right step, not on an empty one.
        waitFor(header, new Callable<Boolean>() {
            public Boolean call() {
                View step = selector.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
                return step != null && header.equals(((TextView) step.findViewById(R.id.tv_header)).getText().toString())
                        && ((ListView) step.findViewById(R.id.lv)).getAdapter().getCount() > 1;
            }
        });
        // The fragment is looked up again after the wait, because the step shown may be a
        // different fragment from the one seen when the wait began.
        View step = selector.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        ((EditText) step.findViewById(R.id.edit_text)).setText(text);
        final ListView lv = (ListView) step.findViewById(R.id.lv);
        // Typing filters the rows, and exactly one must remain. Text that matches none or several
        // rows never satisfies the wait, rather than picking a wrong row.
        waitFor("one " + text, new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter().getCount() == 1;
            }
        });
        // A null view and id 0 are enough to reach the list's item-click listener with position 0,
        // the single remaining row.
        lv.performItemClick(null, 0, 0);
    }

    /** Runs the selector the screen started, picking a brand and a model (the screen turned between when turn); returns its result. */
    private static Intent selectBike(OnRoadPriceActivity screen, String brand, String model, boolean turn) throws Exception {
        // Tapping the bike row must start the selector for a result. The two state extras it
        // carries are checked against the fixed codes 41 and 43.
        screen.findViewById(R.id.llBike).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(41, started.intent.getIntExtra(ActivitySingleChoiceSelector.CURRENT_STATE, 0));
        assertEquals(43, started.intent.getIntExtra(ActivitySingleChoiceSelector.DESIRED_STATE, 0));
        ActivityController<ActivitySingleChoiceSelector> controller =
                Robolectric.buildActivity(ActivitySingleChoiceSelector.class, started.intent).setup();
        choose(controller.get(), "Select brand", brand);
        // On a turn, the selector is recreated in landscape after the brand is picked. It must
        // come back on the model step, which shows the brand choice survived the recreation.
        if (turn) {
            // idle(100) lets the brand choice take effect before the configuration change.
            idle(100);
            Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            controller.configurationChange(landscape);
            View step = controller.get().getSupportFragmentManager().findFragmentById(R.id.frame).getView();
            assertEquals("Select model", ((TextView) step.findViewById(R.id.tv_header)).getText().toString());
        }
        // Read from the controller only now, because the configuration change may replace the
        // activity instance, leaving the earlier reference stale.
        final ActivitySingleChoiceSelector selector = controller.get();
        choose(selector, "Select model", model);
        // The model pick ends the selector, and its result is read only once it is finishing.
        waitFor("the selector's result", new Callable<Boolean>() {
            public Boolean call() {
                return selector.isFinishing();
            }
        });
        Intent result = shadowOf(selector).getResultIntent();
        // The test passes RESULT_OK itself rather than reading it from the selector. receiveResult
        // then calls the screen's onActivityResult for the original request intent.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Returned so callers can check the extras the selector produced, such as MODEL_ID and any
        // city or area.
        return result;
    }

    @Test
    public void pickBikeWithSavedCityOpensPriceQuote() throws Exception {
        // Jaipur is saved with no areas, so a city alone is a complete location.
        PriceQuoteTest.saveLocation("2", "Jaipur", "false", null, null);
        final OnRoadPriceActivity screen = Robolectric.buildActivity(OnRoadPriceActivity.class).setup().get();
        // Before a bike is chosen, the city row only shows a snackbar, and the next assert expects
        // no activity to start.
        screen.findViewById(R.id.llCity).performClick();
        waitFor("the snackbar", new Callable<Boolean>() {
            public Boolean call() {
                return shows(screen.getWindow().getDecorView(), "Please select Bike");
            }
        });
        assertNull(shadowOf(screen).getNextStartedActivity());

        // turn is true here, so this run also covers recreation between the two steps.
        Intent result = selectBike(screen, "Vantor", "150", true);
        // The result carries the make and model ids plus the saved city's name, taken from the
        // preferences.
        assertEquals("1", result.getStringExtra("MAKE_ID"));
        assertEquals("101", result.getStringExtra("MODEL_ID"));
        assertEquals("Jaipur", result.getStringExtra("CITY_NAME"));
        assertEquals("Vantor Strada 150", ((TextView) screen.findViewById(R.id.bike_name)).getText().toString());
        assertEquals("Jaipur", ((TextView) screen.findViewById(R.id.locality_name)).getText().toString());

        // With bike and city set, the button opens ActivityPriceQuote for model 101.
        screen.findViewById(R.id.button).performClick();
        Intent quote = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPriceQuote.class.getName(), quote.getComponent().getClassName());
        assertEquals("101", quote.getStringExtra("MODEL_ID"));

        // The city row now opens LocationActivity with the model id and a model name that lacks
        // the brand prefix shown in bike_name.
        screen.findViewById(R.id.llCity).performClick();
        Intent location = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
        assertEquals("101", location.getStringExtra("MODEL_ID"));
        assertEquals("Strada 150", location.getStringExtra("MODEL_NAME"));
    }

    @Test
    public void savedCityAndAreaStepCompletesOnce() throws Exception {
        PriceQuoteTest.saveLocation("1", "Pune", "true", "11", "Kothrud");
        // A one-element array, because the anonymous callback can only change state through a
        // final reference.
        final int[] completed = {0};
        // The step is built on its own, for model 105 with a counting callback, without the screen
        // that usually starts it.
        LoadingGlobalCityAreaSingleChoiceFragment step = LoadingGlobalCityAreaSingleChoiceFragment.newInstance(
                new BaseSingleChoiceSelector.CallBack() {
                    public void onFormComplete(int formCode) {
                        completed[0]++;
                    }

                    public void onFormIncomplete() {
                    }
                }, "105");
        ActivitySingleChoiceSelector selector = Robolectric.buildActivity(ActivitySingleChoiceSelector.class).setup().get();
        // commitNow attaches the fragment at once, so its work is under way before the wait.
        selector.getSupportFragmentManager().beginTransaction().replace(R.id.frame, step).commitNow();
        waitFor("the step's end", new Callable<Boolean>() {
            public Boolean call() {
                return completed[0] > 0;
            }
        });
        // The saved area is expected back in the fragment's arguments. The count of 1 shows the
        // callback fired exactly once up to this point.
        assertEquals("Kothrud", step.getArguments().getString("AREA_NAME"));
        assertEquals(1, completed[0]);
    }

    @Test
    public void savedCityIsKeptOnlyWhereTheBikeHasAPrice() throws Exception {
        // Saved city and area where the bike is sold: both come back.
        PriceQuoteTest.saveLocation("1", "Pune", "true", "11", "Kothrud");
        // Model 105 in Pune with area 11 is expected to keep both and show the button.
        OnRoadPriceActivity screen = Robolectric.buildActivity(OnRoadPriceActivity.class).setup().get();
        Intent result = selectBike(screen, "Kestrel", "Falcon", false);
        assertEquals("105", result.getStringExtra("MODEL_ID"));
        assertEquals("11", result.getStringExtra("AREA_ID"));
        assertEquals("Kothrud, Pune", ((TextView) screen.findViewById(R.id.locality_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button).getVisibility());

        // Saved city where it is not sold: no city, the user picks one.
        PriceQuoteTest.saveLocation("3", "Kochi", "true", null, null);
        screen = Robolectric.buildActivity(OnRoadPriceActivity.class).setup().get();
        result = selectBike(screen, "Kestrel", "Dart", false);
        assertEquals("104", result.getStringExtra("MODEL_ID"));
        assertFalse(result.hasExtra("CITY_ID"));
        assertEquals(View.GONE, screen.findViewById(R.id.button).getVisibility());
        assertTrue(screen.findViewById(R.id.locality_hint).getVisibility() == View.VISIBLE);
    }

    /**
     * Back on the screen after the saved location changed elsewhere, offline: whether the city list (not yet
     * fetched for the bike) or, with the list fetched before, the area list fails, the location row comes back.
     */
    @Test
    public void failedLocationCheckOnReturnGivesTheLocationRowBack() throws Exception {
        PriceQuoteTest.saveLocation("1", "Pune", "true", "11", "Kothrud");
        ActivityController<OnRoadPriceActivity> controller = Robolectric.buildActivity(OnRoadPriceActivity.class).setup();
        OnRoadPriceActivity screen = controller.get();
        // the selector's result for this bike and saved city (as in savedCityIsKeptOnlyWhereTheBikeHasAPrice)
        screen.findViewById(R.id.llBike).performClick();
        // The bike row is tapped only to queue a request. The result is written by hand with the
        // extras the selector would give for model 105 in Pune with Kothrud.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("MAKE_NAME", "Kestrel").putExtra("MODEL_NAME", "Falcon RS 250").putExtra("MODEL_ID", "105")
                        .putExtra("CITY_NAME", "Pune").putExtra("CITY_ID", "1").putExtra("AREA_NAME", "Kothrud").putExtra("AREA_ID", "11"));
        // The saved location changes while the screen is in the background. returnOffline then
        // expects the screen to recheck it on resume while requests fail.
        PriceQuoteTest.saveLocation("3", "Kochi", "true", "31", "Edappally");
        returnOffline(controller);

        // Back online, picking the bike fetches the city list and takes up Kochi with Edappally
        // from the saved location.
        selectBike(screen, "Kestrel", "Falcon", false);
        assertEquals("Edappally, Kochi", ((TextView) screen.findViewById(R.id.locality_name)).getText().toString());
        // Switching to Pune with another area makes the next offline return fail on the area list,
        // since the city list is already held.
        PriceQuoteTest.saveLocation("1", "Pune", "true", "12", "Baner");
        returnOffline(controller);
    }

    /** Pauses and resumes the screen with the web API down, and waits for the location row. */
    private static void returnOffline(ActivityController<OnRoadPriceActivity> controller) throws Exception {
        final OnRoadPriceActivity screen = controller.get();
        // The port is kept so the server restarts at the address the app already uses.
        int port = sApi.port();
        sApi.stop();
        try {
            // A full pause-to-resume cycle, as when coming back from another activity; the
            // location recheck is expected on this return.
            controller.pause().stop().restart().start().resume();
            waitFor("the location row", new Callable<Boolean>() {
                public Boolean call() {
                    return screen.findViewById(R.id.llCity).getVisibility() == View.VISIBLE;
                }
            });
        } finally {
            // Done in finally, so a timed-out wait still leaves a running server for later tests.
            // sApi is reassigned because start returns a new instance.
            sApi = ApiServer.start(port);
        }
        // After the failure, the reload bar must be hidden and the hint visible, so the location
        // row can be opened again.
        assertEquals(View.GONE, screen.findViewById(R.id.city_reload_bar).getVisibility());
        assertTrue(screen.findViewById(R.id.locality_hint).isShown());
    }
}
