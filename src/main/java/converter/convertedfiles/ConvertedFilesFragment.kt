/*
 * Lists the converted files and lets the user open them, with ads beside the list. onResume loads
 * the file models on an IO coroutine, then on the main thread updates the host activity's count
 * and search menu, switches between the list and empty layouts, and sorts the list into a reused
 * adapter. The needsReload flag is shared state: it starts true, loadFiles clears it, and only
 * refreshCallback, registered in AppUtils, sets it again. Ads run through the AdManager created in
 * onCreateView; refreshAd reloads them, and item clicks may show an interstitial.
 */
package converter.convertedfiles

import app.filelist.FileListAdapter
import app.ads2.AdManager
import app.ads2.applyBannerHeight
import app.ads2.getAdSizeName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.BaseFragment
import app.binding.FilesFragmentBaseBinding
import listeners.AdEventListener
import listeners.FileItemListener
import listeners.RefreshCallback
import com.qualevel.converter.activities.PdfViewerActivity
import com.qualevel.converter.activities.TextPdfActivity
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.AppUtils
import com.qualevel.helper.FileHelper
import com.qualevel.helper.StorageDirs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.FileModel
import prefs.PrefsManager

class ConvertedFilesFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; loadFiles and every listener read it, so none of them may run
     * before the view exists.
     */
    private lateinit var mFragmentBinding: FilesFragmentBaseBinding
    /**
     * Created on the first non-empty load and then kept, so later loads only pass new data through
     * applySort.
     */
    var adapter: FileListAdapter? = null
    /**
     * Replaced by the IO result in loadFiles; applySort sorts this list in place before handing it
     * to the adapter.
     */
    private var files = ArrayList<FileModel>()
    /**
     * 0 sorts by name, 1 by date, 2 by size ascending, 3 by size descending; any other value
     * leaves both list and button label untouched.
     */
    var sortMode: Int = 1
    private var needsReload = true

    /**
     * Once an interstitial has been shown, refreshAd runs again so the next one is preloaded.
     */
    private val interstitialListener = object : AdEventListener {
        override fun onAdShown() {
            refreshAd()
        }
        override fun onAdDismissed() {}
        override fun onAdLoaded() {}
        override fun onAdFailedToLoad() {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mFragmentBinding = FilesFragmentBaseBinding.inflate(inflater, container, false)
        AdConfig.fetcher.fetch()
        mFragmentBinding.handler = ClickHandler()
        // Lets other code mark this list stale; onDestroy clears the reference.
        AppUtils.instance.refreshCallback = refreshCallback
        mFragmentBinding.pdfFilesList.layoutManager = LinearLayoutManager(requireContext())
        sortMode = PrefsManager.instance.getInt("text_to_pdf_sorting", 1)
        // With ads removed, no AdManager is created here, so refreshAd's presenter?.let does
        // nothing and item clicks skip the interstitial.
        if (PrefsManager.instance.getBoolean("is_ad_removed", false)) {
            mFragmentBinding.adsInnerLayout.visibility = View.GONE
        } else {
            presenter = AdManager(requireActivity())
            presenter?.setInterstitialConfig(getString(R.string.admob_interstitial_id_all_text_list), interstitialListener)
        }
        return mFragmentBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the shared references to this fragment's callbacks so they no longer outlive the
        // fragment; the ad listener only while no newer screen has set its own.
        AppUtils.instance.refreshCallback = null
        // The identity check leaves a listener registered by a later screen in place.
        if (AppUtils.instance.screenAdListener === adVisibilityListener) AppUtils.instance.screenAdListener = null
    }

    override fun onResume() {
        super.onResume()
        // Re-registered on every resume so ad show and dismiss events drive this screen's ad
        // container.
        AppUtils.instance.screenAdListener = adVisibilityListener
        // needsReload starts true, so the first resume always loads. Later resumes reload only
        // after refreshCallback has set it again.
        if (needsReload) {
            loadFiles()
        } else {
            refreshAd()
        }
    }

    private fun loadFiles() {
        mFragmentBinding.progressBinding.rootLayout.visibility = View.VISIBLE
        files.clear()
        // lifecycleScope cancels the load when the fragment is destroyed; needsReload is cleared
        // only in the main-thread block, so a cancelled load is retried on the next resume.
        lifecycleScope.launch(Dispatchers.IO) {
            files = FileModel.getFiles("2")
            withContext(Dispatchers.Main) {
                (activity as TextPdfActivity).apply {
                    fileCount = files.size
                    searchEnabled = fileCount > 0
                    invalidateOptionsMenu()
                }
                if (files.size > 0) {
                    mFragmentBinding.withDataLayout.visibility = View.VISIBLE
                    mFragmentBinding.withoutDataLayout.visibility = View.GONE
                    if (adapter == null) {
                        adapter = FileListAdapter(requireActivity(), "pdfFragment", itemClickListener)
                        mFragmentBinding.pdfFilesList.adapter = adapter
                    }
                    applySort()
                    // After re-sorting, the list scrolls back to the first item so the top of the
                    // new order is visible.
                    mFragmentBinding.pdfFilesList.scrollToPosition(ZERO_INDEX)
                    // Ads are refreshed only when there are files; an empty list leaves the ad
                    // slot as it was.
                    refreshAd()
                } else {
                    mFragmentBinding.withDataLayout.visibility = View.GONE
                    mFragmentBinding.withoutDataLayout.visibility = View.VISIBLE
                }
                mFragmentBinding.progressBinding.rootLayout.visibility = View.GONE
                needsReload = false
            }
        }
    }

    /**
     * Uses adapter!!, so it throws if called before a non-empty load has created the adapter.
     * Callers can change sortMode and call this to re-sort the current list without reloading.
     */
    fun applySort() {
        when (sortMode) {
            0 -> {
                FileHelper.sortByName(files)
                mFragmentBinding.sortButton.text = getString(R.string.name)
                adapter!!.setData(files)
            }
            1 -> {
                FileHelper.sortByDate(files)
                mFragmentBinding.sortButton.text = getString(R.string.recentlyAdded)
                adapter!!.setData(files)
            }
            2 -> {
                // The mode is passed on, so 2 and 3 share one helper that picks the size
                // direction.
                FileHelper.sortBySize(files, sortMode)
                mFragmentBinding.sortButton.text = getString(R.string.sizeAscending)
                adapter!!.setData(files)
            }
            3 -> {
                FileHelper.sortBySize(files, sortMode)
                mFragmentBinding.sortButton.text = getString(R.string.sizeDescending)
                adapter!!.setData(files)
            }
        }
    }

    /**
     * Preloads the interstitial when that ad is enabled. The placeholder is sized to the
     * configured ad size first; the size name then decides between a banner and a native ad. With
     * the list ad disabled, the whole ad container is hidden.
     */
    private fun refreshAd() {
        presenter?.let { adMgr ->
            if (AdConfig.textPdfListInterstitialEnabled) adMgr.loadInterstitial()
            if (AdConfig.textPdfListAdEnabled) {
                applyBannerHeight(requireContext(), mFragmentBinding.adPlaceholder, AdConfig.textPdfListAdSize)
                if (getAdSizeName(AdConfig.textPdfListAdSize) == "banner") {
                    presenter?.loadBanner(mFragmentBinding.adPlaceholder)
                } else {
                    presenter?.loadNativeAd(
                        getString(R.string.admob_native_id_text_pdf_list),
                        getAdSizeName(AdConfig.textPdfListAdSize),
                        mFragmentBinding.adPlaceholder
                    )
                }
            } else {
                mFragmentBinding.adsInnerLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the ad container while an ad is on screen and hides it when the ad is dismissed.
     */
    private val adVisibilityListener = object : AdEventListener {
        override fun onAdShown() { mFragmentBinding.adsInnerLayout.visibility = View.VISIBLE }
        override fun onAdDismissed() { mFragmentBinding.adsInnerLayout.visibility = View.GONE }
        override fun onAdLoaded() {}
        override fun onAdFailedToLoad() {}
    }

    private val refreshCallback = object : RefreshCallback {
        // Only marks the list stale; the reload happens at the next onResume.
        override fun onRefresh() { needsReload = true }
    }

    /**
     * Set as the binding's handler in onCreateView, giving the layout a reference to this
     * fragment.
     */
    inner class ClickHandler { @JvmField val fragment = this@ConvertedFilesFragment }

    private val itemClickListener = ItemClickListener()

    inner class ItemClickListener : FileItemListener {
        // The viewer opens first, then an interstitial may follow on top of it.
        override fun onItemClick(position: Int, model: FileModel) {
            val bundle = Bundle()
            bundle.putBoolean("from_app", true)
            bundle.putParcelable("file_model_object", model)
            bundle.putString("fromActivity", "pdfFragment")
            openActivity(PdfViewerActivity::class.java, bundle)
            // The interstitial is skipped once; the flag is set so that later clicks show it
            if (presenter != null && AdConfig.textPdfListInterstitialEnabled) {
                if (StorageDirs.interstitialAllowed) {
                    presenter?.showInterstitial()
                    // The return skips the flag update because the flag is already set.
                    return
                }
            }
            StorageDirs.interstitialAllowed = true
        }

        override fun setLoading(loading: Boolean) {}

        override fun onCreated() {}

        override fun onItemCountChanged(count: Int) {
            // A count of 0 means the list has become empty. The search menu is updated
            // and the empty layout is shown.
            if (count == ZERO_INDEX) {
                (activity as TextPdfActivity).apply {
                    fileCount = files.size
                    searchEnabled = fileCount > 0
                    invalidateOptionsMenu()
                }
                mFragmentBinding.withDataLayout.visibility = View.GONE
                mFragmentBinding.withoutDataLayout.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
