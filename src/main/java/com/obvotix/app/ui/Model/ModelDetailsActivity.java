package com.obvotix.app.ui.Model;

import android.os.Bundle;

import com.obvotix.app.R;
import com.obvotix.app.ui.ObvotixBaseActivity;

/**
 * Model details (specs, features, colours, variants), opened from the model page with MODEL_ID
 * and the tab POSITION. It shows an empty frame until the tabs are added.
 */
public class ModelDetailsActivity extends ObvotixBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_frame);
    }
}
