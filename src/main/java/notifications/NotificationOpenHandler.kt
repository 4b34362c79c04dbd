package notifications

import android.content.Context
import android.content.Intent
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.qualevel.converter.activities.NotificationHandler
import models.NotificationModel

/**
 * Registered by Global as the push-open handler. The opened push goes to NotificationHandler as a
 * NotificationModel; the extra data keys are those the notification service extension reads.
 */
class NotificationOpenHandler(private val context: Context) : OneSignal.OSNotificationOpenedHandler {

    override fun notificationOpened(result: OSNotificationOpenedResult) {
        val notification = result.notification
        val data = notification.additionalData
        val model = NotificationModel()
        model.title = notification.title
        model.body = notification.body
        model.imageUrl = data?.optString("big_picture", "").takeUnless { it.isNullOrEmpty() } ?: notification.bigPicture
        model.link = data?.optString("url", "").takeUnless { it.isNullOrEmpty() } ?: notification.launchURL
        model.target = data?.optString("target", "")

        val intent = Intent(context, NotificationHandler::class.java)
        intent.putExtra("from", "push_notif")
        intent.putExtra("key_notif_model", model)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
