/*
 * Turns an incoming push payload bundle into a posted Android notification and reports impressions
 * and clicks to the tracking client. onReceived posts first. postNotification drops payloads whose
 * alertTypeId is not in the known set or whose yyyyMMdd publishDate is not later than yesterday,
 * and it sends an "Impression" event only after a post. Building picks the text layout by
 * alertTypeId and registers the channel on Android O and above. It may also block while
 * downloading a large picture through a per-call image loader. Opening calls digestNotification
 * and then sends a "Click" event.
 */
package com.obvotix.app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.obvotix.app.R
import com.obvotix.app.bhrigu.BhriguClient
import com.obvotix.app.bhrigu.EqualPair
import com.obvotix.app.bhrigu.ExceptionUtils
import com.obvotix.app.bhrigu.TrackingHelper
import com.obvotix.app.network.NetworkUtils
import com.jakewharton.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.wix.reactnativenotifications.core.AppLaunchHelper
import com.wix.reactnativenotifications.core.AppLifecycleFacade
import com.wix.reactnativenotifications.core.JsIOHelper
import com.wix.reactnativenotifications.core.NotificationIntentAdapter
import com.wix.reactnativenotifications.core.notification.PushNotification
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class ObvotixPushNotification(context: Context, bundle: Bundle, appLifecycleFacade: AppLifecycleFacade, appLaunchHelper: AppLaunchHelper, helper: JsIOHelper)
    : PushNotification(context, bundle, appLifecycleFacade, appLaunchHelper, helper) {

    companion object {
        @JvmField
        val ALERT_ID_REF = "alertId"
        private const val ALERT_TYPE_REF = "alertTypeId"
        private const val PUSH_NOTIFICATION_EXTRA_NAME = "pushNotification"
        private const val CHANNEL_NAME = "News"
        private const val CHANNEL_ID = "ObvoTix"
        private const val TITLE_REF = "title"
        private const val CONTENT_REF = "description"
        private const val LARGE_PIC_REF = "largePicUrl"
        private const val PUBLISH_DATE_REF = "publishDate"
        /**
         * Type ids accepted by isNotificationValid; they match the cases handled in
         * getNotificationCompatBuilder.
         */
        val alertTypeIds = hashSetOf("2", "3", "5", "1", "4", "6", "7", "8")
        /**
         * In minutes, as used by getImageLoader for all three timeouts.
         */
        private const val NOTIFICATION_IMAGE_TIMEOUT = 4L
        private const val OBVOTIX_TITLE = "ObvoTix"
        private const val PENDING_INTENT_CODE = 0
    }

    override fun buildNotification(intent: PendingIntent): Notification {
        return getNotificationCompatBuilder(intent).build()
    }

    private fun getNotificationCompatBuilder(intent: PendingIntent): NotificationCompat.Builder {
        val alertTypeId = mNotificationProps.asBundle().getString(ALERT_TYPE_REF)
        // Auto-cancel removes the notification when it is tapped; the channel id given here is set
        // again in setNotificationChannel on newer systems.
        val notificationBuilder = NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(mContext, R.color.color_red))

        setNotificationChannel(notificationBuilder)

        // Types 2 and 3 show the payload title as body under "ObvoTix"; the others show the
        // description under the payload title. An unmatched type gets no text or image.
        when (alertTypeId) {
            "1" -> sendNotificationWithContent(notificationBuilder)
            "2" -> sendNotificationWithoutContent(notificationBuilder)
            "3" -> sendNotificationWithoutContent(notificationBuilder)
            "4" -> sendNotificationWithContent(notificationBuilder)
            "5" -> sendNotificationWithContent(notificationBuilder)
            "6" -> sendNotificationWithContent(notificationBuilder)
            "7" -> sendNotificationWithContent(notificationBuilder)
            "8" -> sendNotificationWithContent(notificationBuilder)
        }
        return notificationBuilder
    }

    private fun setNotificationChannel(notificationBuilder: NotificationCompat.Builder) {
        // Channels exist only from Android O; calling createNotificationChannel on every build
        // with the same id does not add a second channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
            val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
            notificationBuilder.setChannelId(CHANNEL_ID)
        }
    }

    /**
     * Set notification details without content
     * @param notificationBuilder notification builder
     */
    private fun sendNotificationWithoutContent(notificationBuilder: NotificationCompat.Builder) {
        val bundle = mNotificationProps.asBundle()
        val largePicUrl = bundle.getString(LARGE_PIC_REF)
        setNotificationDetails(notificationBuilder, bundle.getString(TITLE_REF), largePicUrl)
    }

    /**
     * Set notification details with content
     * @param notificationBuilder notification builder
     */
    private fun sendNotificationWithContent(notificationBuilder: NotificationCompat.Builder) {
        val bundle = mNotificationProps.asBundle()
        val largePicUrl = bundle.getString(LARGE_PIC_REF)
        val mBody = bundle.getString(CONTENT_REF)
        // Defaults to "" rather than null, so the "ObvoTix" default title never applies on this
        // path.
        val title = bundle.getString(TITLE_REF, "")
        setNotificationDetails(notificationBuilder, mBody, largePicUrl, title)
    }

    /**
     * @param notificationBuilder notification builder
     * @param body notification text
     * @param largePicUrl url of the large pic
     * @param title notification title
     */
    private fun setNotificationDetails(notificationBuilder: NotificationCompat.Builder, body: String?, largePicUrl: String?,  title: String? = OBVOTIX_TITLE) {
        // The title also serves as ticker text; a null body or title is passed through as is.
        notificationBuilder
                .setContentTitle(title)
                .setContentText(body)
                .setTicker(title)

        // The download runs synchronously, so building the notification can wait up to the image
        // loader's timeouts before it returns.
        val mBitmap = getNotificationBitmap(largePicUrl)
        setBitmapIfAny(mBitmap, notificationBuilder)
    }

    /**
     * @param bitmap image for notification
     * @param notificationBuilder notification builder
     */
    private fun setBitmapIfAny(bitmap: Bitmap?, notificationBuilder: NotificationCompat.Builder) {
        // Without a bitmap no style is set and the notification keeps the standard text layout.
        bitmap?.let {
            val bigPictureStyle = NotificationCompat.BigPictureStyle().bigPicture(bitmap)
            notificationBuilder.setStyle(bigPictureStyle)
        }
    }

    /**
     * Method for the bhrigu implementation
     * @param event for the onClick and impression for the bhrigu
     */
    private fun sendBhriguEvent(event: String) {
        // Called only after a post or on open. The label combines the alert id, the title, a type
        // mapped by TrackingHelper and the fixed platform id "3".
        val bundle = mNotificationProps.asBundle()
        val alertTypeId = bundle.getString(ALERT_TYPE_REF)
        val title = bundle.getString(TITLE_REF, "")
        val alertId = bundle.getString(ALERT_ID_REF)
        val label = TrackingHelper.getLabel(EqualPair("articleid", alertId),
                EqualPair("title", title),
                EqualPair("articletype", TrackingHelper.getNotificationType(alertTypeId)),
                EqualPair("platformid", "3")
        )
        BhriguClient.sendBhriguEventToServer("BWAppNotification", event, label, mContext)
    }

    /**
     * @param imageUrl url of the large pic
     * @return returns larger notification image
     */
    private fun getNotificationBitmap(imageUrl: String?): Bitmap? {
        var bitmap: Bitmap? = null
        // The download is skipped for a null or empty URL or when NetworkUtils reports no
        // connection, returning null so no picture style is added.
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl) && mContext != null && NetworkUtils.isNetworkAvailable(mContext)) {
            // The loader is built for this one image, so it is shut down once the load is over
            // and its threads end.
            val imageLoader = getImageLoader(mContext)
            try {
                // Picasso's get() loads on the calling thread. The listed exceptions are logged
                // with network details and leave bitmap null; any other exception propagates after
                // the finally block shuts the loader down.
                bitmap = imageLoader
                        ?.load(imageUrl)?.get()
            } catch (ex: IllegalArgumentException){
               handleException(imageUrl, ex)
            }
            catch (ex: UnknownHostException){
               handleException(imageUrl, ex)
            }
            catch (ex: SocketTimeoutException){
               handleException(imageUrl, ex)
            }catch (ex: IOException){
               handleException(imageUrl, ex)
            } finally {
                imageLoader?.shutdown()
            }
        }
        return bitmap
    }

    fun handleException(imgUrl : String? , exception: Exception){
        // Collects network type, IP address and link bandwidth for the log message. Speeds stay -1
        // without active network info or capabilities, and the name stays empty without an active
        // network or for a type other than Wi-Fi or mobile.
        var networkName = ""
        var upSpeed = -1
        var downSpeed = -1
        val connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if(connectivityManager.getActiveNetworkInfo() != null) {
            if (connectivityManager.getActiveNetworkInfo()!!.getType() == ConnectivityManager.TYPE_WIFI) {
                networkName = "WIFI"
            } else if (connectivityManager.getActiveNetworkInfo()!!.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkName = "Mobile Data"
            }
            val nc = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if(nc != null){
                // These are the link bandwidth estimates from NetworkCapabilities, in kbps.
                downSpeed = (nc.linkDownstreamBandwidthKbps)
                upSpeed = (nc.linkUpstreamBandwidthKbps)
            }
        }
        ExceptionUtils.logException("Socket Exception: $imgUrl, $networkName, ${NetworkUtils.getIPAddress()}, UpSpeed: $upSpeed, DownSpeed: $downSpeed", exception)
    }

    /**
     * Builds a fresh Picasso instance with its own OkHttp client, so the four-minute timeouts
     * apply only to notification images. The listener logs the URI of each failed load.
     */
    fun getImageLoader(ctx: Context) : Picasso?{
        val builder = Picasso.Builder(ctx)
        val picassoClient = OkHttpClient.Builder()
                .connectTimeout(NOTIFICATION_IMAGE_TIMEOUT, TimeUnit.MINUTES) // 4 minutes timeout
                .writeTimeout(NOTIFICATION_IMAGE_TIMEOUT, TimeUnit.MINUTES) // 4 minutes timeout
                .readTimeout(NOTIFICATION_IMAGE_TIMEOUT, TimeUnit.MINUTES).build() // 4 minutes timeout
        val okHttpDownloader: OkHttp3Downloader  = OkHttp3Downloader(picassoClient)
        builder.listener{_, uri, exception -> ExceptionUtils.logException(uri.toString(), exception!!)}
        builder.downloader(okHttpDownloader)
        return builder.build()
    }

    /**
     * Method to create the unique notification id
     * @param notification The notification object
     * @return notification id is system nano seconds if the alert id is empty
     */
    override fun createNotificationId(notification: Notification): Int {
        // A missing alertId defaults to the nanoTime string. A value that parses as an Int becomes
        // the id, for example "123" gives 123; anything that does not parse falls back to nanoTime
        // truncated to Int.
        val alertId = mNotificationProps.asBundle().getString(ALERT_ID_REF, System.nanoTime().toString())
        return alertId.toIntOrNull() ?: System.nanoTime().toInt()
    }

    override fun postNotification(id: Int, notification: Notification?) {
        // An invalid payload is dropped without notice: nothing is shown and no Impression event
        // is sent.
        if(!isNotificationValid()){
            return
        }
        super.postNotification(id, notification)
        sendBhriguEvent("Impression")
    }

    private fun isAlertTypeValid(alertType: String?): Boolean{
        return !alertType.isNullOrEmpty() && alertTypeIds.contains(alertType)
    }

    private fun isNotificationValid(): Boolean{
        val bundle = mNotificationProps.asBundle()
        val alertType = bundle.getString(ALERT_TYPE_REF)
        val publishDate = bundle.getString(PUBLISH_DATE_REF)
        if(!isAlertTypeValid(alertType) || publishDate.isNullOrBlank()){
            return false
        }
        // yyyyMMdd strings compare correctly as integers, so only a publishDate after yesterday
        // passes, and yesterday's own date fails the strict greater-than. Yesterday is computed in
        // the device's default time zone.
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DATE, -1)
        val yesterdayDate = SimpleDateFormat("yyyyMMdd").format(yesterday.time)
        if(yesterdayDate.isNullOrBlank()){
            return false
        }
        try {
            // A non-numeric publishDate throws NumberFormatException and is treated as invalid.
            return publishDate.toInt() > yesterdayDate.toInt()
        }catch (ex: NumberFormatException){

        }
        return false
    }

    override fun onOpened() {
        digestNotification()
        sendBhriguEvent("Click")
    }

    override fun onReceived() {
        // Any RuntimeException from posting or the JS bridge is logged and swallowed, so the
        // receive callback does not throw.
        try {
            // The JS events below are sent whether or not a notification was actually posted.
            postNotification(null)
            // A background app gets notificationReceivedBackground. A visible app gets
            // notificationReceived only once React is initialized; otherwise no event is sent.
            if (!mAppLifecycleFacade.isAppVisible) {
                mJsIOHelper.sendEventToJS("notificationReceivedBackground", mNotificationProps!!.asBundle(),
                        mAppLifecycleFacade.runningReactContext)
            } else if (mAppLifecycleFacade != null && mAppLifecycleFacade.isReactInitialized()) {
                mJsIOHelper.sendEventToJS("notificationReceived", mNotificationProps!!.asBundle(),
                        mAppLifecycleFacade.runningReactContext)
            }
        }
        catch (ex: RuntimeException){
            ExceptionUtils.logException("ObvotixPushNotification.kt => onReceived => ", ex)
        }
    }

    override fun launchOrResumeApp() {
        // Builds the library's launch intent from the payload props and starts it from mContext.
        val intent = NotificationIntentAdapter.createAppLaunchIntent(mContext, mAppLaunchHelper, mNotificationProps)
        mContext.startActivity(intent)
    }
}
