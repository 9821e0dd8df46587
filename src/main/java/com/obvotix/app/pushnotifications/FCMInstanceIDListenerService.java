package com.obvotix.app.pushnotifications;

import android.content.Intent;

import com.obvotix.app.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * FCM InstanceID listener service
 */
public class FCMInstanceIDListenerService extends FirebaseInstanceIdService {

    /**
     * Runs when the token changes. The registered flag stays false until RegistrationIntentService
     * gets a token and sets it true again.
     */
    @Override
    public void onTokenRefresh() {
        // Token changed, so it has to be registered on the server again.
        Utils.setRegisteredOnServer(this, false);

        // Start IntentService to register this application with Firebase Cloud Messaging and
        // subscribe to topics
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }


}
