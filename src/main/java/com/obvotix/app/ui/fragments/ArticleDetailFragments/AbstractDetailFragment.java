/*
 * Builds a scrollable article detail screen: a list with a header and a footer, and night mode and
 * text size read from shared preferences. Subclasses supply the header, the adapter and the
 * download. updateFragment starts the work through initAdapter and then downloadData once basic_Id
 * is set; until then it marks the screen as in progress. Results come back through onEvent, which
 * stores the article details event in mEvent and then calls onDetailEvent. A local FAB_CLICKED
 * broadcast, heard only between onResume and onPause, re-reads night mode or text size and
 * redraws, and the host activity receives the progress flag and share data through CallBack.
 */
package com.obvotix.app.ui.fragments.ArticleDetailFragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.AppRating;
import com.obvotix.app.Constants;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.ui.ObvotixBaseActivity;
import com.obvotix.app.utils.Resources;
import com.obvotix.app.utils.SharedPrefs;

public abstract class AbstractDetailFragment extends Fragment implements EventListener {
    /**
     * The host activity must implement this, because onAttach and onCreateView cast the activity
     * to CallBack and a host that does not implement it throws ClassCastException.
     */
    public interface CallBack {
        void shareUrl(String title, String url);

        void setViewVisibility(boolean isVisible);
    }

    protected Activity mActivity;
    protected CallBack mCallBack;
    private TextView tvNoMoreArticles;
    protected TextView tv_Title;
    LinearLayout llNewsFistItem;
    protected TextView tv_PostTime;
    protected ImageView iv_Thumbnail_News_Details;

    protected ListView mListView;
    private View mRootView;
    protected ProgressBar mProgressBar;
    protected boolean nightMode = false;
    /**
     * Stays at 16 until the preference is read; the same 16 is the default passed to
     * SharedPrefs.getInt.
     */
    protected int textSize = 16;

    protected String basic_Id;
    protected Boolean isNews;
    protected Event mEvent;
    protected String title;
    protected String shareUrl;
    /**
     * Starts true so that sendCallBacks can reach the host before setUserVisibleHint is ever
     * called.
     */
    protected boolean isVisible = true;
    /**
     * Set by updateFragment when no basic_Id is known yet, and passed to the host as the
     * setViewVisibility flag.
     */
    protected boolean isInProgress = false;
    private Typeface tf;

    public abstract void onDetailEvent();

    public abstract void downloadData();

    public abstract void initAdapter();

    public void setBasic_Id(String basic_Id) {
        this.basic_Id = basic_Id;
    }

    public void setIsNews(Boolean isNews) {
        this.isNews = isNews;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
        this.mCallBack = (CallBack) context;
    }

    @Override
    public void onDestroyView() {
        // Once the view is gone, the null checks on mActivity and mCallBack skip preference reads,
        // toasts and host callbacks. onCreateView sets both again when the view comes back.
        super.onDestroyView();
        mActivity = null;
        mCallBack = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.item_news_details, container, false);

        mActivity = getActivity();
        mCallBack = (CallBack) mActivity;

        // initViews must run first: initAdapter, called from updateFragment, needs mListView, and
        // updateFragment reads the nightMode value that initViews loads.
        initViews();
        updateFragment();

        return mRootView;
    }

    private void initViews() {
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.mProgressBar);
        mListView = (ListView) mRootView.findViewById(R.id.lv_news_details_content);
        mListView.addFooterView(getDummyView());
        tvNoMoreArticles = (TextView) mRootView.findViewById(R.id.tv);
        // Null data and false make the header row not selectable.
        mListView.addHeaderView(getHeaderView(), null, false);

        tv_Title = (TextView) mRootView.findViewById(R.id.tv_NewsTitle);
        tv_PostTime = (TextView) mRootView.findViewById(R.id.tv_PostTime);
        iv_Thumbnail_News_Details = (ImageView) mRootView.findViewById(R.id.iv_Header_News_Details);

        // tf is reused, so the title gets the semi-bold face and the post time the regular one.
        tf = Resources.getTypeface(getActivity(), GlobalC.FONT_OPENSANS_SEMI_BOLD);
        tv_Title.setTypeface(tf);

        tf = Resources.getTypeface(getActivity(), GlobalC.FONT_OPENSANS_REGULAR);
        tv_PostTime.setTypeface(tf);

        // Without an activity, the defaults false and 16 stay in place.
        if (mActivity != null) {
            nightMode = SharedPrefs.getBoolean(mActivity, SharedPrefs.PREFS_NAME, "NIGHT_MODE", false);
            textSize = SharedPrefs.getInt(mActivity, SharedPrefs.PREFS_NAME, "TEXT_SIZE", 16);
        }

        tv_Title.setTextSize(textSize);
        tv_PostTime.setTextSize(textSize);

    }

    protected View getDummyView() {
        return getActivity().getLayoutInflater().inflate(R.layout.ummy_view, mListView, false);
    }

    public abstract View getHeaderView();

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        this.isVisible = visible;
        // Each call made while visible counts one screen for AppRating; a call that hides the page
        // only clears isVisible.
        updateScreenCount();
        // Because sendCallBacks checks isVisible, only the page just shown pushes its progress
        // flag and share data to the host.
        sendCallBacks();
    }

    public void updateScreenCount() {
        if (isVisible) {
            AppRating.getInstance().incrementScreenCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            // Registration here is paired with the unregister call in onPause, so broadcasts are
            // handled only while the fragment is resumed.
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(mMessageReceiver,
                    new IntentFilter("FAB_CLICKED"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mActivity != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mMessageReceiver);
        }
    }


    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Get extra data included in the Intent
            int message = intent.getIntExtra("message", 0);

            if (mActivity != null) {
                // A positive message means night mode changed. Zero or a negative value, including
                // a missing extra that defaults to 0, means the text size changed.
                if (message > 0) {
                    nightMode = SharedPrefs.getBoolean(mActivity, SharedPrefs.PREFS_NAME, "NIGHT_MODE", false);
                    updateView();
                } else {
                    textSize = SharedPrefs.getInt(mActivity, SharedPrefs.PREFS_NAME, "TEXT_SIZE", 16);
                    tv_Title.setTextSize(textSize);
                    tv_PostTime.setTextSize(textSize);
                    notifyAdapter();
                }
            }
        }
    };

    public abstract void notifyAdapter();

    /**
     * Needs initViews to have run, because mProgressBar and tvNoMoreArticles are only found there.
     */
    public void isEndOfList() {
        mProgressBar.setVisibility(View.GONE);
        tvNoMoreArticles.setVisibility(View.VISIBLE);
    }

    public void updateFragment(String basicId) {
        setBasic_Id(basicId);

        updateFragment();
    }

    public void updateFragment() {
        // With no id, nothing is downloaded and isInProgress is set; updateFragment(String) can
        // call this again once an id is known.
        if (basic_Id != null) {
            isInProgress = false;
            // The adapter is rebuilt before the download starts, so it is created with the current
            // nightMode and textSize and is in place when the result arrives.
            initAdapter();
            downloadData();
            // Day mode makes no colour change here.
            if (nightMode) {
                updateToNightView();
            }
        } else {
            isInProgress = true;
        }
    }

    @Override
    public void onEvent(Event event) {
        // Any event hides the spinner. Only the article details event is stored in mEvent and
        // passed to onDetailEvent.
        mProgressBar.setVisibility(View.GONE);

        switch (event.getType()) {
            case Constants.EVENT_DOWNLOAD_ARTICLE_DETAILS:
                mEvent = event;
                onDetailEvent();
                break;

            default:
                break;
        }
    }

    /**
     * Needs mEvent set by onEvent. A 404 response shows no toast, and the host must be a
     * ObvotixBaseActivity.
     */
    public void handleError() {
        if (mEvent.getResponseCode() != 404 && mActivity != null) {
            Toast.makeText(mActivity, ((ObvotixBaseActivity) mActivity).getErrorString(mEvent.getError()), Toast.LENGTH_SHORT).show();
        }
    }

    public void sendCallBacks() {
        if(mCallBack!= null && isVisible) {
            // The host receives isInProgress, so the flag is true while no article id is known.
            mCallBack.setViewVisibility(isInProgress);
            mCallBack.shareUrl(title, shareUrl);
        }
    }

    public void updateView() {
        if (nightMode) {
            updateToNightView();
        } else {
            updateToDayView();
        }

        // notifyAdapter passes the new nightMode to the adapter, so the list rows change colour
        // along with the header.
        notifyAdapter();
    }

    public void updateToDayView() {
        // Found again from mRootView on each call, so this needs onCreateView to have run.
        llNewsFistItem = (LinearLayout) mRootView.findViewById(R.id.llNewsFistItem);

        llNewsFistItem.setBackgroundColor(getResources().getColor(R.color.white));
        mListView.setBackgroundColor(getResources().getColor(R.color.white));
        tv_Title.setTextColor(getResources().getColor(R.color.news_title));
        tv_PostTime.setTextColor(getResources().getColor(R.color.news_post_time));

    }

    public void updateToNightView() {
        llNewsFistItem = (LinearLayout) mRootView.findViewById(R.id.llNewsFistItem);

        llNewsFistItem.setBackgroundColor(getResources().getColor(R.color.black));
        mListView.setBackgroundColor(getResources().getColor(R.color.black));
        tv_Title.setTextColor(getResources().getColor(R.color.white));
        tv_PostTime.setTextColor(getResources().getColor(R.color.news_details_nite_mode));


    }
}
