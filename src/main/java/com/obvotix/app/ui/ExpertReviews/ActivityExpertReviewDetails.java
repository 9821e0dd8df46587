/*
 * Shows expert-review articles in a swipeable detail pager and keeps that pager in step with the
 * review list held by BWApplication. The inherited base activity drives the screen, and these
 * overrides supply the category id, the share text, the detail fragment and the list. onListEvent
 * merges each newly loaded page into the shared list and then hands the list back to the pager
 * adapter. ActivityExpertReviewList reads and writes the same application list, so pages loaded on
 * either screen appear on both.
 */
package com.obvotix.app.ui.ExpertReviews;

import android.support.v4.app.Fragment;

import com.obvotix.app.Adapters.ArticleAdapters.AdapterReviews.AdapterReviewDetailPager;
import com.obvotix.app.BWApplication;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.AbstractArticleDetailActivity;
import com.obvotix.app.ui.fragments.ArticleDetailFragments.ReviewDetailFragment;

import java.util.ArrayList;

public class ActivityExpertReviewDetails extends AbstractArticleDetailActivity {

    private static final String EXPERT_REVIEWS_CATEGORY = "8";

    /**
     * Builds share text as a title heading, the story link and an app download line, with a blank
     * line between them. If either argument is null it returns null rather than a partial text.
     */
    @Override
    public String getTitle(String title, String storyurl) {
        if (title != null && storyurl != null) {
            return "ObvoTix Road Test - "
                    + title
                    + "\n\nFull Story - "
                    + storyurl
                    + "\n\nDownload the ObvoTix App - http://play.google.com/store/apps/details?id=com.obvotix.app";
        }
        return null;
    }

    @Override
    public String getCategoryId() {
        return EXPERT_REVIEWS_CATEGORY;
    }

    @Override
    public Fragment getDetailFragmentInstance() {
        // basicId is an inherited field, so the fragment is built for whatever article the base
        // activity has selected.
        return ReviewDetailFragment.newInstance(basicId);
    }

    @Override
    public ArrayList<ArticleList> getList() {
        return BWApplication.getInstance().getReviewLists();
    }

    @Override
    public void initAdapterList() {
        adapter = new AdapterReviewDetailPager(getSupportFragmentManager(),
                getList());
    }

    /**
     * start, mEvent, adapter and handleError are inherited. A failed result, a null result or an
     * empty page all go to handleError, and the shared list is left as it was.
     */
    @Override
    public void onListEvent() {
        if (mEvent.isOperationSuccessful()
                && mEvent.getData() != null) {
            if (((ArrayList<ArticleList>) mEvent.getData()).size() > 0) {

                // Everything held from index start onward is cut before the page is appended.
                // Example: with 20 items held and start 10, items 10 to 19 go and a 10-item page
                // brings the list back to 20. If start is 20 or more, nothing is cut and the page
                // is simply appended.
                if (start < BWApplication.getInstance().getReviewLists().size()
                        && BWApplication
                        .getInstance()
                        .getReviewLists()
                        .subList(start,
                                BWApplication.getInstance().getReviewLists()
                                        .size()) != null)
                    BWApplication
                            .getInstance()
                            .getReviewLists()
                            .subList(start,
                                    BWApplication.getInstance()
                                            .getReviewLists().size()).clear();
                BWApplication.getInstance().getReviewLists()
                        .addAll((ArrayList<ArticleList>) mEvent.getData());
                // The pager receives the whole merged list, not just the new page.
                adapter.setList(BWApplication.getInstance().getReviewLists());
            } else {
                handleError();
            }

        } else {
            handleError();
        }
    }
}
