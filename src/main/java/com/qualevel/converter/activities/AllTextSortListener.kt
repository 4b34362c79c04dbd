/*
 * Saves the sort mode chosen in a dialog under "all_text_sorting", applies it to the text list
 * activity and redraws the list; cancelling changes nothing.
 */
package com.qualevel.converter.activities

import android.annotation.SuppressLint
import app.callbacks.OptionsCallback
import prefs.PrefsManager as PrefsHelper

class AllTextSortListener(val activity: AllTextListActivity) : OptionsCallback {

    @SuppressLint("NotifyDataSetChanged")
    override fun onOptionSelected(sortMode: Int) {
        if (PrefsHelper.instance == null) {
            PrefsHelper.instance = PrefsHelper()
        }
        PrefsHelper.instance!!.putInt("all_text_sorting", sortMode)
        activity.sortMode = sortMode
        activity.applySortMode()
        // The adapter is told to redraw only after re-sorting, and is skipped if it does not exist
        // yet.
        activity.adapter?.notifyDataSetChanged()
    }

    override fun onCancel() {}

    fun onSortChanged(selectedMode: Int) {}
}
