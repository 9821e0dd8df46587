/*
 * Opens the model page the way a bike card does and checks what it shows for a model in the saved
 * city: price and dealers, article tabs, similar bikes, compare, coach mark, gallery and user
 * reviews, plus the details screen and its tabs. setCity stores the city the page reads before it
 * is built, open waits for the page's data, and next and fragment pull the started intent or a
 * shown sheet for further steps. Child screens are built by hand from the recorded intents and
 * their results are fed back with receiveResult, as Robolectric never launches them.
 */
package com.obvotix.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.app.Adapters.ModelAdapter.AdapterDealer;
import com.obvotix.app.pojo.PQArea;
import com.obvotix.app.pojo.PQCity;
import com.obvotix.app.ui.ActivityAvailOffers;
import com.obvotix.app.ui.ActivityPriceQuote;
import com.obvotix.app.ui.GalleryView;
import com.obvotix.app.ui.LocationActivity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.ui.Model.ModelDetailsActivity;
import com.obvotix.app.ui.UserReviews.ActivityUserReview;
import com.obvotix.app.ui.UserReviews.ActivityUserReviewDetail;
import com.obvotix.app.ui.fragments.ModelDealersFragment;
import com.obvotix.app.ui.fragments.ModelFragments.ModelArticleFragments.ModelUserReviewsFragment;
import com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments.ModelSpecsFragment;
import com.obvotix.app.ui.fragments.OffersFragment;
import com.obvotix.app.utils.Compare;
import com.obvotix.app.utils.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The model page, its details tabs, the photo gallery and the user reviews. */
@RunWith(RobolectricTestRunner.class)
public class ModelPageTest extends AppTestBase {

    @After
    public void clearCompare() {
        // Compare's two ids are set through static calls, so they are cleared after each test to
        // keep one test's compare picks from reaching the next.
        Compare.setCompareIdOne(null);
        Compare.setCompareIdTwo(null);
    }

    static void setCity(String id, String name) {
        PQCity city = new PQCity();
        city.setCityId(id);
        city.setCityName(name);
        // Stored under the key the page reads for its city, so it must run before the page is
        // built.
        SharedPrefs.setPQCityObject(RuntimeEnvironment.getApplication(), SharedPrefs.PREFS_NAME, "PQ_GLOBAL_CITY", city);
    }

    /** Opens the model page as a bike card does and waits for the model, its price and its articles. */
    static ModelActivity open(String modelId, final int expectedViewId) throws Exception {
        // MAKE_ID is always 1 here; only the model id varies.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelActivity.class)
                .putExtra("MODEL_ID", modelId).putExtra("MAKE_ID", "1");
        final ModelActivity model = Robolectric.buildActivity(ModelActivity.class, intent).setup().get();
        waitFor("the model page", new Callable<Boolean>() {
            public Boolean call() {
                // Callers pass a view that appears only once the model has loaded, such as
                // ll_secondary when the test needs the other-dealers row; the tab progress bar
                // gone means the articles are in.
                return model.findViewById(expectedViewId).getVisibility() == View.VISIBLE
                        && model.findViewById(R.id.tab_progress_bar).getVisibility() == View.GONE;
            }
        });
        // A short idle lets work posted after loading settle.
        idle(100);
        return model;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Each call takes the next recorded intent, so calls must follow the clicks in order.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Fragment> T fragment(ModelActivity model, Class<T> type) {
        // Returns the first fragment of the type among those the activity's manager holds, and
        // fails the test naming the type when none is shown.
        for (Fragment f : model.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void modelPageShowsPriceDealersTabsAndSimilarBikes() throws Exception {
        setCity("2", "Jaipur");
        final ModelActivity model = open("101", R.id.ll_secondary);
        // The page shows the model's name, and its on-road price sums as 89,500 plus 5,370 for 6%
        // RTO plus 3,900 and 1,100, which gives 99,870.
        assertEquals("Vantor Strada 150", text(model, R.id.bike_name));
        // the on-road price at the primary dealer: 89,500 + 6% RTO + 3,900 insurance + 1,100 handling
        assertTrue(text(model, R.id.bike_price).contains("99,870"));
        assertEquals("On-road price in Jaipur", text(model, R.id.ex_price));
        assertEquals("2 Reviews", text(model, R.id.review));
        assertEquals("149.5 cc", text(model, R.id.cap_value));
        assertEquals("Vantor Pink City Motors", text(model, R.id.dealer_name));
        // The offers count text ends in three spaces, which the check includes.
        assertEquals("1 offer   ", text(model, R.id.tv_offers_count));
        // Two dealers in Jaipur: the primary one shown above and one more behind the secondary
        // row.
        assertEquals("1 more dealer in your city", text(model, R.id.tv_secondary_count));
        // calling the primary dealer dials its masking number
        model.findViewById(R.id.callButton).performClick();
        assertEquals("tel:08045550404", shadowOf(model).getNextStartedActivity().getDataString());
        // Two article tabs for this model.
        assertEquals(2, ((ViewPager) model.findViewById(R.id.view_pager)).getAdapter().getCount());
        // the user reviews tab ends in a "View all" link
        ViewGroup reviewsTab = (ViewGroup) fragment(model, ModelUserReviewsFragment.class).getView();
        // The view-all link is the last child of the reviews tab's root view.
        reviewsTab.getChildAt(reviewsTab.getChildCount() - 1).performClick();
        assertEquals("101", next(model, ActivityUserReview.class).getStringExtra("MODEL_ID"));
        final RecyclerView similar = (RecyclerView) model.findViewById(R.id.similar_recycler_view);
        waitFor("similar bikes", new Callable<Boolean>() {
            public Boolean call() {
                return similar.getAdapter().getItemCount() == 1;
            }
        });

        // the other dealers sheet lists the dealers after the primary one, and a card opens the price quote
        model.findViewById(R.id.ll_secondary).performClick();
        idle(100);
        // The other dealers sheet is a dialog fragment, so its list is found in its dialog, not in
        // the page.
        final RecyclerView dealers = (RecyclerView) fragment(model, ModelDealersFragment.class).getDialog().findViewById(R.id.rv);
        waitFor("the other dealers", new Callable<Boolean>() {
            public Boolean call() {
                return dealers.getAdapter().getItemCount() == 1;
            }
        });
        // Measuring and laying out the list by hand gives it a row at position 0 to fetch; without
        // a layout findViewHolderForAdapterPosition would return null.
        dealers.measure(0, 0);
        dealers.layout(0, 0, 1000, 1000);
        View card = dealers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Vantor Amer Road", ((TextView) card.findViewById(R.id.bike_name)).getText().toString());
        card.findViewById(R.id.ll_card).performClick();
        Intent quote = next(model, ActivityPriceQuote.class);
        // The card passes its own dealer's id, not the primary dealer's.
        assertEquals("505", quote.getStringExtra("DEALER_ID"));
        // the card bound again for a version this dealer doesn't sell shows no price, not the one it had
        assertTrue(((TextView) card.findViewById(R.id.bike_price)).getText().length() > 0);
        ((AdapterDealer) dealers.getAdapter()).setVersionId("1002");
        // After the version changes, the adapter is told to rebind and the list is laid out again
        // so the same position is bound anew.
        dealers.getAdapter().notifyDataSetChanged();
        dealers.measure(0, 0);
        dealers.layout(0, 0, 1000, 1000);
        assertEquals("", ((TextView) dealers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bike_price)).getText().toString());

        // the offers row opens the offers sheet, whose button opens the lead form
        model.findViewById(R.id.ll_offers).performClick();
        idle(100);
        fragment(model, OffersFragment.class).getDialog().findViewById(R.id.offersButton).performClick();
        // The lead form is opened with POSITION 1 from this page.
        assertEquals(1, next(model, ActivityAvailOffers.class).getIntExtra("POSITION", 0));

        // the location button asks for a city, and the page reloads the price for it
        model.findViewById(R.id.fab).performClick();
        Intent location = next(model, LocationActivity.class);
        // The model page opens the city screen with POSITION 1, where the dealer locator's city
        // step uses 3.
        assertEquals(1, location.getIntExtra("POSITION", 0));
        // The result carries an area as well as a city, and the reloaded label names both, area
        // first.
        shadowOf(model).receiveResult(location, Activity.RESULT_OK, new Intent().putExtra("CITY_ID", "3")
                .putExtra("CITY_NAME", "Kochi").putExtra("AREA_ID", "31").putExtra("AREA_NAME", "Edappally"));
        waitFor("the price in Kochi", new Callable<Boolean>() {
            public Boolean call() {
                return text(model, R.id.ex_price).equals("On-road price in Edappally, Kochi")
                        && text(model, R.id.dealer_name).equals("Vantor Coastline") && text(model, R.id.bike_price).contains("104,745");
            }
        });
    }

    @Test
    public void offersSheetOpenOnRotationClosesAndOpensAgain() throws Exception {
        setCity("2", "Jaipur");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelActivity.class)
                .putExtra("MODEL_ID", "101").putExtra("MAKE_ID", "1");
        // The controller is kept so recreate can replace the activity; controller.get() then
        // returns the new instance, which is why every check asks for it again.
        final ActivityController<ModelActivity> controller = Robolectric.buildActivity(ModelActivity.class, intent).setup();
        Callable<Boolean> offersShown = new Callable<Boolean>() {
            public Boolean call() {
                return controller.get().findViewById(R.id.ll_offers).getVisibility() == View.VISIBLE;
            }
        };
        waitFor("the offers row", offersShown);
        controller.get().findViewById(R.id.ll_offers).performClick();
        idle(100);
        // the page turns with the sheet open
        controller.recreate();
        // The rebuilt page loads again, so the offers row must reappear before it is tapped.
        waitFor("the offers row again", offersShown);
        controller.get().findViewById(R.id.ll_offers).performClick();
        idle(100);
        // The sheet's heading counts the offers of the reloaded page.
        assertEquals("1 Offer on this bike",
                ((TextView) fragment(controller.get(), OffersFragment.class).getDialog().findViewById(R.id.offers_tv)).getText().toString());
    }

    @Test
    public void dealersSheetOpenOnRotationOpensThePriceQuote() throws Exception {
        setCity("2", "Jaipur");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelActivity.class)
                .putExtra("MODEL_ID", "101").putExtra("MAKE_ID", "1");
        final ActivityController<ModelActivity> controller = Robolectric.buildActivity(ModelActivity.class, intent).setup();
        Callable<Boolean> dealersShown = new Callable<Boolean>() {
            public Boolean call() {
                return controller.get().findViewById(R.id.ll_secondary).getVisibility() == View.VISIBLE;
            }
        };
        waitFor("the other dealers row", dealersShown);
        controller.get().findViewById(R.id.ll_secondary).performClick();
        idle(100);
        // the page turns with the sheet open, and a card of the sheet shown again is tapped
        controller.recreate();
        waitFor("the other dealers row again", dealersShown);
        // The dealers sheet comes back after the rebuild without another tap, found through the
        // new activity's fragment manager.
        final RecyclerView dealers = (RecyclerView) fragment(controller.get(), ModelDealersFragment.class).getDialog().findViewById(R.id.rv);
        waitFor("the other dealers", new Callable<Boolean>() {
            public Boolean call() {
                return dealers.getAdapter().getItemCount() == 1;
            }
        });
        dealers.measure(0, 0);
        dealers.layout(0, 0, 1000, 1000);
        dealers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_card).performClick();
        // The price quote is started from the new activity, showing the restored card is wired to
        // the rebuilt page.
        assertEquals("505", next(controller.get(), ActivityPriceQuote.class).getStringExtra("DEALER_ID"));
    }

    @Test
    public void cityWithoutPriceShowsExShowroom() throws Exception {
        setCity("2", "Jaipur");
        // Model 102 has no on-road price in Jaipur, so the page falls back to the ex-showroom
        // price of another city and shows the onwards label.
        ModelActivity model = open("102", R.id.rl_model);
        assertEquals("Ex-showroom, Mumbai", text(model, R.id.ex_price));
        assertEquals(View.VISIBLE, model.findViewById(R.id.onwards).getVisibility());
        model.findViewById(R.id.fab).performClick();
        // receiveResult needs the very intent that was started, so next's intent is passed
        // straight in; picking the same city without a price only raises a toast.
        shadowOf(model).receiveResult(next(model, LocationActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("CITY_ID", "2").putExtra("CITY_NAME", "Jaipur"));
        waitFor("the toast", new Callable<Boolean>() {
            public Boolean call() {
                return "Price not available in Jaipur".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void upcomingAndDiscontinuedPagesAndArticleTabs() throws Exception {
        setCity("1", "Pune");
        // An upcoming model shows its tag, expected details and launch month, and no compare box.
        ModelActivity upcoming = open("106", R.id.rl_model);
        assertEquals("UPCOMING", text(upcoming, R.id.upcoming_discontinued_tag));
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.upcoming_expected_details).getVisibility());
        assertEquals(View.GONE, upcoming.findViewById(R.id.checkbox).getVisibility());
        assertEquals("Dec 2025", text(upcoming, R.id.launch_date));
        assertEquals("Expected price", text(upcoming, R.id.ex_price));
        // one tab (a news item) shows as a plain title
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.tab_text_view).getVisibility());

        ModelActivity discontinued = open("111", R.id.rl_model);
        // A discontinued model keeps its last known price and also has no compare box.
        assertEquals("DISCONTINUED", text(discontinued, R.id.upcoming_discontinued_tag));
        assertEquals("Last known Ex-showroom price", text(discontinued, R.id.ex_price));
        assertEquals(View.GONE, discontinued.findViewById(R.id.checkbox).getVisibility());
        assertTrue(text(discontinued, R.id.bike_price).contains("44,900"));
        // no articles: the tab section hides
        assertEquals(View.GONE, discontinued.findViewById(R.id.tab_frame).getVisibility());

        ModelActivity falcon = open("105", R.id.rl_model);
        // Model 105 also has videos, which add a third tab.
        assertEquals(3, ((ViewPager) falcon.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("Videos", ((ViewPager) falcon.findViewById(R.id.view_pager)).getAdapter().getPageTitle(2));
    }

    @Test
    public void coachMarkShowsOnTheFirstVisitOnly() throws Exception {
        // while the coach mark shows, the page does not scroll
        ModelActivity first = open("101", R.id.rl_model);
        // A touch listener on the scroll view is what holds the page still while the coach mark is
        // up.
        assertNotNull(shadowOf((View) first.findViewById(R.id.sv)).getOnTouchListener());
        first.onBackPressed(); // closes the coach mark, not the page
        assertNull(shadowOf((View) first.findViewById(R.id.sv)).getOnTouchListener());
        assertFalse(first.isFinishing());
        ModelActivity second = open("101", R.id.rl_model);
        // The first visit is remembered past the first page, so a second page of the same model
        // opens without the coach mark.
        assertNull(shadowOf((View) second.findViewById(R.id.sv)).getOnTouchListener());
    }

    @Test
    public void compareKeepsAtMostTwoBikes() throws Exception {
        setCity("1", "Pune");
        // The first slot is filled before the page opens, so checking the box fills the second.
        Compare.setCompareIdOne("1003");
        ModelActivity model = open("101", R.id.rl_model);
        CheckBox box = (CheckBox) model.findViewById(R.id.checkbox);
        box.performClick();
        assertTrue(box.isChecked());
        // The slot takes 1001 though the page was opened for model 101, so compare keeps an id
        // other than the model id.
        assertEquals("1001", Compare.getCompareIdTwo());
        assertEquals("2", ((TextView) model.findViewById(R.id.countView)).getText().toString());

        // a third bike is refused
        ModelActivity other = open("105", R.id.rl_model);
        CheckBox third = (CheckBox) other.findViewById(R.id.checkbox);
        // With both slots full, the tap is undone: the box stays unchecked and the two ids keep
        // their values.
        third.performClick();
        assertFalse(third.isChecked());
        assertEquals("Maximum of 2 bikes can be added in compare", ShadowToast.getTextOfLatestToast());
        assertEquals("1003", Compare.getCompareIdOne());
        assertEquals("1001", Compare.getCompareIdTwo());
    }

    @Test
    public void detailTilesOpenTheTabsWithTheirData() throws Exception {
        setCity("1", "Pune");
        ModelActivity model = open("101", R.id.rl_model);
        model.findViewById(R.id.llColours).performClick();
        Intent intent = next(model, ModelDetailsActivity.class);
        // The colours tile opens the details screen at tab index 3, which the pager then shows.
        assertEquals(3, intent.getIntExtra("POSITION", -1));
        assertEquals("101", intent.getStringExtra("MODEL_ID"));

        final ModelDetailsActivity details = Robolectric.buildActivity(ModelDetailsActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) details.findViewById(R.id.view_pager);
        assertEquals(3, pager.getCurrentItem());
        waitFor("the details", new Callable<Boolean>() {
            public Boolean call() {
                return details.findViewById(R.id.progress_bar).getVisibility() == View.GONE;
            }
        });
        idle(100);
        LinearLayout[] tabs = new LinearLayout[4];
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            // Each details fragment is sorted by type into specs, features, variants or, for any
            // other, the colours slot.
            int i = f instanceof com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments.ModelSpecsFragment ? 0
                    : f instanceof com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments.ModelFeaturesFragment ? 1
                    : f instanceof com.obvotix.app.ui.fragments.ModelFragments.ModelDetailsFragments.ModelVariantsFragment ? 2 : 3;
            tabs[i] = (LinearLayout) f.getView().findViewById(R.id.model_layout);
        }
        assertEquals(10, tabs[0].getChildCount()); // 5 categories, each a header and its specs
        assertEquals(3, tabs[1].getChildCount());
        assertEquals(2, tabs[2].getChildCount());
        // The first variant row is priced for the saved city, Pune.
        assertEquals("On-Road Price in Pune", ((TextView) tabs[2].getChildAt(0).findViewById(R.id.bike_location)).getText().toString());
        assertTrue(((TextView) tabs[2].getChildAt(0).findViewById(R.id.bike_price)).getText().toString().contains("103,160"));
        assertEquals(2, tabs[3].getChildCount()); // Racing Red and Matte Black
        assertEquals("Racing Red", ((TextView) tabs[3].getChildAt(0).findViewById(R.id.color_name)).getText().toString());
    }

    @Test
    public void unnamedSpecsGroupOpensAndCloses() throws Exception {
        // The details screen is opened directly, with only a model id and no POSITION.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelDetailsActivity.class).putExtra("MODEL_ID", "105");
        final ModelDetailsActivity details = Robolectric.buildActivity(ModelDetailsActivity.class, intent).setup().get();
        waitFor("the details", new Callable<Boolean>() {
            public Boolean call() {
                return details.findViewById(R.id.progress_bar).getVisibility() == View.GONE;
            }
        });
        idle(100);
        LinearLayout specs = null;
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof ModelSpecsFragment) {
                specs = (LinearLayout) f.getView().findViewById(R.id.model_layout);
            }
        }
        // Six groups give twelve children, header then body; the sixth header is child 10 and its
        // body child 11.
        assertEquals(12, specs.getChildCount()); // the sixth group has no name
        // The sixth group's header toggles its body: a first tap shows it, a second hides it.
        specs.getChildAt(10).findViewById(R.id.view_specs).performClick();
        assertEquals(View.VISIBLE, specs.getChildAt(11).getVisibility());
        specs.getChildAt(10).findViewById(R.id.view_specs).performClick();
        assertEquals(View.GONE, specs.getChildAt(11).getVisibility());
    }

    @Test
    public void photoOpensGalleryWhichReturnsItsIndex() throws Exception {
        ModelActivity model = open("101", R.id.rl_model);
        ViewPager photos = (ViewPager) model.findViewById(R.id.imageViewPager);
        assertEquals("2", text(model, R.id.totalCount));
        // Tapping the first photo opens the gallery at index 0.
        photos.getChildAt(0).performClick();
        Intent intent = next(model, GalleryView.class);
        assertEquals(0, intent.getIntExtra(GalleryView.INDEX, -1));

        GalleryView gallery = Robolectric.buildActivity(GalleryView.class, intent).setup().get();
        assertEquals("2", text(gallery, R.id.totalCount));
        ((ViewPager) gallery.findViewById(R.id.imageViewPager)).setCurrentItem(1);
        // The position label counts from 1, so item 1 reads 2.
        assertEquals("2", text(gallery, R.id.currentPosition));
        // Back finishes the gallery with RESULT_OK and its current index, which the model page
        // uses to move its own pager.
        gallery.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        shadowOf(model).receiveResult(intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        idle(500);
        // After the result, the page's pager sits on item 1 and its label reads 2.
        assertEquals("2", text(model, R.id.currentPosition));
        assertEquals(1, photos.getCurrentItem());
    }

    @Test
    public void ratingLinkOpensUserReviewsAndAReview() throws Exception {
        ModelActivity model = open("101", R.id.rl_model);
        model.findViewById(R.id.review).performClick();
        Intent intent = next(model, ActivityUserReview.class);
        assertEquals("101", intent.getStringExtra("MODEL_ID"));

        ActivityUserReview list = Robolectric.buildActivity(ActivityUserReview.class, intent).setup().get();
        final RecyclerView reviews = (RecyclerView) list.findViewById(R.id.user_Review_view);
        waitFor("the reviews", new Callable<Boolean>() {
            public Boolean call() {
                return reviews.getAdapter().getItemCount() == 2;
            }
        });
        // The review list is measured and laid out by hand so that its first row has a view
        // holder.
        reviews.measure(0, 0);
        reviews.layout(0, 0, 1000, 2000);
        View row = reviews.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2 April, 2025 by Rohit P", ((TextView) row.findViewById(R.id.review_time_name)).getText().toString());
        row.findViewById(R.id.llCard).performClick();
        Intent detail = next(list, ActivityUserReviewDetail.class);
        // The row's card starts the review detail with that review's id.
        assertEquals("4001", detail.getStringExtra(ActivityUserReview.REVIEW_ID));

        final ActivityUserReviewDetail review = Robolectric.buildActivity(ActivityUserReviewDetail.class, detail).setup().get();
        waitFor("the review", new Callable<Boolean>() {
            public Boolean call() {
                // The detail's main view shows only once the review has loaded.
                return review.findViewById(R.id.ll_view).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Strada 150", text(review, R.id.tvTitle));
        assertEquals("Mileage, comfort", text(review, R.id.good));
        assertEquals("Small fuel tank", text(review, R.id.bad));
        assertEquals("Great daily bike", text(review, R.id.reviewTitle));
        assertTrue(text(review, R.id.comments).startsWith("I ride 40 km a day"));
        // The ratings print with one decimal.
        assertEquals("4.5", text(review, R.id.count1));
        assertEquals("4.0", text(review, R.id.count2)); // looks and style
        assertEquals("5.0", text(review, R.id.count4));
    }
}
