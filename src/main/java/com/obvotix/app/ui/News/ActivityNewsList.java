/*
 * News list screen: it gives the base list activity its title, drawer position, category id and
 * the application-held news list. It merges each loaded page into that list and opens the detail
 * pager when an item is tapped. The detail screen reads and writes the same application list, so
 * pages loaded on one screen are present when the other uses it.
 */
package com.obvotix.app.ui.News;

import android.content.Intent;

import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.AbstractArticleListActivity;

import java.util.ArrayList;

public class ActivityNewsList extends AbstractArticleListActivity {

    private static final String NEWS_TITLE = "News";
    /**
     * Must match the detail screen's category id so both screens load the same category.
     */
    private static final String NEWS_CATEGORY = "1";

    @Override
    public String getPageTitle() {
        return NEWS_TITLE;
    }

    @Override
    public int getPosition() {
        return Constants.DRAWER_NEWS_6;
    }

    @Override
    public ArrayList<ArticleList> getList() {
        return BWApplication.getInstance().getNewsLists();
    }
    @Override
    public String getCategoryId() {
        return NEWS_CATEGORY;
    }

    @Override
    public void resetList() {
        // Stores null as the application's news list, which the detail screen reads too.
        BWApplication.getInstance().setNewsLists(null);

    }

    @Override
    public void onListEvent() {
        if (mEvent.isOperationSuccessful() && mEvent.getData() != null
                && ((ArrayList<ArticleList>) mEvent.getData()).size() > 0) {
            ArrayList<ArticleList> temp = (ArrayList<ArticleList>) mEvent
                    .getData();
            // Same merge rule as the detail screen: everything from start onward is dropped, then
            // the new page is added. Example: 20 items, start 10, 10 new items; the list ends at
            // 20, not 30.
            if (start < BWApplication.getInstance().getNewsLists().size()
                    && BWApplication.getInstance().getNewsLists()
                    .subList(start, BWApplication.getInstance().getNewsLists().size()) != null) {
                BWApplication.getInstance().getNewsLists()
                        .subList(start, BWApplication.getInstance().getNewsLists().size())
                        .clear();
            }
            BWApplication.getInstance().getNewsLists().addAll(temp);

            // The list was changed in place, so the adapter is told to redraw rather than being
            // given a new list.
            notifyAdapter();

        } else {

            handleError();
        }
    }

    /**
     * Handles news item click event so as to launch the news detail activity
     *
     * @param position Position of the item in the list clicked by the user
     */
    @Override
    public void onItemClickedNews(int position) {
        Intent in = new Intent(ActivityNewsList.this,
                ActivityNewsDetails.class);
        // The index refers to the shared application news list, which the detail pager also shows,
        // so it selects the same article there.
        in.putExtra("POSITION", position);
        startActivityForResult(in, 1);
    }

}
