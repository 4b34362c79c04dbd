package com.qualevel.converter.activities

import android.annotation.SuppressLint
import dialogs.SortSelectionListener
import prefs.PrefsHelper

class AllTextSortListener(val activity: AllTextListActivity) : SortSelectionListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onSortSelected(sortMode: Int) {
        if (PrefsHelper.instance == null) {
            PrefsHelper.instance = PrefsHelper()
        }
        // Choice is stored under "all_text_sorting" before the list is resorted and redrawn.
        PrefsHelper.instance!!.putInt("all_text_sorting", sortMode)
        activity.sortMode = sortMode
        activity.applySortMode()
        activity.adapter?.notifyDataSetChanged()
    }

    /**
     * Only a confirmed selection applies; dismissal and interim changes are ignored.
     */
    override fun onSortDismissed() {}

    override fun onSortChanged(selectedMode: Int) {}
}
