/*
 * Lets a caller turn a ViewPager's paging off and on. While mLocked is true, both touch hooks
 * return false without calling the ViewPager, so a swipe is neither taken from the child nor
 * turned into a page change, and the child keeps its own gestures.
 */
package com.obvotix.app.ui.customViews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that stops paging while locked, e.g. while a photo is zoomed in.
 */
public class GalleryViewPager extends ViewPager {

    private boolean mLocked;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, the super call is skipped, so the pager cannot start a drag.
        return !mLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mLocked && super.onTouchEvent(ev);
    }
}
