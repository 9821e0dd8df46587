/*
 * Static helpers that read and write preferences through SharedPrefs, send a Volley request,
 * format prices and dates, and start other activities. Several methods share preference keys.
 * isRegisteredOnServer and setRegisteredOnServer share a flag that callBeacon writes. callBeacon
 * sends getRegistrationIdentifier's id as deviceId. getFormData and setFormData use the same name,
 * mobile, email order.
 */
package com.obvotix.app.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvotix.app.AppConfig;
import com.obvotix.app.BWApplication;
import com.obvotix.app.R;
import com.obvotix.app.analytics.TagAnalyticsClient;
import com.obvotix.app.http.ObvoTixGsonRequest;
import com.obvotix.app.http.URLConstants;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Static helpers shared by the screens: connectivity, push registration state, the saved lead form,
 * formatting, and the intents that leave the app (dialler, map, video).
 */
public class Utils {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * The activity unregisters the receiver itself in onPause.
     */
    public static void registerReceiver(Activity activity, BroadcastReceiver receiver) {
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * True when Play services are available; push registration and maps need them.
     */
    public static boolean checkPlayServices(Context context) {
        // Any status other than SUCCESS gives false, including ones the user could resolve.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static boolean isRegisteredOnServer(Context context) {
        // Defaults to false, so a fresh install counts as not registered.
        return SharedPrefs.getBoolean(context, SharedPrefs.PREFS_NAME, SharedPrefs.SENT_TOKEN_TO_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean registered) {
        SharedPrefs.setBoolean(context, SharedPrefs.PREFS_NAME, SharedPrefs.SENT_TOKEN_TO_SERVER, registered);
    }

    /**
     * An id made once per install and kept in REG_ID; sent as deviceId with price quotes and leads.
     */
    public static String getRegistrationIdentifier(Context context) {
        // A missing or empty stored value leads to a new random UUID, which is saved before it is
        // returned, so later calls return that same id.
        String id = SharedPrefs.getString(context, SharedPrefs.PREFS_NAME, SharedPrefs.REG_ID, "");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString();
            SharedPrefs.setString(context, SharedPrefs.PREFS_NAME, SharedPrefs.REG_ID, id);
        }
        return id;
    }

    /**
     * Posts the push token with the device id. The server answers true once stored; any other
     * answer or an error clears the registered flag, so the home screen registers again next time.
     */
    public static void callBeacon(Context context, final String token) {
        // The callbacks hold the application context rather than the caller's, so a finished
        // activity is not kept alive until the response arrives.
        final Context appContext = context.getApplicationContext();
        ObvoTixGsonRequest<Boolean> request = new ObvoTixGsonRequest<Boolean>(
                Request.Method.POST,
                URLConstants.URL_GCM_CHECK,
                Boolean.class,
                "GCM_CHECK",
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean stored) {
                        // A null or false body counts as not stored.
                        setRegisteredOnServer(appContext, Boolean.TRUE.equals(stored));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setRegisteredOnServer(appContext, false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as the form parameters of the POST: deviceId from
                // getRegistrationIdentifier and gcmId set to the given token.
                Map<String, String> parameters = new HashMap<>();
                parameters.put("deviceId", getRegistrationIdentifier(appContext));
                parameters.put("gcmId", token);
                return parameters;
            }
        };
        // Added to the application's shared request queue; the response arrives asynchronously.
        BWApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * True on the first start after an install or update. The new version code is stored.
     */
    public static boolean isAppUpdated(Context context) {
        // The stored code defaults to 0. The first run therefore returns true and stores the
        // current code, and later runs return false until the code changes, up or down.
        int versionCode = Integer.parseInt(AppConfig.APP_VERSION_CODE);
        int stored = SharedPrefs.getInt(context, SharedPrefs.PREFS_NAME, SharedPrefs.APP_VERSION, 0);
        if (stored == versionCode) {
            return false;
        }
        SharedPrefs.setInt(context, SharedPrefs.PREFS_NAME, SharedPrefs.APP_VERSION, versionCode);
        return true;
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, so no context is needed: 16 dp at density 2.0 gives 32
        // px.
        return Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Text for a budget slider range; min and max are keys of budgetMap, whose last key is the top
     * step. Example: 3 and 10 give "Rs 50,000 - Rs 2 Lakh".
     */
    public static String getPriceRange(Context context, int min, int max, HashMap<Integer, String> budgetMap) {
        // Keys 0 and size minus 1 act as the open ends. With 11 keys, 0 and 10 give "All Range", 0
        // and 4 give "Up to" the price at key 4, and 4 and 10 give "Above" that same price.
        int last = budgetMap.size() - 1;
        String rs = context.getString(R.string.Rs) + " ";
        if (min == 0 && max == last) {
            return "All Range";
        }
        if (min == 0) {
            return "Up to " + rs + formatPrice(budgetMap.get(max));
        }
        if (max == last) {
            return "Above " + rs + formatPrice(budgetMap.get(min));
        }
        return rs + formatPrice(budgetMap.get(min)) + " - " + rs + formatPrice(budgetMap.get(max));
    }

    private static String formatPrice(String price) {
        // Prices are parsed as whole numbers. From 100000 upward they are shown in lakh with at
        // most two decimals, so 250000 gives "2.5 Lakh" and 100000 gives "1 Lakh". Below that they
        // are grouped by thousands, so 50000 gives "50,000".
        long value = Long.parseLong(price);
        if (value >= 100000) {
            return new DecimalFormat("#.##").format(value / 100000.0) + " Lakh";
        }
        return new DecimalFormat("#,###").format(value);
    }

    /**
     * "2016-05-23" gives "23 May, 2016". Text that is not a yyyy-MM-dd date is returned as is.
     */
    public static String getDate(String date) {
        try {
            // Parsed as yyyy-MM-dd and reformatted as day, full month name and year; the month
            // name follows the default locale.
            return new SimpleDateFormat("d MMMM, yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The saved lead form as name, mobile, email; empty strings when nothing was saved.
     */
    public static String[] getFormData(Context context) {
        // setFormData expects the same name, mobile, email order and at least three entries.
        return new String[]{
                SharedPrefs.getString(context, SharedPrefs.PREFS_NAME, SharedPrefs.CUSTOMER_NAME, ""),
                SharedPrefs.getString(context, SharedPrefs.PREFS_NAME, SharedPrefs.CUSTOMER_MOBILE, ""),
                SharedPrefs.getString(context, SharedPrefs.PREFS_NAME, SharedPrefs.CUSTOMER_EMAIL, "")};
    }

    public static void setFormData(Context context, String[] details) {
        SharedPrefs.setString(context, SharedPrefs.PREFS_NAME, SharedPrefs.CUSTOMER_NAME, details[0]);
        SharedPrefs.setString(context, SharedPrefs.PREFS_NAME, SharedPrefs.CUSTOMER_MOBILE, details[1]);
        SharedPrefs.setString(context, SharedPrefs.PREFS_NAME, SharedPrefs.CUSTOMER_EMAIL, details[2]);
    }

    /**
     * Tags the event and opens the dialler with the number filled in.
     */
    public static void launchDialler(Context context, String number, String label, String category, String action) {
        // The event is tagged with value 0 before the dialler opens. ACTION_DIAL only fills in the
        // number, so no call permission is needed.
        TagAnalyticsClient.tagEvent(category, action, label, 0L);
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Tags the event and opens a map app at the point, labelled with the name.
     */
    public static void launchMap(Context context, String latitude, String longitude, String name, String category, String action) {
        TagAnalyticsClient.tagEvent(category, action, name, 0L);
        // The name is URI-encoded so that spaces or brackets in it do not break the query; the
        // coordinates are used as given.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(name) + ")");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void copyTextOnLongPress(Context context, String text, String toastMessage) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The toast message also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(toastMessage, text));
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
    }

    public static void playVideo(Activity activity, String videoId) {
        // The id is appended to a watch URL and opened with ACTION_VIEW, so the system picks the
        // app or browser that handles it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
    }

    /**
     * Offer categories share the benefit ids: 1 finance, 2 doorstep, 3 customise, 4 test drive;
     * anything else is a freebie.
     */
    public static void setOffersImage(ImageView imageView, String categoryId) {
        // A null id is switched as an empty string, because switching on a null String throws; it
        // falls through to the freebie icon.
        switch (categoryId == null ? "" : categoryId) {
            case "1":
                imageView.setImageResource(R.drawable.icon_finance_option);
                break;
            case "2":
                imageView.setImageResource(R.drawable.icon_doorstep);
                break;
            case "3":
                imageView.setImageResource(R.drawable.icon_customize);
                break;
            case "4":
                imageView.setImageResource(R.drawable.icon_test_drive);
                break;
            default:
                imageView.setImageResource(R.drawable.icon_freebie);
                break;
        }
    }
}
