package com.obvotix.app.pushnotifications;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.obvotix.app.utils.SharedPrefs;
import com.obvotix.app.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Registration Intent service 
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    /**
     * Each received token is subscribed to every topic listed here.
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any exception leaves the registered flag false. The next token refresh starts this
        // service again.
        try {
            // Retrieve the FCM registration token
            String token = FirebaseInstanceId.getInstance().getToken();

            // A null token changes nothing, and the flag keeps its previous value.
            if (token != null) {
                Log.i(TAG, "FCM Registration Token received");
                String oldRegToken = SharedPrefs.getString(this, SharedPrefs.PREFS_NAME, SharedPrefs.REG_TOKEN, "");
                // The token is stored only when it differs from the saved one.
                if (!token.equals(oldRegToken)) {
                    SharedPrefs.setString(this, SharedPrefs.PREFS_NAME, SharedPrefs.REG_TOKEN, token);
                }

                // The flag is set before sending and subscribing. If either throws, the catch
                // below resets it to false.
                Utils.setRegisteredOnServer(this, true);
                sendRegistrationToServer(token);

                // Subscribe to topic channels
                subscribeTopics();
            }
        } catch (Exception e) {
            Utils.setRegisteredOnServer(this, false);
        }
    }

    /**
     * Method used to send reg token to BW server
     *
     * @param token Registration token
     */
    private void sendRegistrationToServer(String token) {
        Utils.callBeacon(this, token);
    }

    /**
     * Subscribe to any GCM/FCM topics of interest, as defined by the TOPICS constant.
     */
    private void subscribeTopics() {
        for (String topic : TOPICS) {
            FirebaseMessaging pubSub = FirebaseMessaging.getInstance();
            pubSub.subscribeToTopic(topic);
        }
    }

}
