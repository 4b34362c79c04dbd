/*
 * Shows the user's favorite files in a searchable list, with optional interstitial, banner or
 * native ads. initData reads binding, so createContentView must run before it. initViews registers
 * refreshCallback with the shared AppUtils, so another screen can mark the list stale through
 * needsRefresh. Each onResume then either reloads favorites on the IO dispatcher through
 * FavoriteLoadTask or, if nothing is stale, loads ads. favoriteFiles decides whether the toolbar
 * offers search, and FileListener empties it and swaps to the empty layout once the item count
 * reaches zero.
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
import app.binding.RecyclerBaseBinding
import app.callbacks.BaseActivity
import app.callbacks.FavoriteClearClickListener
import app.callbacks.FavoriteFocusListener
import app.callbacks.FavoriteLoadTask
import app.callbacks.FavoriteSearchClickListener
import app.filelist.FileListAdapter
import listeners.AdEventListener
import listeners.FileItemListener
import listeners.RefreshCallback
import models.FileModel
import prefs.PrefsManager
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.AppUtils
import com.qualevel.helper.StorageDirs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoriteActivity : BaseActivity(), SearchView.OnQueryTextListener {

    /**
     * Search text filters this through a null-safe call, so typing before an adapter exists does
     * nothing.
     */
    var adapter: FileListAdapter? = null
    var searchMenuItem: MenuItem? = null
    @JvmField var searchView: SearchView? = null

    /**
     * Holds the latest search text; clearSearch only collapses the search view while this is
     * empty.
     */
    @JvmField var searchQuery: String? = ""
    /**
     * Cleared before each reload in onResume and when the item count drops to zero;
     * onCreateOptionsMenu offers search only when this is non-empty.
     */
    var favoriteFiles = ArrayList<FileModel>()
    /**
     * Starts true so the first onResume loads favorites; refreshCallback sets it again, and
     * onResume resets it after choosing between reloading and loading ads.
     */
    var needsRefresh = true

    lateinit var binding: RecyclerBaseBinding

    /**
     * Inner class instance, so its callbacks can reach binding, favoriteFiles and presenter
     * directly.
     */
    val fileListener = FileListener()


    override fun createContentView(): View {

        binding = RecyclerBaseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Fetch ad configuration
        AdConfig.fetcher.fetch()
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        // Lets AppUtils flag this list as stale while the screen lives; onDestroy removes it.
        AppUtils.instance!!.refreshCallback = refreshCallback

    }

    override fun initData(savedInstanceState: Bundle?) {

        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.title = null
        }
        binding.toolbar.title = getString(R.string.favorites)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        // Set up the back button
        binding.toolbar.setNavigationOnClickListener { view: View? -> finish() }

        // Initialize the RecyclerView layout manager
        binding.itemsList.setLayoutManager(LinearLayoutManager(this))

        // Initialize the ad management library
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        // With ads removed, presenter stays null, so loadAds does nothing and the ad area stays
        // hidden.
        if (!PrefsManager.instance!!.getBoolean("is_ad_removed", false)) {
            presenter = AdManager(this)
            // loadAds runs only once this config reports ready through adCallback.onAdLoaded.
            presenter!!.setInterstitialConfig(
                getString(R.string.admob_interstitial_id_favorites),
                adCallback
            )
        } else {
            binding.adsInnerLayout.visibility = View.GONE
        }


    }

    /**
     * The query is stored before filtering so that clearSearch sees the current text.
     */
    override fun onQueryTextChange(query: String?): Boolean {
        searchQuery = query
        adapter?.filter(query)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit handling to the SearchView itself.
        return false
    }

    /**
     * Does nothing when presenter is null, as it is when ads are removed. The interstitial and the
     * banner or native slot are switched by separate flags. If the size name is "banner" a banner
     * loads, and any other name is passed on to loadNativeAd as the native layout size.
     */
    fun loadAds() {
        presenter?.let { adHelper ->
            if (AdConfig.favoriteInterstitialEnabled) {
                adHelper.loadInterstitial()
            }

            if (AdConfig.favoriteAdEnabled) {
                applyBannerHeight(activity!!, binding.adPlaceholder, AdConfig.favoriteAdSize)
                if (getAdSizeName(AdConfig.favoriteAdSize) == "banner") {
                    adHelper.loadBanner(binding.adPlaceholder)
                } else {
                    adHelper.loadNativeAd(getString(R.string.admob_native_id_favorites), getAdSizeName(AdConfig.favoriteAdSize), binding.adPlaceholder)
                }
            } else {
                binding.adsInnerLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Passed to setInterstitialConfig; its onAdLoaded is the only path from initData to loadAds.
     */
    private val adCallback: AdEventListener = object : AdEventListener {
        override fun onAdLoaded() {
            loadAds()
        }

        override fun onAdFailedToLoad() {
            /* Not in use */
        }

        override fun onAdDismissed() {
            /* Not in use */
        }

        override fun onAdShown() {
            /* Not in use */
        }
    }

    private val bannerAdCallback: AdEventListener = object : AdEventListener {
        override fun onAdLoaded() {
            // Registered as AppUtils.screenAdListener in onResume; it shows the ad area when an ad is
            // ready and hides it when the ad is hidden.
            binding.adsInnerLayout.visibility = View.VISIBLE
        }

        override fun onAdFailedToLoad() {
            /* Not in use */
        }

        override fun onAdDismissed() {
            binding.adsInnerLayout.visibility = View.GONE
        }

        override fun onAdShown() {
            /* Not in use */
        }
    }

    /**
     * Only marks the list stale; the reload happens on the next onResume.
     */
    private val refreshCallback = object : RefreshCallback {
        override fun onRefresh() {
            needsRefresh = true
        }
    }

    /**
     * Returns early when the menu has not yet created a search view. With text present, the view
     * is left open.
     */
    fun clearSearch() {
        if (searchView == null) {
            return
        }
        if (TextUtils.isEmpty(searchQuery)) {
            searchView?.setQuery("", false)
            searchView?.clearFocus()
            searchView?.onActionViewCollapsed()
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Shares the viewer toolbar menu, so the refresh and favorite items are hidden on the next
        // lines.
        menuInflater.inflate(R.menu.pdf_viewer_toolbar_menu, menu)

        // Hide the refresh and favorite options
        searchMenuItem = menu.findItem(R.id.action_search)
        menu.findItem(R.id.action_refresh).setVisible(false)
        menu.findItem(R.id.action_goto_favorite).setVisible(false)

        // If there are no favorites, hide the search options and return
        searchMenuItem?.setVisible(false)
        // Returning false here keeps the options menu from being displayed while there are no
        // favorites.
        if (favoriteFiles.isEmpty())
            return false

        // There are some favorite files, show the search
        searchMenuItem?.setVisible(true)
        searchView = (menu.findItem(R.id.action_search).actionView as SearchView).apply {
            setOnQueryTextListener(this@FavoriteActivity)
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.refreshCallback = null
        // The ad listener set in onResume goes too, unless a newer screen has set its own.
        if (AppUtils.instance!!.screenAdListener === bannerAdCallback) AppUtils.instance!!.screenAdListener = null
    }

    /**
     * Restyles the search view each time the menu is prepared. MAX_VALUE lets it stretch across
     * the toolbar, and the search, close and focus listeners route back to this activity.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val searchViewMenuItem: MenuItem? = menu.findItem(R.id.action_search)
        if (searchViewMenuItem != null) {

            searchView = searchViewMenuItem.actionView as SearchView
            val searchButtonView: ImageView =
                searchView!!.findViewById(androidx.appcompat.R.id.search_button)
            searchButtonView.setImageResource(R.drawable.ic_search)
            val searchCloseButtonView: ImageView =
                searchView!!.findViewById(androidx.appcompat.R.id.search_close_btn)
            searchCloseButtonView.setImageResource(R.drawable.ic_close_nav)
            val textView = searchView!!.findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
            textView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            textView.setHintTextColor(ContextCompat.getColor(activity!!, R.color.off_white))
            textView.hint = getString(R.string.action_search)
            searchView?.setMaxWidth(Int.MAX_VALUE)
            searchView?.setOnQueryTextListener(this)
            searchButtonView.setOnClickListener(FavoriteSearchClickListener(this))
            searchCloseButtonView.setOnClickListener(FavoriteClearClickListener(this))
            searchView?.setOnQueryTextFocusChangeListener(FavoriteFocusListener(this))
        }
        return super.onPrepareOptionsMenu(menu)
    }

    

    inner class FileListener : FileItemListener {
        override fun setLoading(loading: Boolean) {
            /* Not in use */
        }

        override fun onItemCountChanged(count: Int) {
            // Only an empty list triggers this. The menu is invalidated so onCreateOptionsMenu
            // runs again and hides search, then the empty-state layout replaces the list.
            if (count == INITIAL_POSITION) {
                favoriteFiles.clear()
                invalidateOptionsMenu()
                binding.withDataLayout.visibility = View.GONE
                binding.withoutDataLayout.visibility = View.VISIBLE
            }
        }

        override fun onCreated() {
            /* Not in use */
        }

        /**
         * Opens the viewer first, then tries an interstitial. If interstitialAllowed was false, no
         * ad is shown and the flag becomes true, so the next click can show one. A shown ad
         * returns early and leaves the flag unchanged.
         */
        override fun onItemClick(position: Int, item: FileModel) {
            val bundle = Bundle()
            bundle.putBoolean("from_app", true)
            bundle.putParcelable("file_model_object", item)
            openActivity(PdfViewerActivity::class.java, bundle)

            // Try and show the interstitial
            val adManager = presenter
            if (adManager != null && AdConfig.favoriteInterstitialEnabled && StorageDirs.interstitialAllowed) {
                adManager.showInterstitial()
                return
            }
            StorageDirs.interstitialAllowed = true
        }

    }

    override fun onResume() {
        super.onResume()
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        // Re-registered on every resume, so this screen gets banner show and hide events again
        // after another screen has taken the listener.
        AppUtils.instance!!.screenAdListener = bannerAdCallback

        // Load the favorite files and show progress dialog until its ongoing
        if (needsRefresh) {
            // The progress overlay is shown here; this method never hides it.
            binding.progressBinding.rootLayout.visibility = View.VISIBLE
            favoriteFiles.clear()
            // In this branch loadAds is not called directly.
            lifecycleScope.launch(Dispatchers.IO) {
                FavoriteLoadTask(activity = this@FavoriteActivity).run()
            }
        } else
            loadAds()

        // Reset after either branch, so the next resume only loads ads unless refreshCallback
        // fires first.
        needsRefresh = false
    }

    companion object {
        /**
         * Compared with the adapter's item count, where zero means no favorites remain.
         */
        const val INITIAL_POSITION = 0
    }

}
