/*
 * mNextPage advances one page and then reposts itself on the main-thread handler every mInterval
 * milliseconds. startAutoScroll begins that loop, and stopAutoScroll cancels the posted step. The
 * loop runs until stopAutoScroll is called.
 */
package com.obvotix.app.ui.HomeActivityObvotix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that moves to the next page every interval while auto-scroll is on, going back to
 * page 0 after the last one.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Bound to the main looper, so page changes always run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds between steps.
     */
    private int mInterval = 3000;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page nothing moves, but the loop keeps rescheduling.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next >= count) {
                    // The jump back to page 0 is not animated, so it does not sweep through every
                    // page.
                    setCurrentItem(0, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            // Reposting unconditionally is what keeps the loop alive.
            mHandler.postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        // Takes effect at the next posting, not for a step already waiting.
        mInterval = interval;
    }

    public void startAutoScroll() {
        // The step is removed first so repeated starts never stack several loops.
        mHandler.removeCallbacks(mNextPage);
        mHandler.postDelayed(mNextPage, mInterval);
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(mNextPage);
    }
}
