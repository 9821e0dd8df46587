/*
 * News detail pager screen: it tells the base detail activity which fragment, category id and list
 * to use, and merges each newly loaded page into the list that the application object holds. The
 * base class supplies basicId, start, mEvent and adapter, and these overrides fill in the
 * news-specific parts. onListEvent reads the inherited mEvent, so that field must already hold the
 * latest list result when the method runs.
 */
package com.obvotix.app.ui.News;

import android.support.v4.app.Fragment;

import com.obvotix.app.Adapters.ArticleAdapters.AdapterNews.AdapterNewsDetailPager;
import com.obvotix.app.BWApplication;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.AbstractArticleDetailActivity;
import com.obvotix.app.ui.fragments.ArticleDetailFragments.NewsDetailFragment;

import java.util.ArrayList;

public class ActivityNewsDetails extends AbstractArticleDetailActivity {

    /**
     * Same category id as the news list screen, so both screens ask for the same article category.
     */
    private static final String NEWS_CATEGORY = "1";

    @Override
    public Fragment getDetailFragmentInstance() {
        return NewsDetailFragment.newInstance(basicId);
    }

    @Override
    public void initAdapterList() {
        // The pager is built on the application-held news list, the same list that getList returns
        // and that onListEvent changes in place.
        adapter = new AdapterNewsDetailPager(getSupportFragmentManager(),
                getList());
    }

    @Override
    public ArrayList<ArticleList> getList() {
        return BWApplication.getInstance().getNewsLists();
    }

    @Override
    public String getCategoryId(){
        return NEWS_CATEGORY;
    }
    @Override
    public void onListEvent() {
        // A failed call, null data and an empty page all go to handleError, so an empty response
        // never changes the list.
        if (mEvent.isOperationSuccessful() && mEvent.getData() != null
                && ((ArrayList<ArticleList>) mEvent.getData()).size() > 0) {
            ArrayList<ArticleList> temp = (ArrayList<ArticleList>) mEvent
                    .getData();
            // start is the offset of the page being loaded. Items from start to the end are
            // dropped before the page is added, so a reloaded page replaces its old items instead
            // of adding them twice. Example: 30 items, start 20, a page of 10 arrives; items 20–29
            // are removed and 10 are added, leaving 30. With start 30, nothing is removed and the
            // list grows to 40.
            if (start < BWApplication.getInstance().getNewsLists().size()
                    && BWApplication.getInstance().getNewsLists()
                    .subList(start, BWApplication.getInstance().getNewsLists().size()) != null) {
                BWApplication.getInstance().getNewsLists()
                        .subList(start, BWApplication.getInstance().getNewsLists().size())
                        .clear();
            }
            BWApplication.getInstance().getNewsLists().addAll(temp);

            // The adapter is given the list again after the change so the pager picks up the
            // merged pages.
            adapter.setList(BWApplication.getInstance().getNewsLists());
        } else {

            handleError();
        }
    }

    @Override
    public String getTitle(String title, String storyurl) {
        // Returns null unless both title and story URL are present.
        return (title != null && storyurl != null) ? "ObvoTix News - " + title +"\n\nFull Story - "+
                storyurl+"\n\nDownload the ObvoTix App - http://play.google.com/store/apps/details?id=com.obvotix.app" : null;
    }

}
