/*
 * Two lists that only grow together inside addFragment, so index i of each always describes the
 * same tab. The pager reads the page count, the page and its title by position from these lists.
 * All tabs are expected to be added before the adapter is handed to a pager.
 */
package com.obvotix.app.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of the Discover landing screen. addFragment keeps each page and its title at the same
 * index, in the order added.
 */
public class BikeLandingTabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mFragmentTitles = new ArrayList<>();

    public BikeLandingTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The fragment and its title must be added in one call, since nothing else keeps the two lists
     * the same length.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mFragmentTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads at the same index as getItem, so a tab's title and page never drift apart.
        return mFragmentTitles.get(position);
    }
}
