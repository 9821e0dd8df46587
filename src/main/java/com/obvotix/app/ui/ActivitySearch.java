/*
 * Shows a paged, filterable list of bike search results and lets the user open a model or its
 * on-road price screen. onCreate starts a full search from the filters in the launching intent,
 * plus a make-list download; both answers arrive through onEvent, which passes them to
 * searchBikeResultEvent or makeListEvent. A scroll listener asks for the next page near the end of
 * the list. mLoadFlag, start and nextPageUrl are shared between each request and its answer, so
 * every page lands at the right offset. The filter panel is wired up after the first search answer
 * that succeeds or returns 404, and setFilterMap restarts the search from an empty list.
 */
package com.obvotix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvotix.app.Adapters.NewBikeSearchAdapter;
import com.obvotix.app.AppRating;
import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.logs.Logger;
import com.obvotix.app.operation.DownloadMakeListOperation;
import com.obvotix.app.operation.DownloadSearchOperations;
import com.obvotix.app.pojo.SearchPojo.SearchPage;
import com.obvotix.app.pojo.SearchPojo.SearchResult;
import com.obvotix.app.pojo.SingleChoicePojo.MakeWrapper;
import com.obvotix.app.pojo.SingleChoicePojo.Makes;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.ui.fragments.FilterFragment;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivitySearch extends ObvotixBaseActivity implements NewBikeSearchAdapter.BikeSearchCallBack, EventListener {

    /**
     * Keys of the filter map and of the launching intent's extras; only BUDGET, MILEAGE and
     * RIDE_STYLE are read here, from the intent.
     */
    public static final String ANTI_BREAKING_SYSTEM = "AntiBreakingSystem";
    public static final String BIKE_BRAND = "bike";
    public static final String BRAKE_TYPE = "braketype";
    public static final String BUDGET = "budget";
    public static final String DISPLACEMENT = "displacement";
    public static final String MILEAGE = "mileage";
    public static final String RIDE_STYLE = "ridestyle";
    public static final String SORT_CRITERIA = "sc";
    public static final String SORT_ORDER = "so";
    public static final String START_TYPE = "starttype";
    public static final String WHEEL = "alloywheel";

    //UI
    private ImageView no_result;

    // List
    private RecyclerView searchRecyclerView;
    private NewBikeSearchAdapter newBikeSearchAdapter;
    /**
     * Backs the adapter directly, so each change below is followed by notifyDataSetChanged; it is
     * cleared in place, never reassigned.
     */
    private ArrayList<SearchResult> searchResult = new ArrayList<SearchResult>();
    /**
     * Filled from the make-list download and read through getMakeList; setMakeList swaps in the
     * caller's list object.
     */
    private ArrayList<Makes> makeList = new ArrayList<>();

    // Async result
    private Event searchBikeResultEvent;
    private Event makeListEvent;

    // Fragment
    private FilterFragment filterFragment;

    // Variables
    HashMap<String, String> filterMap = new HashMap<String, String>();
    /**
     * Index at which an arriving search page is placed: 0 for a full search, or the list size when
     * a next page is asked for.
     */
    private int start = 0;
    /**
     * Next-page URL from the last successful answer; when it is null or empty, no further page is
     * requested.
     */
    private String nextPageUrl;
    /**
     * Guards paging so no next page is asked for while a page or a new search loads. Only a
     * successful search response sets it back to true.
     */
    private boolean mLoadFlag = true;
    /**
     * Scroll metrics refreshed on every scroll callback and used only for the paging and FAB
     * decisions.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    private ProgressBar mProgressBar;
    private FrameLayout resultFrame;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The views, adapter and FAB must exist before the first search, because that search
        // touches no_result and the adapter.
        initViews();

        // Search Operation
        searchResultOperation(false);
        makeListOperation();
    }

    public void initViews() {
        resultFrame = (FrameLayout) findViewById(R.id.result_frame);
        mProgressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        no_result = (ImageView) findViewById(R.id.no_result);
        initProgressDialog();
        initActionBar();
        initSearchRecyclerView();
        initFab();
        initFilterMap();
    }

    public void initSearchRecyclerView() {
        final LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        searchRecyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        searchRecyclerView.setLayoutManager(mLayoutManager);
        newBikeSearchAdapter = new NewBikeSearchAdapter(this, searchResult);
        newBikeSearchAdapter.setCallBack(this);
        searchRecyclerView.setAdapter(newBikeSearchAdapter);
        searchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = searchRecyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // Loads once the visible range reaches within two items of the end. For example,
                // with 20 items, the first visible at 15 and 4 on screen, 19 > 18, so the next
                // page is asked for.
                boolean loadMore =
                        (firstVisibleItem + visibleItemCount > (totalItemCount - 2));
                if (mLoadFlag && loadMore) {
                    // to avoid multiple calls for last item
                    mLoadFlag = false;
                    searchResultOperation(true);
                }

                // show the FAB while scrolling back up past the first items, hide it otherwise
                if (firstVisibleItem <= mPreviousVisibleItem && firstVisibleItem >= 2) {
                    // If the first visible item has not moved, the FAB keeps its state; only an
                    // actual move up shows it.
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

    public void initActionBar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The custom layout has to be inflated into the toolbar before ivMenuRight can be
            // found, here and in updateFilterFragment.
            toolbar.addView(getLayoutInflater().inflate(R.layout.custom_actionbar, null));
            ImageView ivRightIcon = (ImageView) findViewById(R.id.ivMenuRight);
            ivRightIcon.setImageResource(R.drawable.filter_icon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    public void initFilterMap() {
        Intent intent = getIntent();
        // A missing extra puts a null value under its key, which HashMap allows.
        if(intent!=null)
        {
            filterMap.put(BUDGET,intent.getStringExtra(BUDGET));
            filterMap.put(MILEAGE,intent.getStringExtra(MILEAGE));
            filterMap.put(RIDE_STYLE,intent.getStringExtra(RIDE_STYLE));
        }
    }

    /**
     * Works in two modes. A next page reuses the server's next URL and shows only the small
     * progress bar. A full search sends filterMap and shows the dialog. Both indicators are hidden
     * again in searchBikeResultEvent.
     */
    public void searchResultOperation(boolean isNextPage) {
        no_result.setVisibility(View.GONE);
        if (isNextPage) {
            // Without a next URL nothing is sent. Because the scroll listener has already cleared
            // mLoadFlag, paging stays off until a full search succeeds.
            if (nextPageUrl != null && nextPageUrl.length() > 0) {
                mProgressBar.setVisibility(View.VISIBLE);
                start = searchResult.size();
                // Only the query part is sent, from the '?' on; for example, 'list?page=2&size=10'
                // becomes '?page=2&size=10'.
                String querystring = nextPageUrl.substring(nextPageUrl.indexOf("?"), nextPageUrl.length());
                new DownloadSearchOperations(querystring, this).downloadData();
            }
        } else {
            showDialog();
            start = 0;
            // A full reload starts from an empty list, so results from older filters never mix in;
            // no next page (of the old filters) is asked for until this search's answer arrives.
            mLoadFlag = false;
            searchResult.clear();
            newBikeSearchAdapter.notifyDataSetChanged();
            new DownloadSearchOperations(filterMap, this).downloadData();
        }
    }

    /**
     * Routes download answers by type; any other event type is ignored.
     */
    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case Constants.EVENT_DOWNLOAD_MAKE_LIST:
                makeListEvent = event;
                makeListEvent();
                break;
            case Constants.NEW_BIKE_SEARCH:
                Logger.d(DownloadSearchOperations.class.getSimpleName(), "RESPONSE RECEIVED");
                searchBikeResultEvent = event;
                searchBikeResultEvent();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asks the rating helper to show its dialog, keyed by this class's simple name.
        AppRating.getInstance().showAppRatingDialog(getClass().getSimpleName());
    }

    /**
     * On success, paging is re-enabled, the title shows the total count, and the page replaces
     * anything at or after start. A 404 empties the list and shows the no-result image, with
     * paging left off. Any other failure changes neither the list nor the flag. The dialog and
     * progress bar are hidden in every case.
     */
    public void searchBikeResultEvent() {
        if (searchBikeResultEvent.isOperationSuccessful()) {
            mLoadFlag = true;
            SearchPage searchPage = (SearchPage) searchBikeResultEvent.getData();
            updateActionBar(searchPage.getTotalCount());
            // For example, a next page requested at start 10 while the list holds 10 removes
            // nothing and appends its items from index 10 on. After a full reload start is 0, so
            // any leftover items are dropped.
            if (start < searchResult.size() && searchResult.subList(start, searchResult.size()) != null) {
                searchResult.subList(start, searchResult.size()).clear();
            }
            searchResult.addAll(searchPage.getSearchResult());
            newBikeSearchAdapter.notifyDataSetChanged();
            nextPageUrl = searchPage.getPageUrl().getNextUrl();
            no_result.setVisibility(View.GONE);
        } else if (searchBikeResultEvent.getResponseCode() == 404) {
            // no results found for the current filters
            mLoadFlag = false;
            searchResult.clear();
            newBikeSearchAdapter.notifyDataSetChanged();
            TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvTitle.setText("No results");
            no_result.setVisibility(View.VISIBLE);

            updateFilterFragment();
        }
        mProgressBar.setVisibility(View.GONE);
        dismissDialog();
    }

    /**
     * The title argument is the total count as text: '1' gives '1 Bike', and any other value such
     * as '12' gives '12 Bikes'.
     */
    public void updateActionBar(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (title.equals("1"))
            tvTitle.setText(title + " Bike");
        else
            tvTitle.setText(title + " Bikes");
        updateFilterFragment();
    }

    /**
     * Creates the filter fragment once and wires the filter icon to open it; later calls do
     * nothing.
     */
    public void updateFilterFragment() {

        if (filterFragment == null) {
            filterFragment = new FilterFragment();

            ImageView ivRightIcon = (ImageView) findViewById(R.id.ivMenuRight);
            ivRightIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the panel only when the back stack is empty, so repeated taps cannot
                    // stack a second filter panel.
                    if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                                .replace(R.id.filter_frame, filterFragment).addToBackStack(null)
                                .commit();
                        // After 400 ms the results frame is toggled, which hides it if it was
                        // showing; onBackPressed toggles it back.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resetVisibility();
                            }
                        }, 400);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // resetVisibility toggles rather than sets, so each back press has to pair with one
        // opening of the filter panel to keep the list visible.
        super.onBackPressed();
        resetVisibility();
    }

    /**
     * Passing the map returned by getFilterMap would leave the filters empty, because that map is
     * cleared before the copy.
     */
    public void setFilterMap(HashMap<String, String> newFilterMap) {
        filterMap.clear();
        filterMap.putAll(newFilterMap);
        searchResultOperation(false);
    }

    /**
     * Returns the live map, not a copy, so changes made by callers apply to the next search.
     */
    public HashMap<String, String> getFilterMap() {
        return filterMap;
    }

    public void setMakeList(ArrayList<Makes> makeList) {
        this.makeList = makeList;
    }

    public ArrayList<Makes> getMakeList() {
        return makeList;
    }

    /**
     * Position indexes searchResult, the same list the adapter shows, to pick the model and make
     * ids.
     */
    @Override
    public void onCardClick(int position) {
        Intent intent = new Intent(this, ModelActivity.class);
        intent.putExtra("MODEL_ID", searchResult.get(position).getBikemodel().getModelId());
        intent.putExtra("MAKE_ID", searchResult.get(position).getBikemodel().getMakeBase().getMakeId());
        startActivity(intent);
    }

    @Override
    public void onRoadClick(int position) {

        String brandName = searchResult.get(position).getBikemodel().getMakeBase().getMakeName();
        String bikeName = searchResult.get(position).getBikemodel().getModelName();

        // The label joins brand and model with an underscore, for example 'BrandA_ModelX'.
        TagAnalyticsClient.tagEvent("Search Screen", "Check On Road Price Clicked", brandName + "_" + bikeName, 0L);
        Intent intent = new Intent(this, LocationActivity.class);
        intent.putExtra("MODEL_ID", searchResult.get(position).getBikemodel().getModelId());
        intent.putExtra("MODEL_NAME", bikeName);
        intent.putExtra("BRAND_NAME", brandName);
        intent.putExtra("SCREEN_NAME", "Search Screen");
        startActivity(intent);
    }

    private void makeListOperation() {
        // The answer arrives in onEvent as EVENT_DOWNLOAD_MAKE_LIST.
        new DownloadMakeListOperation("2", ActivitySearch.this).downloadData();
    }

    public void resetVisibility() {
        if (resultFrame.getVisibility() == View.VISIBLE)
            resultFrame.setVisibility(View.GONE);
        else
            resultFrame.setVisibility(View.VISIBLE);
    }

    public void makeListEvent() {
        // A failed download leaves the previous list in place.
        if (makeListEvent.isOperationSuccessful()) {
            makeList.clear();
            makeList.addAll(((MakeWrapper) makeListEvent.getData()).getMakes());
        }
    }

    //FAB
    private int mPreviousVisibleItem;
    private FloatingActionButton fab;

    public void initFab() {

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Starts hidden without animation; the scroll listener shows it once the user scrolls back
        // up.
        fab.hide(false);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchRecyclerView.scrollToPosition(0);
            }
        });
    }

}
