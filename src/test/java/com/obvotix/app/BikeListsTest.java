/*
 * Exercises the paged bike lists against ApiServer, using the Volley queue's finished-request
 * listener to know which pages were asked for and answered. finishedRequests collects each
 * finished URL with '#' appended, finished turns a URL part into a waitFor condition, and name
 * reads a row's title from a laid-out view holder. Two tests stop the server to force network
 * errors and restart it on the same port in finally, so the base URL set once in AppTestBase stays
 * valid for later tests.
 */
package com.obvotix.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.obvotix.app.ui.IntentsActivity;
import com.obvotix.app.ui.LocationActivity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.ui.NewLaunchedBikesList.ActivityNewLaunchedBike;
import com.obvotix.app.ui.UpcomingBikesList.ActivityUpComingBikes;
import com.obvotix.stubs.webapi.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recent launches and upcoming bikes lists: paging to the end, the brand filter, cards to the model page. */
@RunWith(RobolectricTestRunner.class)
public class BikeListsTest extends AppTestBase {

    /** The URLs of the app's finished requests, in order; each ends in '#' so that a part can match a URL's end. */
    static List<String> finishedRequests() {
        final List<String> urls = new ArrayList<String>();
        // The listener is never removed, so each test's list keeps growing after the test; each
        // test makes a new one.
        BWApplication.getInstance().getRequestQueue().addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            public void onRequestFinished(Request<Object> request) {
                // The '#' marks the URL's end: "curPageNo=2#" matches page 2 but not page 20 or
                // "curPageNo=2&makeId=4".
                urls.add(request.getUrl() + "#");
            }
        });
        return urls;
    }

    static Callable<Boolean> finished(final List<String> urls, final String part) {
        return new Callable<Boolean>() {
            public Boolean call() {
                for (String url : urls) {
                    // Any finished request counts, whether it succeeded or failed, since Volley
                    // reports both to the listener.
                    if (url.contains(part)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    static String name(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // scroll and idle before reading.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bike_name)).getText().toString();
    }

    @Test
    public void recentLaunchesPageToTheEndAndOpenModelAndPrice() throws Exception {
        List<String> urls = finishedRequests();
        ActivityController<ActivityNewLaunchedBike> controller = Robolectric.buildActivity(ActivityNewLaunchedBike.class).setup();
        ActivityNewLaunchedBike screen = controller.get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.newLunchedRecyclerView);
        waitFor("page 1", new Callable<Boolean>() {
            public Boolean call() {
                // Page 1 holds six launches against a page size of 10.
                return list.getAdapter().getItemCount() == 6;
            }
        });
        idle(100);
        assertEquals("Zephra E-Volt", name(list, 0));
        // All six launches fit on page 1: scrolling to the end asks for page 2, whose 404 ends the paging.
        list.scrollToPosition(5);
        waitFor("page 2 answered", finished(urls, "/NewLaunchedBike/?pageSize=10&curPageNo=2#"));
        idle(100);
        // The 404 leaves the six rows in place and hides the progress bar.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Orvani Metro 100", name(list, 5));
        assertEquals(View.GONE, screen.findViewById(R.id.mProgressBar).getVisibility());
        assertEquals("Recent launches", ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.tvTitle)).getText().toString());
        // Scrolling off the end and back must not page further: after 500 ms no request for page 3
        // has finished.
        list.scrollToPosition(4);
        list.scrollToPosition(5);
        idle(500);
        assertFalse(finished(urls, "curPageNo=3#").call());
        list.scrollToPosition(0);
        idle(100);

        // The card opens the model page with model and make ids; the price button opens
        // LocationActivity with the model id and this screen's name.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_card).performClick();
        Intent model = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModelActivity.class.getName(), model.getComponent().getClassName());
        assertEquals("109", model.getStringExtra("MODEL_ID"));
        assertEquals("4", model.getStringExtra("MAKE_ID"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.price_button).performClick();
        Intent price = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), price.getComponent().getClassName());
        assertEquals("109", price.getStringExtra("MODEL_ID"));
        assertEquals("Recent Launch Screen", price.getStringExtra("SCREEN_NAME"));
        controller.destroy();
    }

    /** Offline, page 2 fails: the error shows, and back online the next scroll asks for page 2 again. */
    @Test
    public void recentLaunchesPageThatFailsIsAskedForAgain() throws Exception {
        final List<String> urls = finishedRequests();
        ActivityController<ActivityNewLaunchedBike> controller = Robolectric.buildActivity(ActivityNewLaunchedBike.class).setup();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.newLunchedRecyclerView);
        waitFor("page 1", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 6;
            }
        });
        idle(100);
        // The port is kept because the app's base URL points at it.
        int port = sApi.port();
        sApi.stop();
        try {
            list.scrollToPosition(5);
            waitFor("page 2 failed", finished(urls, "curPageNo=2#"));
            assertEquals("Internet connection error", ShadowToast.getTextOfLatestToast());
        } finally {
            // In finally, so a failed assertion still leaves a running server for later tests.
            sApi = ApiServer.start(port);
        }
        // Back to the top and to the end again, which must ask for page 2 once more.
        list.scrollToPosition(0);
        idle(100);
        list.scrollToPosition(5);
        waitFor("page 2 again", new Callable<Boolean>() {
            public Boolean call() {
                // Counts URLs ending exactly in page 2: the failed request and the retry make two.
                int pages = 0;
                for (String url : urls) {
                    pages += url.endsWith("curPageNo=2#") ? 1 : 0;
                }
                return pages == 2;
            }
        });
        controller.destroy();
    }

    @Test
    public void upcomingBrandFilterAndReset() throws Exception {
        List<String> urls = finishedRequests();
        ActivityController<ActivityUpComingBikes> controller = Robolectric.buildActivity(ActivityUpComingBikes.class).setup();
        ActivityUpComingBikes screen = controller.get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.upComingRecyclerView);
        // Both page 2 of the unfiltered list and the makes list, the path with no query, must have
        // finished before the filter dialog is used.
        waitFor("page 2 answered", finished(urls, "/UpcomingBike/?sortBy=0&pageSize=10&curPageNo=2#"));
        waitFor("the upcoming makes", finished(urls, "/UpcomingBike/#"));
        idle(100);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Kestrel Glide 125", name(list, 0));

        View filter = screen.getSupportActionBar().getCustomView().findViewById(R.id.ivMenuRight);
        // Row 2 is the third make, whose id appears as makeId=4 in the next request.
        pickInFilter(filter, 2, false);
        waitFor("the Zephra page", finished(urls, "curPageNo=1&makeId=4#"));
        waitFor("one Zephra bike", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        // The one-row page asks for page 2 at once; its 404 must land before the reset, or it would clear the new list.
        waitFor("the Zephra page 2", finished(urls, "curPageNo=2&makeId=4#"));
        assertEquals("Zephra Trail 300", name(list, 0));
        // Here the whole row, not a card view, opens the model page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent model = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModelActivity.class.getName(), model.getComponent().getClassName());
        assertEquals("110", model.getStringExtra("MODEL_ID"));
        assertEquals("4", model.getStringExtra("MAKE_ID"));

        // Reset brings back the unfiltered list of four.
        pickInFilter(filter, -1, true);
        waitFor("all four again", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 4;
            }
        });
        controller.destroy();
    }

    /** Offline, a brand picked in the filter and the shown rows scrolled at once: the emptied list shows no row. */
    @Test
    public void upcomingFilterOfflineThenScroll() throws Exception {
        List<String> urls = finishedRequests();
        ActivityController<ActivityUpComingBikes> controller = Robolectric.buildActivity(ActivityUpComingBikes.class).setup();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.upComingRecyclerView);
        waitFor("page 2 answered", finished(urls, "/UpcomingBike/?sortBy=0&pageSize=10&curPageNo=2#"));
        waitFor("the upcoming makes", finished(urls, "/UpcomingBike/#"));
        // the rows' pictures in place, so that no late one lays the list out again
        waitFor("the pictures", new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    Drawable photo = ((ImageView) list.getChildAt(i).findViewById(R.id.bike_photo)).getDrawable();
                    if (photo == null || !photo.getClass().getSimpleName().equals("PicassoDrawable")) {
                        return false;
                    }
                }
                return true;
            }
        });
        idle(100);
        int port = sApi.port();
        sApi.stop();
        try {
            controller.get().getSupportActionBar().getCustomView().findViewById(R.id.ivMenuRight).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ListView makes = (ListView) dialog.findViewById(R.id.list_view);
            // performItemClick needs a row view; getView builds a fresh one for row 2.
            makes.performItemClick(makes.getAdapter().getView(2, null, makes), 2, 2);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // the dialog's cancel message: the list is emptied and the brand's page asked for
            shadowOf(Looper.getMainLooper()).idle();
            // Scrolls the full height of the emptied list while the server is down; the brand's
            // page then fails and the list must show no row.
            list.scrollBy(0, list.getHeight());
            waitFor("the brand's page failed", finished(urls, "curPageNo=1&makeId=4#"));
            assertEquals(0, list.getChildCount());
        } finally {
            sApi = ApiServer.start(port);
        }
        controller.destroy();
    }

    /** Opens the brand dialog, picks a row (or Reset) and presses OK. */
    private static void pickInFilter(View filter, int row, boolean reset) {
        filter.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView makes = (ListView) dialog.findViewById(R.id.list_view);
        // The dialog is expected to list three makes, with the make checked here at index 2.
        assertEquals(3, makes.getAdapter().getCount());
        assertEquals("Zephra", makes.getAdapter().getItem(2));
        if (reset) {
            dialog.findViewById(R.id.reset).performClick();
        } else {
            // Position and id are both the row index.
            makes.performItemClick(makes.getAdapter().getView(row, null, makes), row, row);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Looper time for the dialog's OK work and the new page request.
        idle(100);
    }

    @Test
    public void upcomingLinkForBrandWithoutUpcomingShowsNoResult() throws Exception {
        // A web link IntentsActivity maps from the brand in its path to MAKE_ID 3, forwarding to
        // the upcoming list and finishing itself.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.motorportal.example/orvani-bikes/upcoming/"));
        final IntentsActivity intents = Robolectric.buildActivity(IntentsActivity.class, link).setup().get();
        final Intent[] next = new Intent[1];
        waitFor("the upcoming list", new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(intents).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(ActivityUpComingBikes.class.getName(), next[0].getComponent().getClassName());
        assertEquals("3", next[0].getStringExtra("MAKE_ID"));
        assertTrue(intents.isFinishing());

        ActivityController<ActivityUpComingBikes> controller = Robolectric.buildActivity(ActivityUpComingBikes.class, next[0]).setup();
        final View noResult = controller.get().findViewById(R.id.no_result);
        // Polled, because the list request finishes on another thread before the no-result view is
        // shown.
        waitFor("the no-result image", new Callable<Boolean>() {
            public Boolean call() {
                return noResult.getVisibility() == View.VISIBLE;
            }
        });
        controller.destroy();
    }
}
