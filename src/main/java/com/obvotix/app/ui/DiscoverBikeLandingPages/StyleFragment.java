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

/**
 * Four ride-style tiles. Each opens the search with a "ridestyle" code and tags analytics with the
 * style name.
 */
public class StyleFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout rlUp_To;
    private RelativeLayout rlBetween;
    private RelativeLayout rlBetween1;
    private RelativeLayout rlAbove;

    private View rootView;

    private void initViews() {
        // Field names carry over from the other tabs: rlUp_To holds the scooter tile, rlBetween
        // street, rlBetween1 cruiser, rlAbove sports.
        rlUp_To = (RelativeLayout) rootView.findViewById(R.id.rlScooter);
        rlUp_To.setOnClickListener(this);

        rlBetween = (RelativeLayout) rootView.findViewById(R.id.rlStreet);
        rlBetween.setOnClickListener(this);

        rlBetween1 = (RelativeLayout) rootView.findViewById(R.id.rlCruiser);
        rlBetween1.setOnClickListener(this);

        rlAbove = (RelativeLayout) rootView.findViewById(R.id.rlSports);
        rlAbove.setOnClickListener(this);

    }

    private void startTrack(String style) {
        TagAnalyticsClient.tagEvent("Discover By Screen","Style Selected",style,0L);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Codes are not in tile order: Scooter 5, Street 3, Cruiser 1, Sports 2. They reach
            // ActivitySearch as strings, so changing one changes which style is searched.
            case R.id.rlScooter:

                Intent intentUptoRupees = new Intent(getActivity(), ActivitySearch.class);
                intentUptoRupees.putExtra("ridestyle", "5");
                startTrack("Scooter");
                startActivity(intentUptoRupees);

                break;
            case R.id.rlStreet:
                Intent intentBetween = new Intent(getActivity(), ActivitySearch.class);
                intentBetween.putExtra("ridestyle", "3");
                startTrack("Street");
                startActivity(intentBetween);

                break;
            case R.id.rlCruiser:
                Intent intentBetween1 = new Intent(getActivity(), ActivitySearch.class);
                intentBetween1.putExtra("ridestyle", "1");
                startTrack("Cruiser");
                startActivity(intentBetween1);

                break;
            case R.id.rlSports:
                Intent intentAbove = new Intent(getActivity(), ActivitySearch.class);
                intentAbove.putExtra("ridestyle", "2");
                startTrack("Sports");
                startActivity(intentAbove);

                break;

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_style, container, false);

        initViews();
        return rootView;
    }

}
