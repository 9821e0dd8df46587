/*
 * Extends the notification library's FCM token handling so that each token refresh also subscribes
 * the device to the "global" topic.
 */
package com.obvotix.app.notification

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.wix.reactnativenotifications.fcm.FcmToken
import java.io.IOException

class ObvotixFcmToken(appContext: Context) : FcmToken(appContext) {
    override fun refreshToken() {
        super.refreshToken()
        subscribeToTopics()
    }

    companion object {
        private val topics = listOf("global")
    }



    private fun subscribeToTopics() {
        topics.forEach {
            // An IOException from one topic is swallowed so the loop continues with the rest.
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(it)
            } catch (ex: IOException) { }
        }
    }
}
