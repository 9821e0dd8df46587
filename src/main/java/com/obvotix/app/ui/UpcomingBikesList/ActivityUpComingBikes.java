/*
 * Shows a paged, brand-filterable list of upcoming bikes inside the drawer activity. onCreate sets
 * up views, action bar and adapter, reads an optional MAKE_ID from the intent into brandSet, then
 * starts the first page download and the make-list download. Both results come back through
 * onEvent, which routes by event type. A scroll listener requests the next page near the list end,
 * using the loading/previousTotal pair, and toggles the scroll-to-top button. The filter dialog
 * edits selected_position; closing it after a change resets paging, clears the rows and fetches
 * again with the new brand.
 */
package com.obvotix.app.ui.UpcomingBikesList;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadUpcomingBikeListOperation;
import com.obvotix.app.operation.DownloadUpcomingMakeListOperation;
import com.obvotix.app.pojo.SingleChoicePojo.MakeWrapper;
import com.obvotix.app.pojo.SingleChoicePojo.Makes;
import com.obvotix.app.pojo.pojoHomeUpComingBikes.NewUpcomingBike;
import com.obvotix.app.pushnotifications.ConnectionDetector;
import com.obvotix.app.ui.LandingBaseActivity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ActivityUpComingBikes extends LandingBaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener, EventListener, AdapterUpcomingBikesList.OnItemClickedUpComingBikeList {
    /**
     * Scroll distance in pixels, summed in one direction, that must be passed before the floating
     * button is hidden or shown again.
     */
    private static final int HIDE_THRESHOLD = 20;
    /**
     * Page number for the next request; fetchUpComingList sends it and then increments it. Being
     * static, it is shared by every instance of the activity, so onDestroy and onItemsSelected set
     * it back to 1.
     */
    private static int curPageNo = 1;
    private final String UpComingBikePageSize = "10";
    private final String sortBy = "0";
    private String TAG = ActivityUpComingBikes.class.getSimpleName();
    private RecyclerView upComingRecyclerView;
    private ProgressBar mProgressBar;
    private ImageView no_result;
    private ArrayList<NewUpcomingBike> mNewUpcomingBike;
    private Toolbar toolbar;
    private LinearLayoutManager llm_Upcoming;
    private ConnectionDetector connectionDetector = new ConnectionDetector(this);
    private Event onUpComingLaunchedBikeListEvent;
    private ImageView brandFilter;
    private String makeId;
    private Event makeListEvent;
    /**
     * True while a page request is pending; it only turns false once the adapter's item count
     * grows past previousTotal, so one scroll burst sends at most one request.
     */
    private boolean loading = true;
    private TextView title;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    /**
     * Pixels scrolled in the direction that would change the button's state, cleared each time the
     * button toggles.
     */
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;
    private AdapterUpcomingBikesList adapterUpcomingBikesList;
    private int previousTotal = 0;
    private ArrayList<Makes> makeList = new ArrayList<>();
    List<String> makeNameArray = new ArrayList<>();
    /**
     * Index into makeList and makeNameArray, which share the same order; -1 means no brand is
     * chosen.
     */
    private int selected_position = -1;
    /**
     * Set by any tap or reset in the dialog; onCancel applies the filter only when it is true.
     */
    private boolean updateFlag = false;
    /**
     * Make ids sent as the filter. onItemsSelected leaves at most one, but onNewIntent adds
     * without clearing.
     */
    private HashSet<String> brandSet = new HashSet<>();
    FloatingActionButton floatingActionButton;
    /**
     * List size when the last request was sent; the response handler cuts rows past this point
     * before appending.
     */
    private int start = 0;
    /**
     * Records start before the request so the response lands after the rows already shown. With 20
     * rows, start becomes 20, page curPageNo is requested with the sort, page size and brand
     * filter, and the counter moves on.
     */
    private void fetchUpComingList() {
        start = mNewUpcomingBike.size();

        mProgressBar.setVisibility(View.VISIBLE);
        no_result.setVisibility(View.GONE);

        // The page number goes out before the increment, so when the response arrives curPageNo is
        // one past the page it carried; the error handler relies on this.
        new DownloadUpcomingBikeListOperation(sortBy, UpComingBikePageSize, curPageNo, getParameterString(), this).downloadData();
        curPageNo++;
    }

    /**
     * The adapter keeps this same list object, so edits to mNewUpcomingBike followed by
     * notifyDataSetChanged show on screen. It needs upComingRecyclerView, so initViews must run
     * first.
     */
    private void initAdapters() {
        mNewUpcomingBike = new ArrayList<>();
        adapterUpcomingBikesList = new AdapterUpcomingBikesList(this, mNewUpcomingBike, this);
        upComingRecyclerView.setAdapter(adapterUpcomingBikesList);
    }

    private void initViews() {
        initProgressDialog();
        mProgressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        upComingRecyclerView = (RecyclerView) findViewById(R.id.upComingRecyclerView);
        no_result = (ImageView) findViewById(R.id.no_result);
        upComingRecyclerView.setHasFixedSize(true);
        llm_Upcoming = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        upComingRecyclerView.setLayoutManager(llm_Upcoming);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        // The button scrolls back to the first row and hides itself.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingActionButton.hide(true);
                llm_Upcoming.scrollToPosition(0);
            }
        });
    }


    /**
     * Installs the one scroll listener that drives both paging and the button's visibility.
     */
    private void lazyLoading() {
        // onResume calls this each time, so the listener of the last resume is dropped first.
        upComingRecyclerView.clearOnScrollListeners();
        upComingRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = llm_Upcoming.getItemCount();
                firstVisibleItem = llm_Upcoming.findFirstVisibleItemPosition();
                int firstVisibleItem = llm_Upcoming.findFirstVisibleItemPosition();


                // When the item count exceeds the last recorded total, the pending page has
                // arrived: record the new total and allow the next request.
                if (loading && totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }

                // load the next page when close to the end of the list
                if (!loading && (firstVisibleItem + visibleItemCount) >= totalItemCount - 4) {
                    // Example: with 20 rows, first visible 12 and 5 children, 17 >= 16 triggers
                    // the next page; loading then stays true until the count exceeds 20.
                    fetchUpComingList();
                    loading = true;
                }

                // Hides the button after more than 20 px of downward scroll while shown, and shows
                // it after more than 20 px upward while hidden.
                if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                    floatingActionButton.hide(true);
                    controlsVisible = false;
                    scrolledDistance = 0;
                } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                    floatingActionButton.show(true);
                    controlsVisible = true;
                    scrolledDistance = 0;
                }

                // Only movement that would toggle the current state is summed, so scrolling back
                // the other way does not cancel it.
                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }
                ActivityUpComingBikes.this.firstVisibleItem = firstVisibleItem;
                // At the very top the button is always hidden, since there is nowhere to scroll
                // back to.
                if (ActivityUpComingBikes.this.firstVisibleItem == 0) {
                    floatingActionButton.hide(true);
                }

            }


        });
    }

    /**
     * onNewIntent must run before fetchUpComingList so the first request already carries the
     * MAKE_ID filter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawerView(R.layout.activity_upcoming_bikes, ActivityUpComingBikes.this);
        initViews();
        initActionBar();
        initAdapters();
        onNewIntent(getIntent());
        fetchUpComingList();
        makeListOperation();

    }

    /**
     * The result arrives in onEvent as EVENT_DOWNLOAD_UPCOMING_MAKE_LIST.
     */
    private void makeListOperation() {
        new DownloadUpcomingMakeListOperation(this).downloadData();
    }

    /**
     * Called directly from onCreate as well. It only adds the brand to the filter; it does not
     * fetch.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            makeId = intent.getStringExtra("MAKE_ID");
            if (makeId != null && makeId.length() > 0) {
                brandSet.add(makeId);
            }
        }
    }


    /**
     * The filter icon opens the dialog only after the makes have loaded. updateFlag is reset so
     * closing without a change does not refetch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMenuRight:
                if (!makeList.isEmpty()) {
                    updateFlag = false;
                    floatingActionButton.hide(false);
                    openDialog();
                }
                break;
            default:
        }
    }


    /**
     * Each handler reads the event from the field it was just stored in, so the store must come
     * before the call.
     */
    @Override
    public void onEvent(Event event) {

        switch (event.getType()) {
            // make list loaded
            case Constants.EVENT_DOWNLOAD_UPCOMING_MAKE_LIST:
                makeListEvent = event;
                makeListEvent();
                break;
            // upcoming bikes page loaded
            case Constants.EVENT_DOWNLOAD_UP_COMING_BIKE_LIST:
                onUpComingLaunchedBikeListEvent = event;
                onUpComingLaunchedBikeListEvent();
                break;
            default:
                break;
        }

    }

    /**
     * The progress bar is hidden on both the error and the success path.
     */
    private void onUpComingLaunchedBikeListEvent() {
        mProgressBar.setVisibility(View.GONE);
        dismissDialog();
        if (onUpComingLaunchedBikeListEvent.hasOperationError()) {
            // fetchUpComingList has already advanced the counter, so curPageNo <= 2 means the
            // failed request was page 1. A 404 there means nothing matches the filter. A 404 on a
            // later page leaves the rows, the count stops growing, loading stays true and no further
            // page is requested.
            if (onUpComingLaunchedBikeListEvent.getResponseCode() == 404 && curPageNo <= 2) {
                mNewUpcomingBike.clear();
                adapterUpcomingBikesList.notifyDataSetChanged();
                no_result.setVisibility(View.VISIBLE);
            } else {

                // Any failure but a 404 is shown, and the page is not skipped: the counter steps
                // back and the next scroll near the end asks for it again.
                if (onUpComingLaunchedBikeListEvent.getResponseCode() != 404) {
                    Toast.makeText(this, getErrorString(onUpComingLaunchedBikeListEvent.getError()), Toast.LENGTH_SHORT).show();
                    curPageNo--;
                    loading = false;
                }
            }
        } else {
            if (!onUpComingLaunchedBikeListEvent.isOperationFailed()) {
                ArrayList<NewUpcomingBike> upcomingBikes = (ArrayList<NewUpcomingBike>) onUpComingLaunchedBikeListEvent.getData();
                title.setText("Upcoming bikes");
                // Cuts rows past start, the size when this request was sent, so the page follows
                // them directly. For example, start 10 with 20 rows leaves 10, then the page is
                // appended.
                if (start < mNewUpcomingBike.size()) {
                    if (mNewUpcomingBike.subList(start, mNewUpcomingBike.size()) != null) {
                        mNewUpcomingBike.subList(start, mNewUpcomingBike.size()).clear();
                    }
                }
                mNewUpcomingBike.addAll(upcomingBikes);
                adapterUpcomingBikesList.notifyDataSetChanged();
            }
        }

    }

    /**
     * Reads the model and make ids of the tapped row and opens ModelActivity with both.
     */
    @Override
    public void onItemClickedUpComingBike(int position) {

        String modelId = mNewUpcomingBike.get(position).getModelBase().getModelId();
        String makeId = mNewUpcomingBike.get(position).getMakeBase().getMakeId();

        Intent intent = new Intent(ActivityUpComingBikes.this, ModelActivity.class);
        intent.putExtra("MODEL_ID", modelId);
        intent.putExtra("MAKE_ID", makeId);
        startActivity(intent);

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The listener is reinstalled on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lazyLoading();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Resets the shared counter so the next instance starts at page 1.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        curPageNo = 1;

    }

    /**
     * Builds a single-choice list of make names with selected_position checked. Reset unchecks it
     * and sets -1; a tap stores the new index. Both set updateFlag. OK cancels the dialog, so
     * closing by OK and closing by back both reach onCancel. Always returns true.
     */
    public boolean openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View convertView = inflater.inflate(R.layout.listview_dialog, null);
        builder.setView(convertView);
        final ListView listView = (ListView) convertView.findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, makeNameArray));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDivider(null);
        RelativeLayout reset = (RelativeLayout) convertView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected_position >= 0) {
                    updateFlag = true;
                    listView.setItemChecked(selected_position, false);
                    selected_position = -1;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateFlag = true;
                selected_position = position;
            }
        });
        listView.setItemChecked(selected_position, true);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancelling triggers onCancel, which applies the selection
                dialog.cancel();

            }
        });
        builder.show();
        return true;
    }

    /**
     * Runs on every cancel of the filter dialog, but applies it only when the selection changed.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (updateFlag) {
            onItemsSelected();
        }
    }

    /**
     * Replaces the filter with the chosen make id, or none after a reset, then restarts from page
     * 1 with an empty list. loading=true and previousTotal=0 make the scroll listener wait for the
     * new first page before asking for page 2.
     */
    public void onItemsSelected() {
        brandSet.clear();
        if (selected_position >= 0) {
            brandSet.add(makeList.get(selected_position).getMakeId());
        }
        curPageNo = 1;
        mNewUpcomingBike.clear();
        adapterUpcomingBikesList.notifyDataSetChanged();
        fetchUpComingList();

        loading = true;
        previousTotal = 0;
    }

    /**
     * Joins the brand ids with '+' and strips the trailing one: {"7"} gives "7" and an empty set
     * gives an empty filter. With several ids, HashSet decides their order.
     */
    public String getParameterString() {
        Iterator iter = brandSet.iterator();

        String str = "";
        while (iter.hasNext())
            str += iter.next() + "+";
        return str.replaceAll("\\+$", "");

    }

    /**
     * Tells the drawer base class which entry this screen is.
     */
    @Override
    public int getPosition() {
        return Constants.DRAWER_UPCOMING_BIKES_2;
    }

    /**
     * While the drawer is closed, installs the custom bar whose filter icon routes to onClick and
     * whose title is set here; otherwise the base class sets up the bar.
     */
    @Override
    public void initActionBar() {

        if (!isDrawerOpen) {
            View view = LayoutInflater.from(ActivityUpComingBikes.this).inflate(R.layout.custom_actionbar, null);
            ActionBar action = getSupportActionBar();
            action.setDisplayShowCustomEnabled(true);
            action.setCustomView(view);

            brandFilter = (ImageView) view.findViewById(R.id.ivMenuRight);
            brandFilter.setBackgroundResource(R.drawable.filter_icon);
            brandFilter.setOnClickListener(this);

            title = (TextView) view.findViewById(R.id.tvTitle);
            title.setText("Upcoming bikes");
        } else {
            super.initActionBar();

        }
    }

    /**
     * On success replaces the makes and rebuilds the names in the same order, so dialog row i is
     * makeList entry i. A MAKE_ID from the intent is then preselected.
     */
    public void makeListEvent() {
        if (makeListEvent.isOperationSuccessful()) {
            makeList.clear();
            makeList.addAll(((MakeWrapper) makeListEvent.getData()).getMakes());
            setMakeNameArray();
            if (makeId != null && makeId.length() > 0) {
                setSelectedPosition();
            }
        }
    }

    /**
     * A null make yields a null name, keeping the names aligned with makeList.
     */
    public void setMakeNameArray() {
        makeNameArray.clear();
        for (Makes makes : makeList) {
            makeNameArray.add(makes != null ? makes.getMakeName() : null);
        }
    }

    /**
     * Picks the last index whose id equals makeId; with no match selected_position keeps its old
     * value.
     */
    public void setSelectedPosition() {
        for (int i = 0; i < makeList.size(); i++) {
            if (makeList.get(i).getMakeId().equals(makeId)) {
                selected_position = i;
            }
        }
    }
}
