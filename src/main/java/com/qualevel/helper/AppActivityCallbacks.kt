/*
 * Keeps static references to the app's current and last paused activity, and counts how many
 * activities have been created and destroyed. Started and resumed activities become current, and
 * once every created activity is destroyed the paused reference is cleared. Each time an activity
 * whose class simple name is "StartActivity" resumes, remote config gets its defaults and a
 * one-hour minimum fetch interval. It then either fetches and activates the values or applies the
 * current ones, passing them to AdConfig and telling its listener.
 */
package com.qualevel.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.qualevel.converter.jpgtopdf.filemaker.Global

import java.util.concurrent.Executors

/**
 * The suppression covers the Activity references held in the companion's static fields.
 */
@SuppressLint("StaticFieldLeak")
class AppActivityCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Each new instance clears only pausedActivity; both counters and currentActivity keep their
     * values.
     */
    init {
        pausedActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdCount++
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        destroyedCount++
        // Only the activity being destroyed is dropped; a newer one already in front stays current.
        if (currentActivity === activity) currentActivity = null
        // Equal counts mean every created activity has been destroyed, for example 3 created and 3
        // destroyed, so no paused activity is left to point at.
        if (createdCount == destroyedCount) pausedActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
        // The reference is kept after the activity resumes and is only cleared in
        // onActivityDestroyed.
        pausedActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        if (activity.javaClass.simpleName == "StartActivity") {
            val adConfig = AdConfig.getInstance()
            adConfig.remoteConfig = FirebaseRemoteConfig.getInstance()
            // Defaults and settings are set again on every resume of that screen, before the
            // fetchStarted check.
            adConfig.remoteConfig!!.setDefaultsAsync(AdConfig.defaults)
            val remoteConfig = adConfig.remoteConfig!!
            val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
            settingsBuilder.setMinimumFetchIntervalInSeconds(3600L)
            val settings = settingsBuilder.build()
            remoteConfig.setConfigSettingsAsync(settings)
            if (!adConfig.fetchStarted) {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                // Fetch and activate the remote values when online, otherwise apply the current ones
                if (AppUtils.instance!!.isNetworkAvailable(Global.instance)) {
                    // Only the online branch sets this flag, so each offline resume applies the
                    // values and notifies the listener again.
                    adConfig.fetchStarted = true
                    val fetchConfig = adConfig.remoteConfig!!
                    // Fetched with the minimum interval set above, then activated.
                    fetchConfig.fetchAndActivate()
                        .addOnCompleteListener(Executors.newSingleThreadExecutor()) { task ->
                            // A failed fetch applies nothing and skips the listener.
                            if (task.isSuccessful) {
                                AdConfig.applyConfig(fetchConfig)
                                AdConfig.listener?.onFetched()
                            }
                        }
                } else {
                    AdConfig.applyConfig(adConfig.remoteConfig!!)
                    AdConfig.listener?.onFetched()
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * The counters are never reset, so they count from the first instance for the whole process.
     */
    companion object {
        var createdCount: Int = 0
        var destroyedCount: Int = 0
        var pausedActivity: Activity? = null
        var currentActivity: Activity? = null
    }
}
