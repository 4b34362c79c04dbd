/*
 * Shows text recognized from an image, passed in the "imageText" extra, in a scrolling text view.
 * Back finishes with RESULT_CANCELED. An interstitial shown or dismissed finishes with RESULT_OK
 * and a saved toast. Unless ads were removed, initData creates the AdManager, and each onResume
 * loads the interstitial and either a banner or a native ad according to the AdConfig flags. A
 * screen-wide banner listener is registered on every resume and shows or hides the ad container.
 */
package com.qualevel.converter.activities

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ads2.AdManager
import app.ads2.applyBannerHeight
import app.ads2.getAdSizeName
import app.binding.ConvertImageToTextBaseBinding
import app.callbacks.BaseActivity
import app.callbacks.ConvertImageToTextClickListener
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.AppUtils
import listeners.AdEventListener
import java.io.File
import prefs.PrefsManager

class ConvertImageToTextActivity : BaseActivity() {

    //Properties
    private lateinit var mActivityBinding: ConvertImageToTextBaseBinding
    var textFile: File? = null
    var textFileName = ""
    var extractedText = ""

    private val binding get() = mActivityBinding

    override fun createContentView(): View {
        mActivityBinding = ConvertImageToTextBaseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Load ads config
        AdConfig.fetcher.load()
        binding.setViewModel(BindingCallback())

        // Any registered refresh callback is notified when this screen is set up.
        if (AppUtils.instance.refreshCallback != null) {
            AppUtils.instance.refreshCallback?.onRefresh()
        }

        // When the extra is missing, the text is empty and the view keeps its layout text.
        extractedText =getIntent().getStringExtra("imageText") ?: ""

        if (extractedText.length > 0) {
            binding.extractedTextView.text = extractedText
        }

        // Back finishes with RESULT_CANCELED and shows no save toast.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    saveAndFinish(RESULT_CANCELED, false)
                }
            }
        )

    }

    override fun initData(savedInstanceState: Bundle?) {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = null
        }
        binding.extractedTextView.movementMethod = ScrollingMovementMethod()

        binding.toolbar.title = getString(R.string.image_to_text)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener(ConvertImageToTextClickListener(this))

        // Skip ads once they have been removed
        if (PrefsManager.instance.getBoolean("is_ad_removed", false)) {
            binding.adsInnerLayout.visibility = View.GONE
        } else {
            presenter = AdManager(this)
            presenter?.setInterstitialConfig(getString(R.string.admob_interstitial_id_save_text), interstitialListener)
        }
    }

    /**
     * Writes no file itself. It only shows the toast when isTextSaved is true, then sets the
     * result code and finishes.
     */
    fun saveAndFinish(resultCode:Int, isTextSaved:Boolean) {
        if (isTextSaved) {
            AppUtils.instance.showToast(activity, "Text File Saved")
        }

        setResult(resultCode)
        finish()
    }

    // Interstitial Listener
    private val interstitialListener = object : AdEventListener {
        override fun onAdShown() {
            saveAndFinish(RESULT_OK, true)
        }
        override fun onAdLoaded() {}
        override fun onAdFailedToLoad() {}
        override fun onAdDismissed() { saveAndFinish(RESULT_OK, true) }
    }

    // Banner Listener
    private val adListener = object : AdEventListener {
        override fun onAdLoaded() {}
        override fun onAdFailedToLoad() {}
        override fun onAdShown() { binding.adsInnerLayout.visibility = View.VISIBLE }
        override fun onAdDismissed() { binding.adsInnerLayout.visibility = View.GONE }
    }

    /**
     * Ads are requested again on every resume. The size name picks the ad type: "banner" loads a
     * banner and any other name loads a native ad of that size. When the ad is disabled, the
     * container is hidden.
     */
    override fun onResume() {
        super.onResume()

        // Refresh UI based on Config
        if (presenter != null) {
            // Interstitial
            if (AdConfig.isSaveTextInterstitialEnabled) {
                presenter?.loadInterstitial()
            }

            // Banner / Native
            if (AdConfig.isSaveTextAdEnabled) {
                applyBannerHeight(activity!!, binding.adPlaceholder, AdConfig.saveTextAdSize)

                if (getAdSizeName(AdConfig.saveTextAdSize) == "banner") {
                    presenter?.loadBanner(binding.adPlaceholder)
                } else {
                    presenter?.loadNativeAd(
                        getString(R.string.admob_native_id_save_text),
                        getAdSizeName(AdConfig.saveTextAdSize),
                        binding.adPlaceholder
                    )
                }
            } else {
                binding.adsInnerLayout.visibility = View.GONE
            }
        }

        // The listener is set on the shared AppUtils instance, replacing whatever screen set it
        // last.
        AppUtils.instance.screenAdListener = adListener
    }

    /**
     * The layout binding reaches this activity through the activity field.
     */
    inner class BindingCallback { @JvmField val activity = this@ConvertImageToTextActivity }
}
