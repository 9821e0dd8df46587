/*
 * Reports handled exceptions to Firebase Crashlytics without rethrowing them, so the caller's flow
 * continues.
 */
package com.obvotix.app.bhrigu

import com.google.firebase.crashlytics.FirebaseCrashlytics

object ExceptionUtils {
    fun logException(exception: Exception) {
        val crashlytics= FirebaseCrashlytics.getInstance()
        crashlytics.recordException(exception)

    }
    fun logException(meta: String, exception: Exception) {
        // The new exception carries meta as its message and keeps the original as its cause.
        logException(Exception(meta, exception))
    }

    private fun rethrowAsRunTimeException(exception: Exception) {
        when (exception) {
            is RuntimeException -> throw exception
            else -> throw RuntimeException(exception)
        }
    }
}
