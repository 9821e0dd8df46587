/*
 * Shows a paged list of videos inside the navigation-drawer screen. onCreate sets the drawer
 * layout, action bar and views, then requests the first page. A scroll listener asks for the next
 * page once the list nears its end, and mLoadFlag allows only one request at a time. onEvent hides
 * the spinner, sends VIDEOS events to videosEvent to append the page, and dismisses the dialog.
 * The floating button appears on upward scrolls and jumps back to the top. Tapping an item counts
 * a screen view in AppRating and plays that video.
 */
package com.obvotix.app.ui.Videos;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvotix.app.Adapters.AdapterVideosList;
import com.obvotix.app.AppRating;
import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadVideosOperation;
import com.obvotix.app.pojo.ModelPojo.pojoModelPageVideos.Videos;
import com.obvotix.app.ui.LandingBaseActivity;
import com.obvotix.app.utils.Utils;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;

public class ActivityVideosList extends LandingBaseActivity implements AdapterVideosList.OnItemClicked,EventListener {

    /**
     * Fixed category id and page size, both passed as strings to DownloadVideosOperation.
     */
    public static final String CATEGORY_ID = "1";
    public static final String PAGE_SIZE = "10";
    /**
     * Number of the last page requested; videosOperation increments it before use, so the first
     * request asks for page 1.
     */
    private int pageNo=0;
    private ProgressBar mProgressBar;
    private RecyclerView videosRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private AdapterVideosList adapterVideosList;
    private ArrayList<Videos> videoList = new ArrayList<>();

    /**
     * True while another page may be requested. It is cleared when a request starts and set again
     * only when a non-empty page arrives, so an empty page stops further loading.
     */
    private boolean mLoadFlag = true;
    /**
     * start holds videoList's size when the current request began. mPreviousVisibleItem holds the
     * first visible position from the previous scroll callback, which gives the scroll direction
     * for the button.
     */
    private int start = 0,visibleItemCount,totalItemCount,firstVisibleItem,mPreviousVisibleItem;

    private FloatingActionButton fab;

    private Event videoEvent;

    private void initViews(){
        mProgressBar = (ProgressBar)findViewById(R.id.mProgressBar);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // Hidden at first without animation; it appears only after the user scrolls back up.
        fab.hide(false);
        initSearchRecyclerView();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videosRecyclerView.scrollToPosition(0);
            }
        });
    }

    private void videosOperation(){
        // Marks where the incoming page will begin in videoList, which videosEvent relies on.
        start = videoList.size();
        mProgressBar.setVisibility(View.VISIBLE);
        // Pre-increment: the first call sends "1" and the second sends "2".
        new DownloadVideosOperation(CATEGORY_ID,Integer.toString(++pageNo),PAGE_SIZE,DownloadVideosOperation.CATEGORY,this).downloadData();
    }
    @Override
    public int getPosition() {
        // return the position in the navigation drawer
        return Constants.DRAWER_VIDEOS_9;
    }

    @Override
    public void initActionBar() {
        // The custom "Videos" title is set only while the drawer is closed; otherwise the base
        // class builds the bar.
        if(!this.isDrawerOpen)
        {
            View v = LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayShowCustomEnabled(true);
            ab.setCustomView(v);
            TextView tvTitle = (TextView)v.findViewById(R.id.tvTitle);
            tvTitle.setText("Videos");
        }
        else
        {
            super.initActionBar();
        }
    }

    public void initSearchRecyclerView() {
        videosRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        videosRecyclerView.setLayoutManager(mLayoutManager);
        adapterVideosList = new AdapterVideosList(ActivityVideosList.this,videoList, this);
        videosRecyclerView.setAdapter(adapterVideosList);
        videosRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = videosRecyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                // Example: with 10 items and 3 children visible, first position 5 gives 8 > 8,
                // which is false; first position 6 gives 9 > 8, which is true, so loading starts
                // once the second-to-last item is visible.
                boolean endHasBeenReached = (firstVisibleItem + visibleItemCount > totalItemCount - 2);

                // onScrolled fires many times per gesture, and the flag keeps it from sending a
                // second request while one is still pending.
                if (mLoadFlag) {
                    if(endHasBeenReached){
                        mLoadFlag = false;
                        videosOperation();
                    }
                }
                // Hidden when scrolling down or when within the first two items, and shown when
                // the first visible position moves up.
                if (firstVisibleItem > mPreviousVisibleItem || firstVisibleItem < 2) {
                    fab.hide(true);
                } else if (firstVisibleItem < mPreviousVisibleItem) {
                    fab.show(true);
                }
                mPreviousVisibleItem = firstVisibleItem;
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawerView(R.layout.activity_landing_list, this);
        initActionBar();
        initViews();
        initProgressDialog();
        // Requests page 1 and shows mProgressBar; onEvent hides it and dismisses the dialog.
        videosOperation();
    }

    @Override
    public void onItemClicked(int position) {
        AppRating.getInstance().incrementScreenCount();
        Utils.playVideo(this,videoList.get(position).getVideoId());

    }

    @Override
    public void onEvent(Event e) {
        // Hidden for every event, whatever its type or outcome.
        mProgressBar.setVisibility(View.GONE);
        switch(e.getType())
        {
            case Constants.VIDEOS:
                videoEvent=e;
                videosEvent();
                break;
            default:
                break;

        }
        dismissDialog();
    }

    public void videosEvent(){
        if(videoEvent.isOperationSuccessful()){
            // A null or empty page leaves mLoadFlag false, so scrolling requests no more pages.
            if(videoEvent.getData()!=null && ((ArrayList<Videos>)videoEvent.getData()).size()>0){
                mLoadFlag = true;

                // Drops any items at or after start, so the new page takes their place instead of
                // being added after them.
                if(start<videoList.size()) {
                    if (videoList.subList(start, videoList.size()) != null) {
                        videoList.subList(start, videoList.size()).clear();
                    }
                }
                // Assumes a VIDEOS event carries an ArrayList of Videos as its data.
                videoList.addAll((ArrayList<Videos>) videoEvent.getData());
                adapterVideosList.notifyDataSetChanged();
            }
        }
    }
}
