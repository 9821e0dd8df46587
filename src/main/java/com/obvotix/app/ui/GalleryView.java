/*
 * Full-screen photo pager that receives a serialized list of photos and a starting index through
 * the PHOTOS and INDEX extras. It shows a one-based current/total counter and hands the last
 * viewed index back as the activity result when the user leaves. GalleryAdapter reports zoom
 * changes through onScaleChange, which locks paging on the custom pager while a photo is scaled.
 */
package com.obvotix.app.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotix.app.Adapters.GalleryAdapter;
import com.obvotix.app.R;
import com.obvotix.app.pojo.Modelv3.Photos;
import com.obvotix.app.ui.customViews.GalleryViewPager;

import java.util.ArrayList;

public class GalleryView extends Activity implements ViewPager.OnPageChangeListener, GalleryAdapter.OnScaleChangeListener {
    /**
     * Comes from the PHOTOS extra; initImageView reads its size, so the extra must be present.
     */
    private ArrayList<Photos> photoList;
    public final static String PHOTOS = "PHOTOS";
    public final static String INDEX = "INDEX";
    /**
     * Starting page from INDEX (0 when absent), then kept equal to the selected page so
     * onBackPressed can return it.
     */
    private int index;
    private GalleryViewPager imageViewPager;
    private GalleryAdapter imageViewPagerAdapter;
    private TextView currentPosition;
    private TextView totalCount;
    private LinearLayout ll_image_count;

    public void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void initImageView() {
        ll_image_count = (LinearLayout) findViewById(R.id.ll_image_count);
        currentPosition = (TextView) findViewById(R.id.currentPosition);
        totalCount = (TextView) findViewById(R.id.totalCount);
        imageViewPager = (GalleryViewPager) findViewById(R.id.imageViewPager);
        // Keeps up to three pages on each side of the current one alive.
        imageViewPager.setOffscreenPageLimit(3);
        imageViewPagerAdapter = new GalleryAdapter(this, photoList);
        imageViewPager.setAdapter(imageViewPagerAdapter);
        ll_image_count.setVisibility(View.VISIBLE);
        imageViewPager.addOnPageChangeListener(this);
        totalCount.setText(Integer.toString(photoList.size()));
        imageViewPager.setCurrentItem(index);
        // Called directly so that index and the counter reflect the starting page; index 0 shows
        // "1".
        onPageSelected(index);
    }

    @Override
    public void onBackPressed() {
        // Does not call the superclass: the result carries the last selected page under INDEX, and
        // the home button in onOptionsItemSelected takes this same path.
        Intent returnintent = new Intent();
        returnintent.putExtra(INDEX, index);
        setResult(RESULT_OK, returnintent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, so the
        // overlay request comes first.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        initActionBar();
        Intent intent = getIntent();
        if (intent != null) {
            photoList = (ArrayList<Photos>) intent
                    .getSerializableExtra(PHOTOS);
            index = intent.getIntExtra(INDEX, 0);
        }
        // Runs after the extras are read because it needs photoList and index.
        initImageView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                status = true;
                break;
            default:
                status = super.onOptionsItemSelected(item);
        }
        return status;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        index = position;
        // Positions are zero-based, so the counter adds one: position 3 shows "4".
        currentPosition.setText(Integer.toString(position + 1));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onScaleChange(boolean scaleChange) {
        // true locks paging while the adapter reports a scaled photo; false unlocks it.
        imageViewPager.setLocked(scaleChange);
    }
}
