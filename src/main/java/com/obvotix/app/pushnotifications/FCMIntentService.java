package com.obvotix.app.pushnotifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.obvotix.app.R;
import com.obvotix.app.pojo.NotificationPayload;
import com.obvotix.app.ui.AbstractArticleDetailActivity;
import com.obvotix.app.ui.ActivityWebview;
import com.obvotix.app.ui.News.ActivityNewsDetails;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * FCM Intent Service
 */
public class FCMIntentService extends FirebaseMessagingService {

    public static final int NOTIFICATION_ID = 1;
    /**
     * Keys read from the message data map. alertTypeId picks the notification: "2" builds a news
     * one, TRACK_DAY_NOTIFICATION a track-day one.
     */
    public static final String ALERT_TYPE_REF = "alertTypeId";
    public static final String TITLE_REF = "title";
    public static final String CONTENT_REF = "content";
    public static final String LARGE_PIC_REF = "largePicUrl";
    public static final String DETAIL_URL_REF = "detailUrl";
    public static final String ALERT_ID_REF = "alertId";
    private static final String TAG = "MyGcmListenerService";
    public static final String PUBLISH_DATE_REF = "publishDate";
    public static final String IS_FEATURED_REF = "isFeatured";
    /**
     * Compared case-insensitively against the alertTypeId value.
     */
    public static final String TRACK_DAY_NOTIFICATION = "5";
    /**
     * Holds a JSON string that is parsed into NotificationPayload for track-day links.
     */
    private final String PAYLOAD = "payload";
    private NotificationManager mNotificationManager;
    // Each pending image's target, held statically so none is garbage collected before Picasso
    // delivers its bitmap (Picasso keeps targets weakly). Touched on the main thread only.
    private static final Set<Target> targets = new HashSet<>();
    Bitmap bitmap;

    /**
     * Receives the message from the server and shows it as a notification.
     *
     * @param message
     */
    @Override
    public void onMessageReceived(final RemoteMessage message) {
        final Map<String, String> notif_data = message.getData();
        // A missing alertTypeId gives null, and neither branch below runs.
        final String alertTypeId = notif_data.get(ALERT_TYPE_REF);
        //Alert type 2 is News
        if (alertTypeId != null && alertTypeId.equalsIgnoreCase("2")) {
            final String largeImgUrl = notif_data.get(LARGE_PIC_REF);

            // One target per message, so a message that comes while an earlier image is still
            // loading keeps its own data. Each callback lets go of its target after posting.
            final Target target = new Target() {
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // On failure the notification is still posted, but with hasImage false, so
                    // no big image is set.
                    sendNewsNotification(notif_data, bitmap, false);
                    targets.remove(this);
                }

                @Override
                public void onBitmapLoaded(Bitmap bmap, Picasso.LoadedFrom from) {
                    sendNewsNotification(notif_data, bmap, true);
                    targets.remove(this);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // nothing to do
                }
            };

            // Picasso's into(Target) has to be called on the main thread, so the load is posted to
            // the main looper.
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                public void run() {
                    targets.add(target);
                    Picasso.with(getApplicationContext()).load(largeImgUrl)
                            .noFade().into(target);
                }
            });
        } // End of Alert type 2
        else if (alertTypeId != null && alertTypeId.equalsIgnoreCase(TRACK_DAY_NOTIFICATION)) {
            final String largeImgUrl = notif_data.get(LARGE_PIC_REF);
            // A track-day message without a large image URL is dropped, and no notification is
            // shown.
            if (!TextUtils.isEmpty(largeImgUrl)) {
                final Target target = new Target() {
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        sendTrackDayNotification(notif_data, bitmap, false);
                        targets.remove(this);
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bmap, Picasso.LoadedFrom from) {
                        sendTrackDayNotification(notif_data, bmap, true);
                        targets.remove(this);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        // nothing to do
                    }
                };
                Handler h = new Handler(Looper.getMainLooper());
                h.post(new Runnable() {
                    public void run() {
                        targets.add(target);
                        Picasso.with(getApplicationContext()).load(largeImgUrl)
                                .noFade().into(target);
                    }
                });

            }

        }
    }

    /**
     * Used to send notification for TrackDay notification
     *
     * @param notif_data
     * @param bitmap
     * @param hasImage
     */
    private void sendTrackDayNotification(Map<String, String> notif_data, Bitmap bitmap, boolean hasImage) {
        Gson gson = new Gson();
        String payload = notif_data.get(PAYLOAD);
        // A missing payload key gives a null string, and Gson returns null for it. So track-day
        // alerts are expected to always carry a payload.
        NotificationPayload notificationPayload = gson.fromJson(payload, NotificationPayload.class);
        String link = notificationPayload.getWebUrl();
        String title = notif_data.get(TITLE_REF);
        String message = notif_data.get(CONTENT_REF);
        String basicId = notif_data.get(ALERT_ID_REF);
        int notifId;
        // Notif id need to be unique, else old notif are 'replaced'
        if (basicId != null && basicId.length() > 0) {
            try {
                // An alertId of "1234" gives id 1234. A non-numeric one such as "abc" falls back
                // to 1, so all such alerts share id 1.
                notifId = Integer.parseInt(basicId);
            } catch (Exception ex) {
                notifId = 1;
            }
        } else {
            // Without an alert id, use a random id between 1 and 15
            Random rand = new Random();
            // Random ids can repeat, so two alerts without an id may replace each other.
            notifId = rand.nextInt(15) + 1;
        }
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent detailsIntent = new Intent(getBaseContext(), ActivityWebview.class);
        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detailsIntent.putExtra("WEBVIEW_URL", link);

        // The notification id is also the request code, so alerts with distinct ids keep distinct
        // intents. An alert that reuses an id replaces that notification, and FLAG_UPDATE_CURRENT
        // gives the intent its extras. FLAG_ONE_SHOT allows each to be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifId, detailsIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.bw_app_stat_notif_v1)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setTicker(title)
                .setContentText(message);

        // The notification is built first. The custom views, intent and defaults below are then
        // set directly on the built object.
        Notification notification = builder.build();

        if (Build.VERSION.SDK_INT >= 16) {
            //For Jelly Bean or higher version use the expandable notification.
            RemoteViews expanded = new RemoteViews(getPackageName(), R.layout.custom_notification_expand);
            expanded.setTextViewText(R.id.title, title);
            if (hasImage) {

                expanded.setImageViewBitmap(R.id.bigImg, bitmap);
            }
            RemoteViews colapsed = new RemoteViews(getPackageName(), R.layout.custom_notification_collapse);
            colapsed.setTextViewText(R.id.title, title);
            // The custom layouts take the place of the standard title and text layout. The
            // expanded layout carries the big image when there is one.
            notification.contentView = colapsed;
            notification.bigContentView = expanded;
            notification.contentIntent = pendingIntent;

            // DEFAULT_ALL turns on the default sound, vibration and lights.
            notification.defaults = Notification.DEFAULT_ALL;
            mNotificationManager.notify(notifId, notification);
        } else {
            //For version lower than Jelly-bean we need to create a remote-view with only TextView.
            RemoteViews smallContent = new RemoteViews(getPackageName(), R.layout.custom_notification_collapse);
            smallContent.setTextViewText(R.id.title, title);
            notification.contentView = smallContent;
            notification.contentIntent = pendingIntent;
            notification.defaults = Notification.DEFAULT_ALL;
            mNotificationManager.notify(notifId, notification);
        }
    }

    /**
     * This method is used to extract notification info from
     * web server payload, and then to show them as notification
     * in status bar.
     *
     * @param notif_data
     * @param bitmap
     * @param hasImage
     */
    private void sendNewsNotification(Map<String, String> notif_data, Bitmap bitmap,
                                      boolean hasImage) {

        String publishDate = notif_data.get(PUBLISH_DATE_REF);
        String basicId = notif_data.get(ALERT_ID_REF);
        String title = notif_data.get(TITLE_REF);
        int notifId;

        // Notif id need to be unique, else old notif are 'replaced'
        if (basicId != null && basicId.length() > 0) {
            try {
                // Same id rules as for track-day alerts: a numeric alertId is used as is, and a
                // non-numeric one becomes 1.
                notifId = Integer.parseInt(basicId);
            } catch (Exception ex) {
                notifId = 1;
            }
        } else {
            // Without an alert id, use a random id between 1 and 15
            Random rand = new Random();
            notifId = rand.nextInt(15) + 1;
        }

        // Skip notifications published before yesterday
        if (publishDate != null && publishDate.length() > 0) {
            Calendar cal = Calendar.getInstance();
            // Calendar uses the device's default time zone, so "yesterday" is the device's local
            // day.
            cal.add(Calendar.DATE, -1);
            SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd");
            String yesterday = ft.format(cal.getTime());
            if (yesterday != null && yesterday.length() > 0) {
                // Convert dates to int in to compare
                try {
                    int yesterdayDate = Integer.parseInt(yesterday);
                    // Both values are yyyyMMdd digits, so numeric order matches calendar order. A
                    // publishDate of yesterday or later passes.
                    if (Integer.parseInt(publishDate) < yesterdayDate) {
                        return;
                    }
                } catch (NumberFormatException ne) {
                    // A publishDate that isn't a plain integer also drops the notification.
                    return;
                }
            }
        }

        Context context = getBaseContext();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent detailsIntent = new Intent(context, ActivityNewsDetails.class);
        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A non-null BASIC_ID makes the detail activity open a single article in its frame. If
        // alertId was absent it is null, and the activity opens the pager instead.
        detailsIntent.putExtra(AbstractArticleDetailActivity.BASIC_ID, basicId);
        // "Y" marks the launch as coming from a notification. Back then opens the news list, and
        // the click is tagged in analytics.
        detailsIntent.putExtra(AbstractArticleDetailActivity.NEWS_NOTIF_REF, "Y");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifId, detailsIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.bw_app_stat_notif_v1)
                .setContentTitle("News")
                .setAutoCancel(true)
                .setTicker(title)
                .setContentText(title);

        Notification notification = builder.build();

        if (Build.VERSION.SDK_INT >= 16) {
            //For Jelly Bean or higher version use the expandable notification.
            RemoteViews expanded = new RemoteViews(getPackageName(), R.layout.custom_notification_expand);
            expanded.setTextViewText(R.id.title, title);
            if (hasImage) {

                expanded.setImageViewBitmap(R.id.bigImg, bitmap);
            }
            RemoteViews colapsed = new RemoteViews(getPackageName(), R.layout.custom_notification_collapse);
            colapsed.setTextViewText(R.id.title, title);
            notification.contentView = colapsed;
            notification.bigContentView = expanded;
            notification.contentIntent = pendingIntent;

            notification.defaults = Notification.DEFAULT_ALL;
            mNotificationManager.notify(notifId, notification);
        } else {
            //For version lower than Jelly-bean we need to create a remote-view with only TextView.
            RemoteViews smallContent = new RemoteViews(getPackageName(), R.layout.custom_notification_collapse);
            smallContent.setTextViewText(R.id.title, title);
            notification.contentView = smallContent;
            notification.contentIntent = pendingIntent;
            notification.defaults = Notification.DEFAULT_ALL;
            mNotificationManager.notify(notifId, notification);
        }


    }
}
