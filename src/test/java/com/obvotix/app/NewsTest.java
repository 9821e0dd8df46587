/*
 * Drives the news screens under Robolectric and checks what they show, start and save. Each test
 * builds an activity, uses waitFor to wait for an expected title or state, then inspects views,
 * started intents and preferences. shown and waitShown search the whole window's view tree for a
 * visible title, so a test finds it in the list, a pager page or a list header alike. Screens are
 * linked by hand: the intent one screen starts is read from its shadow and passed to buildActivity
 * for the next.
 */
package com.obvotix.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvotix.app.ui.AbstractArticleDetailActivity;
import com.obvotix.app.ui.News.ActivityNewsDetails;
import com.obvotix.app.ui.News.ActivityNewsList;
import com.obvotix.app.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News: the list pages to its end, an item opens the article pager, share, night mode and text size, push entry. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestBase {

    /** The shown text view with this id and text under root, or null. */
    static TextView shown(View root, int id, String text) {
        // All four must hold: the id, being a TextView, the exact text and isShown. isShown also
        // needs every ancestor to be visible, so a copy of the title inside a hidden container is
        // skipped.
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        // The search is depth-first in child order, and the first match wins, so a match in an
        // earlier child hides any later one.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under root matches, including a leaf with other text.
        return null;
    }

    /**
     * Waits until the title is shown, then searches again to return the view, so the view returned
     * is the one found after the wait.
     */
    static TextView waitShown(final View root, final String title) throws Exception {
        waitFor(title, new Callable<Boolean>() {
            public Boolean call() {
                return shown(root, R.id.tv_NewsTitle, title) != null;
            }
        });
        return shown(root, R.id.tv_NewsTitle, title);
    }

    @Test
    public void listPagesToEndAndOpensArticle() throws Exception {
        // setup() takes the activity through create, start and resume, so the list begins its
        // first load here.
        final ActivityNewsList list = Robolectric.buildActivity(ActivityNewsList.class).setup().get();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitFor("the news list", new Callable<Boolean>() {
            public Boolean call() {
                // Both counts must be 3: the adapter holds the first page and all three rows are
                // laid out as children. Without the laid-out rows,
                // findViewHolderForAdapterPosition(1) below could find no holder.
                return rv.getAdapter().getItemCount() == 3 && rv.getChildCount() == 3;
            }
        });
        // The third row is in view, so page 2 is asked for: a 404 ends the list with no toast.
        rv.scrollBy(0, 10);
        // The progress bar returning to GONE marks the page-2 request as finished, however it
        // ended.
        waitFor("the end of the list", new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.mProgressBar).getVisibility() == View.GONE;
            }
        });
        assertEquals(3, list.start); // page 2 was asked for
        assertEquals(3, rv.getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());

        // Position 1 is the second row, and the pager's current item is expected to match it.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each later call sees
        // only activities started after this one.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityNewsDetails.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch started activities itself, so the details screen is built
        // from the captured intent.
        ActivityNewsDetails details = Robolectric.buildActivity(ActivityNewsDetails.class, next).setup().get();
        View root = details.getWindow().getDecorView();
        waitShown(root, "Kestrel Glide 125 spotted testing");
        ViewPager pager = (ViewPager) details.findViewById(R.id.news_pager);
        assertEquals(1, pager.getCurrentItem());

        // Share: the title and the article's share URL.
        details.findViewById(R.id.ivMenuRight).performClick();
        // The share goes out as a chooser; the ACTION_SEND intent travels as the chooser's
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent share = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text is also the assertion message, so a failure prints what was sent.
        assertTrue(text, text.contains("Kestrel Glide 125 spotted testing")
                && text.contains("https://www.motorportal.example/articles/2002-kestrel-glide-125-spotted-testing/"));

        // Swipe to the next article, which loads in turn.
        pager.setCurrentItem(2);
        // Page 2 of the pager is the article after the one opened at position 1.
        waitShown(root, "Vantor Cruza 350 launched at Rs 1.89 lakh");
    }

    @Test
    public void nightModeAndTextSizeAreKept() throws Exception {
        // Opened straight by article id, with no list before it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewsDetails.class)
                .putExtra(AbstractArticleDetailActivity.BASIC_ID, "2001");
        ActivityNewsDetails details = Robolectric.buildActivity(ActivityNewsDetails.class, intent).setup().get();
        TextView title = waitShown(details.getWindow().getDecorView(), "Vantor Cruza 350 launched at Rs 1.89 lakh");
        ListView content = (ListView) details.findViewById(R.id.lv_news_details_content);
        assertEquals(5, content.getCount()); // header, three HTML items, footer

        // The expected 20 fits four raises from 16 that stop at the 22 cap, followed by one step
        // of 2 back down. With fewer raises or no cap, the stored size would differ.
        details.findViewById(R.id.fab_action_1).performClick();
        for (int i = 0; i < 4; i++) {
            details.findViewById(R.id.fab_action_3).performClick();
        }
        details.findViewById(R.id.fab_action_2).performClick();
        // idle(10) gives the work queued by the clicks time to run before preferences and views
        // are read.
        idle(10);
        // Mode 0 is MODE_PRIVATE, on the same prefs file the app writes under
        // SharedPrefs.PREFS_NAME.
        SharedPreferences prefs = details.getSharedPreferences(SharedPrefs.PREFS_NAME, 0);
        assertTrue(prefs.getBoolean("NIGHT_MODE", false));
        assertEquals(20, prefs.getInt("TEXT_SIZE", 0)); // 16 up to 22 at most, then one step down
        assertEquals(details.getResources().getColor(R.color.black), ((ColorDrawable) content.getBackground()).getColor());
        // getTextSize is in pixels, so the stored 20 is in sp and is scaled by scaledDensity; the
        // 0.01 tolerance absorbs float rounding.
        assertEquals(20 * details.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);

        // The next article opens in night mode at the kept size.
        ActivityNewsDetails again = Robolectric.buildActivity(ActivityNewsDetails.class, intent).setup().get();
        TextView title2 = waitShown(again.getWindow().getDecorView(), "Vantor Cruza 350 launched at Rs 1.89 lakh");
        assertEquals(20 * details.getResources().getDisplayMetrics().scaledDensity, title2.getTextSize(), 0.01);
        assertEquals(details.getResources().getColor(R.color.black),
                ((ColorDrawable) again.findViewById(R.id.lv_news_details_content).getBackground()).getColor());
    }

    @Test
    public void pushOpensArticleAndBackGoesToNewsList() throws Exception {
        // As the push service builds it: the article id only, marked as from a notification.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewsDetails.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(AbstractArticleDetailActivity.BASIC_ID, "2003")
                .putExtra(AbstractArticleDetailActivity.NEWS_NOTIF_REF, "Y");
        // Built with no list activity before it, as on a start from a notification.
        ActivityNewsDetails details = Robolectric.buildActivity(ActivityNewsDetails.class, intent).setup().get();
        waitShown(details.getWindow().getDecorView(), "Zephra opens bookings for the E-Volt");
        // Back is expected to start ActivityNewsList and to finish the details screen, since
        // nothing sits behind it.
        details.onBackPressed();
        assertEquals(ActivityNewsList.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());
    }
}
