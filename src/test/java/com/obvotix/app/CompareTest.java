/*
 * Exercises the compare flow under Robolectric: the landing's two slots, each filled by stepping
 * ActivitySingleChoiceSelector through brand, model and version, then CompareDetailActivity
 * showing the pair. The chosen version ids live in static state on Compare, which @Before clears.
 * A selector is started for a result and then driven inside the same test. pickUpToVersion stores
 * the request in sRequest, and pick later returns the selector's result to the landing with that
 * request, so the two must run in that order. Text is read by polling, because the screens fill
 * their views from the API asynchronously.
 */
package com.obvotix.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvotix.app.ui.ActivitySingleChoiceSelector;
import com.obvotix.app.ui.Compare.CompareDetailActivity;
import com.obvotix.app.ui.Compare.CompareLandingActivity;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.utils.Compare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Compare two bikes: the landing's slots, the brand-model-version selector, popular pairs, the side-by-side page. */
@RunWith(RobolectricTestRunner.class)
public class CompareTest extends AppTestBase {

    @Before
    public void emptySlots() {
        // Compare keeps the slot ids statically across activities. Without this reset, one test's
        // picks would appear in the next test's landing.
        Compare.setCompareIdOne(null);
        Compare.setCompareIdTwo(null);
    }

    /** From the home card: pick a bike in each slot, compare, and see both side by side. */
    @Test
    public void pickTwoBikesAndCompareThem() throws Exception {
        ObvotixHomeActivity home = Robolectric.buildActivity(ObvotixHomeActivity.class).setup().get();
        home.findViewById(R.id.compare_card).performClick();
        // The landing is built from the intent the home card actually started, so this also checks
        // that the card leads to the landing.
        CompareLandingActivity landing = Robolectric.buildActivity(CompareLandingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // The three numbers are row positions in the selector's brand, model and version lists.
        // Slot one takes brand 0, model 0, version 1, which becomes version id 1002 below.
        pick(landing, R.id.bike_one, 0, 0, 1);
        waitForText(landing, R.id.bike_one_name, "Vantor Strada 150 Disc ABS");
        pick(landing, R.id.bike_two, 1, 1, 0);
        waitForText(landing, R.id.bike_two_name, "Kestrel Falcon RS 250 Single ABS");

        landing.findViewById(R.id.compare_button).performClick();
        Intent detail = shadowOf(landing).getNextStartedActivity();
        assertEquals(CompareDetailActivity.class.getName(), detail.getComponent().getClassName());
        // VERSION_1 and VERSION_2 carry the version ids of slot one and slot two, in that order.
        assertEquals("1002", detail.getStringExtra("VERSION_1"));
        assertEquals("1006", detail.getStringExtra("VERSION_2"));

        CompareDetailActivity page = Robolectric.buildActivity(CompareDetailActivity.class, detail).setup().get();
        waitForText(page, R.id.bike_two_name, "Kestrel Falcon RS 250 Single ABS");
        assertEquals("Vantor Strada 150 Disc ABS", text(page, R.id.bike_one_name));
        ViewGroup specs = (ViewGroup) page.findViewById(R.id.specs_inner_child_parent);
        // The first group's header, then its first row: displacement of each bike.
        View displacement = specs.getChildAt(1);
        // Each spec row holds the two bikes' values side by side, in value_one and value_two.
        assertEquals("149.5 cc", ((TextView) displacement.findViewById(R.id.value_one)).getText().toString());
        assertEquals("249 cc", ((TextView) displacement.findViewById(R.id.value_two)).getText().toString());
        ViewGroup colours = (ViewGroup) page.findViewById(R.id.color_inner_child_parent);
        // The colour section starts collapsed, and tapping its header expands it. Each row pairs
        // one colour of each bike.
        assertEquals(View.GONE, colours.getVisibility());
        page.findViewById(R.id.colours_relative_layout).performClick();
        assertEquals(View.VISIBLE, colours.getVisibility());
        assertEquals("Racing Red", ((TextView) colours.getChildAt(0).findViewById(R.id.color_name)).getText().toString());
        assertEquals("Flame Orange", ((TextView) colours.getChildAt(0).findViewById(R.id.color_second_name)).getText().toString());
    }

    /** A bike ticked on the model page fills the first slot; the same version is refused for the second. */
    @Test
    public void modelPageSlotAndSameVersionRefused() throws Exception {
        // The model page's compare checkbox takes the bike's version (1001); its compare icon opens the landing.
        ModelPageTest.setCity("1", "Pune");
        ModelActivity model = ModelPageTest.open("101", R.id.rl_model);
        // Ticking the checkbox puts this bike's version into the first slot before the compare
        // icon opens the landing, so the landing finds slot one already filled.
        model.findViewById(R.id.checkbox).performClick();
        model.findViewById(R.id.ivMenuRight).performClick();
        Intent fromModel = shadowOf(model).getNextStartedActivity();
        CompareLandingActivity landing = Robolectric.buildActivity(CompareLandingActivity.class, fromModel).setup().get();
        waitForText(landing, R.id.bike_one_name, "Vantor Strada 150 Drum");
        // Slot two is still empty, which is why the compare button below refuses with a toast.
        assertEquals("Tap to select a bike", text(landing, R.id.bike_two_name));
        landing.findViewById(R.id.compare_button).performClick();
        assertEquals("Please select two bikes to compare", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing was started, which proves the refusal.
        assertNull(shadowOf(landing).getNextStartedActivity());

        // The same version again: the selector stays open with a message; another version is taken.
        ActivitySingleChoiceSelector selector = pickUpToVersion(landing, R.id.bike_two, 0, 0);
        choose(selector, 0);
        // A refused choice leaves the selector open so the user can choose again. The message is
        // found by searching the whole window for its text, since no view id is used for it.
        assertFalse(selector.isFinishing());
        assertTrue(viewWithText(selector.getWindow().getDecorView(), "Please select a different bike"));
        choose(selector, 1);
        assertTrue(selector.isFinishing());
        // The result carries only the chosen version id. It is never handed back to the landing
        // here, so slot one still holds 1001.
        assertEquals("1002", shadowOf(selector).getResultIntent().getStringExtra("VERSION_ID"));
        assertEquals("1001", Compare.getCompareIdOne());
    }

    /** A popular pair opens the side-by-side page directly; a pair the API can't compare shows "No Data Available". */
    @Test
    public void popularPairAndNoData() throws Exception {
        // Built without an intent, the landing loads its popular pairs on its own. The wait
        // expects exactly three rows.
        final CompareLandingActivity landing = Robolectric.buildActivity(CompareLandingActivity.class).setup().get();
        final ViewGroup popular = (ViewGroup) landing.findViewById(R.id.popular_list);
        waitFor("the popular comparisons", new Callable<Boolean>() {
            public Boolean call() {
                return popular.getChildCount() == 3;
            }
        });
        assertEquals("Vantor Strada 150 Disc ABS vs Kestrel Falcon RS 250 Single ABS",
                ((TextView) popular.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // A popular row opens the detail page directly with both version ids, without going
        // through the slots.
        popular.getChildAt(1).performClick();
        Intent detail = shadowOf(landing).getNextStartedActivity();
        assertEquals(CompareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1005", detail.getStringExtra("VERSION_1"));
        assertEquals("1010", detail.getStringExtra("VERSION_2"));

        // The started intent is reused with a second version id the server cannot compare, so the
        // detail page reports with a toast instead of showing specs.
        detail.putExtra("VERSION_2", "9999");
        Robolectric.buildActivity(CompareDetailActivity.class, detail).setup();
        waitFor("the no-data message", new Callable<Boolean>() {
            public Boolean call() {
                return "No Data Available,Please Go back".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Taps a slot and walks the selector through brand, model and version, handing its result back. */
    private static void pick(CompareLandingActivity landing, int slot, int make, int model, int version) throws Exception {
        ActivitySingleChoiceSelector selector = pickUpToVersion(landing, slot, make, model);
        choose(selector, version);
        assertTrue(selector.isFinishing());
        // receiveResult finds the request code by matching this intent, so it must be the one this
        // slot's click started. The selector's code and intent are set only once it has accepted a
        // version and is finishing.
        shadowOf(landing).receiveResult(sRequest.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /**
     * Holds the last start-for-result from pickUpToVersion. It is static and overwritten by each
     * pick, so picks must not interleave.
     */
    private static ShadowActivity.IntentForResult sRequest;

    private static ActivitySingleChoiceSelector pickUpToVersion(CompareLandingActivity landing, int slot, int make, int model)
            throws Exception {
        ((View) landing.findViewById(slot).getParent()).performClick();
        sRequest = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(ActivitySingleChoiceSelector.BRAND_NEW, sRequest.intent.getIntExtra(ActivitySingleChoiceSelector.CURRENT_STATE, 0));
        // The selector is built from the landing's own request intent, so it receives whatever
        // extras the slot sent.
        ActivitySingleChoiceSelector selector = Robolectric.buildActivity(ActivitySingleChoiceSelector.class, sRequest.intent)
                .setup().get();
        // Brand and model are chosen in turn. Each choose waits for that step's list, so the
        // version step is showing when this returns.
        choose(selector, make);
        choose(selector, model);
        return selector;
    }

    /** Waits for the shown step's list and clicks its row. */
    private static void choose(final ActivitySingleChoiceSelector selector, int row) throws Exception {
        // Each step puts a new fragment in R.id.frame, so the list is looked up again on every
        // poll. An empty adapter means the step's data has not arrived yet.
        waitFor("the selector's list", new Callable<Boolean>() {
            public Boolean call() {
                return list(selector).getCount() > 0;
            }
        });
        ListView lv = list(selector);
        // performItemClick needs a row view, so one is built from the adapter, with the row number
        // used as both position and id. The idle then gives the next step time to replace the
        // fragment.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        idle(500);
    }

    private static ListView list(ActivitySingleChoiceSelector selector) {
        // Reads the list from whichever fragment currently sits in R.id.frame.
        return (ListView) selector.getSupportFragmentManager().findFragmentById(R.id.frame).getView().findViewById(R.id.lv);
    }

    private static void waitForText(final Activity activity, final int id, final String expected) throws Exception {
        waitFor(expected, new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(activity, id));
            }
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth first for a TextView whose text matches exactly. It returns
     * false when no view matches, including for an empty group.
     */
    private static boolean viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (viewWithText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
