/*
 * Drives BrandActivity under Robolectric against the local API server held in sApi. Each test
 * opens the page with a MAKE_ID extra and waits for the title before reading any views. The tests
 * cover the popular list and its upcoming footer, where each card click leads, how a reused card
 * is rebound, that the spinner goes when the server is down, and that a make with no upcoming
 * bikes loses its footer. Each test builds its own activity, so the server is the only shared
 * state. The failure test stops the server and must start it again on the same port.
 */
package com.obvotix.app;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvotix.app.Adapters.BrandAdapter.BrandPopularAdapter;
import com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo.PopularBikes;
import com.obvotix.app.ui.BrandActivity;
import com.obvotix.app.ui.LocationActivity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.stubs.webapi.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The brand page: popular models, the upcoming footer loaded at the list's end, cards and the FAB. */
@RunWith(RobolectricTestRunner.class)
public class BrandPageTest extends AppTestBase {

    /** Opens the page as the Discover brand grid does (MAKE_ID) and waits for its title. */
    private static BrandActivity open(String makeId, final String title) throws Exception {
        // The title arrives asynchronously, so the activity is returned only once tvTitle shows
        // the expected text. Callers can then read the other views after the page's first answer
        // has been bound.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("MAKE_ID", makeId);
        final BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
        waitFor(title, new Callable<Boolean>() {
            public Boolean call() {
                return title.equals(text(brand.findViewById(R.id.tvTitle)));
            }
        });
        return brand;
    }

    /**
     * The cast is unchecked, so passing a view that is not a TextView throws ClassCastException.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void popularModelsUpcomingFooterAndCards() throws Exception {
        BrandActivity brand = open("1", "Vantor Bikes");
        final ListView list = (ListView) brand.findViewById(R.id.popular_list_view);
        final RecyclerView upcoming = (RecyclerView) brand.findViewById(R.id.upcoming_recycler_view);
        // The upcoming carousel fills separately from the popular list. Waiting for its two items
        // makes sure the footer holds data before anything is counted.
        waitFor("the upcoming footer", new Callable<Boolean>() {
            public Boolean call() {
                return upcoming.getAdapter().getItemCount() == 2;
            }
        });
        idle(100);
        // The ListView wraps its adapter in a HeaderViewListAdapter, as the second test shows, so
        // getCount includes the footer as well as the bike rows.
        assertEquals(3, list.getCount());
        assertEquals("Upcoming Vantor bikes", text(brand.findViewById(R.id.upcoming_brand)));

        // setSelection followed by an idle makes row 0 the first laid-out child, so getChildAt(0)
        // is the first bike's card.
        list.setSelection(0);
        idle(100);
        View card = list.getChildAt(0);
        assertEquals("Vantor Strada 150", text(card.findViewById(R.id.bike_name)));
        // The card body and the price button start different activities. getNextStartedActivity
        // removes each intent as it reads it, so the next read sees only the next start.
        card.findViewById(R.id.ll_card).performClick();
        Intent model = shadowOf(brand).getNextStartedActivity();
        assertEquals(ModelActivity.class.getName(), model.getComponent().getClassName());
        assertEquals("101", model.getStringExtra("MODEL_ID"));
        assertEquals("1", model.getStringExtra("MAKE_ID"));
        card.findViewById(R.id.price_button).performClick();
        Intent location = shadowOf(brand).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
        // The price button sends the model name without the make, although the card title shows
        // both.
        assertEquals("Strada 150", location.getStringExtra("MODEL_NAME"));
        assertEquals("Brand Screen", location.getStringExtra("SCREEN_NAME"));

        // Upcoming cards sit in the footer's RecyclerView, not in the ListView. Position 0 is the
        // first upcoming bike, and clicking it also opens the model page, with that bike's own
        // model id.
        View next = upcoming.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Vantor Strada 200", text(next.findViewById(R.id.bike_name)));
        // The trailing space is part of the expected text, so trimming it in the binding would
        // fail this check.
        assertEquals("Mar 2026 ", text(next.findViewById(R.id.bike_date)));
        next.performClick();
        model = shadowOf(brand).getNextStartedActivity();
        assertEquals("103", model.getStringExtra("MODEL_ID"));

        // the FAB brings the list back to the top
        list.setSelection(2);
        // Moving the list off the top first means that first visible position 0 after the click
        // can only come from the FAB.
        idle(100);
        brand.findViewById(R.id.fab).performClick();
        idle(100);
        assertEquals(0, list.getFirstVisiblePosition());
    }

    @Test
    public void cardReboundToABikeWithoutPriceOrSpecsKeepsNoneOfTheLastBike() throws Exception {
        BrandActivity brand = open("1", "Vantor Bikes");
        ListView list = (ListView) brand.findViewById(R.id.popular_list_view);
        list.setSelection(0);
        idle(100);
        View card = list.getChildAt(0);
        // The card first shows the first bike's specs. Empty spec fields later therefore prove the
        // rebind cleared them, not that they were never set.
        assertEquals("149.5 cc, ", text(card.findViewById(R.id.bike_displacement)));
        // a new answer lists a bike with neither price nor specs; the list binds it into the same card
        ((BrandPopularAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
                .setPopularBikes(new Gson().fromJson("[{\"BikeName\":\"Vantor Tour 400\"}]", PopularBikes[].class));
        // Gson leaves every field except BikeName unset on the parsed bike, so the binding sees a
        // bike with no price and no specs.
        idle(100);
        // assertSame proves the ListView reused the same card view for the new bike, which is the
        // case where text from the previous bind could be left behind.
        assertSame(card, list.getChildAt(0));
        assertEquals("Vantor Tour 400", text(card.findViewById(R.id.bike_name)));
        assertEquals("Price Not Available", text(card.findViewById(R.id.bike_price)));
        assertEquals(View.GONE, card.findViewById(R.id.onwards).getVisibility());
        // The four spec fields are joined so one assertion covers them all. Any leftover text from
        // the previous bike makes the joined string non-empty.
        assertEquals("", text(card.findViewById(R.id.bike_displacement)) + text(card.findViewById(R.id.bike_maxPower))
                + text(card.findViewById(R.id.bike_fuel_efficiency)) + text(card.findViewById(R.id.bike_weight)));
    }

    @Test
    public void failedDownloadTakesTheSpinnerAway() throws Exception {
        // The port is saved so the server can come back where the other tests expect it. The
        // finally block restarts it even if the wait below fails.
        int port = sApi.port();
        sApi.stop();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("MAKE_ID", "4");
            Robolectric.buildActivity(BrandActivity.class, intent).setup();
            // The spinner is taken as the latest dialog straight after setup, so it must already
            // be showing by then. The test passes only once the failed request hides it.
            final Dialog spinner = ShadowDialog.getLatestDialog();
            waitFor("the spinner to go", new Callable<Boolean>() {
                public Boolean call() {
                    return !spinner.isShowing();
                }
            });
        } finally {
            sApi = ApiServer.start(port);
        }
    }

    @Test
    public void makeWithoutUpcomingBikesDropsTheFooter() throws Exception {
        BrandActivity brand = open("3", "Orvani Bikes");
        final ListView list = (ListView) brand.findViewById(R.id.popular_list_view);
        // The footer is removed only after the upcoming answer comes back, so the test waits for
        // the footer count to drop rather than checking at once.
        waitFor("the footer to go", new Callable<Boolean>() {
            public Boolean call() {
                return list.getFooterViewsCount() == 0;
            }
        });
        // With the footer gone, getCount counts the popular rows alone.
        assertEquals(1, list.getCount());
    }
}
