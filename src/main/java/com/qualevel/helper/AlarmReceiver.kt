/*
 * Handles two broadcasts: after device boot it schedules the daily alarm again through AppUtils,
 * and on the app's own alarm action it reads the is_daily preference and, when no activity is
 * alive, makes sure the notification channel exists and posts a reminder that opens
 * NotificationHandler. onReceive stores the Context in a field before showNotification reads it.
 * Any exception is recorded in Crashlytics and not rethrown, so a failed alarm simply shows
 * nothing.
 */
package com.qualevel.helper

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.app.NotificationCompat
import com.qualevel.converter.activities.NotificationHandler
import com.qualevel.converter.jpgtopdf.filemaker.R
import prefs.PrefsManager

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Off and on durations in milliseconds: wait 500, then vibrate 500; it applies where a channel
     * does not control vibration.
     */
    private val vibrationPattern = longArrayOf(500, 500)

    private var dailyReminderEnabled = true

    /**
     * Assigned in onReceive before showNotification runs; reading it earlier throws.
     */
    private lateinit var context: Context

    override fun onReceive(context: Context, intent: Intent) {

        try {

            val action = intent.action ?: return

            this.context = context

            // Matched ignoring case; the receiver can run here with no app activity started, so
            // AppUtils is created on demand.
            if (action.equals("android.intent.action.BOOT_COMPLETED", true)) {

                if (AppUtils.instance == null) AppUtils.instance = AppUtils()

                AppUtils.instance?.scheduleDailyAlarm(context)

            } else if (action == "image_pdf_converter_alarm") {

                if (PrefsManager.instance == null) PrefsManager.instance = PrefsManager()

                // Defaults to true when the preference was never written.
                dailyReminderEnabled = PrefsManager.instance!!.getBooleanPrefVal("is_daily", true)

                // Notify only when no activity of the app is alive
                if (AppActivityCallbacks.createdCount <= AppActivityCallbacks.destroyedCount) {

                    // Channels exist only from Android 8; creating one again with the same id each
                    // time keeps the user's existing settings for it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        val notifyChannel = NotificationChannel("image_pdf_converter_channel", "Image To PDF Converter Alarm", NotificationManager.IMPORTANCE_HIGH)

                        notifyChannel.description = "Image To PDF Converter Alarm"

                        notifyChannel.enableVibration(true)

                        notifyChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

                        notificationManager.createNotificationChannel(notifyChannel)
                    }

                    // The channel is created even when reminders are off; only posting is skipped.
                    if (dailyReminderEnabled) showNotification()
                }
            }

        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showNotification() {

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notifyIntent = Intent(context, NotificationHandler::class.java)

        notifyIntent.putExtra("from", "alarm_notif")

        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

        // Android 12 and above require a mutability flag; older versions use one-shot with the
        // extras updated. Request code 1214 matches the notification id.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, 1214, notifyIntent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, 1214, notifyIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val builder = NotificationCompat.Builder(context, "image_pdf_converter_channel")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("Image To PDF Converter")
            .setContentText("Quickly Convert your images into PDF file")
            .setSound(soundUri)
            .setVibrate(vibrationPattern)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setShowWhen(true)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Fixed id, so a new reminder replaces an unread earlier one instead of stacking.
        notificationManager.notify(1214, builder.build())
    }
}
