/*
 * Shows a pushed notification's title, body and optional image, lets the user share or copy that
 * text, and routes every exit back to MainActivity. initViews parses the NotificationModel from
 * the intent extras, and initData fills the views from it or leaves at once when it is missing.
 * Unless the "is_ad_removed" preference is set, initData assigns an AdManager to presenter, and
 * onResume then loads a banner or native ad sized by AdConfig. onResume registers a listener on
 * the AppUtils singleton that shows or hides the ad area, and onDestroy clears it. ClickHandler
 * rewrites the model's target from the tapped view's tag and forwards the model to MainActivity.
 */
package com.qualevel.converter.activities

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ads2.AdManager
import app.ads2.applyBannerHeight
import app.ads2.getAdSizeName
import app.binding.ActivityNotificationBinding
import app.callbacks.BaseActivity
import com.bumptech.glide.Glide
import com.qualevel.adHelper.AppOpenManager
import com.qualevel.converter.jpgtopdf.filemaker.Global
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.AppUtils
import listeners.AdEventListener
import models.NotificationModel
import prefs.PrefsManager

class NotificationActivity : BaseActivity() {
    /**
     * Title and body joined by a newline, assigned only when a model exists; while null, the share
     * and copy items only show a toast.
     */
    private var shareText: String? = null

    /**
     * Null when the extras are absent or hold another Parcelable type; ClickHandler mutates its
     * target before forwarding it.
     */
    private var notificationModel: NotificationModel? = null
    lateinit var mActivityBinding: ActivityNotificationBinding


    override fun createContentView(): View {
        mActivityBinding = ActivityNotificationBinding.inflate(layoutInflater)
        return mActivityBinding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        AdConfig.fetcher.fetch()
        val extras = intent.extras
        if (extras != null) {
            // Android 13 and later use the typed lookup; older versions use the untyped one with a
            // safe cast, so a Parcelable of another type gives null instead of a
            // ClassCastException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) notificationModel = extras.getParcelable("key_notif_model", NotificationModel::class.java)
            else notificationModel = extras.getParcelable<Parcelable>("key_notif_model") as? NotificationModel
        }
        mActivityBinding.setNotification(ClickHandler())
        // Bound to this activity's lifecycle, the callback replaces the default finish-on-back
        // with a jump to MainActivity, the same as the toolbar's navigation icon.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goToMain()
                }
            }
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With nothing to display, the screen hands off to MainActivity instead of showing empty
        // views.
        if (notificationModel == null) {
            goToMain()
        } else {
            setSupportActionBar(mActivityBinding.toolbar)
            val bar = supportActionBar
            if (bar != null) {
                bar.title = null
            }
            mActivityBinding.toolbar.setTitle(R.string.notification_screen)
            mActivityBinding.toolbar.setNavigationIcon(R.drawable.ic_back)
            mActivityBinding.toolbar.setNavigationOnClickListener { goToMain() }
            // Lets a long title or message scroll inside its own TextView.
            mActivityBinding.titleText.setMovementMethod(ScrollingMovementMethod())
            mActivityBinding.messageText.setMovementMethod(ScrollingMovementMethod())
            // A null or empty imageUrl hides the whole image layout rather than asking Glide to
            // load nothing.
            if (!TextUtils.isEmpty(notificationModel!!.imageUrl)) {
                Glide.with(activity!!).asBitmap().load(notificationModel?.imageUrl)
                    .into(mActivityBinding.iconImage)
            } else {
                mActivityBinding.imageLayout.setVisibility(View.GONE)
            }
            mActivityBinding.titleText.text = notificationModel?.title
            mActivityBinding.messageText.text = notificationModel?.body
            // For example, title "Sale" and body "50% off" give "Sale\n50% off".
            shareText = "${notificationModel?.title}\n${notificationModel?.body}"
            // Lazily creates the PrefsManager singleton before it is read.
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            // The flag defaults to false, so ads are set up unless it was explicitly stored as
            // true.
            if (PrefsManager.instance!!.getBoolean(
                    "is_ad_removed",
                    false
                )
            ) {
                mActivityBinding.adsLayout.setVisibility(View.GONE)
            } else {
                // presenter is assigned only in this branch, and onResume loads ads only when it
                // is non-null; the AppOpenManager is created once and then kept on the Global
                // application.
                presenter = AdManager(this)
                val app = application as Global
                if (app.appOpenManager == null) app.appOpenManager = AppOpenManager(app)
            }
            // Logs a view_item event; the safe call skips logging when analytics is null.
            val params = Bundle()
            params.putString("item_name", "Notification Screen")
            (application as Global).analytics?.logEvent("view_item", params)
        }
    }

    /**
     * Finishing right after the start keeps this screen off the back stack; MainActivity receives
     * no extras on this path.
     */
    private fun goToMain() {
        openActivity(MainActivity::class.java, null)
        this@NotificationActivity.finish()
    }

    /**
     * The AppUtils singleton outlives this activity. Clearing screenAdListener stops ad callbacks from
     * reaching this destroyed activity's binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.screenAdListener = null
    }

    /**
     * Both items act on shareText, falling back to a toast when it is null or empty; the returned
     * value always comes from super, even for handled items.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                if (TextUtils.isEmpty(shareText)) {
                    if (AppUtils.instance == null) {
                        AppUtils.instance = AppUtils()
                    }
                    AppUtils.instance!!.showToast(activity, "Nothing to Share!")
                } else {
                    if (AppUtils.instance == null) {
                        AppUtils.instance = AppUtils()
                    }
                    AppUtils.instance!!.shareText(activity, "", shareText)
                }
            }

            R.id.action_copy -> {
                if (TextUtils.isEmpty(shareText)) {
                    if (AppUtils.instance == null) {
                        AppUtils.instance = AppUtils()
                    }
                    AppUtils.instance!!.showToast(activity, "Nothing to copy!")
                } else {
                    if (AppUtils.instance == null) {
                        AppUtils.instance = AppUtils()
                    }
                    AppUtils.instance!!.copyToClipboard(activity, "copy_en", shareText)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        if (presenter != null) {
            // The placeholder height is applied before the enabled check, so the space is sized
            // even when the ad area is then hidden.
            applyBannerHeight(this, mActivityBinding.adPlaceholder, AdConfig.notificationAdSize)
            if (AdConfig.notificationAdEnabled) {
                mActivityBinding.adsInnerLayout.setVisibility(View.VISIBLE)
                // A size named "banner" loads a banner; any other size name is passed to
                // loadNativeAd as the native layout name, together with the notification ad unit
                // id.
                if (getAdSizeName(AdConfig.notificationAdSize) == "banner") {
                    presenter?.loadBanner(mActivityBinding.adPlaceholder)
                } else {
                    presenter?.loadNativeAd(
                        getString(R.string.admob_native_id_notification),
                        getAdSizeName(AdConfig.notificationAdSize),
                        mActivityBinding.adPlaceholder
                    )
                }
            } else {
                mActivityBinding.adsInnerLayout.setVisibility(View.GONE)
            }
        }
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        // Re-registered on every resume so the singleton reports to this screen while it is in
        // front; onDestroy sets it back to null.
        AppUtils.instance!!.screenAdListener = adVisibilityListener
    }

    /**
     * Toggles the outer adsLayout when AppUtils reports an ad shown or dismissed; load and failure
     * callbacks do nothing here.
     */
    private val adVisibilityListener = object : AdEventListener {
        override fun onAdLoaded() {}

        override fun onAdShown() {
            mActivityBinding.adsLayout.setVisibility(View.VISIBLE)
        }

        override fun onAdDismissed() {
            mActivityBinding.adsLayout.setVisibility(View.GONE)
        }

        override fun onAdFailedToLoad() {}
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.notification_menu, menu)
        return true
    }

    /**
     * Bound to the layout through setNotification; each clickable view's tag must be a String, or
     * the cast in onClick throws.
     */
    internal inner class ClickHandler {
        fun onClick(v: View) {
            val type = v.tag as String
            // Tags "1" to "4" set the feature target. Any other tag keeps the model's existing
            // target and still forwards it.
            when (type) {
                "1" -> notificationModel?.target = "image_to_pdf"
                "2" -> notificationModel?.target = "image_to_text"
                "3" -> notificationModel?.target = "pdf_viewer"
                "4" -> notificationModel?.target = "text_to_pdf"
            }
            // MainActivity gets from_notif=true and the possibly updated model, which may be null,
            // and this screen finishes.
            val bundle = Bundle()
            bundle.putBoolean("from_notif", true)
            bundle.putParcelable("key_notif_model", notificationModel)
            openActivity(MainActivity::class.java, bundle)
            this@NotificationActivity.finish()
        }
    }
}
