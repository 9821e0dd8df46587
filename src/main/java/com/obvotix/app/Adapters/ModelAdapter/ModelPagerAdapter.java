/*
 * Extends the fragment pager so that each time a different page becomes primary, the
 * CustomExtrasViewPager is asked after a 200 ms delay to measure that page's view. This lets the
 * pager fit itself to the current fragment.
 */
package com.obvotix.app.Adapters.ModelAdapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.obvotix.app.ui.customViews.CustomExtrasViewPager;

public class ModelPagerAdapter extends ModelDetailsAdapter {


    // the current visible position on the view pager
    private int mCurrentPosition = -1;

    public ModelPagerAdapter(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, final int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // ViewPager calls setPrimaryItem repeatedly, so this check limits measuring to real page
        // changes.
        if (position != mCurrentPosition) {
            final Fragment fragment = (Fragment) object;
            // The cast requires this adapter to be attached to a CustomExtrasViewPager.
            final CustomExtrasViewPager pager = (CustomExtrasViewPager) container;

            // add some delay to check if view adjust is needed
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (fragment != null && fragment.getView() != null) {
                        // Updated only once the view exists, so a page without a view yet is
                        // retried on the next setPrimaryItem call.
                        mCurrentPosition = position;
                        pager.measureCurrentView(fragment.getView());
                    }
                }
            }, 200);


        }
    }
}
