/*
 * Saves the sort order chosen in a dialog under "image_to_pdf_sorting", applies it to the
 * image-to-PDF list and redraws it; cancelling changes nothing.
 */
package com.qualevel.converter.activities

import android.annotation.SuppressLint
import app.callbacks.OptionsCallback
import prefs.PrefsManager as PrefsHelper

class ImageToPdfSortListener(val activity: ImageToPdfListActivity) : OptionsCallback {

    @SuppressLint("NotifyDataSetChanged")
    override fun onOptionSelected(selectedMode: Int) {
        if (PrefsHelper.instance == null) {
            PrefsHelper.instance = PrefsHelper()
        }
        // The mode is saved before the screen is updated, so the choice is kept even if the
        // adapter is still null.
        PrefsHelper.instance!!.putInt("image_to_pdf_sorting", selectedMode)
        activity.sortOrder = selectedMode
        activity.applySortOrder()
        activity.listAdapter?.notifyDataSetChanged()
    }

    override fun onCancel() {}

    fun onSortChanged(selectedMode: Int) {}
}
