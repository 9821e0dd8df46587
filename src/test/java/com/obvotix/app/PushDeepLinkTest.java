/*
 * Exercises push registration, push handling and site links under Robolectric. Starting the home
 * screen queues the registration service, whose handling stores the push token, subscribes to a
 * topic and reports the token to the server, and a token refresh clears the registered flag and
 * queues registration again. Push messages go to FCMIntentService, and each test waits on the
 * shadow notification manager because a notification can appear only after its image has loaded.
 * Links are resolved to IntentsActivity, which must start the next screen and finish itself. The
 * shadow application's queues of started services and activities are shared, and every read
 * removes entries from them.
 */
package com.obvotix.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obvotix.app.pushnotifications.FCMInstanceIDListenerService;
import com.obvotix.app.pushnotifications.FCMIntentService;
import com.obvotix.app.pushnotifications.RegistrationIntentService;
import com.obvotix.app.ui.ActivityWebview;
import com.obvotix.app.ui.HomeActivityObvotix.ObvotixHomeActivity;
import com.obvotix.app.ui.IntentsActivity;
import com.obvotix.app.ui.Model.ModelActivity;
import com.obvotix.app.ui.News.ActivityNewsDetails;
import com.obvotix.app.utils.SharedPrefs;
import com.obvotix.app.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration, push messages turned into notifications, and site links opening screens. */
@RunWith(RobolectricTestRunner.class)
public class PushDeepLinkTest extends AppTestBase {

    /**
     * Drains the started-service queue until it finds a start of the given class. Each
     * getNextStartedService call removes the intent it returns, so starts of other services queued
     * before the match are discarded. Returns null once the queue is empty.
     */
    private static Intent startedService(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(type.getName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void homeRegistersOnceAndAgainOnTokenRefresh() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        List<String> urls = BikeListsTest.finishedRequests();
        Robolectric.buildActivity(ObvotixHomeActivity.class).setup();
        // The home screen queued this start, and handleIntent then runs the service's work on the
        // test thread.
        Intent register = startedService(RegistrationIntentService.class);
        Robolectric.buildIntentService(RegistrationIntentService.class, register).create().handleIntent();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), SharedPrefs.getString(app, SharedPrefs.PREFS_NAME, "REG_TOKEN", ""));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("global"));
        // The list of finished requests is taken before the home screen starts. The registered
        // flag is checked only after the token report to the server has finished.
        waitFor("the token reported", BikeListsTest.finished(urls, "/AppAlert/#"));
        idle(100);
        assertTrue(Utils.isRegisteredOnServer(app));

        // Registered: the next start of home leaves it alone.
        Robolectric.buildActivity(ObvotixHomeActivity.class).setup();
        // Null here means home queued no registration start after the earlier drain.
        assertNull(startedService(RegistrationIntentService.class));

        // A new token: registered again.
        Robolectric.buildService(FCMInstanceIDListenerService.class).create().startCommand(0, 1);
        assertFalse(Utils.isRegisteredOnServer(app));
        assertEquals(RegistrationIntentService.class.getName(), startedService(RegistrationIntentService.class).getComponent().getClassName());
    }

    /**
     * Extras are read as key/value pairs, so an odd count fails at extras[i + 1]. For example,
     * push(77, "alertTypeId", "5", "title", "Track day this Sunday") sets alertTypeId to 5 and
     * title to that text.
     */
    private static Notification push(final int id, String... extras) throws Exception {
        // The push host hands a message to the service that the manifest declares for it.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.obvotix.app");
        // Checks that the manifest routes the messaging action to FCMIntentService. The service is
        // then built directly with this intent.
        assertEquals(FCMIntentService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(message, 0).serviceInfo.name);
        // This id is set before the extras, so an "alertId" pair in the extras overrides it while
        // id still picks the notification to wait for.
        message.putExtra("alertId", String.valueOf(id));
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        // Replacing "/api" in the test server's base URL gives that server's image path. If the
        // image fails to load, no notification shows.
        message.putExtra("largePicUrl", sApi.baseUrl().replace("/api", "/img/600x337/push.png"));
        Robolectric.buildService(FCMIntentService.class, message).create().startCommand(0, 1);
        return shown(id);
    }

    /**
     * Waits for a notification with this id and returns it. A later post with the same id replaces
     * the earlier one.
     */
    private static Notification shown(final int id) throws Exception {
        final ShadowNotificationManager manager = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor("notification " + id, new Callable<Boolean>() {
            public Boolean call() {
                return manager.getNotification(id) != null;
            }
        });
        return manager.getNotification(id);
    }

    @Test
    public void newsPushOpensArticleAndStaleNewsIsDropped() throws Exception {
        // The same format as publishDate, so the article always counts as fresh.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Notification news = push(2003, "alertTypeId", "2", "title", "Zephra opens bookings for the E-Volt", "publishDate", today);
        // Sending the PendingIntent records the activity start on the shadow application.
        news.contentIntent.send();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityNewsDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("2003", open.getStringExtra("BASIC_ID"));
        assertEquals("Y", open.getStringExtra("NEWS_NOTIF_REF"));

        // An article from before yesterday is dropped; the next fresh one still shows.
        Intent stale = new Intent().putExtra("alertTypeId", "2").putExtra("alertId", "2002")
                .putExtra("title", "Kestrel Glide 125 spotted testing").putExtra("publishDate", "20250502")
                .putExtra("largePicUrl", sApi.baseUrl().replace("/api", "/img/600x337/push.png"));
        // This publishDate is fixed in the past, so the article is older than yesterday.
        Robolectric.buildService(FCMIntentService.class, stale).create().startCommand(0, 1);
        // The static set targets is read through reflection. Once it is empty, the stale article's
        // image work has finished, so the missing 2002 below is not just a load that is still
        // running.
        final Field targets = FCMIntentService.class.getDeclaredField("targets");
        targets.setAccessible(true);
        waitFor("the stale article's image", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((Set<?>) targets.get(null)).isEmpty();
            }
        });
        push(2001, "alertTypeId", "2", "title", "Vantor Cruza 350 launched", "publishDate", today);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(2002));
        // The two entries are 2003 and 2001.
        assertEquals(2, shadowOf(manager).size());
    }

    @Test
    public void newsPushArrivingWhileAnotherLoadsShowsBoth() throws Exception {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // This start is not waited for, so the second push arrives while the first image is still
        // loading. Both must still be posted.
        Robolectric.buildService(FCMIntentService.class, new Intent().putExtra("alertTypeId", "2").putExtra("alertId", "2001")
                .putExtra("title", "Vantor Cruza 350 launched").putExtra("publishDate", today)
                .putExtra("largePicUrl", sApi.baseUrl().replace("/api", "/img/600x337/push.png"))).create().startCommand(0, 1);
        Notification second = push(2003, "alertTypeId", "2", "title", "Zephra opens bookings for the E-Volt", "publishDate", today);
        assertEquals("Zephra opens bookings for the E-Volt", second.tickerText.toString());
        Notification first = shown(2001);
        assertEquals("Vantor Cruza 350 launched", first.tickerText.toString());
        // Each notification's tap intent carries its own alert id, not the most recent one.
        assertEquals("2001", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("BASIC_ID"));
    }

    @Test
    public void trackDayPushOpensItsWebPage() throws Exception {
        // Alert type 5 takes its web page from the webUrl field of the JSON payload.
        Notification trackDay = push(77, "alertTypeId", "5", "title", "Track day this Sunday", "content", "Book a slot",
                "payload", "{\"webUrl\":\"https://www.motorsite.example/m/trackday/?isapp=true\"}");
        Intent open = shadowOf(trackDay.contentIntent).getSavedIntent();
        assertEquals(ActivityWebview.class.getName(), open.getComponent().getClassName());
        assertEquals("https://www.motorsite.example/m/trackday/?isapp=true", open.getStringExtra(ActivityWebview.WEBVIEW_URL));

        // alerts whose ids aren't numbers share notification 1: the one shown opens its own page
        push(1, "alertId", "june-ride", "alertTypeId", "5", "title", "Track day in June",
                "payload", "{\"webUrl\":\"https://www.motorsite.example/m/trackday/june/\"}");
        // Both alerts use notification id 1. push already waited for id 1, so getNotification(1)
        // is not null in the loop below.
        push(1, "alertId", "july-ride", "alertTypeId", "5", "title", "Track day in July",
                "payload", "{\"webUrl\":\"https://www.motorsite.example/m/trackday/july/\"}");
        final ShadowNotificationManager manager = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // The June alert may still be showing, so the test waits until the July title replaces it
        // before checking the URL.
        waitFor("the July alert", new Callable<Boolean>() {
            public Boolean call() {
                return "Track day in July".equals(String.valueOf(manager.getNotification(1).tickerText));
            }
        });
        assertEquals("https://www.motorsite.example/m/trackday/july/",
                shadowOf(manager.getNotification(1).contentIntent).getSavedIntent().getStringExtra(ActivityWebview.WEBVIEW_URL));
    }

    /**
     * Follows a link the way a browser hands it over, with ACTION_VIEW and the BROWSABLE category.
     * It requires the manifest to route the link to IntentsActivity, which must start a screen and
     * finish.
     */
    private static Intent follow(String url) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(IntentsActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        final IntentsActivity intents = Robolectric.buildActivity(IntentsActivity.class, link).setup().get();
        // A one-element array lets the anonymous Callable pass the started intent back out.
        final Intent[] next = new Intent[1];
        waitFor("the linked screen", new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(intents).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertTrue(intents.isFinishing());
        return next[0];
    }

    @Test
    public void modelLinkOpensModelPageAndUnknownLinkGoesHome() throws Exception {
        // The test server maps this make and model path to model 101 of make 1.
        Intent model = follow("https://www.motorportal.example/vantor-bikes/strada-150/");
        assertEquals(ModelActivity.class.getName(), model.getComponent().getClassName());
        assertEquals("101", model.getStringExtra("MODEL_ID"));
        assertEquals("1", model.getStringExtra("MAKE_ID"));

        // A model path the server does not know falls back to the home screen with no model
        // extras.
        Intent home = follow("https://www.motorportal.example/vantor-bikes/no-such-bike/");
        assertEquals(ObvotixHomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra("MODEL_ID"));
    }
}
