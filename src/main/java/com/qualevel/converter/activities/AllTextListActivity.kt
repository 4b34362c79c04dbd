/*
 * Lists the text files produced by the image-to-text feature, with sorting, live search filtering,
 * a camera entry point and banner/interstitial ads. createContentView inflates the binding first;
 * initViews and initData then register with the AppUtils singleton, read the saved sort mode and
 * create the AdManager presenter unless ads were removed. Each onResume either clears fileList and
 * runs AllTextListLoadTask on the IO dispatcher behind the progress screen, or only loads ads.
 * fileList, reloadOnResume and searchQuery are shared between these lifecycle methods, the menu
 * callbacks and the nested TextListCallbacks.
 */
package com.qualevel.converter.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.ads2.AdManager
import app.ads2.applyBannerHeight
import app.ads2.getAdSizeName
import app.binding.AllTextListBaseBinding
import app.callbacks.AllTextCloseClickListener
import app.callbacks.AllTextFocusListener
import app.callbacks.AllTextListLoadTask
import app.callbacks.BaseActivity
import app.filelist.FileListAdapter
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.AppUtils
import com.qualevel.helper.FileHelper
import com.qualevel.helper.StorageDirs
import listeners.AdEventListener
import listeners.FileItemListener
import listeners.RefreshCallback
import models.FileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PrefsManager

class AllTextListActivity : BaseActivity(), SearchView.OnQueryTextListener {
    private lateinit var binding: AllTextListBaseBinding
    /**
     * Sorted in place by applySortMode and cleared before each reload or when the item count drops
     * to 0; whether it is empty decides if onCreateOptionsMenu shows the search item.
     */
    var fileList: ArrayList<FileModel> = arrayListOf()
    var adapter: FileListAdapter? = null
    /**
     * 0 sorts by date, 1 by name, 2 and 3 by size; any other value leaves both the list and the
     * button label untouched in applySortMode.
     */
    var sortMode: Int = 0
    var searchView: SearchView? = null
    var searchMenuItem: MenuItem? = null
    /**
     * Holds the latest text from onQueryTextChange; clearSearchView collapses the search view only
     * while this is empty.
     */
    var searchQuery: String = ""
    /**
     * Starts true so the first onResume loads the list; refreshCallback sets it true again so the
     * next onResume reloads instead of only loading ads.
     */
    var reloadOnResume: Boolean = true

    /**
     * The lateinit binding is assigned here, so getBinding throws
     * UninitializedPropertyAccessException if called before this runs.
     */
    override fun createContentView(): View {
        DataBindingUtil.inflate<AllTextListBaseBinding>(
            layoutInflater,
            R.layout.activity_all_text_list,
            null,
            false
        ).also { binding = it }
        return getBinding().root
    }

    /**
     * Creates the AppUtils singleton if needed and hands it refreshCallback, through which other
     * code can ask this screen to reload on its next resume.
     */
    override fun initViews(bundle: Bundle?) {
        AdConfig.fetcher.fetch()
        getBinding().setPresenter(CameraLauncher())
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.refreshCallback = this.refreshCallback
    }

    override fun initData(bundle: Bundle?) {
        setSupportActionBar(getBinding().toolbar)
        this.supportActionBar?.title = null
        getBinding().toolbar.title = getString(R.string.image_to_text)
        getBinding().toolbar.setNavigationIcon(R.drawable.ic_back)
        getBinding().toolbar.setNavigationOnClickListener(AllTextCloseClickListener(this))
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        // The saved sort mode defaults to 0, which is date order.
        sortMode = PrefsManager.instance!!.getInt("all_text_sorting", 0)
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        if (PrefsManager.instance!!.getBoolean("is_ad_removed", false)) {
            // With ads removed, no AdManager is assigned to presenter here.
            getBinding().adsInnerLayout.visibility = View.GONE
        } else {
            // The AdManager becomes the presenter that showInterstitialAd and loadAdBanner read;
            // adListener calls loadAdBanner once the interstitial config produces a loaded ad.
            AdManager(this).also { presenter = it }.setInterstitialConfig(
                getString(R.string.admob_interstitial_id_all_text_list),
                adListener
            )
        }
    }

    val adListener: AdEventListener = object : AdEventListener {
        override fun onAdFailedToLoad() {
        }

        override fun onAdLoaded() {
            loadAdBanner()
        }

        override fun onAdShown() {
        }

        override fun onAdDismissed() {
        }
    }

    val refreshCallback: RefreshCallback = object : RefreshCallback {
        override fun onRefresh() {
            reloadOnResume = true
        }
    }

    /**
     * Sorts fileList in place, shows the matching label on retryButton and pushes the list to the
     * adapter if one exists. For example, sortMode 3 calls FileHelper.sortBySize(fileList, 3), so
     * the direction comes from that argument, and the label becomes sizeDescending.
     */
    fun applySortMode() {
        when (sortMode) {
            0 -> {
                FileHelper.sortByDate(fileList)
                getBinding().retryButton.text = getString(R.string.recentlyAdded)
                adapter?.setData(fileList)
            }

            1 -> {
                FileHelper.sortByName(fileList)
                getBinding().retryButton.text = getString(R.string.name)
                adapter?.setData(fileList)
            }

            2 -> {
                FileHelper.sortBySize(fileList, sortMode)
                getBinding().retryButton.text = getString(R.string.sizeAscending)
                adapter?.setData(fileList)
            }

            3 -> {
                FileHelper.sortBySize(fileList, sortMode)
                getBinding().retryButton.text = getString(R.string.sizeDescending)
                adapter?.setData(fileList)
            }
        }
    }

    val itemListener: FileItemListener = TextListCallbacks(this)

    /**
     * A nested, not inner, class, so it reaches the screen only through the activity it is given.
     */
    class TextListCallbacks(val activity: AllTextListActivity) : FileItemListener {
        override fun onItemCountChanged(count: Int) {
            // Only a count of 0 empties the list; any other value does nothing.
            if (count == 0) {
                activity.fileList.clear()
                // Rebuilds the menu so onCreateOptionsMenu sees the now empty list and hides the
                // search item.
                activity.invalidateOptionsMenu()
                activity.getBinding().withDataLayout.visibility = View.GONE
                activity.getBinding().withoutDataLayout.visibility = View.VISIBLE
            }
        }

        override fun onCreated() {
            val intent = Intent(activity.activity, TextPdfActivity::class.java)
            // The Intent carries the extra pager_pos with the value 1 to TextPdfActivity.
            intent.putExtra("pager_pos", 1)
            activity.startActivity(intent)
            activity.showInterstitialAd()
        }

        override fun setLoading(loading: Boolean) {
            if (loading) {
                activity.getBinding().progressScreen.rootLayout.visibility = View.VISIBLE
            } else {
                activity.getBinding().progressScreen.rootLayout.visibility = View.GONE
            }
        }

        // Opens DocumentReaderActivity with the tapped FileModel as a Parcelable plus a from_app
        // flag, then may show an interstitial.
        override fun onItemClick(position: Int, fileModel: FileModel) {
            val bundle = Bundle()
            bundle.putBoolean("from_app", true)
            bundle.putParcelable("file_model_object", fileModel)
            activity.openActivity(DocumentReaderActivity::class.java, bundle)
            activity.showInterstitialAd()
        }
    }

    /**
     * Bound as the layout presenter in initViews; launchCamera tags the request with fromActivity
     * "text".
     */
    inner class CameraLauncher {
        val activity get() = this@AllTextListActivity
        fun launchCamera() {
            val bundle = Bundle()
            bundle.putString("fromActivity", "text")
            // API 21 (Lollipop) and above opens CameraPreviewActivity; older devices get
            // CameraPreviewBLActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                openActivity(CameraPreviewActivity::class.java, bundle)
            } else {
                openActivity(CameraPreviewBLActivity::class.java, bundle)
            }
        }
    }

    // Shows the interstitial only every other time: a skipped call re-arms the flag for the next one.
    fun showInterstitialAd() {
        // presenter is null when ads are removed, and then only the flag is set.
        val adManager = presenter
        if (adManager != null && AdConfig.allTextListInterstitialEnabled) {
            if (StorageDirs.interstitialAllowed) {
                adManager.showInterstitial()
                return
            }
        }
        StorageDirs.interstitialAllowed = true
    }

    /**
     * Registered as the AppUtils screenAdListener on each onResume and detached in onDestroy only
     * if it is still the registered one.
     */
    val adVisibilityListener: AdEventListener = object : AdEventListener {
        override fun onAdFailedToLoad() {
        }

        override fun onAdLoaded() {
            // The footer appears only once an ad has loaded and hides while one
            // is open.
            getBinding().adsInnerLayout.visibility = View.VISIBLE
        }

        override fun onAdShown() {
            getBinding().adsInnerLayout.visibility = View.GONE
        }

        override fun onAdDismissed() {
        }
    }

    /**
     * Does nothing while a query is typed. The close button clears the query first, which reaches
     * onQueryTextChange and empties searchQuery, so the collapse here then runs.
     */
    fun clearSearchView() {
        if (searchView != null && TextUtils.isEmpty(searchQuery)) {
            searchView?.setQuery("", false)
            searchView?.clearFocus()
            searchView?.onActionViewCollapsed()
        }
    }

    /**
     * Refresh and favorite entries from the shared menu are always hidden. Search shows only when
     * fileList has items, and returning false when it is empty keeps the menu from being shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.pdf_viewer_toolbar_menu, menu)
        searchMenuItem = menu.findItem(R.id.action_search)

        menu.findItem(R.id.action_refresh).isVisible = false
        menu.findItem(R.id.action_goto_favorite).isVisible = false

        searchMenuItem!!.isVisible = false
        if (fileList.isNotEmpty()) {
            searchMenuItem!!.isVisible = true
            searchView = menu.findItem(R.id.action_search).actionView as SearchView
            searchView?.setOnQueryTextListener(this)
            return true
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        // Drops the singleton's references to this activity's callbacks so they do not outlive
        // the screen; the ad listener only while no newer screen has set its own.
        AppUtils.instance!!.refreshCallback = null
        if (AppUtils.instance!!.screenAdListener === adVisibilityListener) AppUtils.instance!!.screenAdListener = null
    }

    /**
     * Restyles the search view every time the menu is prepared: icons, text and hint colours, and
     * the hint text. The ids used belong to the appcompat SearchView layout.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.action_search)
        if (item != null) {
            searchView = item.actionView as SearchView

            val searchButton = searchView!!.findViewById<ImageView>(R.id.search_button)
            searchButton.setImageResource(R.drawable.ic_search)
            val closeButton = searchView!!.findViewById<ImageView>(R.id.search_close_btn)
            closeButton.setImageResource(R.drawable.ic_close_nav)

            val autoComplete =
                searchView!!.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
            autoComplete.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            autoComplete.setHintTextColor(ContextCompat.getColor(activity!!, R.color.off_white))
            autoComplete.hint = getString(R.string.action_search)

            // Removes the default width cap so the expanded search field can span the toolbar.
            searchView!!.maxWidth = Int.MAX_VALUE
            searchView!!.setOnQueryTextListener(this)

            searchButton.setOnClickListener {
                searchView?.onActionViewExpanded()
            }

            closeButton.setOnClickListener {
                searchView?.setQuery("", false)
                clearSearchView()
            }

            searchView!!.setOnQueryTextFocusChangeListener(AllTextFocusListener(this))
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Filters the adapter on every keystroke; an empty string is passed through like any other
     * query.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        searchQuery = newText
        adapter?.filter(newText)
        return true
    }

    /**
     * Registers the ad visibility listener before deciding between a reload and an ad load, so the
     * footer reacts to ads in both cases.
     */
    override fun onResume() {
        super.onResume()
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.screenAdListener = adVisibilityListener
        if (reloadOnResume) {
            getBinding().progressScreen.rootLayout.visibility = View.VISIBLE
            fileList.clear()
            // The load runs off the main thread and is tied to lifecycleScope, so it is cancelled
            // with the activity.
            lifecycleScope.launch(Dispatchers.IO) { AllTextListLoadTask(this@AllTextListActivity).run() }
        } else {
            loadAdBanner()
        }
    }

    /**
     * Returns without doing anything when there is no presenter. Otherwise it preloads the
     * interstitial if that is enabled, sizes the placeholder for the configured ad size, and loads
     * a banner when the size name is "banner" or a native ad of the named size otherwise.
     */
    fun loadAdBanner() {
        val adManager = presenter
        if (adManager != null) {
            if (AdConfig.allTextListInterstitialEnabled) adManager.loadInterstitial()
            if (AdConfig.allTextListAdEnabled) {
                applyBannerHeight(
                    activity!!,
                    getBinding().adPlaceholder,
                    AdConfig.allTextListAdSize
                )
                if (getAdSizeName(AdConfig.allTextListAdSize) == "banner") {
                    presenter?.loadBanner(getBinding().adPlaceholder)
                } else {
                    presenter?.loadNativeAd(
                        getString(R.string.admob_native_id_all_text_list),
                        getAdSizeName(AdConfig.allTextListAdSize),
                        getBinding().adPlaceholder
                    )
                }
            } else {
                // With the screen's ad disabled the footer stays hidden, even though an
                // interstitial may still load.
                getBinding().adsInnerLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Returning false leaves submit handling to SearchView, since filtering already happens as
     * text changes.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    fun getBinding(): AllTextListBaseBinding {
        return binding
    }

    companion object {
        const val UNUSED_ARG: Int = 0
    }
}
