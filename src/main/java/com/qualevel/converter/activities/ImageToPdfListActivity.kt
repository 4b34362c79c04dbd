/*
 * Shows a list of files with sorting, search filtering and banner, native and interstitial ads,
 * and opens a viewer for the file that is tapped. initViews registers refreshListener with the
 * shared AppUtils instance, and initData sets up the toolbar, reads the saved sort order and
 * creates the AdManager unless ads were removed. Each onResume either starts
 * ImageToPdfListLoadTask on Dispatchers.IO, when shouldReload is set, or refreshes the ads. Search
 * text goes from the toolbar SearchView through onQueryTextChange into the adapter's filter.
 * onDestroy unregisters the refresh callback and closes the shared favorites database.
 */
package com.qualevel.converter.activities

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
import app.ads2.AdManager
import app.ads2.applyBannerHeight
import app.ads2.getAdSizeName
import app.binding.ImageToPdfListBinding
import app.callbacks.BaseActivity
import app.callbacks.ImageToPdfCloseClickListener
import app.callbacks.ImageToPdfFocusListener
import app.callbacks.ImageToPdfListLoadTask
import app.callbacks.ImageToPdfSearchClickListener
import app.callbacks.ListDispatchClickListener
import app.filelist.FileListAdapter
import app.listeners.FavoritesDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualevel.converter.jpgtopdf.filemaker.Global
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.AppUtils
import com.qualevel.helper.FileHelper
import com.qualevel.helper.StorageDirs
import listeners.AdEventListener
import listeners.FileItemListener
import listeners.RefreshCallback
import models.FileModel
import prefs.PrefsManager

/**
 * Implementing SearchView.OnQueryTextListener lets both menu callbacks pass this activity as the
 * SearchView's query listener.
 */
class ImageToPdfListActivity : BaseActivity(), SearchView.OnQueryTextListener {

    lateinit var activityBinding: ImageToPdfListBinding

    var listAdapter: FileListAdapter? = null
    @JvmField var searchView: SearchView? = null
    var searchMenuItem: MenuItem? = null

    /**
     * Values 0 to 3 select name, date, size ascending or size descending in applySortOrder;
     * initData replaces this with the saved "image_to_pdf_sorting" value, which defaults to 1
     * (date).
     */
    var sortOrder = 1
    /**
     * Starts true so the first onResume loads the list; refreshListener sets it true again to ask
     * for a reload on the next resume.
     */
    var shouldReload = true
    var fileList = ArrayList<FileModel>()
    /**
     * Holds the latest text from onQueryTextChange, and clearSearchIfEmpty reads it; null and ""
     * both count as empty there.
     */
    @JvmField var searchQuery: String? = ""

    /**
     * Set on AppUtils in initViews and cleared in onDestroy; it only marks the list as stale, and
     * the reload itself waits for the next onResume.
     */
    val refreshListener = object : RefreshCallback {
        override fun onRefresh() {
            shouldReload = true
        }
    }

    /**
     * Given to the AdManager as the interstitial listener; only dismissal acts, calling refreshAds
     * to load the next interstitial and the banner or native ad.
     */
    val adListener = object : AdEventListener {
        override fun onAdLoaded() {
        }

        override fun onAdFailedToLoad() {
        }

        override fun onAdShown() {
        }

        override fun onAdDismissed() {
            refreshAds()
        }
    }

    override fun createContentView(): View {
        activityBinding = ImageToPdfListBinding.inflate(layoutInflater)
        return activityBinding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {

        AdConfig.fetcher.fetch()
        // AppUtils is created lazily here, in onResume and in onDestroy, so whichever of these
        // runs first creates the shared instance.
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.refreshCallback = refreshListener

        activityBinding.setHandler(ClickHandler())
    }

    override fun initData(savedInstanceState: Bundle?) {

        setSupportActionBar(activityBinding.toolbar)
        supportActionBar?.title = null
        activityBinding.toolbar.title = getString(R.string.jpg_image_to_pdf)
        activityBinding.toolbar.setNavigationIcon(R.drawable.ic_back)
        activityBinding.toolbar.setNavigationOnClickListener(ImageToPdfCloseClickListener(this))

        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        sortOrder = PrefsManager.instance!!.getInt("image_to_pdf_sorting", 1)

        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        // When ads were removed the container is hidden and presenter is not assigned here, so the
        // ad calls in refreshAds and onItemClick are skipped whenever presenter is null.
        if (PrefsManager.instance!!.getBoolean("is_ad_removed", false)) {
            activityBinding.adsInnerLayout.visibility = View.GONE
        } else {
            val adManager = AdManager(this)
            presenter = adManager
            adManager.setInterstitialConfig(
                getString(R.string.admob_interstitial_id_image_to_pdf_list),
                adListener
            )
        }

        val params = bundleOf(FirebaseAnalytics.Param.ITEM_NAME to "Image To PDF List Screen")
        (application as Global).analytics?.logEvent("view_item", params)
        // Only the layout manager is set here, and listAdapter may still be null, so every call on
        // it uses a safe call.
        activityBinding.pdfFilesRv.layoutManager = LinearLayoutManager(activity)
    }

    val fileItemListener = FileItemClickHandler()

    inner class FileItemClickHandler : FileItemListener {
        // The viewer is started before the ad check, so the file opens whether or not an
        // interstitial follows.
        override fun onItemClick(position: Int, fileModel: FileModel) {
            val bundle = Bundle()
            bundle.putBoolean("from_app", true)
            bundle.putParcelable("file_model_object", fileModel)
            openActivity(PdfViewerActivity::class.java, bundle)

            val adManager = presenter
            // An interstitial is shown only when the ad manager exists, the list interstitial is
            // enabled and StorageDirs.interstitialAllowed is already true. The first qualifying click just
            // sets the flag, so the first opened file never shows an ad.
            if (adManager != null && AdConfig.imageToPdfListInterstitialEnabled && StorageDirs.interstitialAllowed) {
                adManager.showInterstitial()
                return
            }
            // StorageDirs.interstitialAllowed is a shared flag. First click with it false: it
            // becomes true and no ad is shown. Second click, with ads enabled: an ad is shown and
            // the flag stays true, so every later click shows one too.
            StorageDirs.interstitialAllowed = true
        }

        override fun onItemCountChanged(count: Int) {
            // Only a count of 0 empties the list and switches to the no-data layout.
            if (count == 0) {
                fileList.clear()
                // With fileList now empty, the rebuilt menu hides the search item and
                // onCreateOptionsMenu returns false.
                invalidateOptionsMenu()
                activityBinding.withDataLayout.visibility = View.GONE
                activityBinding.withoutDataLayout.visibility = View.VISIBLE
            }
        }

        override fun onCreated() {
        }

        override fun setLoading(loading: Boolean) {
        }
    }

    /**
     * Passed to the layout binding through setHandler so that layout expressions can reach this
     * activity.
     */
    inner class ClickHandler { val activity get() = this@ImageToPdfListActivity }

    /**
     * Sorts fileList in place, sets the doneButton label to match and pushes the list into the
     * adapter; a sortOrder outside 0 to 3 changes nothing. Cases 2 and 3 pass sortOrder on so that
     * sortBySize can tell the two directions apart.
     */
    fun applySortOrder() {
        when (sortOrder) {
            0 -> {
                FileHelper.sortByName(fileList)
                activityBinding.doneButton.text = getString(R.string.name)
                listAdapter?.setData(fileList)
            }
            1 -> {
                FileHelper.sortByDate(fileList)
                activityBinding.doneButton.text = getString(R.string.recentlyAdded)
                listAdapter?.setData(fileList)
            }
            2 -> {
                FileHelper.sortBySize(fileList, sortOrder)
                activityBinding.doneButton.text = getString(R.string.sizeAscending)
                listAdapter?.setData(fileList)
            }
            3 -> {
                FileHelper.sortBySize(fileList, sortOrder)
                activityBinding.doneButton.text = getString(R.string.sizeDescending)
                listAdapter?.setData(fileList)
            }
        }
    }

    fun clearSearchIfEmpty() {

        // If the search field is empty (no text entered or previous text was deleted)
        if (searchView != null && TextUtils.isEmpty(searchQuery)) {
            searchView!!.setQuery("", false) // Clear the SearchView
            // Optionally, clear focus from the SearchView to hide the keyboard
            searchView!!.clearFocus()
            searchView!!.onActionViewCollapsed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.pdf_viewer_toolbar_menu, menu)
        searchMenuItem = menu.findItem(R.id.action_search)
        // The refresh and favorites items are hidden on every rebuild of this menu.
        menu.findItem(R.id.action_refresh).isVisible = false
        menu.findItem(R.id.action_goto_favorite).isVisible = false
        searchMenuItem?.isVisible = false

        // The search item stays hidden and the menu is not shown (false) while the list is empty.
        // onItemCountChanged calls invalidateOptionsMenu so this check runs again.
        if (!fileList.isEmpty()) {
            searchMenuItem?.isVisible = true
            // Kept in searchView so that clearSearchIfEmpty and the listener classes can reach the
            // same view.
            val actionSearchView = menu.findItem(R.id.action_search).actionView as SearchView
            searchView = actionSearchView

            actionSearchView.setOnQueryTextListener(this)
            return true
        }

        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs each time the menu is prepared, so the icons, colors, hint and listeners are set
        // again even when the search item is hidden.
        val searchItem: MenuItem? = menu.findItem(R.id.action_search)
        if (searchItem != null) {
            searchView = searchItem.actionView as SearchView

            val searchBtn = searchView!!.findViewById<ImageView>(R.id.search_button)
            searchBtn.setImageResource(R.drawable.ic_search)

            val closeButton = searchView!!.findViewById<ImageView>(R.id.search_close_btn)
            closeButton.setImageResource(R.drawable.ic_close_nav)

            // Access the text field inside SearchView
            val searchText = searchView!!.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)

            // Set the text and hint color
            searchText.setTextColor(ContextCompat.getColor(activity!!, R.color.white)) // Text color
            searchText.setHintTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.off_white
                )
            ) // Hint text color
            searchText.hint = getString(R.string.action_search)

            // Without this limit the expanded search field would not stretch across the full
            // toolbar width.
            searchView!!.maxWidth = Int.MAX_VALUE

            searchView!!.setOnQueryTextListener(this)
            // The search, close and focus behaviour live in separate listener classes, and each
            // one receives this activity.
            searchBtn.setOnClickListener(ImageToPdfSearchClickListener(this))
            closeButton.setOnClickListener(ListDispatchClickListener(this, 1))
            searchView!!.setOnQueryTextFocusChangeListener(ImageToPdfFocusListener(this))
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit handling to the SearchView's default behaviour; filtering
        // already happens as the text changes.
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Runs on every text change, filtering the adapter as each character is typed; returning
        // true marks the change as handled.
        searchQuery = newText
        listAdapter?.filter(newText)
        return true
    }

    override fun onResume() {
        super.onResume()
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        // Set again on each resume so that full-screen ad events reach adVisibilityListener while
        // this screen is in front.
        AppUtils.instance!!.screenAdListener = adVisibilityListener

        if (shouldReload) {
            // The list is cleared and the progress overlay shown before the background load; this
            // branch does not refresh the ads.
            fileList.clear()
            activityBinding.progressBinding.rootLayout.visibility = View.VISIBLE
            // Loads the file list in the background
            lifecycleScope.launch(Dispatchers.IO) { ImageToPdfListLoadTask(this@ImageToPdfListActivity).run() }
        } else {
            refreshAds()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.refreshCallback = null
        val favoritesDatabase = FavoritesDatabase.instance
        // Recreates the favorites database wrapper when the instance or its database is missing,
        // so closeDatabase() below always has an instance to work on.
        if (favoritesDatabase == null || favoritesDatabase.database == null || FavoritesDatabase.openHelper == null) {
            // The replacement wrapper is built from Global.instance, and its database comes from
            // openHelper's writable database.
            val newDatabase = Global.instance?.let { FavoritesDatabase(it) }
            FavoritesDatabase.instance = newDatabase
            newDatabase!!.database = FavoritesDatabase.openHelper!!.writableDatabase
        }
        FavoritesDatabase.instance!!.closeDatabase()
    }

    /**
     * Registered on AppUtils in onResume; it toggles the inline ad container around full-screen
     * ads.
     */
    val adVisibilityListener = object : AdEventListener {
        override fun onAdLoaded() {
        }

        override fun onAdFailedToLoad() {
        }

        override fun onAdDismissed() {
            activityBinding.adsInnerLayout.visibility = View.VISIBLE
        }

        // The ad container is hidden while a full-screen ad is on screen and shown again when the
        // ad closes.
        override fun onAdShown() {
            activityBinding.adsInnerLayout.visibility = View.GONE
        }
    }

    /**
     * Does nothing when presenter is null. The interstitial is preloaded when enabled. With the
     * list ad enabled, the placeholder is sized first, then a banner loads if the size name is
     * "banner" and a native ad with that size name loads otherwise. With the list ad disabled, the
     * container is hidden.
     */
    fun refreshAds() {

        presenter?.let {
            if (AdConfig.imageToPdfListInterstitialEnabled) {
                it.loadInterstitial()
            }

            if (AdConfig.imageToPdfListAdEnabled) {
                applyBannerHeight(
                    activity!!,
                    activityBinding.adPlaceholderFl,
                    AdConfig.imageToPdfListAdSize
                )
                if (getAdSizeName(AdConfig.imageToPdfListAdSize) == "banner") {
                    presenter?.loadBanner(activityBinding.adPlaceholderFl)
                } else {
                    presenter?.loadNativeAd(
                        getString(R.string.admob_native_id_image_to_pdf_list),
                        getAdSizeName(AdConfig.imageToPdfListAdSize),
                        activityBinding.adPlaceholderFl
                    )
                }
            } else {
                activityBinding.adsInnerLayout.visibility = View.GONE
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
