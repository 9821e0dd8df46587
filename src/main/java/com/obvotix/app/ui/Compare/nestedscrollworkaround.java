/*
 * onInterceptTouchEvent remembers where each gesture went down. On a move whose horizontal travel
 * exceeds its vertical travel, it declines to intercept. Every other event falls through to
 * NestedScrollView's own interception.
 */
package com.obvotix.app.ui.Compare;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * NestedScrollView that leaves mostly sideways drags to its children, so pagers inside it can be
 * swiped.
 */
public class nestedscrollworkaround extends NestedScrollView {

    private float mDownX;
    private float mDownY;

    public nestedscrollworkaround(Context context) {
        super(context);
    }

    public nestedscrollworkaround(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is the reference for every later move in the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
            // Example: moved 30 px sideways and 10 px down, so 30 > 10 and the child keeps the
            // drag. Equal travel goes to the scroll view.
            return false;
        }
        // Vertical-leaning moves and all other actions use the default rule, which may take the
        // drag for scrolling.
        return super.onInterceptTouchEvent(ev);
    }
}
