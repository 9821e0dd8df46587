/*
 * Runs a paged article list inside the drawer screen, with subclasses supplying the backing list,
 * category id, title and the handling of each finished download. onCreate empties the list, builds
 * the action bar and views, then asks for the first page. Scrolling near the end asks for the next
 * page, and mLoadFlag lets only one download run at a time. The page number is worked out from how
 * many items the list already holds. onEvent re-opens loading and hands the result to onListEvent,
 * which decides how the shared list and adapter change.
 */
package com.obvotix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.Adapters.ArticleAdapters.AdapterArticleList;
import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.logs.Logger;
import com.obvotix.app.operation.DownloadArticleListOperation;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;

/**
 * Receives item clicks from the adapter and download results as an EventListener.
 */
public abstract class AbstractArticleListActivity extends LandingBaseActivity implements AdapterArticleList.OnItemClickedNews, EventListener {

    protected ProgressBar mProgressBar;
    protected RecyclerView recyclerView;
    protected AdapterArticleList adapterArticleList;
    private LinearLayoutManager mLayoutManager;
    private FloatingActionButton fab;

    /**
     * Page number of the last request, always recomputed in operation from the list size.
     */
    protected int pn = 1;
    /**
     * True when no download is running; the scroll listener sets it false before a request and
     * onEvent sets it back.
     */
    protected boolean mLoadFlag = true;
    public static final int PAGE_SIZE = 10;
    protected String CATEGORY_ID;
    protected String TITLE;
    protected static final int LIST_POSITION_REQUEST = 1;
    public int start = 0;
    public Event mEvent;
    private int visibleItemCount, totalItemCount, firstVisibleItem, mPreviousVisibleItem;

    /**
     * Category id and title are read once, when the object is built, so the subclass getters must
     * not need anything set up later.
     */
    public AbstractArticleListActivity() {
        CATEGORY_ID = getCategoryId();
        TITLE = getPageTitle();
    }

    /**
     * Methods related to initializing and setting up views, adapter, action bar
     */
    //region
    private void initViews() {
        mProgressBar = (ProgressBar) findViewById(R.id.mProgressBar);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Hidden without animation until the user scrolls back up.
        fab.hide(false);

        initRecyclerView();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void initActionBar() {

        if (!isDrawerOpen) {
            LayoutInflater liActionbar = LayoutInflater.from(this);
            View viewActionbar = liActionbar.inflate(R.layout.custom_actionbar, null);

            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(viewActionbar);

            TextView tvTitle = (TextView) viewActionbar.findViewById(R.id.tvTitle);
            tvTitle.setText(TITLE);
        } else {
            super.initActionBar();
        }
    }

    public void initAdapters() {

        adapterArticleList = new AdapterArticleList(AbstractArticleListActivity.this, getList(), AbstractArticleListActivity.this);
        recyclerView.setAdapter(adapterArticleList);

    }

    public void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(AbstractArticleListActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);

        initAdapters();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // Asks for more when the last visible row is within two of the end; with 10 items,
                // first visible 5 and 4 on screen, 5 + 4 = 9 > 8 triggers a load.
                boolean shouldLoadMore = ((firstVisibleItem + visibleItemCount) > (totalItemCount - 2));

                // The flag stops repeated scroll callbacks from starting a second download before
                // onEvent reports the first.
                if (mLoadFlag && shouldLoadMore) {
                    mLoadFlag = false;
                    operation();
                }

                // The button shows only while scrolling up with at least two rows above the
                // screen, stays as it is when the first row did not change, and hides on scrolling
                // down or near the top.
                if ((firstVisibleItem <= mPreviousVisibleItem) && (firstVisibleItem >= 2)) {
                    if (firstVisibleItem < mPreviousVisibleItem) {
                        fab.show(true);
                    }
                } else {
                    fab.hide(true);
                }

                mPreviousVisibleItem = firstVisibleItem;
            }
        });
    }
    //endregion

    public void handleError() {
        // Reads mEvent, so it is only usable after onEvent has stored a download event; a 404
        // response shows no toast.
        if (mEvent.getResponseCode() != 404) {
            Toast.makeText(AbstractArticleListActivity.this, getErrorString(mEvent.getError()),Toast.LENGTH_SHORT ).show();
        }
    }

    /**
     * Methods related to Operation, notify adapter
     */
    //region
    public abstract ArrayList<ArticleList> getList();

    public abstract void resetList();

    public abstract String getCategoryId();

    public abstract String getPageTitle();

    public void notifyAdapter() {

        adapterArticleList.notifyDataSetChanged();
    }

    public void operation() {

        // The page number comes from the items already loaded and PAGE_SIZE. For example, 0 items
        // give pn 1, 20 give 3, and 25 give ceil(2.5) + 1 = 4.
        start = getList().size();
        pn = (int) Math.ceil((start / (double) PAGE_SIZE)) + 1;
        Logger.d("pn_size", "pn = " + pn + ", size = " + start);

        // Stays visible until onEvent hides it for the next event of any type.
        mProgressBar.setVisibility(View.VISIBLE);
        DownloadArticleListOperation mDownloadArticleListOperation = new DownloadArticleListOperation(CATEGORY_ID, PAGE_SIZE, pn, AbstractArticleListActivity.this);
        mDownloadArticleListOperation.downloadData();
    }
    //endregion

    /**
     * Methods related to activity life cycle & result of event fired
     */
    //region
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case LIST_POSITION_REQUEST:
                if (resultCode == RESULT_OK && data != null) {
                    int currentPosition = data.getIntExtra("CURRENT_POSITION", 0);
                    notifyAdapter();
                    // Scroll the list to the returned position with no offset
                    mLayoutManager.scrollToPositionWithOffset(currentPosition, 0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawerView(R.layout.activity_landing_list, this);

        // Clears the list before the adapter is built on it, so a new screen does not show rows
        // left from an earlier one.
        resetList();
        initActionBar();
        initViews();
        initProgressDialog();
        // Loads the first page; with an empty list operation asks for page 1.
        operation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetList();
    }

    @Override
    public void onEvent(Event event) {
        // The spinner and dialog are hidden for every event, even types that are otherwise
        // ignored.
        mProgressBar.setVisibility(View.GONE);
        dismissDialog();

        switch (event.getType()) {
            case Constants.EVENT_DOWNLOAD_ARTICLE_LIST: {
                mEvent = event;
                // Loading opens again before the subclass handles the result, so a scroll during
                // onListEvent may ask for the next page.
                mLoadFlag = true;
                onListEvent();
                break;
            }
            default:
                break;
        }
    }

    public abstract void onListEvent();

    //endregion

}
