/*
 * Covers the anchor with the coach mark's popup, sized to the anchor and placed at its screen
 * position. LayeredCoachMarkBuilder gathers the anchor, the content, an optional timeout and an
 * optional dismiss listener, and passes them to the private constructor.
 */
package com.obvotix.app.ui.customViews.libCoachMarks;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Coach mark laid as a layer exactly over its anchor.
 */
public class LayeredCoachMark extends CoachMark {

    private LayeredCoachMark(LayeredCoachMarkBuilder builder) {
        super(builder.mAnchor, builder.mContent, builder.mTimeout, builder.mDismissListener);
    }

    @Override
    protected void showPopup() {
        int[] location = new int[2];
        // Screen coordinates with NO_GRAVITY put the popup's top-left corner on the anchor's. The
        // anchor must already be laid out, or its width and height are 0.
        mAnchor.getLocationOnScreen(location);
        mPopup.setWidth(mAnchor.getWidth());
        mPopup.setHeight(mAnchor.getHeight());
        mPopup.showAtLocation(mAnchor, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    public static class LayeredCoachMarkBuilder {

        private final View mAnchor;
        private final View mContent;
        /**
         * Stays 0 unless set, which means the mark is never dismissed automatically.
         */
        private int mTimeout;
        private CoachMark.OnDismissListener mDismissListener;

        /**
         * The context is not kept.
         */
        public LayeredCoachMarkBuilder(Context context, View anchor, View content) {
            mAnchor = anchor;
            mContent = content;
        }

        public LayeredCoachMarkBuilder setTimeout(int timeout) {
            mTimeout = timeout;
            return this;
        }

        public LayeredCoachMarkBuilder setOnDismissListener(CoachMark.OnDismissListener listener) {
            mDismissListener = listener;
            return this;
        }

        public CoachMark build() {
            return new LayeredCoachMark(this);
        }
    }
}
