/*
 * Hosts a two-tab pager for text-to-PDF work, with a toolbar search that filters the
 * converted-files tab. createContentView must run before initData, because initData dereferences
 * the lateinit binding and pager adapter. The search item is shown only if searchEnabled is true
 * when the menu is created. onPrepareOptionsMenu restyles the SearchView and attaches the expand,
 * clear and focus listeners. Each text change is stored in searchQuery and passed to the
 * converted-files adapter's filter.
 */
package com.qualevel.converter.activities

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.binding.ViewPagerTabsBaseBinding
import app.callbacks.BaseActivity
import app.callbacks.EmptyPageChangeListener
import app.callbacks.LayoutOnceListener
import app.callbacks.TabSelectionListener
import app.callbacks.TextPdfClearListener
import app.callbacks.TextPdfCloseListener
import app.callbacks.TextPdfFocusListener
import app.callbacks.TextPdfSearchExpandListener
import com.qualevel.converter.jpgtopdf.filemaker.R
import app.listeners.TextPdfPagerAdapter

/*
 * TextPdfActivity - Text to PDF conversion with tabs
 */
class TextPdfActivity : BaseActivity(), SearchView.OnQueryTextListener {

    companion object {
        const val DEFAULT_PAGE = 0
    }

    lateinit var binding: ViewPagerTabsBaseBinding
    lateinit var pagerAdapter: TextPdfPagerAdapter
    var searchMenuItem: MenuItem? = null
    @JvmField var searchView: SearchView? = null
    var pagerPosition = 0
    var selectedTabPosition = 0
    var searchEnabled = false
    var fileCount = 0
    /**
     * Starts empty, so clearSearchView collapses the search box until a query is typed.
     */
    @JvmField var searchQuery: String? = ""

    val tabIcons = intArrayOf(
        R.drawable.ic_tabbar_process_conversion,
        R.drawable.ic_tabbar_converted_files
    )

    /**
     * The box is reset and collapsed only when no query is held. A non-empty searchQuery leaves
     * the view as it is.
     */
    fun clearSearchView() {
        if (TextUtils.isEmpty(searchQuery)) {
            searchView?.setQuery("", false)
            searchView?.clearFocus()
            searchView?.onActionViewCollapsed()
        }
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_text_pdf,
            null,
            false,
            DataBindingUtil.getDefaultComponent()
        )
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Defaults to DEFAULT_PAGE (0) when the intent has no "pager_pos" extra. It is only stored
        // here, and initData does not move the pager to it.
        pagerPosition = intent.getIntExtra("pager_pos", DEFAULT_PAGE)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = null

        binding.toolbar.setTitle(R.string.text_to_pdf)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener(TextPdfCloseListener(this))

        val titles = resources.getStringArray(R.array.tabTitles)
        pagerAdapter = TextPdfPagerAdapter(supportFragmentManager, titles)
        binding.viewpager.adapter = pagerAdapter
        // With two pages, a limit of 2 keeps both fragments in memory whichever tab is shown.
        binding.viewpager.offscreenPageLimit = 2
        binding.viewpager.setPagingEnabled(false)
        binding.tabLayoutTb.setupWithViewPager(binding.viewpager)

        // Icons are matched to tabs by position, so tabIcons needs an entry for each tab set here.
        binding.tabLayoutTb.getTabAt(0)?.setIcon(tabIcons[0])
        binding.tabLayoutTb.getTabAt(1)?.setIcon(tabIcons[1])

        // Divider styling applies only if the tab layout's first child is a LinearLayout;
        // otherwise it is skipped.
        val tabStrip: View = binding.tabLayoutTb.getChildAt(0)
        if (tabStrip is LinearLayout) {
            tabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val drawable = GradientDrawable()
            drawable.setColor(ContextCompat.getColor(this, R.color.light_grey_5))
            // Between tabs laid out side by side, only the 2 px width of this drawable sets how
            // thick each divider is.
            drawable.setSize(2, 1)
            tabStrip.dividerDrawable = drawable
        }

        binding.viewpager.addOnPageChangeListener(EmptyPageChangeListener())
        binding.tabLayoutTb.addOnTabSelectedListener(TabSelectionListener(this, titles))
        binding.viewpager.viewTreeObserver.addOnGlobalLayoutListener(LayoutOnceListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.pdf_viewer_toolbar_menu, menu)
        searchMenuItem = menu.findItem(R.id.action_search)
        menu.findItem(R.id.action_refresh).setVisible(false)
        menu.findItem(R.id.action_goto_favorite).setVisible(false)
        searchMenuItem?.setVisible(false)

        // Returning false means the menu is not shown. True is returned only after the SearchView
        // is wired.
        if (searchEnabled) {
            searchMenuItem?.setVisible(true)
            searchView = menu.findItem(R.id.action_search).actionView as SearchView
            searchView?.setOnQueryTextListener(this)
            return true
        }
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The item exists whenever the menu was inflated, even while hidden, so this styling runs
        // in both cases.
        val menuItem = menu.findItem(R.id.action_search)
        if (menuItem != null) {
            searchView = menuItem.actionView as SearchView
            val searchIcon: ImageView = searchView!!.findViewById(androidx.appcompat.R.id.search_button)
            searchIcon.setImageResource(R.drawable.ic_search)
            val closeIcon: ImageView = searchView!!.findViewById(androidx.appcompat.R.id.search_close_btn)
            closeIcon.setImageResource(R.drawable.ic_close_nav)
            val editText: TextView =
                searchView!!.findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
            editText.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            editText.setHintTextColor(ContextCompat.getColor(activity!!, R.color.off_white))
            editText.hint = getString(R.string.action_search)
            // Int.MAX_VALUE lets the expanded field fill the toolbar's width.
            searchView!!.maxWidth = Int.MAX_VALUE
            searchView!!.setOnQueryTextListener(this)
            searchIcon.setOnClickListener(TextPdfSearchExpandListener(this))
            closeIcon.setOnClickListener(TextPdfClearListener(this))
            searchView!!.setOnQueryTextFocusChangeListener(TextPdfFocusListener(this))
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returning false leaves submit to the SearchView's default handling; filtering already
     * happens on each change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        searchQuery = newText
        // Precondition: convertedFilesFragment and newText must be non-null here, or the !! below
        // throws. The filter runs again on every keystroke.
        val fragment = pagerAdapter.convertedFilesFragment
        val query = newText!!
        fragment!!.adapter?.filter(query)
        return true
    }
}
