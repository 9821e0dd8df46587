/*
 * Shows one brand's bikes: a vertical list of popular models, with a horizontal strip of upcoming
 * models attached as the list footer, plus a button that jumps back to the top. The make id from
 * the launching intent drives both downloads, and results come back through onEvent, which routes
 * them by type to brandPopularEvent and brandUpcomingEvent. The upcoming download does not start
 * up front: onScroll triggers it, and the scroll listener is attached only after the popular list
 * has arrived with at least one bike. Taps on either list open ModelActivity, and the on-road
 * price action opens LocationActivity.
 */
package com.obvotix.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvotix.app.Adapters.BrandAdapter.BrandPopularAdapter;
import com.obvotix.app.Adapters.BrandAdapter.BrandUpcomingAdapter;
import com.obvotix.app.AppRating;
import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.BrandOperations.BrandPopularBikesOperation;
import com.obvotix.app.operation.BrandOperations.BrandUpcomingBikesOperation;
import com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo.BrandModelList;
import com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo.PopularBikes;
import com.obvotix.app.pojo.BrandPojo.BrandUpcomingBikesPojo.BrandUpcomingBikesList;
import com.obvotix.app.pojo.BrandPojo.BrandUpcomingBikesPojo.UpcomingBike;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.utils.Resources;
import com.github.clans.fab.FloatingActionButton;

public class BrandActivity extends ObvotixBaseActivity implements AbsListView.OnScrollListener,
        BrandPopularAdapter.PopularCallBack, BrandUpcomingAdapter.OnItemClickedBrandUpcoming, EventListener {

    /**
     * Stays true until the list is first scrolled near its end, and clearing it there makes
     * upcomingOperation run at most once per activity instance.
     */
    private boolean mLoadFlag = true;
    private ProgressDialog mprogressDialog;
    private String makeId;
    private ListView brandPopularListView;
    private View brandUpcomingView;
    private BrandPopularAdapter brandPopularAdapter;
    private BrandUpcomingAdapter brandUpcomingAdapter;
    private RecyclerView brandUpcomingRecyclerView;
    private TextView brand_name;
    private FloatingActionButton fab;
    /**
     * First visible list position from the previous onScroll call, compared with the new one to
     * tell scrolling down from scrolling up.
     */
    private int mPreviousVisibleItem;
    public String brand;
    private View customView;
    private Typeface tfSemiBold;
    private void initTypeface() {
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    /**
     * Both start as empty arrays so the adapters are built with zero rows before any data arrives;
     * the event handlers replace them, and the click handlers index into whichever array is
     * current.
     */
    private PopularBikes[] popularBikes = new PopularBikes[0];
    private UpcomingBike[] upcomingBikes = new UpcomingBike[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        initActionBar();
        Intent intent = this.getIntent();
        if (intent != null) {
            // Read before the init calls below because initPopularView starts the popular download
            // with makeId; if the extra is absent, makeId stays null and is passed on as is.
            makeId = intent.getStringExtra("MAKE_ID");
        }
        initProgressDialog();
        // Must run before initUpcomingView, which looks up the recycler view inside the footer
        // that initPopularView inflates.
        initPopularView();
        initUpcomingView();
        initFab();
        initTypeface();
        // The dialog stays up until brandPopularEvent or brandUpcomingEvent dismisses it.
        mprogressDialog = new ProgressDialog(this);
        mprogressDialog.setMessage("Please wait...");
        mprogressDialog.setCanceledOnTouchOutside(false);
        mprogressDialog.show();
    }

    public void popularOperation() {
        dismissDialog();
        // Passes this activity as the event listener; onEvent routes BRAND_POPULAR results to
        // brandPopularEvent.
        new BrandPopularBikesOperation(makeId, this).downloadData();
    }

    public void upcomingOperation() {
        // Requests upcoming bikes for makeId with fixed remaining arguments; it is called only
        // from onScroll, behind the mLoadFlag guard.
        new BrandUpcomingBikesOperation("0", makeId, "", "5", "", this)
                .downloadData();
    }

    public void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            customView = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
            toolbar.addView(customView);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
    /**
     * Writes the brand into the custom toolbar title, so brand "Acme" gives "Acme Bikes"; it is
     * called only after brand has been set from the first popular bike.
     */
    public void updateActionBar() {
        TextView title = ((TextView)customView.findViewById(R.id.tvTitle));
        title.setText(brand+" Bikes");
    }

    public void initFab() {
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Starts hidden without animation, and onScroll decides later when it appears.
        fab.hide(false);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the list straight to the first row without smooth scrolling.
                brandPopularListView.setSelection(0);
            }
        });
    }

    public void initPopularView() {
        brandPopularListView = (ListView) findViewById(R.id.popular_list_view);
        brandUpcomingView = getLayoutInflater().inflate(R.layout.brand_upcoming_view, null);
        // Making the upcoming strip a footer lets it scroll with the list and makes it count in
        // the list's totalItemCount. brandUpcomingEvent removes it again when there is nothing to
        // show.
        brandPopularListView.addFooterView(brandUpcomingView);
        brandPopularAdapter = new BrandPopularAdapter(this, popularBikes);
        brandPopularAdapter.setCallBack(this);
        brandPopularListView.setAdapter(brandPopularAdapter);
        brand_name = (TextView) brandUpcomingView.findViewById(R.id.upcoming_brand);
        // Starts the popular download as soon as the list and its adapter are wired.
        popularOperation();
    }

    public void initUpcomingView() {
        // Horizontal, non-reversed layout, so upcoming bikes scroll sideways inside the footer.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        brandUpcomingRecyclerView = (RecyclerView) brandUpcomingView.findViewById(R.id.upcoming_recycler_view);
        brandUpcomingRecyclerView.setLayoutManager(manager);
        // The activity is passed as the click listener, so taps arrive in
        // onItemClickedUpComingBike.
        brandUpcomingAdapter = new BrandUpcomingAdapter(this, upcomingBikes, this);
        brandUpcomingRecyclerView.setAdapter(brandUpcomingAdapter);
    }

    @Override
    public void onCardClick(int position) {
        Intent model = new Intent(this, ModelActivity.class);
        // position indexes popularBikes, the array last handed to the adapter, so adapter rows and
        // array elements must stay in the same order.
        model.putExtra("MODEL_ID", popularBikes[position].getObjModel().getModelId());
        model.putExtra("MAKE_ID", makeId);
        startActivity(model);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        // True when the visible range reaches past the second-to-last index. For example,
        // totalItemCount 12 (footer included), firstVisibleItem 5 and visibleItemCount 6 give 11 >
        // 10.
        boolean endReached = (firstVisibleItem + visibleItemCount) > (totalItemCount - 2);

        if (mLoadFlag) {
            if (endReached) {
                if (mLoadFlag) {
                    // Cleared before the call so later scroll callbacks skip the request even
                    // while it is still in flight.
                    mLoadFlag = false;
                    upcomingOperation();
                }
            }
        }

        // Calls fab.hide when moving down the list or when the first visible index is under 2, and
        // fab.show when moving back up. Nothing changes if the first item is unchanged and 2 or more.
        if (firstVisibleItem > mPreviousVisibleItem || firstVisibleItem < 2) {
            fab.hide(true);
        } else {
            if (firstVisibleItem < mPreviousVisibleItem) {
                fab.show(true);
            }
        }
        // Saved after the comparison so the next callback measures direction against this one.
        mPreviousVisibleItem = firstVisibleItem;

    }

    @Override
    public void onEvent(Event event) {
        // Event types other than the two brand types match no case and are ignored.
        switch (event.getType()) {
            case Constants.BRAND_POPULAR: {
                brandPopularEvent(event);
                break;
            }
            case Constants.BRAND_UPCOMING: {
                brandUpcomingEvent(event);
                break;
            }
        }
    }

    public void brandPopularEvent(Event event) {
        if (event.isOperationSuccessful()) {
            BrandModelList popularBikesData = (BrandModelList) event.getData();
            // Overwrites the array the click handlers index, even when the new value is null or
            // empty.
            popularBikes = popularBikesData.getPopularBikes();
            mprogressDialog.dismiss();
            // With no bikes, the list stays empty, the title is not set and no scroll listener is
            // attached, so the upcoming request never starts.
            if (popularBikes != null && popularBikes.length > 0) {
                brandPopularAdapter.setPopularBikes(popularBikes);
                // The brand name comes from the first popular bike's make, and the upcoming label
                // reuses it later.
                brand = popularBikes[0].getObjMake().getMakeName();
                updateActionBar();
                // Attaching the listener only now keeps onScroll, and with it the upcoming
                // download, from firing before there is data.
                brandPopularListView.setOnScrollListener(this);
            }

        } else {
            mprogressDialog.dismiss();
        }
    }

    public void brandUpcomingEvent(Event event) {
        if (event.isOperationSuccessful()) {
            BrandUpcomingBikesList upcomingBikesData = (BrandUpcomingBikesList) event.getData();
            upcomingBikes = upcomingBikesData.getUpcomingBike();
            mprogressDialog.dismiss();
            if (upcomingBikes != null && upcomingBikes.length > 0) {
                brandUpcomingAdapter.setUpcomingBikes(upcomingBikes);
                // brand is already set because the upcoming request only starts after
                // brandPopularEvent attached the scroll listener; "Acme" gives "Upcoming Acme
                // bikes".
                brand_name.setText("Upcoming " + brand + " bikes");
                brand_name.setTypeface(tfSemiBold);
            } else {
                // An empty or missing result drops the whole footer so no empty strip stays at the
                // end of the list.
                brandPopularListView.removeFooterView(brandUpcomingView);
            }

        } else {
            // A failed request also drops the footer, and this branch leaves the dialog untouched.
            brandPopularListView.removeFooterView(brandUpcomingView);
        }
    }

    @Override
    public void onItemClickedUpComingBike(int position) {
        // Unlike onCardClick, the make id passed on comes from the tapped upcoming bike rather
        // than from makeId.
        String upcomingModelId = upcomingBikes[position].getModelBase().getModelId();
        String upcomingMakeId = upcomingBikes[position].getMakeBase().getMakeId();
        Intent modelActivity = new Intent(BrandActivity.this, ModelActivity.class);
        modelActivity.putExtra("MODEL_ID", upcomingModelId);
        modelActivity.putExtra("MAKE_ID", upcomingMakeId);
        startActivity(modelActivity);
    }

    /**
     * Description : Overriding the onRestart() to show popup to rate app
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Passes the runtime class's simple name to AppRating each time the activity restarts.
        AppRating.getInstance().showAppRatingDialog(getClass().getSimpleName());
    }

    @Override
    public void onRoadClick(int position) {
        String brandName = popularBikes[position].getObjMake().getMakeName();
        String modelName = popularBikes[position].getObjModel().getModelName();
        String modelId = popularBikes[position].getObjModel().getModelId();
        // The label joins brand and model with an underscore, as in "Acme_Racer", and the value is
        // 0.
        TagAnalyticsClient.tagEvent("Brand Screen", "Check On Road Price Clicked", brandName + "_" + modelName, 0L);
        // LocationActivity receives the model id, the model and brand names, and a fixed screen
        // name naming this screen as the origin.
        Intent location = new Intent(BrandActivity.this, LocationActivity.class);
        location.putExtra("MODEL_ID", modelId);
        location.putExtra("MODEL_NAME", modelName);
        location.putExtra("BRAND_NAME", brandName);
        location.putExtra("SCREEN_NAME","Brand Screen");
        startActivity(location);
    }
}
