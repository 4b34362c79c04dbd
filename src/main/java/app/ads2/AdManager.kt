/*
 * Loads, shows and releases Google Mobile Ads banner, native and interstitial ads for one
 * activity, keeping each ad object, its loading flag and its retry job in fields of one AdManager.
 * The banner path builds one AdView sized from a saved width and loads it into a placeholder. The
 * native path inflates a layout chosen by a stored size key, shows a shimmer placeholder, and
 * hands the result to NativeAdLoadedListener, while bindNativeAdViews fills the view from
 * nativeAd. Interstitials need setInterstitialConfig before loadInterstitial, and showInterstitial
 * reports through adCallback. pause, resume and destroy manage retry jobs, retry counters and SDK
 * objects.
 */
package app.ads2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.RemoteException
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppUtils
import listeners.AdEventListener
import prefs.PrefsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds every ad for the given activity, which is used for inflating layouts, reading resources
 * and showing interstitials.
 */
class AdManager(val activity: Activity) {

    /**
     * Set only by a successful load, and a non-null value blocks further interstitial loads.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Receives interstitial load, show and dismiss events, and destroy clears it to null.
     */
    var adCallback: AdEventListener? = null

    /**
     * Created once by loadBanner, and while non-null further loadBanner calls do nothing.
     */
    var bannerAd: AdView? = null
    /**
     * The inflated native layout, replaced on each requestNativeAd call that matches a size key.
     */
    var nativeAdView: NativeAdView? = null
    /**
     * A non-null value blocks new native requests, and the failure path clears it.
     */
    var nativeAd: NativeAd? = null
    /**
     * Set only on the first native request, together with nativeAdId and nativeAdSize.
     */
    var adContainer: FrameLayout? = null

    // Jobs
    var bannerRetryJob: Job? = null
    /**
     * Each job is launched by a load failure and cancelled by pause and destroy.
     */
    var nativeRetryJob: Job? = null
    var interstitialRetryJob: Job? = null

    // IDs and config
    var interstitialAdId = ""
    /**
     * Empty until the first requestNativeAd call, which fixes it for later requests.
     */
    var nativeAdId = ""
    /**
     * Must match one of the keys in requestNativeAd, or no layout is inflated.
     */
    var nativeAdSize: String? = "ad_size_one_eighty"
    var retryDelay = 1000L

    // Flags
    var nativeLoading = false
    /**
     * Set true just before a native load starts and false on failure, so only one request is in
     * flight.
     */
    var interstitialLoading = false
    /**
     * Failures counted since construction or the last resume, and a retry is launched only while
     * the count is below 2.
     */
    var bannerRetryCount = 0
    var nativeRetryCount = 0
    var interstitialRetryCount = 0
    /**
     * Cleared on interstitial load failure or error.
     */
    var interstitialShown = false
    /**
     * Set true by pause and destroy and false by resume.
     */
    var paused = false

    // --------------------------
    // BANNER
    // --------------------------
    fun loadBanner(adPlaceHolderFl: FrameLayout) {
        // Without this guard a second call would add another view, so repeat calls do nothing once
        // the banner exists.
        if (bannerAd == null) {
            bannerAd = AdView(activity).apply {
                setAdListener(this@AdManager.adListener)
                setAdUnitId(activity.getString(R.string.admob_banner_id))
            }
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            // The width comes from the saved "ad_width" value and defaults to 0, which ends up at
            // the 50 floor below.
            val width = PrefsManager.instance!!.getData("ad_width", 0)

            // Anchored adaptive size for the saved width, height capped at 15% of the screen height
            val resources: Resources? = (activity.applicationContext ?: activity).resources
            val displayMetrics: DisplayMetrics? = resources?.displayMetrics
            // -1 marks missing resources or metrics, and selects the fixed size AdSize.INVALID below.
            val screenHeightDp =
                if (resources != null && displayMetrics != null && resources.configuration != null) {
                    Math.round(displayMetrics.heightPixels / displayMetrics.density)
                } else {
                    -1
                }
            val adSize: AdSize
            if (screenHeightDp == -1) {
                adSize = AdSize.INVALID
            } else {
                // For example, a 500dp screen gives min(90, 75) = 75, and an 800dp screen gives
                // min(90, 120) = 90.
                val maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15f))
                // The width bands scale 728x90, 468x60 and 320x50 proportionally. For example,
                // width 360 gives round(360/320*50) = 56 and width 700 gives round(700/728*90) =
                // 87.
                val height = when {
                    width > 655 -> Math.round(width / 728.0f * 90.0f)
                    width > 632 -> 81
                    width > 526 -> Math.round(width / 468.0f * 60.0f)
                    width > 432 -> 68
                    else -> Math.round(width / 320.0f * 50.0f)
                }
                // The 50 floor is applied last, so it wins even when maxHeight is below 50. With
                // width 360 on an 800dp screen the result is AdSize(360, 56).
                adSize = AdSize(width, Math.max(Math.min(height, maxHeight), 50))
            }
            bannerAd?.apply {
                setAdSize(adSize)
            }
            // The view is attached to the placeholder before the request starts.
            adPlaceHolderFl.addView(bannerAd)
            val adRequest = AdRequest.Builder().build()
            bannerAd?.loadAd(adRequest)
        }
    }

    /**
     * Used by the banner only. It is a property initialised at construction, so it exists before
     * loadBanner reads it.
     */
    val adListener = object : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d("Google_Ads", "Banner Ad Failed: ${adError.message}")
            // The first failure makes the count 1 and launches a retry, while a second failure
            // makes it 2 and stops retries until resume resets it.
            bannerRetryCount++
            if (bannerRetryCount < 2)
                bannerRetryJob = GlobalScope.launch(Dispatchers.Default) { RecallBannerAdJob(this@AdManager).run() }
        }

        override fun onAdLoaded() {
            Log.v("Google_Ads", "Banner Ad Loaded")
        }

        override fun onAdClosed() {
            Log.d("Google_Ads", "Banner Ad Closed")
        }
    }

    // --------------------------
    // NATIVE
    // --------------------------
    @SuppressLint("InflateParams")
    fun loadNativeAd(
        adId: String,
        nativeAdSize: String?,
        adLayout: FrameLayout?
    ) {
        // Passes the app's theme colours for the background, text, button and button text.
        requestNativeAd(
            adId,
            nativeAdSize,
            adLayout,
            ContextCompat.getColor(activity, R.color.light_grey_4),
            ContextCompat.getColor(activity, R.color.dark_grey_1),
            ContextCompat.getColor(activity, R.color.colorPrimary),
            ContextCompat.getColor(activity, R.color.white)
        )
    }

    /**
     * Starts one native load, attaching the inflated layout to adLayout and showing a shimmer
     * until the ad arrives or fails.
     */
    @SuppressLint("InflateParams")
    fun requestNativeAd(
        adId: String,
        nativeAdSize: String?,
        adLayout: FrameLayout?,
        parentBackground: Int,
        textColor: Int,
        buttonColor: Int,
        buttonTextColor: Int
    ) {
        try {
            // Skips the call while a request is in flight or an ad is already held.
            if (nativeLoading || nativeAd != null) return

            // Only the first call stores the id, size and container. Later calls reuse the stored
            // id and size but still attach to the adLayout they pass.
            if (TextUtils.isEmpty(this.nativeAdId)) {
                //we'll also use the size and layout intente for the first one, for ensuring it is always the same
                //if aint first just use it as usual
                this.nativeAdId = adId
                this.nativeAdSize = nativeAdSize
                adContainer = adLayout
            }

            //we'll get it based on the stored size
            when (this.nativeAdSize) {
                "ad_size_one_eighty" -> {
                    nativeAdView =
                        activity.layoutInflater.inflate(R.layout.admob_native_one_eighty, null) as NativeAdView
                }

                "ad_size_one_thirty" -> {
                    nativeAdView =
                        activity.layoutInflater.inflate(R.layout.admob_native_one_thirty, null) as NativeAdView
                }

                "ad_size_ninety" -> {
                    nativeAdView =
                        activity.layoutInflater.inflate(R.layout.admob_native_ninety, null) as NativeAdView
                }

                "ad_size_two_twenty" -> {
                    nativeAdView =
                        activity.layoutInflater.inflate(R.layout.admob_native_two_twenty, null) as NativeAdView
                }

                "ad_size_three_thirty" -> {
                    nativeAdView =
                        activity.layoutInflater.inflate(R.layout.admob_native_three_thirty, null) as NativeAdView
                }

                "ad_size_fifty" -> {
                    nativeAdView =
                        activity.layoutInflater.inflate(R.layout.admob_native_fifty, null) as NativeAdView
                }

                "ad_size_two_fifty" -> {
                    nativeAdView =
                        activity.layoutInflater.inflate(R.layout.admob_native_two_fifty, null) as NativeAdView
                }
            }


            // If the stored size key matched no branch and no earlier view exists, this throws,
            // and the outer catch resets the loading state.
            val parentLayout: RelativeLayout = nativeAdView!!.findViewById(R.id.ad_parent_rl)
            val shimmerView: ShimmerRecyclerView = nativeAdView!!.findViewById(R.id.shimmer_view)
            // Clears the container so the new layout is its only child.
            adLayout?.removeAllViews()
            adLayout?.addView(nativeAdView)

            // The placeholder is switched on only when it is hidden, so a repeat call does not
            // re-run shimmerView.showShimmerAdapter().
            if (shimmerView.visibility == View.GONE) {
                shimmerView.visibility = View.VISIBLE
                parentLayout.visibility = View.GONE
                shimmerView.showShimmerAdapter()
            }

            // Uses the stored nativeAdId, not the adId argument, so every request after the first
            // targets the first id.
            val builder = AdLoader.Builder(activity, nativeAdId)

            val videoOptionsBuilder = VideoOptions.Builder()
            videoOptionsBuilder.setStartMuted(true)
            val videoOptions = videoOptionsBuilder.build()

            // Native ad options with the muted video options
            try {
                builder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
            } catch (e: RemoteException) {
                Log.w("Google_Ads", "Failed to specify native ad options", e)
            }

            // Gets the colours and the placeholder views so it can work on them once an ad
            // arrives.
            val loadedListener = NativeAdLoadedListener(
                this,
                parentBackground,
                textColor,
                buttonColor,
                buttonTextColor,
                shimmerView,
                parentLayout
            )
            try {
                builder.forNativeAd(loadedListener)
            } catch (e: RemoteException) {
                Log.w("Google_Ads", "Failed to add google native ad listener", e)
            }

            builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    try {
                        Log.d("Google_Ads", "Native Ad Failed: ${adError.message}")
                        // Clears the ad and the loading flag so a later requestNativeAd call is
                        // not blocked by its guard.
                        this@AdManager.nativeAd = null
                        nativeLoading = false
                        if (shimmerView.visibility == View.GONE) {
                            shimmerView.visibility = View.VISIBLE
                            parentLayout.visibility = View.GONE
                            shimmerView.showShimmerAdapter()
                        }
                        // Follows the same one-retry rule as the banner, using nativeRetryCount.
                        nativeRetryCount++
                        if (nativeRetryCount < 2)
                            nativeRetryJob =
                                GlobalScope.launch(Dispatchers.Default) { RecallNativeAdJob(this@AdManager).run() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            val adLoader = builder.build()
            // Set only once the loader is built, so an exception earlier in setup never leaves the
            // flag stuck at true.
            nativeLoading = true
            val adRequest = AdRequest.Builder().build()
            adLoader.loadAd(adRequest)
        } catch (e: Exception) {
            // Any setup error resets the state so the next call can try again.
            e.printStackTrace()
            nativeAd = null
            nativeLoading = false
        }
    }

    /**
     * Fills nativeAdView from nativeAd and applies the colours. Both must be non-null, because
     * this method has no try block and a null throws.
     */
    fun bindNativeAdViews(
        parentBackground: Int,
        textColor: Int,
        buttonColor: Int,
        buttonTextColor: Int
    ) {

        val parentLayout = nativeAdView!!.findViewById<RelativeLayout>(R.id.ad_parent_rl)
        parentLayout.setBackgroundColor(parentBackground)

        // Set the media view.
        nativeAdView!!.mediaView = nativeAdView!!.findViewById(R.id.ad_media)

        // Set other ad assets.
        nativeAdView!!.headlineView = nativeAdView!!.findViewById(R.id.ad_headline)
        nativeAdView!!.bodyView = nativeAdView!!.findViewById(R.id.ad_body)
        nativeAdView!!.callToActionView = nativeAdView!!.findViewById(R.id.ad_call_to_action)
        nativeAdView!!.iconView = nativeAdView!!.findViewById(R.id.ad_app_icon)


        // Each asset is bound only when its view exists in the inflated layout, since the layouts
        // for different sizes may omit some views.
        if (nativeAdView!!.headlineView != null) {
            (nativeAdView!!.headlineView as TextView).text = nativeAd?.headline
            (nativeAdView!!.headlineView as TextView).setTextColor(textColor)
        }

        // Media is set only when both the view and the ad's media content exist, and it is scaled
        // with FIT_CENTER.
        if (nativeAdView!!.mediaView != null && nativeAd!!.mediaContent != null) {
            nativeAdView!!.mediaView!!.setMediaContent(nativeAd!!.mediaContent!!)
            nativeAdView!!.mediaView!!.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
        }

        if (nativeAdView!!.bodyView != null) {
            // Hides the body view when the ad has no body, so the layout does not keep an empty
            // text.
            if (nativeAd!!.body == null) {
                nativeAdView!!.bodyView!!.visibility = View.GONE
            } else {
                nativeAdView!!.bodyView!!.visibility = View.VISIBLE
                (nativeAdView!!.bodyView!! as TextView).text = nativeAd!!.body
                (nativeAdView!!.bodyView!! as TextView).setTextColor(textColor)
            }
        }

        if (nativeAdView!!.callToActionView != null) {
            if (nativeAd!!.callToAction == null) {
                nativeAdView!!.callToActionView!!.visibility = View.GONE
            } else {
                nativeAdView!!.callToActionView!!.visibility = View.VISIBLE
                (nativeAdView!!.callToActionView!! as Button).text = nativeAd!!.callToAction
                (nativeAdView!!.callToActionView!! as Button).setTextColor(buttonTextColor)
                // The button is tinted only when its background is a LayerDrawable whose first
                // layer is a GradientDrawable, and any other background is left as is.
                val background: Drawable? = nativeAdView!!.callToActionView!!.background
                if (background is LayerDrawable) {
                    val drawable = background.getDrawable(0)
                    if (drawable is GradientDrawable) {
                        drawable.setColor(buttonColor)
                    }
                }
            }
        }

        if (nativeAdView!!.iconView != null) {
            // Hides the icon view when the ad has no icon.
            if (nativeAd!!.icon == null) {
                nativeAdView!!.iconView!!.visibility = View.GONE
            } else {
                (nativeAdView!!.iconView as ImageView).setImageDrawable(
                    nativeAd!!.icon!!.drawable
                )
                nativeAdView!!.iconView!!.visibility = View.VISIBLE
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        nativeAdView!!.setNativeAd(nativeAd!!)
    }

    // --------------------------
    // INTERSTITIAL
    // --------------------------
    fun setInterstitialConfig(adId: String, listener: AdEventListener?) {
        // Must be called before loadInterstitial, because otherwise the load uses an empty id and
        // a null listener.
        interstitialAdId = adId
        adCallback = listener
    }

    fun loadInterstitial() {
        try {
            // Returns early while a load is in flight, while an ad is held, or once the activity
            // is destroyed.
            if (interstitialLoading || interstitialAd != null || activity.isDestroyed) return
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            // Also requires a network connection, and re-checks the two flags.
            if (!AppUtils.instance!!.isNetworkAvailable(activity) || interstitialLoading || interstitialAd != null) return

            interstitialLoading = true

            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                activity,
                interstitialAdId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d("Google_Ads", "Interstitial Ad Failed: ${adError.message}")
                        interstitialAd = null
                        interstitialShown = false
                        interstitialLoading = false
                        if (AppUtils.instance == null) {
                            AppUtils.instance = AppUtils()
                        }
                        // A failure also reports a dismiss to the app-open listener held by
                        // AppUtils, then reports the failure to adCallback.
                        AppUtils.instance!!.appOpenAdListener?.onAdDismissed()
                        adCallback?.onAdFailedToLoad()
                        // Follows the same one-retry rule, using interstitialRetryCount.
                        interstitialRetryCount++
                        if (interstitialRetryCount < 2)
                            interstitialRetryJob =
                                GlobalScope.launch(Dispatchers.Default) { RecallInterstitialAdJob(this@AdManager).run() }
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.v("Google_Ads", "Interstitial Ad Loaded")
                        // Stores the ad so the guards block reloads and showInterstitial can use
                        // it.
                        this@AdManager.interstitialAd = interstitialAd
                        interstitialLoading = false

                        // The full-screen callback is attached before adCallback hears about the
                        // load.
                        interstitialAd.fullScreenContentCallback = InterstitialAdListener(this@AdManager)
                        adCallback?.onAdLoaded()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            interstitialAd = null
            interstitialShown = false
            interstitialLoading = false
        }
    }

    fun showInterstitial() {
        try {
            // With an ad, the listener hears onBeforeShow and then the ad is shown.
            if (interstitialAd != null) {
                adCallback?.onBeforeShow()
                interstitialAd?.show(activity)
            } else {
                // Without an ad, or on any error, the listener gets onBeforeShow followed by
                // onAdDismissed, so callers follow the same path as after a real dismiss.
                Log.e("Google_Ads", "No Interstitial Ad")
                adCallback?.onBeforeShow()
                adCallback?.onAdDismissed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            adCallback?.onBeforeShow()
            adCallback?.onAdDismissed()
        }
    }

    // --------------------------
    // LIFECYCLE
    // --------------------------
    fun pause() {
        try {
            // Cancels pending retries but leaves the retry counters untouched.
            paused = true
            bannerAd?.pause()
            bannerRetryJob?.cancel()
            nativeRetryJob?.cancel()
            interstitialRetryJob?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resume() {
        try {
            // Resetting the counters allows one retry per ad type again, but no load or job is
            // started here.
            bannerRetryCount = 0
            nativeRetryCount = 0
            interstitialRetryCount = 0
            paused = false
            bannerAd?.resume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Releases the SDK objects first, then cancels jobs and drops the references, so later calls
     * see no banner, native ad or listener.
     */
    fun destroy() {
        try {
            paused = true
            bannerAd?.destroy()
            nativeAd?.destroy()
            nativeAdView?.let { view ->
                try {
                    view.destroy()
                } catch (e: RemoteException) {
                    Log.e("Google_Ads", "Unable to destroy native ad view", e)
                }
            }
            interstitialRetryJob?.cancel()
            nativeRetryJob?.cancel()
            bannerRetryJob?.cancel()
            adCallback = null
            bannerAd = null
            nativeAd = null
            nativeAdView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
