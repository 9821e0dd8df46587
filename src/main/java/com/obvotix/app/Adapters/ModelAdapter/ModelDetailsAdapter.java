/*
 * Backs a tabbed ViewPager with fragments and titles held in two parallel lists. addFragment
 * always appends to both together, so index i of each describes the same page. getTabView builds a
 * custom tab view showing that page's title.
 */
package com.obvotix.app.Adapters.ModelAdapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvotix.app.R;

import java.util.ArrayList;
import java.util.List;

public class ModelDetailsAdapter extends FragmentStatePagerAdapter {

    protected Context mContext;

    protected List<Fragment> mFragments = new ArrayList<>();
    protected List<String> mFragmentTitles = new ArrayList<>();

    public ModelDetailsAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * Does not notify, so add pages before attaching the adapter or call notifyDataSetChanged
     * afterwards.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mFragmentTitles.add(title);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }

    /**
     * Prepares the view to be used as a custom tab view.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.tab_view, null);
        TextView tv = (TextView) v.findViewById(R.id.tabText);
        tv.setText(mFragmentTitles.get(position));
        return v;
    }
}
