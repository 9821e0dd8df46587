/*
 * Maps notification types and label pairs into the text values sent with tracking events.
 */
package com.obvotix.app.bhrigu

import android.text.TextUtils

object TrackingHelper {
    fun getNotificationType(alertType: String?): String {
        return when (alertType) {
            // Only types "2", "3" and "5" map to a name; null and every other value give "na".
            Constants.NotificationTypes.NEWS_NOTIFICATION -> Constants.Bhrigu.NEWS
            Constants.NotificationTypes.EXPERT_REVIEWS_NOTIFICATION -> Constants.Bhrigu.EXPERT_REVIEW
            Constants.NotificationTypes.TRACK_DAY_NOTIFICATION -> Constants.Bhrigu.TRACK_DAY
            else -> Constants.Bhrigu.NA
        }
    }

    fun getLabel(vararg pairs: EqualPair<String, String>): String {
        // For example, pairs articleid=42 and title=x become "articleid=42|title=x", using
        // EqualPair's toString.
        return if (pairs.isEmpty()) Constants.Bhrigu.NA
        else TextUtils.join(Constants.Tracking.BHRIGU_DELIMITER, pairs)
    }
}
