/*
 * Confirms that a PDF was created by showing its name, taken from the FileModel in the
 * "file_model_object" extra, and closes through ConvertedPdfCloseListener on toolbar navigation. A
 * missing model shows an error toast and finishes at once. Ads follow a lifecycle: initData
 * creates the AdManager unless ads were removed, and onResume loads a banner or native ad
 * according to AdConfig. onResume also registers a screen-wide listener that shows or hides the ad
 * layout, and onDestroy unregisters it.
 */
package com.qualevel.converter.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.ads2.AdManager
import app.ads2.applyBannerHeight
import app.ads2.getAdSizeName
import app.binding.ConvertedPdfBinding
import app.callbacks.BaseActivity
import app.callbacks.ConvertedPdfCloseListener
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.AppUtils
import listeners.AdEventListener
import models.FileModel
import prefs.PrefsManager

class ConvertedPdfActivity : BaseActivity() {
    // Properties
    private lateinit var mActivityBinding: ConvertedPdfBinding
    var fileModel: FileModel? = null

    // Property Accessors
    val binding get() = mActivityBinding

    override fun createContentView(): View {
        mActivityBinding = ConvertedPdfBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Load ads config
        AdConfig.fetcher.load()

        if (AppUtils.instance.refreshCallback != null) {
            AppUtils.instance.refreshCallback?.onRefresh()
        }

        binding.setViewModel(BindingCallback())
        // Null when the extra is missing. initData checks this before using it.
        fileModel = intent.getParcelableExtra("file_model_object")
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        // Returns before any view setup, so nothing below sees a null model.
        if (fileModel == null) {
            AppUtils.instance.showToast(activity!!, getString(R.string.error_something_general_msg))
            finish()
            return
        }

        AppUtils.instance.showToast(activity, getString(R.string.pdf_file_created_successfully))
        // The model must carry a non-null name at this point.
        binding.fileNameText.text = fileModel!!.name!!

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = null
        }

        binding.toolbar.title = getString(R.string.pdf_file_created)
        binding.toolbar.setNavigationOnClickListener(ConvertedPdfCloseListener(this))

        // Check Ad Flag
        if (PrefsManager.instance.getBoolean("is_ad_removed", false)) {
            binding.adsLayout.visibility = View.GONE
        } else {
            presenter = AdManager(this)
        }
    }

    override fun onResume() {
        super.onResume()

        // The size name picks the ad type: "banner" loads a banner and any other name loads a
        // native ad. When the ad is disabled, the whole ad layout is hidden.
        if (presenter != null) {
            if (AdConfig.isConvertedPdfAdEnabled) {
                applyBannerHeight(activity!!, binding.adPlaceholder, AdConfig.convertedPdfAdSize)

                if (getAdSizeName(AdConfig.convertedPdfAdSize) == "banner") {
                    presenter?.loadBanner(binding.adPlaceholder)
                } else {
                    presenter?.loadNativeAd(
                        getString(R.string.admob_native_id_converted_pdf),
                        getAdSizeName(AdConfig.convertedPdfAdSize),
                        binding.adPlaceholder
                    )
                }
            } else {
                binding.adsLayout.visibility = View.GONE
            }
        }

        AppUtils.instance.screenAdListener = adListener
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener set in onResume, unless a newer screen has already set its own.
        if (AppUtils.instance.screenAdListener === adListener) AppUtils.instance.screenAdListener = null
    }

    /**
     * The shared listener only toggles the ad layout as an ad is shown or dismissed.
     */
    private val adListener = object : AdEventListener {
        override fun onAdLoaded() {}
        override fun onAdFailedToLoad() {}
        override fun onAdShown() { binding.adsLayout.visibility = View.VISIBLE }
        override fun onAdDismissed() { binding.adsLayout.visibility = View.GONE }
    }

    /**
     * The layout binding reaches this activity through the activity field.
     */
    inner class BindingCallback { @JvmField val activity = this@ConvertedPdfActivity }
}
