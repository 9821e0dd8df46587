/*
 * Opens list screens, taps a row, builds the activity started by that intent, and checks the page
 * content and share text. tapRow and share are shared helpers for this file and others in the
 * package. NewsTest.waitShown is used to wait until a view showing the given text is displayed.
 */
package com.obvotix.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvotix.app.ui.ExpertReviews.ActivityExpertReviewDetails;
import com.obvotix.app.ui.ExpertReviews.ActivityExpertReviewList;
import com.obvotix.app.ui.Features.ActivityFeatureDetails;
import com.obvotix.app.ui.Features.ActivityFeatureList;
import com.obvotix.app.ui.Videos.ActivityVideosList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Expert reviews and features (list, then the paged article of several pages) and the video list. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsFeaturesVideosTest extends AppTestBase {

    /** Waits for the list's rows, taps row `row` and returns the intent it starts. */
    static Intent tapRow(final Activity list, final int rows, final int row) throws Exception {
        // All these list screens use the same recyclerView id.
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitFor("the list", new Callable<Boolean>() {
            public Boolean call() {
                // Checking only the item count is not enough, because the row must also be laid
                // out before its itemView can be clicked.
                return rv.getAdapter().getItemCount() == rows && rv.findViewHolderForAdapterPosition(row) != null;
            }
        });
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Returns null if the click started no activity.
        return shadowOf(list).getNextStartedActivity();
    }

    /** Shares the shown article and returns the text. */
    static String share(Activity details) {
        // The share button starts a chooser, which wraps the real share intent in EXTRA_INTENT,
        // and the text is read from that inner intent.
        details.findViewById(R.id.ivMenuRight).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void expertReviewShowsAllItsPages() throws Exception {
        // The list holds 3 rows, and the test taps the first one.
        Intent next = tapRow(Robolectric.buildActivity(ActivityExpertReviewList.class).setup().get(), 3, 0);
        assertEquals(ActivityExpertReviewDetails.class.getName(), next.getComponent().getClassName());
        ActivityExpertReviewDetails details = Robolectric.buildActivity(ActivityExpertReviewDetails.class, next).setup().get();
        TextView title = NewsTest.waitShown(details.getWindow().getDecorView(), "Kestrel Falcon RS 250 review");
        // The title is a TextView, so the content list is found from its root view.
        ListView content = (ListView) ((android.view.View) title.getParent()).getRootView().findViewById(R.id.lv_news_details_content);
        assertEquals(6, content.getCount()); // header, 2 + 2 items of the two pages, footer
        String text = share(details);
        assertTrue(text, text.startsWith("ObvoTix Road Test - Kestrel Falcon RS 250 review")
                && text.contains("https://www.motorportal.example/articles/2101-kestrel-falcon-rs-250-review/"));

        // The next review ends in a photo page without items, which adds no rows.
        ((ViewPager) details.findViewById(R.id.news_pager)).setCurrentItem(1);
        // Walks up from the title to the nearest ancestor that holds a content list, so the count
        // comes from this page's list and not from the first page's list.
        View page = NewsTest.waitShown(details.getWindow().getDecorView(), "Vantor Strada 150 long-term review");
        while (page.findViewById(R.id.lv_news_details_content) == null) {
            page = (View) page.getParent();
        }
        assertEquals(4, ((ListView) page.findViewById(R.id.lv_news_details_content)).getCount()); // header, 1 + 1 items, footer
    }

    @Test
    public void featureOpensFromItsList() throws Exception {
        // Taps the third row of three.
        Intent next = tapRow(Robolectric.buildActivity(ActivityFeatureList.class).setup().get(), 3, 2);
        assertEquals(ActivityFeatureDetails.class.getName(), next.getComponent().getClassName());
        ActivityFeatureDetails details = Robolectric.buildActivity(ActivityFeatureDetails.class, next).setup().get();
        NewsTest.waitShown(details.getWindow().getDecorView(), "A weekend ride along the coast");
        assertTrue(share(details).startsWith("ObvoTix Featured Story - A weekend ride along the coast"));
    }

    @Test
    public void videoListShowsCountsAndPlaysVideo() throws Exception {
        ActivityVideosList list = Robolectric.buildActivity(ActivityVideosList.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        Intent play = tapRow(list, 3, 1);
        // tapRow has already waited for row 1 to be laid out, so its holder is not null here.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
        assertEquals("Falcon RS 250 first ride", ((TextView) row.itemView.findViewById(R.id.title_tv)).getText().toString());
        // Counts are shown with a thousands separator, so 15400 appears as 15,400.
        assertEquals("Views: 15,400", ((TextView) row.itemView.findViewById(R.id.views)).getText().toString());
        assertEquals("Likes: 820", ((TextView) row.itemView.findViewById(R.id.likes)).getText().toString());
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The video id is passed in the v query parameter of the view URL.
        assertEquals("Xq3vT9pLm2A", play.getData().getQueryParameter("v"));
    }
}
