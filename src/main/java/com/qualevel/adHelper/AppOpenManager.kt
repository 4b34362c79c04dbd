/*
 * Shows a Google Mobile Ads app open ad whenever the process returns to the foreground, and keeps
 * one loaded ad ready between showings. The constructor registers this object as a process
 * lifecycle observer, installs adEventListener in the shared AppUtils instance and starts the
 * first load. onStart shows the cached ad when nothing else is on screen and requests one
 * otherwise. loadCallback stores the loaded ad and attaches showCallback, which clears it after
 * dismissal or failure and, on dismissal, loads the next. isShowingAd is shared by these callbacks
 * and adEventListener, through which other ads mark themselves as on screen, and release undoes
 * the registration.
 */
package com.qualevel.adHelper

import listeners.AdEventListener
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.qualevel.converter.jpgtopdf.filemaker.Global
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.AppActivityCallbacks
import com.qualevel.helper.AppUtils

class AppOpenManager(private val app: Global) : LifecycleObserver {
    /**
     * Holds at most one loaded, unshown ad; null means none is cached, which is what lets loadAd
     * send a new request.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * True while any full-screen ad is on screen, either this one or one reported through
     * adEventListener.
     */
    private var isShowingAd: Boolean = false

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (AppActivityCallbacks.currentActivity != null) {
            // Skips showing when the foreground activity's class has the simple name StartActivity
            // or ExternalFileHandler.
            if(AppActivityCallbacks.currentActivity!!.javaClass.simpleName == "StartActivity" || AppActivityCallbacks.currentActivity!!.javaClass.simpleName == "ExternalFileHandler"){
                return
            }
            if(AdConfig.isAppOpenAdEnabled){
                // When an ad is showing or none is cached, control goes to loadAd, which returns
                // at once if an ad is already held, so a start during another ad requests nothing
                // new.
                if (!isShowingAd && appOpenAd != null) {
                    Log.d("AppOpenManager", "Will show ad.")
                    if (AppActivityCallbacks.currentActivity != null) {
                        appOpenAd!!.show(AppActivityCallbacks.currentActivity!!)
                    }

                } else {
                    Log.d("AppOpenManager", "Can not show ad.")
                    loadAd()
                }
            }
        }
    }

    /**
     * Request an ad.
     */
    fun loadAd() {
        if(AdConfig.isAppOpenAdEnabled){
            // Do not load ad if there is an unused ad.
            if (appOpenAd != null) {
                return
            }
            val request =
                AdRequest.Builder().build()
            // The ad unit id is a string resource read through the Global singleton, and the
            // result arrives asynchronously in loadCallback.
            AppOpenAd.load(
                app, Global.instance!!.getString(R.string.admob_app_open_id),
                request,
                loadCallback
            )
        }

    }

    val loadCallback: AppOpenAdLoadCallback = object : AppOpenAdLoadCallback() {
        /**
         * Called when an app open ad has loaded.
         *
         * @param ad the loaded app open ad.
         */
        override fun onAdLoaded(ad: AppOpenAd) {
            appOpenAd = ad
            // Attaching showCallback here means each shown ad reports back to clear appOpenAd and
            // update isShowingAd.
            appOpenAd!!.fullScreenContentCallback = showCallback
        }

        /**
         * Called when an app open ad has failed to load.
         *
         * @param loadAdError the error.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // No ad is stored, so the next onStart calls loadAd again.
            isShowingAd = false
        }
    }
    val showCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        /** Called when full screen content is dismissed.  */
        override fun onAdDismissedFullScreenContent() {
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            if (AppUtils.instance!!.screenAdListener != null) {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.screenAdListener!!.onAdDismissed()
            }
            // The used ad must be cleared before loadAd, because loadAd returns early while
            // appOpenAd is non-null.
            appOpenAd = null
            isShowingAd = false
            loadAd()
        }

        /** Called when fullscreen content failed to show.  */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Drops the ad without requesting another, so the next foreground start triggers the
            // load.
            appOpenAd = null
            isShowingAd = false
        }

        /** Called when fullscreen content is shown.  */
        override fun onAdShowedFullScreenContent() {
            isShowingAd = true
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            if (AppUtils.instance!!.screenAdListener != null) {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.screenAdListener!!.onAdShown()
            }
        }
    }

    /**
     * Stops foreground callbacks and detaches adEventListener, so other ads no longer update
     * isShowingAd.
     */
    fun release() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.appOpenAdListener = null
    }

    /**
     * Registered as appOpenAdListener so other ads can set isShowingAd, which keeps an app open ad from
     * showing over them.
     */
    val adEventListener: AdEventListener = object : AdEventListener {
        override fun onAdDismissed() {
            isShowingAd = false
        }

        override fun onAdShown() {
            isShowingAd = true
        }

        // Load failures of other ads leave isShowingAd unchanged.
        override fun onAdFailedToLoad() {}
    }

    /**
     * Constructor.
     */
    init {
        // Observing the process-wide lifecycle makes ON_START fire when the app as a whole comes
        // back to the foreground, not on each activity switch.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.appOpenAdListener = adEventListener
        loadAd()
    }
}
