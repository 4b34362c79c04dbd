/*
 * Invisible trampoline that routes a notification tap by its "from" extra and then always
 * finishes. "alarm_notif" starts StartActivity only when AppActivityCallbacks records no paused
 * activity. "push_notif" opens the model's link with ACTION_VIEW when it has one, and otherwise
 * starts StartActivity with the model. A missing or unknown "from" value just finishes.
 */
package com.qualevel.converter.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Window
import com.qualevel.helper.AppActivityCallbacks
import com.qualevel.helper.AppUtils
import models.NotificationModel

class NotificationHandler : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar, since the activity finishes within onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val from = intent.getStringExtra("from")
        if (!TextUtils.isEmpty(from)) {
            if (from == "alarm_notif") {
                // With the class-name checks holding, this starts StartActivity only when no
                // activity is recorded as paused and the created count is at least the destroyed
                // count.
                if ((NotificationHandler::class.java.simpleName != "NotificationHandler" ||
                        AppActivityCallbacks.pausedActivity == null) &&
                    AppActivityCallbacks.createdCount >= AppActivityCallbacks.destroyedCount &&
                    NotificationHandler::class.java.simpleName == "NotificationHandler" &&
                    AppActivityCallbacks.pausedActivity == null
                ) {
                    val startIntent = Intent(this, StartActivity::class.java)
                    startIntent.putExtra("from_notif", true)
                    startActivity(startIntent)
                }
            } else if (from == "push_notif") {
                val notifModel: NotificationModel?
                notifModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                    "key_notif_model",
                    NotificationModel::class.java
                )
                else intent.getParcelableExtra<Parcelable>("key_notif_model") as? NotificationModel
                if (notifModel != null) {
                    // A non-empty link takes precedence: the link is opened and the model is not
                    // forwarded to StartActivity.
                    if (!TextUtils.isEmpty(notifModel.link)) {
                        if (AppUtils.instance == null) {
                            AppUtils.instance = AppUtils()
                        }
                        val link = notifModel.link!!
                        if (!TextUtils.isEmpty(link)) {
                            // When no app can handle the URI, the exception is printed and
                            // swallowed, and the trampoline still finishes.
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // Without a link, StartActivity receives the model and from_notif=true.
                        val startIntent = Intent(this, StartActivity::class.java)
                        startIntent.putExtra("key_notif_model", notifModel)
                        startIntent.putExtra("from_notif", true)
                        startActivity(startIntent)
                    }
                }
            }
        }
        // Runs on every path, including unmatched "from" values and a null model.
        finish()
    }
}
