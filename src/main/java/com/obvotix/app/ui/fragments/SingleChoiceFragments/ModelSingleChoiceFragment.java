/*
 * Lets the user pick a model of one make from a downloaded, filterable list. newInstance stores
 * the make id and the type, which downloadData and onListItemClick read later, so both must be set
 * before the view is created. A successful download refills the list shared with the adapter. A
 * failure shows an error and reports the form as incomplete through the base class.
 */
package com.obvotix.app.ui.fragments.SingleChoiceFragments;

import android.os.Bundle;
import android.view.View;

import com.obvotix.app.Adapters.CompareAdapter.SearchModelAdapter;
import com.obvotix.app.Constants;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadModelListOperation;
import com.obvotix.app.pojo.SingleChoicePojo.ModelList;
import com.obvotix.app.pojo.SingleChoicePojo.ModelWrapper;
import com.obvotix.app.ui.ActivitySingleChoiceSelector;

import java.util.ArrayList;

/**
 * Lists the models of mMakeId. The selection is stored as MODEL_ID and MODEL_NAME and reported
 * with BRAND_MODEL_PRICE when type is ONROADMODEL, otherwise with BRAND_MODEL.
 */
public class ModelSingleChoiceFragment extends BaseSingleChoiceSelector implements EventListener
{
    private SearchModelAdapter modelAdapter;
    /**
     * Built into modelAdapter in initAdapters and refilled in place by onEvent, so both work on
     * the same list object.
     */
    private ArrayList<ModelList> mModelList = new ArrayList<ModelList>();
    public static final String MODEL_NAME = "MODEL_NAME";
    public static final int ONROADMODEL = 1; 
    
    /**
     * Passed to the model download; setMakeId must run before onCreateView, which starts that
     * download.
     */
    private String mMakeId;
    /**
     * Any value other than ONROADMODEL, including the default 0, results in BRAND_MODEL.
     */
    private int type = 0;
    
    public ModelSingleChoiceFragment()
    {
        
    }
    
    public void setMakeId(String makeId)
    {
        this.mMakeId = makeId;
    }
    
    public void setType(int type)
    {
        this.type = type;
    }
    
    public static ModelSingleChoiceFragment newInstance(CallBack callBack, String makeId,int type)
    {
        ModelSingleChoiceFragment fragment = new ModelSingleChoiceFragment();
        // The empty Bundle receives MODEL_ID and MODEL_NAME on a click.
        fragment.setArguments(new Bundle());
        fragment.setType(type);
        fragment.setCallBack(callBack);
        fragment.setMakeId(makeId);
        return fragment;
    }

    @Override
    public void downloadData()
    {
        // The first argument is the same fixed value that the brand and version selectors pass.
        new DownloadModelListOperation("2", mMakeId, this).downloadData();
    }

    @Override
    public void filterData(CharSequence s)
    {
        modelAdapter.getFilter().filter(s.toString().trim());
    }

    @Override
    public void initAdapters()
    {
        tv_header.setText("Select model");
        modelAdapter = new SearchModelAdapter(mAct, mModelList);
        lv.setAdapter(modelAdapter);
    }

    @Override
    public void onEvent(Event event)
    {
        // Hidden for every event, even ones the switch ignores.
        progress.setVisibility(View.GONE);
        switch(event.getType())
        {
        case Constants.EVENT_DOWNLOAD_MODEL_LIST:
        {
            if(event.isOperationSuccessful())
            {
                mModelList.clear();
                mModelList.addAll(((ModelWrapper)event.getData()).getModelList());
                modelAdapter.notifyDataSetChanged();
                // An empty query runs the filter over the new list, so the filtered data used by
                // clicks is rebuilt from it.
                modelAdapter.getFilter().filter("");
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
        // position indexes the filtered list, which can be shorter than mModelList while a search
        // is active.
        String modelId = modelAdapter.getFilteredData().get(position).getModelId();
        String modelName = modelAdapter.getFilteredData().get(position).getModelName();
        getArguments().putString("MODEL_ID", modelId);
        getArguments().putString(MODEL_NAME, modelName);
       
        // With no callback, the selection is still stored in the arguments.
        if(mCallBack != null)
        {
        	if(type == ONROADMODEL)
        		mCallBack.onFormComplete(ActivitySingleChoiceSelector.BRAND_MODEL_PRICE);
        	else
        		mCallBack.onFormComplete(ActivitySingleChoiceSelector.BRAND_MODEL);
        }
        
    }
    
  
}
