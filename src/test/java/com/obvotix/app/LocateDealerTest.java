/*
 * Walks the dealer locator: a brand is chosen in the single-choice selector, a city in the
 * location screen, and the landing page then lists that city's dealers with call and offers
 * buttons. Robolectric only records started activities, so pick builds each child screen from the
 * recorded intent, clicks a row through clickRow and hands the child's result back to the landing
 * page with receiveResult. dealerList and clickRow poll with waitFor until the list holds the rows
 * they need.
 */
package com.obvotix.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.obvotix.app.ui.ActivityAvailOffers;
import com.obvotix.app.ui.ActivitySingleChoiceSelector;
import com.obvotix.app.ui.LocateDealer.LocateDealerLandingActivity;
import com.obvotix.app.ui.LocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Locate dealer (drawer item 4): brand, then a city with its dealers, the dealer list, and "Get offers". */
@RunWith(RobolectricTestRunner.class)
public class LocateDealerTest extends AppTestBase {

    @Test
    public void brandCityDealersAndCall() throws Exception {
        LocateDealerLandingActivity landing = pick(open(), "Vantor", "Pune");
        ListView dealers = dealerList(landing, 1);
        View row = dealers.getChildAt(0);
        // The single dealer's row shows its name, address and number as the API gave them.
        assertEquals("Vantor Riders Hub", text(row, R.id.dealer_name));
        assertEquals("12 Paud Road", text(row, R.id.direction_text));
        assertEquals("02025550101", text(row, R.id.dial_numbers));
        assertEquals(View.VISIBLE, row.findViewById(R.id.offersButton).getVisibility());

        // ACTION_DIAL opens the dialer with the number, which the assertions compare to the row.
        row.findViewById(R.id.callButton).performClick();
        Intent call = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:02025550101", call.getDataString());
    }

    @Test
    public void cityNeedsBrandAndCityWithoutDealers() throws Exception {
        LocateDealerLandingActivity landing = open();
        // With no brand chosen yet, tapping the city starts no screen.
        landing.findViewById(R.id.llCity).performClick();
        assertNull(shadowOf(landing).getNextStartedActivity());

        pick(landing, "Vantor", "Kochi");
        assertEquals("Vantor Coastline", text(dealerList(landing, 1).getChildAt(0), R.id.dealer_name));
        // Kestrel has no dealer in Kochi: the kept city is searched again and comes back empty.
        pick(landing, "Kestrel", null);
        final TextView none = (TextView) landing.findViewById(R.id.tv_no_dealer);
        waitFor("the no-dealer text", new Callable<Boolean>() {
            public Boolean call() {
                return none.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, ((ListView) landing.findViewById(R.id.lv_dealers)).getAdapter().getCount());
        // An empty dealer list is shown as text, with no error toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void getOffersPicksOneOfTheDealersBikes() throws Exception {
        LocateDealerLandingActivity landing = pick(open(), "Vantor", "Pune");
        dealerList(landing, 1).getChildAt(0).findViewById(R.id.offersButton).performClick();
        Intent lead = shadowOf(landing).getNextStartedActivity();
        assertEquals(ActivityAvailOffers.class.getName(), lead.getComponent().getClassName());
        // The dealer row asks the offers form for POSITION 3; the lead posted below carries the
        // same value, 3, as its lead source id.
        assertEquals(3, lead.getIntExtra("POSITION", 0));
        ActivityAvailOffers offers = Robolectric.buildActivity(ActivityAvailOffers.class, lead).setup().get();
        idle(500);

        FormEditText bike = (FormEditText) offers.findViewById(R.id.bike);
        bike.performClick();
        Intent select = shadowOf(offers).getNextStartedActivity();
        // The version picker is opened in the selector state this form passes, which the test
        // pins.
        assertEquals(51, select.getIntExtra(ActivitySingleChoiceSelector.CURRENT_STATE, 0));
        Activity selector = Robolectric.buildActivity(ActivitySingleChoiceSelector.class, select).setup().get();
        clickRow(selector, "Strada 150 Disc ABS");
        // The selector's result is handed back by hand, and the form then fills the bike field
        // with the chosen version.
        shadowOf(offers).receiveResult(select, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        idle(500);
        assertEquals("Strada 150 Disc ABS", bike.getText().toString());

        ((TextView) offers.findViewById(R.id.name)).setText("Asha Nair");
        ((TextView) offers.findViewById(R.id.email)).setText("asha@mail.example");
        ((TextView) offers.findViewById(R.id.number)).setText("9811100003");
        offers.findViewById(R.id.submit).performClick();
        waitFor("the OTP page", new Callable<Boolean>() {
            public Boolean call() {
                // The verification toast marks that the lead went through and the form moved to
                // its OTP step.
                return ActivityAvailOffers.VERIFICATION_SENT.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The most recent lead is the last one the API recorded; its dealer, version and city ids
        // are the Pune dealer, the version picked above and Pune.
        Map<String, String> posted = sApi.leads().get(sApi.leads().size() - 1);
        assertEquals("3", posted.get("leadsourceid"));
        assertEquals("501", posted.get("dealerid"));
        assertEquals("1002", posted.get("versionid"));
        assertEquals("1", posted.get("cityid"));
        assertEquals("LocateDealer", posted.get("pageurl"));
    }

    private static LocateDealerLandingActivity open() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(LocateDealerLandingActivity.class, intent).setup().get();
    }

    /** Picks the brand in selector state 1 and, unless city is null, the city in LocationActivity's POSITION 3 mode. */
    private static LocateDealerLandingActivity pick(LocateDealerLandingActivity landing, String brand, String city) throws Exception {
        landing.findViewById(R.id.llBrand).performClick();
        Intent select = shadowOf(landing).getNextStartedActivity();
        // The brand screen must be asked for the dealer brand list, not another list of that
        // selector.
        assertEquals(ActivitySingleChoiceSelector.BRAND_DEALER, select.getIntExtra(ActivitySingleChoiceSelector.DESIRED_STATE, 0));
        Activity selector = Robolectric.buildActivity(ActivitySingleChoiceSelector.class, select).setup().get();
        clickRow(selector, brand);
        shadowOf(landing).receiveResult(select, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        assertEquals(brand, ((TextView) landing.findViewById(R.id.brand_name)).getText().toString());
        if (city != null) {
            landing.findViewById(R.id.llCity).performClick();
            Intent locate = shadowOf(landing).getNextStartedActivity();
            assertEquals(LocationActivity.class.getName(), locate.getComponent().getClassName());
            assertEquals(3, locate.getIntExtra("POSITION", 0));
            final Activity location = Robolectric.buildActivity(LocationActivity.class, locate).setup().get();
            // The city screen shows its view only once the brand's dealer cities have loaded, and
            // its city row must be tapped to bring up the list clickRow searches.
            waitFor("the dealer cities", new Callable<Boolean>() {
                public Boolean call() {
                    return location.findViewById(R.id.llView).getVisibility() == View.VISIBLE;
                }
            });
            location.findViewById(R.id.llCity).performClick();
            clickRow(location, city);
            // The location screen must have set RESULT_OK before its result intent is handed back.
            assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
            shadowOf(landing).receiveResult(locate, Activity.RESULT_OK, shadowOf(location).getResultIntent());
            assertEquals(city, ((TextView) landing.findViewById(R.id.city_name)).getText().toString());
        }
        return landing;
    }

    /** Waits for a row showing the text in the screen's list (R.id.lv) and clicks it. */
    static void clickRow(Activity activity, final String label) throws Exception {
        final ListView lv = (ListView) activity.findViewById(R.id.lv);
        // A one-element array lets the callable, which can capture only final locals, hand the
        // matched child index back.
        final int[] found = {-1};
        waitFor("row " + label, new Callable<Boolean>() {
            public Boolean call() {
                // Only rows already laid out as children are searched, so the label must be on
                // screen; while the list is missing the wait goes on.
                for (int i = 0; lv != null && i < lv.getChildCount(); i++) {
                    if (label.equals(text(lv.getChildAt(i), R.id.text))) {
                        found[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        // The child index is used as the item position, which holds while the list starts at its
        // first row.
        lv.performItemClick(lv.getChildAt(found[0]), found[0], 0);
        idle(100);
    }

    private static ListView dealerList(Activity landing, final int count) throws Exception {
        final ListView lv = (ListView) landing.findViewById(R.id.lv_dealers);
        waitFor(count + " dealers", new Callable<Boolean>() {
            public Boolean call() {
                // Both the adapter count and the laid-out child count must match, so callers can
                // read rows with getChildAt.
                return lv.getAdapter() != null && lv.getAdapter().getCount() == count && lv.getChildCount() == count;
            }
        });
        return lv;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
