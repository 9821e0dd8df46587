/*
 * Lets the user pick a price range and opens the search screen with it as a "budget" extra in
 * "min-max" rupee form. Four preset rows each send a fixed range. A discrete seek bar with steps 0
 * to 20 maps each step through budgetMap to a rupee value, and keeps the chosen range in budget
 * until the apply button sends it. Each choice is also tagged to analytics with the same range
 * string.
 */
package com.obvotix.app.ui.DiscoverBikeLandingPages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.ui.ActivitySearch;
import com.obvotix.app.ui.customViews.DiscreteRangeSeekBar;
import com.obvotix.app.ui.customViews.RangeSeekBar;
import com.obvotix.app.utils.Utils;

import java.util.HashMap;

/**
 * Tab for budget for new Bike
 */

public class BudgetFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout rlUp_To;
    private RelativeLayout rlBetween;
    private RelativeLayout rlBetween1;
    private RelativeLayout rlAbove;

    private View rootView;
    private RelativeLayout rl_seek_bar;
    /**
     * Steps run from 0.0 to 20.0 in steps of 1.0, matching the keys of budgetMap one to one.
     */
    DiscreteRangeSeekBar<Double> seekBar;
    private Button applyFilter;
    private TextView tv_budget_range;
    /**
     * Stays empty until the slider moves, so pressing apply first sends no budget extra.
     */
    private String budget="";

    /**
     * setBudgetMap must run before the listener can fire, because the listener reads budgetMap.
     * The seek bar is built in code and added to the rl_seek_bar container rather than declared in
     * the layout.
     */
    private void addPriceRangeBars() {
        rl_seek_bar = (RelativeLayout) rootView.findViewById(R.id.rl_seek_bar);
        tv_budget_range = (TextView) rootView.findViewById(R.id.tv_budget_range);

        setBudgetMap();
        tv_budget_range.setText("All Range");
        //Tag :range seekBar
        seekBar = new DiscreteRangeSeekBar<>(0.0, 20.0, 1.0, getActivity());
        // Notifying while dragging updates the label and budget on every step, not only when the
        // thumb is released.
        seekBar.setNotifyWhileDragging(true);
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Double>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Double minValue, Double maxValue) {
                String priceRange = Utils.getPriceRange(getActivity(), minValue.intValue(), maxValue.intValue(), budgetMap);
                tv_budget_range.setText(priceRange);
                // The thumb indexes are mapped through budgetMap. Thumbs at 3 and 10 give
                // "50000-200000"; the full span 0 to 20 gives "0-6000000".
                budget = budgetMap.get(minValue.intValue())+"-"+budgetMap.get(maxValue.intValue());
            }
        });
        rl_seek_bar.addView(seekBar);
    }

    private void initFilterButton() {

        applyFilter = (Button) rootView.findViewById(R.id.apply_filter);
        applyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), ActivitySearch.class);
                // The extra is added only after the slider has moved. The analytics tag is still
                // sent, with an empty label if the slider was never touched.
                if (budget.length()>0) {
                    intent.putExtra("budget", budget);
                }
                startTrack(budget);
                startActivity(intent);

            }
        });
    }

    /**
     * Called from onCreateView after inflation. It wires the four preset rows, then builds the
     * slider and the apply button.
     */
    private void initViews() {
        rlUp_To = (RelativeLayout) rootView.findViewById(R.id.rlUp_To);
        rlUp_To.setOnClickListener(this);

        rlBetween = (RelativeLayout) rootView.findViewById(R.id.rlBetween);
        rlBetween.setOnClickListener(this);

        rlBetween1 = (RelativeLayout) rootView.findViewById(R.id.rlBetween1);
        rlBetween1.setOnClickListener(this);

        rlAbove = (RelativeLayout) rootView.findViewById(R.id.rlAbove);
        rlAbove.setOnClickListener(this);
        addPriceRangeBars();
        initFilterButton();

    }

    private void startTrack(String budget) {
        TagAnalyticsClient.tagEvent("Discover By Screen","Budget Selected",budget,0L);
    }

    /**
     * Each preset sends the same "min-max" format the slider produces. The top row's upper bound,
     * 6000000, equals the slider's highest mapped value.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlUp_To:

                Intent intentUptoRupees = new Intent(getActivity(), ActivitySearch.class);
                intentUptoRupees.putExtra("budget", "0-50000");
                startTrack("0-50000");
                startActivity(intentUptoRupees);

                break;
            case R.id.rlBetween:
                Intent intentBetween = new Intent(getActivity(), ActivitySearch.class);
                intentBetween.putExtra("budget", "50000-100000");
                startTrack("50000-100000");
                startActivity(intentBetween);

                break;
            case R.id.rlBetween1:
                Intent intentBetween1 = new Intent(getActivity(), ActivitySearch.class);
                intentBetween1.putExtra("budget", "100000-200000");
                startTrack("100000-200000");
                startActivity(intentBetween1);

                break;
            case R.id.rlAbove:
                Intent intentAbove = new Intent(getActivity(), ActivitySearch.class);
                intentAbove.putExtra("budget", "200000-6000000");
                startTrack("200000-6000000");
                startActivity(intentAbove);

                break;

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_budget, container, false);

        initViews();
        return rootView;
    }

    /**
     * Maps slider steps 0 to 20 to rupee thresholds. The steps are uneven, for example step 8 is
     * 100000, step 9 is 150000 and step 20 is 6000000.
     */
    private HashMap<Integer,String> budgetMap;
    /**
     * A new map is built each time the fragment's view is created.
     */
    public void setBudgetMap(){
        budgetMap = new HashMap<Integer,String>();
        budgetMap.put(0, "0");
        budgetMap.put(1, "30000");
        budgetMap.put(2, "40000");
        budgetMap.put(3, "50000");
        budgetMap.put(4, "60000");
        budgetMap.put(5, "70000");
        budgetMap.put(6, "80000");
        budgetMap.put(7, "90000");
        budgetMap.put(8, "100000");
        budgetMap.put(9, "150000");
        budgetMap.put(10, "200000");
        budgetMap.put(11, "250000");
        budgetMap.put(12, "300000");
        budgetMap.put(13, "350000");
        budgetMap.put(14, "500000");
        budgetMap.put(15, "750000");
        budgetMap.put(16, "1000000");
        budgetMap.put(17, "1250000");
        budgetMap.put(18, "1500000");
        budgetMap.put(19, "3000000");
        budgetMap.put(20, "6000000");

    }
}
