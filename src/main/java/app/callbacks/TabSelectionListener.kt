/*
 * Handles tab selection in TextPdfActivity's tab layout. The first tab turns search off, and the
 * second turns it on only when fileCount is above zero. Either way, the options menu is rebuilt
 * and both tab titles are reset from titles.
 */
package app.callbacks

import android.annotation.SuppressLint
import com.google.android.material.tabs.TabLayout
import com.qualevel.converter.activities.TextPdfActivity

class TabSelectionListener(activity: TextPdfActivity, titles: Array<String>) : TabLayout.OnTabSelectedListener {
    private val activity: TextPdfActivity
    private val titles: Array<String>
    init {
        this.activity = activity
        this.titles = titles
    }
    @SuppressLint("ResourceAsColor")
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (activity.binding.tabLayoutTb.selectedTabPosition == 0) {
            activity.searchEnabled = false
            activity.invalidateOptionsMenu()
            var tabRead = activity.binding.tabLayoutTb.getTabAt(0)
            // titles needs at least two entries, or reading titles[1] throws.
            tabRead?.setText(titles[0])
            val tabEdit = activity.binding.tabLayoutTb.getTabAt(1)
            tabEdit?.setText(titles[1])
        } else if (activity.binding.tabLayoutTb.selectedTabPosition == 1  ) {
            // With fileCount 0 search stays off; with 3 it turns on.
            activity.searchEnabled = activity.fileCount > 0
            activity.invalidateOptionsMenu()
            var tabRead = activity.binding.tabLayoutTb.getTabAt(0)
            tabRead?.setText(titles[0])
            val tabEdit = activity.binding.tabLayoutTb.getTabAt(1)
            tabEdit?.setText(titles[1])
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
