/*
 * Builds the home page, waits until every feed section has been filled from the web API, then taps
 * the first recent bike and checks that the model page is started with a model id. The section
 * views are looked up once and polled through a callable until their counts match, so the test
 * fails by timeout if any section stays short.
 */
package com.obvotix.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.obvotix.app.ui.Model.ModelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The home feed: every section filled from the web API, and a bike opens its model page. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends AppTestBase {

    @Test
    public void sectionsFillAndBikeOpensModelPage() throws Exception {
        final ObvotixHomeActivity home = Robolectric.buildActivity(ObvotixHomeActivity.class).setup().get();
        final RecyclerView recent = (RecyclerView) home.findViewById(R.id.listRecyclerView);
        final RecyclerView upcoming = (RecyclerView) home.findViewById(R.id.upComingRecyclerView);
        final ViewGroup news = (ViewGroup) home.findViewById(R.id.ll_News);
        final ViewGroup reviews = (ViewGroup) home.findViewById(R.id.ll_ExpertReviews);
        final ViewPager carousel = (ViewPager) home.findViewById(R.id.viewPager);
        waitFor("the home sections", new Callable<Boolean>() {
            public Boolean call() {
                // The recent list must hold exactly six bikes, and news and expert reviews exactly
                // two rows each; upcoming and the carousel only need to be non-empty.
                return recent.getAdapter().getItemCount() == 6 && upcoming.getAdapter().getItemCount() > 0
                        && news.getChildCount() == 2 && reviews.getChildCount() == 2
                        && carousel.getAdapter() != null && carousel.getAdapter().getCount() > 0;
            }
        });

        RecyclerView.ViewHolder first = recent.findViewHolderForAdapterPosition(0);
        assertFalse(((TextView) first.itemView.findViewById(R.id.tvModelMake)).getText().toString().isEmpty());
        first.itemView.performClick();
        // Robolectric only records the started intent, so the model page is checked through its
        // component and extra rather than run.
        Intent model = shadowOf(home).getNextStartedActivity();
        assertEquals(ModelActivity.class.getName(), model.getComponent().getClassName());
        assertNotNull(model.getStringExtra("MODEL_ID"));
    }
}
