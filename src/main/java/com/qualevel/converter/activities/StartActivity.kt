/*
 * Runs the launch screen. It empties the pictures and temp directories and shows a paid or unpaid
 * layout with looping animations, chosen by the stored "is_ad_removed" flag. Each onResume shows
 * the loading view, loads splash ads and starts a coroutine countdown whose length
 * setStartButtonVisible sets. checkTasks re-checks every second until its condition holds, then
 * either swaps in the start button or calls navigateNext, and onPause cancels the wait. A finished
 * ad-config fetch can show the start button before the countdown ends. navigateNext picks the next
 * screen from the notification model and the ad-removed flag, then finishes this activity.
 */
package com.qualevel.converter.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.ads2.AdManager
import app.ads2.applyBannerHeight
import app.ads2.getAdSizeName
import app.callbacks.BaseActivity
import app.callbacks.StartActivityDeferredRunnable
import app.binding.StartBaseBinding
import listeners.AdEventListener
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualevel.converter.jpgtopdf.filemaker.Global
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.AppUtils
import com.qualevel.helper.BillingManager
import com.qualevel.helper.FileHelper
import com.qualevel.helper.StorageDirs
import com.onesignal.OneSignal
import app.listeners.FavoritesDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.NotificationModel
import prefs.PrefsManager

class StartActivity : BaseActivity() {

    // binding
    private lateinit var binding: StartBaseBinding

    // variables
    private var fromNotif = false
    /**
     * Set true by initData and by the interstitial's dismiss callback; checkTasks treats true as
     * leave to move on.
     */
    private var adClosed = true
    /**
     * loadAds loads nothing while this is false, even when a presenter is set.
     */
    @JvmField var adsEnabled = false
    /**
     * The pending countdown from checkTasks; onPause cancels it so no navigation fires while the
     * screen is hidden.
     */
    private var checkJob: Job? = null
    /**
     * Notification payload read from the launch intent; when set, navigateNext opens
     * NotificationActivity instead of the main or premium screen.
     */
    private var notifModel: NotificationModel? = null
    /**
     * Replaced by setStartButtonVisible before each countdown: 2000 ms when ads are removed, 10000
     * ms otherwise.
     */
    private var adDelay: Long = 10000

    /**
     * Only onAdDismissed acts, so the next checkTasks pass may proceed once the splash
     * interstitial closes.
     */
    private val adListener = object : AdEventListener {
        override fun onAdDismissed() {
            adClosed = true
        }
        override fun onAdLoaded() {}
        override fun onAdFailedToLoad() {}
        override fun onAdShown() {}
    }

    override fun initData(savedInstanceState: Bundle?) {

        // A launcher MAIN intent that lands while this activity is not the task root finishes at
        // once, leaving the task that already exists as it was instead of starting the splash
        // over.
        if (!isTaskRoot
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action != null
            && intent.action.equals(Intent.ACTION_MAIN)
        ) {
            finish()
            return
        }

        fromNotif = intent.getBooleanExtra("from_notif", false)
        StorageDirs.interstitialAllowed = true
        adClosed = true
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        // With ads removed this path creates no AdManager and sets no interstitial listener.
        if (PrefsManager.instance!!.getBoolean("is_ad_removed", false)) {
            adClosed = true
        } else {
            val adManager = AdManager(this)
            presenter = adManager
            // checkTasks stops waiting on the interstitial once interstitialRetryCount reaches 3.
            adManager.retryDelay = 700L
            adManager.setInterstitialConfig(getString(R.string.admob_interstitial_id_splash), adListener)
        }

        (application as Global).analytics!!
            .logEvent(
                FirebaseAnalytics.Event.VIEW_ITEM,
                bundleOf(FirebaseAnalytics.Param.ITEM_NAME to "Start Screen")
            )

        // Directory paths are refreshed only when unset, so the clean-up below can act on them.
        if (StorageDirs.picturesDir == null) {
            StorageDirs.refresher.refreshDirs()
        }

        // Leftover files in the pictures and temp directories are removed on every start; a null
        // directory is skipped.
        StorageDirs.picturesDir?.let { FileHelper.deleteDirContents(it) }
        StorageDirs.tempDir?.let { FileHelper.deleteDirContents(it) }
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_start, null, false)
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.setHandler(ClickHandler())
        OneSignal.getDeviceState()!!

        // Re-read from the same extra as in initData, so the value matches.
        fromNotif = intent.getBooleanExtra("from_notif", false)
        // API 33 added the typed getParcelableExtra; older releases use the deprecated call with a
        // safe cast, which gives null for a missing or differently typed extra.
        notifModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("key_notif_model", NotificationModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("key_notif_model") as? NotificationModel
        }

        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        // Exactly one of the two layouts is visible; checkTasks later reads unpaidLayout's
        // visibility to choose between showing the start button and leaving.
        if (PrefsManager.instance!!.getBoolean("is_ad_removed", false)) {
            binding.paidLayout.visibility = View.VISIBLE
            binding.unpaidLayout.visibility = View.GONE
            YoYo.with(Techniques.FlipInX).duration(5000).repeat(15)
                .playOn(binding.paidAppIcon)
        } else {
            binding.paidLayout.visibility = View.GONE
            binding.unpaidLayout.visibility = View.VISIBLE
            YoYo.with(Techniques.FlipInX).duration(5000).repeat(15)
                .playOn(binding.unpaidAppIcon)
            YoYo.with(Techniques.SlideInLeft).duration(5000).repeat(15)
                .playOn(binding.titleTextView)
        }

        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!
        val context = activity!!
        var versionName = ""
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        // The stored name defaults to "1.0" when none is saved, so the block below also runs when
        // nothing was stored and the current name differs from that default.
        val storedVersion = PrefsManager.instance!!.preferences.getString("version_name", "1.0")
        // On a version change the alarms are marked unset, the daily alarm is cancelled, the new
        // name is saved and the favorites database is reopened if needed; an empty name from a
        // failed lookup skips all of this.
        if (!TextUtils.isEmpty(versionName) && versionName != storedVersion) {
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            PrefsManager.instance!!.setBoolean("is_alarms_set", false)
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            AppUtils.instance!!.cancelDailyAlarm(activity)
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            PrefsManager.instance!!.putString("version_name", versionName)
            // Reopen the database when there is no instance or no open connection
            val favoritesDatabase = FavoritesDatabase.instance
            if (favoritesDatabase == null || favoritesDatabase.database == null || FavoritesDatabase.openHelper == null) {
                val database = Global.instance?.let { FavoritesDatabase(it) }
                FavoritesDatabase.instance = database
                // The new instance takes its connection from the shared openHelper's writable
                // database.
                database!!.database = FavoritesDatabase.openHelper!!.writableDatabase
            }
            FavoritesDatabase.instance!!
        }

        // Back resets the shared billing manager and closes the screen without moving on to the
        // next one.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                BillingManager.instance!!.reset()
                finish()
            }
        })
    }

    inner class ClickHandler { val activity get() = this@StartActivity }

    /**
     * Every resume restarts the flow: billing is initialised, AdConfig is stopped and given this
     * activity's fetch listener, and the loading view comes back.
     */
    override fun onResume() {
        super.onResume()
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        BillingManager.instance!!.initialize(this, null)
        AdConfig.stop()
        AdConfig.listener = notificationListener
        binding.paidLoadingIndicator.show()
        binding.unpaidLoadingIndicator.show()
        loadAds()
        // Must run before checkTasks because it sets adDelay, the countdown length passed on the
        // next line.
        setStartButtonVisible(false)
        checkTasks(adDelay)
    }

    override fun onPause() {
        super.onPause()

        // Cancelling stops a navigation while paused; onResume starts a new countdown at the full
        // delay.
        checkJob?.cancel(null)
    }

    override fun onDestroy() {
        super.onDestroy()

        binding.paidLoadingIndicator.hide()
        binding.unpaidLoadingIndicator.hide()
        // Clearing the listener keeps a later fetch callback from touching this destroyed
        // activity's views.
        AdConfig.stop()
        AdConfig.listener = null
    }

    fun loadAds() {
        // Nothing loads unless adsEnabled is true and a presenter is set.
        if (adsEnabled && presenter != null) {
            if (AdConfig.splashInterstitialEnabled) {
                presenter!!.loadInterstitial()
            }
            if (AdConfig.splashAdEnabled) {
                // The placeholder is sized for the configured ad size before either kind of ad is
                // requested into it.
                applyBannerHeight(
                    activity!!,
                    binding.adPlaceholder,
                    AdConfig.splashAdSize
                )
                // Only the size named "banner" loads a banner; any other size requests a native ad
                // with the splash colours.
                if (getAdSizeName(AdConfig.splashAdSize) == "banner") {
                    presenter?.loadBanner(binding.adPlaceholder)
                } else {
                    presenter?.requestNativeAd(
                        getString(R.string.admob_native_id_splash),
                        "ad_size_three_thirty",
                        binding.adPlaceholder,
                        ContextCompat.getColor(this, R.color.light_grey_4),
                        ContextCompat.getColor(this, R.color.dark_grey_1),
                        ContextCompat.getColor(this, R.color.colorPrimary),
                        ContextCompat.getColor(this, R.color.white)
                    )
                }
            } else {
                // With the splash ad disabled the whole ad area is hidden.
                binding.adsLayout.visibility = View.GONE
            }
        }
    }

    private val notificationListener: AdConfig.FetchListener = object : AdConfig.FetchListener {
        // Both steps are posted to the UI thread, the start button first, so a finished fetch can
        // show it before the countdown ends.
        override fun onFetched() {
            runOnUiThread(Runnable { setStartButtonVisible(true) })
            // With the ad settings known, the ads of the loading layout are switched on and loaded.
            runOnUiThread(StartActivityDeferredRunnable(this@StartActivity))
        }
    }

    fun setStartButtonVisible(visible: Boolean) {
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        adDelay = if (PrefsManager.instance!!.getBoolean("is_ad_removed", false)) 2000 else 10000
        // true shows the start button in place of the loading view.
        if (!visible) {
            binding.startLayout.visibility = View.GONE
            binding.loadingLayout.visibility = View.VISIBLE
        } else {
            binding.startLayout.visibility = View.VISIBLE
            binding.loadingLayout.visibility = View.GONE
        }
    }

    fun checkTasks(delayMillis: Long) {
        // The delay runs on Dispatchers.Default and the decision on Main because it touches views;
        // lifecycleScope cancels the job when the activity is destroyed.
        checkJob = lifecycleScope.launch(Dispatchers.Default) {
            delay(delayMillis)
            withContext(Dispatchers.Main) {
                val presenter = presenter
                // Passes when the interstitial has retried at least 3 times, the delay is the
                // 10000 ms one, or adClosed is true. Example: with ads removed adDelay is 2000, so
                // only the retry count or adClosed lets it pass; otherwise it checks again after
                // 1000 ms.
                if ((presenter != null
                        && presenter.interstitialRetryCount >= 3
                        || adDelay >= 10000
                        || adClosed)
                ) {
                    if (PrefsManager.instance == null) {
                        PrefsManager.instance = PrefsManager()
                    }
                    // With ads removed it always navigates at once and never shows the start
                    // button.
                    if (!PrefsManager.instance!!.getBoolean("is_ad_removed", false)) {
                        // While the unpaid layout shows, this swaps the loading view for the
                        // start button instead of leaving; its tap moves on.
                        if (binding.unpaidLayout.visibility == View.VISIBLE) {
                            setStartButtonVisible(true)
                        } else {
                            navigateNext(this@StartActivity, false)
                        }
                    } else {
                        navigateNext(this@StartActivity, false)
                    }
                } else {
                    // Each re-check reassigns checkJob, so onPause still cancels the latest
                    // pending wait.
                    checkTasks(1000)
                }
            }
        }
    }

    companion object {
        /**
         * isBack only gates the interstitial; the destination depends on the notification model
         * and the ad-removed flag. The next screen opens before any interstitial shows, and this
         * activity finishes last.
         */
        @JvmStatic fun navigateNext(activity: StartActivity, isBack: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean("from_notif", activity.fromNotif)
            val notifModel = activity.notifModel
            // With no notification, users with ads removed go to MainActivity and all others to
            // PremiumActivity, tagged with from = "splash_screen".
            if (notifModel == null) {
                if (PrefsManager.instance == null) {
                    PrefsManager.instance = PrefsManager()
                }
                if (PrefsManager.instance!!.getBoolean("is_ad_removed", false)) {
                    activity.openActivity(MainActivity::class.java, bundle)
                } else {
                    bundle.putString("from", "splash_screen")
                    activity.openActivity(PremiumActivity::class.java, bundle)
                }
            } else {
                // The model is passed on unchanged under the same key it was read from.
                bundle.putParcelable("key_notif_model", notifModel)
                activity.openActivity(NotificationActivity::class.java, bundle)
            }
            val presenter = activity.presenter
            if (presenter != null && isBack && AdConfig.splashInterstitialEnabled) {
                presenter.showInterstitial()
            }
            activity.finish()
        }
    }
}
