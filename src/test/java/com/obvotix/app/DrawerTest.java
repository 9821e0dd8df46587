/*
 * Checks the navigation drawer shared by the landing screens: each item opens its screen, the
 * current screen's item is selected, and the track-day item follows remote config values. Those
 * values are set with FirebaseRemoteConfig.publish and loaded by
 * ObvotixRemoteConfig.initFBRemoteConfig. The track-day test also drives ActivityWebview by
 * calling its WebViewClient callbacks directly, to check the loader, the error toast, a new
 * intent, and back from a page opened by a push. Published values are global, so @After clears
 * them and reloads. Activity lifecycles are stepped by hand, in the order the system pauses and
 * stops screens.
 */
package com.obvotix.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obvotix.app.ui.ActivityWebview;
import com.obvotix.app.ui.Compare.CompareLandingActivity;
import com.obvotix.app.ui.ExpertReviews.ActivityExpertReviewList;
import com.obvotix.app.ui.Features.ActivityFeatureList;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.obvotix.app.ui.LocateDealer.LocateDealerLandingActivity;
import com.obvotix.app.ui.NewLaunchedBikesList.ActivityNewLaunchedBike;
import com.obvotix.app.ui.News.ActivityNewsList;
import com.obvotix.app.ui.ObvotixRemoteConfig;
import com.obvotix.app.ui.StandAloneOnRoadPrice.OnRoadPriceActivity;
import com.obvotix.app.ui.UpcomingBikesList.ActivityUpComingBikes;
import com.obvotix.app.ui.Videos.ActivityVideosList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer of the landing screens, and its track-day item that the remote config shows or hides. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestBase {

    /**
     * The track-day page address. The web view checks compare loaded URLs against it, sometimes
     * with a suffix added.
     */
    private static final String URL = "https://www.motorsite.example/m/trackday2026/?isapp=true";

    @After
    public void takeDownConfig() {
        // Each key is published as null and the config reloaded, so values published by one test
        // do not reach the next test's screens.
        FirebaseRemoteConfig.publish("track_day_section_visibility", null);
        FirebaseRemoteConfig.publish("track_day_title_text", null);
        FirebaseRemoteConfig.publish("track_day_weburl_text", null);
        ObvotixRemoteConfig.getInstance().initFBRemoteConfig();
        idle(10);
    }

    private static final WebResourceError NOT_RESOLVED = new WebResourceError() {
        // The error a web view reports for a failed host lookup: -2 is
        // WebViewClient.ERROR_HOST_LOOKUP.
        public int getErrorCode() {
            return -2;
        }

        public CharSequence getDescription() {
            return "net::ERR_NAME_NOT_RESOLVED";
        }
    };

    /** A GET as the web view makes it, for the page itself or for a resource of it. */
    private static WebResourceRequest request(final String url, final boolean page) {
        // isForMainFrame tells a load of the page itself from a load of one of its resources. The
        // web page test expects only the first to count as a failure.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return page;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** Opens the drawer as a swipe would and taps the item; the screen starts a moment later. */
    private static String tap(Activity screen, int item) {
        ((android.support.v4.widget.DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT, false);
        // The drawer is opened without animation so the item can be clicked at once. The idle then
        // covers the delay before the next screen starts.
        screen.findViewById(item).performClick();
        idle(300);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Returns null when nothing was started, so callers can assert that no screen opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachItemOpensItsScreen() {
        ActivityController<ObvotixHomeActivity> controller = Robolectric.buildActivity(ObvotixHomeActivity.class).setup();
        ObvotixHomeActivity home = controller.get();
        // With nothing published, the track-day item stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.llTrackDay).getVisibility());
        int[] items = {R.id.llNewLunches, R.id.llUpcomingBikes, R.id.llCompare, R.id.llLocateDealer, R.id.llOnRoadPrice,
                R.id.llNews, R.id.llReview, R.id.llVideos, R.id.llFeatures};
        Class<?>[] screens = {ActivityNewLaunchedBike.class, ActivityUpComingBikes.class, CompareLandingActivity.class,
                LocateDealerLandingActivity.class, OnRoadPriceActivity.class, ActivityNewsList.class,
                ActivityExpertReviewList.class, ActivityVideosList.class, ActivityFeatureList.class};
        // items and screens are parallel arrays. Each tap's intent is removed as it is read, so
        // each loop pass sees only its own start.
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i].getName(), tap(home, items[i]));
        }
        // Tapping the other items leaves home's own item selected.
        assertTrue(home.findViewById(R.id.llHomeNav).isSelected());
        // Home is paused before another drawer screen is built, as it would be when the user
        // leaves it.
        controller.pause();
        idle(10);

        // from another drawer screen, Home leads home
        CompareLandingActivity compare = Robolectric.buildActivity(CompareLandingActivity.class).setup().get();
        assertTrue(compare.findViewById(R.id.llCompare).isSelected());
        assertEquals(ObvotixHomeActivity.class.getName(), tap(compare, R.id.llHomeNav));
    }

    @Test
    public void eachScreenKeepsItsOwnDrawer() {
        // News opens Compare from the drawer: as the system does, News pauses, Compare starts, News stops.
        ActivityController<ActivityNewsList> news = Robolectric.buildActivity(ActivityNewsList.class).setup();
        assertEquals(CompareLandingActivity.class.getName(), tap(news.get(), R.id.llCompare));
        news.pause();
        ActivityController<CompareLandingActivity> compare = Robolectric.buildActivity(CompareLandingActivity.class).setup();
        // News stops only after Compare is set up, matching the system's order. Selection must
        // still follow the screen in front.
        news.stop();
        assertTrue(compare.get().findViewById(R.id.llCompare).isSelected());

        // back: Compare pauses and News comes back with its own item highlighted
        compare.pause();
        news.restart().resume();
        compare.stop().destroy();
        assertTrue(news.get().findViewById(R.id.llNews).isSelected());
        // Compare's selection must not carry over into News's drawer, because each screen keeps
        // its own.
        assertFalse(news.get().findViewById(R.id.llCompare).isSelected());
    }

    @Test
    public void trackDayFollowsTheRemoteConfigAndOpensItsPage() {
        FirebaseRemoteConfig.publish("track_day_section_visibility", "true");
        // The title has a trailing space, which home trims before showing it.
        FirebaseRemoteConfig.publish("track_day_title_text", "Track Day 2026 ");
        FirebaseRemoteConfig.publish("track_day_weburl_text", URL);
        // The reload and idle apply the values before home is built, so home's setup sees them.
        ObvotixRemoteConfig.getInstance().initFBRemoteConfig();
        idle(10);
        ActivityController<ObvotixHomeActivity> homeScreen = Robolectric.buildActivity(ObvotixHomeActivity.class).setup();
        ObvotixHomeActivity home = homeScreen.get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llTrackDay).getVisibility());
        assertEquals("Track Day 2026", ((TextView) home.findViewById(R.id.tv_track_day)).getText().toString());
        assertEquals(ActivityWebview.class.getName(), tap(home, R.id.llTrackDay));
        homeScreen.pause();

        ActivityController<ActivityWebview> pageController = Robolectric.buildActivity(ActivityWebview.class).setup();
        ActivityWebview page = pageController.get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        // Built with no extras, the page loads the published URL with JavaScript on and shows its
        // loader.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.pb_loader).getVisibility());
        // an image of the page fails: the page stays, and its loader goes once it has loaded
        ShadowToast.reset();
        // A failed resource must neither hide the page nor show a toast. Only the main-frame error
        // below does.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(URL + "logo.png", false), NOT_RESOLVED);
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.pb_loader).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(web).getWebViewClient().onReceivedError(web, request(URL, true), NOT_RESOLVED);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, web.getVisibility());
        // a push then opens its page in this screen, which shows it
        pageController.newIntent(new Intent(page, ActivityWebview.class).putExtra(ActivityWebview.WEBVIEW_URL, URL + "&day=2"));
        // newIntent reaches the existing page rather than a new one, which then loads the new URL.
        // The finished callback shows the web view again after the earlier error hid it.
        assertEquals(URL + "&day=2", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, URL + "&day=2");
        assertEquals(View.VISIBLE, web.getVisibility());

        // a page opened from a push goes home on back
        Intent push = new Intent(home, ActivityWebview.class).putExtra(ActivityWebview.WEBVIEW_URL, "https://www.motorsite.example/m/x/");
        // A page built with WEBVIEW_URL counts as opened from a push. Back starts home with
        // CLEAR_TOP and finishes the page.
        ActivityWebview pushed = Robolectric.buildActivity(ActivityWebview.class, push).setup().get();
        pushed.onBackPressed();
        Intent back = shadowOf(pushed).getNextStartedActivity();
        assertEquals(ObvotixHomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(pushed.isFinishing());

        // back on home and taken down again, the item goes with the next fetch
        homeScreen.resume();
        FirebaseRemoteConfig.publish("track_day_section_visibility", "false");
        ObvotixRemoteConfig.getInstance().initFBRemoteConfig();
        idle(10);
        assertEquals(View.GONE, home.findViewById(R.id.llTrackDay).getVisibility());
    }
}
