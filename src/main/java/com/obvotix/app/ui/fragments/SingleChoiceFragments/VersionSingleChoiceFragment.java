/*
 * Lets the user pick a version of one model for comparison from a downloaded, filterable list. A
 * pick is accepted only when its id is not already in either Compare slot. An accepted pick is
 * stored in the arguments and reported to the host, while a repeat only shows a Snackbar. Download
 * failures go through showToast, which reports the form as incomplete.
 */
package com.obvotix.app.ui.fragments.SingleChoiceFragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.obvotix.app.Adapters.CompareAdapter.SearchVersionAdapter;
import com.obvotix.app.Constants;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadVersionListOperation;
import com.obvotix.app.pojo.SingleChoicePojo.Version;
import com.obvotix.app.pojo.SingleChoicePojo.VersionWrapper;
import com.obvotix.app.ui.ActivitySingleChoiceSelector;
import com.obvotix.app.utils.Compare;

import java.util.ArrayList;

public class VersionSingleChoiceFragment extends BaseSingleChoiceSelector implements EventListener
{
    private SearchVersionAdapter versionAdapter;
    /**
     * Shared with versionAdapter; onEvent clears and refills it in place.
     */
    private ArrayList<Version> mVersionList = new ArrayList<Version>();
    public static final String VERSION_NAME = "VERSION_NAME";
    public static final String VERSION_ID = "VERSION_ID";
    /**
     * Set through newInstance before the view exists, since downloadData reads it during
     * onCreateView.
     */
    private String mModelId;
    
    public VersionSingleChoiceFragment()
    {
        
    }

    public void setModelId(String modelId)
    {
        this.mModelId = modelId;
    }
    
    public static VersionSingleChoiceFragment newInstance(CallBack callBack, String modelId)
    {
        VersionSingleChoiceFragment fragment = new VersionSingleChoiceFragment();
        // Holds VERSION_ID and VERSION_NAME after an accepted pick.
        fragment.setArguments(new Bundle());
        fragment.setCallBack(callBack);
        fragment.setModelId(modelId);
        return fragment;
    }

    @Override
    public void downloadData()
    {
        // Fetched by model id, with the same fixed first argument as the brand and model
        // selectors.
        new DownloadVersionListOperation("2",mModelId, this).downloadData();
    }

    @Override
    public void filterData(CharSequence s)
    {
        versionAdapter.getFilter().filter(s.toString().trim());
    }

    @Override
    public void initAdapters()
    {
        tv_header.setText("Select version");
        versionAdapter = new SearchVersionAdapter(mAct, mVersionList);
        lv.setAdapter(versionAdapter);
    }

    @Override
    public void onEvent(Event event)
    {
        // Hidden for every event, including types the switch ignores.
        progress.setVisibility(View.GONE);
        switch(event.getType())
        {
        case Constants.EVENT_DOWNLOAD_VERSION_LIST:
        {
            if(event.isOperationSuccessful())
            {
                mVersionList.clear();
                mVersionList.addAll(((VersionWrapper)event.getData()).getVersion());
                versionAdapter.notifyDataSetChanged();
                // Rebuilds the filtered data that onListItemClick indexes, using the new list.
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
        // position indexes the filtered list, not mVersionList.
        String versionId = versionAdapter.getFilteredData().get(position).getVersionId();
        
        // Only a version not yet in Compare is stored and reported with BRAND_MODEL_VERSION. A
        // duplicate leaves the arguments unchanged and fires no callback.
        if(!isVersionAlreadyAdded(versionId))
        {
            String versionName = versionAdapter.getFilteredData().get(position).getVersionName();
            getArguments().putString(VERSION_ID, versionId);
            getArguments().putString(VERSION_NAME, versionName);
            if(mCallBack != null)
            {
                mCallBack.onFormComplete(ActivitySingleChoiceSelector.BRAND_MODEL_VERSION);
            }
        }
        else
            Snackbar.make(fragmentView, "Your message", Snackbar.LENGTH_SHORT).setText("Please select a different bike").show();
    }
    
    /**
     * Compares with equals, so case matters, unlike the city and area matching elsewhere. A null
     * slot is skipped. For example, with slot one null and slot two equal to versionId, the result
     * is true.
     */
    public boolean isVersionAlreadyAdded(String versionId)
    {
        if((Compare.getCompareIdOne() != null && Compare.getCompareIdOne().equals(versionId)) || (Compare.getCompareIdTwo() !=null && Compare.getCompareIdTwo().equals(versionId)))
        {
            return true;
        }
        
        return false;
    }
}
