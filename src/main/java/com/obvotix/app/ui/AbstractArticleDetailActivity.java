/*
 * Shows news articles in one of two modes: a swipeable pager over a list that grows page by page,
 * or a single detail fragment when the intent carries a basic id. onCreate reads the saved night
 * mode and text size, builds the views and toolbar, reads the intent extras, then picks the mode.
 * In pager mode, reaching the last pages calls fetchList, the download operation reports back
 * through onEvent, and the subclass's onListEvent takes over. The floating buttons save reading
 * settings and broadcast them locally, while fragments call back through shareUrl and
 * setViewVisibility.
 */
package com.obvotix.app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvotix.app.Adapters.ArticleAdapters.AbstractArticleDetailPager;
import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.logs.Logger;
import com.obvotix.app.operation.DownloadArticleListOperation;
import com.obvotix.app.pojo.pojoArticleList.ArticleList;
import com.obvotix.app.ui.News.ActivityNewsList;
import com.obvotix.app.ui.fragments.ArticleDetailFragments.AbstractDetailFragment;
import com.obvotix.app.utils.SharedPrefs;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

public abstract class AbstractArticleDetailActivity extends ObvotixBaseActivity implements ViewPager.OnPageChangeListener, EventListener, AbstractDetailFragment.CallBack {


    public static final String BASIC_ID = "BASIC_ID";
    public static final String NEWS_NOTIF_REF = "NEWS_NOTIF_REF";
    public static final String POSITION = "POSITION";

    protected ViewPager pager;
    protected ImageView mEasyShareAction;
    public AbstractArticleDetailPager adapter;
    public int start;
    protected Toolbar toolbar;
    protected String news_Title;
    public String basicId;
    public Event mEvent;
    private int pos;
    protected int pn = 1;
    protected RelativeLayout main_view;
    protected RelativeLayout rlFab;
    private FloatingActionButton fab_action_1;
    private FloatingActionButton fab_action_2;
    private FloatingActionButton fab_action_3;
    private boolean nightMode;
    private int text_size;

    public static final int DEFAULT_SIZE = 16;
    public static final int MAX_SIZE = 22;
    protected boolean isFromNotification = false;
    protected FrameLayout frame;

    /**
     * Needs initViews to have run, since pager and frame are assigned there. The listener is added
     * after setCurrentItem, so that jump does not reach it; calling onPageSelected(pos) by hand
     * lets a start position near the end still fetch the next page.
     */
    protected void initAdapters() {
        pager.setVisibility(View.VISIBLE);
        frame.setVisibility(View.GONE);
        initAdapterList();


        pager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        pager.setCurrentItem(pos);
        pager.addOnPageChangeListener(this);
        onPageSelected(pos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Subclasses must assign adapter here, because initAdapters uses it right after this call.
     */
    public abstract void initAdapterList();

    /**
     * Hides the pager and shows one detail fragment in the frame, so paging and fetchList do not
     * run in this mode.
     */
    public void initFrameView() {
        pager.setVisibility(View.GONE);
        frame.setVisibility(View.VISIBLE);

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_fast, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.frame, getDetailFragmentInstance())
                .commit();
    }

    public abstract Fragment getDetailFragmentInstance();

    /**
     * Must run before initAdapters or initFrameView, which read the pager and frame fields set at
     * the end of this method.
     */
    public void initViews() {
        main_view = (RelativeLayout) findViewById(R.id.main_view);
        rlFab = (RelativeLayout) findViewById(R.id.fab_container);

        fab_action_1 = (FloatingActionButton) findViewById(R.id.fab_action_1);
        fab_action_2 = (FloatingActionButton) findViewById(R.id.fab_action_2);
        fab_action_3 = (FloatingActionButton) findViewById(R.id.fab_action_3);
        fab_action_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips night mode, saves it, and broadcasts code 1 so listeners can redraw.
                nightMode = !nightMode;
                SharedPrefs.setBoolean(AbstractArticleDetailActivity.this, SharedPrefs.PREFS_NAME, "NIGHT_MODE", nightMode);
                sendMessage(1);
            }
        });
        fab_action_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text size moves in steps of 2 between DEFAULT_SIZE and MAX_SIZE. From the
                // default that gives 16, 18, 20, 22; at 16 this button does nothing, and at 22 the
                // other one does nothing. Code 0 reports a size change.
                if (text_size > DEFAULT_SIZE) {
                    text_size = text_size - 2;
                    SharedPrefs.setInt(AbstractArticleDetailActivity.this, SharedPrefs.PREFS_NAME, "TEXT_SIZE", text_size);
                    sendMessage(0);
                }

            }
        });
        fab_action_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text_size < MAX_SIZE) {
                    text_size = text_size + 2;
                    SharedPrefs.setInt(AbstractArticleDetailActivity.this, SharedPrefs.PREFS_NAME, "TEXT_SIZE", text_size);
                    sendMessage(0);
                }
            }
        });

        pager = (ViewPager) findViewById(R.id.news_pager);
        frame = (FrameLayout) findViewById(R.id.frame);
    }

    public void initActionBar() {
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The share icon stays hidden until shareUrl receives a non-null title.
            View v = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
            toolbar.addView(v);

            mEasyShareAction = (ImageView) v.findViewById(R.id.ivMenuRight);
            mEasyShareAction.setImageResource(R.drawable.abc_ic_menu_share_mtrl_alpha);
            mEasyShareAction.setVisibility(View.GONE);
            mEasyShareAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no title from getTitle yet, tapping share does nothing.
                    if (null != news_Title) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, news_Title);
                        shareIntent.setType("text/plain");
                        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
                    }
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

    @Override
    public void onBackPressed() {
        // Opened from a notification, there is no list behind this activity, so the news list is
        // started before finishing. Otherwise the caller gets the pager's current item as
        // CURRENT_POSITION with RESULT_OK.
        if (isFromNotification) {
            //If started on notification clicked, the news list should be started too.
            startActivity(new Intent(this, ActivityNewsList.class));
            finish();
        } else {
            Intent i = new Intent();
            i.putExtra("CURRENT_POSITION", pager.getCurrentItem());
            setResult(Activity.RESULT_OK, i);
            finish();
        }


    }

    /**
     * Builds the text to share from a fragment's title and story url. A null result hides the
     * share icon.
     */
    public abstract String getTitle(String title, String storyurl);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        // These are read before initViews because the button listeners step from these fields.
        nightMode = SharedPrefs.getBoolean(AbstractArticleDetailActivity.this, SharedPrefs.PREFS_NAME, "NIGHT_MODE", false);
        text_size = SharedPrefs.getInt(AbstractArticleDetailActivity.this, SharedPrefs.PREFS_NAME, "TEXT_SIZE", DEFAULT_SIZE);

        initViews();
        initActionBar();
        Intent intent = getIntent();
        if (null != intent) {
            pos = intent.getIntExtra(POSITION, 0);
            basicId = intent.getStringExtra(BASIC_ID);
            // The "Y" marker is the value the news notification puts in this extra; only then is
            // the launch tagged for analytics with the basic id.
            if ("Y".equals(getIntent().getStringExtra(NEWS_NOTIF_REF))) {
                isFromNotification = true;
                // Put google analytics
                TagAnalyticsClient.tagEvent("Notifications", "Notification_Clicked", getResources().getString(R.string.notification_news_label) + basicId, 0L);
            }
        }
        // A basic id means a single article, so the pager is not set up.
        if (null != basicId) {
            initFrameView();
        } else {
            initAdapters();
        }


        createCustomAnimation();
    }

    /**
     * Sets the menu icon's toggle animation: the icon shrinks to 0.2 scale over 50 ms, then grows
     * back to full size over 150 ms.
     */
    private void createCustomAnimation() {
        final FloatingActionMenu menu = (FloatingActionMenu) findViewById(R.id.menu);

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleY", 1.0f, 0.2f);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The icon is swapped at the start of the grow phase, with the choice taken from
                // menu.isOpened() at that moment.
                menu.getMenuIconView().setImageResource(menu.isOpened() ? R.drawable.icon_reading_fab_84 : R.drawable.fab_button_menu);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // The grow phase starts once the shrink on X ends, so a toggle takes about 200 ms. The
        // shared overshoot interpolator makes the growing icon pass full size briefly before
        // settling.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        menu.setIconToggleAnimatorSet(set);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Fetches when the user is within the last two pages. With 20 items, positions 18 and 19
        // pass 19 > 17. isRequestValid keeps this to one request at a time, until onEvent sets it
        // again.
        if (position > adapter.getListSize() - 3) {
            if (isRequestValid) {
                isRequestValid = false;
                fetchList();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            // Only list-download results are handled; other event types are ignored. The event is
            // kept in mEvent so handleError and onListEvent can read its response.
            case Constants.EVENT_DOWNLOAD_ARTICLE_LIST:
                mEvent = event;
                isRequestValid = true;
                onListEvent();
                break;
        }
    }


    /**
     * The next page number comes from how many items are already loaded. With a page size of 10,
     * for instance, 20 items give ceil(2.0) + 1 = 3, and 25 items give ceil(2.5) + 1 = 4, so a
     * partly filled page is not asked for again.
     */
    public void fetchList() {
        start = getList().size();

        pn = (int) Math.ceil(start / (double) AbstractArticleListActivity.PAGE_SIZE) + 1;
        Logger.d("pn_size", "pn = " + pn + ", size = " + start);
        // Initiate request for another page
        new DownloadArticleListOperation(getCategoryId(), AbstractArticleListActivity.PAGE_SIZE, pn, AbstractArticleDetailActivity.this).downloadData();
    }

    /**
     * Starts true so the first near-end page can fetch. fetchList callers clear it, and any
     * download-list event sets it again.
     */
    protected boolean isRequestValid = true;

    /**
     * Reads mEvent, so this must only run after onEvent has stored an event. A 404 tells the
     * adapter the list has ended; other failures show a short toast built from the event's error.
     */
    public void handleError() {

        if (mEvent.getResponseCode() == 404) {
            adapter.reachedEndOfList();
        } else {
            Toast.makeText(this, getErrorString(mEvent.getError()), Toast.LENGTH_SHORT).show();
        }
    }

    public abstract String getCategoryId();

    public abstract void onListEvent();

    public abstract ArrayList<ArticleList> getList();

    /**
     * INVISIBLE keeps the toolbar and buttons in the layout, so content does not shift when they
     * return.
     */
    public void hideView() {
        toolbar.setVisibility(View.INVISIBLE);
        rlFab.setVisibility(View.INVISIBLE);
    }

    public void showView() {
        toolbar.setVisibility(View.VISIBLE);
        rlFab.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the detail fragments through their CallBack to hide or show the toolbar and the
     * button container.
     */
    @Override
    public void setViewVisibility(boolean hide) {
        if (hide)
            hideView();
        else
            showView();
    }

    /**
     * Sends a local broadcast with action "FAB_CLICKED" and the code under "message": 1 after a
     * night mode change, 0 after a text size change.
     */
    private void sendMessage(int msg) {
        Intent intent = new Intent("FAB_CLICKED");
        intent.putExtra("message", msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Fragments report their title and url here; the share icon is shown only while getTitle
     * returns a non-null value.
     */
    @Override
    public void shareUrl(String title, String storyurl) {
        news_Title = getTitle(title, storyurl);
        if (null != news_Title) {
            mEasyShareAction.setVisibility(View.VISIBLE);
        } else {
            mEasyShareAction.setVisibility(View.GONE);
        }
    }
}
