/*
 * Resolves an incoming VIEW link into one of the app's screens. handleComplete hands the URL to
 * DeepLinkingOperation, and the result comes back through onEvent. openActivity then maps the
 * numeric screen id to an activity, copies make and model ids across, and finishes. A failed
 * lookup opens the home screen.
 */
package com.obvotix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.obvotix.app.R;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.DeepLinkingOperation;
import com.obvotix.app.pojo.DeepLinkPojo.DeepLink;
import com.obvotix.app.pojo.DeepLinkPojo.Params;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.ui.UpcomingBikesList.ActivityUpComingBikes;

public class IntentsActivity extends ObvotixBaseActivity implements EventListener {

    private DeepLink deepLink;

    /**
     * Starts resolving the deep link of a VIEW intent
     */
    protected void handleComplete(Intent theIntent) {
        String theAction = theIntent.getAction();
        String theUrl = theIntent.getDataString();

        // Other actions or a missing URL start no lookup, so onEvent is not reached from here.
        if (Intent.ACTION_VIEW.equals(theAction) && theUrl != null) {
            new DeepLinkingOperation(theUrl, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intents_activity);

        Intent intent = getIntent();

        handleComplete(intent);
    }

    @Override
    public void onEvent(Event event) {
        if (event.isOperationSuccessful()) {
            deepLink = (DeepLink) event.getData();
            // The screen id arrives as a string, and Integer.parseInt throws NumberFormatException
            // if it is not a decimal integer.
            openActivity(Integer.parseInt(deepLink.getScreenID()));

        } else {
            // 1 matches no case in openActivity, so it opens the home screen; deepLink is still
            // null here, so no extras are added.
            openActivity(1);
        }

    }

    public void openActivity(int screen) {

        Intent theIntent;

        // 2 opens the brand screen, 3 the model screen, and 14 or 15 the upcoming list; every
        // other value opens home.
        switch (screen) {
            case 2:
                theIntent = new Intent(this, BrandActivity.class);
                break;
            case 3:
                theIntent = new Intent(this, ModelActivity.class);
                break;
            case 14:
            case 15:
                theIntent = new Intent(this, ActivityUpComingBikes.class);
                break;
            default:
                theIntent = new Intent(this, ObvotixHomeActivity.class);
                break;
        }


        // Only non-null ids are copied; MAKE_ID is the key BrandActivity reads its make id from.
        if (deepLink != null && deepLink.getParams() != null) {
            Params params = deepLink.getParams();
            if (params.getMakeId() != null) {
                theIntent.putExtra("MAKE_ID", params.getMakeId());

            }
            if (params.getModelId() != null) {
                theIntent.putExtra("MODEL_ID", params.getModelId());
            }
        }

        startActivity(theIntent);
        // Finishing takes this routing screen off the back stack, so Back from the opened screen
        // does not return to it.
        finish();
    }
}
