/*
 * Draws a horizontal track with a coloured span between two thumbs, and turns touches into values.
 * Values are held as doubles between mMin and mMax. They are converted back to the absolute
 * minimum's type when read. Every value from a touch or a setter passes through adjust and is then
 * clamped. Values map linearly to x, inset by the thumb radius at both ends. A touch-down picks a
 * thumb, moves drag it, and lifting ends the drag. The listener hears of moves during the drag
 * only when setNotifyWhileDragging is on, and always on lift.
 */
package com.obvotix.app.ui.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slider with two thumbs over [absolute min, absolute max], drawn on a Canvas. A touch moves the
 * nearer thumb; in single-thumb mode only the max thumb is shown and the min stays at the absolute
 * min. Values set from code do not notify the listener.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int LINE_COLOR = 0xFFCCCCCC;
    /**
     * RANGE_COLOR also fills a pressed thumb and outlines every thumb.
     */
    private static final int RANGE_COLOR = 0xFFEF3F30;
    private static final int THUMB_NONE = 0;
    private static final int THUMB_MIN = 1;
    private static final int THUMB_MAX = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * Kept for its runtime type, which toValue uses to pick the boxed type it returns.
     */
    private T mAbsoluteMin;
    private double mMin;
    private double mMax;
    private double mSelectedMin;
    private double mSelectedMax;
    private boolean mSingleThumb;
    private boolean mNotifyWhileDragging;
    /**
     * The thumb the current touch is dragging; THUMB_NONE between touches.
     */
    private int mPressedThumb = THUMB_NONE;
    private OnRangeSeekBarChangeListener<T> mListener;

    /**
     * An XML-inflated bar starts with an Integer range of 0 to 100 and two thumbs; the cast is
     * unchecked because T is not known here.
     */
    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        init((T) Integer.valueOf(0), (T) Integer.valueOf(100), false);
    }

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context, boolean singleThumb) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        init(absoluteMin, absoluteMax, singleThumb);
    }

    private void init(T absoluteMin, T absoluteMax, boolean singleThumb) {
        mAbsoluteMin = absoluteMin;
        mMin = absoluteMin.doubleValue();
        mMax = absoluteMax.doubleValue();
        mSelectedMin = mMin;
        mSelectedMax = mMax;
        mSingleThumb = singleThumb;
    }

    /** Hook for subclasses that restrict the values, e.g. to steps. */
    protected double adjust(double value) {
        return value;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        mNotifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        mListener = listener;
    }

    public T getSelectedMinValue() {
        return toValue(mSelectedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(mSelectedMax);
    }

    public void setSelectedMinValue(T value) {
        // The new value is snapped by adjust, clamped to the absolute range, then redrawn.
        mSelectedMin = clamp(adjust(value.doubleValue()));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        mSelectedMax = clamp(adjust(value.doubleValue()));
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private T toValue(double value) {
        // The result type follows the absolute minimum. Integer and Long round to the nearest
        // value, so 2.5 becomes 3. Float narrows the double, and every other type comes back as
        // Double.
        if (mAbsoluteMin instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        } else if (mAbsoluteMin instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        } else if (mAbsoluteMin instanceof Float) {
            return (T) Float.valueOf((float) value);
        }
        return (T) Double.valueOf(value);
    }

    private double clamp(double value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    /**
     * 10 dp; this also sets how far the track ends are inset and the default height.
     */
    private float thumbRadius() {
        return 10 * mDensity;
    }

    private float valueToX(double value) {
        float r = thumbRadius();
        // When min equals max, every value maps to the left end instead of dividing by zero. For
        // example, radius 20 px, width 240, range 0 to 100 and value 25 give 20 + 0.25 * 200 = 70.
        double fraction = mMax > mMin ? (value - mMin) / (mMax - mMin) : 0;
        return (float) (r + fraction * (getWidth() - 2 * r));
    }

    private double xToValue(float x) {
        float r = thumbRadius();
        float width = getWidth() - 2 * r;
        // Before layout the width is 0, so any touch then reads as the minimum.
        if (width <= 0) {
            return mMin;
        }
        // x is limited to the track first, so a finger past either end gives that end's value. The
        // result is clamped again after adjust, because snapping can step past mMax.
        double fraction = Math.max(0, Math.min(1, (x - r) / width));
        return clamp(adjust(mMin + fraction * (mMax - mMin)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the bar asks for 200 dp; otherwise it takes the offered width, even
        // under AT_MOST.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * mDensity) : MeasureSpec.getSize(widthMeasureSpec);
        // The default height is the thumb diameter plus 8 dp; only an EXACTLY spec replaces it.
        int height = (int) (2 * thumbRadius() + 8 * mDensity);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = thumbRadius();
        float y = getHeight() / 2f;
        // In single-thumb mode the span starts at the absolute minimum, whatever mSelectedMin
        // holds.
        float minX = valueToX(mSingleThumb ? mMin : mSelectedMin);
        float maxX = valueToX(mSelectedMax);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(LINE_COLOR);
        // The grey full track is drawn first so the coloured span paints over it.
        canvas.drawLine(r, y, getWidth() - r, y, mPaint);
        mPaint.setColor(RANGE_COLOR);
        canvas.drawLine(minX, y, maxX, y, mPaint);

        if (!mSingleThumb) {
            drawThumb(canvas, minX, y, mPressedThumb == THUMB_MIN);
        }
        drawThumb(canvas, maxX, y, mPressedThumb == THUMB_MAX);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        float r = thumbRadius();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(pressed ? RANGE_COLOR : 0xFFFFFFFF);
        // The radius is one dp less than thumbRadius, so the outer edge of the 2 dp stroke ends at
        // thumbRadius.
        canvas.drawCircle(x, y, r - mDensity, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setColor(RANGE_COLOR);
        canvas.drawCircle(x, y, r - mDensity, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches, so they go on to its parent.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressedThumb = pickThumb(x);
                // Stops a scrolling parent from taking over the drag; release hands control back.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                // The thumb jumps to the touch point on the down event itself, not only on the
                // first move.
                moveThumb(x, mNotifyWhileDragging);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x, mNotifyWhileDragging);
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting always reports the final values to a listener, even when notifications
                // during the drag are off.
                moveThumb(x, true);
                release();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel keeps the last dragged values but sends no final notification.
                release();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int pickThumb(float x) {
        if (mSingleThumb) {
            return THUMB_MAX;
        }
        float minX = valueToX(mSelectedMin);
        float maxX = valueToX(mSelectedMax);
        float toMin = Math.abs(x - minX);
        float toMax = Math.abs(x - maxX);
        // Equal distances occur when the thumbs overlap. A touch left of them takes the min thumb
        // and any other takes the max, so overlapping thumbs can still be pulled apart in either
        // direction.
        if (toMin == toMax) {
            return x < minX ? THUMB_MIN : THUMB_MAX;
        }
        return toMin < toMax ? THUMB_MIN : THUMB_MAX;
    }

    private void moveThumb(float x, boolean notify) {
        double value = xToValue(x);
        if (mPressedThumb == THUMB_MIN) {
            // A dragged thumb stops at the other thumb instead of crossing it; in single-thumb
            // mode the max thumb has no such stop.
            mSelectedMin = Math.min(value, mSelectedMax);
        } else if (mPressedThumb == THUMB_MAX) {
            mSelectedMax = mSingleThumb ? value : Math.max(value, mSelectedMin);
        } else {
            return;
        }
        invalidate();
        if (notify && mListener != null) {
            mListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private void release() {
        mPressedThumb = THUMB_NONE;
        setPressed(false);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        invalidate();
    }
}
