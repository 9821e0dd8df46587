/*
 * Lets the user pick a version sold by one dealer in one campaign, using the shared searchable
 * list screen. The dealer and campaign ids set through newInstance are the only inputs to the
 * download, which starts when the view is created. A successful result replaces the contents of
 * the list behind the adapter. Errors go through showToast, which also reports the form as
 * incomplete.
 */
package com.obvotix.app.ui.fragments.SingleChoiceFragments;

import android.os.Bundle;
import android.view.View;

import com.obvotix.app.Adapters.CompareAdapter.SearchVersionAdapter;
import com.obvotix.app.Constants;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadVersionDealerListOperation;
import com.obvotix.app.pojo.SingleChoicePojo.Version;
import com.obvotix.app.pojo.SingleChoicePojo.VersionWrapper;
import com.obvotix.app.ui.ActivitySingleChoiceSelector;

import java.util.ArrayList;

/**
 * Lists the versions offered by dealerId under campaignId. A click stores VERSION_ID and
 * VERSION_NAME in the arguments and reports VERSION_DEALER whenever a callback is set.
 */
public class VersionDealerSingleChoiceFragment extends BaseSingleChoiceSelector implements EventListener
{
    private SearchVersionAdapter versionAdapter;
    /**
     * Shared with versionAdapter and refilled in place, so a new download keeps the adapter
     * pointing at the same list.
     */
    private ArrayList<Version> mVersionList = new ArrayList<Version>();
    public static final String VERSION_NAME = "VERSION_NAME";
    public static final String VERSION_ID = "VERSION_ID";
        
    /**
     * Both ids are handed to the download as given; they are not checked for null here.
     */
    private String dealerId;
    private String campaignId;
   
    public VersionDealerSingleChoiceFragment()
    {
        
    }

    public void setDealerId(String dealerId)
    {
        this.dealerId = dealerId;
    }
    
    public void setCampaignId(String campaignId)
    {
        this.campaignId = campaignId;
    }
    
    public static VersionDealerSingleChoiceFragment newInstance(CallBack callBack, String dealerId, String campaignId)
    {
        VersionDealerSingleChoiceFragment fragment = new VersionDealerSingleChoiceFragment();
        // Clicks write VERSION_ID and VERSION_NAME into this Bundle.
        fragment.setArguments(new Bundle());
        fragment.setCallBack(callBack);
        fragment.setDealerId(dealerId);
        fragment.setCampaignId(campaignId);
        return fragment;
    }

    @Override
    public void downloadData()
    {
        new DownloadVersionDealerListOperation(dealerId,campaignId, this).downloadData();
    }

    @Override
    public void filterData(CharSequence s)
    {
        versionAdapter.getFilter().filter(s.toString().trim());
    }

    @Override
    public void initAdapters()
    {
        // The header text differs from VersionSingleChoiceFragment's, although both use
        // SearchVersionAdapter.
        tv_header.setText("Select Bike");
        versionAdapter = new SearchVersionAdapter(mAct, mVersionList);
        lv.setAdapter(versionAdapter);
    }

    @Override
    public void onEvent(Event event)
    {
        // Hidden before the type check, so any event ends the loading state.
        progress.setVisibility(View.GONE);
        switch(event.getType())
        {
        case Constants.EVENT_DOWNLOAD_DEALER_VERSION_LIST:
        {
            if(event.isOperationSuccessful())
            {
                mVersionList.clear();
                mVersionList.addAll(((VersionWrapper)event.getData()).getVersion());
                versionAdapter.notifyDataSetChanged();
                // An empty query rebuilds the filtered data from the new list, and that filtered
                // data is what clicks index.
                versionAdapter.getFilter().filter("");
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
        // position is in the filtered list. Unlike VersionSingleChoiceFragment, no
        // check against Compare is made before reporting.
        String versionId = versionAdapter.getFilteredData().get(position).getVersionId();
        String versionName = versionAdapter.getFilteredData().get(position).getVersionName();
        getArguments().putString(VERSION_ID, versionId);
        getArguments().putString(VERSION_NAME, versionName);
        // Without a callback, the pick is stored but no one is told.
        if(mCallBack != null)
        {
        	mCallBack.onFormComplete(ActivitySingleChoiceSelector.VERSION_DEALER);
        }
        
    }
    
}
