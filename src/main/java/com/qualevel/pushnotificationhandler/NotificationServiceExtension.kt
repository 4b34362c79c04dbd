package com.qualevel.pushnotificationhandler

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppActivityCallbacks
import com.qualevel.helper.AppUtils
import com.onesignal.OSMutableNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

/**
 * Keeps its fields between calls, so one instance's leftovers can reach the next notification
 * unless reset.
 */
class NotificationServiceExtension : OneSignal.OSRemoteNotificationReceivedHandler {
    private lateinit var context: Context
    private lateinit var notificationEvent: OSNotificationReceivedEvent
    private lateinit var notificationData: OSMutableNotification
    private var largeIcon: Bitmap? = null
    private var bigPicture: Bitmap? = null
    private var title: String = ""
    private var body: String = ""
    private var url: String = ""
    private var largeIconUrl: String = ""
    private var bigPictureUrl: String = ""

    /**
     * Images load in a chain: large icon first, then big picture. The last load of the chain, or
     * a failed one, passes notificationData on.
     */
    private fun loadImage(imageUrl: String, isLargeIcon: Boolean) {
        var requestBuilder: RequestBuilder<Bitmap> = Glide.with(context)
                .asBitmap().load(imageUrl)

        requestBuilder.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (isLargeIcon) {
                    largeIcon = resource
                    // With no big-picture URL, the chain stops after the large icon and the
                    // notification goes on as it came.
                    if (!TextUtils.isEmpty(bigPictureUrl))
                        loadImage(bigPictureUrl,false)
                    else
                        notificationEvent.complete(notificationData)
                } else {
                    bigPicture = resource
                    // Images are set on the view only when both have loaded. A lone big picture
                    // goes straight to notificationEvent.complete.
                    if (largeIcon != null) {
                        remoteViews.setImageViewBitmap(R.id.large_icon_imgv, largeIcon)
                        remoteViews.setImageViewBitmap(R.id.big_pic_imgv, bigPicture)
                        notificationData.setExtender { builder -> builder.setCustomContentView(remoteViews).setCustomBigContentView(remoteViews) }
                    }
                    notificationEvent.complete(notificationData)
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }

            // An image that fails to load ends the chain; the notification goes on as it came.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                notificationEvent.complete(notificationData)
            }
        })
    }
    /**
     * Built by showCustomNotification before any load starts; loadImage callbacks depend on that.
     */
    private lateinit var remoteViews: RemoteViews
    @SuppressLint("RemoteViewLayout")
    private fun showCustomNotification() {
        val packageName = context.packageName
        remoteViews = RemoteViews(packageName, R.layout.custom_push_notification)
        remoteViews.setTextViewText(R.id.title_txtv, title)
        remoteViews.setTextViewText(R.id.msg_txtv, body)

        // The large icon goes first so the big-picture callback can see it. With neither URL set,
        // no load starts and the notification goes on as it came.
        if (!TextUtils.isEmpty(largeIconUrl))
            loadImage(largeIconUrl,true)
        else if (!TextUtils.isEmpty(bigPictureUrl))
            loadImage(bigPictureUrl,false)
        else
            notificationEvent.complete(notificationData)

    }

    @SuppressLint("RemoteViewLayout")
    override fun remoteNotificationReceived(context: Context, notificationReceivedEvent: OSNotificationReceivedEvent) {
        this.context = context

        // Every field is cleared before the new payload is read, so values from an earlier
        // notification can't carry over.
        var title = ""
        url = ""
        largeIconUrl = ""
        bigPictureUrl = ""
        body = ""
        this.title = ""
        largeIcon = null
        bigPicture = null
        notificationEvent = notificationReceivedEvent
        val notification = notificationReceivedEvent.notification
        val data = notification.additionalData
        this.title = notification.title
        body = notification.body

        if (data != null && data.length() > 0) {
            url = data.optString("url", "")
            // The data "title" goes only into the local, which picks the branch below. The view
            // still shows this.title.
            title = data.optString("title", "")
            largeIconUrl = data.optString("large_icon", "")
            bigPictureUrl = data.optString("big_picture", "")
        }
        notificationData = notification.mutableCopy()
        if (!TextUtils.isEmpty(url)) {
            var appInstalled = true
            // For a store link, the custom notification is shown only while the linked app is not installed
            if (url.startsWith("market://details?id=")) {
                val urlParts = url.split("=")
                if (AppUtils.instance == null)
                    AppUtils.instance = AppUtils()
                // An empty id counts as not installed, so the custom view is shown.
                if (TextUtils.isEmpty(urlParts[1])) {
                    appInstalled = false
                } else {
                    appInstalled = try {
                        context.packageManager.getPackageInfo(urlParts[1], PackageManager.GET_ACTIVITIES)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        false
                    }
                }

                if (!appInstalled) {
                    showCustomNotification()
                } else {
                    notificationReceivedEvent.complete(null)
                }
            } else {
                showCustomNotification()
            }
        } else {
            if (!TextUtils.isEmpty(title)) {
                showCustomNotification()
            } else {
                // While activities of the app are alive, notifications without a URL are dropped
                if (AppActivityCallbacks.createdCount > AppActivityCallbacks.destroyedCount) {
                    if (TextUtils.isEmpty(url)) {
                        notificationReceivedEvent.complete(null)
                    } else {
                        notificationReceivedEvent.complete(notificationData)
                    }
                } else {
                    notificationReceivedEvent.complete(notificationData)
                }
            }
        }
    }
}
