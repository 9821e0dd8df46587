/*
 * Supplies a notification drawer whose clearAll does nothing, so notifications already shown stay
 * in place when the library asks to clear them.
 */
package com.obvotix.app.notification

import android.content.Context
import com.wix.reactnativenotifications.core.AppLaunchHelper
import com.wix.reactnativenotifications.core.notificationdrawer.PushNotificationsDrawer

class ObvotixPushNotificationDrawer(context: Context, appLaunchHelper: AppLaunchHelper) : PushNotificationsDrawer(context, appLaunchHelper) {
    /**
     * Intentionally does not clear any notifications
     */
    override fun clearAll() {
        return
    }
}
