/*
 * Shows the launch screen, times it for analytics, and uses a server version check to decide
 * whether the user goes on to home, is offered an optional update, or is blocked. onCreate posts a
 * one-second Handler delay and then starts an UpdateCheckOperation. A result of type
 * Constants.UPDATE_CHECK reaches onEvent, which stores it and hands it to updateCheckEvent. That
 * method either shows a blocking dialog, shows a one-time optional update dialog, or allows entry.
 * Both update dialogs open the store through openPlayStoreLink, which falls back to a web page
 * when no app handles the market scheme.
 */
package com.obvotix.app.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.obvotix.app.BWApplication;
import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.event.Event;
import com.obvotix.app.event.EventListener;
import com.obvotix.app.operation.UpdateCheckOperation;
import com.obvotix.app.pojo.AppVersion;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.obvotix.app.utils.SharedPrefs;
import com.obvotix.app.utils.Utils;

public class ActivitySplash extends ObvotixBaseActivity implements EventListener {

    /**
     * delayPassed is set when the delay ends, and entryAllowed when the update check allows entry.
     * startHomeActivity acts only when both are true.
     */
    private boolean entryAllowed = false, delayPassed = false;
    /**
     * Latest update-check result. onEvent assigns it just before calling updateCheckEvent(), which
     * reads it without a null check.
     */
    private Event updateCheckEvent;
    /**
     * Assigned only by blockEntryDialog.
     */
    AlertDialog alertDialog;

    /**
     * Gives no way into the app. The only button opens the store, and cancelling the dialog, for
     * instance with back, finishes the splash.
     */
    public void blockEntryDialog(String message) {

        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(ActivitySplash.this, R.style.AlertDialogCustom))
                .setTitle("Get the latest version")
                .setMessage(message)
                .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        openPlayStoreLink();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                }).create();

        // An outside touch would otherwise cancel the dialog and so finish the activity through
        // the cancel listener.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animations replace the fade that the base onCreate set just before.
        overridePendingTransition(0, 0);

        long applicationLoadTime = BWApplication.getInstance().getApplicationLoadTime();
        // The value is activityCreateTime, recorded by the base onCreate from
        // SystemClock.elapsedRealtime, minus the application's load time. For example, 5200 minus
        // 4700 tags 500.
        TagAnalyticsClient.tagTimeEvent("Splash Launch Time", "", "", activityCreateTime - applicationLoadTime);


        // After an app update the DIALOG_SHOWN flag is cleared, so the optional update prompt can
        // appear once more.
        if (Utils.isAppUpdated(this)) {
            SharedPrefs.setBoolean(this, SharedPrefs.PREFS_NAME, "DIALOG_SHOWN", false);
        }

        // Home screen opens only once this delay has passed and the update check allows it
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                delayPassed = true;
                startHomeActivity();
            }
        }, 1000);

        // The timer is posted before the check starts, but either can complete first, and each
        // completion calls startHomeActivity.
        new UpdateCheckOperation(this);
    }

    @Override
    public void onEvent(Event e) {
        // Only UPDATE_CHECK events are handled; any other type is ignored.
        switch (e.getType()) {
            case Constants.UPDATE_CHECK:
                updateCheckEvent = e;
                updateCheckEvent();
                break;
        }
    }

    public void openPlayStoreLink() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        // Tries the market: scheme first. If no installed app handles it,
        // ActivityNotFoundException sends the same package page to a browser.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Optional prompt. UPDATE opens the store and leaves entry closed, while NOT NOW grants entry
     * and opens home if the delay has already passed. Because it is not cancelable, back cannot
     * dismiss it without a choice.
     */
    public void showUpdateDialog(String message) {
        new AlertDialog.Builder(new ContextThemeWrapper(ActivitySplash.this, R.style.AlertDialogCustom))
                .setTitle("Get the latest version")
                .setMessage(message)
                .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        openPlayStoreLink();
                    }
                })
                .setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        entryAllowed = true;
                        startHomeActivity();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Called from both the timer and the update check. Whichever comes first returns without doing
     * anything, as do both once the user has left with back.
     */
    public void startHomeActivity() {
        if (delayPassed && entryAllowed && !isFinishing()) {
            Intent i = new Intent(this, ObvotixHomeActivity.class);
            startActivity(i);
            // Measures time from this activity's creation to the home launch, so both the
            // one-second delay and the check's duration are included.
            TagAnalyticsClient.tagTimeEvent("Home Screen Launched after Splash", "", "", SystemClock.elapsedRealtime() - activityCreateTime);
            // Finishing takes the splash off the back stack, so back from home does not return
            // here.
            finish();
        }
    }

    public void updateCheckEvent() {

        // A failed check does not block. Entry is allowed and the error code is turned into text
        // by getErrorString.
        if (updateCheckEvent.isOperationSuccessful()) {

            // The flags are strings compared case-insensitively with "false", so any other value,
            // such as "0", counts as supported or latest.
            AppVersion appVersion = (AppVersion) updateCheckEvent.getData();

            // For an unsupported version, entryAllowed is never set, so home never opens.
            if (appVersion.getIsSupported().equalsIgnoreCase("false")) {
                blockEntryDialog(appVersion.getMessage());
            } else if (appVersion.getIsLatest().equalsIgnoreCase("false") && !SharedPrefs.getBoolean(this, SharedPrefs.PREFS_NAME, "DIALOG_SHOWN", false)) {
                // The flag is set before the dialog is shown, so the prompt appears at most once
                // until onCreate clears the flag after an app update.
                SharedPrefs.setBoolean(this, SharedPrefs.PREFS_NAME, "DIALOG_SHOWN", true);
                // If the activity is already finishing, no dialog is shown and entry stays closed.
                if (!isFinishing())
                    showUpdateDialog(appVersion.getMessage());

            } else {
                entryAllowed = true;
                startHomeActivity();
            }
        } else {
            entryAllowed = true;
            startHomeActivity();
            Toast.makeText(this, getErrorString(updateCheckEvent.getError()), Toast.LENGTH_SHORT).show();
        }
    }

}
