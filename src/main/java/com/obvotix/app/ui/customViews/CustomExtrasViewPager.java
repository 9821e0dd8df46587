/*
 * Makes a ViewPager's height follow one chosen page. measureCurrentView stores that page and asks
 * for a new layout. onMeasure then measures the page with unbounded height and fixes the pager at
 * the page's height plus the pager's own top and bottom padding. Until a page is given, the
 * ViewPager's usual measuring applies.
 */
package com.obvotix.app.ui.customViews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height is that of the page last passed to measureCurrentView, so it can sit in a
 * scroll view.
 */
public class CustomExtrasViewPager extends ViewPager {

    private View mCurrentView;

    public CustomExtrasViewPager(Context context) {
        super(context);
    }

    public CustomExtrasViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void measureCurrentView(View currentView) {
        mCurrentView = currentView;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mCurrentView != null) {
            // An UNSPECIFIED height lets the page report its full content height instead of being
            // cut to the pager's bound.
            mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = mCurrentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
