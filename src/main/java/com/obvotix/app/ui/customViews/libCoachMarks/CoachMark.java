/*
 * Shows a content view in a PopupWindow tied to an anchor view, and removes it on a touch or after
 * a timeout. show calls the subclass's showPopup, then posts a delayed dismiss on the anchor when
 * the timeout is positive. Every way the popup closes runs its dismiss listener. That listener
 * removes the pending post and tells the caller's listener.
 */
package com.obvotix.app.ui.customViews.libCoachMarks;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A content view shown in a PopupWindow over an anchor. A touch on it dismisses it, and so does
 * the timeout when it is above 0 ms. Subclasses size and place the popup.
 */
public abstract class CoachMark {

    public interface OnDismissListener {
        void onDismiss();
    }

    protected final View mAnchor;
    protected final PopupWindow mPopup;
    private final int mTimeout;
    private final OnDismissListener mDismissListener;

    /**
     * The same instance is both posted and removed, so removeCallbacks can find the exact pending
     * post.
     */
    private final Runnable mTimeoutDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    protected CoachMark(View anchor, View content, int timeout, OnDismissListener dismissListener) {
        mAnchor = anchor;
        mTimeout = timeout;
        mDismissListener = dismissListener;
        mPopup = new PopupWindow(content);
        mPopup.setTouchable(true);
        // The listener consumes every event on the content, so views inside it get no touches;
        // only ACTION_DOWN dismisses the mark.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return true;
            }
        });
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Removing the post stops the timeout from firing after the popup has already
                // closed some other way.
                mAnchor.removeCallbacks(mTimeoutDismiss);
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
    }

    /** Sizes the popup and shows it over the anchor. */
    protected abstract void showPopup();

    public void show() {
        showPopup();
        // A timeout of 0 or less means the mark stays until it is touched or dismissed.
        if (mTimeout > 0) {
            mAnchor.postDelayed(mTimeoutDismiss, mTimeout);
        }
    }

    public void dismiss() {
        // The isShowing check makes a second call, such as the timeout firing after a touch, do
        // nothing.
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }
}
