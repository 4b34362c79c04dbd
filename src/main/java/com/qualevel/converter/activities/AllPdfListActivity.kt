/*
 * Shows the device's PDF files in a searchable list that can be sorted by name or size, with
 * optional banner, native and interstitial ads. On each resume the screen either reloads the list
 * or only refreshes ads, depending on needsReload. needsReload starts true, is cleared by
 * loadPdfFiles and is set again by the refreshCallback registered on the shared AppUtils instance.
 * loadPdfFiles reads files on the IO dispatcher, then on the main thread swaps the empty and data
 * layouts, creates the adapter once, sorts, loads ads and rebuilds the options menu. Clicking a
 * row opens the viewer if the file still exists, and otherwise deletes its record and drops the
 * row.
 */
package com.qualevel.converter.activities

import app.filelist.FileListAdapter
import app.ads2.AdManager
import app.ads2.applyBannerHeight
import app.ads2.getAdSizeName
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.AllPdfFocusListener
import app.callbacks.AllPdfSearchClickListener
import app.callbacks.BaseActivity
import app.callbacks.ListDispatchClickListener
import androidx.core.os.bundleOf
import com.qualevel.converter.jpgtopdf.filemaker.Global
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.AppUtils
import com.qualevel.helper.FileHelper
import com.qualevel.helper.StorageDirs
import app.binding.AllPdfListBaseBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.AdEventListener
import listeners.FileItemListener
import listeners.RefreshCallback
import app.callbacks.ResultCallback
import models.FileModel
import prefs.PrefsManager
import java.io.File

class AllPdfListActivity : BaseActivity(), SearchView.OnQueryTextListener {

    /**
     * Sort order read from the "all_pdf_sorting" preference: 0 is by name, 1 by size ascending and
     * 2 by size descending. Any other value leaves the list in loaded order and the button label
     * unchanged.
     */
    var sortMode: Int = 0
    var pdfFiles = ArrayList<FileModel>()
    var adapter: FileListAdapter? = null
    lateinit var binding: AllPdfListBaseBinding
    /**
     * Starts true so the first onResume loads the list. refreshCallback sets it again so that the
     * next resume reloads.
     */
    var needsReload = true
    @JvmField var searchView: SearchView? = null
    /**
     * Mirrors the latest search text. clearSearch only collapses the search view while this is
     * empty.
     */
    var searchQuery: String = ""

    // region Lifecycle

    override fun onResume() {
        super.onResume()
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        // Registered on every resume so that the ad container follows this screen's visibility
        // listener while it is in front.
        AppUtils.instance!!.screenAdListener = adVisibilityListener
        // On the reload path ads are loaded by loadPdfFiles, and only when at least one file was
        // found.
        if (needsReload) loadPdfFiles()
        else loadAds()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sets FileHelper's shared stopped flag and drops the ad loader callback set in initViews,
        // and the ad listener set in onResume unless a newer screen has already set its own.
        FileHelper.stopped = true
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.refreshCallback = null
        if (AppUtils.instance!!.screenAdListener === adVisibilityListener) AppUtils.instance!!.screenAdListener = null
    }

    // endregion

    // region Setup

    override fun createContentView(): View {
        binding = AllPdfListBaseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews(params: Bundle?) {
        AdConfig.fetcher.fetch()
        // The layout gets a ClickHandler, which exposes this activity through its owner field.
        binding.setPdfList(ClickHandler())
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.refreshCallback = refreshCallback
    }

    override fun initData(params: Bundle?) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = null
        binding.toolbar.title = getString(R.string.pdf_viewer)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener(ListDispatchClickListener(this, 0))
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        // The saved sort mode is read before any load, so the first sortFiles call already uses
        // it.
        sortMode = PrefsManager.instance!!.getInt("all_pdf_sorting", 0)
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        // With ads removed the container is hidden and presenter is not assigned here, so loadAds,
        // which runs only through presenter?.let, has nothing to do.
        if (PrefsManager.instance!!.getBoolean("is_ad_removed", false)) {
            binding.adsInnerLayout.visibility = View.GONE
        } else {
            presenter = AdManager(this)
            presenter?.setInterstitialConfig(getString(R.string.admob_interstitial_id_all_pdf_list), adEventListener)
        }
        val bundle = bundleOf("item_name" to "PDF Viewer Screen")
        (application as Global).analytics?.logEvent("view_item", bundle)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    // endregion

    // region Options Menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.pdf_viewer_toolbar_menu, menu)
        // Returning false hides the whole menu while the list is empty. loadPdfFiles and
        // onItemCountChanged call invalidateOptionsMenu so this runs again when files arrive or the last
        // one goes.
        val show = pdfFiles.size > 0
        if (show) {
            // Listener wiring here is repeated in onPrepareOptionsMenu, which also restyles the
            // view each time the menu is prepared.
            val actionSearchView = menu.findItem(R.id.action_search).actionView as SearchView
            searchView = actionSearchView
            actionSearchView.setOnQueryTextListener(this)
        }
        return show
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The search item's icons and text colours are restyled. maxWidth Int.MAX_VALUE lets the
        // expanded field span the toolbar.
        menu.findItem(R.id.action_search)?.let { searchItem ->
            searchView = searchItem.actionView as SearchView
            searchView!!.findViewById<ImageView>(R.id.search_button).setImageResource(R.drawable.ic_search)
            searchView!!.findViewById<ImageView>(R.id.search_close_btn).setImageResource(R.drawable.ic_close_nav)
            val searchText = searchView!!.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
            searchText.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            searchText.setHintTextColor(ContextCompat.getColor(activity!!, R.color.off_white))
            searchText.hint = getString(R.string.action_search)
            searchView!!.maxWidth = Int.MAX_VALUE
            searchView!!.setOnQueryTextListener(this)
            searchView!!.findViewById<ImageView>(R.id.search_button).setOnClickListener(AllPdfSearchClickListener(this))
            searchView!!.findViewById<ImageView>(R.id.search_close_btn).setOnClickListener { clearSearch() }
            searchView!!.setOnQueryTextFocusChangeListener(AllPdfFocusListener(this))
        }
        return super.onPrepareOptionsMenu(menu)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The spinner shown here is hidden by loadPdfFiles, which resultCallback calls once
            // FileHelper reports a result.
            R.id.action_refresh -> {
                binding.progressBinding.rootLayout.visibility = View.VISIBLE
                FileHelper.loadLocalFiles(lifecycleScope, activity!!, resultCallback)
            }
            R.id.action_goto_favorite -> openActivity(FavoriteActivity::class.java, null)
        }
        return super.onOptionsItemSelected(item)
    }

    // endregion

    // region Search

    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String): Boolean {
        searchQuery = newText
        // adapter stays null until the first non-empty load, so typing before then filters nothing
        // but still records the query.
        adapter?.filter(newText)
        return true
    }

    fun clearSearch() {
        // Only an empty query collapses the view. With "abc" typed, the close button leaves
        // everything as it is.
        if (searchView != null && TextUtils.isEmpty(searchQuery)) {
            searchView!!.setQuery("", false)
            searchView!!.clearFocus()
            searchView!!.onActionViewCollapsed()
        }
    }

    // endregion

    // region File Loading

    fun loadPdfFiles() {
        binding.progressBinding.rootLayout.visibility = View.VISIBLE
        // pdfFiles is reassigned on the IO thread, and all view changes wait for the switch to
        // Dispatchers.Main. lifecycleScope cancels the work if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            pdfFiles = FileModel.loadFiles("")
            withContext(Dispatchers.Main) {
                if (pdfFiles.size > 0) {
                    binding.withDataLayout.visibility = View.VISIBLE
                    binding.withoutDataLayout.visibility = View.GONE
                    // The adapter is created only once. Later reloads reuse it and only push new
                    // data through sortFiles.
                    if (adapter == null) {
                        adapter = FileListAdapter(this@AllPdfListActivity, "view", fileItemListener)
                        binding.recyclerView.adapter = adapter
                    }
                    sortFiles()
                    // The list is scrolled back to the top after sorting, so the first row of the
                    // new order is shown.
                    binding.recyclerView.scrollToPosition(0)
                    loadAds()
                } else {
                    binding.withDataLayout.visibility = View.GONE
                    binding.withoutDataLayout.visibility = View.VISIBLE
                }
                // Cleared on both the empty and non-empty paths, so a resume after this only
                // reloads ads until refreshCallback fires.
                needsReload = false
                binding.progressBinding.rootLayout.visibility = View.GONE
                invalidateOptionsMenu()
            }
        }
    }

    // endregion

    // region Ads

    fun loadAds() {
        // A non-null presenter is required. The interstitial is preloaded when enabled, and the
        // placeholder is sized before an ad is placed in it.
        presenter?.let { p ->
            if (AdConfig.allPdfListInterstitialEnabled) p.loadInterstitial()
            if (!AdConfig.allPdfListAdEnabled) {
                binding.adsInnerLayout.visibility = View.GONE
            } else {
                applyBannerHeight(activity!!, binding.adPlaceholder, AdConfig.allPdfListAdSize)
                // A size named "banner" loads a banner. Any other size name loads a native ad of
                // that size into the same placeholder.
                if (getAdSizeName(AdConfig.allPdfListAdSize) == "banner") {
                    presenter?.loadBanner(binding.adPlaceholder)
                } else {
                    presenter?.loadNativeAd(getString(R.string.admob_native_id_all_pdf_list), getAdSizeName(AdConfig.allPdfListAdSize), binding.adPlaceholder)
                }
            }
        }
    }

    val adEventListener = object : AdEventListener {
        // A loaded interstitial calls loadAds again, which repeats the interstitial, banner or
        // native requests that the current AdConfig flags allow.
        override fun onAdLoaded() = loadAds()
        override fun onAdShown() {}
        override fun onAdFailedToLoad() {}
        override fun onAdDismissed() {}
    }

    val adVisibilityListener = object : AdEventListener {
        // Controls the ad container's visibility through AppUtils.screenAdListener, set on each resume.
        override fun onAdLoaded() { binding.adsInnerLayout.visibility = View.VISIBLE }
        override fun onAdShown() {}
        override fun onAdFailedToLoad() {}
        override fun onAdDismissed() { binding.adsInnerLayout.visibility = View.GONE }
    }

    // endregion

    // region Sorting

    fun sortFiles() {
        // Each case sorts pdfFiles in place, sets the sort button label and hands the list to the
        // adapter.
        when (sortMode) {
            0 -> { FileHelper.sortByName(pdfFiles); binding.button.text = getString(R.string.name); adapter?.setData(pdfFiles) }
            1 -> { sortList(pdfFiles, sortMode); binding.button.text = getString(R.string.sizeAscending); adapter?.setData(pdfFiles) }
            2 -> { sortList(pdfFiles, sortMode); binding.button.text = getString(R.string.sizeDescending); adapter?.setData(pdfFiles) }
            else -> {}
        }
    }

    /**
     * Compares byte lengths from each model's file, which must be non-null. Sizes 300, 100 and 200
     * become 100, 200, 300 in mode 1 and 300, 200, 100 in mode 2. Other modes leave the list
     * unchanged.
     */
    fun sortList(files: ArrayList<FileModel>, mode: Int) {
        when (mode) {
            1 -> files.sortWith(Comparator { m1, m2 ->
                m1.file!!.length().compareTo(m2.file!!.length())
            })
            2 -> files.sortWith(Comparator { m1, m2 ->
                m2.file!!.length().compareTo(m1.file!!.length())
            })
        }
    }

    // endregion

    // region Inner Listeners

    val resultCallback = object : ResultCallback {
        // Whatever the message, the whole list is reloaded from FileModel.
        override fun onResult(message: String) = loadPdfFiles()
    }

    // Marks the list for reloading on the next resume
    val refreshCallback = object : RefreshCallback {
        override fun onRefresh() {
            needsReload = true
        }
    }

    val fileItemListener = object : FileItemListener {
        override fun onItemClick(position: Int, model: FileModel) {
            // Existence is checked on every click, so a file deleted outside the app has its
            // stored record removed by id here.
            val exists = if (!File(model.path!!).exists()) {
                model.deleteRecord(model.id.toString())
                false
            } else {
                true
            }
            if (exists) {
                val bundle = Bundle().apply {
                    putBoolean("from_app", true)
                    putParcelable("file_model_object", model)
                    putString("fromActivity", "view")
                }
                openActivity(PdfViewerActivity::class.java, bundle)
                // The viewer opens first. An interstitial follows only when one is enabled and
                // StorageDirs.interstitialAllowed is true, and showing it returns early. Otherwise
                // the flag is set true: a click with the flag false shows no ad, and the next
                // click can show one.
                val adManager = presenter
                if (adManager != null && AdConfig.allPdfListInterstitialEnabled) {
                    if (StorageDirs.interstitialAllowed) {
                        adManager.showInterstitial()
                        return
                    }
                }
                StorageDirs.interstitialAllowed = true
            } else {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.showToast(this@AllPdfListActivity, "File doesn't exist")
                // The clicked position indexes pdfFiles directly, and the shortened list is then
                // handed back to the adapter.
                pdfFiles.removeAt(position)
                adapter?.setData(pdfFiles)
            }
        }

        // Only a count of zero is handled. invalidateOptionsMenu makes onCreateOptionsMenu return
        // false, which hides the menu while the empty layout is shown.
        override fun onItemCountChanged(size: Int) {
            if (size == 0) {
                pdfFiles.clear()
                invalidateOptionsMenu()
                binding.withDataLayout.visibility = View.GONE
                binding.withoutDataLayout.visibility = View.VISIBLE
            }
        }

        override fun setLoading(loading: Boolean) {}
        override fun onCreated() {}
    }

    /**
     * Holds the activity reference that the layout gets through setPdfList.
     */
    inner class ClickHandler { @JvmField val owner = this@AllPdfListActivity }

    // endregion

    companion object {
        const val ZERO: Int = 0
    }
}
