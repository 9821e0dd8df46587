package com.obvotix.app.ui.Compare;

import android.os.Bundle;

import com.obvotix.app.R;
import com.obvotix.app.ui.LandingBaseActivity;

/**
 * Compare landing screen, drawer item 3; also opened from the home card and the model page (with
 * DO_NOT_CLEAR_STACK, then without the drawer). It shows an empty frame until the bike pickers
 * are added.
 */
public class CompareLandingActivity extends LandingBaseActivity {

    @Override
    public int getPosition() {
        return 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MAINTAIN_STACK) {
            setContentView(R.layout.activity_empty_frame);
        } else {
            setDrawerView(R.layout.activity_empty_frame, this);
        }
    }
}
