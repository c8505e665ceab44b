/*
 * Runs a foreground service whose visible output is an ongoing, silent status notification on its
 * own channel. On creation and on each start command it posts a default loading notification.
 * Bound clients reach the service object through the binder and can call updateStatusNotification
 * with their own NotificationData, or removeStatusNotification to leave foreground state. Each
 * update recreates the channel, builds the notification, which opens the app's launch activity
 * when tapped, and promotes the service again with the same id, so a later call replaces the
 * earlier notification rather than adding one.
 */
package com.calvotro.clover_app.preservable

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService

import com.calvotro.clover_app.R

/**
 * Foreground service that keeps a status notification while it is running.
 */
class CSPreservableRequestService : LifecycleService() {
    companion object {
        private val TAG = CSPreservableRequestService::class.java.simpleName
        const val NOTIFICATION_STATUS_ID = 257
        const val NOTIFICATION_CHANNEL_ID = "channel_preservable_service"
    }

    /**
     * Parcelable payload for one notification. writeToParcel and createFromParcel must keep the
     * same field order (title, text, icon, color), and the title must not be null because the
     * reader asserts it with !!.
     */
    data class NotificationData(
        val contentTitle: String,
        val contentText: String?,
        val icon: Int,
        val color: Int,
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(contentTitle)
            dest.writeString(contentText)
            dest.writeInt(icon)
            dest.writeInt(color)
        }

        companion object CREATOR : Parcelable.Creator<NotificationData> {
            override fun createFromParcel(source: Parcel) =
                NotificationData(source.readString()!!, source.readString(), source.readInt(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<NotificationData>(size)
        }
    }


    /**
     * Returned from onBind so a client in the same process can take the service and call its
     * public methods directly.
     */
    inner class CSPreservableRequestServiceBinder : Binder() {
        val service: CSPreservableRequestService
            get() = this@CSPreservableRequestService
    }

    /**
     * Wraps the app's launch intent in an immutable PendingIntent whose request code is the
     * notification id. FLAG_UPDATE_CURRENT lets repeated calls refresh that same PendingIntent. If
     * building it throws NullPointerException, null is returned and the notification has no tap
     * action.
     */
    private fun getPendingIntent(context: Context): PendingIntent? {
        //click notification to launch the app
        val resultIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)

        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        try {
            return PendingIntent.getActivity(context, NOTIFICATION_STATUS_ID, resultIntent, flags)
        } catch (e: NullPointerException) {
        }
        return null
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O, so earlier versions post without one.
        // Recreating the same channel id does not add a second channel, so calling this on every
        // update is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = this.getString(R.string.app_name)

            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)

            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun buildStatusNotification(
        context: Context,
        data: NotificationData,
    ): Notification {
        // Ongoing stops the user from swiping the notification away, and silent together with
        // onlyAlertOnce keeps each re-post from making a sound.
        return NotificationCompat
            .Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(data.icon)
            .setContentText(data.contentText)
            .setContentTitle(data.contentTitle)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setColor(data.color)
            .setOnlyAlertOnce(true)
            .setSilent(true)
            .setContentIntent(
                getPendingIntent(context),
            )
            .build()
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return CSPreservableRequestServiceBinder()
    }

    /**
     * The notification is posted before delegating, so every start request promotes the service;
     * the return value is whatever LifecycleService returns.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ) = run {
        startForegroundNotification()
        super.onStartCommand(intent, flags, startId)
    }

    private fun startForegroundNotification() {
        // Default loading state: the hint string as the title, empty text, icon resource 0 and a
        // gray color.
        val notificationData = NotificationData(
            getString(R.string.cs_job_loading_hint),
            "",
            0,
            Color.GRAY
        )
        updateStatusNotification(this, notificationData)
    }

    /**
     * Promoting here as well covers a service that is only bound and never started.
     */
    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    fun updateStatusNotification(context: Context, data: NotificationData) {
        createNotificationChannel()

        val notificationManager = NotificationManagerCompat.from(context)
        // When notifications are disabled, nothing is posted and the service does not enter the
        // foreground.
        if (notificationManager.areNotificationsEnabled()) { //如果通知可用
            try {
                // The typed form exists from Android Q (ServiceCompat.startForeground of core 1.12).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Android Q the foreground service type is passed explicitly, and data
                    // sync is the type declared here.
                    startForeground(NOTIFICATION_STATUS_ID, buildStatusNotification(context, data), FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                } else {
                    startForeground(NOTIFICATION_STATUS_ID, buildStatusNotification(context, data))
                }
            } catch (e: Exception) {
            }
        }
    }

    fun removeStatusNotification() {
        // Passing true removes the notification together with the foreground state; the service
        // itself keeps running.
        stopForeground(true)
    }
}
