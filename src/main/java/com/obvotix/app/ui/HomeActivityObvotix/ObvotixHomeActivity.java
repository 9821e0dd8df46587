/*
 * Drives the app's home screen: a drawer-based activity that builds its views, starts five
 * independent downloads and fills each home section as its result arrives. The sections are recent
 * launches, upcoming bikes, news, expert reviews and the listicle carousel. Each download reports
 * back through onEvent to a handler that refreshes the section, sets that section's loaded flag
 * and calls checkHomeLoad, which tags a load-time analytics event once all five flags are true.
 * fetchData consults the same flags, so a reconnect re-requests only sections not yet loaded. The
 * carousel uses a padded circular PagerAdapter plus dot indicators kept in step by a page-change
 * listener. Tapping the search bar swaps the scroll content for a search fragment, and the back
 * key reverses that.
 */
package com.obvotix.app.ui.HomeActivityObvotix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.Adapters.AdapterRecentLaunches;
import com.obvotix.app.Adapters.AdapterUpComing;
import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadArticleListOperation;
import com.obvotix.app.operation.DownloadListicleOperation;
import com.obvotix.app.operation.DownloadRecentLaunch;
import com.obvotix.app.operation.DownloadReviewListOperation;
import com.obvotix.app.operation.DownloadUpComingBike;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.pojo.pojoHomeUpComingBikes.NewUpcomingBike;
import com.obvotix.app.pojo.pojoRecentLaunches.NewLaunchedBike;
import com.obvotix.app.pushnotifications.RegistrationIntentService;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.ui.Compare.CompareLandingActivity;
import com.obvotix.app.ui.DiscoverBikeLandingPages.ActivityDiscoverBikeLanding;
import com.obvotix.app.ui.ExpertReviews.ActivityExpertReviewDetails;
import com.obvotix.app.ui.ExpertReviews.ActivityExpertReviewList;
import com.obvotix.app.ui.LandingBaseActivity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.ui.News.ActivityNewsDetails;
import com.obvotix.app.ui.News.ActivityNewsList;
import com.obvotix.app.ui.fragments.HomeSearchFragment;
import com.obvotix.app.utils.Resources;
import com.obvotix.app.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Acts as the click listener for its own views, the item-click callback for both bike adapters,
 * the listener for download events and the connectivity listener, so each of those callbacks
 * arrives here.
 */
public class ObvotixHomeActivity extends LandingBaseActivity
        implements View.OnClickListener, AdapterRecentLaunches.OnItemClickedNewLaunched,
        AdapterUpComing.OnItemClickedUpComingBike, EventListener, ObvotixBaseActivity.OnConnectivityChangeListener {
    private static final String TAG = ObvotixHomeActivity.class.getName();
    /**
     * Per-section loaded flags: set true by the section's event handler on success and false on
     * failure; fetchData skips sections whose flag is true, and checkHomeLoad needs all five true.
     */
    boolean recentlaunchedflag = false;
    boolean upcomingbikeflag = false;
    boolean newslistflag = false;
    boolean expertreviewslistflag = false;
    boolean listicleflag = false;
    TextView tv_header;
    /**
     * Guards checkHomeLoad so the load-time event is tagged only once per activity instance.
     */
    boolean timeTagFlag = false;
    /**
     * True only while the search fragment is on screen; onBackPressed uses it to restore the
     * toolbar, header and scroll view.
     */
    private boolean isVisible = false;
    private RelativeLayout rlBrand, rlMileage, rlBudget, rlRide_Style;
    private Typeface tfRegular, tfSemiBold;
    private RecyclerView listRecyclerView;
    private AdapterRecentLaunches adapterRecentLaunches;
    private AdapterUpComing adapterUpComing;
    private RecyclerView upComingRecyclerView;
    private TextView tv_All_News, tv_All_ExpertReview;
    private LinearLayoutManager llm, llm_Upcoming;
    private ArrayList<ArticleList> mExpertReviewlist;
    private ArrayList<ArticleList> mNewslist;
    private ArrayList<NewLaunchedBike> mNewLaunchedList;
    private ArrayList<NewUpcomingBike> mNewUpcomingBike;
    /**
     * Carousel data held by ImagePagerAdapter; its constructor refills this list, and getCount,
     * the dot count and onPageSelected all read its size. Created empty in initViews.
     */
    private ArrayList<ArticleList> mList = null;
    /**
     * Request sizes and category ids handed to the download operations; they are passed as strings
     * or ints exactly as the operation constructors take them.
     */
    private static final String pageSize = "6";
    private static final String sortBy = "0";
    private static final String UpComingBikePageSize = "6";
    private static final int START_INDEX = 1;
    /**
     * News and expert reviews each request this many items, which matches the two rows
     * setNewsLayout and setExpertReviewsLayout render at most.
     */
    private static final int POST = 2;
    private static final int POST_LIMIT_FOUR = 4;
    private static final String CATEGORY_ID_NEWS = "1";
    private static final String CATEGORY_ID_EXPERT_REVIEWS = "8";
    private static final String CATEGORY_ID_LISTICLE = "18";
    // Head Slider
    private AutoScrollViewPager viewPager;
    /**
     * Replaced wholesale by each successful listicle event; instantiateItem and onPageSelected
     * index into it.
     */
    private ArrayList<ArticleList> mArticleLists = new ArrayList<>();
    private LinearLayout ll_news;
    private LinearLayout ll_expertreviews;
    private FrameLayout recent_launch_frame, upcoming_bike_frame;
    private View viewUpComing, viewRecentLaunches;
    private Button recentLaunches, upComing;
    private CardView compareCard;
    private ProgressBar mProgressBarRL, mProgressBarUC, mProgressBarNews, mProgressBarExpertReview, mPbarAutoSearch;
    private LinearLayout rl_View, rl_View1;
    private RelativeLayout toolbarHome;
    private LinearLayout llDots;
    /**
     * Scratch references reassigned for every row inflated in setNewsLayout and
     * setExpertReviewsLayout; setTextTypeface styles whichever row they point at, so they must be
     * assigned before it is called.
     */
    protected ImageView iv_News_Thumbnail_Image;
    protected TextView tv_News_Title;
    protected TextView tv_News_Post_Time_name;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: setDrawerView inflates the layout that initViews searches,
        // initViews finds the recycler views that initAdapter attaches to, and initAdapter creates
        // the lists that the event handlers started by fetchData fill.
        super.onCreate(savedInstanceState);
        MAINTAIN_STACK = true;
        setDrawerView(R.layout.activity_home, this);
        initActionBar();
        initViews();
        initAdapter();
        fetchData();
        initTypeface();
        registerFCM();
    }

    /**
     * Tells the drawer base class which drawer entry this screen is.
     */
    @Override
    public int getPosition() {
        return Constants.DRAWER_HOME_0;
    }

    @Override
    public void initActionBar() {
        // With the drawer closed, the action bar gets the custom home view whose right icon opens
        // city selection through onClick; otherwise the base class's bar is used.
        if (!isDrawerOpen) {
            LayoutInflater li = LayoutInflater.from(this);
            final View actionBarView = li.inflate(R.layout.custom_actionbar_home, null);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(actionBarView);

            ImageView imgRight = (ImageView) actionBarView.findViewById(R.id.ivMenuRight);
            imgRight.setOnClickListener(this);
            imgRight.setBackgroundResource(R.drawable.select_loc);
        } else {
            super.initActionBar();
        }
    }

    /**
     * Three cases in priority order: an open drawer is closed; a visible search fragment is popped
     * and the home UI restored; otherwise the double-press exit applies.
     */
    @Override
    public void onBackPressed() {
        if (isDrawerOpen) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (isVisible) {
            isVisible = false;
            // super pops the search fragment, which onClick added to the back stack, before the
            // drawer is unlocked and hidden views are shown again.
            super.onBackPressed();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            tv_header.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            // Exit needs two presses within 2000 ms: a press at 0 ms shows the toast, and a second
            // at 1500 ms finishes the activity, but a second at 2500 ms finds the flag already
            // cleared and shows the toast again.
            if (doubleBackToExitPressedOnce) {
                finish();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Set by the first back press and cleared by the delayed runnable in onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens search in two steps: touches are blocked and the drawer locked at once, then
            // after 500 ms touches are re-enabled and the fragment is shown. Because isVisible
            // only becomes true inside the runnable, blocking touches is what stops a second tap
            // from queueing another fragment during the delay.
            case R.id.rl_edit_text:
                if (!isVisible) {
                    enable(false);
                    tv_header.setVisibility(View.GONE);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enable(true);
                            isVisible = true;
                            toolbar.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            // commitAllowingStateLoss keeps the delayed commit from throwing if
                            // the activity state was saved within the 500 ms; addToBackStack lets
                            // onBackPressed pop it.
                            getSupportFragmentManager().beginTransaction().replace(R.id.search_frame, new HomeSearchFragment()).addToBackStack(null).commitAllowingStateLoss();
                        }
                    }, 500);
                }
                break;
            // The four discovery tiles all open the same landing activity and differ only in the
            // POSITION extra, 0 to 3.
            case R.id.rlBrand:
                Intent intent = new Intent(this, ActivityDiscoverBikeLanding.class);
                intent.putExtra("POSITION", 0);
                startActivity(intent);
                break;
            case R.id.rlBudget:
                Intent budgetIntent = new Intent(this, ActivityDiscoverBikeLanding.class);
                budgetIntent.putExtra("POSITION", 1);
                startActivity(budgetIntent);
                break;
            case R.id.rlMileage:
                Intent mileageIntent = new Intent(this, ActivityDiscoverBikeLanding.class);
                mileageIntent.putExtra("POSITION", 2);
                startActivity(mileageIntent);
                break;
            case R.id.rlRide_Style:
                Intent styleIntent = new Intent(this, ActivityDiscoverBikeLanding.class);
                styleIntent.putExtra("POSITION", 3);
                startActivity(styleIntent);
                break;
            case R.id.compare_card:
                startActivity(new Intent(this, CompareLandingActivity.class));
                break;
            case R.id.tv_All_News:
                startActivity(new Intent(this, ActivityNewsList.class));
                break;
            case R.id.tv_All_ExpertReview:
                startActivity(new Intent(this, ActivityExpertReviewList.class));
                break;
            case R.id.ivMenuRight:
                startActivity(new Intent(this, ActivityHomeSelectCity.class));
                break;
            // Switches to the recent-launches tab. The list replaces the spinner only if its data
            // has arrived; otherwise onNewLaunchedBikeListEvent does it later, because it checks
            // that viewRecentLaunches, the tab underline set visible here, is showing.
            case R.id.recentLaunches:
                recent_launch_frame.setVisibility(View.VISIBLE);
                upcoming_bike_frame.setVisibility(View.GONE);
                if (recentlaunchedflag) {
                    mProgressBarRL.setVisibility(View.GONE);
                    listRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mProgressBarRL.setVisibility(View.VISIBLE);
                    listRecyclerView.setVisibility(View.GONE);
                }
                recentLaunches.setTextColor(getResources().getColor(R.color.black));
                upComing.setTextColor(getResources().getColor(R.color.news_post_time));
                viewRecentLaunches.setVisibility(View.VISIBLE);
                viewUpComing.setVisibility(View.GONE);
                break;
            // Mirror of the recent-launches case for the upcoming tab, gated by upcomingbikeflag
            // and the viewUpComing underline.
            case R.id.upComing:
                recent_launch_frame.setVisibility(View.GONE);
                upcoming_bike_frame.setVisibility(View.VISIBLE);
                if (upcomingbikeflag) {
                    mProgressBarUC.setVisibility(View.GONE);
                    upComingRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mProgressBarUC.setVisibility(View.VISIBLE);
                    upComingRecyclerView.setVisibility(View.GONE);
                }
                upComing.setTextColor(getResources().getColor(R.color.black));
                recentLaunches.setTextColor(getResources().getColor(R.color.news_post_time));
                viewRecentLaunches.setVisibility(View.GONE);
                viewUpComing.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case Constants.EVENT_DOWNLOAD_RECENT_LAUNCHED:
                onNewLaunchedBikeListEvent(event);
                break;
            case Constants.EVENT_DOWNLOAD_UP_COMING_BIKE:
                onUpComingLaunchedBikeListEvent(event);
                break;
            case Constants.EVENT_DOWNLOAD_ARTICLE_LIST:
                onNewsListEvent(event);
                break;
            case Constants.EVENT_DOWNLOAD_EXPERT_REVIEW_LIST:
                onReviewListEvent(event);
                break;
            case Constants.EVENT_DOWNLOAD_LISTICLE:
                onListicleEvent(event);
                break;
        }
    }

    @Override
    public void onItemClickedNewLaunched(int position) {
        // position indexes mNewLaunchedList, the same list instance the adapter displays, so it
        // lines up with the tapped item.
        String modelId = mNewLaunchedList.get(position).getModelId();
        Intent intent = new Intent(this, ModelActivity.class);
        intent.putExtra("MODEL_ID", modelId);
        startActivity(intent);
    }

    @Override
    public void onItemClickedUpComingBike(int position) {
        // Upcoming bikes pass both the model id and the make id, read from the item's nested model
        // and make objects.
        String modelId = mNewUpcomingBike.get(position).getModelBase().getModelId();
        String makeId = mNewUpcomingBike.get(position).getMakeBase().getMakeId();
        Intent intent = new Intent(this, ModelActivity.class);
        intent.putExtra("MODEL_ID", modelId);
        intent.putExtra("MAKE_ID", makeId);
        startActivity(intent);
    }

    /**
     * Starts the registration service only when Play Services is available and the device is not
     * yet registered; otherwise nothing happens.
     */
    public void registerFCM() {
        // Check for Google Play Services Availability
        if (Utils.checkPlayServices(this)) {
            // Check if the FCM Registration is already done
            if (!Utils.isRegisteredOnServer(this)) {
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            }
        }
    }

    private void initViews() {
        // Must run after setDrawerView has inflated activity_home; every lookup below depends on
        // that layout.
        tv_header = (TextView) findViewById(R.id.tv_header);
        scrollView = (ScrollView) findViewById(R.id.sv);
        compareCard = (CardView) findViewById(R.id.compare_card);
        compareCard.setOnClickListener(this);
        mProgressBarRL = (ProgressBar) findViewById(R.id.mProgressBarRL);
        mProgressBarUC = (ProgressBar) findViewById(R.id.mProgressBarUC);
        mProgressBarNews = (ProgressBar) findViewById(R.id.mProgressBarNews);
        mProgressBarExpertReview = (ProgressBar) findViewById(R.id.mProgressBarExpertReview);
        mPbarAutoSearch = (ProgressBar) findViewById(R.id.mPbarAutoSearch);
        recentLaunches = (Button) findViewById(R.id.recentLaunches);
        recentLaunches.setOnClickListener(this);
        recentLaunches.setAllCaps(false);
        upComing = (Button) findViewById(R.id.upComing);
        upComing.setOnClickListener(this);
        upComing.setAllCaps(false);
        viewRecentLaunches = findViewById(R.id.viewRecentLaunches);
        viewUpComing = findViewById(R.id.viewUpComing);
        upcoming_bike_frame = (FrameLayout) findViewById(R.id.upcoming_bike_frame);
        recent_launch_frame = (FrameLayout) findViewById(R.id.recent_launch_frame);
        viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
        // Created here so ImagePagerAdapter's constructor can clear and fill it.
        mList = new ArrayList<>();
        rlBrand = (RelativeLayout) findViewById(R.id.rlBrand);
        rlBrand.setOnClickListener(this);
        rlBudget = (RelativeLayout) findViewById(R.id.rlBudget);
        rlBudget.setOnClickListener(this);
        rlMileage = (RelativeLayout) findViewById(R.id.rlMileage);
        rlMileage.setOnClickListener(this);
        rlRide_Style = (RelativeLayout) findViewById(R.id.rlRide_Style);
        rlRide_Style.setOnClickListener(this);

        listRecyclerView = (RecyclerView) findViewById(R.id.listRecyclerView);
        listRecyclerView.setHasFixedSize(true);
        // Both bike lists scroll horizontally, each with its own layout manager, because a
        // LayoutManager cannot be shared between RecyclerViews.
        llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listRecyclerView.setLayoutManager(llm);
        upComingRecyclerView = (RecyclerView) findViewById(R.id.upComingRecyclerView);
        upComingRecyclerView.setHasFixedSize(true);
        llm_Upcoming = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        upComingRecyclerView.setLayoutManager(llm_Upcoming);
        tv_All_News = (TextView) findViewById(R.id.tv_All_News);
        tv_All_News.setOnClickListener(this);
        tv_All_ExpertReview = (TextView) findViewById(R.id.tv_All_ExpertReview);
        tv_All_ExpertReview.setOnClickListener(this);
        ll_news = (LinearLayout) findViewById(R.id.ll_News);
        ll_expertreviews = (LinearLayout) findViewById(R.id.ll_ExpertReviews);
        RelativeLayout editText = (RelativeLayout) findViewById(R.id.rl_edit_text);
        editText.setOnClickListener(this);
    }

    /**
     * Called from onCreate and again whenever connectivity returns; sections already loaded are
     * not requested again.
     */
    public void fetchData() {
        if (!recentlaunchedflag) {
            fetchRecentLaunchList();
        }
        if (!upcomingbikeflag) {
            fetchUpComingList();
        }
        if (!newslistflag) {
            fetchNewsList();
        }
        if (!expertreviewslistflag) {
            fetchReviewList();
        }
        if (!listicleflag) {
            fetchArticleList();
        }
    }

    /**
     * Each fetch method builds one download operation with this activity as listener and starts
     * it; the result comes back through onEvent. The listicle request asks for POST_LIMIT_FOUR
     * items from START_INDEX.
     */
    private void fetchArticleList() {
        DownloadListicleOperation downloadListicleOperation = new DownloadListicleOperation(CATEGORY_ID_LISTICLE, POST_LIMIT_FOUR, START_INDEX, this);
        downloadListicleOperation.downloadData();
    }

    private void fetchNewsList() {
        DownloadArticleListOperation downloadArticleListOperation = new DownloadArticleListOperation(CATEGORY_ID_NEWS, POST, START_INDEX, this);
        downloadArticleListOperation.downloadData();
    }

    private void fetchRecentLaunchList() {
        // Recent launches request pageSize items.
        DownloadRecentLaunch downloadNewLaunched = new DownloadRecentLaunch(pageSize, this);
        downloadNewLaunched.downloadData();
    }

    private void fetchReviewList() {
        DownloadReviewListOperation downloadReviewListOperation = new DownloadReviewListOperation(CATEGORY_ID_EXPERT_REVIEWS, POST, START_INDEX, this);
        downloadReviewListOperation.downloadData();
    }

    private void fetchUpComingList() {
        // Upcoming bikes pass sortBy and UpComingBikePageSize as given.
        DownloadUpComingBike downloadUpComingBike = new DownloadUpComingBike(sortBy, UpComingBikePageSize, this);
        downloadUpComingBike.downloadData();
    }

    /**
     * Adapters keep references to these list instances, so the event handlers clear and addAll
     * into them instead of assigning new lists; a reassignment would leave the adapters showing
     * stale data.
     */
    private void initAdapter() {
        mNewLaunchedList = new ArrayList<>();
        mNewUpcomingBike = new ArrayList<>();
        mNewslist = new ArrayList<>();
        mExpertReviewlist = new ArrayList<>();
        adapterRecentLaunches = new AdapterRecentLaunches(this, mNewLaunchedList, this);
        adapterUpComing = new AdapterUpComing(this, mNewUpcomingBike, this);
        listRecyclerView.setAdapter(adapterRecentLaunches);
        upComingRecyclerView.setAdapter(adapterUpComing);
    }

    /**
     * Runs on every successful listicle event. The adapter constructor copies mArticleLists into
     * mList, the circular handler wraps the dot-updating listener, one dot is drawn per article,
     * and auto-scroll starts with a 4000 ms page interval.
     */
    private void initPagerAdapter() {

        ImagePagerAdapter adapter = new ImagePagerAdapter(mArticleLists);
        viewPager.setAdapter(adapter);
        CircularViewPagerHandler circularHandler = new CircularViewPagerHandler(viewPager);
        circularHandler.setOnPageChangeListener(createOnPageChangeListener());
        viewPager.addOnPageChangeListener(circularHandler);
        makeIndicatorOptions(mList.size());
        viewPager.setInterval(4000);
        viewPager.startAutoScroll();
    }

    /**
     * Loads the two fonts that setTextTypeface applies to news and review rows; mContext comes
     * from the base class.
     */
    private void initTypeface() {
        tfRegular = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);

    }

    private void onListicleEvent(Event event) {
        // Unlike the bike and article sections, mArticleLists is reassigned rather than refilled,
        // because initPagerAdapter copies it into mList and the adapter reads it directly.
        if (event.isOperationSuccessful() && event.getData() != null) {

            mArticleLists = (ArrayList<ArticleList>) event.getData();

            if (mArticleLists != null) {
                initPagerAdapter();
            }
            listicleflag = true;
            checkHomeLoad();
        } else {
            // A failure leaves the flag false, so the next connectivity change retries this
            // section; the error is shown as a toast.
            listicleflag = false;
            operationFailed(getErrorString(event.getError()));
        }
    }

    private void onNewLaunchedBikeListEvent(Event event) {
        if (event.isOperationSuccessful() && event.getData() != null) {
            // Refills the shared list, then shows the RecyclerView only if the recent tab is
            // selected; if the upcoming tab is selected, the tab switch in onClick reveals it
            // later using recentlaunchedflag.
            mNewLaunchedList.clear();
            ArrayList<NewLaunchedBike> list = (ArrayList<NewLaunchedBike>) event.getData();
            if (list != null) {
                mNewLaunchedList.addAll(list);
                adapterRecentLaunches.notifyDataSetChanged();
                if (viewRecentLaunches.getVisibility() == View.VISIBLE) {
                    upcoming_bike_frame.setVisibility(View.GONE);
                    recent_launch_frame.setVisibility(View.VISIBLE);
                    mProgressBarRL.setVisibility(View.GONE);
                    listRecyclerView.setVisibility(View.VISIBLE);
                }
            }
            recentlaunchedflag = true;
            checkHomeLoad();
        } else {
            recentlaunchedflag = false;
            operationFailed(getErrorString(event.getError()));
        }
    }

    private void onUpComingLaunchedBikeListEvent(Event event) {
        // Same pattern as the recent-launches handler, keyed on the upcoming tab's underline view.
        if (event.isOperationSuccessful() && event.getData() != null) {
            mNewUpcomingBike.clear();
            ArrayList<NewUpcomingBike> list = (ArrayList<NewUpcomingBike>) event.getData();

            if (list != null) {
                mNewUpcomingBike.addAll(list);
                adapterUpComing.notifyDataSetChanged();
                if (viewUpComing.getVisibility() == View.VISIBLE) {
                    recent_launch_frame.setVisibility(View.GONE);
                    upcoming_bike_frame.setVisibility(View.VISIBLE);
                    mProgressBarUC.setVisibility(View.GONE);
                    upComingRecyclerView.setVisibility(View.VISIBLE);
                }
            }
            upcomingbikeflag = true;
            checkHomeLoad();

        } else {
            operationFailed(getErrorString(event.getError()));
            upcomingbikeflag = false;
        }
    }

    private void onReviewListEvent(Event event) {
        // The spinner is hidden before the outcome is checked, so it disappears on failure as well
        // as on success.
        mProgressBarExpertReview.setVisibility(View.GONE);
        if (event.isOperationSuccessful() && event.getData() != null) {

            ArrayList<ArticleList> list = (ArrayList<ArticleList>) event.getData();
            if (list != null) {
                mExpertReviewlist.clear();
                mExpertReviewlist.addAll(list);
                setExpertReviewsLayout();
            }
            expertreviewslistflag = true;
            checkHomeLoad();
        } else {
            expertreviewslistflag = false;
            operationFailed(getErrorString(event.getError()));
        }
    }

    private void onNewsListEvent(Event event) {
        // As with expert reviews, the spinner is hidden whatever the outcome.
        mProgressBarNews.setVisibility(View.GONE);
        if (event.isOperationSuccessful() && event.getData() != null) {
            ArrayList<ArticleList> list = (ArrayList<ArticleList>) event.getData();
            if (list != null) {
                mNewslist.clear();
                mNewslist.addAll(list);
                setNewsLayout();
            }
            newslistflag = true;
            checkHomeLoad();
        } else {
            newslistflag = false;
            operationFailed(getErrorString(event.getError()));
        }
    }

    /**
     * Shows the mapped error message from a failed download as a short toast.
     */
    private void operationFailed(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds the section from scratch, with at most two rows: 5 reviews give 2 rows, 1 gives 1,
     * and 0 leaves the container empty. Each row shows the title, a "date by author" line and a
     * thumbnail built from the host URL followed by the small picture path.
     */
    private void setExpertReviewsLayout() {
        ll_expertreviews.removeAllViews();
        for (int i = 0; i < 2 && i < mExpertReviewlist.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_news_reviews_list, null);
            iv_News_Thumbnail_Image = (ImageView) view.findViewById(R.id.video_iv);
            tv_News_Title = (TextView) view.findViewById(R.id.title_tv);
            tv_News_Post_Time_name = (TextView) view.findViewById(R.id.tvPostTime_name);
            // Held final so the row's click listener can tag the title in analytics and pass its
            // BASIC_ID to the detail screen.
            final ArticleList review = mExpertReviewlist.get(i);
            tv_News_Title.setText(review.getTitle());
            tv_News_Post_Time_name.setText(review.getFormattedDisplayDate() + " by " + review.getAuthorName());
            setTextTypeface();
            Picasso.with(this).load(review.getHostUrl()+review.getSmallPicUrl()).into(iv_News_Thumbnail_Image);
            ll_expertreviews.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagAnalyticsClient.tagEvent("Home Screen","Expert Reviews Item Clicked",review.getTitle().toString(),0);
                    Intent intent = new Intent(ObvotixHomeActivity.this, ActivityExpertReviewDetails.class);
                    intent.putExtra("BASIC_ID", review.getBasicId());
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Applies the fonts to the current row's title and subtitle; initTypeface must have run, or
     * setTypeface receives null.
     */
    private void setTextTypeface() {
        tv_News_Title.setTypeface(tfSemiBold);
        tv_News_Post_Time_name.setTypeface(tfRegular);
    }

    /**
     * Same two-row rebuild as setExpertReviewsLayout, but for news, and taps open the news detail
     * screen.
     */
    private void setNewsLayout() {
        ll_news.removeAllViews();
        for (int i = 0; i < 2 && i < mNewslist.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_news_reviews_list, null);
            iv_News_Thumbnail_Image = (ImageView) view.findViewById(R.id.video_iv);
            tv_News_Title = (TextView) view.findViewById(R.id.title_tv);
            tv_News_Post_Time_name = (TextView) view.findViewById(R.id.tvPostTime_name);
            final ArticleList news = mNewslist.get(i);
            tv_News_Title.setText(news.getTitle());
            tv_News_Post_Time_name.setText(news.getFormattedDisplayDate() + " by " + news.getAuthorName());
            setTextTypeface();
            Picasso.with(this).load(news.getHostUrl()+news.getSmallPicUrl()).into(iv_News_Thumbnail_Image);
            ll_news.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagAnalyticsClient.tagEvent("Home Screen","News Item Clicked",news.getTitle().toString(),0);
                    Intent intent = new Intent(ObvotixHomeActivity.this, ActivityNewsDetails.class);
                    intent.putExtra("BASIC_ID", news.getBasicId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * While enabled is false, every touch is consumed here before any view sees it; enable(false)
     * uses this to freeze the screen during the 500 ms search transition.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enabled) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    /**
     * Cleared and restored only through enable, from the search transition in onClick.
     */
    protected boolean enabled = true;

    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onConnectivityChange(boolean isConnected) {

        // On reconnect, only sections whose loaded flag is still false are fetched again; losing
        // connectivity does nothing.
        if (isConnected) {
            fetchData();
        }

    }

    /**
     * Circular adapter: with n > 1 articles it reports n + 2 pages, where page 0 repeats the last
     * article and page n + 1 repeats the first. For n = 4 there are 6 pages showing articles 3, 0,
     * 1, 2, 3, 0; with n = 1 there is one page, and with n = 0 none.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        ImagePagerAdapter(ArrayList<ArticleList> mArticleList) {
            super();
            // Writes into the activity's mList, not a field of the adapter, so
            // makeIndicatorOptions and onPageSelected see the same count.
            mList.clear();
            mList.addAll(mArticleList);
        }

        /**
         * Removes the page view that instantiateItem added; the view itself is the page key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            int count = mList.size();
            if (count > 1) {
                count = count + 2;
            }
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps a padded page to an article as getCount describes; for n = 1, page 0 gives
            // count - 1 = 0, so the single article still shows.
            int count = mArticleLists.size();
            ArticleList listArt = null;
            if (position == 0) {
                listArt = mArticleLists.get(count - 1);
            } else if (position == count + 1) {
                listArt = mArticleLists.get(0);
            } else {
                listArt = mArticleLists.get(position - 1);

            }


            Context context = ObvotixHomeActivity.this;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View imageLayout = inflater.inflate(R.layout.item_home_page_view_pager1, null);
            ImageView img = ((ImageView) imageLayout.findViewById(R.id.iv_home_page_pager));
            // Loads the large picture (host URL followed by the large picture path); tapping a
            // carousel page tags the title and opens the expert review detail screen with its
            // BASIC_ID.
            Picasso.with(context).load(listArt.getHostUrl()+listArt.getLargePicUrl()).into(img);
            final ArticleList listListicle = listArt;


            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagAnalyticsClient.tagEvent("Home Screen","Features Carousel Clicked",listListicle.getTitle().toString(),0);
                    Intent i = new Intent(ObvotixHomeActivity.this, ActivityExpertReviewDetails.class);
                    i.putExtra("BASIC_ID", listListicle.getBasicId());
                    startActivity(i);
                }
            });

            ((ViewPager) container).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the inflated view itself as the page key.
            return view == object;
        }

    }

    /**
     * Draws one dot per article, with the first orange and the rest grey. Each dot's id is its
     * index, which onPageSelected relies on to find a dot with findViewById.
     */
    private void makeIndicatorOptions(int noOfIndicator) {
        llDots = (LinearLayout) findViewById(R.id.llDots);
        llDots.removeAllViews();
        for (int i = 0; i < noOfIndicator; i++) {
            ImageView ivDots = new ImageView(this);
            if (i != 0) {
                ivDots.setImageResource(R.drawable.grey_dot);
            } else {
                ivDots.setImageResource(R.drawable.orange_dot);
            }
            ivDots.setId(i);
            llDots.addView(ivDots);

        }

    }

    /**
     * Passed to the circular handler; only onPageSelected has work, the other two callbacks are
     * empty.
     */
    private ViewPager.OnPageChangeListener createOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position in this call back will be offset by one
                // if the pager is circular i.e. if additional images were added in the adapater to
                // have the circular sliding effect.
                // 1.check position
                position++;
                // Once incremented, the position follows the adapter's padded numbering and is
                // mapped back to an article index. With 4 articles, an incoming 2 becomes 3 and
                // selects dot 2, and an incoming 0 becomes 1 and selects dot 0.
                int dotPosition = 0;
                final int articleCount = mArticleLists.size();
                if (position == 0) {
                    dotPosition = articleCount - 1;
                } else if (position == articleCount + 1) {
                    dotPosition = 0;
                } else {
                    dotPosition = position - 1;
                }
                ((ImageView) llDots.findViewById(dotPosition)).setImageResource(R.drawable.orange_dot);
                // Only the two neighbouring dots are reset to grey, wrapping at both ends:
                // selecting dot 0 of 4 greys dots 1 and 3, and selecting dot 3 greys dots 2 and 0.
                if (dotPosition > 0) {
                    ((ImageView) llDots.findViewById(dotPosition - 1)).setImageResource(R.drawable.grey_dot);
                }
                if (dotPosition < mList.size() - 1) {
                    ((ImageView) llDots.findViewById(dotPosition + 1)).setImageResource(R.drawable.grey_dot);
                }
                if (dotPosition == 0) {
                    ((ImageView) llDots.findViewById(mList.size() - 1)).setImageResource(R.drawable.grey_dot);
                }
                if (mList.size() - 1 == dotPosition) {
                    ((ImageView) llDots.findViewById(0)).setImageResource(R.drawable.grey_dot);
                }

            }
        };
    }

    /**
     * Auto-scroll stops whenever the screen leaves the foreground and restarts in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        viewPager.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewPager.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        viewPager.stopAutoScroll();
    }

    /**
     * Fires once all five sections have loaded successfully and reports the elapsed time since
     * activityCreateTime, measured with elapsedRealtime, which keeps counting through sleep.
     * timeTagFlag keeps later successful events from tagging it again.
     */
    private void checkHomeLoad() {
        if (recentlaunchedflag && upcomingbikeflag && listicleflag && newslistflag && expertreviewslistflag && !timeTagFlag) {

            timeTagFlag = true;
            TagAnalyticsClient.tagTimeEvent("Home Screen Data Load Time","","",SystemClock.elapsedRealtime()-activityCreateTime);
        }

    }

}
