/*
 * Each test reaches the search screen through a Discover tab: the tab is clicked, and the intent
 * from that click builds an ActivitySearch. The test then waits until the title shows the expected
 * count. The activity is kept in mSearch, which every helper reads, so open runs first. From there
 * a test either scrolls the RecyclerView to load more pages and taps cards to read the intents
 * they start, or opens the filter panel, clicks its controls, and checks both the map from
 * getFilterMap and the results that come back.
 */
package com.obvotix.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvotix.app.ui.ActivitySearch;
import com.obvotix.app.ui.DiscoverBikeLandingPages.ActivityDiscoverBikeLanding;
import com.obvotix.app.ui.LocationActivity;
import com.obvotix.app.ui.Model.ModelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-bike search opened from Discover: counts, paging, cards, the filter screen and no results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /**
     * Holds a new value in each test, because JUnit makes a new test instance for each method; it
     * stays null until open runs.
     */
    private ActivitySearch mSearch;

    /** Opens the search a Discover tab starts when its view is clicked, and waits for its title. */
    private RecyclerView open(int tile, int tab, int id, String title) throws Exception {
        ActivityDiscoverBikeLanding discover = DiscoverTest.discover(tile);
        Intent intent = DiscoverTest.click(discover, DiscoverTest.tab(discover, tab), id);
        mSearch = Robolectric.buildActivity(ActivitySearch.class, intent).setup().get();
        waitForTitle(title);
        return (RecyclerView) mSearch.findViewById(R.id.search_recycler_view);
    }

    /**
     * The wait ends only when the title matches and getMakeList also holds 4 entries, so a title
     * set before that list fills does not end it. The idle afterwards lets posted work run before
     * views are read.
     */
    private void waitForTitle(final String title) throws Exception {
        waitFor(title, new Callable<Boolean>() {
            public Boolean call() {
                return title.equals(text(mSearch.findViewById(R.id.tvTitle))) && mSearch.getMakeList().size() == 4;
            }
        });
        idle(100);
    }

    /**
     * A wrong id fails fast: findViewById gives null and the call throws, and a view that isn't a
     * TextView fails the cast.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * The GONE check proves the icon swapped the panels before any filter control is clicked.
     */
    private View openFilter() {
        mSearch.findViewById(R.id.ivMenuRight).performClick();
        idle(500);
        assertEquals(View.GONE, mSearch.findViewById(R.id.result_frame).getVisibility());
        return mSearch.findViewById(R.id.filter_frame);
    }

    /**
     * Clicks run in the order given, and a repeated id clicks the same control again.
     */
    private void click(View filter, int... ids) {
        for (int id : ids) {
            filter.findViewById(id).performClick();
        }
    }

    @Test
    public void budgetSearchPagesAndCardsOpenModelAndLocation() throws Exception {
        // Budget tab, Apply with the slider untouched: every launched bike, 5 a page
        final RecyclerView list = open(R.id.rlBudget, 1, R.id.apply_filter, "6 Bikes");
        // The title counts all 6 while the adapter holds only the first page; the scroll below
        // reaches the last card, which asks for the rest and brings the count to 6.
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollBy(0, 3000);
        waitFor("page 2", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 6;
            }
        });
        // Scrolling back gives position 0 a bound holder; findViewHolderForAdapterPosition returns
        // null for positions not laid out.
        list.scrollToPosition(0);
        idle(100);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Vantor Strada 150", text(card.findViewById(R.id.bike_name)));
        assertEquals("Rs 89,500", text(card.findViewById(R.id.bike_price)));
        card.findViewById(R.id.ll_card).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next call sees only the
        // price button's.
        Intent model = shadowOf(mSearch).getNextStartedActivity();
        assertEquals(ModelActivity.class.getName(), model.getComponent().getClassName());
        assertEquals("101", model.getStringExtra("MODEL_ID"));
        assertEquals("1", model.getStringExtra("MAKE_ID"));
        card.findViewById(R.id.price_button).performClick();
        Intent location = shadowOf(mSearch).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
        assertEquals("101", location.getStringExtra("MODEL_ID"));
        // The card name Vantor Strada 150 is split: Vantor goes in BRAND_NAME and Strada 150 in
        // MODEL_NAME.
        assertEquals("Strada 150", location.getStringExtra("MODEL_NAME"));
        assertEquals("Vantor", location.getStringExtra("BRAND_NAME"));
    }

    @Test
    public void filterNarrowsTheSearch() throws Exception {
        // Mileage tab, 30-50 kmpl; then Vantor only, price high to low
        RecyclerView list = open(R.id.rlMileage, 2, R.id.rlBetween1, "3 Bikes");
        View filter = openFilter();
        assertTrue(filter.findViewById(R.id.rl_50_30).isSelected());
        // Item 0 of the brand dialog is checked and the dialog dismissed before Apply; the map
        // then has bike 1, the MAKE_ID the Vantor card carries in the budget test.
        filter.findViewById(R.id.multi_spinner).performClick();
        AlertDialog brands = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(brands).clickOnItem(0);
        brands.dismiss();
        idle(100);
        // Price is clicked twice; the map then holds sc 1 and so 1, and the results come back
        // Cruza 350 first and Strada 150 second.
        click(filter, R.id.rl_price, R.id.rl_price, R.id.apply_filter);
        waitForTitle("2 Bikes");
        assertEquals(View.VISIBLE, mSearch.findViewById(R.id.result_frame).getVisibility());
        Map<String, String> map = mSearch.getFilterMap();
        // mileage 3 is the range carried over from the Discover shortcut, as the preselected
        // rl_50_30 showed.
        assertEquals(Arrays.asList("3", "1", "1", "1"), Arrays.asList(map.get("mileage"), map.get("bike"), map.get("sc"),
                map.get("so")));
        assertEquals("Vantor Cruza 350", text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bike_name)));
        list.scrollToPosition(1);
        idle(100);
        assertEquals("Vantor Strada 150", text(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bike_name)));
    }

    @Test
    public void aNewFilterShowsOnlyItsOwnResults() throws Exception {
        // Budget: page 1 of 6 shown, page 2 not yet asked for; then Vantor only
        RecyclerView list = open(R.id.rlBudget, 1, R.id.apply_filter, "6 Bikes");
        View filter = openFilter();
        filter.findViewById(R.id.multi_spinner).performClick();
        AlertDialog brands = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(brands).clickOnItem(0);
        brands.dismiss();
        idle(100);
        click(filter, R.id.apply_filter);
        // The emptied list is laid out (the next frame) before the answer comes: the old search's page 2 isn't asked for.
        list.requestLayout();
        // requestLayout only marks the list; measure and layout at its current size run the pass
        // now, so only the emptied contents change.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(View.GONE, mSearch.findViewById(R.id.mProgressBar).getVisibility());
        waitForTitle("2 Bikes");
        // Exactly 2: page 2 of the unfiltered search was not appended to the 2 filtered bikes.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void filterControlsBuildTheMapAndResetClearsIt() throws Exception {
        open(R.id.rlRide_Style, 3, R.id.rlCruiser, "1 Bike");
        View filter = openFilter();
        assertTrue(filter.findViewById(R.id.cruiser_rl).isSelected());
        // rl_50_30 clicked twice leaves mileage 1 from rl_70_plus. rl_abs_no replaces rl_abs_yes
        // and rl_alloy replaces rl_spoke, as the assertFalse lines check. After rl_kick and two
        // rl_electric clicks, the map holds no starttype.
        click(filter, R.id.rl_70_plus, R.id.rl_50_30, R.id.rl_50_30, R.id.rl_250_500, R.id.sports_rl,
                R.id.rl_abs_yes, R.id.rl_abs_no, R.id.rl_drum, R.id.rl_spoke, R.id.rl_alloy,
                R.id.rl_kick, R.id.rl_electric, R.id.rl_electric, R.id.rl_price, R.id.rl_mileage);
        assertFalse(filter.findViewById(R.id.rl_abs_yes).isSelected());
        assertFalse(filter.findViewById(R.id.rl_spoke).isSelected());
        click(filter, R.id.apply_filter);
        // nothing launched is a drum-braked cruiser or sports bike of 250-500cc and 70+ kmpl
        waitForTitle("No results");
        assertEquals(View.VISIBLE, mSearch.findViewById(R.id.no_result).getVisibility());
        Map<String, String> map = mSearch.getFilterMap();
        assertEquals("1", map.get("mileage"));
        assertEquals("5", map.get("displacement"));
        // ridestyle joins cruiser and sports with a plus, and the set comparison accepts 1+2 in
        // either order.
        assertEquals(new HashSet<String>(Arrays.asList("1", "2")), new HashSet<String>(Arrays.asList(map.get("ridestyle").split("\\+"))));
        // Of the two sort clicks, the later one, rl_mileage, is what remains: sc is 2 and so is
        // absent.
        assertEquals(Arrays.asList("2", "1", "2", "2"), Arrays.asList(map.get("AntiBreakingSystem"), map.get("braketype"),
                map.get("alloywheel"), map.get("sc")));
        assertNull(map.get("starttype"));
        assertNull(map.get("so"));

        // reset and apply: every launched bike again
        filter = openFilter();
        assertTrue(filter.findViewById(R.id.rl_mileage).isSelected());
        click(filter, R.id.filter_reset);
        assertFalse(filter.findViewById(R.id.rl_70_plus).isSelected());
        assertTrue(filter.findViewById(R.id.rl_popularity).isSelected());
        assertEquals("All Range", text(filter.findViewById(R.id.tv_budget_range)));
        click(filter, R.id.apply_filter);
        waitForTitle("6 Bikes");
        assertEquals(View.GONE, mSearch.findViewById(R.id.no_result).getVisibility());
    }
}
