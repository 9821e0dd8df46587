/*
 * Exercises the price screens: LocationActivity for choosing a city and area, ActivityPriceQuote
 * with its dealer cards, the EMI sheet and a dealer card's contact actions. Tests first store a
 * location with saveLocation, since both screens start from the saved city and area. They then
 * build the screen from an intent carrying MODEL_ID and wait on visible views or formatted prices.
 * Prices are compared through the screen's own currency_format, so the checks do not depend on
 * number formatting. Some tests stop the shared sApi server to force a network failure, and always
 * restart it on the same port in a finally block.
 */
package com.obvotix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvotix.app.pojo.PQArea;
import com.obvotix.app.pojo.PQCity;
import com.obvotix.app.ui.ActivityAvailOffers;
import com.obvotix.app.ui.ActivityPriceQuote;
import com.obvotix.app.ui.LocationActivity;
import com.obvotix.app.ui.fragments.DealerPQFragment;
import com.obvotix.app.ui.fragments.EMIFragment;
import com.obvotix.app.utils.SharedPrefs;
import com.obvotix.stubs.webapi.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13, 14, 15 and 18: the location for prices, the dealers' price quote, the EMI sheet and calling a dealer. */
@RunWith(RobolectricTestRunner.class)
public class PriceQuoteTest extends AppTestBase {

    /**
     * Writes the saved price location through SharedPrefs, overwriting whatever an earlier call or
     * test left; OnRoadPriceTest uses it too. hasAreas is passed as the text "true" or "false",
     * the form PQCity takes.
     */
    static void saveLocation(String cityId, String cityName, String hasAreas, String areaId, String areaName) {
        Context context = RuntimeEnvironment.getApplication();
        PQCity city = new PQCity();
        city.setCityId(cityId);
        city.setCityName(cityName);
        city.setHasAreas(hasAreas);
        SharedPrefs.setPQCityObject(context, SharedPrefs.PREFS_NAME, "PQ_GLOBAL_CITY", city);
        // With no areaId, no PQArea is built, null is stored and areaName is ignored.
        PQArea area = null;
        if (areaId != null) {
            area = new PQArea();
            area.setAreaId(areaId);
            area.setAreaName(areaName);
        }
        // The same area, or null, goes under both the global and local area keys, so the two agree
        // after every call.
        SharedPrefs.setPQAreaObject(context, SharedPrefs.PREFS_NAME, "PQ_GLOBAL_AREA", area);
        SharedPrefs.setPQAreaObject(context, SharedPrefs.PREFS_NAME, "PQ_LOCAL_AREA", area);
    }

    /** Types into the picker's open list (city_hint or area_hint), then taps the only row left. */
    private static void pick(Activity screen, int hint, String text) throws Exception {
        // The hint container's first child is taken as the open list; it must hold both the
        // edit_text filter and the lv list.
        View list = ((ViewGroup) screen.findViewById(hint)).getChildAt(0);
        ((EditText) list.findViewById(R.id.edit_text)).setText(text);
        final ListView lv = (ListView) list.findViewById(R.id.lv);
        // Exactly one row must match the typed text before the click takes position 0.
        waitFor("the filtered list", new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter().getCount() == 1;
            }
        });
        lv.performItemClick(null, 0, 0);
    }

    /**
     * Only VISIBLE ends the wait; GONE or INVISIBLE keeps it going.
     */
    private static void waitVisible(String what, final View view) throws Exception {
        waitFor(what, new Callable<Boolean>() {
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Only MODEL_ID is passed, so city and area come from what saveLocation stored.
     */
    private static ActivityPriceQuote quote(String modelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPriceQuote.class).putExtra("MODEL_ID", modelId);
        return Robolectric.buildActivity(ActivityPriceQuote.class, intent).setup().get();
    }

    @Test
    public void pickCityThenAreaOpensPriceQuote() throws Exception {
        // Opened as from a model page; SCREEN_NAME and BRAND_NAME ride along but are never
        // checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putExtra("MODEL_ID", "101").putExtra("MODEL_NAME", "Strada 150")
                .putExtra("BRAND_NAME", "Vantor").putExtra("SCREEN_NAME", "Brand Screen");
        final LocationActivity location = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        View button = location.findViewById(R.id.button);
        // No city is chosen yet, so the confirm button is hidden.
        assertEquals(View.GONE, button.getVisibility());

        // Jaipur has no areas: it can be confirmed at once.
        location.findViewById(R.id.llCity).performClick();
        waitVisible("the city list", location.findViewById(R.id.city_hint));
        // "jai" must narrow the city list to Jaipur alone.
        pick(location, R.id.city_hint, "jai");
        // The button appears and the area row stays gone, because this city needs no area.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, location.findViewById(R.id.llArea).getVisibility());

        // Pune has areas: the button waits for one.
        location.findViewById(R.id.llCity).performClick();
        // Choosing Pune switches to the area step, and the button hides until an area is picked.
        pick(location, R.id.city_hint, "pune");
        waitVisible("the area list", location.findViewById(R.id.area_hint));
        assertEquals(View.GONE, button.getVisibility());
        pick(location, R.id.area_hint, "kot");
        assertEquals("Area: Kothrud", ((TextView) location.findViewById(R.id.area_name)).getText().toString());
        // With no POSITION in the intent, confirming starts ActivityPriceQuote with the chosen ids
        // instead of returning a result.
        button.performClick();

        Intent next = shadowOf(location).getNextStartedActivity();
        assertEquals(ActivityPriceQuote.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("MODEL_ID"));
        assertEquals("1", next.getStringExtra("CITY_ID"));
        assertEquals("11", next.getStringExtra("AREA_ID"));
        // The choice is also kept on the screen as the global city and local area.
        assertEquals("Pune", location.getGlobalCity().getCityName());
        assertEquals("Kothrud", location.getLocalArea().getAreaName());
    }

    @Test
    public void cityListFailedOnceIsAskedForAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class).putExtra("MODEL_ID", "101");
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        // The port is saved so the restarted server is at the same address.
        int port = sApi.port();
        sApi.stop();
        try {
            location.findViewById(R.id.llCity).performClick();
            // The tap fails while the server is down, and a toast reports it.
            waitFor("the error", new Callable<Boolean>() {
                public Boolean call() {
                    return "Internet connection error".equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } finally {
            // Restarted in finally, so a timeout here does not break later tests.
            sApi = ApiServer.start(port);
        }
        // A second tap must fetch again rather than keep the failure, so the list opens and Jaipur
        // can be picked.
        location.findViewById(R.id.llCity).performClick();
        waitVisible("the city list", location.findViewById(R.id.city_hint));
        pick(location, R.id.city_hint, "jai");
        assertEquals(View.VISIBLE, location.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void savedLocationIsCheckedAndReturnedToTheModelPage() throws Exception {
        // A saved city without areas: confirmable at once, returned without an area.
        saveLocation("2", "Jaipur", "false", null, null);
        // POSITION marks the screen as opened for a result, so confirming finishes it rather than
        // starting a quote.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putExtra("MODEL_ID", "101").putExtra("POSITION", 1);
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        // Jaipur needs no area, so the button appears once the saved city is checked, with no tap.
        waitVisible("the confirm button", location.findViewById(R.id.button));
        location.findViewById(R.id.button).performClick();
        assertTrue(location.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        assertEquals("2", shadowOf(location).getResultIntent().getStringExtra("CITY_ID"));
        assertNull(shadowOf(location).getResultIntent().getStringExtra("AREA_ID"));
        // Nothing is started; the city goes back only in the result intent, with no AREA_ID.
        assertNull(shadowOf(location).getNextStartedActivity());

        // A saved city and area the model is priced in: both preselected.
        saveLocation("1", "Pune", "true", "12", "Baner");
        // The same intent is reused, so POSITION 1 still holds, and the fresh screen reads the
        // newly saved location.
        location = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        waitVisible("the confirm button", location.findViewById(R.id.button));
        assertEquals("Area: Baner", ((TextView) location.findViewById(R.id.area_name)).getText().toString());

        // A saved city where the model has no price: the user must pick again.
        saveLocation("3", "Kochi", "true", null, null);
        // The extras are changed on the shared intent, so this third screen gets model 104 and
        // still POSITION 1.
        intent.putExtra("MODEL_ID", "104");
        location = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        final TextView cityName = (TextView) location.findViewById(R.id.city_name);
        // The city name falls back to the prompt and the button stays hidden, since the model has
        // no price in Kochi.
        waitFor("the city prompt", new Callable<Boolean>() {
            public Boolean call() {
                return "Select Your City".equals(cityName.getText().toString());
            }
        });
        assertEquals(View.GONE, location.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void quoteShowsDealerBreakupAndFollowsVersion() throws Exception {
        // Pune with Kothrud and model 101 is expected to give a dealer card with full details.
        saveLocation("1", "Pune", "true", "11", "Kothrud");
        final ActivityPriceQuote pq = quote("101");
        waitFor("the dealer's on-road price", new Callable<Boolean>() {
            public Boolean call() {
                TextView total = (TextView) pq.findViewById(R.id.on_road_price);
                // The null check covers the time before the card's views exist.
                return total != null && pq.currency_format(103160).equals(total.getText().toString());
            }
        });
        assertEquals("Vantor Strada 150", ((TextView) pq.findViewById(R.id.bike_name)).getText().toString());
        assertEquals("Kothrud, Pune", ((TextView) pq.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("02025550101", ((TextView) pq.findViewById(R.id.dial_number)).getText().toString());
        assertTrue(((TextView) pq.findViewById(R.id.address_text)).getText().toString().startsWith("12 Paud Road"));
        // Two offer rows and two benefit rows are expected, with the map row shown.
        assertEquals(2, ((LinearLayout) pq.findViewById(R.id.offers_layout)).getChildCount());
        assertEquals(2, ((LinearLayout) pq.findViewById(R.id.benefits_layout)).getChildCount());
        assertEquals(View.VISIBLE, pq.findViewById(R.id.map_layout).getVisibility());

        // The "other charges" row opens its breakup.
        LinearLayout breakup = (LinearLayout) pq.findViewById(R.id.dealer_breakup);
        // Four breakup rows are expected; the last, at index 3, is the other-charges row, whose
        // name is tappable.
        assertEquals(4, breakup.getChildCount());
        breakup.getChildAt(3).findViewById(R.id.item_name).performClick();
        // getLatestDialog returns the newest dialog shown, and it must list two charges.
        Dialog others = ShadowDialog.getLatestDialog();
        assertEquals(2, ((LinearLayout) others.findViewById(R.id.other_breakup)).getChildCount());
        // Dismissed so the dialog is not left open over the version change.
        others.dismiss();

        // Another version: the card follows.
        ((Spinner) pq.findViewById(R.id.spinner)).setSelection(1);
        // Selecting the second version reloads the card; the wait holds until the new total
        // replaces the old one, after which the screen keeps version 1002.
        waitFor("the other version's price", new Callable<Boolean>() {
            public Boolean call() {
                return pq.currency_format(111044).equals(((TextView) pq.findViewById(R.id.on_road_price)).getText().toString());
            }
        });
        assertEquals("1002", pq.getVersionId());
    }

    @Test
    public void dealerLoadedWhileSwipedAwayShowsOnReturn() throws Exception {
        // Jaipur with model 101 gives at least two dealer cards in the pager.
        saveLocation("2", "Jaipur", "false", null, null);
        final ActivityPriceQuote pq = quote("101");
        waitVisible("the first dealer's details", pq.findViewById(R.id.dealer_details_layout));
        // To the second dealer and back before its details arrive.
        ViewPager pager = (ViewPager) pq.findViewById(R.id.pager);
        // Moving to page 1 and straight back to 0 means the second dealer's details arrive while
        // that card is off screen.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        DealerPQFragment card = null;
        // The fragments are searched for dealer 505's card; the loop keeps the last match and
        // leaves null if there is none.
        for (Fragment f : pq.getSupportFragmentManager().getFragments()) {
            if (f instanceof DealerPQFragment && "505".equals(((DealerPQFragment) f).getDealer().getId())) {
                card = (DealerPQFragment) f;
            }
        }
        final DealerPQFragment second = card;
        // dealerEvent is private, so it is read by reflection; a non-null value means the card has
        // received its dealer's details.
        final Field details = DealerPQFragment.class.getDeclaredField("dealerEvent");
        details.setAccessible(true);
        waitFor("the second dealer's details", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return details.get(second) != null;
            }
        });
        // Back on that card, the stored details must already show: progress gone and the total for
        // 99,570.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, second.getView().findViewById(R.id.dealer_pq_progress).getVisibility());
        assertEquals(pq.currency_format(99570), ((TextView) second.getView().findViewById(R.id.on_road_price)).getText().toString());
    }

    @Test
    public void noDealerCardOrNoPrice() throws Exception {
        // No dealer of the make in the city: a placeholder card with the city's prices, no dealer block.
        saveLocation("2", "Jaipur", "false", null, null);
        // Model 104 in Jaipur has no dealer of its make, so the placeholder card's total comes
        // from the city's prices.
        final ActivityPriceQuote pq = quote("104");
        waitFor("the city's on-road price", new Callable<Boolean>() {
            public Boolean call() {
                TextView total = (TextView) pq.findViewById(R.id.on_road_price);
                return total != null && pq.currency_format(79272).equals(total.getText().toString());
            }
        });
        assertEquals(View.GONE, pq.findViewById(R.id.dealer_details_layout).getVisibility());

        // A model without prices there: "no dealer".
        final ActivityPriceQuote none = quote("103");
        waitVisible("tv_no_dealer", none.findViewById(R.id.tv_no_dealer));
    }

    @Test
    public void emiFollowsSlidersAndGetQuoteOpensOffers() throws Exception {
        saveLocation("1", "Pune", "true", "11", "Kothrud");
        final ActivityPriceQuote pq = quote("101");
        waitVisible("the dealer's details", pq.findViewById(R.id.dealer_details_layout));
        // The EMI button opens the sheet as an EMIFragment; idle(100) lets it be added before the
        // fragments are searched.
        pq.findViewById(R.id.calculate_emi).performClick();
        idle(100);
        EMIFragment emi = null;
        // The last EMIFragment found is used, and its Dialog holds the sheet's views.
        for (Fragment f : pq.getSupportFragmentManager().getFragments()) {
            if (f instanceof EMIFragment) {
                emi = (EMIFragment) f;
            }
        }
        Dialog sheet = emi.getDialog();
        TextView perMonth = (TextView) sheet.findViewById(R.id.tv_emi);
        // Total 1,03,160 at 10-40 % down, 12-48 months, 9.5-14 %: the midpoints are a loan of 77,370 over
        // 30 months at 11.75 %, a flat interest of 22,727 and 3,336 a month.
        assertEquals(77370, emi.getLoan());
        // Worked: a 25 % down payment on 1,03,160 is 25,790, leaving 77,370. Then 77,370 × 11.75 %
        // × 30/12 = 22,727.4, kept as 22,727, and (77,370 + 22,727) / 30 = 3,336.6, shown as
        // 3,336, so the monthly figure is cut, not rounded up.
        assertEquals(pq.currency_format(3336), perMonth.getText().toString());

        // Tenure slid to its end: 48 months, interest 36,363, 2,369 a month.
        View tenure = ((ViewGroup) sheet.findViewById(R.id.rl_tenure_seek_bar)).getChildAt(0);
        // The seek bar is given a known 400-pixel width so that touch x maps onto it; x = 399 is
        // then its right end, the maximum tenure.
        tenure.layout(0, 0, 400, 40);
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point and time act as a tap at the right end.
        tenure.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 399, 20, 0));
        tenure.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 399, 20, 0));
        assertEquals("48 Months", ((TextView) sheet.findViewById(R.id.tv_tenure)).getText().toString());
        // Worked: 77,370 × 11.75 % × 4 years = 36,363.9, kept as 36,363, and (77,370 + 36,363) /
        // 48 = 2,369.4, shown as 2,369.
        assertEquals(pq.currency_format(2369), perMonth.getText().toString());

        // The sheet's price button opens ActivityAvailOffers with POSITION 2, dealer 501, version
        // 1001 and the screen's own quote id, which must not be empty.
        sheet.findViewById(R.id.price_button).performClick();
        Intent offers = shadowOf(pq).getNextStartedActivity();
        assertEquals(ActivityAvailOffers.class.getName(), offers.getComponent().getClassName());
        assertEquals(2, offers.getIntExtra("POSITION", 0));
        assertEquals("501", offers.getStringExtra("DEALER_ID"));
        assertEquals("1001", offers.getStringExtra("VERSION_ID"));
        assertEquals(pq.getQuoteId(), offers.getStringExtra("PQ_ID"));
        assertFalse(pq.getQuoteId().isEmpty());
    }

    @Test
    public void dealerCardCallsMapsAndCopies() throws Exception {
        saveLocation("1", "Pune", "true", "11", "Kothrud");
        final ActivityPriceQuote pq = quote("101");
        waitVisible("the dealer's details", pq.findViewById(R.id.dealer_details_layout));

        // Tapping the number opens the dialer with a tel: URI and places no call; the call button
        // passes the same number.
        pq.findViewById(R.id.dial_number).performClick();
        Intent dial = shadowOf(pq).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02025550101", dial.getData().toString());
        pq.findViewById(R.id.callButton).performClick();
        assertEquals("tel:02025550101", shadowOf(pq).getNextStartedActivity().getData().toString());

        // Directions open a geo: URI centred on the dealer's coordinates, with the same point as
        // the query and a label containing the make name.
        pq.findViewById(R.id.get_direction).performClick();
        Intent map = shadowOf(pq).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getData().toString().startsWith("geo:18.5074,73.8077?q=18.5074,73.8077("));
        assertTrue(map.getData().toString().contains("Vantor"));

        // The clipboard manager is fetched once, and both copies are read from it.
        ClipboardManager clipboard = (ClipboardManager) pq.getSystemService(Context.CLIPBOARD_SERVICE);
        // A long press on the address copies it and shows a toast. The later long press on the
        // number replaces the clip, so only the number remains.
        pq.findViewById(R.id.address_text).performLongClick();
        assertEquals("Address copied", ShadowToast.getTextOfLatestToast());
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("12 Paud Road"));
        pq.findViewById(R.id.dial_number).performLongClick();
        assertEquals("Contact number copied", ShadowToast.getTextOfLatestToast());
        assertEquals("02025550101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
