/*
 * Scales ViewPager pages so the centred page is full size and its neighbours shrink toward 0.88 as
 * they move one page away.
 */
package com.obvotix.app.utils;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CustomPagerTransformer implements ViewPager.PageTransformer
{
    public static final float MIN_SCALE = 0.88f;
    public static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(View view, float position)
    {
        position = position < -1 ? -1 : position;
        position = position > 1 ? 1 : position;

        // tempScale is 1 minus the distance from centre. At position 0.5 it is 0.5, giving 0.88 +
        // 0.5 * 0.12 = 0.94; at ±1 the scale is 0.88.
        float tempScale = position < 0 ? 1 + position : 1 - position;

        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        //Calculate final scale
        float scaleValue = MIN_SCALE + tempScale * slope;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);

        // Below API 19 the parent has to be asked to lay out again.
        if (Build.VERSION.SDK_INT < 19)
        {
                view.getParent().requestLayout();
        }
    }
}
