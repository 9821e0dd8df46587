/*
 * Lists feature articles using the list-screen flow inherited from AbstractArticleListActivity.
 * The list is kept in BWApplication: resetList clears it, onListEvent merges newly loaded pages
 * into it, and a tapped row opens ActivityFeatureDetails at that position in the same list.
 * getPosition tells the base class which navigation-drawer entry this screen belongs to.
 */
package com.obvotix.app.ui.Features;

import android.content.Intent;

import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.AbstractArticleListActivity;

import java.util.ArrayList;

public class ActivityFeatureList extends AbstractArticleListActivity {

    private static final String FEATURES_TITLE = "Features";
    private static final String FEATURES_CATEGORY = "6";

    /**
     * Nulls the shared feature list, which discards every loaded page, including the pages
     * ActivityFeatureDetails shows.
     */
    @Override
    public void resetList() {
        BWApplication.getInstance().setFeatureLists(null);
    }

    @Override
    public String getCategoryId() {
        return FEATURES_CATEGORY;
    }

    @Override
    public String getPageTitle() {
        return FEATURES_TITLE;
    }

    @Override
    public ArrayList<ArticleList> getList() {
        return BWApplication.getInstance().getFeatureLists();
    }

    /**
     * The "POSITION" extra indexes the BWApplication feature list that the detail screen also
     * reads. Request code 1 identifies the result when that screen returns.
     */
    @Override
    public void onItemClickedNews(int position) {

        Intent intentNewsDetail = new Intent(this,
                ActivityFeatureDetails.class);
        intentNewsDetail.putExtra("POSITION", position);
        startActivityForResult(intentNewsDetail, 1);
    }

    @Override
    public void onListEvent() {
        if (mEvent.isOperationSuccessful()
                && mEvent.getData() != null) {
            if (((ArrayList<ArticleList>) mEvent.getData()).size() > 0) {

                // Items from index start onward are cut before the page is appended, so a page
                // loaded again replaces its earlier copy. Example: with 8 items held and start 5,
                // items 5 to 7 are removed and the new page follows item 4.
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
                // The list is refreshed only after the merge is complete.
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
        return Constants.DRAWER_FEATURES_10;
    }

}
