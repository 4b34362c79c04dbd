package converter.convertedfiles

import android.annotation.SuppressLint
import app.callbacks.OptionsCallback
import prefs.PrefsManager

/**
 * The sort choice of the converted files list: stored under "text_to_pdf_sorting", then the list
 * is sorted again.
 */
class SortOptionListener(val fragment: ConvertedFilesFragment) : OptionsCallback {

    @SuppressLint("NotifyDataSetChanged")
    override fun onOptionSelected(position: Int) {
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        PrefsManager.instance!!.putInt("text_to_pdf_sorting", position)
        fragment.sortMode = position
        // applySort needs the adapter, which exists once files were listed.
        if (fragment.adapter != null) {
            fragment.applySort()
            fragment.adapter?.notifyDataSetChanged()
        }
    }

    override fun onCancel() {}
}
