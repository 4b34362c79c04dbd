/*
 * Sets up the process when it starts: multidex is installed first, then onCreate publishes this
 * object as the static instance and initializes Firebase, the ad SDKs, analytics, an activity
 * lifecycle tracker and OneSignal push. On Android 13 and above it asks for push permission on
 * each launch until an answer has been stored through PrefsManager.
 */
package com.qualevel.converter.jpgtopdf.filemaker

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDex
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualevel.adHelper.AppOpenManager
import com.qualevel.helper.AppActivityCallbacks
import com.onesignal.OneSignal
import notifications.NotificationOpenHandler
import prefs.PrefsManager

class Global : Application() {

    var analytics: FirebaseAnalytics? = null

    var appOpenManager: AppOpenManager? = null

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext so secondary dex files are loaded before onCreate or any class
        // they contain is used.
        MultiDex.install(this)
    }

    companion object {

        /**
         * Null until onCreate runs; StorageDirs resolves its folders through it.
         */
        var instance: Global? = null
            private set

        /**
         * Stores the answer and marks the prompt as shown, which makes the check in onCreate skip
         * the prompt on later launches.
         */
        private fun saveOneSignalConsent(accepted: Boolean) {

            PrefsManager.getInstance().putBooleanPrefVal("one_signal_permission", accepted)

            PrefsManager.getInstance().putBooleanPrefVal("os_consent_dialog_shown", true)
        }
    }

    private val oneSignalAppId = "YOUR_ONESIGNAL_APP_ID"

    override fun onCreate() {

        super.onCreate()

        instance = this

        FirebaseApp.initializeApp(this)

        AudienceNetworkAds.initialize(this)

        analytics = FirebaseAnalytics.getInstance(this)

        registerActivityLifecycleCallbacks(AppActivityCallbacks())

        MobileAds.initialize(applicationContext)

        OneSignal.setNotificationOpenedHandler(NotificationOpenHandler(applicationContext))

        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)

        OneSignal.initWithContext(this)

        OneSignal.setAppId(oneSignalAppId)

        // Ask for notification permission once on Android 13 and above
        if (!PrefsManager.getInstance().getBooleanPrefVal("os_consent_dialog_shown", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            OneSignal.promptForPushNotifications(true) { approve -> saveOneSignalConsent(approve) }
        }
    }
}
