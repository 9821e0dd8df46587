/*
 * Four tappable rows each open the search screen with a "mileage" extra holding a code from "1" to
 * "4". Each tap also tags an analytics event with a readable band label. Views are looked up and
 * wired once, when onCreateView inflates the layout.
 */
package com.obvotix.app.ui.DiscoverBikeLandingPages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.ui.ActivitySearch;

public class MileageFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout rlUp_To;
    private RelativeLayout rlBetween;
    private RelativeLayout rlBetween1;
    private RelativeLayout rlAbove;

    private View rootView;

    /**
     * Must run after rootView is inflated, since every lookup reads it. This fragment itself
     * handles all four rows' clicks.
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

    }



    /**
     * Sends the label under the "Mileage Selected" action of the "Discover By Screen" category,
     * with a value of 0.
     */
    private void startTrack(String mileage) {
        TagAnalyticsClient.tagEvent("Discover By Screen","Mileage Selected",mileage,0L);
    }

    /**
     * The search extra and the analytics label differ for each row. For example, rlBetween sends
     * code "2" but tags "50 kmpl-70 kmpl", and rlAbove sends "4" but tags "30 kmpl". The tag is
     * sent before the activity starts. Clicks from any other id are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlUp_To:

                Intent intentUpTo = new Intent(getActivity(), ActivitySearch.class);
                intentUpTo.putExtra("mileage", "1");
                startTrack("70 kmpl");
                startActivity(intentUpTo);

                break;
            case R.id.rlBetween:
                Intent intentBetween = new Intent(getActivity(), ActivitySearch.class);
                intentBetween.putExtra("mileage", "2");
                startTrack("50 kmpl-70 kmpl");
                startActivity(intentBetween);

                break;
            case R.id.rlBetween1:
                Intent intentBetween1 = new Intent(getActivity(), ActivitySearch.class);
                intentBetween1.putExtra("mileage", "3");
                startTrack("30 kmpl- 50 kmpl");
                startActivity(intentBetween1);

                break;
            case R.id.rlAbove:
                Intent intentAbove = new Intent(getActivity(), ActivitySearch.class);
                intentAbove.putExtra("mileage", "4");
                startTrack("30 kmpl");
                startActivity(intentAbove);

                break;

        }
    }


    /**
     * Inflates without attaching to container, because the pager adds the returned view itself.
     * initViews then wires the rows on that view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mileage, container, false);

        initViews();
        return rootView;
    }

}
