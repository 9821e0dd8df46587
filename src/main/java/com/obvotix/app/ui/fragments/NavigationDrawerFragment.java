/*
 * Builds the side drawer menu, in which each entry opens one of the app's main screens and the
 * entry for the owning screen is highlighted. onCreateView inflates the layout once, and
 * initDrawerView gives every entry its typeface, stores its layout in mNavDrawerItemViews at that
 * entry's Constants index and attaches a click listener. A click always calls the host activity's
 * onBackPressed at once. Unless the entry is the current screen, the click also starts the target
 * activity 250 ms later through startActivityWithDelay. onResume and onPause turn the highlight
 * and red icon tint on and off for mPosition, which needs the views built first. The track day
 * entry's visibility and title come from ObvotixRemoteConfig, both at setup and whenever a fetch
 * completes.
 */
package com.obvotix.app.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.ui.ActivityWebview;
import com.obvotix.app.ui.ObvotixRemoteConfig;
import com.obvotix.app.ui.Compare.CompareLandingActivity;
import com.obvotix.app.ui.ExpertReviews.ActivityExpertReviewList;
import com.obvotix.app.ui.Features.ActivityFeatureList;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.obvotix.app.ui.LocateDealer.LocateDealerLandingActivity;
import com.obvotix.app.ui.NewLaunchedBikesList.ActivityNewLaunchedBike;
import com.obvotix.app.ui.News.ActivityNewsList;
import com.obvotix.app.ui.StandAloneOnRoadPrice.OnRoadPriceActivity;
import com.obvotix.app.ui.UpcomingBikesList.ActivityUpComingBikes;
import com.obvotix.app.ui.Videos.ActivityVideosList;
import com.obvotix.app.utils.Resources;

/**
 * Drawer menu with eleven items at positions 0 to 10. Each getInstance call makes a new instance
 * for one screen, and the highlighted item comes from that instance's mPosition.
 */
@SuppressWarnings("ALL")
public class NavigationDrawerFragment extends Fragment {
    
    /*----------------------- UI COMPONENTS AND RELEVANT VARIABLES -------------------------------- */
    private LinearLayout[] mNavDrawerItemViews = new LinearLayout[11];
    /**
     * Set in onAttach. It is used to start activities and to load the typeface and colors, and it
     * is cast to Activity to call onBackPressed, so the host must be an Activity.
     */
    private Context mContext;
    /**
     * Kept after the first inflation, so later onCreateView calls return the same view along with
     * its listeners and the entries in mNavDrawerItemViews.
     */
    private View fragmentView;
    /**
     * Position of the screen that owns the drawer. It indexes mNavDrawerItemViews and getIconId, so
     * it must stay within 0 to 10.
     */
    private int mPosition = 0;
    private Typeface tfSemiBold;
    /**
     * Shared remote-config instance, fetched in the constructor. initDrawerView reads it for the
     * track day entry and gives it a fetch listener.
     */
    private ObvotixRemoteConfig mRemoteConfigInstance;
    /**
     * Held in fields rather than locals because the remote-config fetch listener changes them
     * after setup.
     */
    private LinearLayout llTrackDay;
    private TextView tv_track_day;



    /**
     * Fragments need a public no-argument constructor. This one only fetches the remote-config
     * instance and leaves mPosition at 0.
     */
    public NavigationDrawerFragment() {
        mRemoteConfigInstance = ObvotixRemoteConfig.getInstance();
    }

    /**
     * A new fragment for each screen: a fragment can be added to one screen's fragment manager
     * only, and a screen still in the back stack keeps its own position.
     */
    public static NavigationDrawerFragment getInstance(int position){
        NavigationDrawerFragment fragment = new NavigationDrawerFragment();
        fragment.mPosition = position;
        return fragment;
    }

    /**
     * Maps a drawer position to the id of that entry's icon for the tint methods. A position
     * outside 0 to 10 falls through to the default and returns 0.
     */
    private int getIconId(int position) {
        int id = 0;
        switch (position){
            case Constants.DRAWER_HOME_0:
                id = R.id.home_icon;
                break;
            case Constants.DRAWER_RECENT_LAUNCH_1:
                id = R.id.recent_launch_icon;
                break;
            case Constants.DRAWER_UPCOMING_BIKES_2:
                id = R.id.upcoming_bike_icon;
                break;
            case Constants.DRAWER_COMPARE_BIKES_3:
                id = R.id.compare_bike_icon;
                break;
            case Constants.DRAWER_LOCATE_DEALER_4:
                id = R.id.locate_dealer_icon;
                break;
            case Constants.DRAWER_ON_ROAD_PRICE_5:
                id = R.id.on_road_price_icon;
                break;
            case Constants.DRAWER_NEWS_6:
                id = R.id.news_icon;
                break;
            case Constants.DRAWER_EXPERT_REVIEWS_7:
                id = R.id.reviews_icon;
                break;
            case Constants.DRAWER_TRACK_DAY_8:
                id = R.id.track_day_icon;
                break;
            case Constants.DRAWER_VIDEOS_9:
                id = R.id.videos_icon;
                break;
            case Constants.DRAWER_FEATURES_10:
                id = R.id.features_icon;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Expects tfSemiBold to be loaded and fragmentView to be inflated. Positions 0 to 7, 9 and 10
     * are stored as each entry is wired, and position 8 (track day) is stored last, so every slot
     * of the eleven-element array is filled when this returns.
     */
    private void initDrawerView() {
        LinearLayout itemLayout = null;

        ((TextView) fragmentView.findViewById(R.id.tv_new_heading)).setTypeface(tfSemiBold);
        ((TextView) fragmentView.findViewById(R.id.tv_article_heading)).setTypeface(tfSemiBold);


        /* Home Section */
        itemLayout = (LinearLayout) fragmentView.findViewById(R.id.llHomeNav);
        ((TextView) itemLayout.findViewById(R.id.tv_home)).setTypeface(tfSemiBold);

        // store layout in array
        mNavDrawerItemViews[Constants.DRAWER_HOME_0] = itemLayout;

        // Unlike the other entries, the home intent carries no FLAG_ACTIVITY_CLEAR_TOP.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the entry of the screen already showing starts nothing; only the
                // onBackPressed call below runs.
                if(mPosition != Constants.DRAWER_HOME_0){
                    // The start is posted 250 ms ahead, so onBackPressed below runs first and the
                    // new screen opens after it.
                    startActivityWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            // No flags are added here, so whether an existing home screen is
                            // reused depends on its declared launch mode.
                            Intent intent = new Intent(mContext, ObvotixHomeActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                }
                ((Activity)mContext).onBackPressed();
            }
        });

        /* NEW LAUNCHES Section */
        itemLayout = (LinearLayout) fragmentView.findViewById(R.id.llNewLunches);
        ((TextView) itemLayout.findViewById(R.id.tv_recent)).setTypeface(tfSemiBold);

        // store layout in array
        mNavDrawerItemViews[Constants.DRAWER_RECENT_LAUNCH_1] = itemLayout;

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPosition != Constants.DRAWER_RECENT_LAUNCH_1){
                    startActivityWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, ActivityNewLaunchedBike.class);
                            // With CLEAR_TOP, if this activity is already in the task, the
                            // activities above it are finished and it is brought forward instead
                            // of a second copy being stacked.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }
                ((Activity)mContext).onBackPressed();
            }
        });

        /* UPCOMING BIKES Section */
        itemLayout = (LinearLayout) fragmentView.findViewById(R.id.llUpcomingBikes);
        ((TextView) itemLayout.findViewById(R.id.tv_upcoming)).setTypeface(tfSemiBold);

        // store layout in array
        mNavDrawerItemViews[Constants.DRAWER_UPCOMING_BIKES_2] = itemLayout;

        // Same pattern as the entries above: skip the start on the current screen, post the start,
        // then call onBackPressed.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPosition != Constants.DRAWER_UPCOMING_BIKES_2){
                    startActivityWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, ActivityUpComingBikes.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }
                ((Activity)mContext).onBackPressed();
            }
        });


        /* COMPARE Section */
        itemLayout = (LinearLayout) fragmentView.findViewById(R.id.llCompare);
        ((TextView) itemLayout.findViewById(R.id.tv_compare)).setTypeface(tfSemiBold);

        // store layout in array
        mNavDrawerItemViews[Constants.DRAWER_COMPARE_BIKES_3] = itemLayout;

        // Opens CompareLandingActivity. The flag and the delay follow the same rules as the
        // entries above.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPosition != Constants.DRAWER_COMPARE_BIKES_3){
                    startActivityWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, CompareLandingActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }
                ((Activity)mContext).onBackPressed();
            }
        });


        /* LOCATE DEALER Section */
        itemLayout = (LinearLayout) fragmentView.findViewById(R.id.llLocateDealer);
        ((TextView) itemLayout.findViewById(R.id.tv_dealer)).setTypeface(tfSemiBold);

        // store layout in array
        mNavDrawerItemViews[Constants.DRAWER_LOCATE_DEALER_4] = itemLayout;

        // Locate dealer entry at index 4. Its click handler mirrors the others, with its own
        // position check.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPosition != Constants.DRAWER_LOCATE_DEALER_4){
                    startActivityWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, LocateDealerLandingActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }
                ((Activity)mContext).onBackPressed();
            }
        });


        /* ON ROAD PRICE Section */
        itemLayout = (LinearLayout) fragmentView.findViewById(R.id.llOnRoadPrice);
        ((TextView) itemLayout.findViewById(R.id.tv_orp)).setTypeface(tfSemiBold);

        // store layout in array
        mNavDrawerItemViews[Constants.DRAWER_ON_ROAD_PRICE_5] = itemLayout;

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPosition != Constants.DRAWER_ON_ROAD_PRICE_5){
                    startActivityWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, OnRoadPriceActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }
                ((Activity)mContext).onBackPressed();
            }
        });


        /* NEWS Section */
        itemLayout = (LinearLayout) fragmentView.findViewById(R.id.llNews);
        ((TextView) itemLayout.findViewById(R.id.tv_news)).setTypeface(tfSemiBold);

        // store layout in array
        mNavDrawerItemViews[Constants.DRAWER_NEWS_6] = itemLayout;

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPosition != Constants.DRAWER_NEWS_6){
                    startActivityWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, ActivityNewsList.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }
                ((Activity)mContext).onBackPressed();
            }
        });


        /* REVIEW Section */
        itemLayout = (LinearLayout) fragmentView.findViewById(R.id.llReview);
        ((TextView) itemLayout.findViewById(R.id.tv_review)).setTypeface(tfSemiBold);

        // store layout in array
        mNavDrawerItemViews[Constants.DRAWER_EXPERT_REVIEWS_7] = itemLayout;

        // The position check uses DRAWER_EXPERT_REVIEWS_7, the same constant that serves as this
        // entry's array index, so the highlight and the skip on the current screen refer to the
        // same entry.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPosition != Constants.DRAWER_EXPERT_REVIEWS_7){
                    startActivityWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, ActivityExpertReviewList.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }
                ((Activity)mContext).onBackPressed();
            }
        });

        // VIDEOS SECTION
        itemLayout = (LinearLayout) fragmentView.findViewById(R.id.llVideos);
        ((TextView) itemLayout.findViewById(R.id.tv_videos)).setTypeface(tfSemiBold);
        
        // store layout in array
        mNavDrawerItemViews[Constants.DRAWER_VIDEOS_9] = itemLayout;

        // Videos sits at index 9. Index 8 is filled later by the track day entry, after its
        // remote-config handling.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPosition != Constants.DRAWER_VIDEOS_9){
                    startActivityWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, ActivityVideosList.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }
                ((Activity)mContext).onBackPressed();
            }
        });


        // FEATURES SECTION
        itemLayout = (LinearLayout) fragmentView.findViewById(R.id.llFeatures);
        ((TextView) itemLayout.findViewById(R.id.tv_features)).setTypeface(tfSemiBold);

        // store layout in array
        mNavDrawerItemViews[Constants.DRAWER_FEATURES_10] = itemLayout;

        // Features, at index 10, fills the last slot of the array.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPosition != Constants.DRAWER_FEATURES_10){
                    startActivityWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, ActivityFeatureList.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }
                ((Activity)mContext).onBackPressed();
            }
        });


        //Track day view
        llTrackDay = (LinearLayout) fragmentView.findViewById(R.id.llTrackDay);
        // Found inside llTrackDay, as the other labels are found inside their own entry layouts.
        tv_track_day = ((TextView) llTrackDay.findViewById(R.id.tv_track_day));
        tv_track_day.setTypeface(tfSemiBold);

        //Track day view section remotely configurable
        if(mRemoteConfigInstance.getParameterValueForTrackDaySectionVisibility()){
            llTrackDay.setVisibility(View.VISIBLE);
            tv_track_day.setText(mRemoteConfigInstance.getParameterValueForTrackDayTitle().trim());
        }else {
            llTrackDay.setVisibility(View.GONE);
        }

        //Firebase remote config fetch complete callback
        //To make the section visibile or not on the basis of the values fetched from remote config
        mRemoteConfigInstance.setFirebaseRemoteConfigFetchListener(new ObvotixRemoteConfig.FirebaseRemoteConfigFetchListener() {
            @Override
            public void onRemoteConfigFetchComplete() {
                if(mRemoteConfigInstance.getParameterValueForTrackDaySectionVisibility()){
                    llTrackDay.setVisibility(View.VISIBLE);
                    tv_track_day.setText(mRemoteConfigInstance.getParameterValueForTrackDayTitle().trim());
                }
                else {
                    llTrackDay.setVisibility(View.GONE);
                }
            }
        });


        // store layout in array
        mNavDrawerItemViews[Constants.DRAWER_TRACK_DAY_8] = llTrackDay;


        //Track Day section click
        llTrackDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared with DRAWER_TRACK_DAY_8, so on the track day screen a tap only calls
                // onBackPressed.
                if(mPosition != Constants.DRAWER_TRACK_DAY_8){
                    startActivityWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            // The web view screen is started without extras.
                            Intent intent = new Intent(mContext, ActivityWebview.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }
                ((Activity)mContext).onBackPressed();
            }
        });
    }

    private void initTypeface() {
        // mContext is set in onAttach, which runs before onCreateView calls this.
        tfSemiBold = Resources.getTypeface(mContext, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onCreateView can run again for the same fragment, for example on return from the back
        // stack. The null check keeps the first view and its wiring.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.navigation_drawer, container, false);
            initTypeface();
            initDrawerView();
        }
        return fragmentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the highlight of the current position. onResume sets it again.
        removeSelectedState(mPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Highlights the entry for this screen. It runs after onCreateView, so the array and the
        // icons exist.
        setSelectedState(mPosition);
    }

    /**
     * position indexes the eleven-element array directly, so a value outside 0 to 10 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void removeSelectedState(int position) {
        mNavDrawerItemViews[position].setSelected(false);
        removeTintColor(position);
    }

    public void removeTintColor(int position) {
        // Searches the whole fragment view for the id from getIconId; setTintColor uses the same
        // lookup.
        ImageView imageview = (ImageView) fragmentView.findViewById(getIconId(position));
        // The icon drawable is wrapped and mutated, so the tint applies to this icon's drawable
        // only and not to other drawables sharing its state.
        Drawable d = DrawableCompat.wrap(imageview.getDrawable());
        // light_black is the resting tint; setTintColor uses red for the selected entry.
        DrawableCompat.setTintList(d.mutate(), android.support.v4.content.ContextCompat.getColorStateList(mContext, R.color.light_black));
        imageview.setImageDrawable(d);
    }

    public void setSelectedState(int position) {
        // Marks the item selected for state-based drawables and colors; the icon tint is set
        // separately below.
        mNavDrawerItemViews[position].setSelected(true);
        setTintColor(position);
    }

    public void setTintColor(int position) {
        ImageView imageview = (ImageView) fragmentView.findViewById(getIconId(position));
        Drawable d = DrawableCompat.wrap(imageview.getDrawable());
        DrawableCompat.setTintList(d.mutate(), android.support.v4.content.ContextCompat.getColorStateList(mContext, R.color.red));
        imageview.setImageDrawable(d);
    }

    public void startActivityWithDelay(Runnable runnable){
        // new Handler() binds to the calling thread's Looper, here the main thread, so the
        // runnable runs there after 250 ms. The post is never cancelled, so it still runs if the
        // fragment goes away in between.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 250);
    }
}
