/*
 * Shows an on-road price quote for one bike model in the user's city and area. It downloads a
 * dealer list, fills a version spinner and a pager of dealer cards, then shows the chosen dealer's
 * contact, map, offers, benefits and EMI section. Download results come back through onEvent,
 * which stores each event in a field and passes it to dealerListEvent or similarBikeEvent; dealer
 * details come separately through the DealerPQFragment callback updateDealerDetails. The fields
 * wrapper, detailsWrapper, details, versionId, quoteId and dealerId are shared across these paths
 * and later feed analytics labels and the extras sent to other screens. onCreate must call
 * initTypeface, initViews and initAdapters in that order, because initViews applies the typefaces
 * and initAdapters uses the pager and spinner that initViews looks up.
 */
package com.obvotix.app.ui;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.Adapters.ArticleAdapters.PQDealerAdapter;
import com.obvotix.app.Adapters.ModelAdapter.SimilarBikeAdapter;
import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.StickyScrollView;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.logs.Logger;
import com.obvotix.app.operation.DealerPQOperations.DownloadDealerListOperation;
import com.obvotix.app.operation.ModelOperations.DownloadSimilarBikesOperation;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.Benefits;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.DealerContact;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.DealerDetailsWrapper;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.Offers;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.PriceList;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.Version;
import com.obvotix.app.pojo.DealerPQ.DealerList.PQWrapper;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageSimilarBike.SimilarBike;
import com.obvotix.app.pojo.PQArea;
import com.obvotix.app.pojo.PQCity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.ui.fragments.DealerPQFragment;
import com.obvotix.app.ui.fragments.EMIFragment;
import com.obvotix.app.utils.Resources;
import com.obvotix.app.utils.Utils;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * One instance takes every callback the screen needs: view clicks, spinner selections,
 * similar-bike card taps, download events, dealer page callbacks, EMI dialog callbacks and the
 * map-ready call.
 */
public class ActivityPriceQuote extends ObvotixBaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SimilarBikeAdapter.SimilarCallBack, EventListener, DealerPQFragment.CallBack, EMIFragment.EMICallBack, OnMapReadyCallback
{

    /**
     * Request code for LocationActivity when it is started from the location row; onActivityResult
     * closes this screen when that activity returns RESULT_OK.
     */
    public static final int LOCATION = 1;
    private static final int REQUEST_PHONE_STATE = 1;
    /**
     * Besides naming the class, this value is sent as the PAGE_URL extra when ActivityAvailOffers
     * is started.
     */
    public static final String TAG = ActivityPriceQuote.class.getSimpleName();
    private PQDealerAdapter adapter;
    private TextView addressText;
    View addressView;
    AlertDialog alertDialog;
    private String areaId;
    private String areaName;
    LinearLayout benefitsLayout;
    private TextView benefitsTv;
    View benefitsview;
    private TextView bike_name;
    private TextView calculateEmi;
    RelativeLayout callButton;
    LinearLayout callOffersView;
    private TextView callTv;
    private String cityId;
    private String cityName;
    LinearLayout dealerDetailsLayout;
    private Event dealerListEvent;
    private TextView dealerName;
    private TextView dealershipContactDetails;
    private DealerContact details;
    private DealerDetailsWrapper detailsWrapper;
    private ImageView dialImage;
    LinearLayout dialLayout;
    private TextView dialNumber;
    View dialView;
    private ImageView directionIcon;
    EMIFragment emiFragment;
    RelativeLayout emiLayout;
    FrameLayout frameDealer;
    private TextView getDirection;
    private TextView getEmiAssistance;
    private ImageView iconDirection;
    private ImageView locationIcon;
    LinearLayout locationLayout;
    Context mContext;
    GoogleMap map;
    LinearLayout mapLayout;
    MapView mapView;
    Marker marker;
    private StickyScrollView main_content;
    private View main_progress;
    private String make;
    private String model;
    private String modelId;
    private TextView offersButton;
    LinearLayout offersLayout;
    private TextView offersTv;
    private ViewPager pager;
    private PQArea pqArea;
    private PQCity pqCity;
    private SimilarBikeAdapter similarBikeAdapter;
    private Event similarBikeEvent;
    private TextView similarModelTv;
    ProgressBar similarProgressBar;
    RecyclerView similarRecyclerView;
    private Spinner spinner;
    private ArrayAdapter spinnerAdapter;
    private TextView spinner_text;
    private Typeface tfBold;
    private Typeface tfRegular;
    private Typeface tfSemiBold;
    private String title;
    private int total_price;
    private TextView tvLocation;
    private TextView tv_no_dealer;
    /**
     * Dealer list response. It is set on every successful list event, even an incomplete one, and
     * read later for make and model names in analytics labels and the similar-bikes heading.
     */
    PQWrapper wrapper;
    /**
     * Starts empty, but onCreate overwrites it with the VERSION_ID extra, which may be null.
     * dealerListEvent then falls back to the first version, because TextUtils.isEmpty treats null
     * and "" alike.
     */
    private String versionId = "";
    /**
     * Index in versionList whose id matches versionId, found by getSelectedPosition.
     */
    private int selected_position = 0;
    /**
     * Backs the version spinner directly, so dealerListEvent refills this same list and notifies
     * the adapter instead of creating a new one.
     */
    private ArrayList<Version> versionList = new ArrayList<Version>();

    /**
     * Taken first from the dealer list's price quote, then replaced by each dealer details
     * response, so PQ_ID always carries the latest value.
     */
    private String quoteId = "";
    /**
     * Comes from the DEALER_ID extra and is used by getDealerListPosition to find the right page.
     * Each successful details load replaces it with the shown dealer's id.
     */
    private String dealerId = "";

    /**
     * Registration identifier sent with the dealer list download and returned by
     * getDeviceIdentifier.
     */
    private String deviceId = "";
    /**
     * Set once the similar-bike download has started. Nothing here resets it, so later dealer list
     * reloads do not fetch again.
     */
    private boolean isSimilarBikeOperationCalled = false;

    /**
     * Cleared and refilled in place by similarBikeEvent, then the adapter is notified. onRoadClick
     * and onCardClick index into it by the position the adapter reports.
     */
    private ArrayList<SimilarBike> similarBikeList = new ArrayList<>();

    int swipePosition = -1;
    /**
     * Dealer page index from the POSITION extra, 0 when absent. dealerListEvent may replace it
     * with the index of the dealer whose id matches dealerId.
     */
    private int position = 0;

    /**
     * True only after MapsInitializer and mapView.onCreate both succeed. It gates the map
     * lifecycle calls, the map layout and the map download.
     */
    boolean ismapVisible = false;

    /**
     * 20dp side padding on the pager. With clipToPadding off, parts of the neighbouring dealer
     * cards show at the edges.
     */
    private int padding = Utils.dpToPx(20);
    private int margin = Utils.dpToPx(10);

    /**
     * *********************************************** OPERATIONS *********************************************
     */

    /**
     * initialize all views in this activity
     */
    public void initViews()
    {
        frameDealer = (FrameLayout) findViewById(R.id.frame_dealer);
        spinner_text = (TextView) findViewById(R.id.spinner_text);
        bike_name = (TextView) findViewById(R.id.bike_name);
        main_progress = findViewById(R.id.main_progress);
        tv_no_dealer = (TextView) findViewById(R.id.tv_no_dealer);
        // tfSemiBold is already loaded here because onCreate calls initTypeface before initViews.
        tv_no_dealer.setTypeface(tfSemiBold);

        main_content = (StickyScrollView) findViewById(R.id.main_content);
        // Shadow drawn by the sticky scroll view under its pinned section, 8dp tall.
        main_content.setShadowDrawable(getResources().getDrawable(R.drawable.sticky_shadow_default));
        main_content.setShadowHeight(Utils.dpToPx(8));

        // One EMI dialog fragment is reused for every showing; showEmiFragment checks isAdded so
        // it is never shown twice at once.
        emiFragment = new EMIFragment();
        pager = (ViewPager) findViewById(R.id.pager);
        spinner = (Spinner) findViewById(R.id.spinner);


        similarProgressBar = (ProgressBar) findViewById(R.id.similar_progress_bar);
        similarRecyclerView = (RecyclerView) findViewById(R.id.similar_recycler_view);
        similarModelTv = (TextView) findViewById(R.id.tvSimilar);

        // Similar bikes scroll sideways in one row; the row's height is changed later through
        // updateRecyclerViewHeight.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        similarRecyclerView.setLayoutManager(linearLayoutManager);
        similarBikeAdapter = new SimilarBikeAdapter(this, similarBikeList);
        // Taps on a similar-bike card come back to onRoadClick and onCardClick of this activity.
        similarBikeAdapter.setCallBack(this);
        similarRecyclerView.setAdapter(similarBikeAdapter);


        // Shown by requestDealerDetails while a dealer's details load, and hidden again at the
        // start of updateDealerDetails.
        detailsProgressBar = (ProgressBar) findViewById(R.id.details_progress_bar);
        dealerDetailsLayout = (LinearLayout) findViewById(R.id.dealer_details_layout);
        dealerName = (TextView) findViewById(R.id.dealer_name);
        dealershipContactDetails = (TextView) findViewById(R.id.dealership_contact_details);
        iconDirection = (ImageView) findViewById(R.id.icon_direction);
        addressText = (TextView) findViewById(R.id.address_text);
        dialImage = (ImageView) findViewById(R.id.dial_image);
        dialNumber = (TextView) findViewById(R.id.dial_number);
        directionIcon = (ImageView) findViewById(R.id.direction_icon);
        offersLayout = (LinearLayout) findViewById(R.id.offers_layout);
        benefitsLayout = (LinearLayout) findViewById(R.id.benefits_layout);
        getDirection = (TextView) findViewById(R.id.get_direction);
        offersTv = (TextView) findViewById(R.id.offers_tv);
        benefitsTv = (TextView) findViewById(R.id.benefits_tv);
        calculateEmi = (TextView) findViewById(R.id.calculate_emi);
        // The dividers don't follow their names: offerview is shown and hidden with the benefits
        // section, detailsview with the offers section, and benefitsview with the EMI layout.
        offerview = findViewById(R.id.offerview);
        benefitsview = findViewById(R.id.benefitsview);
        detailsview = findViewById(R.id.detailsview);
        emiLayout = (RelativeLayout) findViewById(R.id.emi_layout);
        callButton = (RelativeLayout) findViewById(R.id.callButton);
        offersButton = (TextView) findViewById(R.id.offersButton);
        callOffersView = (LinearLayout) findViewById(R.id.callOffersView);
        getEmiAssistance = (TextView) findViewById(R.id.get_emi_assistance);
        mapLayout = (LinearLayout) findViewById(R.id.map_layout);
        dialLayout = (LinearLayout) findViewById(R.id.dial_layout);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        callTv = (TextView) findViewById(R.id.call_tv);
        dialView = findViewById(R.id.dial_view);
        addressView = findViewById(R.id.address_view);

        locationLayout = (LinearLayout) findViewById(R.id.location_layout);
        /** set the on click listeners **/
        iconDirection.setOnClickListener(this);
        dialLayout.setOnClickListener(this);
        dialNumber.setOnClickListener(this);
        getDirection.setOnClickListener(this);
        callButton.setOnClickListener(this);
        offersButton.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        // All these views go to onClick, which switches on the view id. The call button and both
        // dial views share one case, and the two direction views share another.
        calculateEmi.setOnClickListener(this);

        bike_name.setTypeface(tfSemiBold);
        spinner_text.setTypeface(tfSemiBold);
        tvLocation.setTypeface(tfRegular);
        dealerName.setTypeface(tfSemiBold);
        dealershipContactDetails.setTypeface(tfSemiBold);
        addressText.setTypeface(tfRegular);
        dialNumber.setTypeface(tfRegular);
        offersTv.setTypeface(tfSemiBold);
        benefitsTv.setTypeface(tfSemiBold);
        getEmiAssistance.setTypeface(tfSemiBold);
        similarModelTv.setTypeface(tfSemiBold);
        offersButton.setTypeface(tfSemiBold);
        callTv.setTypeface(tfSemiBold);

        // Long-pressing the address copies the address of the dealer stored in details by the
        // latest updateDealerDetails.
        addressText.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                Utils.copyTextOnLongPress(mContext, details.getAddress(), "Address copied");
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        dialNumber.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Copies the latest dealer's contact number, like the address listener above.
                Utils.copyTextOnLongPress(mContext, details.getContactNo(), "Contact number copied");
                return true;
            }
        });
    }

    /**
     * creates the action bar
     */
    public void initActionBar()
    {
        //Initializing the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        // Without an app_bar toolbar in the layout, the screen runs with no action bar setup and
        // no title.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The custom title view is inflated without a parent and then added to the toolbar,
            // which supplies its layout params.
            View customView = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
            toolbar.addView(customView);
            TextView tvTitle = (TextView) customView.findViewById(R.id.tvTitle);
            tvTitle.setText("Detailed on-road price quote");
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The up arrow goes through this activity's onBackPressed, so it gets the same
                    // guarded back handling.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * initializes all the adapters
     */
    protected void initAdapters()
    {

        // Dealer pages come from PQDealerAdapter, which uses the support fragment manager. It
        // stays empty until dealerListEvent gives it a non-empty dealer list.
        adapter = new PQDealerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Keeps one page on each side of the current dealer card loaded.
        pager.setOffscreenPageLimit(1);
        // Together with the side padding and the 10dp page margin, this lets the edges of the next
        // and previous dealer cards show beside the current one.
        pager.setClipToPadding(false);
        pager.setPadding(padding, 0, padding, 0);
        pager.setPageMargin(margin);

        /**feed the adapter for version spinner **/
        spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, versionList);
        spinner.setAdapter(spinnerAdapter);
        // Selections go to onItemSelected, which updates versionId and broadcasts VERSION_CHANGED.
        spinner.setOnItemSelectedListener(this);


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            @Override
            public void onPageScrolled(int pageNum, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int pageNum)
            {

                // swipePosition holds the page of the programmatic jump (the intent position or
                // the dealer's own page), so that jump is not tagged as a swipe. The first
                // different page tags and resets it to -1. No page number is -1, so every later
                // page change is tagged.
                if (pageNum != swipePosition) {
                    TagAnalyticsClient.tagEvent("Price Quote Screen", "Dealer Card Swiped", TagAnalyticsClient.generateLabel(make, model, getGlobalCity(), getLocalArea()), 0L);
                    swipePosition = -1;
                }

            }

        });
    }


    /**
     * Only the regular and semi-bold fonts are loaded. It must run before initViews, which applies
     * them.
     */
    public void initTypeface()
    {
        tfRegular = Resources.getTypeface(this, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(this, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    /**
     * Runs after the area changes. A new adapter replaces every dealer page, the screen scrolls to
     * the top, the dealer list is downloaded again for the new areaId, and the location label is
     * rewritten.
     */
    public void reloadPQ()
    {
        adapter = new PQDealerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        main_content.scrollTo(0, 0);

        dealerListOperation();

        if (areaName != null) {
            String cnArea = areaName + ", " + cityName;
            // The location label is capped at 23 characters. A 30-character "area, city" text
            // becomes its first 23 characters plus "..", 25 characters in all; a 20-character text
            // is shown whole.
            if (cnArea.length() > 23) {
                cnArea = cnArea.substring(0, 23) + "..";
                tvLocation.setText(cnArea);
            } else
                tvLocation.setText(cnArea);
        } else {
            // With no area, only the city name is shown, and it is null when there was no global
            // city either.
            tvLocation.setText(cityName);
        }
    }

    /**
     * **************************************** Activity LifeCycle Function *******************************
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Entry animation for this screen; the second argument 0 means no animation for the screen
        // being left.
        overridePendingTransition(R.anim.abc_grow_fade_in_from_bottom, 0);

        /** getting location from global var **/
        Intent intent = getIntent();
        mContext = this;
        // getStringExtra returns null for a missing key, so VERSION_ID and DEALER_ID can replace
        // the "" defaults with null.
        if (intent != null) {
            modelId = intent.getStringExtra("MODEL_ID");
            versionId = intent.getStringExtra("VERSION_ID");
            dealerId = intent.getStringExtra("DEALER_ID");
            position = intent.getIntExtra("POSITION", 0);
            // The intent position is not counted as a swipe when the pager lands on it, nor is
            // the dealer's own page when the pager is moved there instead.
            swipePosition = position;
        }

        // City and area come from the base activity's getters. Their ids and names stay null when
        // these return null, and the dealer list request is then sent with null ids.
        pqCity = getGlobalCity();
        pqArea = getLocalArea();
        if (pqCity != null) {
            cityId = pqCity.getCityId();
            cityName = pqCity.getCityName();
        }
        if (pqArea != null) {
            areaId = pqArea.getAreaId();
            areaName = pqArea.getAreaName();
        }

        deviceId = Utils.getRegistrationIdentifier(this);

        // Order matters: the layout must be set before any findViewById, the fonts before
        // initViews applies them, and the views before initAdapters wires the pager and spinner.
        setContentView(R.layout.price_quote);
        initTypeface();
        initViews();
        initActionBar();
        initAdapters();

        mapView = (MapView) findViewById(R.id.mapview);

        // MapsInitializer or mapView.onCreate can throw, for example when map services are
        // unavailable. The exception is caught, and ismapVisible false keeps the map hidden and
        // stops lifecycle calls to it.
        try {
            MapsInitializer.initialize(this);
            mapView.onCreate(savedInstanceState);
            ismapVisible = true;
        } catch (Exception e) {
            e.printStackTrace();
            ismapVisible = false;
        }

        // Same 23-character label rule as in reloadPQ, applied once at start.
        if (areaName != null) {
            String cnArea = areaName + ", " + cityName;
            if (cnArea.length() > 23) {
                cnArea = cnArea.substring(0, 23) + "..";
                tvLocation.setText(cnArea);
            } else
                tvLocation.setText(cnArea);
        } else {
            tvLocation.setText(cityName);
        }

        // First dealer list download; main_progress stays visible until dealerListEvent hides it.
        dealerListOperation();
    }

    @Override
    public void onResume()
    {
        // MapView lifecycle calls are forwarded only when the map was initialised and its layout
        // is visible. updateDealerDetails shows that layout only for dealers with coordinates.
        if (mapView != null && mapLayout.getVisibility() == View.VISIBLE && ismapVisible) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause()
    {
        // Mirrors onResume, so the map is paused under the same condition it was resumed.
        if (mapView != null && mapLayout.getVisibility() == View.VISIBLE && ismapVisible) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        // Any exception from the default back handling is caught. Its stack trace string goes to
        // Crashlytics.setString instead of ending the app.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Crashlytics.setString("PriceQuote", Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
            // The location picker returned RESULT_OK, so this screen closes instead of showing a
            // quote for the old place.
            case LOCATION:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;

            // Request code 3 comes from onRoadClick and onCardClick. A different global city
            // closes the screen. The same city with a different global area reloads the quote for
            // that area. Any other result just scrolls back to the top.
            case 3:
                try {
                    if (!cityId.equals(getGlobalCity().getCityId())) {
                        finish();
                    } else if (cityId.equals(getGlobalCity().getCityId()) && areaId != null && !getGlobalArea().getAreaId().equals(areaId)) {
                        areaName = getGlobalArea().getAreaName();
                        areaId = getGlobalArea().getAreaId();
                        reloadPQ();
                    } else {
                        main_content.scrollTo(0, 0);
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /** ******************************************* EVENTS *********************************** **/

    /**
     * Run similar bike operation to fetch similar bikes
     */
    private void fetchSimilarBikes()
    {
        // Requests similar bikes for the current versionId. The result returns through onEvent
        // with type MODEL_SIMILAR.
        new DownloadSimilarBikesOperation(versionId, "5", "5", this).downloadData();
    }


    private void similarBikeEvent()
    {

        // The loader is hidden whether or not data arrived, so a failed download leaves the
        // heading and any earlier list.
        similarProgressBar.setVisibility(View.GONE);
        similarModelTv.setVisibility(View.VISIBLE);
        // The heading reads "<make> <model> alternatives" from the dealer list's price quote;
        // without one, it keeps its layout text.
        if (wrapper.getPriceQuote() != null) {
            similarModelTv.setText(wrapper.getPriceQuote().getMakeName() + " " + wrapper.getPriceQuote().getModelName() + " alternatives");
        }
        // Null data keeps the previous list; otherwise the shared list is replaced in place before
        // the adapter is notified.
        if (similarBikeEvent.getData() != null) {
            similarBikeList.clear();
            @SuppressWarnings("unchecked")
            ArrayList<SimilarBike> bikeList = (ArrayList<SimilarBike>) similarBikeEvent.getData();

            similarBikeList.addAll(bikeList);

            similarBikeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * fetches the dealer list for the price quote
     */
    public void dealerListOperation()
    {
        // The call and offers bar stays hidden until updateDealerDetails confirms a dealer. The
        // result returns through onEvent as EVENT_DOWNLOAD_PQ_DEALER_LIST.
        callOffersView.setVisibility(View.GONE);
        new DownloadDealerListOperation(modelId, cityId, areaId, this, deviceId).downloadData();
    }

    /**
     * called when dealer list operation completes
     */
    public void dealerListEvent()
    {
        main_progress.setVisibility(View.GONE);
        if (dealerListEvent.isOperationSuccessful()) {
            wrapper = (PQWrapper) dealerListEvent.getData();
            // The quote is treated as having no dealers when any part is missing: the wrapper, its
            // price quote, its dealer list, or a non-empty version list. The no-dealer text is
            // shown and the similar list is set to 235dp.
            if (wrapper == null || wrapper.getPriceQuote() == null || wrapper.getDealers() == null || wrapper.getVersion() == null || wrapper.getVersion().size() <= 0) {
                tv_no_dealer.setVisibility(View.VISIBLE);
                callOffersView.setVisibility(View.GONE);
                updateRecyclerViewHeight(235);
            } else {
                main_content.setVisibility(View.VISIBLE);
                quoteId = wrapper.getPriceQuote().getQuoteId();
                make = wrapper.getPriceQuote().getMakeName();
                model = wrapper.getPriceQuote().getModelName();
                bike_name.setText(make + " " + model);

                versionList.clear();
                versionList.addAll(wrapper.getVersion());
                spinnerAdapter.notifyDataSetChanged();

                // With no version passed in, the first version in the list becomes the current
                // one.
                if (TextUtils.isEmpty(versionId)) {
                    versionId = versionList.get(0).getVersionId();
                }

                // With a single version, a plain text label replaces the spinner, since there is
                // nothing to choose.
                if (versionList.size() < 2) {
                    spinner_text.setText(versionList.get(0).getVersionName());
                    spinner_text.setVisibility(View.VISIBLE);
                    spinner.setVisibility(View.GONE);
                } else {
                    // Index 0 is skipped because the spinner already shows the first item after
                    // the adapter refresh.
                    selected_position = getSelectedPosition();
                    if (selected_position != 0) {
                        spinner.setSelection(selected_position);
                    }

                }

                // Any exception from the dealer list or paging below is caught and ignored, so the
                // similar-bike step after it still runs.
                try {
                    // drop null entries from the dealer list
                    while (wrapper.getDealers().remove(null)) ;
                    if (wrapper.getDealers() != null) {
                        if (wrapper.getDealers().size() > 0) {
                            adapter.setDealerList(wrapper.getDealers());
                        }
                    }

                    // A jump happens only for a POSITION above 0 that falls inside the list; with
                    // 0 the pager stays on the first page and no dealerId search is done.
                    if (position > 0) {
                        if (wrapper != null && wrapper.getDealers() != null) {
                            if (position < wrapper.getDealers().size()) {
                                position = getDealerListPosition();
                                // The jump target is stored in swipePosition so the page change it
                                // causes is not tagged as a swipe.
                                swipePosition = position;
                                pager.setCurrentItem(position);
                            }
                        }
                    }

                } catch (Exception e) {
                }

                // Only the first successful dealer list starts the similar-bike download; later
                // reloads just show the heading and hide the loader.
                if (!isSimilarBikeOperationCalled) {
                    isSimilarBikeOperationCalled = true;
                    fetchSimilarBikes();
                } else {
                    similarProgressBar.setVisibility(View.GONE);
                    similarModelTv.setVisibility(View.VISIBLE);
                }

            }
        } else {
            // Failed download: the base activity turns the error into text for a short toast, and
            // the similar list is set to the 235dp height.
            Toast.makeText(this, getErrorString(dealerListEvent.getError()), Toast.LENGTH_SHORT).show();
            callOffersView.setVisibility(View.GONE);
            updateRecyclerViewHeight(235);
        }
    }

    @Override
    public void onEvent(Event event)
    {
        // The event is stored in a field before its handler runs, because dealerListEvent and
        // similarBikeEvent read those fields rather than taking a parameter.
        switch (event.getType()) {
            case Constants.MODEL_SIMILAR:
                similarBikeEvent = event;
                similarBikeEvent();
                break;
            case Constants.EVENT_DOWNLOAD_PQ_DEALER_LIST:
                dealerListEvent = event;
                dealerListEvent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Stays empty unless the dial case builds it from make, model, city and area.
        String label = "";
        switch (v.getId()) {
            case R.id.callButton:
            case R.id.dial_number:
            case R.id.dial_layout:

                // Dialling needs a dealer contact number plus a complete price quote for the
                // analytics label; otherwise the tap does nothing.
                if (details != null && details.getContactNo() != null && wrapper != null && wrapper.getPriceQuote() != null && wrapper.getPriceQuote().getMakeName() != null && wrapper.getPriceQuote().getModelName() != null) {
                    label = TagAnalyticsClient.generateLabel(wrapper.getPriceQuote().getMakeName(), wrapper.getPriceQuote().getModelName(), getGlobalCity(), getLocalArea());
                    Utils.launchDialler(mContext, details.getContactNo(), label, "Price Quote Screen", "Call Dealer Clicked");
                }
                break;

            case R.id.get_direction:
            case R.id.icon_direction:
                // Directions open only when the current dealer has latitude, longitude and a name.
                if (details != null && details.getLatitude() != null && details.getLongitude() != null && details.getName() != null) {
                    Utils.launchMap(mContext, details.getLatitude(), details.getLongitude(), details.getName(), "Price Quote Screen", "Get Direction Clicked");
                }
                break;

            case R.id.location_layout:
                // Opens the location picker for this model; its result is handled under LOCATION
                // in onActivityResult.
                Intent locationintent = new Intent(this, LocationActivity.class);
                locationintent.putExtra("BRAND_NAME", make);
                locationintent.putExtra("MODEL_NAME", model);
                locationintent.putExtra("SCREEN_NAME", "Price Quote Screen");
                locationintent.putExtra("MODEL_ID", modelId);
                startActivityForResult(locationintent, LOCATION);
                break;

            case R.id.offersButton:
                startAvailOffersActivity("Get Offers From Dealers Clicked");
                break;

            case R.id.calculate_emi:

                // The tap is tagged with the dealer list's make and model, then the shared EMI
                // dialog is shown.
                TagAnalyticsClient.tagEvent("Price Quote Screen", "Get Emi Assistance Dealer Details Card Clicked", TagAnalyticsClient.generateLabel(wrapper.getPriceQuote().getMakeName(), wrapper.getPriceQuote().getModelName(), getGlobalCity(), getLocalArea()), 0L);
                showEmiFragment();
                break;

            default:
                break;
        }
    }


    public int getSelectedPosition()
    {
        // Linear search for the version matching versionId; the first match wins. For versions
        // "101", "102", "103" and versionId "103" it returns 2, and for an id not in the list it
        // returns 0.
        for (int i = 0; i < versionList.size(); i++) {
            if (versionList.get(i).getVersionId().equals(versionId)) {
                return i;
            }
        }
        return 0;
    }

    private void sendMessage()
    {
        // The broadcast has only the VERSION_CHANGED action and no extras; listeners must read the
        // new version through getVersionId.
        Intent intent = new Intent("VERSION_CHANGED");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // This position parameter is the spinner index and hides the field of the same name.
        versionId = versionList.get(position).getVersionId();
        sendMessage();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    public int getDealerListPosition()
    {
        int position;
        // The caller makes sure this.position is inside the dealer list. Example: POSITION 2,
        // dealers A, B, C, D and dealerId of B. Index 2 holds C, so the search finds B at 1. An id
        // found nowhere gives 0.
        if (!wrapper.getDealers().get(this.position).getId().equals(dealerId)) {

            Logger.d("INVALID POSITION", "LIST POSITION DID NOT MATCH");
            for (int i = 0; i < wrapper.getDealers().size(); i++) {
                if (wrapper.getDealers().get(i).getId().equals(dealerId)) {
                    position = i;
                    return position;
                }

            }
            return 0;

        } else {
            position = this.position;
        }

        return position;
    }

    /**
     * Returns the price quote id from the dealer list, or the latest dealer details once they
     * arrive.
     */
    public String getQuoteId()
    {
        return quoteId;
    }

    @Override
    public void requestDealerDetails()
    {
        // Dealer page callback when a dealer's details start loading. It collapses the details
        // area, resets tag so the next shown details are tagged again, and shows the details
        // loader.
        updateRecyclerViewHeight(235);
        dealerDetailsLayout.setVisibility(View.GONE);
        callOffersView.setVisibility(View.GONE);
        tag = false;
        detailsProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shown while dealer details load; found in initViews.
     */
    ProgressBar detailsProgressBar;
    /**
     * Row container, row label and row view for the latest othersClicked dialog; tv and child are
     * reused for each price row.
     */
    LinearLayout other_breakup;
    TextView tv;
    View child;
    View offerview;
    View detailsview;

    /**
     * Makes sure "Get Offers From Dealer Shown" is tagged once per details load;
     * requestDealerDetails clears it.
     */
    boolean tag = false;

    @Override
    public void updateDealerDetails(Event event)
    {
        // The dealer frame is shown first and hidden again below only when a successful response
        // has no dealer.
        frameDealer.setVisibility(View.VISIBLE);
        detailsProgressBar.setVisibility(View.GONE);
        if (event != null && event.isOperationSuccessful()) {
            detailsWrapper = (DealerDetailsWrapper) event.getData();
            // A successful response replaces quoteId and, when it has a dealer, dealerId too, so
            // ActivityAvailOffers receives the dealer actually on screen.
            quoteId = detailsWrapper.getQuoteId();
            if (detailsWrapper.getDealer() != null) {
                details = detailsWrapper.getDealer();
                dealerId = details.getId();
                dealerDetailsLayout.setVisibility(View.VISIBLE);
                callOffersView.setVisibility(View.VISIBLE);
                // The similar-bikes row is set to 300dp while details are shown and back to 235dp
                // in every other state.
                updateRecyclerViewHeight(300);

                if (!tag) {
                    tag = true;
                    // The label uses pqCity and pqArea as read in onCreate, while swipe and EMI
                    // tags read the global city and area again each time.
                    TagAnalyticsClient.tagEvent("Price Quote Screen", "Get Offers From Dealer Shown", TagAnalyticsClient.generateLabel(wrapper.getPriceQuote().getMakeName(), wrapper.getPriceQuote().getModelName(), pqCity, pqArea), 0L);
                }

                if (details != null) {
                    if (details.getName() != null) {
                        dealerName.setText(details.getName());
                    }

                    if (details.getAddress() != null) {
                        addressText.setText(details.getAddress());
                    }

                    // A null or empty number hides the dial row and call button; here the address
                    // divider is shown only when a number exists.
                    if (details.getContactNo() != null && !"".equals(details.getContactNo())) {
                        dialLayout.setVisibility(View.VISIBLE);
                        callButton.setVisibility(View.VISIBLE);
                        dialNumber.setText(details.getContactNo());
                        addressView.setVisibility(View.VISIBLE);
                    } else {
                        dialLayout.setVisibility(View.GONE);
                        callButton.setVisibility(View.GONE);
                        addressView.setVisibility(View.GONE);
                    }
                    // The map branch needs both coordinates and a dealer type of "3"; any other
                    // dealer hides the map and divider.
                    if (details.getLatitude() != null && details.getLongitude() != null && details.getDealerType() != null && details.getDealerType().equalsIgnoreCase("3")) {

                        if (ismapVisible) {
                            mapLayout.setVisibility(View.VISIBLE);
                        } else {
                            mapLayout.setVisibility(View.GONE);
                        }

                        // The divider between dial row and map shows only when the dial row does;
                        // otherwise the address divider is shown to separate the address from the
                        // map.
                        if (dialLayout.getVisibility() == View.VISIBLE) {
                            dialView.setVisibility(View.VISIBLE);
                        } else {
                            dialView.setVisibility(View.GONE);
                            addressView.setVisibility(View.VISIBLE);
                        }

                        // The dealer's name and coordinates are stored before getMapAsync, because
                        // onMapReady reads these fields rather than taking arguments.
                        if (Utils.checkPlayServices(mContext) && ismapVisible) {
                            name = details.getName();
                            latitude = details.getLatitude();
                            longitude = details.getLongitude();
                            mapView.getMapAsync(this);

                        }
                    } else {
                        // Clearing the fields means a map-ready call after this adds no marker for
                        // a dealer without a map.
                        name = null;
                        latitude = null;
                        longitude = null;

                        dialView.setVisibility(View.GONE);
                        mapLayout.setVisibility(View.GONE);

                        if (dialLayout.getVisibility() == View.VISIBLE) {
                            addressView.setVisibility(View.VISIBLE);
                        } else {
                            addressView.setVisibility(View.GONE);
                        }

                    }

                }

                if (detailsWrapper.getOffers() != null && detailsWrapper.getOffers().size() > 0) {

                    offersTv.setVisibility(View.VISIBLE);
                    offersLayout.setVisibility(View.VISIBLE);
                    detailsview.setVisibility(View.VISIBLE);

                    // Old rows are removed first, so a repeated details load does not add its
                    // offers after the previous dealer's.
                    offersLayout.removeAllViews();
                    ArrayList<Offers> listofOffers = detailsWrapper.getOffers();
                    for (Offers offer : listofOffers) {
                        View childView = getLayoutInflater().inflate(R.layout.price_quote_offers_benefits, null);
                        ImageView offersImage = (ImageView) childView.findViewById(R.id.image);
                        TextView offersText = (TextView) childView.findViewById(R.id.offersText);
                        offersText.setTypeface(tfRegular);
                        View v = childView.findViewById(R.id.lineview);
                        offersText.setText(offer.getText());
                        Utils.setOffersImage(offersImage, offer.getOfferCategoryId());

                        offersLayout.addView(childView);
                        // lastIndexOf gives size - 1 for the final entry, so only the last row
                        // loses its divider line; with three offers, the third row has no line.
                        int count = listofOffers.lastIndexOf(offer);
                        int sizeList = listofOffers.size();
                        if (count == sizeList - 1) {
                            v.setVisibility(View.GONE);
                        }
                    }
                } else {
                    offersTv.setVisibility(View.GONE);
                    offersLayout.setVisibility(View.GONE);
                    detailsview.setVisibility(View.GONE);
                }

                // Benefits rows are built in the same way as offers, using the same row layout,
                // with setBenefitsImage choosing the icon.
                if (detailsWrapper.getBenefits() != null && detailsWrapper.getBenefits().size() > 0) {


                    offerview.setVisibility(View.VISIBLE);
                    benefitsLayout.setVisibility(View.VISIBLE);
                    benefitsTv.setVisibility(View.VISIBLE);

                    benefitsLayout.removeAllViews();
                    ArrayList<Benefits> listofBenefits = detailsWrapper.getBenefits();
                    for (Benefits benefit : listofBenefits) {
                        View childView = getLayoutInflater().inflate(R.layout.price_quote_offers_benefits, null);
                        ImageView benefitsImage = (ImageView) childView.findViewById(R.id.image);
                        TextView benefitsText = (TextView) childView.findViewById(R.id.offersText);
                        benefitsText.setText(benefit.getText());
                        benefitsText.setTypeface(tfRegular);
                        View v = childView.findViewById(R.id.lineview);
                        // The icon comes from the category id; unmatched ids keep the layout's
                        // default image.
                        setBenefitsImage(benefitsImage, benefit.getCategoryId());

                        benefitsLayout.addView(childView);
                        int count = listofBenefits.lastIndexOf(benefit);
                        int sizeList = listofBenefits.size();
                        if (count == sizeList - 1) {
                            v.setVisibility(View.GONE);
                        }
                    }
                } else {
                    offerview.setVisibility(View.GONE);
                    benefitsLayout.setVisibility(View.GONE);
                    benefitsTv.setVisibility(View.GONE);
                }

                // The EMI section follows the response's EMI data; updateOnRoadPrice can hide it
                // again when the price is 0.
                if (detailsWrapper.getEmi() != null) {
                    emiLayout.setVisibility(View.VISIBLE);
                    benefitsview.setVisibility(View.VISIBLE);

                } else {
                    emiLayout.setVisibility(View.GONE);
                    benefitsview.setVisibility(View.GONE);
                }
            } else {
                // Success without a dealer: the whole dealer frame is hidden, not just the
                // details.
                dealerDetailsLayout.setVisibility(View.GONE);
                callOffersView.setVisibility(View.GONE);
                updateRecyclerViewHeight(235);
                frameDealer.setVisibility(View.GONE);
            }
        } else {
            // Failed or missing response: the details are hidden and the error text is shown as a
            // toast through operationFailed.
            dealerDetailsLayout.setVisibility(View.GONE);
            callOffersView.setVisibility(View.GONE);
            updateRecyclerViewHeight(235);
            operationFailed(getErrorString(event.getError()));
        }
    }

    /**
     * Reused buffer for getLocationOnScreen; index 0 gets x and index 1 gets y.
     */
    int[] screenLocation = new int[2];

    @Override
    public void onRoadClick(int position)
    {
        // The tag label is make and model joined by an underscore, for example "Brand_Model".
        String make = similarBikeList.get(position).getMakeBase().getMakeName();
        String model = similarBikeList.get(position).getModelBase().getModelName();
        TagAnalyticsClient.tagEvent("Similar Bike On Model Screen", "Check On Road Price Clicked", make + "_" + model, 0L);
        Intent intent = new Intent(this, LocationActivity.class);
        intent.putExtra("MODEL_ID", similarBikeList.get(position).getModelBase().getModelId());
        intent.putExtra("MODEL_NAME", model);
        intent.putExtra("BRAND_NAME", make);
        intent.putExtra("SCREEN_NAME", "Price Quote Screen");
        // Uses request code 3, so a city or area change made in LocationActivity is handled in
        // onActivityResult.
        startActivityForResult(intent, 3);
    }


    @Override
    public void onCardClick(int position)
    {
        Intent intent = new Intent(this, ModelActivity.class);
        intent.putExtra("MAKE_ID", similarBikeList.get(position).getMakeBase().getMakeId());
        intent.putExtra("MODEL_ID", similarBikeList.get(position).getModelBase().getModelId());
        // The model screen also returns under code 3, so a city or area change made there reaches
        // onActivityResult too.
        startActivityForResult(intent, 3);
    }


    @Override
    public void updateOnRoadPrice(int price)
    {
        // Dealer page callback. The price is kept for the EMI dialog; 0 hides the EMI section, and
        // any other value shows it only when the loaded details carry EMI data.
        total_price = price;
        if (total_price == 0) {
            emiLayout.setVisibility(View.GONE);
            benefitsview.setVisibility(View.GONE);
        } else {
            if (detailsWrapper != null) {
                if (detailsWrapper.getEmi() != null) {
                    emiLayout.setVisibility(View.VISIBLE);
                    benefitsview.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    public void updateRecyclerViewHeight(int height)
    {
        // The height is given in dp and converted to pixels by Utils.dpToPx before the params are
        // applied again.
        ViewGroup.LayoutParams layoutParams = similarRecyclerView.getLayoutParams();
        layoutParams.height = Utils.dpToPx(height);
        similarRecyclerView.setLayoutParams(layoutParams);
    }

    @Override
    public void updateViewPagerHeight(int height)
    {
        // Dealer page callback that resizes the pager to the height in dp the current card asks
        // for.
        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
        layoutParams.height = Utils.dpToPx(height);
        pager.setLayoutParams(layoutParams);
    }

    public void operationFailed(String text)
    {
        // Short toast with the given text; used for failed dealer details.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void benefitsClicked()
    {
        // screenLocation receives x and y. The view scrolls so the heading lands about
        // 130dp below the top. Example: y = 900px at 3x density, unscrolled, gives 900 - 390 =
        // scrollY 510; the current scroll adds to it.
        TextView heading = (TextView) main_content.findViewById(R.id.benefits_tv);
        heading.getLocationOnScreen(screenLocation);
        ObjectAnimator animator = ObjectAnimator.ofInt(main_content, "scrollY", main_content.getScrollY() + screenLocation[1] - Utils.dpToPx(130));
        animator.start();

    }

    @Override
    public void offersClicked()
    {
        // Same scroll rule as benefitsClicked, aimed at the offers heading.
        TextView heading = (TextView) main_content.findViewById(R.id.offers_tv);
        heading.getLocationOnScreen(screenLocation);
        ObjectAnimator animator = ObjectAnimator.ofInt(main_content, "scrollY", main_content.getScrollY() + screenLocation[1] - Utils.dpToPx(130));
        animator.start();
    }

    @Override
    public void contactClicked()
    {
        TextView heading = (TextView) main_content.findViewById(R.id.dealership_contact_details);

        heading.getLocationOnScreen(screenLocation);
        // Same scroll rule, but the contact heading lands about 110dp below the top instead of
        // 130dp.
        ObjectAnimator animator = ObjectAnimator.ofInt(main_content, "scrollY", main_content.getScrollY() + screenLocation[1] - Utils.dpToPx(110));
        animator.start();

    }

    /**
     * Coordinates and name of the dealer to mark on the map, kept as strings. updateDealerDetails
     * sets or clears them, and onMapReady and the map click listener read them.
     */
    String latitude;
    String longitude;
    String name;

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        map = googleMap;
        // No marker is drawn unless updateDealerDetails left a name and both coordinates.
        if (latitude != null && longitude != null && name != null) {
            if (map != null && mapView != null) {

                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // The coordinates are parsed here; a value that is not a number makes
                // Double.parseDouble throw NumberFormatException.
                LatLng myLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // The previous dealer's marker is removed, so only one marker shows after
                // switching dealers.
                if (marker != null) {
                    marker.remove();
                }
                marker = map.addMarker(new MarkerOptions().position(myLatLng).title(name));
                marker.showInfoWindow();
                // The camera centres on the dealer at zoom level 10.
                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(myLatLng, 10);
                map.animateCamera(center);
                mapView.onResume();

                // Tapping the map opens directions using the field values at tap time, so it
                // follows the latest dealer.
                map.setOnMapClickListener(new GoogleMap.OnMapClickListener()
                {
                    @Override
                    public void onMapClick(LatLng latLng)
                    {
                        Utils.launchMap(mContext, latitude, longitude, name, "Price Quote Screen", "Get Direction Clicked");
                    }
                });
            }
        }
    }

    @Override
    public void emiClicked()
    {
        // EMI dialog callback from the price card; tagged separately from the details card's
        // calculate_emi tap.
        TagAnalyticsClient.tagEvent("Price Quote Screen", "Get Emi Assistance Dealer Price Card Clicked", TagAnalyticsClient.generateLabel(make, model, getGlobalCity(), getLocalArea()), 0L);
        showEmiFragment();
    }

    public void showEmiFragment()
    {
        // The dialog opens only when the latest details carry EMI data and the fragment is not
        // already added, so repeated taps open one dialog. Its fields get the current EMI data and
        // total_price before each show.
        if (detailsWrapper.getEmi() != null) {
            if (emiFragment != null) {
                if (!emiFragment.isAdded()) {
                    emiFragment.updateEmiFields(detailsWrapper.getEmi(), total_price);
                    emiFragment.show(getSupportFragmentManager(), emiFragment.getTag());
                }
            }
        }

    }

    @Override
    public void getQuoteClicked()
    {
        // Closes the EMI dialog before opening the offers screen.
        if (emiFragment != null) {
            emiFragment.dismiss();
        }

        startAvailOffersActivity("Get EMI Quote Clicked");
    }

    public String getDeviceIdentifier()
    {
        return deviceId;
    }

    /**
     * Starts Avail Offer Activity
     */
    private void startAvailOffersActivity(String gaAction)
    {
        // The analytics action is passed in by the caller; the label uses the dealer list's make
        // and model with the city and area read in onCreate.
        TagAnalyticsClient.tagEvent("Price Quote Screen", gaAction, TagAnalyticsClient.generateLabel(wrapper.getPriceQuote().getMakeName(), wrapper.getPriceQuote().getModelName(), pqCity, pqArea), 0L);
        Intent intent = new Intent(this, ActivityAvailOffers.class);
        // DEALER_ID and PQ_ID hold the values from the latest dealer details, or from the intent
        // and dealer list before any details arrive.
        intent.putExtra("DEALER_ID", dealerId);
        intent.putExtra("PQ_ID", quoteId);
        intent.putExtra("PAGE_URL", TAG);
        intent.putExtra("BRAND_NAME", make);
        intent.putExtra("MODEL_NAME", model);
        intent.putExtra("POSITION", 2);
        intent.putExtra("VERSION_ID", versionId);
        startActivity(intent);
    }

    public String getCityId()
    {
        return cityId;
    }

    public String getAreaId()
    {
        return areaId;
    }

    public String getVersionId()
    {
        return versionId;
    }

    public String getModelId()
    {
        // Returns "" instead of null when no MODEL_ID extra was given; the other getters here can
        // return null.
        return modelId == null ? "" : modelId;
    }


    @Override
    public void othersClicked(ArrayList<PriceList> pricelistList)
    {
        // Builds a dialog listing each price component with its formatted price.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.others_dialog, null);
        builder.setView(view);

        other_breakup = (LinearLayout) view.findViewById(R.id.other_breakup);
        other_breakup.removeAllViews();
        View closeButton = view.findViewById(R.id.close);

        // alertDialog is assigned below before show(), so it is set by the time the close button
        // can be pressed.
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
            }
        });

        TextView captionTv = (TextView) view.findViewById(R.id.caption);
        captionTv.setTypeface(tfSemiBold);

        // One row per price item: the category name in the regular font and currency_format of the
        // price in semi-bold.
        for (PriceList priceitem : pricelistList) {
            child = getLayoutInflater().inflate(R.layout.pq_item, null);
            other_breakup.addView(child);
            tv = (TextView) child.findViewById(R.id.item_name);
            tv.setText(priceitem.getCategoryName());
            tv.setTypeface(tfRegular);
            tv = (TextView) child.findViewById(R.id.item_price);
            tv.setText(currency_format(priceitem.getPrice()));
            tv.setTypeface(tfSemiBold);

        }

        alertDialog = builder.create();

        alertDialog.show();

    }

    private void setBenefitsImage(ImageView imageView, String categoryId)
    {
        // categoryId must not be null, since a switch on a null String throws
        // NullPointerException. Ids "1" to "5" each choose one icon, and any other id leaves the
        // image unchanged.
        switch (categoryId) {
            case "1":
                imageView.setImageResource(R.drawable.icon_finance_option);
                break;

            case "2":
                imageView.setImageResource(R.drawable.icon_doorstep);
                break;

            case "3":
                imageView.setImageResource(R.drawable.icon_customize);
                break;

            case "4":
                imageView.setImageResource(R.drawable.icon_test_drive);
                break;

            case "5":
                imageView.setImageResource(R.drawable.icon_freebie);
                break;

            default:
                break;

        }
    }

}
