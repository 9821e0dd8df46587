/*
 * Resolves the activity's global city and area against the lists available for one model, without
 * showing a list. downloadData fetches the city list. On success, a listed city whose id matches
 * the global one, ignoring case, is stored and starts the area download; with no match the host is
 * told at once. The area result stores a matching area, or blanks the stored city when none
 * matches, and only then tells the host. A failed city download goes to showToast instead of the
 * host's completion path.
 */
package com.obvotix.app.ui.fragments.SingleChoiceFragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadPQAreaListOperation;
import com.obvotix.app.operation.DownloadPQCityListOperation;
import com.obvotix.app.pojo.PQArea;
import com.obvotix.app.pojo.PQCity;
import com.obvotix.app.ui.ActivitySingleChoiceSelector;
import com.obvotix.app.ui.ObvotixBaseActivity;

import java.util.ArrayList;

/**
 * Shows only a loader. It matches the activity's global city and area against lists for mModelId,
 * stores any matches in the arguments, and finishes with BRAND_MODEL_LOADING.
 */
public class LoadingGlobalCityAreaSingleChoiceFragment extends BaseSingleChoiceSelector implements EventListener{

	private String mModelId;
	ProgressBar city_area_loader;
	/**
	 * The latest city and area results are kept in fields, so the handlers and check methods read
	 * them without parameters.
	 */
	private Event pqCityEvent;
	private Event pqAreaEvent;
	
	
	public LoadingGlobalCityAreaSingleChoiceFragment(){

	}
	
	public void setModelId(String modelId){
		this.mModelId = modelId;
	}
	
	public static LoadingGlobalCityAreaSingleChoiceFragment newInstance(CallBack callBack,String modelId){
		LoadingGlobalCityAreaSingleChoiceFragment fragment = new LoadingGlobalCityAreaSingleChoiceFragment();
        fragment.setArguments(new Bundle());
        fragment.setCallBack(callBack);
        fragment.setModelId(modelId);
        return fragment;
	}
	
	 /**
	  * Replaces the base layout without calling the base method, so tv_header, lv, edit_text and
	  * progress stay null. The empty hooks below keep the rest of the base flow from touching
	  * them.
	  */
	 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	    {
	        fragmentView = inflater.inflate(R.layout.fragment_loading, container,false);
	        city_area_loader = (ProgressBar) fragmentView.findViewById(R.id.city_area_loader);
	        mAct = getActivity();	        
	        initAdapters();
	        downloadData();
	        return fragmentView;
	    }
	
	@Override
	public void downloadData() {
		new DownloadPQCityListOperation(mModelId, this).downloadData();
	}

	@Override
	public void initAdapters() {}

	@Override
	public void onListItemClick(int position) {
	}

	@Override
	public void filterData(CharSequence s) {}

	@Override
	public void onEvent(Event event) {
		switch(event.getType()){
			case Constants.EVENT_DOWNLOAD_PQ_CITY_LIST:{
				pqCityEvent = event;
				handleCityEvent();
				break;
			}
			case Constants.EVENT_DOWNLOAD_PQ_AREA_LIST:{
				pqAreaEvent = event;
				handleAreaEvent();
				break;
			}
		}
	}

	private void handleCityEvent(){
		if(pqCityEvent != null){
			if(pqCityEvent.isOperationSuccessful()){
				if(!checkIfCityAvailable()){
					// No match, including the case of no global city, means no area lookup, so the
					// host is told here instead.
					mCallBack.onFormComplete(ActivitySingleChoiceSelector.BRAND_MODEL_LOADING);
				}
			}else{
				showToast(pqCityEvent);
			}
		}
	}
	
	private void handleAreaEvent(){
		if(pqAreaEvent != null){
			if(pqAreaEvent.isOperationSuccessful()){
				if(!checkIfAreaAvailable()){
					// A city without a matching area is dropped: empty CITY_ID and CITY_NAME
					// replace the stored match, and AREA_ID and AREA_NAME are not written.
					getArguments().putString("CITY_ID", "");
					getArguments().putString("CITY_NAME", "");
				}
			}
			// Runs whether or not the area list loaded or matched, so the host receives
			// BRAND_MODEL_LOADING once, after any match is stored.
			mCallBack.onFormComplete(ActivitySingleChoiceSelector.BRAND_MODEL_LOADING);
		}
	}
	private void pqAreaListOperation(String cityId){
		new DownloadPQAreaListOperation(mModelId, cityId, this).downloadData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The root view takes focus so it receives key events. Back is handled on key-up by
		// popping the back stack, then reporting BRAND_MODEL_LOADING.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener( new View.OnKeyListener()
		{
		    @Override
		    public boolean onKey( View v, int keyCode, KeyEvent event )
		    {
		        // Acting only on ACTION_UP lets the down event pass unhandled, so one press fires
		        // the callback once.
		        if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) )
		        {
		        	getFragmentManager().popBackStackImmediate();
		        	mCallBack.onFormComplete(ActivitySingleChoiceSelector.BRAND_MODEL_LOADING);
		        	return true;
		        }
		        return false;
		    }
		} );
	}
	
	

	@SuppressWarnings("unchecked")
	private boolean checkIfCityAvailable(){
		
		 PQCity city = ((ObvotixBaseActivity)mAct).getGlobalCity();
		 // The city result is cast to a list of PQCity, and the first case-insensitive id match
		 // wins.
		 ArrayList<PQCity> cityList = (ArrayList<PQCity>) pqCityEvent.getData();
		
		 if(city != null){
			 String cityId = city.getCityId();
			 // For example, a global id "ab" matches a listed "AB". The loop then stores the
			 // listed values, starts the area download and returns true at once.
			 for(PQCity listedCity:cityList){
				if(listedCity.getCityId().equalsIgnoreCase(cityId)){
					getArguments().putString("CITY_ID", listedCity.getCityId());
					getArguments().putString("CITY_NAME", listedCity.getCityName());
					pqAreaListOperation(listedCity.getCityId());
					return true;
				}
			 }
		}
		// Reached when there is no global city or no listed city matches; nothing is stored.
		return false;
	}
	
	@SuppressWarnings("unchecked")
	private boolean checkIfAreaAvailable(){
		
		PQArea area = ((ObvotixBaseActivity)mAct).getGlobalArea();
		 ArrayList<PQArea> areaList = (ArrayList<PQArea>) pqAreaEvent.getData();
		
		 // Same rule as for cities, but a match only stores AREA_ID and AREA_NAME and starts no
		 // further download.
		 if(area != null){
			 String areaId = area.getAreaId();
			 for(PQArea listedArea:areaList){
				if(listedArea.getAreaId().equalsIgnoreCase(areaId)){
					getArguments().putString("AREA_ID", listedArea.getAreaId());
					getArguments().putString("AREA_NAME", listedArea.getAreaName());
					return true;
				}
			 }
		}
		return false;
	}
	
}
