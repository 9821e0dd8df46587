/*
 * Lets the user pick a brand from a downloaded list of makes, using the shared single-choice
 * screen. The type set by newInstance chooses the download: the regular make list for NEW and
 * ONROAD, or the dealer list for DEALER. The same type also chooses the form code reported after a
 * pick. The chosen make is written into the fragment's arguments under MAKE_NAME and MAKE_ID
 * before the host is told, so the host can read it from there.
 */
package com.obvotix.app.ui.fragments.SingleChoiceFragments;

import android.os.Bundle;
import android.view.View;

import com.obvotix.app.Adapters.CompareAdapter.SearchMakeAdapter;
import com.obvotix.app.Constants;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadMakeListOperation;
import com.obvotix.app.pojo.SingleChoicePojo.MakeWrapper;
import com.obvotix.app.pojo.SingleChoicePojo.Makes;
import com.obvotix.app.ui.ActivitySingleChoiceSelector;

import java.util.ArrayList;

public class BrandSingleChoiceFragment extends BaseSingleChoiceSelector implements EventListener
{
    /**
     * Stays 0 unless setType is called. With 0, or any value other than the three below,
     * downloadData starts nothing, and a click stores the make but fires no callback.
     */
    private int type = 0;
    public static final int NEW = 1;
    public static final int DEALER = 2;
    public static final int ONROAD = 3;
    public static final String MAKE_NAME = "MAKE_NAME";
    private SearchMakeAdapter makeAdapter;
    /**
     * Shared with makeAdapter, which is built on it. onEvent refills it in place rather than
     * replacing it, so the adapter keeps the same list object.
     */
    private ArrayList<Makes> mMakeList = new ArrayList<Makes>();
    
    public BrandSingleChoiceFragment()
    {
        
    }
    
    public void setType(int type)
    {
        this.type = type;
    }
    
    public static BrandSingleChoiceFragment newInstance(CallBack callBack, int type)
    {
        BrandSingleChoiceFragment fragment = new BrandSingleChoiceFragment();
        // An empty Bundle is attached here because onListItemClick writes the selection into
        // getArguments().
        fragment.setArguments(new Bundle());
        fragment.setCallBack(callBack);
        fragment.setType(type);
        return fragment;
    }

    @Override
    public void downloadData()
    {
        switch (type)
        {
        case BrandSingleChoiceFragment.NEW:
        case BrandSingleChoiceFragment.ONROAD:
            new DownloadMakeListOperation("2",this).downloadData();
            break;
        case BrandSingleChoiceFragment.DEALER:
            new DownloadMakeListOperation(this).downloadDealerData();
            break;
        }
    }

    @Override
    public void filterData(CharSequence s)
    {
        makeAdapter.getFilter().filter(s.toString().trim());
    }

    @Override
    public void initAdapters()
    {
        tv_header.setText("Select brand");
        makeAdapter = new SearchMakeAdapter(mAct, mMakeList);
        lv.setAdapter(makeAdapter);
    }

    @Override
    public void onEvent(Event event)
    {
        // Hidden for any event, successful or not, and even for types the switch ignores.
        progress.setVisibility(View.GONE);
        switch(event.getType())
        {
            case Constants.EVENT_DOWNLOAD_MAKE_LIST:
            {
                if(event.isOperationSuccessful())
                {
                    mMakeList.clear();
                    mMakeList.addAll(((MakeWrapper)event.getData()).getMakes());
                    makeAdapter.notifyDataSetChanged();
                    // Runs the filter with an empty query over the new list, so the filtered data
                    // that clicks read from is rebuilt from it.
                    makeAdapter.getFilter().filter("");
                }
                else
                    showToast(event);
                break;
            }
        }
        
    }

    @Override
    public void onListItemClick(int position)
    {
        // position is in the filtered list, which can be shorter than mMakeList while
        // a search is active.
        String makeId = makeAdapter.getFilteredData().get(position).getMakeId();
        String makeName = makeAdapter.getFilteredData().get(position).getMakeName();
        getArguments().putString(MAKE_NAME, makeName);
        getArguments().putString("MAKE_ID" , makeId);
        
        if(mCallBack != null)
        {
            if(type == BrandSingleChoiceFragment.NEW)
                mCallBack.onFormComplete(ActivitySingleChoiceSelector.BRAND_NEW);
            else if(type == BrandSingleChoiceFragment.DEALER)
                mCallBack.onFormComplete(ActivitySingleChoiceSelector.BRAND_DEALER);
            else if(type == BrandSingleChoiceFragment.ONROAD)
                mCallBack.onFormComplete(ActivitySingleChoiceSelector.BRAND_PRICE);
        }
        
    }
}
