/*
 * Shows feature articles in a swipeable detail pager, reusing the review pager adapter and the
 * review detail fragment. The inherited base activity drives the screen, and these overrides
 * supply the category id, the share text, the fragment and the BWApplication feature list.
 * onListEvent merges each new page into that shared list before passing it to the pager adapter.
 * ActivityFeatureList works on the same application list, so pages loaded on either screen appear
 * on both.
 */
package com.obvotix.app.ui.Features;

import android.support.v4.app.Fragment;

import com.obvotix.app.Adapters.ArticleAdapters.AdapterReviews.AdapterReviewDetailPager;
import com.obvotix.app.BWApplication;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.AbstractArticleDetailActivity;
import com.obvotix.app.ui.fragments.ArticleDetailFragments.ReviewDetailFragment;

import java.util.ArrayList;

public class ActivityFeatureDetails extends AbstractArticleDetailActivity {

    private static final String FEATURES_CATEGORY = "6";

    /**
     * Returns share text made of a featured-story heading with the title, the story link and an
     * app download line, separated by blank lines. If either argument is null it returns null.
     */
    @Override
    public String getTitle(String title, String storyurl) {
        if (title != null && storyurl != null) {
            return "ObvoTix Featured Story - "
                    + title
                    + "\n\nFull Story - "
                    + storyurl
                    + "\n\nDownload the ObvoTix App - http://play.google.com/store/apps/details?id=com.obvotix.app";
        }
        return null;
    }

    @Override
    public String getCategoryId() {
        return FEATURES_CATEGORY;
    }

    @Override
    public Fragment getDetailFragmentInstance() {
        // basicId comes from the base activity and selects which article the fragment loads.
        return ReviewDetailFragment.newInstance(basicId);
    }

    @Override
    public ArrayList<ArticleList> getList() {
        return BWApplication.getInstance().getFeatureLists();
    }

    @Override
    public void initAdapterList() {
        adapter = new AdapterReviewDetailPager(getSupportFragmentManager(),
                getList());
    }

    /**
     * mEvent, start and adapter are inherited. A failed, null or empty result goes to handleError
     * and leaves the shared feature list untouched.
     */
    @Override
    public void onListEvent() {
        if (mEvent.isOperationSuccessful()
                && mEvent.getData() != null) {
            if (((ArrayList<ArticleList>) mEvent.getData()).size() > 0) {

                // Items from index start to the end are removed before the page is added. Example:
                // with 12 items held and start 10, items 10 and 11 are dropped and the page
                // follows item 9. If start is 12 or more, the page is only appended.
                if (start < BWApplication.getInstance().getFeatureLists().size()
                        && BWApplication
                        .getInstance()
                        .getFeatureLists()
                        .subList(start,
                                BWApplication.getInstance().getFeatureLists()
                                        .size()) != null)
                    BWApplication
                            .getInstance()
                            .getFeatureLists()
                            .subList(start,
                                    BWApplication.getInstance()
                                            .getFeatureLists().size()).clear();
                BWApplication.getInstance().getFeatureLists()
                        .addAll((ArrayList<ArticleList>) mEvent.getData());
                // The adapter is given the full merged list, not only the new page.
                adapter.setList(BWApplication.getInstance().getFeatureLists());
            } else {
                handleError();
            }

        } else {
            handleError();
        }
    }

}
