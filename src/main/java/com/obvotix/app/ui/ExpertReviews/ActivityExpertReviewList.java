/*
 * Lists expert-review articles using the list-screen flow inherited from
 * AbstractArticleListActivity. The list lives in BWApplication, and three steps work on it there:
 * resetList clears it, onListEvent merges newly loaded pages into it, and a tapped row opens
 * ActivityExpertReviewDetails at the same position in it. getPosition reports which
 * navigation-drawer entry this screen belongs to.
 */
package com.obvotix.app.ui.ExpertReviews;

import android.content.Intent;

import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.AbstractArticleListActivity;

import java.util.ArrayList;

public class ActivityExpertReviewList extends AbstractArticleListActivity {

    private static final String EXPERT_REVIEWS_TITLE = "Expert reviews";
    private static final String EXPERT_REVIEWS_CATEGORY = "8";

    /**
     * Nulls the shared review list in BWApplication. This discards every page loaded so far,
     * including the pages the detail screen swipes through.
     */
    @Override
    public void resetList() {
        BWApplication.getInstance().setReviewLists(null);
    }

    @Override
    public String getCategoryId() {
        return EXPERT_REVIEWS_CATEGORY;
    }

    @Override
    public String getPageTitle() {
        return EXPERT_REVIEWS_TITLE;
    }

    @Override
    public ArrayList<ArticleList> getList() {
        return BWApplication.getInstance().getReviewLists();
    }

    /**
     * The position goes in the "POSITION" extra. It indexes the same BWApplication list that the
     * detail screen reads, and request code 1 identifies the result when that screen returns.
     */
    @Override
    public void onItemClickedNews(int position) {

        Intent intentNewsDetail = new Intent(this,
                ActivityExpertReviewDetails.class);
        intentNewsDetail.putExtra("POSITION", position);
        startActivityForResult(intentNewsDetail, 1);
    }

    @Override
    public void onListEvent() {
        if (mEvent.isOperationSuccessful()
                && mEvent.getData() != null) {
            if (((ArrayList<ArticleList>) mEvent.getData()).size() > 0) {

                // Items held from index start onward are removed before the page is appended, so a
                // page loaded again replaces its older copy instead of being duplicated. Example:
                // with 15 items held and start 10, items 10 to 14 are cut and the new page follows
                // item 9.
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
                // The adapter is refreshed only after the merge, so it never shows a half-replaced
                // list.
                notifyAdapter();
            } else {
                handleError();
            }
        } else {
            handleError();
        }
    }

    @Override
    public int getPosition() {
        return Constants.DRAWER_EXPERT_REVIEWS_7;
    }
}
