/*
 * Shows a grid of bike makes that is filled by an asynchronous download. onCreateView creates an
 * empty list, hands that list to the grid's adapter, and then starts the download with this
 * fragment as listener. The result comes back through onEvent to onMakeListEvent, which refills
 * the same list in place and refreshes the adapter. Tapping a cell, when a connection is present,
 * logs an analytics event and opens the brand screen with the make's id.
 */
package com.obvotix.app.ui.DiscoverBikeLandingPages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obvotix.app.Adapters.AdapterNewBikeMakes;
import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DownloadNewBikeLandingMakesOperations;
import com.obvotix.app.pojo.NewBikelandingBrandPojo.NewMakesList;
import com.obvotix.app.pushnotifications.ConnectionDetector;
import com.obvotix.app.ui.BrandActivity;
import com.obvotix.app.ui.ObvotixBaseActivity;

import java.util.ArrayList;

public class BrandFragemnt extends Fragment implements EventListener{
    private String TAG = BrandFragemnt.class.getSimpleName();
    GridView gridView;
    ProgressBar mProgressBar;
    /**
     * This is the list the adapter was built from. The result handler refills it in place with
     * clear and addAll rather than assigning a new list, and the click handler reads it by grid
     * position.
     */
    ArrayList<NewMakesList> makes;
    View rootView ;
    AdapterNewBikeMakes adapterNewBikeMake;

    /**
     * This fragment is passed as the event listener, so the result arrives later through onEvent.
     * The handler uses the adapter and the progress bar, so initViews and initAdapters must run
     * first.
     */
    private void fetchMakeList() {
        DownloadNewBikeLandingMakesOperations downloadNewBikeLandingMakesOperations = new DownloadNewBikeLandingMakesOperations(this);
        downloadNewBikeLandingMakesOperations.downloadData();
    }
    private void initAdapters() {
        adapterNewBikeMake = new AdapterNewBikeMakes(getActivity(), makes);
        gridView.setAdapter(adapterNewBikeMake);
    }
    private void initViews() {
        makes = new ArrayList<>();
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBar);
    }
    /**
     * When the event is neither an error nor a success, nothing changes and the progress bar stays
     * visible.
     */
    private void onMakeListEvent(Event event) {
        // On an error the list stays empty, the progress bar goes and the error is shown.
        if (event.hasOperationError()) {
            switch (event.getError()) {
                default:
                    mProgressBar.setVisibility(View.GONE);
                    // Casts the view's context to ObvotixBaseActivity to turn the error code into
                    // a message, so this fragment must be hosted by that activity type.
                    Toast.makeText(rootView.getContext(), ((ObvotixBaseActivity) rootView.getContext()).getErrorString(event.getError()), Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (!event.isOperationFailed()) {
            // The data is cast without a check. Clearing before addAll means a repeated result
            // replaces the list instead of appending duplicates.
            ArrayList<NewMakesList> makeList = (ArrayList<NewMakesList>) event.getData();
            makes.clear();
            makes.addAll(makeList);
            adapterNewBikeMake.notifyDataSetChanged();
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.fragment_brand, container, false);
        initViews();
        initAdapters();
        fetchMakeList();

        // The grid position indexes makes directly, in the same order the adapter shows it. With
        // no connection, a tap does nothing and gives no feedback.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConnectionDetector connection = new ConnectionDetector(getContext());
                if (connection.isConnectingToInternet()) {
                    String makeId = makes.get(position).getMakeId();
                    TagAnalyticsClient.tagEvent("Discover By Screen","Brand Selected",makes.get(position).getMakeName(),0L);
                    Intent makeIntent = new Intent(getActivity(), BrandActivity.class);
                    makeIntent.putExtra("MAKE_ID", makeId);
                    startActivity(makeIntent);
                }
            }
        });
        return rootView;
    }

    /**
     * Only the make-list download event is handled; every other event type falls through and is
     * ignored.
     */
    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {

            // make list download finished
            case Constants.EVENT_DOWNLOAD_NEW_BIKE_LANDING_MAKES_LIST:
                onMakeListEvent(event);
                break;
        }
    }

}
