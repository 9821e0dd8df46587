/*
 * onPageSelected records the pager position and restarts a delayed jump. onPageScrollStateChanged
 * records the scroll state and jumps at once on idle. Both paths share jumpFromCopy, which does
 * nothing while the user is dragging. The constructor does not register this object, so the caller
 * must add it as the pager's listener, with the adapter already set, or the start on page 1 is
 * skipped. Events go on to the optional listener with positions shifted down by one.
 */
package com.obvotix.app.ui.HomeActivityObvotix;

import android.support.v4.view.ViewPager;

/**
 * Wraparound paging for an adapter that has a copy of the last page in front and a copy of the
 * first page at the end. Starts on page 1; when paging stops on a copy it jumps, without
 * animation, to the page it copies. The jump also runs a moment after a copy is selected, for
 * scrolls that never report their end. The forwarded positions are one less than the pager's, so
 * the first real page is 0.
 */
public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

    /**
     * Milliseconds after a selection before the fallback jump runs.
     */
    private static final int JUMP_DELAY = 700;

    private final ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Last selected pager position, unshifted, which is what jumpFromCopy tests.
     */
    private int mPosition;
    /**
     * Latest scroll state, so a pending jump can stay clear of an active drag.
     */
    private int mState = ViewPager.SCROLL_STATE_IDLE;

    private final Runnable mJump = new Runnable() {
        @Override
        public void run() {
            jumpFromCopy();
        }
    };

    public CircularViewPagerHandler(ViewPager viewPager) {
        mViewPager = viewPager;
        // With one page or none, the pager stays on page 0.
        if (getCount() > 1) {
            mViewPager.setCurrentItem(1, false);
        }
        mPosition = mViewPager.getCurrentItem();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getCount() {
        return mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    private void jumpFromCopy() {
        int count = getCount();
        // Example: count 5, with the last copy at 0, real pages at 1 to 3 and the first copy at 4.
        // Position 0 jumps to 3, and position 4 jumps to 1. Real pages and active drags are left
        // alone.
        if (count > 1 && mState != ViewPager.SCROLL_STATE_DRAGGING) {
            if (mPosition == 0) {
                mViewPager.setCurrentItem(count - 2, false);
            } else if (mPosition == count - 1) {
                mViewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            // Example: pager 1 is forwarded as 0. The copies are forwarded as -1 at the front and
            // as count - 2 at the end.
            mListener.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        // Each selection cancels the previous pending jump, so only the latest one runs.
        mViewPager.removeCallbacks(mJump);
        mViewPager.postDelayed(mJump, JUMP_DELAY);
        if (mListener != null) {
            mListener.onPageSelected(position - 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mState = state;
        // Idle is the reliable end of a scroll, so the jump happens at once instead of waiting for
        // the delay.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            jumpFromCopy();
        }
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
