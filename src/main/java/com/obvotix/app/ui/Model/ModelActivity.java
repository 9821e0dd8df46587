/*
 * Shows one bike model's page: a photo pager, the price of each version, the rating, key specs,
 * dealer and offer cards, a tabbed set of articles and a list of similar bikes. onCreate reads the
 * model and make ids from the intent and the city and area from the global location, then starts
 * the model-page download. Every download reports back through onEvent, which stores the event in
 * a field and calls the matching handler. The model-page handler fills the views and then, through
 * completeOperations, starts the similar-bike and article downloads once. A location change runs
 * reloadPQ, whose price-quote result refreshes the versions, price and dealers again. Fields such
 * as model, versionList, versionId and the dealer counts are written by these handlers and read by
 * the click handlers and display methods.
 */
package com.obvotix.app.ui.Model;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.Adapters.ModelAdapter.ImageViewPagerAdapter;
import com.obvotix.app.Adapters.ModelAdapter.ModelPagerAdapter;
import com.obvotix.app.Adapters.ModelAdapter.SimilarBikeAdapter;
import com.obvotix.app.AppRating;
import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.ModelOperations.DownloadModelArticleOperation;
import com.obvotix.app.operation.ModelOperations.DownloadModelPQOfferOperation;
import com.obvotix.app.operation.ModelOperations.DownloadModelV3Operation;
import com.obvotix.app.operation.ModelOperations.DownloadSimilarBikesOperation;
import com.obvotix.app.pojo.DealerPQ.DealerDetails.Offers;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageSimilarBike.SimilarBike;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageUserReviews.UserReviews;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageVideos.Videos;
import com.obvotix.app.pojo.Modelv3.Model;
import com.obvotix.app.pojo.Modelv3.ModelArticle;
import com.obvotix.app.pojo.Modelv3.Photos;
import com.obvotix.app.pojo.Modelv3.PrimaryDealer;
import com.obvotix.app.pojo.Modelv3Details.VersionList;
import com.obvotix.app.pojo.PQArea;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.ActivityAvailOffers;
import com.obvotix.app.ui.ActivityPriceQuote;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.ui.Compare.CompareLandingActivity;
import com.obvotix.app.ui.Compare.nestedscrollworkaround;
import com.obvotix.app.ui.LocationActivity;
import com.obvotix.app.ui.UserReviews.ActivityUserReview;
import com.obvotix.app.ui.customViews.CustomExtrasViewPager;
import com.obvotix.app.ui.customViews.libCoachMarks.CoachMark;
import com.obvotix.app.ui.customViews.libCoachMarks.LayeredCoachMark;
import com.obvotix.app.ui.fragments.ModelDealersFragment;
import com.obvotix.app.ui.fragments.ModelFragments.ModelArticleFragments.ModelExpertReviewsFragment;
import com.obvotix.app.ui.fragments.ModelFragments.ModelArticleFragments.ModelNewsFragment;
import com.obvotix.app.ui.fragments.ModelFragments.ModelArticleFragments.ModelUserReviewsFragment;
import com.obvotix.app.ui.fragments.ModelFragments.ModelArticleFragments.ModelVideosFragment;
import com.obvotix.app.ui.fragments.OffersFragment;
import com.obvotix.app.utils.Compare;
import com.obvotix.app.utils.Resources;
import com.obvotix.app.utils.SharedPrefs;
import com.obvotix.app.utils.Utils;
import com.crashlytics.android.Crashlytics;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

/**
 * One instance serves as the listener for the photo pager's page changes, for the version spinner,
 * for the similar-bike cards, for the dealers and offers sheets, and for download events.
 */
public class ModelActivity extends ObvotixBaseActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener, SimilarBikeAdapter.SimilarCallBack, EventListener, ModelDealersFragment.DealerPositionCallBack, OffersFragment.OffersCallBack {
    /**
     * Besides naming the class, this value is sent as the PAGE_URL extra to the offers screen and
     * is used as the key when an article-tab failure is recorded.
     */
    public final static String TAG = ModelActivity.class.getSimpleName();

    /* Requests */
    public static final int IMAGE_VIEWPAGER = 1, LOCATION = 2, COMPARE_LOCATION = 3;

    /*Notifies the three kinds of operation -- the model page, the similar bike list and the article fragment.*/
    private boolean completeOperations = false, similarBikeOperation = false, modelArticleOperation = false, tagTime = false;

    /**
     * Filled in onCreate from Utils.getRegistrationIdentifier and passed with every model-page and
     * price-quote download.
     */
    private String deviceId = "";
    /**
     * Tracks whether the description is open; toggleReadMoreView flips it and sets the line limit
     * and link text to match.
     */
    private boolean expanded = false;

    /**
     * Built at most once by buildCoachMark; while it is showing, onBackPressed dismisses it
     * instead of leaving the screen.
     */
    private CoachMark mLayeredCoachMark;

    /**
     * Created at the end of onCreate from the checkbox and count view; setIconState(versionId) is
     * called again wherever the chosen version or the location may have changed.
     */
    private Compare compare;
    /**
     * The title bar layout added to the toolbar; its tvTitle is blanked by updateAppbar and set to
     * the bike name by updateActionBar.
     */
    private View customView;

    private CheckBox checkBox;
    private TextView countView;
    FrameLayout frame;
    Toolbar toolbar;

    /* BRIEF MODEL VIEWS */
    private RelativeLayout ivMenuRight;

    private ViewPager imageViewPager;

    /**
     * Shows the 1-based index of the current photo, set by onPageSelected.
     */
    private TextView currentPosition;
    /**
     * Shows how many photos the model has, set by updateImageView.
     */
    private TextView totalCount;
    private LinearLayout ll_image_count;

    private FloatingActionButton fab;

    /**
     * Visible while reloadPQ's price-quote download runs, hidden again by modelPagePQEvent.
     */
    private ProgressBar pq_progress_bar;

    private CoordinatorLayout ll_model_outer;
    private LinearLayout ll_read_more;

    private RelativeLayout spinner_rating_relative_layout;
    private TextView spinner_text;

    /**
     * Holds the model's short description; toggleReadMoreView switches its line limit.
     */
    TextView expand_tv;
    private TextView bike_name, upcoming_discontinued_tag;
    private TextView breakup, onwards, review, launch_date, ex_launch, launch_details;
    private TextView powerValue, capValue, milValue, weightValue;
    private LinearLayout rating, overview;
    private TextView bike_price;
    private TextView ex_price;
    private LinearLayout upcoming_expected_details;
    TextView read_more;
    private TextView sneak_peak;
    private LinearLayout view_bike_price;
    private LinearLayout llSpecs, llFeatures, llVersions, llColours;
    /**
     * The layout transition ll_model has from its layout, kept here after initViews takes it off
     * ll_model.
     */
    LayoutTransition transition;

    /* DEALER FRAGMENT VIEWS */

    View line1, line2;

    private TextView dealer_name, dealer_area;

    private RatingBar ratingBar;
    private ProgressBar model_progress_bar;

    /**
     * Made INVISIBLE during a price-quote reload so it keeps its space, and given a fixed height
     * for upcoming bikes.
     */
    private FrameLayout pq_frame, rating_frame;

    private LinearLayout ll_model;
    private RelativeLayout rl_model;

    /* OFFERS FRAGMENT VIEWS */
    private TextView offersButton, tv_offers_count, tv_secondary_count;
    private RelativeLayout callButton;

    /*SIMILAR BIKE MODEL INTERACTION*/
    private RecyclerView modelSimilarRecyclerView;
    private TextView similarModelTv;
    private View rl_non_premium, ll_secondary, modelSimilarView;
    private FrameLayout tabFrame;

    /**
     * cityId and areaId start from the global location and are replaced by a location-picker
     * result or by a changed global location seen on return; versionId follows the spinner;
     * quoteId and dealerId come from the latest model data and go to the offers screen.
     */
    private String cityId, areaId, makeId, modelId, versionId, cityName, areaName, quoteId, dealerId, makeName, modelName;

    private View spinner_rating_line, spinner_line, callOffersView, ll_premium;
    View ll_offers;

    CollapsingToolbarLayout collapsingToolbarLayout;

    private Typeface tfRegular, tfSemiBold;

    /* VIEWPAGER VIEWS */
    private ImageView placeholder_iv;
    private LinearLayout tabView;

    private TabLayout tabLayout;
    private TextView tabTextView;
    private CustomExtrasViewPager tabViewPager;
    private ModelUserReviewsFragment modelUserReviewsFragment;
    private ModelExpertReviewsFragment modelExpertReviewsFragment;
    private ModelNewsFragment modelNewsFragment;
    private ModelVideosFragment modelVideosFragment;
    private ModelPagerAdapter tabAdapter;
    private ProgressBar tab_progress_bar, similar_progress_bar;

    ArrayList<UserReviews> userReviewsList;
    ArrayList<ArticleList> expertReviewsList;
    ArrayList<ArticleList> newsList;
    ArrayList<Videos> videosList;

    /**
     * Wraps similarBikeList itself, so similarBikeEvent refills that list in place and only has to
     * notify the adapter.
     */
    private SimilarBikeAdapter similarBikeAdapter;

    /**
     * The latest event of each kind; onEvent stores it here just before calling the handler of the
     * same name, which reads it from the field.
     */
    private Event modelPageEvent, modelPagePQEvent, similarBikeEvent, modelArticleEvent;

    /*SIMILAR BIKE*/
    private List<SimilarBike> similarBikeList = new ArrayList<>();

    private ImageViewPagerAdapter imageViewPagerAdapter;
    /**
     * Empty until the model arrives; updateImageView replaces it with the model's photos.
     */
    private Photos mPhotos[] = new Photos[0];

    Model model;

    /**
     * isPremium and isSecondary start true but setDealers recomputes both from each model result;
     * isExShowroomPrice decides whether a priced version shows the onwards label or the price
     * breakup link.
     */
    private Boolean isExShowroomPrice = false, isDiscontinued = false, isUpcoming = false,
            isPremium = true, isNonPremium = false, isSecondary = true, isPremiumTag = false;

    /**
     * The spinner adapter wraps this same list, so both model handlers clear and refill it in
     * place and then call notifyDataSetChanged.
     */
    private ArrayList<VersionList> versionList = new ArrayList<>();

    private ArrayAdapter spinnerAdapter;
    Spinner spinner;

    /**
     * Built by setLocation when the city has areas; on a return under COMPARE_LOCATION with no
     * location change it is put back as the local area.
     */
    PQArea area;

    /**
     * True when the last price-quote reload came from a changed global location seen on return,
     * which suppresses the price-not-available toast; a location-picker result sets it back to
     * false.
     */
    private Boolean updatedFromDifferentModel = false, offersShownTagged = false;

    /**
     * Created up front so the dealers sheet can be shown from the secondary-dealer row;
     * onAttachFragment swaps in a sheet the system recreated.
     */
    ModelDealersFragment modelDealersFragment = new ModelDealersFragment();
    OffersFragment offersFragment = new OffersFragment();
    /**
     * Prefix for the breakup-link analytics labels; reset to "No Dealer" at each price-quote
     * download and set to "Premium" or "Non Premium" by showAvailableDealers.
     */
    private String dealerType = "No Dealer";
    /**
     * The app bar offset from the previous callback, compared with the new one to tell which way
     * the bar is moving.
     */
    int prevOffset = 0;
    /**
     * isNumberAvailable tells the offers sheet whether a call option exists; the other flags make
     * each shown-event tag fire once and are cleared when a price-quote download starts.
     */
    boolean isNumberAvailable = false, isOfferVisibilityTag = false, secondaryDealerVisibilityTag = false, primaryVisibilityTagged = false, isBreakUpVisibilityTagged = false;
    /**
     * Computed by showAvailableDealers and passed to the dealers sheet when the secondary row is
     * tapped.
     */
    private String secondaryDealerText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppRating.getInstance().incrementScreenCount();

        setContentView(R.layout.activity_model);

        // Typefaces must be loaded before initViews, which applies them, and initViews must run
        // before initActionBar, which adds its listener to appbarLayout and reads
        // collapsingToolbarLayout, both found in initViews.
        initTypeface();
        initViews();
        initActionBar();

        Intent intent = getIntent();
        if (intent != null) {
            // Either id is null when the extra is missing; modelId goes to every download this
            // screen starts.
            modelId = intent.getStringExtra("MODEL_ID");
            makeId = intent.getStringExtra("MAKE_ID");
        }

        // With no global city or area the id and name stay null and the downloads are sent null
        // values.
        cityId = getGlobalCity() != null ? getGlobalCity().getCityId() : null;
        areaId = getGlobalArea() != null? getGlobalArea().getAreaId() : null;
        deviceId = Utils.getRegistrationIdentifier(this);

        cityName = getGlobalCity() != null ? getGlobalCity().getCityName() : null;
        areaName = getGlobalArea() != null? getGlobalArea().getAreaName() : null;

        // Only the model page is requested here; the price quote, similar bikes and articles are
        // requested later from its result or from location changes.
        modelPageOperation();

        compare = new Compare(this, checkBox, countView, this);

    }

    /**
     * The adapter wraps versionList itself, so refilling that list and notifying the adapter
     * updates the spinner; ArrayAdapter shows each entry's toString.
     */
    private void initVersionAdapter() {
        spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, versionList);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * True when the previous app bar callback found the bar fully scrolled away; the offset
     * listener reads it before updating it.
     */
    boolean iscollapsed = false;
    /**
     * Index of the chosen version in versionList, set by onItemSelected and by the model handlers.
     */
    private int selected_position = 0;

    /**
     * Gives the offers sheet the current offers list and whether the primary dealer has a number;
     * showAvailableDealers calls it after computing isNumberAvailable.
     */
    private void setOffersFragment() {
        offersFragment.setOffers(offers, isNumberAvailable);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A dealers sheet the system recreated after a turn is the one shown, so it is the one
        // that onCardClicked dismisses.
        if (fragment instanceof ModelDealersFragment)
            modelDealersFragment = (ModelDealersFragment) fragment;
    }

    @Override
    public void onCardClicked(int position, String selectedDealerId) {
        // The sheet is closed before the price quote opens; POSITION is 1-based, so the card at
        // index 0 is sent as 1, and COMPARE_LOCATION makes the return recheck the global location.
        if(modelDealersFragment != null)
            modelDealersFragment.dismiss();
        Intent intent = new Intent(ModelActivity.this, ActivityPriceQuote.class);
        intent.putExtra("MODEL_ID", modelId);
        intent.putExtra("VERSION_ID", versionId);
        intent.putExtra("DEALER_ID", selectedDealerId);
        intent.putExtra("POSITION", position + 1);
        startActivityForResult(intent, COMPARE_LOCATION);
    }
    private void startAvailOffersActivity(String eventCategory) {

        // eventCategory both labels the analytics event and travels with the intent, so tapping
        // from the main card and from the offers sheet are told apart.
        TagAnalyticsClient.tagEvent(eventCategory, "Get Offers From Dealers Clicked", TagAnalyticsClient.generateLabel(makeName, modelName, getGlobalCity(), getLocalArea()), 0);

        Intent intent = new Intent(ModelActivity.this, ActivityAvailOffers.class);
        intent.putExtra("DEALER_ID", dealerId);
        intent.putExtra("PQ_ID", quoteId);
        intent.putExtra("PAGE_URL", TAG);
        intent.putExtra("BRAND_NAME", makeName);
        intent.putExtra("MODEL_NAME", modelName);
        intent.putExtra("VERSION_ID", versionId);
        intent.putExtra("POSITION", 1);
        intent.putExtra("EventCategory", eventCategory);
        startActivity(intent);
    }

    /**
     * Tags the load time once: a regular bike waits for both the article and similar-bike handlers
     * to succeed, an upcoming bike only for the articles. For example, created at 10,000 ms of
     * uptime with the second result at 12,500 ms, it tags 2,500.
     */
    private void tagTime() {
        long time;
        if (!isUpcoming && modelArticleOperation && similarBikeOperation && !tagTime) {
            tagTime = true;
            time = SystemClock.elapsedRealtime() - activityCreateTime;
            TagAnalyticsClient.tagTimeEvent("Model Screen Load Time", makeName + " " + modelName, "", time);
        } else if (isUpcoming && modelArticleOperation && !tagTime) {
            tagTime = true;
            time = SystemClock.elapsedRealtime() - activityCreateTime;
            TagAnalyticsClient.tagTimeEvent("Model Screen Load Time", makeName + " " + modelName, "", time);
        }
    }

    /**
     * While the app bar is expanded the title is blank; the offset listener calls updateActionBar
     * to show the bike name when collapsed.
     */
    private void updateAppbar() {
        TextView textView = (TextView) customView.findViewById(R.id.tvTitle);
        textView.setText("");
    }

    /**
     * Picks one of three wordings by dealer type and uses the plural only when the count is above
     * 1: premium gives "3 more dealers in your city", non-premium "3 other dealers in your city",
     * and no primary dealer with a count of 1 gives "Price from 1 dealer in your city".
     */
    public String getSecondaryDealerText(){
        return isPremium ? (secondary_count > 1 ? (secondary_count  + " more dealers in your city") : (secondary_count  + " more dealer in your city")) :isNonPremium ? (secondary_count > 1 ? (secondary_count  + " other dealers in your city") : (secondary_count  + " other dealer in your city")) : (secondary_count > 1 ? ("Prices from " + secondary_count  + " dealers in your city"): ("Price from " + secondary_count  + " dealer in your city"));
    }
    public void buildCoachMark() {
        // The shown flag is saved before the mark appears, so it is offered once across launches;
        // show is posted so it runs after the outer layout has been laid out, and dismissing it
        // frees the scroll view.
        if (mLayeredCoachMark == null) {
            SharedPrefs.setBoolean(ModelActivity.this, SharedPrefs.PREFS_NAME, "COACH_MARK_MODEL_SHOWN", true);

            LinearLayout layeredView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layered_coach_mark, null);

            mLayeredCoachMark = new LayeredCoachMark.LayeredCoachMarkBuilder(ModelActivity.this, ll_model_outer, layeredView)
                    .setTimeout(0)
                    .setOnDismissListener(new CoachMark.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            sv.setOnTouchListener(null);
                        }
                    }).build();

            ll_model_outer.post(new Runnable() {
                @Override
                public void run() {
                    mLayeredCoachMark.show();
                }
            });
        }
    }

    /**
     * The guard keeps the follow-up downloads to one run, even though modelPageEvent calls this on
     * success and on failure; they start only here because the similar-bike request needs the
     * versionId the model page supplies.
     */
    public void completeOperations() {
        if (!completeOperations) {

            completeOperations = true;

            tagScreenWithBikeName();

            ivMenuRight.setVisibility(View.VISIBLE);

            similarBikeOperation();
            modelArticleOperation();

        }
    }

    /**
     * The page's scroll view; initViews gives it a touch listener that swallows touches, and the
     * coach-mark, upcoming and discontinued paths remove it.
     */
    private nestedscrollworkaround sv;

    /**
     * On first use the coach mark is built and scrolling stays blocked until it is dismissed;
     * afterwards scrolling is freed at once.
     */
    public void displayCoachMark() {
        if (!SharedPrefs.getBoolean(ModelActivity.this, SharedPrefs.PREFS_NAME ,"COACH_MARK_MODEL_SHOWN",false ))
            buildCoachMark();
        else
            sv.setOnTouchListener(null);
    }

    /**
     * The label is "On-road price in " plus "area, city" or the city alone, cut to 35 characters
     * plus ".." when longer; after the 17-character prefix, 18 characters of location still fit,
     * so "Pune" stays whole.
     */
    public void displayLocation() {

        showCity();
        String city = "On-road price in "+ (areaName!=null?areaName+", "+cityName:cityName);

        if (city.length() > 35)
            ex_price.setText(city.substring(0, 35) + "..");
        else
            ex_price.setText(city);

    }

    public String getAreaId() {
        return areaId;
    }

    /**
     * The offers sheet is closed before the dialler starts; nothing is dialled when no primary
     * dealer is known.
     */
    @Override
    public void getCallClicked() {
        if(offersFragment != null)
         offersFragment.dismiss();
        launchDialler("Model Screen Offers Section");
    }

    public String getCityId() {
        return cityId;
    }

    public String getDeviceIdentifier() {
        return deviceId;
    }

    public String getModelId() {
        return modelId;
    }

    @Override
    public void getOffersClicked() {
        if(offersFragment != null)
            offersFragment.dismiss();
        startAvailOffersActivity("Model Screen Offers Section");
    }

    /**
     * Linear search by version id; 0 means both the first version and not found, including a null
     * id, so callers skip setSelection when it returns 0.
     */
    public int getSelectedPosition(String versionIdToFind) {
        for (int i = 0; i < versionList.size(); i++) {
            if (versionList.get(i).getVersionId().equals(versionIdToFind)) {
                return i;
            }
        }
        return 0;

    }

    public void handleDiscontinuedBike() {
        // A discontinued bike frees scrolling and hides the compare checkbox and price links;
        // modelPageEvent calls setBikePrice afterwards, which shows the onwards label or breakup
        // link again when the version has a price.
        sv.setOnTouchListener(null);
        upcoming_discontinued_tag.setVisibility(View.VISIBLE);
        upcoming_discontinued_tag.setText("DISCONTINUED");
        upcoming_discontinued_tag.setTextColor(Color.parseColor("#82888b"));
        ex_price.setText("Last known Ex-showroom price");
        onwards.setVisibility(View.GONE);
        breakup.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);
        compare.setIconState(versionId);
    }

    /**
     * A count of "0" hides the rating row and its divider; "1" reads "1 Review", any other count
     * uses "Reviews". The review link is wired in every case.
     */
    public void handleReviews(Float rate, String count) {

        if (count.equalsIgnoreCase("0")) {
            rating.setVisibility(View.GONE);
            spinner_rating_line.setVisibility(View.GONE);

        } else {
            ratingBar.setRating(rate);
            if (count.equalsIgnoreCase("1"))
                review.setText(count + " Review");
            else
                review.setText(count + " Reviews");

        }

        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModelActivity.this, ActivityUserReview.class);
                intent.putExtra("MODEL_ID", modelId);
                startActivity(intent);
            }
        });
    }

    public void handleUpcomingBike() {
        // Upcoming bikes show only the expected details: scrolling is freed, the spinner, rating,
        // overview, compare checkbox and similar list are hidden, and the price frame gets a fixed
        // height.
        sv.setOnTouchListener(null);
        spinner_rating_relative_layout.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        overview.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = pq_frame.getLayoutParams();
        params.height = Utils.dpToPx(120);
        pq_frame.setLayoutParams(params);

        upcoming_discontinued_tag.setVisibility(View.VISIBLE);
        upcoming_discontinued_tag.setText("UPCOMING");
        upcoming_expected_details.setVisibility(View.VISIBLE);
        compare.setIconState(versionId);
        rating_frame.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);
        similarModelTv.setVisibility(View.GONE);
        modelSimilarRecyclerView.setVisibility(View.GONE);
        onwards.setVisibility(View.GONE);
        String minPrice = model.getExpectedMinPrice();
        String maxPrice = model.getExpectedMaxPrice();
        // With no short description, the Read More link and sneak-peek heading are hidden.
        if (model.getSmallDescription() == null || model.getSmallDescription().equals("")) {

            read_more.setVisibility(View.GONE);
            sneak_peak.setVisibility(View.GONE);
        }

        // If either bound is missing, "0" or "null", the range is not shown; for example min
        // "50000" and max "60000" become the two formatted prices joined by " - " under "Expected
        // price".
        if (minPrice == null || minPrice.equals("0") || minPrice.equals("null") || maxPrice == null || maxPrice.equals("0") || maxPrice.equals("null")) {
            bike_price.setText("Price Not Available");
            ex_price.setVisibility(View.GONE);

        } else {
            bike_price.setText(currency_format(minPrice) + " - " + currency_format(maxPrice));
            ex_price.setText("Expected price");
        }
        launch_date.setText(model.getExpectedLaunchDate());
        // Relies on modelPageEvent setting makeName and modelName before it calls this method.
        launch_details.setText(makeName + " " + modelName + " is not launched in India yet.\r\nInformation of this page is tentative.");
    }

    /**
     * Clears every dealer view before a price-quote download so cards from the earlier location
     * don't stay up; the similar list gets the shorter of the two heights used here.
     */
    public void hideAllDealers() {
        updateRecyclerViewHeight(235);
        callOffersView.setVisibility(View.GONE);
        ll_premium.setVisibility(View.GONE);
        rl_non_premium.setVisibility(View.GONE);
        ll_secondary.setVisibility(View.GONE);
    }

    /**
     * Shows the onwards label instead of the breakup link; showCity does the reverse.
     */
    public void hideCity() {
        onwards.setVisibility(View.VISIBLE);
        breakup.setVisibility(View.GONE);
    }

    public void initActionBar() {

        // Everything below is wired only when the layout has a toolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            frame = (FrameLayout) findViewById(R.id.frame);
            customView = getLayoutInflater().inflate(R.layout.custom_actionbar_model, null);
            toolbar.addView(customView);

            countView = (TextView) customView.findViewById(R.id.countView);
            ivMenuRight = (RelativeLayout) customView.findViewById(R.id.ivMenuRight);

            AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                    // The bar counts as collapsed once its visible height is at or below the
                    // minimum height; the offset is 0 when fully expanded and grows more negative
                    // as it scrolls away.
                    if (collapsingToolbarLayout.getHeight() + verticalOffset <= ViewCompat.getMinimumHeight(collapsingToolbarLayout)) {
                        // Collapsed
                        if (verticalOffset > prevOffset && iscollapsed) {
                            collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.primaryColor));
                            updateActionBar();
                        }
                    } else {
                        // Not collapsed
                        collapsingToolbarLayout.setContentScrimColor(0);
                        updateAppbar();
                    }
                    // Saved only after the comparison above so the next callback compares against
                    // this offset.
                    prevOffset = verticalOffset;

                    // Fully collapsed means range plus offset is exactly 0, for example 400 +
                    // (-400).
                    if (appBarLayout.getTotalScrollRange() + verticalOffset == 0)
                        iscollapsed = true;
                    else
                        iscollapsed = false;
                }
            };

            appbarLayout.addOnOffsetChangedListener(listener);


            ivMenuRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The compare screen opens with DO_NOT_CLEAR_STACK, and COMPARE_LOCATION makes
                    // the return recheck the global location.
                    Intent intent = new Intent(ModelActivity.this, CompareLandingActivity.class);
                    intent.putExtra("DO_NOT_CLEAR_STACK", true);
                    startActivityForResult(intent, COMPARE_LOCATION);
                }
            });

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        }
    }

    /**
     * The pager starts empty; updateImageView gives the adapter its photos once the model arrives.
     */
    public void initImageView() {

        ll_image_count = (LinearLayout) findViewById(R.id.ll_image_count);

        placeholder_iv = (ImageView) findViewById(R.id.placeholder_iv);
        currentPosition = (TextView) findViewById(R.id.currentPosition);
        totalCount = (TextView) findViewById(R.id.totalCount);
        imageViewPager = (ViewPager) findViewById(R.id.imageViewPager);
        imageViewPager.setOffscreenPageLimit(3);

        imageViewPagerAdapter = new ImageViewPagerAdapter(this);
        imageViewPager.setAdapter(imageViewPagerAdapter);
    }

    /**
     * The four sections open the details screen on tabs 0 to 3 in the order specs, features,
     * versions, colours.
     */
    public void initOverView() {

        ((TextView) findViewById(R.id.overview_tv)).setTypeface(tfSemiBold);
        ((TextView) findViewById(R.id.specs_tv)).setTypeface(tfSemiBold);
        ((TextView) findViewById(R.id.features_tv)).setTypeface(tfSemiBold);
        ((TextView) findViewById(R.id.versions_tv)).setTypeface(tfSemiBold);
        ((TextView) findViewById(R.id.colours_tv)).setTypeface(tfSemiBold);

        llSpecs = (LinearLayout) findViewById(R.id.llSpecs);
        llSpecs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startModelDetailsActivity(0);
            }
        });

        llFeatures = (LinearLayout) findViewById(R.id.llFeatures);
        llFeatures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startModelDetailsActivity(1);
            }
        });

        llVersions = (LinearLayout) findViewById(R.id.llVersions);
        llVersions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startModelDetailsActivity(2);
            }
        });

        llColours = (LinearLayout) findViewById(R.id.llColours);
        llColours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startModelDetailsActivity(3);
            }
        });
        expand_tv = (TextView) findViewById(R.id.expand_tv);
        read_more = (TextView) findViewById(R.id.read_more);

        expand_tv.setTypeface(tfRegular);
        read_more.setTypeface(tfRegular);

        read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleReadMoreView();
            }
        });
    }

    /**
     * Nested scrolling is turned off on the horizontal list so vertical drags go to the page's
     * scroll view.
     */
    public void initSimilarView() {

        similarModelTv = (TextView) findViewById(R.id.similar_model);
        similarModelTv.setTypeface(tfSemiBold);

        modelSimilarView = findViewById(R.id.brand_similar_view);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(ModelActivity.this, LinearLayoutManager.HORIZONTAL, false);
        modelSimilarRecyclerView = (RecyclerView) modelSimilarView.findViewById(R.id.similar_recycler_view);
        modelSimilarRecyclerView.setLayoutManager(layoutManager);
        similar_progress_bar = (ProgressBar) modelSimilarView.findViewById(R.id.similar_progress_bar);
        similarBikeAdapter = new SimilarBikeAdapter(this, similarBikeList);
        similarBikeAdapter.setCallBack(this);
        modelSimilarRecyclerView.setAdapter(similarBikeAdapter);
        modelSimilarRecyclerView.setNestedScrollingEnabled(false);
    }
    /**
     * The value is in dp and converted to pixels; the dealer code uses two heights, one with and
     * one without the premium card.
     */
    public void updateRecyclerViewHeight(int value){
        ViewGroup.LayoutParams params = modelSimilarRecyclerView.getLayoutParams();
        params.height = Utils.dpToPx(value);
        modelSimilarRecyclerView.setLayoutParams(params);
    }

    /**
     * The tab views stay unused until setUpViewPager decides between no tabs, a single heading and
     * a tab strip.
     */
    public void initTabView() {

        tabFrame = (FrameLayout) findViewById(R.id.tab_frame);
        tabTextView = (TextView) findViewById(R.id.tab_text_view);
        tabTextView.setTypeface(tfSemiBold);
        tabView = (LinearLayout) findViewById(R.id.tab_view);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabViewPager = (CustomExtrasViewPager) findViewById(R.id.view_pager);
        tab_progress_bar = (ProgressBar) findViewById(R.id.tab_progress_bar);
        tabViewPager.setOffscreenPageLimit(3);
    }
    public void initTypeface() {
        tfRegular = Resources.getTypeface(this, GlobalC.FONT_OPENSANS_REGULAR);
        tfSemiBold = Resources.getTypeface(this, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    /**
     * Initialize ui views and set listeners
     */
    public void initViews() {
        callOffersView = findViewById(R.id.callOffersView);

        offersButton = (TextView) findViewById(R.id.offersButton);
        spinner_rating_relative_layout = (RelativeLayout) findViewById(R.id.spinner_rating_relative_layout);

        offersButton.setTypeface(tfSemiBold);
        spinner_line = findViewById(R.id.spinnerline);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner_rating_line = findViewById(R.id.spinner_rating_line);

        spinner_text = (TextView) findViewById(R.id.spinner_text);


        offersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAvailOffersActivity("Model Screen");
            }
        });

        callButton = (RelativeLayout) findViewById(R.id.callButton);

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchDialler("Model Screen");
            }
        });

        ((TextView) findViewById(R.id.call_tv)).setTypeface(tfSemiBold);
        ((TextView) findViewById(R.id.tv_non_premium)).setTypeface(tfSemiBold);
        ((TextView) findViewById(R.id.powered_by)).setTypeface(tfRegular);
        ((TextView) findViewById(R.id.tv_view_all)).setTypeface(tfRegular);


        ll_offers = findViewById(R.id.ll_offers);
        dealer_name = (TextView) findViewById(R.id.dealer_name);
        dealer_name.setTypeface(tfSemiBold);

        dealer_area = (TextView) findViewById(R.id.dealer_area);
        dealer_area.setTypeface(tfRegular);

        tv_offers_count = (TextView) findViewById(R.id.tv_offers_count);
        tv_offers_count.setTypeface(tfRegular);

        tv_secondary_count = (TextView) findViewById(R.id.tv_secondary_count);
        tv_secondary_count.setTypeface(tfRegular);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.seffafCollapsingToolbarLayout);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);

        ll_premium = findViewById(R.id.ll_premium);
        rl_non_premium = findViewById(R.id.rl_non_premium);
        ll_secondary = findViewById(R.id.ll_secondary);

        // Assigned here because initActionBar, which runs after initViews, adds its offset
        // listener to it.
        appbarLayout = (SmoothAppBarLayout) findViewById(R.id.appBarLayout);

        ll_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagAnalyticsClient.tagEvent("Model Screen", "Primary Dealer Clicked", "Premium_" + TagAnalyticsClient.generateLabel(makeName, modelName, getGlobalCity(), getLocalArea()), 0);
                openPriceQuote();
            }
        });

        ll_offers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagAnalyticsClient.tagEvent("Model Screen", "Offers Clicked", TagAnalyticsClient.generateLabel(makeName, modelName, getGlobalCity(), getLocalArea()), 0);
                if (offersFragment != null && !offersFragment.isAdded())
                    offersFragment.show(getSupportFragmentManager(), offersFragment.getTag());
            }
        });


        rl_non_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagAnalyticsClient.tagEvent("Model Screen", "Primary Dealer Clicked", "Non_Premium_" + TagAnalyticsClient.generateLabel(makeName, modelName, getGlobalCity(), getLocalArea()), 0);
                openPriceQuote();
            }
        });

        ll_read_more = (LinearLayout) findViewById(R.id.ll_read_more);

        sv = (nestedscrollworkaround) findViewById(R.id.sv);

        // Scrolling stays blocked until the model page has been handled
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        rating_frame = (FrameLayout) findViewById(R.id.rating_frame);
        upcoming_expected_details = (LinearLayout) findViewById(R.id.upcoming_expected_details);
        overview = (LinearLayout) findViewById(R.id.overview);
        pq_frame = (FrameLayout) findViewById(R.id.pq_frame);

        ll_model = (LinearLayout) findViewById(R.id.ll_model);
        // The transition is kept in a field and removed from ll_model, so the visibility changes
        // made while filling the page are not animated.
        transition = ll_model.getLayoutTransition();
        ll_model.setLayoutTransition(null);
        ll_model_outer = (CoordinatorLayout) findViewById(R.id.ll_model_outer);

        breakup = (TextView) findViewById(R.id.breakup);
        breakup.setTypeface(tfSemiBold);
        onwards = (TextView) findViewById(R.id.onwards);
        onwards.setTypeface(tfSemiBold);
        bike_price = (TextView) findViewById(R.id.bike_price);
        bike_price.setTypeface(tfSemiBold);
        ex_price = (TextView) findViewById(R.id.ex_price);
        ex_price.setTypeface(tfRegular);

        launch_date = (TextView) findViewById(R.id.launch_date);
        launch_date.setTypeface(tfSemiBold);
        ex_launch = (TextView) findViewById(R.id.ex_launch);
        ex_launch.setTypeface(tfRegular);
        launch_details = (TextView) findViewById(R.id.launch_details);
        launch_details.setTypeface(tfRegular);

        sneak_peak = (TextView) findViewById(R.id.sneak_peak);
        sneak_peak.setTypeface(tfSemiBold);


        ll_secondary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagAnalyticsClient.tagEvent("Model Screen", "Secondary Dealer Clicked", TagAnalyticsClient.generateLabel(makeName, modelName, getGlobalCity(), getLocalArea()), 0);
                // The sheet is shown only when it is not already added, and gets the chosen
                // version and count text as they are at the tap.
                if (modelDealersFragment != null && !modelDealersFragment.isAdded()){
                    modelDealersFragment.setVersionId(versionId);
                    modelDealersFragment.setDealerCountText(secondaryDealerText);
                    modelDealersFragment.show(getSupportFragmentManager(), modelDealersFragment.getTag());
                }
            }
        });

        model_progress_bar = (ProgressBar) findViewById(R.id.model_progress_bar);
        pq_progress_bar = (ProgressBar) findViewById(R.id.pq_progress_bar);
        rl_model = (RelativeLayout) findViewById(R.id.rl_model);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Hidden until a model or price-quote result shows it; tapping it opens the location
        // picker under the LOCATION request.
        fab.hide(false);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocationActivity();
            }
        });

        bike_name = (TextView) findViewById(R.id.bike_name);
        upcoming_discontinued_tag = (TextView) findViewById(R.id.upcoming_discontinued_tag);
        upcoming_discontinued_tag.setTypeface(tfSemiBold);
        bike_name.setTypeface(tfSemiBold);
        rating = (LinearLayout) findViewById(R.id.rating);
        review = (TextView) findViewById(R.id.review);
        review.setTypeface(tfRegular);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);

        view_bike_price = (LinearLayout) findViewById(R.id.view_bike_price);


        checkBox = (CheckBox) findViewById(R.id.checkbox);

        capValue = (TextView) findViewById(R.id.cap_value);
        milValue = (TextView) findViewById(R.id.mil_value);
        powerValue = (TextView) findViewById(R.id.power_value);
        weightValue = (TextView) findViewById(R.id.weight_value);

        capValue.setTypeface(tfSemiBold);
        milValue.setTypeface(tfSemiBold);
        powerValue.setTypeface(tfSemiBold);
        weightValue.setTypeface(tfSemiBold);

        spinner_text.setTypeface(tfSemiBold);

        // These helpers run last because they use the typefaces loaded before initViews and, for
        // the adapter, the spinner found above.
        initVersionAdapter();
        initOverView();
        initImageView();
        initTabView();
        initSimilarView();

        breakup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagAnalyticsClient.tagEvent("Model Screen", "View Detailed Price Link Clicked", dealerType + "_" + TagAnalyticsClient.generateLabel(makeName, modelName, getGlobalCity(), getLocalArea()), 0);
                openPriceQuote();
            }
        });

    }

    /**
     * Does nothing without a primary dealer; the call button is shown only when that dealer has a
     * non-empty masking number.
     */
    public void launchDialler(String screenName) {
        if(primaryDealer != null)
            Utils.launchDialler(this, primaryDealer.getMaskingNumber(), TagAnalyticsClient.generateLabel(makeName, modelName, getGlobalCity(), getLocalArea()), screenName, "Call Dealer Clicked");

    }

    public void modelArticleEvent() {
        // The spinner goes away on every outcome; on failure or empty data the tab area is left
        // without an adapter.
        tab_progress_bar.setVisibility(View.GONE);
        final ModelArticle modelArticle;
        if (modelArticleEvent.isOperationSuccessful()) {
            modelArticle = (ModelArticle) modelArticleEvent.getData();
            if (modelArticle != null) {

                userReviewsList = modelArticle.getReviewDetails();
                newsList = modelArticle.getNews();
                expertReviewsList = modelArticle.getExpertReviews();
                videosList = modelArticle.getVideos();
                // A failure while building the tabs is recorded under TAG, and the article flag
                // then stays false, so the load time is not tagged.
                try {
                    setUpViewPager();
                    modelArticleOperation = true;
                    tagTime();
                } catch (Exception e) {
                    Crashlytics.setString(TAG, Log.getStackTraceString(e));
                }
            }
        }
    }

    public void modelArticleOperation() {
        DownloadModelArticleOperation operation = new DownloadModelArticleOperation(this.modelId, this);
        operation.downloadData();
    }

    /**
     * Uses the card's position in similarBikeList, so the list must still hold the bikes the
     * adapter showed; the return goes through COMPARE_LOCATION.
     */
    @Override
    public void onRoadClick(int position) {
        String brand = similarBikeList.get(position).getMakeBase().getMakeName();
        String model = similarBikeList.get(position).getModelBase().getModelName();
        TagAnalyticsClient.tagEvent("Similar Bike On Model Screen", "Check On Road Price Clicked", brand + "_" + model, 0);
        Intent intent = new Intent(this, LocationActivity.class);
        intent.putExtra("MODEL_ID", similarBikeList.get(position).getModelBase().getModelId());
        intent.putExtra("MODEL_NAME", model);
        intent.putExtra("BRAND_NAME", brand);
        intent.putExtra("SCREEN_NAME", "Similar Bike On Model Screen");
        startActivityForResult(intent, COMPARE_LOCATION);


    }

    public void modelPQOfferOperation() {
        // The dealer views and the once-per-load tag flags are reset before each new price quote,
        // so the fresh result is drawn and tagged anew.
        hideAllDealers();
        offersShownTagged = false;
        isOfferVisibilityTag = false;
        secondaryDealerVisibilityTag = false;
        primaryVisibilityTagged = false;
        isBreakUpVisibilityTagged = false;
        dealerType = "No Dealer";
        DownloadModelPQOfferOperation operation = new DownloadModelPQOfferOperation(this, modelId, cityId, areaId, deviceId);
        operation.downloadData();
    }

    public void modelPageEvent() {
        model_progress_bar.setVisibility(View.GONE);
        // The progress bar is hidden before the outcome is checked, so it goes away on failure
        // too.
        if (modelPageEvent.isOperationSuccessful()) {
            rl_model.setVisibility(View.VISIBLE);
            ll_read_more.setVisibility(View.VISIBLE);
            model = (Model) modelPageEvent.getData();

            if (model != null) {
                // These three flags choose the branch below and feed setBikePrice and setLocation.
                isUpcoming = model.getIsUpcoming();
                isDiscontinued = model.getIsDiscontinued();
                isExShowroomPrice = model.getIsExShowroomPrice();
                updateImageView();

                if (model.getSmallDescription() != null)
                    expand_tv.setText(model.getSmallDescription());
                makeName = model.getMakeName();
                modelName = model.getModelName();
                makeId = model.getMakeId();
                dealerId = model.getDealerId();
                quoteId = model.getPqId();

                bike_name.setText(makeName + " " + modelName);

                // An upcoming bike gets only the upcoming layout and no version, price, dealer or
                // spec data; a discontinued bike gets all of that except the location label, the
                // location button and the coach mark.
                if (isUpcoming)
                    handleUpcomingBike();
                else {
                    if (isDiscontinued)
                        handleDiscontinuedBike();
                    else {
                        // Runs before setBikePrice, which reads isExShowroomPrice, and may clear
                        // areaId and areaName when the city has no areas.
                        setLocation(model.getIsAreaExists());
                        fab.show(false);
                        displayCoachMark();
                    }

                    upcoming_expected_details.setVisibility(View.GONE);
                    overview.setVisibility(View.VISIBLE);

                    similarModelTv.setText(makeName + " " + modelName + " alternatives");

                    versionList.clear();
                    if (model.getVersionList() != null)
                        versionList.addAll(model.getVersionList());
                    spinnerAdapter.notifyDataSetChanged();


                    // A version chosen earlier is kept; otherwise the first version is the
                    // default, and versionId stays null for a model with no versions.
                    if (TextUtils.isEmpty(versionId) && !versionList.isEmpty())
                        versionId = versionList.get(0).getVersionId();

                    // With no version at all the name is left blank and the price reads "Price Not
                    // Available".
                    if (versionList.size() < 2) {
                        spinner_text.setText(versionList.isEmpty() ? "" : versionList.get(0).getVersionName());
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) spinner_text.getLayoutParams();
                        params.setMargins(0,22,0,16);
                        spinner_text.setVisibility(View.VISIBLE);
                        spinner.setVisibility(View.GONE);
                        spinner_line.setVisibility(View.GONE);
                        compare.setIconState(versionId);
                    } else {
                        // Only the model with several versions uses the spinner, moved to the
                        // current version when it is not the first.
                        selected_position = getSelectedPosition(versionId);
                        if (selected_position != 0)
                            spinner.setSelection(selected_position);
                    }
                    // The rate string must parse as a float; the count is passed on as text.
                    Float rate = Float.parseFloat(model.getReviewRate());
                    handleReviews(rate, model.getReviewCount().toString());

                    setBikePrice(versionId);

                    // Uses the model just stored, so its dealers, counts and offers replace any
                    // earlier ones.
                    setDealers();


                    capValue.setText(model.getCapacity());
                    milValue.setText(model.getMileage());
                    powerValue.setText(model.getMaxPower());
                    weightValue.setText(model.getWeight());
                }

                // Reached for upcoming and regular bikes alike, starting the similar-bike and
                // article downloads.
                completeOperations();

            }
        } else {
            // After a failed page load the follow-up downloads still start; the similar bikes are
            // requested only if versionId is already set.
            completeOperations();
            compare.setIconState(versionId);
            Toast.makeText(this, getErrorString(modelPageEvent.getError()), Toast.LENGTH_SHORT).show();
        }
    }

    public void modelPageOperation() {

        // Sends the same model, city, area and device values as the price-quote download; this one
        // returns the full page.
        DownloadModelV3Operation operation = new DownloadModelV3Operation(this, modelId, cityId, areaId, deviceId);
        operation.downloadData();
    }

    public void modelPagePQEvent() {
        pq_progress_bar.setVisibility(View.GONE);
        if (modelPagePQEvent.isOperationSuccessful()) {
            // The price-quote result replaces model, so setDealers and later reads use the new
            // dealer and version data.
            model = (Model) modelPagePQEvent.getData();
            quoteId = model.getPqId();
            dealerId = model.getDealerId();
            versionList.clear();
            if (model.getVersionList() != null)
                versionList.addAll(model.getVersionList());
            spinnerAdapter.notifyDataSetChanged();

            // The same version refresh as modelPageEvent, since the version list and prices can
            // differ per location.
            if (TextUtils.isEmpty(versionId) && !versionList.isEmpty())
                versionId = versionList.get(0).getVersionId();
            if (versionList.size() < 2) {
                spinner_text.setText(versionList.isEmpty() ? "" : versionList.get(0).getVersionName());
                spinner_text.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) spinner_text.getLayoutParams();
                params.setMargins(0,22,0,16);
                spinner.setVisibility(View.GONE);
                spinner_line.setVisibility(View.GONE);
                compare.setIconState(versionId);
            } else {
                selected_position = getSelectedPosition(versionId);
                if (selected_position != 0)
                    spinner.setSelection(selected_position);
            }
            isExShowroomPrice = model.getIsExShowroomPrice();

            setLocation(model.getIsAreaExists());
            setBikePrice(versionId);
            setDealers();

            // When only an ex-showroom price exists for this location, the toast is shown only if
            // the reload came from the location picker, not from a location change seen on return.
            if (isExShowroomPrice) {
                ex_price.setText("Ex-showroom, Mumbai");
                onwards.setVisibility(View.VISIBLE);
                breakup.setVisibility(View.GONE);
                if (!updatedFromDifferentModel)
                    Toast.makeText(ModelActivity.this, "Price not available in " + cityName, Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, getErrorString(modelPagePQEvent.getError()), Toast.LENGTH_SHORT).show();
            // A failed quote reopens the location picker, whose result starts another reload.
            fab.performClick();
        }

        // Runs on both outcomes, undoing what reloadPQ hid.
        ivMenuRight.setVisibility(View.VISIBLE);
        pq_frame.setVisibility(View.VISIBLE);
        fab.show(false);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {

            case IMAGE_VIEWPAGER: {
                if (resultCode == RESULT_OK) {
                    // The counter moves at once and the pager follows 400 ms later; INDEX defaults
                    // to 0.
                    final int index = data.getIntExtra("INDEX", 0);
                    onPageSelected(index);
                    imageViewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageViewPager.setCurrentItem(index);
                        }
                    }, 400);
                }
            }
            break;

            case LOCATION: {

                // A picked location reloads the quote; a cancel redraws the dealer cards from the
                // unchanged fields, which brings back cards that hideAllDealers cleared before a
                // failed reload.
                if (resultCode == RESULT_OK) {
                    updatedFromDifferentModel = false;
                    cityName = data.getStringExtra("CITY_NAME");
                    cityId = data.getStringExtra("CITY_ID");
                    areaName = data.getStringExtra("AREA_NAME");
                    areaId = data.getStringExtra("AREA_ID");
                    reloadPQ();
                } else {
                   showAvailableDealers();
                }

            }
            break;

            case COMPARE_LOCATION: {
                compare.setIconState(versionId);
                try {
                    // Since && binds tighter than ||, this reloads when the global city differs,
                    // or when a global area exists, differs, and the price is ex-showroom or an
                    // area is set. With the same city, area "A2" against "A1" and areaId set, it
                    // reloads; with areaId null and an on-road price, it only restores the local
                    // area.
                    if ((getGlobalCity() != null && !getGlobalCity().getCityId().equals(this.cityId)) || getGlobalArea() != null && !getGlobalArea().getAreaId().equals(areaId) && (isExShowroomPrice || this.areaId != null)) {
                        this.cityId = getGlobalCity() != null ? getGlobalCity().getCityId() : null;
                        this.areaId  = getGlobalArea() != null ? getGlobalArea().getAreaId() : null;
                        this.cityName = getGlobalCity() != null ? getGlobalCity().getCityName() : null;
                        this.areaName = getGlobalArea() != null? getGlobalArea().getAreaName() : null;

                        // Marks the reload as coming from a location change seen on return, which
                        // hides the price-not-available toast.
                        updatedFromDifferentModel = true;
                        reloadPQ();
                    } else {
                        setLocalArea(area);
                    }
                }catch (Exception e){
                    // location refresh is skipped on failure
                }

            }
            break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a showing coach mark and stays on the screen.
        if (mLayeredCoachMark != null && mLayeredCoachMark.isShowing()) {
            mLayeredCoachMark.dismiss();
        } else {
            super.onBackPressed();
            setResult(RESULT_OK, new Intent());
        }

    }

    // ******************************** Event interaction with UI ********************************
    //Similar Bike Listener
    @Override
    public void onCardClick(int position) {

        // Opens this same screen for the similar bike; COMPARE_LOCATION makes the return recheck a
        // location changed on that page.
        Intent modelIntent = new Intent(ModelActivity.this, ModelActivity.class);
        modelIntent.putExtra("MAKE_ID", similarBikeList.get(position).getMakeBase().getMakeId());
        modelIntent.putExtra("MODEL_ID", similarBikeList.get(position).getModelBase().getModelId());
        startActivityForResult(modelIntent, COMPARE_LOCATION);
    }

    @Override
    public void onEvent(final Event event) {
        // Each case stores the event before calling its handler, because the handlers read the
        // field; other event types are ignored.
        switch (event.getType()) {

            // similar bikes
            case Constants.MODEL_SIMILAR:
                similarBikeEvent = event;
                similarBikeEvent();
                break;

            // model page
            case Constants.MODEL_PAGE_V3:
                modelPageEvent = event;
                modelPageEvent();
                break;

            // model price quote
            case Constants.MODEL_PAGE_PQ:

                modelPagePQEvent = event;
                modelPagePQEvent();
                break;

            // model articles
            case Constants.MODEL_ARTICLE:
                modelArticleEvent = event;
                modelArticleEvent();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes versionList, which backs the spinner; only the compare icon and price
        // change, the dealers stay as they are.
        selected_position = position;
        versionId = versionList.get(position).getVersionId();
        compare.setIconState(versionId);
        setBikePrice(versionId);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //Image ViewPager Listener
    @Override
    public void onPageSelected(int position) {
        // The pager index is 0-based and the label 1-based, so position 0 shows "1".
        currentPosition.setText(Integer.toString(position + 1));

    }

    public void openPriceQuote() {
        // COMPARE_LOCATION makes the return recheck whether the global location changed.
        Intent intent = new Intent(ModelActivity.this, ActivityPriceQuote.class);
        intent.putExtra("MODEL_ID", modelId);
        intent.putExtra("VERSION_ID", versionId);
        startActivityForResult(intent, COMPARE_LOCATION);
    }

    public void reloadPQ() {
        // The button and price frame are hidden while the quote loads; INVISIBLE keeps the frame's
        // space so the page doesn't jump.
        fab.hide(false);
        pq_progress_bar.setVisibility(View.VISIBLE);
        this.pq_frame.setVisibility(View.INVISIBLE);
        modelPQOfferOperation();

    }

    public void setBikePrice(String versionId) {
        String price = null;
        // The last version with a matching id wins; with no match, including a null versionId,
        // price stays null.
        for (VersionList vl : versionList) {
            if (vl.getVersionId().equals(versionId))
                price = vl.getPrice();
        }

        // Null, "0", " " and "null" all count as no price and hide both links. A real price shows
        // only the one that fits, and the other keeps whatever visibility earlier calls left.
        if (price == null || price.equals("0") || price.equals(" ") || price.equals("null")) {
            bike_price.setText("Price Not Available");
            onwards.setVisibility(View.GONE);
            breakup.setVisibility(View.GONE);
        } else {
            bike_price.setText(currency_format(price));
            if (isExShowroomPrice)
                onwards.setVisibility(View.VISIBLE);
            else
                breakup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * primaryDealer, secondary_count, offers and offers_count are set by setDealers and read when
     * the dealer views are drawn, by launchDialler and by setOffersFragment.
     */
    PrimaryDealer primaryDealer;
    int secondary_count;
    ArrayList<Offers> offers;
    int offers_count;

    public void setDealers() {
        // With no primary dealer both premium flags are false; with one, getPremium picks exactly
        // one of them.
        primaryDealer = model.getPrimaryDealer();
        secondary_count = model.getSecondaryDealerCount();
        offers = model.getPrimaryDealerOffers();
        offers_count = offers != null ? offers.size() : 0;

        isSecondary = secondary_count != 0;

        isPremium = primaryDealer != null ? model.getPremium() : false;
        isNonPremium = primaryDealer != null ? !model.getPremium() : false;

        if (primaryDealer != null)

            line1.setVisibility(View.VISIBLE);
        else {
            line1.setVisibility(View.GONE);
        }

        if (isSecondary) {
            line2.setVisibility(View.VISIBLE);
        } else
            line2.setVisibility(View.GONE);

        Handler handler = new Handler();
        // The views are drawn 50 ms later on the main thread's handler, not right away.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showAvailableDealers();
            }
        }, 50);
    }

    public void setLocation(Boolean isAreaExists) {
        // The local area is cleared first, so every path starts without a stale area.
        setLocalArea(null);
        if (isExShowroomPrice) {

            ex_price.setText("Ex-showroom, Mumbai");
            hideCity();
        } else {
            //check for area in the city.
            if (isAreaExists) {
                area = new PQArea();
                area.setAreaId(areaId);
                area.setAreaName(areaName);
                setLocalArea(area);
            } else {
                areaId = null;
                areaName = null;
            }
            displayLocation();
        }


    }


    public void setUpTabLayout() {

        // Custom tab views are set only after setupWithViewPager, which builds the tabs from the
        // adapter.
        tabLayout.setupWithViewPager(tabViewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(tabAdapter.getTabView(i));
        }

    }

    public void setUpViewPager() {

        tabAdapter = new ModelPagerAdapter(this, getSupportFragmentManager());
        String title = "";
        int tabCount = 0;

        // Tabs are added in a fixed order: user reviews, expert reviews, news, videos; fragments
        // are reused across calls, and title ends up as the last tab added.
        if (userReviewsList != null && userReviewsList.size() > 0) {
            tabCount++;
            title = "User Reviews";
            if (modelUserReviewsFragment == null)
                modelUserReviewsFragment = new ModelUserReviewsFragment();
            tabAdapter.addFragment(modelUserReviewsFragment, "User Reviews");
        }

        if (expertReviewsList != null && expertReviewsList.size() > 0) {
            tabCount++;
            title = "Expert Reviews";
            if (modelExpertReviewsFragment == null)
                modelExpertReviewsFragment = new ModelExpertReviewsFragment();
            tabAdapter.addFragment(modelExpertReviewsFragment, "Expert Reviews");
        }

        if (newsList != null && newsList.size() > 0) {
            tabCount++;
            title = "News";
            if (modelNewsFragment == null)
                modelNewsFragment = new ModelNewsFragment();
            tabAdapter.addFragment(modelNewsFragment, "News");
        }

        if (videosList != null && videosList.size() > 0) {
            tabCount++;
            title = "Videos";
            if (modelVideosFragment == null)
                modelVideosFragment = new ModelVideosFragment();
            tabAdapter.addFragment(modelVideosFragment, "Videos");
        }
        tabViewPager.setAdapter(tabAdapter);

        // No tabs hides the area, one tab shows its name as a plain heading, and two or more show
        // the tab strip; with only news and videos, tabCount is 2.
        switch (tabCount) {

            case 0:
                tabViewPager.setVisibility(View.GONE);
                tabFrame.setVisibility(View.GONE);
                break;
            case 1:

                tabTextView.setVisibility(View.VISIBLE);
                tabView.setVisibility(View.GONE);
                tabTextView.setText(title);
                updateExtrasFragments();
                break;

            default:
                setUpTabLayout();
                updateExtrasFragments();
                break;
        }
    }

    public void showAvailableDealers() {
        // The premium card, the non-premium row and the secondary row are each decided on their
        // own, and each shown tag fires once per price-quote load.
        if (isPremium && primaryDealer != null) {
            callOffersView.setVisibility(View.VISIBLE);

            if (primaryDealer.getMaskingNumber() == null || primaryDealer.getMaskingNumber().isEmpty()) {
                isNumberAvailable = false;
                callButton.setVisibility(View.GONE);
            } else {
                isNumberAvailable = true;
                callButton.setVisibility(View.VISIBLE);
            }

            if(!offersShownTagged){
                TagAnalyticsClient.tagEvent("Model Screen", "Get Offers From Dealer Shown", TagAnalyticsClient.generateLabel(makeName, modelName, getGlobalCity(), getLocalArea()), 0);
                offersShownTagged = true;
            }

            // The similar list gets the taller height only alongside the premium card.
            updateRecyclerViewHeight(300);
            ll_premium.setVisibility(View.VISIBLE);
            dealerType = "Premium";
            if(!primaryVisibilityTagged){
                primaryVisibilityTagged = true;
                TagAnalyticsClient.tagEvent("Model Screen", "Primary Dealer Shown", "Premium_" + TagAnalyticsClient.generateLabel(makeName, modelName, getGlobalCity(), getLocalArea()), 0);
            }

            dealer_name.setText(primaryDealer.getName());
            dealer_area.setText(primaryDealer.getArea());

            // The offers row and its sheet appear only when the dealer has at least one offer; 1
            // offer reads "1 offer", more use the plural.
            if (offers_count <= 0)
                ll_offers.setVisibility(View.GONE);
            else {
                ll_offers.setVisibility(View.VISIBLE);
                if(!isOfferVisibilityTag){
                    TagAnalyticsClient.tagEvent("Model Screen", "Offers Shown", TagAnalyticsClient.generateLabel(makeName, modelName, getGlobalCity(), getLocalArea()), 0);
                    isOfferVisibilityTag = true;
                }

                setOffersFragment();
                tv_offers_count.setText(offers_count > 1 ? (offers_count + " offers" + "   ") : (offers_count + " offer" + "   "));
            }

        } else {
            ll_premium.setVisibility(View.GONE);
        }

        if (isNonPremium) {
            if(!primaryVisibilityTagged){
                primaryVisibilityTagged = true;
                TagAnalyticsClient.tagEvent("Model Screen", "Primary Dealer Shown", "Non_Premium_"+ TagAnalyticsClient.generateLabel(makeName, modelName, getGlobalCity(),getLocalArea()),0);
            }
            rl_non_premium.setVisibility(View.VISIBLE);
            dealerType = "Non Premium";
        } else {
            rl_non_premium.setVisibility(View.GONE);
        }

        if (isSecondary) {
            ll_secondary.setVisibility(View.VISIBLE);
            if(!secondaryDealerVisibilityTag){
                TagAnalyticsClient.tagEvent("Model Screen", "Secondary Dealer Shown", TagAnalyticsClient.generateLabel(makeName,modelName,getGlobalCity(),getLocalArea()),0);
                secondaryDealerVisibilityTag = true;
            }
            secondaryDealerText = getSecondaryDealerText();
            tv_secondary_count.setText(secondaryDealerText);

        } else {
            ll_secondary.setVisibility(View.GONE);
        }

        // Checks the breakup link's visibility as setBikePrice and the location code left it, so
        // this tag depends on those running first.
        if(breakup.getVisibility()==View.VISIBLE && !isBreakUpVisibilityTagged ){
                isBreakUpVisibilityTagged = true;
            TagAnalyticsClient.tagEvent("Model Screen","View Detailed Price Link Shown",dealerType+"_"+ TagAnalyticsClient.generateLabel(makeName,modelName,getGlobalCity(),getLocalArea()),0);
        }

    }

    public void showCity() {
        onwards.setVisibility(View.GONE);
        breakup.setVisibility(View.VISIBLE);
    }

    public void similarBikeEvent() {
        similar_progress_bar.setVisibility(View.GONE);
        // Only null data hides the section; the data is taken as a list of similar bikes and
        // copied into similarBikeList.
        if (similarBikeEvent.getData() != null) {

            similarBikeList.clear();
            List<SimilarBike> data = (ArrayList<SimilarBike>) similarBikeEvent.getData();
            similarBikeList.addAll(data);

            similarBikeAdapter.notifyDataSetChanged();

            similarBikeOperation = true;

            tagTime();

        } else {
            modelSimilarView.setVisibility(View.GONE);
        }
    }

    public void similarBikeOperation() {

        // Without a version no request is made and the section is hidden.
        if (versionId != null) {
            DownloadSimilarBikesOperation operation = new DownloadSimilarBikesOperation(this.versionId, "5", "5", this);
            operation.downloadData();
        } else {
            modelSimilarView.setVisibility(View.GONE);
        }

    }

    public void startLocationActivity() {
        // The LOCATION request returns the picked city and area to onActivityResult.
        Intent intent = new Intent(ModelActivity.this, LocationActivity.class);
        intent.putExtra("MODEL_ID", modelId);
        intent.putExtra("POSITION", 1);
        intent.putExtra("MODEL_NAME", modelName);
        intent.putExtra("BRAND_NAME", makeName);
        intent.putExtra("SCREEN_NAME", "Model Screen");
        startActivityForResult(intent, LOCATION);
    }

    public void startModelDetailsActivity(int position) {
        Intent intent = new Intent(ModelActivity.this, ModelDetailsActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("MODEL_ID", modelId);
        startActivity(intent);
    }

    public void tagScreenWithBikeName() {
        // The screen name is the class name plus make and model, so it is tagged only after the
        // model page sets them.
        TagAnalyticsClient.tagScreen(this.getClass().getName() + "_" + makeName + "_" + modelName);
    }

    public void toggleReadMoreView() {
        // Collapsed shows 2 lines and expanded up to 180.
        if (expanded) {
            expanded = false;
            expand_tv.setMaxLines(2);
            read_more.setText("Read More");
        } else {
            expanded = true;
            expand_tv.setMaxLines(180);
            read_more.setText("Read Less");
        }
    }

    public void updateActionBar() {
        TextView textView = (TextView) customView.findViewById(R.id.tvTitle);
        textView.setText(makeName + " " + modelName);
    }

    /**
     * Pushes each list only to a fragment that exists and has data; setUpViewPager calls it after
     * the adapter is set.
     */
    public void updateExtrasFragments() {

        if (modelUserReviewsFragment != null && userReviewsList != null && userReviewsList.size() > 0)
            modelUserReviewsFragment.updateFragment(userReviewsList, modelId);


        if (modelExpertReviewsFragment != null && expertReviewsList != null && expertReviewsList.size() > 0)
            modelExpertReviewsFragment.updateFragment(expertReviewsList);

        if (modelNewsFragment != null && newsList != null && newsList.size() > 0)
            modelNewsFragment.updateFragment(newsList);

        if (modelVideosFragment != null && videosList != null && videosList.size() > 0)
            modelVideosFragment.updateFragment(videosList);

    }

    public void updateImageView() {

        // Without photos the placeholder stays and no page listener is added; otherwise the
        // counter is set to "1" of the total before the adapter gets the photos.
        mPhotos = model.getPhotos();
        if (mPhotos != null && mPhotos.length > 0) {
            placeholder_iv.setVisibility(View.GONE);
            ll_image_count.setVisibility(View.VISIBLE);
            imageViewPager.addOnPageChangeListener(this);
            totalCount.setText(Integer.toString(mPhotos.length));
            onPageSelected(0);
            imageViewPagerAdapter.setPhotos(mPhotos);

        }
    }

    /**
     * Found in initViews and given the collapse listener in initActionBar.
     */
    SmoothAppBarLayout appbarLayout;
}
