/*
 * Pager adapter that builds one DealerPQFragment per dealer, passing each its dealer, its index
 * and the list size; setDealerList swaps the list and triggers a full rebuild.
 */
package com.obvotix.app.Adapters.ArticleAdapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obvotix.app.pojo.DealerPQ.DealerList.Dealers;
import com.obvotix.app.ui.fragments.DealerPQFragment;

import java.util.ArrayList;

public class PQDealerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Dealers> dealerList;
    public PQDealerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public int getCount() {
        // Zero pages until setDealerList supplies a list.
        return dealerList != null ? dealerList.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {
        return DealerPQFragment.newInstance(dealerList.get(i),i,dealerList.size());
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every fragment as gone makes notifyDataSetChanged recreate all pages, so new
        // dealer data shows at once.
        return POSITION_NONE;
    }

    public void setDealerList(ArrayList<Dealers> dealerList) {

        this.dealerList = dealerList;
        notifyDataSetChanged();
    }
}
