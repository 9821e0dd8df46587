/*
 * Rating prompt shown as an activity sized to its content, moving through three states. It starts
 * NEUTRAL, asking about the user's experience. The positive button then moves it to POSITIVE,
 * asking for a store rating, and the negative button to NEGATIVE, asking for feedback; each change
 * updates the labels, image and caption. From POSITIVE or NEGATIVE either button finishes the
 * activity: yes opens the store or an email chooser, and no just closes. Each button press, back
 * and the first display are tagged for analytics with a label built from the screen name and
 * AppRating's session and screen counts.
 */
package com.obvotix.app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.app.AppConfig;
import com.obvotix.app.AppRating;
import com.obvotix.app.GlobalC;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.utils.Resources;

public class AppRatingDialog extends Activity {

    private static final int NEUTRAL = 0;

    private static final int POSITIVE = 1;

    private static final int NEGATIVE = 2;

    /**
     * Decides what each button does. It leaves NEUTRAL once and then never changes again, because
     * both later button presses finish the activity.
     */
    private int currentState = NEUTRAL;

    private TextView p_tv, n_tv, caption;

    private ImageView iv;
    private String screenName = "";

    /**
     * Computed once in onCreate, so every tag reuses the counts read at that moment.
     */
    private String eventLabel = "";
    private Typeface tfSemiBold;

    private String getEventLabel() {
        // For example, screen "Home", session 3 and screen count 12 give "Home_3_12". A missing
        // extra gives "null_3_12", because getStringExtra returns null.
        return screenName + "_" + AppRating.getInstance().getSessionCount() + "_" + AppRating.getInstance().getScreenCount();
    }

    private void initTypeface() {
        tfSemiBold = Resources.getTypeface(this, GlobalC.FONT_OPENSANS_SEMI_BOLD);
    }

    /**
     * Takes a View so it can serve as a click handler. In NEUTRAL it only changes the screen; in
     * the other states it ends the prompt.
     */
    public void negativeButtonClick(View v) {
        switch (currentState) {

            case NEUTRAL:
                TagAnalyticsClient.tagEvent("App Rating Popup", "No Experience Clicked", eventLabel, 0);
                currentState = NEGATIVE;
                p_tv.setText("  Sure    ");
                n_tv.setText("No, thanks");
                iv.setImageResource(R.drawable.rating_negative);
                caption.setText("Would you mind \nsharing your feedback?");
                break;
            case POSITIVE:
                TagAnalyticsClient.tagEvent("App Rating Popup", "No Rating Clicked", eventLabel, 0);
                finish();
                break;
            case NEGATIVE:
                TagAnalyticsClient.tagEvent("App Rating Popup", "No Feedback Clicked", eventLabel, 0);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back finishes the activity, and the dismissal is still tagged afterwards
        // with the label from onCreate.
        super.onBackPressed();
        TagAnalyticsClient.tagEvent("App Rating Popup", "Popup Dismissed", eventLabel, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            screenName = getIntent().getStringExtra("SCREEN_NAME");
        }
        eventLabel = getEventLabel();

        // Called on every creation, before either button is pressed.
        AppRating.getInstance().invalidateUser();

        TagAnalyticsClient.tagEvent("App Rating Popup", "Popup Shown", eventLabel, 0);

        setContentView(R.layout.dialog_app_rating);

        initTypeface();

        // Outside touches do not close the prompt; only the buttons or back do.
        setFinishOnTouchOutside(false);

        // Shrinks the window to the content instead of the default activity size.
        getWindow().setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        p_tv = (TextView) findViewById(R.id.p_tv);
        n_tv = (TextView) findViewById(R.id.n_tv);
        caption = (TextView) findViewById(R.id.caption);

        iv = (ImageView) findViewById(R.id.iv);

        caption.setTypeface(tfSemiBold);

        p_tv.setSelected(true);
    }

    public void positiveButtonClick(View v) {

        switch (currentState) {

            case NEUTRAL:
                TagAnalyticsClient.tagEvent("App Rating Popup", "Yes Experience Clicked", eventLabel, 0);
                currentState = POSITIVE;
                p_tv.setText("OK, sure  ");
                n_tv.setText("No, thanks");
                iv.setImageResource(R.drawable.rating_positive);
                caption.setText("Would you rate us \n5 stars on app store?");
                break;

            case POSITIVE:
                TagAnalyticsClient.tagEvent("App Rating Popup", "Yes Rating Clicked", eventLabel, 0);
                // Same scheme fallback as elsewhere: market: first, then the https store page if
                // no app handles it.
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                finish();
                break;

            case NEGATIVE:
                TagAnalyticsClient.tagEvent("App Rating Popup", "Yes Feedback Clicked", eventLabel, 0);
                Intent i = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email messages.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@feedback.example", "dev.team@feedback.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Feedback for ObvoTix Android App");
                // The body is prefilled with the device and version code, so feedback arrives with
                // that context.
                i.putExtra(Intent.EXTRA_TEXT, "Device Name: " + AppConfig.DEVICE + "\n" +
                        "App Version: " + AppConfig.APP_VERSION_CODE + "\n" +
                        "Please don't edit anything above this line to help us serve you better\n");
                try {
                    // If no app can take the mail, the toast is shown; the prompt finishes in both
                    // cases.
                    startActivity(Intent.createChooser(i, "Send mail"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(AppRatingDialog.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
        }
    }
}
