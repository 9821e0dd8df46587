/*
 * Four tappable rows each open the search screen with a "ridestyle" extra. Each tap also tags an
 * analytics event with the style's name. The rows are looked up and wired once, when onCreateView
 * inflates the layout.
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

public class StyleFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout rlScooter;
    private RelativeLayout rlStreet;
    private RelativeLayout rlCruiser;
    private RelativeLayout rlSports;

    private View rootView;

    /**
     * Must run after rootView is inflated. All four rows share this fragment as their click
     * listener, and onClick tells them apart by id.
     */
    private void initViews() {
        rlScooter = (RelativeLayout) rootView.findViewById(R.id.rlScooter);
        rlScooter.setOnClickListener(this);

        rlStreet = (RelativeLayout) rootView.findViewById(R.id.rlStreet);
        rlStreet.setOnClickListener(this);

        rlCruiser = (RelativeLayout) rootView.findViewById(R.id.rlCruiser);
        rlCruiser.setOnClickListener(this);

        rlSports = (RelativeLayout) rootView.findViewById(R.id.rlSports);
        rlSports.setOnClickListener(this);

    }

    /**
     * Sends the style name under the "Style Selected" action of the "Discover By Screen" category,
     * with a value of 0.
     */
    private void startTrack(String style) {
        TagAnalyticsClient.tagEvent("Discover By Screen","Style Selected",style,0L);
    }

    /**
     * The codes do not follow the row order. Scooter sends "5", Street "3", Cruiser "1" and Sports
     * "2", while the analytics tag carries the readable name instead. Clicks from any other id are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlScooter:

                Intent intentScooter = new Intent(getActivity(), ActivitySearch.class);
                intentScooter.putExtra("ridestyle", "5");
                startTrack("Scooter");
                startActivity(intentScooter);

                break;
            case R.id.rlStreet:
                Intent intentStreet = new Intent(getActivity(), ActivitySearch.class);
                intentStreet.putExtra("ridestyle", "3");
                startTrack("Street");
                startActivity(intentStreet);

                break;
            case R.id.rlCruiser:
                Intent intentCruiser = new Intent(getActivity(), ActivitySearch.class);
                intentCruiser.putExtra("ridestyle", "1");
                startTrack("Cruiser");
                startActivity(intentCruiser);

                break;
            case R.id.rlSports:
                Intent intentSports = new Intent(getActivity(), ActivitySearch.class);
                intentSports.putExtra("ridestyle", "2");
                startTrack("Sports");
                startActivity(intentSports);

                break;

        }
    }


    /**
     * Inflates without attaching to container, because the pager adds the returned view. initViews
     * then wires the rows on that view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_style, container, false);

        initViews();
        return rootView;
    }

}
