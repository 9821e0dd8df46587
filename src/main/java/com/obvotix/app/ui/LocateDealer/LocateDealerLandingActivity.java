package com.obvotix.app.ui.LocateDealer;

import android.os.Bundle;

import com.obvotix.app.R;
import com.obvotix.app.ui.LandingBaseActivity;

/**
 * Locate dealer landing screen, drawer item 4. It shows an empty frame until the make and city
 * pickers are added.
 */
public class LocateDealerLandingActivity extends LandingBaseActivity {

    @Override
    public int getPosition() {
        return 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawerView(R.layout.activity_empty_frame, this);
    }
}
