/*
 * Base activity shared by the app's screens. It records the creation time and sets a fade
 * transition. Between onResume and onPause it keeps a connectivity receiver registered and reports
 * foreground state to comScore. It also provides helpers for en-IN currency strings, Picasso image
 * loading with a placeholder, a loading ProgressDialog, and error-code text. It reads and writes
 * the selected global city, global area and local area through SharedPrefs. The receiver passes
 * connectivity changes only to an activity that implements OnConnectivityChangeListener.
 */
package com.obvotix.app.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.obvotix.app.Constants;
import com.obvotix.app.R;
import com.obvotix.app.pojo.PQArea;
import com.obvotix.app.pojo.PQCity;
import com.obvotix.app.utils.SharedPrefs;
import com.obvotix.app.utils.Utils;
import com.comscore.analytics.comScore;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Base class for the app's activities.
 */
public class ObvotixBaseActivity extends AppCompatActivity {
    public DrawerLayout drawerLayout;
    public Context mContext;

    public boolean isDrawerOpen = false;

    /**
     * Passed to the SharedPrefs getters together with their keys; no code in this class assigns
     * them.
     */
    public PQArea mGlobalArea;
    public PQCity mGlobalCity;

    public PQArea localArea;

    /**
     * Created by initProgressDialog. showDialog and dismissDialog both accept it being null.
     */
    protected ProgressDialog pd;

    public long activityCreateTime;

    /**
     * Formats with the en-IN currency instance, strips a trailing .00 (a result ending in 1,234.00
     * ends in 1,234), and swaps any "Rs." prefix for the R.string.Rs text. If the formatter uses
     * another symbol, the swap changes nothing.
     */
    public String currency_format(int number) {
        Locale locale = new Locale("en", "IN"); // IN to get the Indian Formatting
        NumberFormat fmt = NumberFormat.getCurrencyInstance(locale);
        String moneyString = fmt.format(number);
        moneyString = moneyString.replaceAll("\\.00$", "");
        moneyString = moneyString.replace("Rs.", getResources().getString(R.string.Rs));

        return moneyString;
    }

    public String currency_format(String number) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-integer text such
        // as "12.5"; after parsing, the steps match the int version.
        int no = Integer.parseInt(number);
        Locale locale = new Locale("en", "IN"); // IN to get the Indian Formatting
        NumberFormat fmt = NumberFormat.getCurrencyInstance(locale);
        String moneyString = fmt.format(no);
        moneyString = moneyString.replaceAll("\\.00$", "");
        moneyString = moneyString.replace("Rs.", getResources().getString(R.string.Rs));

        return moneyString;
    }

    public void dismissDialog() {
        if (pd != null && pd.isShowing())
            pd.dismiss();
    }


    public String getErrorString(int errorType) {

        String error;
        // Codes other than the three known ones, including 0, map to "Unknown error".
        switch (errorType) {

            case Constants.OPERATION_ERROR_INTERNET:
                error = "Internet connection error";
                break;

            case Constants.OPERATION_ERROR_SERVER:
                error = "Server error";
                break;

            case Constants.OPERATION_ERROR_TIMEOUT:
                error = "Connection timed out";
                break;

            default:
                error = "Unknown error";
                break;
        }

        return error;
    }

    public PQArea getGlobalArea() {
        return SharedPrefs.getPQAreaObject(this, SharedPrefs.PREFS_NAME, "PQ_GLOBAL_AREA", mGlobalArea);
    }

    /**
     * Gets the global selected city info
     *
     * @return city id and name of city
     */

    public PQCity getGlobalCity() {
        return SharedPrefs.getPQCityObject(this, SharedPrefs.PREFS_NAME, "PQ_GLOBAL_CITY", mGlobalCity);
    }

    public void getImage(String url, ImageView view) {
        Picasso.with(getApplicationContext()).load(url).placeholder(R.drawable.placeholder_image).into(view);
    }

    /**
     * Concatenates baseUrl, size and imageUrl, in that order; for example "b/", "s/" and "i.jpg"
     * give "b/s/i.jpg". A null base loads nothing, while a null size or image makes concat throw.
     */
    public void getImage(String baseUrl, String imageUrl, ImageView view, String size) {
        if (baseUrl != null)
            getImage(baseUrl.concat(size).concat(imageUrl), view);
    }

    /**
     * Gets the Local selected area info
     *
     * @return area id and name of area
     */
    public PQArea getLocalArea() {
        return SharedPrefs.getPQAreaObject(this, SharedPrefs.PREFS_NAME, "PQ_LOCAL_AREA", localArea);
    }

    // to create receiver for connectivity change
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                // The receiver casts the delivering context to the listener, so that context must
                // be the activity itself. Sticky broadcasts replayed at registration are skipped,
                // so listeners hear only changes after each onResume, not the current state.
                if (context instanceof OnConnectivityChangeListener
                        && !this.isInitialStickyBroadcast()) {
                    final boolean isOnline = Utils.isOnline(context);
                    ((OnConnectivityChangeListener) context)
                            .onConnectivityChange(isOnline);
                }
            }
        }
    };

    /**
     * Shows the dialog at once through showDialog, then sets the window dim to 0.9, which makes
     * the background behind it nearly black.
     */
    public void initProgressDialog() {
        pd = new ProgressDialog(this);
        pd.setMessage("Loading");
        pd.setCanceledOnTouchOutside(false);
        showDialog();

        WindowManager.LayoutParams lp = pd.getWindow().getAttributes();
        lp.dimAmount = 0.9f;
        pd.getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        // Elapsed time in milliseconds, network waits included. Subclasses subtract it from a later
        // SystemClock.elapsedRealtime() for their launch timing events.
        activityCreateTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        comScore.onExitForeground();
        // Paired with the registration in onResume, so the receiver is registered only while the
        // activity is in the foreground.
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        comScore.onEnterForeground();
        Utils.registerReceiver(this, receiver);
        super.onResume();
    }

    /**
     * To change the rating of the rating bar
     *
     * @param ratingBarImage
     * @param rating
     */
    public void ratingChange(RatingBar ratingBarImage, float rating) {
        ratingBarImage.setRating(rating);
    }

    public void setGlobalArea(PQArea value) {
        // A new global area also becomes the local area.
        setLocalArea(value);
        SharedPrefs.setPQAreaObject(this, SharedPrefs.PREFS_NAME, "PQ_GLOBAL_AREA", value);
    }

    public void setGlobalCity(PQCity city) {
        // Changing city stores a null local area, so an area chosen under the old city does not
        // carry over.
        setLocalArea(null);
        SharedPrefs.setPQCityObject(this, SharedPrefs.PREFS_NAME, "PQ_GLOBAL_CITY", city);
    }

    /**
     * Sets the Local area info
     */
    public void setLocalArea(final PQArea value) {
        SharedPrefs.setPQAreaObject(this, SharedPrefs.PREFS_NAME, "PQ_LOCAL_AREA", value);
    }


    public void showDialog() {
        // Does nothing while the activity is finishing or before initProgressDialog has created
        // pd.
        if (!isFinishing() && pd != null)
            pd.show();
    }


    /**
     * Implemented by an activity to receive, on each connectivity broadcast, the result of
     * Utils.isOnline at that moment.
     */
    public interface OnConnectivityChangeListener {

        /**
         * This method will be called if internet access
         * changes.
         *
         * @param isOnline true if internet available and false
         *                 otherwise
         */
        void onConnectivityChange(boolean isOnline);
    }

}
