/*
 * Provides the shared screen for picking one item from a searchable list: a header, a filter box,
 * a list, a progress bar and a back arrow. Subclasses supply the data through four abstract hooks.
 * onCreateView connects typing to filterData and taps to onListItemClick. It then calls
 * initAdapters before downloadData, so the adapter exists by the time results arrive. Outcomes go
 * to the host through CallBack: onFormComplete with a form code after a pick, and onFormIncomplete
 * on back or on a reported error.
 */
package com.obvotix.app.ui.fragments.SingleChoiceFragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.ui.ObvotixBaseActivity;

public abstract class BaseSingleChoiceSelector extends Fragment
{
     /**
      * May stay null; every call to it in this class is skipped when it is.
      */
     protected CallBack mCallBack;
    protected TextView tv_header;
    protected ListView lv;
    protected EditText edit_text;
    protected ProgressBar progress;
    /**
     * Captured in onCreateView, so it is null until the view is first created; showToast and the
     * subclasses' adapters read it.
     */
    protected Activity mAct;
    protected View fragmentView;
    
    public BaseSingleChoiceSelector()
    {
        
    }

    public void setCallBack(CallBack callBack)
    {
        this.mCallBack = callBack;
    }

    /**
     * Called from onCreateView right after initAdapters, so an implementation can rely on the
     * adapter being set.
     */
    public abstract void downloadData();
    
    public abstract void initAdapters();
    
    /**
     * position comes straight from the ListView, so it indexes whatever the adapter currently
     * shows.
     */
    public abstract void onListItemClick(int position);
    
    /**
     * Receives the raw text on every change to the filter box, including deletions.
     */
    public abstract void filterData(CharSequence s);
    
    /**
     * Does nothing unless both the event and a callback are present. mAct must be a
     * ObvotixBaseActivity because the error text comes from it. After the toast, the form is
     * reported incomplete.
     */
    public void showToast(Event event)
    {
        if(event != null && mCallBack != null)
        {
            Toast.makeText(mAct, ((ObvotixBaseActivity) mAct).getErrorString(event.getError()), Toast.LENGTH_SHORT)
            .show();
            mCallBack.onFormIncomplete();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        fragmentView = inflater.inflate(R.layout.fragment_single_choice, container, false);
        tv_header = (TextView) fragmentView.findViewById(R.id.tv_header);
        lv = (ListView) fragmentView.findViewById(R.id.lv);
        edit_text = (EditText) fragmentView.findViewById(R.id.edit_text);
        progress = (ProgressBar) fragmentView.findViewById(R.id.progress);
        // Read before initAdapters runs, because subclasses pass mAct to their adapters there.
        mAct = getActivity();
        
        edit_text.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
               filterData(s);
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                
            }
        });
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
               onListItemClick(position);
                
            }
        });
        
        fragmentView.findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view)
            {
                // Back only reports an incomplete form; this class does not leave the screen
                // itself.
                if(mCallBack != null)
                	mCallBack.onFormIncomplete();
            }
        });
        
        initAdapters();
        downloadData();
        return fragmentView;
    }
    
    

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Instance state is deliberately not saved.
        
    }

    /**
     * formCode is one of the codes the subclasses pass, one for each kind of pick.
     */
    public interface CallBack
    {
        public void onFormComplete(int formCode);
        public void onFormIncomplete();
    }
}
