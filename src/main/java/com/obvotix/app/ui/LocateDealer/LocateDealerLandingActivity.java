/*
 * The activity remembers the chosen brand and city. The brand picker and the city picker each
 * return to onActivityResult under their own request code. Once both are known, each new pick
 * starts a dealer download with a fresh adapter. onEvent handles only that download's answer,
 * fills the list and shows the no-dealer text when nothing comes back. The action bar is replaced
 * by a custom title bar only while the drawer is closed.
 */
package com.obvotix.app.ui.LocateDealer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.Adapters.LocateDealerDetailAdapter.LocateDealerDetailAdapter;
import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.LocateDealerDetailOperation.LocateDealerDetailOperation;
import com.obvotix.app.pojo.LocateDealerDetailPojo.Dealers;
import com.obvotix.app.pojo.LocateDealerDetailPojo.LocateDealerDetailPojo;
import com.obvotix.app.ui.ActivitySingleChoiceSelector;
import com.obvotix.app.ui.LandingBaseActivity;
import com.obvotix.app.ui.LocationActivity;

/**
 * Locate dealer landing screen, drawer item 4: the user picks a brand (selector state BRAND_DEALER),
 * then a city that has dealers of it (LocationActivity POSITION 3), and sees that brand's dealers in
 * that city. A city kept from an earlier brand is searched again for the new brand.
 */
public class LocateDealerLandingActivity extends LandingBaseActivity implements EventListener {

    /**
     * Request codes of the brand picker and the city picker.
     */
    public static final int BRAND = 1;
    public static final int CITY = 2;

    private TextView mBrandText, mCityText, mNoDealer;
    private ListView mDealerList;
    private ProgressBar mProgress;
    private LinearLayout mLlView;
    /**
     * Null until picked. A search runs only when both ids are set.
     */
    private String mMakeId, mMakeName, mCityId, mCityName;

    @Override
    public int getPosition() {
        return Constants.DRAWER_LOCATE_DEALER_4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always the drawer version of the layout, unlike screens that honour MAINTAIN_STACK.
        setDrawerView(R.layout.activity_locate_dealer, this);
        initActionBar();
        initViews();
    }

    private void initViews() {
        mLlView = (LinearLayout) findViewById(R.id.llView);
        mBrandText = (TextView) findViewById(R.id.brand_name);
        mCityText = (TextView) findViewById(R.id.city_name);
        mNoDealer = (TextView) findViewById(R.id.tv_no_dealer);
        mDealerList = (ListView) findViewById(R.id.lv_dealers);
        mProgress = (ProgressBar) findViewById(R.id.pb);

        findViewById(R.id.llBrand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(LocateDealerLandingActivity.this, ActivitySingleChoiceSelector.class);
                // The current and desired states are both BRAND_DEALER, so the selector ends at
                // the brand.
                in.putExtra(ActivitySingleChoiceSelector.CURRENT_STATE, ActivitySingleChoiceSelector.BRAND_DEALER);
                in.putExtra(ActivitySingleChoiceSelector.DESIRED_STATE, ActivitySingleChoiceSelector.BRAND_DEALER);
                startActivityForResult(in, BRAND);
            }
        });

        findViewById(R.id.llCity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city list is that of the chosen brand's dealers, so a brand comes first.
                if (mMakeId != null) {
                    Intent in = new Intent(LocateDealerLandingActivity.this, LocationActivity.class);
                    in.putExtra("POSITION", 3);
                    in.putExtra("MAKE_ID", mMakeId);
                    in.putExtra("BRAND_NAME", mMakeName);
                    // The city result comes back under CITY in onActivityResult.
                    startActivityForResult(in, CITY);
                } else {
                    Snackbar.make(mLlView, R.string.please_select_brand, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or missing data keeps the current brand, city and list.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A result without its id falls through to the final return, so nothing is searched.
        if (requestCode == BRAND && data.getStringExtra("MAKE_ID") != null) {
            mMakeId = data.getStringExtra("MAKE_ID");
            mMakeName = data.getStringExtra("MAKE_NAME");
            mBrandText.setText(mMakeName);
            // Black replaces the prompt colour once a real value is shown.
            mBrandText.setTextColor(getResources().getColor(R.color.black));
        } else if (requestCode == CITY && data.getStringExtra("CITY_ID") != null) {
            mCityId = data.getStringExtra("CITY_ID");
            mCityName = data.getStringExtra("CITY_NAME");
            mCityText.setText(mCityName);
            mCityText.setTextColor(getResources().getColor(R.color.black));
        } else {
            return;
        }
        // A new brand with a city already kept searches again straight away. The city cannot be
        // set first, because its picker needs a brand.
        if (mMakeId != null && mCityId != null) {
            downloadDealers();
        }
    }

    private void downloadDealers() {
        mNoDealer.setVisibility(View.GONE);
        // A fresh adapter empties the old rows while the download runs and carries the names the
        // rows display.
        mDealerList.setAdapter(new LocateDealerDetailAdapter(this, mCityId, mMakeName, mCityName));
        mProgress.setVisibility(View.VISIBLE);
        // The answer arrives in onEvent as LOCATE_DEALER_DETAILS.
        new LocateDealerDetailOperation(mMakeId, mCityId, this).downloadData();
    }

    @Override
    public void onEvent(Event event) {
        // Events of any other type are ignored.
        if (event.getType() != Constants.LOCATE_DEALER_DETAILS) {
            return;
        }
        mProgress.setVisibility(View.GONE);
        // Stays null on a 404, so the list is emptied and the no-dealer text is shown.
        Dealers[] dealers = null;
        if (event.isOperationSuccessful()) {
            dealers = ((LocateDealerDetailPojo) event.getData()).getDealers();
        } else if (event.getResponseCode() != 404) {
            // A 404 means the brand has no dealer in the city; other failures get the error toast.
            Toast.makeText(this, getErrorString(event.getError()), Toast.LENGTH_LONG).show();
            return;
        }
        ((LocateDealerDetailAdapter) mDealerList.getAdapter()).setDealersList(dealers);
        // Shown when the array is null or empty, otherwise hidden.
        mNoDealer.setVisibility(dealers == null || dealers.length == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initActionBar() {
        // isDrawerOpen comes from the base class. With the drawer open, the base class's bar is
        // used instead.
        if (!isDrawerOpen) {
            // Inflated without a parent because the action bar takes the view through
            // setCustomView.
            View view = LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(view);
            ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.locate_dealer);
        } else {
            super.initActionBar();
        }
    }
}
