/*
 * On every layout the content is searched depth-first for views tagged "sticky". On every layout
 * and every scroll, the sticky view to pin and its push-up offset are recomputed. dispatchDraw
 * then paints that view a second time at the top edge, in content coordinates, with the shadow
 * below it. dispatchTouchEvent moves each gesture that starts on the pinned copy by the same
 * offset, so the gesture reaches the real view's position. All of this state is held in fields and
 * is refreshed only by onLayout and onScrollChanged.
 */
package com.obvotix.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * ScrollView that keeps each descendant tagged "sticky" at its top once scrolled past it, with the
 * shadow drawable below. The next sticky view pushes the current one up. Touches on the pinned
 * copy go to the sticky view.
 */
public class StickyScrollView extends ScrollView {

    /**
     * Matched with equals against each view's tag, so the tag must be exactly this string.
     */
    private static final String STICKY_TAG = "sticky";

    /**
     * Rebuilt from scratch on each layout, in depth-first tree order.
     */
    private final ArrayList<View> mStickyViews = new ArrayList<>();
    private View mCurrentSticky;
    /**
     * Always zero or negative: how many pixels the pinned copy is pushed above the top edge by the
     * next sticky view coming up under it.
     */
    private int mStickyOffset;
    private Drawable mShadowDrawable;
    private int mShadowHeight;
    /**
     * Decided on ACTION_DOWN and applied to every later event of the same gesture, so moves and
     * the up land on the same view the down did.
     */
    private int mTouchShift;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        mShadowDrawable = shadowDrawable;
    }

    public void setShadowHeight(int shadowHeight) {
        mShadowHeight = shadowHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cleared before the search because views may have been added, removed or retagged since
        // the last layout.
        mStickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
        updateSticky();
    }

    private void findStickyViews(View view) {
        // The search does not descend into a tagged view, so a sticky view nested inside another
        // sticky view is never found.
        if (STICKY_TAG.equals(view.getTag())) {
            mStickyViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    /**
     * Sums getTop (or getLeft) up the parent chain until it reaches this scroll view, giving the
     * view's position within the scrolled content. If the view is not inside this one, the loop
     * ends at the root and the sum covers the whole chain. Example: a view at top 300 inside a
     * LinearLayout at top 0 gives 300.
     */
    private int offsetInContent(View view, boolean vertical) {
        int offset = 0;
        while (view != this && view != null) {
            offset += vertical ? view.getTop() : view.getLeft();
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return offset;
    }

    /**
     * The current view is the visible sticky view with the largest top at or above the edge (top
     * <= 0), and the next view is the one closest below the edge. Example: scrollY 500, A at 300
     * with height 100, B at 560. A's top is -200, so A is current. B's top is 60, so B is next.
     * The offset is min(0, 60 - 100) = -40, so A is drawn 40 px above the edge.
     */
    private void updateSticky() {
        View current = null;
        View next = null;
        int currentTop = Integer.MIN_VALUE;
        int nextTop = Integer.MAX_VALUE;
        for (View view : mStickyViews) {
            // GONE and INVISIBLE sticky views are never pinned and never push the current one.
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            int top = offsetInContent(view, true) - getScrollY();
            if (top <= 0 && top > currentTop) {
                current = view;
                currentTop = top;
            } else if (top > 0 && top < nextTop) {
                next = view;
                nextTop = top;
            }
        }
        mCurrentSticky = current;
        // The offset stays 0 when nothing is below, or when the next view is still at least one
        // current-height below the edge.
        mStickyOffset = current != null && next != null ? Math.min(0, nextTop - current.getHeight()) : 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A scroll changes positions without a new layout, so the choice has to be recomputed here
        // too.
        updateSticky();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The copy is drawn after the children so it covers the content scrolled beneath it.
        super.dispatchDraw(canvas);
        if (mCurrentSticky == null) {
            return;
        }
        int width = mCurrentSticky.getWidth();
        int height = mCurrentSticky.getHeight();
        canvas.save();
        // The canvas here is in content coordinates, so adding getScrollY places the copy at the
        // visible top edge. The horizontal offset keeps the copy in the same column as the real
        // view.
        canvas.translate(offsetInContent(mCurrentSticky, false), getScrollY() + mStickyOffset);
        // The first clip admits the view plus the shadow band. The shadow is drawn just under the
        // view's height, and the clip is then narrowed so the view's own drawing cannot spill into
        // the shadow.
        canvas.clipRect(0, 0, width, height + mShadowHeight);
        if (mShadowDrawable != null && mShadowHeight > 0) {
            mShadowDrawable.setBounds(0, height, width, height + mShadowHeight);
            mShadowDrawable.draw(canvas);
        }
        canvas.clipRect(0, 0, width, height);
        // The real view is drawn again at the pinned spot and stays drawn in its own place as
        // well.
        mCurrentSticky.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // mTouchShift is reset on every down, so a gesture that starts elsewhere is passed through
        // unshifted.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchShift = 0;
            // getY is relative to this view's top edge, and the copy covers y from mStickyOffset
            // up to mStickyOffset + height. The shift moves the touch onto the real view. Example:
            // real top 300, scrollY 500, offset -40 gives a shift of -160. A touch at y 20 becomes
            // -140, which is 60 px into the view, just as it was 60 px into the copy.
            if (mCurrentSticky != null && ev.getY() < mStickyOffset + mCurrentSticky.getHeight()) {
                mTouchShift = offsetInContent(mCurrentSticky, true) - getScrollY() - mStickyOffset;
            }
        }
        // The shift is undone after dispatch, so the caller's event object is handed back
        // unchanged.
        ev.offsetLocation(0, mTouchShift);
        boolean handled = super.dispatchTouchEvent(ev);
        ev.offsetLocation(0, -mTouchShift);
        return handled;
    }
}
