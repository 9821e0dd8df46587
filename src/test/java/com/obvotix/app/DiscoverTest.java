/*
 * Opens the Discover screen from each home tile and checks its four tabs. The Brand tab's make
 * grid leads to a brand page; the budget tab has presets and a two-thumb range slider; the mileage
 * and ride-style tabs have presets. Each filter sends ActivitySearch one extra. The static helpers
 * discover, tab and click are package-private, so other test classes in the package can call them.
 * Each click's intent is removed by getNextStartedActivity, so every check reads the start of
 * exactly one click.
 */
package com.obvotix.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.obvotix.app.ui.ActivitySearch;
import com.obvotix.app.ui.BrandActivity;
import com.obvotix.app.ui.DiscoverBikeLandingPages.ActivityDiscoverBikeLanding;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Discover by brand, budget, mileage and style: the home tiles, the brand grid and the presets. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest extends AppTestBase {

    /** Clicks a home tile and opens the Discover screen with the intent the tile started. */
    /**
     * Opens Discover from a home tile and waits for the Brand tab's make grid (every tab is built): its request
     * shares the URL of the search's make list, and Volley hands a request still in flight to the later one.
     */
    static ActivityDiscoverBikeLanding discover(int tileId) throws Exception {
        ObvotixHomeActivity home = Robolectric.buildActivity(ObvotixHomeActivity.class).setup().get();
        home.findViewById(tileId).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The landing is built from the intent the tile started, so which tab shows first depends
        // on which tile was clicked.
        ActivityDiscoverBikeLanding discover = Robolectric.buildActivity(ActivityDiscoverBikeLanding.class, intent).setup().get();
        final GridView grid = (GridView) tab(discover, 0).findViewById(R.id.gridView);
        waitFor("the make grid", new Callable<Boolean>() {
            public Boolean call() {
                // Four makes are expected. The wait ends only when the adapter exists and holds
                // all of them.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 4;
            }
        });
        idle(100);
        return discover;
    }

    static View tab(ActivityDiscoverBikeLanding discover, int position) {
        ViewPager pager = (ViewPager) discover.findViewById(R.id.viewpager);
        // Tabs are reached through the pager adapter, which also covers tabs that are not the
        // current page. This relies on every tab having a view by the time discover returns.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Clicks a view of a tab and returns the search the click started. */
    static Intent click(ActivityDiscoverBikeLanding discover, View tab, int id) {
        tab.findViewById(id).performClick();
        Intent search = shadowOf(discover).getNextStartedActivity();
        // Every preset, whatever its tab, must open ActivitySearch. The caller then reads only the
        // filter extra.
        assertEquals(ActivitySearch.class.getName(), search.getComponent().getClassName());
        return search;
    }

    @Test
    public void brandTileShowsMakesAndOpensBrandPage() throws Exception {
        ActivityDiscoverBikeLanding discover = discover(R.id.rlBrand);
        assertEquals(0, ((ViewPager) discover.findViewById(R.id.viewpager)).getCurrentItem());
        GridView grid = (GridView) tab(discover, 0).findViewById(R.id.gridView);
        // Each grid cell is a group whose second child is the make name. Cell 1 is the second
        // make.
        assertEquals("Kestrel", ((TextView) ((ViewGroup) grid.getChildAt(1)).getChildAt(1)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent brand = shadowOf(discover).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        // The clicked make's id travels as MAKE_ID.
        assertEquals("2", brand.getStringExtra("MAKE_ID"));

        // offline, a tap is ignored
        ConnectivityManager cm = (ConnectivityManager) discover.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the screen treats the device as offline, so the same kind of
        // tap starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertNull(shadowOf(discover).getNextStartedActivity());
    }

    @Test
    public void budgetMileageAndStyleOpenSearch() throws Exception {
        ActivityDiscoverBikeLanding discover = discover(R.id.rlBudget);
        assertEquals(1, ((ViewPager) discover.findViewById(R.id.viewpager)).getCurrentItem());
        View budget = tab(discover, 1);
        // Each preset sends its range as "min-max" under budget.
        assertEquals("0-50000", click(discover, budget, R.id.rlUp_To).getStringExtra("budget"));
        assertEquals("50000-100000", click(discover, budget, R.id.rlBetween).getStringExtra("budget"));
        assertEquals("100000-200000", click(discover, budget, R.id.rlBetween1).getStringExtra("budget"));
        assertEquals("200000-6000000", click(discover, budget, R.id.rlAbove).getStringExtra("budget"));
        // Apply with the slider untouched sends no budget
        assertFalse(click(discover, budget, R.id.apply_filter).hasExtra("budget"));

        // drag the thumbs to steps 3 (50000) and 10 (200000) of 0..20
        View bar = ((ViewGroup) budget.findViewById(R.id.rl_seek_bar)).getChildAt(0);
        // r is the thumb radius, 10dp converted to pixels. The track between the two end thumb
        // centres is split into 20 steps, so thumb step k sits at x = r + k * step. For a 400 px
        // bar at density 1, r is 10 and step is 19, which puts step 3 at x 67.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float step = (bar.getWidth() - 2 * r) / 20f;
        // The low thumb starts at x r and the high thumb at width minus r. Each drag presses on
        // one thumb and moves it.
        drag(bar, r, r + 3 * step);
        drag(bar, bar.getWidth() - r, r + 10 * step);
        // Steps 3 and 10 give 50000 and 200000. The label shows them formatted, and Apply sends
        // them as "50000-200000".
        assertEquals("Rs 50,000 - Rs 2 Lakh", ((TextView) budget.findViewById(R.id.tv_budget_range)).getText().toString());
        assertEquals("50000-200000", click(discover, budget, R.id.apply_filter).getStringExtra("budget"));

        View mileage = tab(discover, 2);
        // Mileage and ride-style presets send numeric codes, not ranges.
        assertEquals("1", click(discover, mileage, R.id.rlUp_To).getStringExtra("mileage"));
        assertEquals("4", click(discover, mileage, R.id.rlAbove).getStringExtra("mileage"));
        View style = tab(discover, 3);
        assertEquals("5", click(discover, style, R.id.rlScooter).getStringExtra("ridestyle"));
        assertEquals("3", click(discover, style, R.id.rlStreet).getStringExtra("ridestyle"));
        assertEquals("1", click(discover, style, R.id.rlCruiser).getStringExtra("ridestyle"));
        assertEquals("2", click(discover, style, R.id.rlSports).getStringExtra("ridestyle"));
    }

    private static void drag(View bar, float from, float to) {
        // Down, move and up are sent at the same y, halfway down the bar, 10 ms apart. The single
        // move covers the whole distance, so the bar must handle one large step.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0));
    }
}
