/*
 * Presents a search-filter screen whose tap and slider handlers edit a working copy of the host
 * search activity's filter map, and hand that copy back only when the apply button is pressed.
 * onCreateView must find and wire the views before the saved state is restored, because restoring
 * marks those same views selected and fills the brand spinner and seek bar. Multi-choice groups
 * (mileage, displacement, ride style, brand) keep a set of codes written to the map as one
 * plus-joined string. Two-option groups store a single code or drop their key, the budget slider
 * stores a "min-max" pair of prices, and sorting uses the "sc" and "so" keys.
 */
package com.obvotix.app.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.app.R;
import com.obvotix.app.pojo.SingleChoicePojo.Makes;
import com.obvotix.app.ui.ActivitySearch;
import com.obvotix.app.ui.customViews.DiscreteRangeSeekBar;
import com.obvotix.app.ui.customViews.MultiSpinner;
import com.obvotix.app.ui.customViews.RangeSeekBar;
import com.obvotix.app.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Also acts as the brand spinner's selection listener, turning checked positions into make ids.
 */
public class FilterFragment extends Fragment implements MultiSpinner.MultiSpinnerListener{
	
	/**
	 * Makes shown in the brand spinner, fetched from the activity; index i of the spinner's
	 * selection array is read as position i of this list.
	 */
	private ArrayList<Makes> makeList;
	/**
	 * Selected codes per multi-choice group; each set is rewritten into tempFilterMap as a
	 * plus-joined string after every change and is filled from that string when the screen opens.
	 */
	private HashSet<String> brandSet= new HashSet<String>();
	private HashSet<String> mileageSet= new HashSet<String>();
	private HashSet<String> displacementSet= new HashSet<String>();
	private HashSet<String> rideSet= new HashSet<String>();
	/**
	 * Slider index (0 to 20) to the price string stored in the "budget" entry; filled by
	 * setBudgetMap.
	 */
	private HashMap<Integer,String> budgetMap;
	/**
	 * Working copy of the activity's filter map; every handler edits this one, and the activity
	 * only receives it when apply is pressed.
	 */
	private HashMap<String,String> tempFilterMap;
	private MultiSpinner multiSpinner;
	private RelativeLayout rl_seek_bar,rl_kmpl_70_plus,rl_kmpl_70_50,rl_kmpl_50_30,rl_kmpl_30_0,rl_0_110,rl_110_150,rl_150_200,rl_200_250,rl_250_500,rl_500_plus,rl_cruiser,rl_sports,rl_street,rl_scooters,
	rl_abs_yes,rl_abs_no,rl_alloy,rl_spoke,rl_disc,rl_drum,rl_electric,rl_kick,rl_price,rl_popularity,rl_mileage;
	private TextView tv_budget_range;
	private ImageView price_up,price_dn;
	private View fragmentView;
	private Button applyFilter;
	boolean price_clicked=false;
	/**
	 * price_state is the direction the next togglePriceState call writes (true means low to high);
	 * saved_price_state holds the last direction written, so the arrows can be redrawn and a later
	 * price tap can resume it.
	 */
	boolean price_state=false;
	boolean saved_price_state=true;
	/**
	 * Discrete slider over budgetMap indices, created in code and added to rl_seek_bar.
	 */
	DiscreteRangeSeekBar<Double> seekBar;
	
			//Constants
			private static final String LOW_TO_HIGH="0";
			/**
			 * Codes written as filter values and matched as strings in the restore switches; equal
			 * codes in different groups do not clash because each group has its own map key, for
			 * example sort direction codes go under "so" and sort column codes under "sc".
			 */
			private static final String HIGH_TO_LOW="1";
			private static final String PRICE="1";
			private static final String MILEAGE="2";
			
			private static final String KMPL_70_PLUS="1";
			private static final String KMPL_70_50="2";
			private static final String KMPL_50_30="3";
			private static final String KMPL_30_0="4";
			
			private static final String CC_0_110="1";
			private static final String CC_110_150="2";
			private static final String CC_150_200="3";
			private static final String CC_200_250="4";
			private static final String CC_250_500="5";
			private static final String CC_500_PLUS="6";
			
			private static final String CRUISER="1";
			private static final String SPORTS="2";
			private static final String STREET="3";
			private static final String SCOOTERS="5";
			
			private static final String ABS_YES="1";
			private static final String ABS_NO="2";
			
			private static final String SPOKE="1";
			private static final String ALLOY="2";
			
			private static final String ELECTRIC="1";
			private static final String KICK="2";
			
			private static final String DRUM="1";
			private static final String DISC="2";
	
	
	/**
	 * Order matters: initViews looks up the views and builds the seek bar, then initFilterState
	 * selects them from the activity's map; running the restore first would dereference unset
	 * fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {
		fragmentView=inflater.inflate(R.layout.fragment_filter, container,false);
		
		initViews();
	    initFilterState();
		
		return fragmentView;
	}
	
	/**
	 * Returns the screen to its opening look: sort flags back to their initial values (so the next
	 * price tap writes low to high), popularity selected, every option tile unselected, the brand
	 * spinner emptied and the slider spanning its full range.
	 */
	public void deSelectAllViews(){
		
		price_clicked=false;
		price_state=false;
		saved_price_state=true;
		
		restorePriceState();
		
		rl_kmpl_70_plus.setSelected(false);
		rl_kmpl_70_50.setSelected(false);
		rl_kmpl_50_30.setSelected(false);
		rl_kmpl_30_0.setSelected(false);
		 
		rl_0_110.setSelected(false);
		rl_110_150.setSelected(false);
		rl_150_200.setSelected(false);
		rl_200_250.setSelected(false);
		rl_250_500.setSelected(false);
		rl_500_plus.setSelected(false);
		
		rl_cruiser.setSelected(false);
		rl_sports.setSelected(false);
		rl_street.setSelected(false);
		rl_scooters.setSelected(false);
		
		rl_abs_yes.setSelected(false);
		rl_abs_no.setSelected(false);
		
		rl_disc.setSelected(false);
		rl_drum.setSelected(false);
		
		rl_alloy.setSelected(false);
		rl_spoke.setSelected(false);
		
		rl_electric.setSelected(false);
		rl_kick.setSelected(false);
		
		rl_price.setSelected(false);
		rl_popularity.setSelected(true);
		rl_mileage.setSelected(false);
		
		 brandSet.clear();
		 setBrand();
		 
		 // 0 and 20 are the slider ends, so the label shows the whole budget range.
		 seekBar.setSelectedMinValue(0.0);
		 seekBar.setSelectedMaxValue(20.0);
		 tv_budget_range.setText(Utils.getPriceRange(getActivity(), 0, 20, budgetMap));
		 
	}
	
	/**
	 * Reverse lookup that scans every budgetMap entry; for example "50000" gives 3. A price not in
	 * the map yields 0, the lowest slider index.
	 */
	public Integer getBudgetKey(String value){
		for(Map.Entry<Integer, String> entry:budgetMap.entrySet()){
			if(entry.getValue().equals(value))
				return entry.getKey();
		}
		return 0;
	}
	
	/**
	 * Appends each code followed by "+" and then strips the one trailing "+": {"1","3"} gives
	 * "1+3+" and then "1+3", in HashSet iteration order. An empty set leaves the key in the map
	 * with no codes.
	 */
	public String getParameterString(HashSet<String> set){
		String str="";
		
		for(String value:set){
			str=str.concat(value+"+");
		}
		return str.replaceAll("\\+$", "");
	}
	
	/**
	 * Only fetches the makes and the spinner; the spinner receives its items later in setBrand, so
	 * this has to run before initFilterState.
	 */
	public void initBrandSpinner(){
		  makeList=((ActivitySearch)getActivity()).getMakeList();
		  multiSpinner=(MultiSpinner) fragmentView.findViewById(R.id.multi_spinner);
	}
	
	public void initFilterState(){
		// Copied so that taps do not alter the activity's own map until apply passes this copy
		// back.
		tempFilterMap=new HashMap<String, String>(((ActivitySearch)getActivity()).getFilterMap());
		
		// Multi-choice sets are rebuilt first; the arrows are drawn from saved_price_state before
		// the loop, and a restored "so" entry may redraw them.
		initHashSets();
		restorePriceState();
		
		// Single-value keys are handled one entry at a time; HashMap order is arbitrary, which is
		// harmless since each key drives its own views. Null values are skipped because a switch
		// on a null String throws.
		for(Map.Entry<String,String> entry:tempFilterMap.entrySet()){
			if(entry.getValue()!=null)
				setFilterState(entry);
		}
		
	}
	
	/**
	 * For each multi-choice key present, splits its value on "+" (escaped because split takes a
	 * regex), keeps non-empty pieces and marks the matching tiles; for example "1+3" under
	 * "mileage" selects rl_kmpl_70_plus and rl_kmpl_50_30.
	 */
	public void initHashSets(){
		mileageSet.clear();
		rideSet.clear();
		displacementSet.clear();
		brandSet.clear();
		
		String mileage=tempFilterMap.get("mileage");
		if(mileage!=null){
			String[] array=mileage.split("\\+");
			for(String value:array){
					if(value.length()>0)
						mileageSet.add(value);
			}
			setMileage();
		}
		
		String ridestyle=tempFilterMap.get("ridestyle");
		if(ridestyle!=null){
			String[] array=ridestyle.split("\\+");
			for(String value:array){
					if(value.length()>0)
					rideSet.add(value);
			}
			setRideStyle();
		}
		
		String displacement=tempFilterMap.get("displacement");
		if(displacement!=null){
			String[] array=displacement.split("\\+");
			for(String value:array){
					if(value.length()>0)
					displacementSet.add(value);
			}
			setDisplacement();
		}
		
		String bike=tempFilterMap.get("bike");
		if(bike!=null){
			String[] array=bike.split("\\+");
			for(String value:array){
					if(value.length()>0)
					brandSet.add(value);
			}
			
		}
		
		// Runs even without a "bike" key so the spinner always receives its items, with nothing
		// checked in that case.
		setBrand();
		
	}
	
	/**
	 * Reset clears the working map before resetting the views, so pressing apply afterwards sends
	 * an empty map; the back arrow leaves without calling setFilterMap, so edits made since
	 * opening are not passed on.
	 */
	public void initResetFilter(){
		 RelativeLayout rl_reset=(RelativeLayout)fragmentView.findViewById(R.id.filter_reset);
		 RelativeLayout rl_back=(RelativeLayout)fragmentView.findViewById(R.id.iv_filter_arrow);
		         rl_reset.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						tempFilterMap.clear();
						deSelectAllViews();
					}
				});
		         rl_back.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						getActivity().onBackPressed();
					}
				});
		
	}
	
	public void initViews(){
		addPriceRangeBars();
		initBrandSpinner();
		initSortView();
		initMileageView();
		initDisplacementView();
		initRideStyle();
		initFilterButton();
		initABS();
		initBrakeType();
		initWheelType();
		initStartType();
	    initResetFilter();
	}
	
	/**
	 * After any tap exactly one of the three sort tiles is selected. Price writes "sc" and a
	 * direction, popularity removes both keys, and mileage writes "sc" and removes the direction.
	 */
	private void initSortView(){
		
		rl_price=(RelativeLayout) fragmentView.findViewById(R.id.rl_price); 
		rl_popularity=(RelativeLayout) fragmentView.findViewById(R.id.rl_popularity);
		rl_mileage=(RelativeLayout) fragmentView.findViewById(R.id.rl_mileage);
		price_dn=(ImageView)fragmentView.findViewById(R.id.price_dn_iv);
		price_up=(ImageView)fragmentView.findViewById(R.id.price_up_iv);
		
		rl_popularity.setSelected(true);
	    rl_price.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				rl_price.setSelected(true);
				rl_popularity.setSelected(false);
				rl_mileage.setSelected(false);
				
				tempFilterMap.put("sc",PRICE);
				price_clicked=true;
				// Flipping on every price tap makes repeated taps alternate: from the opening
				// state (false) the first tap writes "0", the second "1", the third "0".
				price_state=!price_state;
				togglePriceState();
				
			}
		});
	    
	    rl_popularity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				price_clicked=false;
				// Setting price_state opposite to the saved direction means the next price tap
				// flips it back and resumes that direction: if the last price tap wrote "0" (saved
				// true), price_state becomes false, and the following price tap flips it to true
				// and writes "0" again.
				price_state=!saved_price_state;
				
				rl_price.setSelected(false);
				rl_popularity.setSelected(true);
				rl_mileage.setSelected(false);
				
				
				tempFilterMap.remove("sc");
				tempFilterMap.remove("so");
				
			}
		});
	    
	    rl_mileage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				price_clicked=false;
				// Same as popularity, so a later price tap resumes the last direction.
				price_state=!saved_price_state;
				
				rl_price.setSelected(false);
				rl_popularity.setSelected(false);
				rl_mileage.setSelected(true);
				
				tempFilterMap.put("sc", MILEAGE);
				tempFilterMap.remove("so");

			}
		});
	}
	
	/**
	 * Each tile flips its own selected state and then toggles its code in mileageSet, so tile and
	 * set stay in step as long as they start in step, which initHashSets arranges.
	 */
	private void initMileageView(){
		
		rl_kmpl_70_plus=(RelativeLayout)fragmentView.findViewById(R.id.rl_70_plus);
		rl_kmpl_70_50=(RelativeLayout)fragmentView.findViewById(R.id.rl_70_50);
		rl_kmpl_50_30=(RelativeLayout)fragmentView.findViewById(R.id.rl_50_30);
		rl_kmpl_30_0=(RelativeLayout)fragmentView.findViewById(R.id.rl_30_0);
		
		rl_kmpl_70_plus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_kmpl_70_plus.isSelected())
					rl_kmpl_70_plus.setSelected(false);
				else
					rl_kmpl_70_plus.setSelected(true);
				
				// Rebuilds the whole "mileage" value from the set after every tap.
				setMileageSet(KMPL_70_PLUS);
				
			}
		});
		
rl_kmpl_70_50.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_kmpl_70_50.isSelected())
					rl_kmpl_70_50.setSelected(false);
				else
					rl_kmpl_70_50.setSelected(true);
				
				setMileageSet(KMPL_70_50);
			}
		});
		
rl_kmpl_50_30.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_kmpl_50_30.isSelected())
					rl_kmpl_50_30.setSelected(false);
				else
					rl_kmpl_50_30.setSelected(true);
				
				setMileageSet(KMPL_50_30);
			}
		});
		
rl_kmpl_30_0.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_kmpl_30_0.isSelected())
					rl_kmpl_30_0.setSelected(false);
				else
					rl_kmpl_30_0.setSelected(true);
				
				setMileageSet(KMPL_30_0);
			}
		});
	}
	
	/**
	 * Same flip-and-toggle pattern as mileage, written under the "displacement" key.
	 */
	private void initDisplacementView(){
		rl_0_110=(RelativeLayout)fragmentView.findViewById(R.id.rl_0_110);
		rl_110_150=(RelativeLayout)fragmentView.findViewById(R.id.rl_110_150);
		rl_150_200=(RelativeLayout)fragmentView.findViewById(R.id.rl_150_200);
		rl_200_250=(RelativeLayout)fragmentView.findViewById(R.id.rl_200_250);
		rl_250_500=(RelativeLayout)fragmentView.findViewById(R.id.rl_250_500);
		rl_500_plus=(RelativeLayout)fragmentView.findViewById(R.id.rl_500_plus);
		
		rl_0_110.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_0_110.isSelected())
					rl_0_110.setSelected(false);
				else
					rl_0_110.setSelected(true);
				
				setDisplacementSet(CC_0_110);
			}
		});
		
rl_110_150.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_110_150.isSelected())
					rl_110_150.setSelected(false);
				else
					rl_110_150.setSelected(true);
				
				setDisplacementSet(CC_110_150);
			}
		});
		
rl_150_200.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_150_200.isSelected())
					rl_150_200.setSelected(false);
				else
					rl_150_200.setSelected(true);
				
				setDisplacementSet(CC_150_200);
			}
		});
		
rl_200_250.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_200_250.isSelected())
					rl_200_250.setSelected(false);
				else
					rl_200_250.setSelected(true);
				
				setDisplacementSet(CC_200_250);
			}
		});
		
rl_250_500.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_250_500.isSelected())
					rl_250_500.setSelected(false);
				else
					rl_250_500.setSelected(true);
				
				setDisplacementSet(CC_250_500);
			}
		});
		
rl_500_plus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_500_plus.isSelected())
					rl_500_plus.setSelected(false);
				else
					rl_500_plus.setSelected(true);
				
				setDisplacementSet(CC_500_PLUS);
			}
		});
	}
	
	/**
	 * Same flip-and-toggle pattern, written under the "ridestyle" key.
	 */
	private void initRideStyle(){
		rl_scooters=(RelativeLayout)fragmentView.findViewById(R.id.scooter_rl);
		rl_cruiser=(RelativeLayout)fragmentView.findViewById(R.id.cruiser_rl);
		rl_sports=(RelativeLayout)fragmentView.findViewById(R.id.sports_rl);
		rl_street=(RelativeLayout)fragmentView.findViewById(R.id.street_rl);
		
		rl_scooters.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_scooters.isSelected())
					rl_scooters.setSelected(false);
				else
					rl_scooters.setSelected(true);
				
				setRideSet(SCOOTERS);
			}
		});
		
		rl_cruiser.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_cruiser.isSelected())
					rl_cruiser.setSelected(false);
				else
					rl_cruiser.setSelected(true);
				
				setRideSet(CRUISER);
			}
		});
		
        rl_sports.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_sports.isSelected())
					rl_sports.setSelected(false);
				else
					rl_sports.setSelected(true);
				
				setRideSet(SPORTS);
			}
		});
		
        rl_street.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_street.isSelected())
					rl_street.setSelected(false);
				else
					rl_street.setSelected(true);
				
				setRideSet(STREET);
			}
		});
	}
	
	/**
	 * Apply hands the working map to the activity and then leaves through onBackPressed; this is
	 * the only handler that passes the edited filters to the activity.
	 */
	private void initFilterButton(){
		applyFilter=(Button)fragmentView.findViewById(R.id.apply_filter);
		applyFilter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 ((ActivitySearch)getActivity()).setFilterMap(tempFilterMap);
				 ((ActivitySearch)getActivity()).onBackPressed();
			}
		});
		
		
}
	
	/**
	 * The two tiles act as one optional single choice: tapping the selected tile removes the key,
	 * and tapping the other selects it, unselects its partner and overwrites the key, so at most
	 * one tile stays selected.
	 */
	private void initABS(){
		
		rl_abs_yes=(RelativeLayout)fragmentView.findViewById(R.id.rl_abs_yes);
		rl_abs_no=(RelativeLayout)fragmentView.findViewById(R.id.rl_abs_no);
		
		rl_abs_yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_abs_yes.isSelected()){
				tempFilterMap.remove("AntiBreakingSystem");
				rl_abs_yes.setSelected(false);
				}
				else{
				rl_abs_yes.setSelected(true);
				rl_abs_no.setSelected(false);
				tempFilterMap.put("AntiBreakingSystem",ABS_YES);
				}
			}
		});
		
		rl_abs_no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_abs_no.isSelected()){
					tempFilterMap.remove("AntiBreakingSystem");
					rl_abs_no.setSelected(false);
					}
					else{
					rl_abs_no.setSelected(true);
					rl_abs_yes.setSelected(false);
					tempFilterMap.put("AntiBreakingSystem",ABS_NO);
					}
			}
		});
		
	}
	
	/**
	 * Same optional single-choice pattern as ABS, under the "braketype" key.
	 */
	private void initBrakeType(){
		rl_disc=(RelativeLayout)fragmentView.findViewById(R.id.rl_disc);
		rl_drum=(RelativeLayout)fragmentView.findViewById(R.id.rl_drum);
		
		rl_disc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_disc.isSelected()){
					tempFilterMap.remove("braketype");
					rl_disc.setSelected(false);
					}
					else{
					rl_disc.setSelected(true);
					rl_drum.setSelected(false);
					tempFilterMap.put("braketype",DISC);
					}
			}
		});
		
		rl_drum.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_drum.isSelected()){
					tempFilterMap.remove("braketype");
					rl_drum.setSelected(false);
					}
					else{
					rl_drum.setSelected(true);
					rl_disc.setSelected(false);
					tempFilterMap.put("braketype",DRUM);
					}
			}
		});
	}
	
	/**
	 * Same optional single-choice pattern, under the "alloywheel" key.
	 */
	private void initWheelType(){
		rl_alloy=(RelativeLayout)fragmentView.findViewById(R.id.rl_alloy);
		rl_spoke=(RelativeLayout)fragmentView.findViewById(R.id.rl_spoke);
		
		rl_alloy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_alloy.isSelected()){
					tempFilterMap.remove("alloywheel");
					rl_alloy.setSelected(false);
					}
					else{
					rl_alloy.setSelected(true);
					rl_spoke.setSelected(false);
					tempFilterMap.put("alloywheel",ALLOY);
					}
			}
		});
		
		rl_spoke.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_spoke.isSelected()){
					tempFilterMap.remove("alloywheel");
					rl_spoke.setSelected(false);
					}
					else{
					rl_spoke.setSelected(true);
					rl_alloy.setSelected(false);
					tempFilterMap.put("alloywheel",SPOKE);
					}
			}
		});
	}
	
	/**
	 * Same optional single-choice pattern, under the "starttype" key.
	 */
	private void initStartType(){
		rl_electric=(RelativeLayout)fragmentView.findViewById(R.id.rl_electric);
		rl_kick=(RelativeLayout)fragmentView.findViewById(R.id.rl_kick);
		
		rl_electric.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_electric.isSelected()){
					tempFilterMap.remove("starttype");
					rl_electric.setSelected(false);
					}
					else{
					rl_electric.setSelected(true);
					rl_kick.setSelected(false);
					tempFilterMap.put("starttype",ELECTRIC);
					}
			}
		});
		
		rl_kick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(rl_kick.isSelected()){
					tempFilterMap.remove("starttype");
					rl_kick.setSelected(false);
					}
					else{
					rl_kick.setSelected(true);
					rl_electric.setSelected(false);
					tempFilterMap.put("starttype",KICK);
					}
			}
		});
}
	
	/**
	 * A code tapped twice ends up absent, and the map value is rebuilt from whatever codes remain.
	 */
	public void setDisplacementSet(String displacement){
		if(displacementSet.contains(displacement))
			displacementSet.remove(displacement);
		else
			displacementSet.add(displacement);
		
		tempFilterMap.put("displacement", getParameterString(displacementSet));
	}
	
	public void setMileageSet(String mileage){
		if(mileageSet.contains(mileage))
			mileageSet.remove(mileage);
		else
			mileageSet.add(mileage);
		
		tempFilterMap.put("mileage", getParameterString(mileageSet));
	}
	
	public void setRideSet(String ride){
		if(rideSet.contains(ride))
			rideSet.remove(ride);
		else
			rideSet.add(ride);
		
		tempFilterMap.put("ridestyle", getParameterString(rideSet));
	}
	
	/**
	 * Brand codes reach the map only through here, after onItemsSelected has updated brandSet.
	 */
	public void setBrandSet(){
		tempFilterMap.put("bike", getParameterString(brandSet));
	}
	
	/**
	 * The slider runs from 0 to 20 in steps of 1, one step per budgetMap entry, so budgetMap is
	 * built before the listener that reads it is attached.
	 */
	private void addPriceRangeBars(){

		  rl_seek_bar=(RelativeLayout)fragmentView.findViewById(R.id.rl_seek_bar);
		  tv_budget_range=(TextView)fragmentView.findViewById(R.id.tv_budget_range);
		  setBudgetMap();
		  tv_budget_range.setText("All Range");
		    
		 seekBar = new DiscreteRangeSeekBar<Double>(0.0,20.0,1.0,getActivity());
		  // Values are reported during the drag, so the label and the "budget" entry update
		  // continuously rather than only on release.
		  seekBar.setNotifyWhileDragging(true);
		  seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Double>() {
			
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Double minValue,
					Double maxValue) {
			     tv_budget_range.setText(Utils.getPriceRange(getActivity(), minValue.intValue(), maxValue.intValue(),budgetMap));
			     // Stored as prices rather than indices: thumbs at 3 and 10 give "50000-200000",
			     // which setBudget maps back to indices through getBudgetKey.
			     tempFilterMap.put("budget", budgetMap.get(minValue.intValue())+"-"+budgetMap.get(maxValue.intValue()));
			}
		});
		  
		  rl_seek_bar.addView(seekBar);

	  }
	  
	  /**
	   * Slider index to price string; the steps are uneven, for example index 8 is "100000" and
	   * index 9 is "150000". Keys run 0 to 20 to match the slider bounds, and an index with no
	   * entry would be written as "null".
	   */
	  public void setBudgetMap(){
		  budgetMap=new HashMap<Integer, String>();
		  
		  budgetMap.put(0,"0");
		  budgetMap.put(1,"30000");
		  budgetMap.put(2,"40000");
		  budgetMap.put(3,"50000");
		  budgetMap.put(4,"60000");
		  budgetMap.put(5,"70000");
		  budgetMap.put(6,"80000");
		  budgetMap.put(7,"90000");
		  budgetMap.put(8,"100000");
		  budgetMap.put(9,"150000");
		  budgetMap.put(10,"200000");
		  budgetMap.put(11,"250000");
		  budgetMap.put(12,"300000");
		  budgetMap.put(13,"350000");
		  budgetMap.put(14,"500000");
		  budgetMap.put(15,"750000");
		  budgetMap.put(16,"1000000");
		  budgetMap.put(17,"1250000");
		  budgetMap.put(18,"1500000");
		  budgetMap.put(19,"3000000");
		  budgetMap.put(20,"6000000");
		  
	  }
	  
	  /**
	   * Passes the current brandSet so the spinner can show those ids as checked, with this
	   * fragment receiving its selection callback.
	   */
	  public void setBrand(){
		  multiSpinner.setItems(makeList, brandSet, "Select Brand", this);  
	  }
	  
	  /**
	   * True shows the down arrow and writes "0" under "so"; false shows the up arrow and writes
	   * "1". Either way the direction is recorded in saved_price_state.
	   */
	  public void togglePriceState(){
			  if(price_state){
				  saved_price_state=true;
			      price_up.setVisibility(View.GONE);
			      price_dn.setVisibility(View.VISIBLE);
			      tempFilterMap.put("so", LOW_TO_HIGH);
			     }
			      else{
			    	  saved_price_state=false;
			    	  price_up.setVisibility(View.VISIBLE);
					  price_dn.setVisibility(View.GONE);
					  tempFilterMap.put("so", HIGH_TO_LOW);
				  }
	  }
	  
	  /**
	   * Only redraws the arrows from saved_price_state; the map is left untouched.
	   */
	  public void restorePriceState(){
		  
		  if(saved_price_state){
			  price_up.setVisibility(View.GONE);
		      price_dn.setVisibility(View.VISIBLE);
		     }
		   else{
			     price_up.setVisibility(View.VISIBLE);
			     price_dn.setVisibility(View.GONE);
		     }
		  
	  }

	/**
	 * Each checked make is added to brandSet and each unchecked one removed, so the set mirrors
	 * the spinner; nothing is written when the array or the make list is empty.
	 */
	@Override
	public void onItemsSelected(boolean[] selected){
		if(selected!=null && selected.length>0)
		if(makeList!=null && makeList.size()>0){
		 for (int i = 0; i < selected.length; i++) {
	            if (selected[i]) {
	            	brandSet.add(makeList.get(i).getMakeId());
	            	
	            } else {
	            	brandSet.remove(makeList.get(i).getMakeId());
	            }
	        }
		 setBrandSet();
		}
	}
	
   /**
    * Restores single-value controls from one map entry. Keys not listed are ignored, including the
    * multi-value ones. "so" restores the price direction as the last price tap left it.
    */
   public void setFilterState(Entry<String,String> e){
	   
	   switch(e.getKey()){
	   
	   case "budget": setBudget(e.getValue());
	                  break;
	   case "AntiBreakingSystem": setABS(e.getValue());
                                  break;
	   case "braketype": setBrakeType(e.getValue());
                         break;
	   case "alloywheel": setWheelType(e.getValue());
                  	      break;                     
	   case "starttype": setStartType(e.getValue());
                         break;
	   case "sc": setSC(e.getValue());
                  break;
	   // For "0" both flags become true and the down arrow shows; the next price tap flips
	   // price_state to false and writes "1".
	   case "so": saved_price_state=LOW_TO_HIGH.equals(e.getValue());
	              price_state=saved_price_state;
	              restorePriceState();
	              break;
	   default: break;
	   }
   }
   
   /**
    * Expects "min-max" and maps each side back to a slider index, for example "50000-200000" gives
    * 3 and 10; a side not found in budgetMap falls to index 0.
    */
   public void setBudget(String budget){
	   String[] prices=budget.split("\\-");
	   seekBar.setSelectedMinValue(getBudgetKey(prices[0]).doubleValue());
	   seekBar.setSelectedMaxValue(getBudgetKey(prices[1]).doubleValue());
	   tv_budget_range.setText(Utils.getPriceRange(getActivity(), getBudgetKey(prices[0]), getBudgetKey(prices[1]),budgetMap));
   }
   
   /**
    * Only selects tiles and never unselects them, so it relies on freshly built views; codes
    * without a case are ignored.
    */
   public void setMileage(){
	   
	   for(String mileage:mileageSet){
		   
		   switch(mileage){
		   case KMPL_70_PLUS: rl_kmpl_70_plus.setSelected(true);
		                      break;
		   case KMPL_70_50: rl_kmpl_70_50.setSelected(true);
           						   break;
		   case KMPL_50_30: rl_kmpl_50_30.setSelected(true);
           						   break;
		   case KMPL_30_0: rl_kmpl_30_0.setSelected(true);
           						   break;
		   }
	   }
   }
   
   /**
    * Same select-only restore as setMileage, for the displacement tiles.
    */
   public void setDisplacement(){
	   for(String cc:displacementSet){
		   
		   switch(cc){
		   case CC_0_110: rl_0_110.setSelected(true);
		                  break;
		   case CC_110_150: rl_110_150.setSelected(true);
           						   break;
		   case CC_150_200: rl_150_200.setSelected(true);
           						   break;
		   case CC_200_250: rl_200_250.setSelected(true);
       						   break;
		   case CC_250_500: rl_250_500.setSelected(true);
       						   break;
		   case CC_500_PLUS: rl_500_plus.setSelected(true);
       						   break;		  
		   }
	   }
	   
   }
   
   /**
    * Same select-only restore, for the ride style tiles.
    */
   public void setRideStyle(){
	   for(String ride:rideSet){
		   
		   switch(ride){
		   case CRUISER: rl_cruiser.setSelected(true);
		                  break;
		   case SPORTS: rl_sports.setSelected(true);
           						   break;
		   case STREET: rl_street.setSelected(true);
           						   break;
		   case SCOOTERS: rl_scooters.setSelected(true);
       						   break;		  
		   }
	   }
   }
   
   /**
    * Only selects the matching tile and leaves its partner as it is, which is enough on freshly
    * built views; an unknown code leaves both tiles unselected.
    */
   public void setABS(String enabled){
	   switch(enabled){
	   case ABS_YES: rl_abs_yes.setSelected(true);
	                  break;
	   case ABS_NO: rl_abs_no.setSelected(true);
	                 break;
	   }
   }
   
   /**
    * Same select-only restore as setABS, for the wheel tiles.
    */
   public void setWheelType(String wheelType){
	   switch(wheelType){
	   case SPOKE: rl_spoke.setSelected(true);
	                   break;
	   case ALLOY: rl_alloy.setSelected(true);
		                  break;
	   }
   }
   
   /**
    * Same select-only restore, for the brake tiles.
    */
   public void setBrakeType(String brakeType){
	   switch(brakeType){
	   case DISC: rl_disc.setSelected(true);
	                   break;
	   case DRUM: rl_drum.setSelected(true);
		                  break;
	   }
   }
   
   /**
    * Same select-only restore, for the start tiles.
    */
   public void setStartType(String startType){
	   switch(startType){
	   case ELECTRIC: rl_electric.setSelected(true);
	                   break;
	   case KICK: rl_kick.setSelected(true);
		                  break;
	   }
   }
   
   /**
    * Unselects popularity, which initSortView selects by default, and selects the matching tile;
    * any other code leaves popularity selected.
    */
   public void setSC(String sortColumn){
	   switch(sortColumn){
	   case PRICE: rl_popularity.setSelected(false);
	               rl_price.setSelected(true);
	                 break;
	   case MILEAGE: rl_popularity.setSelected(false);
	                 rl_mileage.setSelected(true);
		             break;
	   }
   }

}
