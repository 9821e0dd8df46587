/*
 * Snaps the RangeSeekBar's values to a grid that starts at the absolute minimum and moves in equal
 * steps, by overriding adjust. The base class runs adjust on every touched or set value before
 * clamping it.
 */
package com.obvotix.app.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RangeSeekBar whose values snap to min + k * step. With singleThumb true only the max thumb is
 * shown, for bars that pick one value.
 */
public class DiscreteRangeSeekBar<T extends Number> extends RangeSeekBar<T> {

    private final double mStart;
    private final double mStep;

    /**
     * When inflated from XML, the grid starts at 0 with step 1, matching the base class's default
     * range of 0 to 100.
     */
    public DiscreteRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStart = 0;
        mStep = 1;
    }

    public DiscreteRangeSeekBar(T absoluteMin, T absoluteMax, T step, Context context) {
        this(absoluteMin, absoluteMax, step, context, false);
    }

    public DiscreteRangeSeekBar(T absoluteMin, T absoluteMax, T step, Context context, boolean singleThumb) {
        super(absoluteMin, absoluteMax, context, singleThumb);
        mStart = absoluteMin.doubleValue();
        mStep = step.doubleValue();
    }

    @Override
    protected double adjust(double value) {
        // A zero step would divide by zero and a negative one would flip the grid, so values then
        // pass through unchanged.
        if (mStep <= 0) {
            return value;
        }
        // Rounds to the nearest step. Start 10, step 5 and value 23.4 give (23.4 - 10) / 5 = 2.68,
        // which rounds to 3, so the result is 10 + 15 = 25.
        double snapped = mStart + Math.round((value - mStart) / mStep) * mStep;
        // Drops the floating-point noise of fractional steps such as 0.05.
        return Math.round(snapped * 1e9) / 1e9;
    }
}
