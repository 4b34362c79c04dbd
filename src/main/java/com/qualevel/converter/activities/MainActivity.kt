/*
 * Main screen of the converter, with tool buttons, a navigation drawer, inline and interstitial
 * ads, and a rate-or-exit dialog. initViews starts the first-launch file load and registers the
 * back handler. initData sets up the toolbar, the drawer, the ads and any notification deep link.
 * A PDF-list request goes through filesLoaded and pendingPdfOpen, so it either opens at once or
 * waits for filesLoadedCallback. A back press sets backPressed, which either shows the dialog
 * directly or waits for the interstitial to be dismissed; showRateDialog clears it again, and
 * removeAds tears down presenter and the app-open manager so that later ad calls do nothing.
 */
package com.qualevel.converter.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.material.navigation.NavigationView
import com.qualevel.adHelper.AppOpenManager
import com.qualevel.converter.jpgtopdf.filemaker.Global
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.AppUtils
import com.qualevel.helper.BillingManager
import com.qualevel.helper.DialogHelper
import com.qualevel.helper.FileHelper
import com.qualevel.helper.StorageDirs
import com.kyleduo.switchbutton.SwitchButton
import app.ads2.AdManager
import app.ads2.applyBannerHeight
import app.ads2.getAdSizeName
import app.binding.MainDrawerBinding
import app.callbacks.BaseActivity
import app.callbacks.DailyToggleListener
import app.callbacks.MainPermissionResultCallback
import app.callbacks.MainSwitchListener
import app.listeners.FavoritesDatabase
import listeners.AdEventListener
import app.callbacks.DialogCallback
import app.callbacks.ResultCallback
import models.NotificationModel
import prefs.PrefsManager

/**
 * Implements the navigation listener so that initData can register this activity for drawer item
 * clicks, which are handled in onNavigationItemSelected.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Stays null below Android 13, because initData only looks the switch up on TIRAMISU and
     * above.
     */
    @JvmField var notificationSwitch: SwitchButton? = null
    /**
     * Set in onCreateOptionsMenu and null until then, so initData and removeAds check it before
     * hiding action_pro. onCreateOptionsMenu checks is_ad_removed itself, so the pro item ends up
     * correct whichever runs first.
     */
    private var optionsMenu: Menu? = null
    /**
     * True once loading has finished in this session, or at once when "once_shown" is already
     * stored. Both PDF-list entry points read it to decide between opening now and deferring.
     */
    private var filesLoaded = false
    private var selectedTag: String? = null
    /**
     * Remembers a PDF-list request made before loading finished. filesLoadedCallback consumes and
     * clears it, so the list opens at most once per request.
     */
    private var pendingPdfOpen = false
    /**
     * Loaded from "is_daily", with true as the default. It selects the preselected option in the
     * daily-notification dialog.
     */
    var isDaily = true
    /**
     * Set only by the back handler and cleared at the start of showRateDialog. adCallback and
     * showInterstitialAd read it to decide whether the rate or exit dialog must follow an ad.
     */
    private var backPressed = false
    /**
     * Assigned in createContentView. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityBinding: MainDrawerBinding

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. MainPermissionResultCallback handles what
     * PermissionActivity returns.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            MainPermissionResultCallback(
                this
            )
        )

    /**
     * Interstitial listener that initData passes to presenter. Only dismissal does anything: it
     * finishes a pending back press with the dialog, then calls updateAds so another interstitial
     * starts loading.
     */
    private val adCallback: AdEventListener = object : AdEventListener {
        override fun onAdLoaded() {

        }

        override fun onAdDismissed() {
            if (backPressed) {
                showRateDialog(false)
            }
            updateAds()
        }

        override fun onAdShown() {

        }

        override fun onAdFailedToLoad() {

        }

    }

    /**
     * Called when FileHelper loading completes. Storing "once_shown" makes later launches skip
     * loading and set filesLoaded straight away in initViews.
     */
    private val filesLoadedCallback: ResultCallback = object : ResultCallback {
        override fun onResult(value: String?) {
            // Loading finished
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            PrefsManager.instance!!.putBoolean("once_shown", true)
            filesLoaded = true
            // Hides the progress overlay that requestPermissionIfNeeded showed when loading began.
            activityBinding.appBar.progressBinding.rootLayout.setVisibility(View.GONE)
            // Open the PDF list if it was requested before loading finished
            if (pendingPdfOpen) {
                pendingPdfOpen = false
                openActivity(AllPdfListActivity::class.java, null)
            }
        }
    }

    /**
     * Inflates with a null parent and attachToRoot false, then returns the binding root for
     * BaseActivity to use as the content view.
     */
    override fun createContentView(): View {
        activityBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_main, null, false
        )
        return activityBinding.root
    }

    override fun initViews(bundle: Bundle?) {
        AdConfig.fetcher.fetch()

        // Binds the handler into the layout, so tool buttons reach ToolClickHandler.onToolClick
        // through data binding.
        activityBinding.appBar.contentMainBinding.setHandler(ToolClickHandler())

        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        // On a first launch the loader starts, and PermissionActivity opens if storage permission
        // is missing. Once "once_shown" is stored, later launches skip the scan.
        if (!PrefsManager.instance!!.getBoolean("once_shown", false)) {
            requestPermissionIfNeeded(true)
        } else {
            filesLoaded = true
        }

        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        isDaily = PrefsManager.instance!!.getBoolean("is_daily", true)
        // daily schedule
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        // The daily alarm is scheduled once per install. "is_alarms_set" is stored only after
        // scheduleDailyAlarm returns, so a throw there leaves the flag unset.
        if (!PrefsManager.instance!!.getBoolean("is_alarms_set", false)) {
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            AppUtils.instance!!.scheduleDailyAlarm(activity)
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            PrefsManager.instance!!.putBoolean("is_alarms_set", true)
        }

        // Back closes an open drawer first. Otherwise, while StorageDirs.interstitialAllowed is false, the
        // dialog shows at once. Once it is true, the interstitial is tried first and the dialog
        // follows its dismissal.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (activityBinding.drawerLayout.isDrawerOpen(activityBinding.navigationView)) {
                        activityBinding.drawerLayout.closeDrawer(activityBinding.navigationView)
                    } else {
                        backPressed = true
                        if (!StorageDirs.interstitialAllowed) {
                            showRateDialog(false)
                        } else {
                            showInterstitialAd()
                        }
                    }
                }
            })
    }


    override fun initData(bundle: Bundle?) {
        //setup toolbar and drawer
        setSupportActionBar(activityBinding.appBar.toolbar)
        // Clears the action bar title, then writes the title on the toolbar view directly.
        supportActionBar?.setTitle(null)
        activityBinding.appBar.toolbar.setTitle(getString(R.string.image_to_pdf_converter))
        // The toggle draws the drawer icon in the toolbar. Adding it as a drawer listener and
        // calling syncState keeps that icon in step with the drawer's open state.
        val drawerToggle = ActionBarDrawerToggle(
            this,
            activityBinding.drawerLayout,
            activityBinding.appBar.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        activityBinding.drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()

        activityBinding.navigationView.setNavigationItemSelectedListener(this)
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        // The unsubscribe entry is shown only when "is_subscribed" is stored as true.
        activityBinding.navigationView.menu.findItem(R.id.nav_unsubscribe)
            .setVisible(PrefsManager.instance!!.getBoolean("is_subscribed", false))
        val icon = activityBinding.navigationView.menu.findItem(R.id.nav_pro_version).icon
        icon!!.setColorFilter(Color.parseColor("#00000000"), PorterDuff.Mode.SRC_ATOP)


        // The notification-permission entry exists only on Android 13 and later, where posting
        // notifications needs a runtime permission. It hides once "one_signal_permission" is true,
        // and its switch starts from that same stored value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            val isOneSignalEnabled =
                PrefsManager.instance!!.getBoolean("one_signal_permission", false)
            activityBinding.navigationView.menu.findItem(R.id.nav_notification_permission)
                .setVisible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isOneSignalEnabled)

            val actionView =
                activityBinding.navigationView.menu.findItem(R.id.nav_notification_permission).actionView
            notificationSwitch = actionView!!.findViewById<SwitchButton>(R.id.switch_id)
            notificationSwitch!!.setChecked(isOneSignalEnabled)
            if (notificationSwitch != null) {
                notificationSwitch!!.setOnCheckedChangeListener(
                    MainSwitchListener(
                        this
                    )
                )
            }
        }

        // --- Ads Logic ---
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        // With ads removed, removeAds hides every ad and pro element. Otherwise the ad container
        // and pro entries are shown and the ad objects are prepared.
        if (PrefsManager.instance!!.getBoolean("is_ad_removed", false)) {
            removeAds()
        } else {
            activityBinding.appBar.contentMainBinding.adInnerLayout.setVisibility(View.VISIBLE)

            if (optionsMenu != null) {
                val proItem = optionsMenu!!.findItem(R.id.action_pro)
                proItem.setVisible(true)
            }

            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            activityBinding.navigationView.menu.findItem(R.id.nav_unsubscribe)
                .setVisible(PrefsManager.instance!!.getBoolean("is_subscribed", false))
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            activityBinding.navigationView.menu.findItem(R.id.nav_pro_version)
                .setVisible(!PrefsManager.instance!!.getBoolean("is_ad_removed", false))

            // presenter is created only while null, so an existing AdManager keeps its
            // interstitial unit and adCallback. removeAds sets it back to null.
            if (presenter == null) {
                presenter = AdManager(this)
                presenter!!.setInterstitialConfig(
                    getString(R.string.admob_interstitial_id_home), adCallback
                )
            }

            // The AppOpenManager is kept on Global and created only when absent. removeAds and
            // onDestroy release it and set it back to null.
            val global = application as Global
            if (global.appOpenManager == null) {
                global.appOpenManager = AppOpenManager(global)
            }

            updateAds()
        }
        //End of Ads Logic

        // Analytics and deep linking
        val analyticsBundle = Bundle()
        analyticsBundle.putString("item_name", "Main Screen")
        (application as Global).analytics?.logEvent("view_item", analyticsBundle)
        // Notification deep link, taken on a fresh start only so a recreated screen does not open
        // it again. Each model.target string maps to one screen, and unknown targets are ignored.
        // "pdf_viewer" waits for loading like the tool button does.
        if (bundle == null && intent != null && intent.extras != null) {
            // On API 33 and later the typed getParcelable is used. Older versions use the
            // deprecated form with a safe cast, so an extra of another type yields null and no
            // screen opens.
            val model: NotificationModel?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                model = intent.extras!!.getParcelable<NotificationModel?>(
                    "key_notif_model",
                    NotificationModel::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                model =
                    intent.extras!!.getParcelable<Parcelable?>("key_notif_model") as? NotificationModel
            }

            if (model != null) {
                when (model.target) {
                    "image_to_text" -> openActivity(AllTextListActivity::class.java, null)

                    "pdf_viewer" -> if (filesLoaded) {
                        openActivity(AllPdfListActivity::class.java, null)
                    } else {
                        pendingPdfOpen = true
                        requestPermissionIfNeeded(true)
                    }

                    "text_to_pdf" -> openActivity(TextPdfActivity::class.java, null)
                    "image_to_pdf" -> openActivity(ImageToPdfListActivity::class.java, null)
                }
            }
        }
    }

    /**
     * StorageDirs.interstitialAllowed gates the interstitial. The first call after it is false never shows
     * an ad and only sets it to true. When no ad is shown and back triggered the call, the dialog
     * opens immediately.
     */
    fun showInterstitialAd() {
        val adManager = presenter
        if (adManager != null && AdConfig.isIndexInterstitialEnabled) {
            if (StorageDirs.interstitialAllowed) {
                // Returning here skips the dialog for now. For a back press,
                // adCallback.onAdDismissed shows the dialog once this ad is closed.
                adManager.showInterstitial()
                return
            }
        }
        StorageDirs.interstitialAllowed = true

        if (backPressed) {
            showRateDialog(false)
        }
    }

    // Permission helper
    fun requestPermissionIfNeeded(fromButton: Boolean) {
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        if (AppUtils.instance!!.hasStoragePermission(activity!!)) {
            activityBinding.appBar.progressBinding.rootLayout.setVisibility(View.VISIBLE)
            FileHelper.loadLocalFiles(
                lifecycleScope, activity!!,
                filesLoadedCallback
            )
        } else if (fromButton) {
            openActivityForResult(permissionLauncher, PermissionActivity::class.java)
        }
    }

    /**
     * Stores the menu so removeAds can hide action_pro later. When ads are already removed, the
     * item is hidden here as soon as it is inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        menuInflater.inflate(R.menu.menu_main, menu)

        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        if (PrefsManager.instance!!.getBoolean("is_ad_removed", false)) {
            val proItem = menu.findItem(R.id.action_pro)
            proItem.setVisible(false)
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells FileHelper to stop any loading started from this screen, since filesLoadedCallback
        // touches this activity's views.
        FileHelper.stopped = true
        // Resets the shared BillingManager, creating it first if needed, so the reset always has
        // an instance.
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        BillingManager.instance!!.reset()

        val favorites = FavoritesDatabase.instance
        if (favorites == null || favorites.database == null || FavoritesDatabase.openHelper == null) {
            val global = Global.instance
            val newFavorites = if (global != null) FavoritesDatabase(global) else null
            FavoritesDatabase.instance = newFavorites
            newFavorites!!.database = FavoritesDatabase.openHelper!!.writableDatabase
        }
        FavoritesDatabase.instance!!.closeDatabase()

        val global = application as Global
        val appOpenManager = global.appOpenManager
        if (appOpenManager != null) {
            // Releases the shared app-open manager and clears it from Global, so the next initData
            // with ads enabled builds a fresh one.
            appOpenManager.release()
            global.appOpenManager = null
        }
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        // Clears the listener that onResume registered, so AppUtils no longer points at this
        // activity's ad views.
        AppUtils.instance!!.screenAdListener = null
    }

    /**
     * Each branch acts and then the drawer closes. Returning true marks the item as handled.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.nav_favorites -> {
                openActivity(FavoriteActivity::class.java, null)
                // Starts the favorites screen first, then tries an interstitial under the same
                // rules as the tool buttons.
                showInterstitialAd()
            }

            R.id.nav_daily_alarm -> {
                val options = arrayOf("ON", "OFF")
                // Maps the stored flag to a dialog index: isDaily true gives 0 ("ON") and false
                // gives 1 ("OFF"). DailyToggleListener receives the user's choice.
                val selected = if (!isDaily) 1 else 0
                if (DialogHelper.instance == null) {
                    DialogHelper.instance = DialogHelper()
                }
                DialogHelper.instance!!.showOptionsDialog(
                    this.activity,
                    true,
                    "Daily Notification",
                    selected,
                    options,
                    DailyToggleListener(this)
                )
            }

            R.id.nav_unsubscribe -> {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                val context: Context? = this.activity
                // The "*" in the query is replaced by the SKU string, giving
                // sku=sku_monthlysub_imagetopdf plus this app's package name. Failures to start
                // the viewer are only printed.
                if (context != null && !TextUtils.isEmpty("sku_monthlysub_imagetopdf")) {
                    val subscriptionsUri =
                        ("https://play.google.com/store/account/subscriptions?sku=*&package=" + context.packageName)
                            .replace("*", "sku_monthlysub_imagetopdf")
                    try {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(subscriptionsUri)
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            R.id.nav_share -> {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.shareText(
                    this.activity, "Image To PDF Converter",
                    "Image To PDF Converter\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.qualevel.converter.jpgtopdf.filemaker"
                )
            }

            R.id.nav_rate -> showRateDialog(true)
            // About opens through resultLauncher, so returning from it also rechecks
            // "is_ad_removed".
            R.id.nav_about -> openActivityForResult(
                resultLauncher, AboutActivity::class.java
            )

            R.id.nav_privacy -> {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.openUrl(
                    this.activity, "https://app-docs.example/privacy-policy.html"
                )
            }

            R.id.nav_pro_version -> openPremium()
        }
        activityBinding.drawerLayout.closeDrawer(Gravity.START)
        return true
    }

    /**
     * After handling the pro and rate items, the call still goes to super, which returns false for
     * items it does not handle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_pro -> openPremium()
            R.id.action_rate_us -> showRateDialog(true)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads ads each time the screen returns to the foreground. It then registers adVisibility,
     * which onDestroy and removeAds clear again.
     */
    override fun onResume() {
        super.onResume()
        updateAds()
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.screenAdListener = adVisibility
    }

    /**
     * Runs when PremiumActivity or AboutActivity returns, whatever the result code. If a purchase
     * stored "is_ad_removed" meanwhile, the ads are torn down at once.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            if (PrefsManager.instance!!.getBoolean("is_ad_removed", false)) {
                removeAds()
            }
        }

    /**
     * Screen-level ad listener registered with AppUtils: it hides the inline ad container while a
     * full-screen ad is shown and restores it on dismissal.
     */
    private val adVisibility: AdEventListener = object : AdEventListener {
        override fun onAdLoaded() {

        }

        override fun onAdDismissed() {
            activityBinding.appBar.contentMainBinding.adInnerLayout.setVisibility(View.VISIBLE)
        }

        override fun onAdShown() {
            activityBinding.appBar.contentMainBinding.adInnerLayout.setVisibility(View.GONE)
        }

        override fun onAdFailedToLoad() {

        }

    }


    // Ads
    fun updateAds() {
        val adManager = presenter
        if (adManager != null) {
            if (AdConfig.isIndexInterstitialEnabled) {
                adManager.loadInterstitial()
            }

            if (AdConfig.isIndexAdEnabled) {
                applyBannerHeight(
                    this.activity!!,
                    activityBinding.appBar.contentMainBinding.adPlaceholderLayout,
                    AdConfig.indexAdSize
                )
                if (getAdSizeName(AdConfig.indexAdSize) == "banner") {
                    if (presenter != null) {
                        presenter!!.loadBanner(activityBinding.appBar.contentMainBinding.adPlaceholderLayout)
                    }
                } else {
                    if (presenter != null) {
                        presenter!!.loadNativeAd(
                            getString(R.string.admob_native_id_home),
                            getAdSizeName(AdConfig.indexAdSize),
                            activityBinding.appBar.contentMainBinding.adPlaceholderLayout
                        )
                    }
                }
            } else {
                activityBinding.appBar.contentMainBinding.adInnerLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Hides the ad container and pro entries, and refreshes the unsubscribe entry. presenter is
     * paused, destroyed and nulled, so updateAds and showInterstitialAd no longer reach it; the
     * app-open manager and screen listener are released as in onDestroy.
     */
    fun removeAds() {
        activityBinding.appBar.contentMainBinding.adInnerLayout.setVisibility(View.GONE)

        if (optionsMenu != null) {
            val proItem = optionsMenu!!.findItem(R.id.action_pro)
            proItem.setVisible(false)
        }
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        activityBinding.navigationView.menu.findItem(R.id.nav_unsubscribe)
            .setVisible(PrefsManager.instance!!.getBoolean("is_subscribed", false))
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        activityBinding.navigationView.menu.findItem(R.id.nav_pro_version)
            .setVisible(!PrefsManager.instance!!.getBoolean("is_ad_removed", false))
        if (presenter != null) {
            presenter!!.pause()
        }
        if (presenter != null) {
            presenter!!.destroy()
        }
        presenter = null

        val global = application as Global
        val appOpenManager = global.appOpenManager
        if (appOpenManager != null) {
            appOpenManager.release()
            global.appOpenManager = null
        }
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.screenAdListener = null
    }

    // Rate us
    fun showRateDialog(showRateUs: Boolean) {
        backPressed = false
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        val rateUsEnabled = PrefsManager.instance!!.getBoolean("show_rate_us", true)
        var leftBtn: String?
        var rightBtn: String?
        var header: String
        val message: String?
        if (rateUsEnabled || showRateUs) {
            leftBtn = if (showRateUs) getString(R.string.not_now) else getString(R.string.exit)
            rightBtn = getString(R.string.rate_five_star)
            header = getString(R.string.rate_us_title)
            message = getString(R.string.rate_us_message)
        } else {
            leftBtn = getString(R.string.cancel)
            rightBtn = getString(R.string.exit)
            header = ""
            message = getString(R.string.exit_dialog)
        }

        if (DialogHelper.instance == null) {
            DialogHelper.instance = DialogHelper()
        }
        val params = DialogHelper.instance!!
            .buildDialogParams(rightBtn, leftBtn, header, message)
        if (DialogHelper.instance == null) {
            DialogHelper.instance = DialogHelper()
        }
        // The listener receives rateUsEnabled, and this method's showRateUs as its fromMenu.
        DialogHelper.instance!!.showConfirmDialog(
            this, true, params, RateUsListener(
                rateUsEnabled, showRateUs, this
            )
        )
    }

    /**
     * The premium screen needs a connection. Without one only a toast is shown, and its result
     * otherwise comes back through resultLauncher.
     */
    fun openPremium() {
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        if (AppUtils.instance!!.isNetworkAvailable(this.activity)) {
            openActivityForResult(resultLauncher, PremiumActivity::class.java)
        } else {
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            AppUtils.instance!!
                .showToast(this.activity, getString(R.string.internet_required))
        }
    }

    companion object {
        const val VERSION_CODE: Int = 0
    }

    /**
     * Layout-bound click handler keyed on the view's tag, from "1" to "4"; other tags open
     * nothing. Every click ends with showInterstitialAd. Example: tag "2" before loading has
     * finished sets pendingPdfOpen and starts loading, and filesLoadedCallback opens the list
     * later.
     */
    inner class ToolClickHandler() {
        fun onToolClick(view: View) {
            this@MainActivity.selectedTag = view.getTag() as String
            if (this@MainActivity.selectedTag != null) {
                when (this@MainActivity.selectedTag) {
                    "1" -> openActivity(ImageToPdfListActivity::class.java, null)

                    "2" -> {
                        if (filesLoaded) {
                            openActivity(AllPdfListActivity::class.java, null)
                        } else {
                            pendingPdfOpen = true
                            requestPermissionIfNeeded(true)
                        }
                    }

                    "3" -> openActivity(AllTextListActivity::class.java, null)
                    "4" -> openActivity(TextPdfActivity::class.java, null)
                }
            }
            showInterstitialAd()
        }
    }

    /**
     * Decides whether the dialog closes the app. Only dialogs not opened from a menu (fromMenu
     * false) ever call finish.
     */
    class RateUsListener(
        private val rateUsEnabled: Boolean,
        private val fromMenu: Boolean,
        private val host: MainActivity
    ) :
        DialogCallback {

        /**
         * The left button, or cancelling, closes the app only in the back-press rate dialog, whose
         * left button reads "exit". In the plain exit dialog, cancelling just dismisses it.
         */
        override fun onCancel() {
            if (rateUsEnabled && !fromMenu) {
                host.finish()
            }
        }

        /**
         * Combinations: rateUsEnabled false with fromMenu false is the exit dialog, so confirming
         * finishes the app. Every other combination is a rate dialog, so confirming goes to the
         * store.
         */
        override fun onConfirm() {
            if (!rateUsEnabled && !fromMenu) {
                // Exit dialog confirmed → close app
                host.finish()
            } else {
                // Rate button → open the store page
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                if (AppUtils.instance!!.isNetworkAvailable(host.activity)) {
                    if (PrefsManager.instance == null) {
                        PrefsManager.instance = PrefsManager()
                    }
                    // Stored before the store opens, so later back presses get the plain exit
                    // dialog instead of the rating prompt.
                    PrefsManager.instance!!.putBoolean("show_rate_us", false)
                    if (AppUtils.instance == null) {
                        AppUtils.instance = AppUtils()
                    }
                    val context: Context? = host.activity
                    val packageName = host.packageName
                    if (context != null && !TextUtils.isEmpty(packageName)) {
                        // The market: scheme targets an installed store app. If no app handles it,
                        // ActivityNotFoundException sends the same package to the web store page
                        // instead.
                        val appStoreUri = "market://details?id=$packageName"
                        val appStoreFallbackUri =
                            "http://play.google.com/store/apps/details?id=$packageName"
                        try {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(appStoreUri)
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(appStoreFallbackUri)
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    if (AppUtils.instance == null) {
                        AppUtils.instance = AppUtils()
                    }
                    AppUtils.instance!!
                        .showToast(host.activity, host.getString(R.string.internet_required))
                }
            }
        }
    }
}
