/*
 * Connects the page-number input dialog to PdfViewerActivity, jumping its PDF view to the page
 * that was entered.
 */
package com.qualevel.converter.activities

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qualevel.helper.DialogHelper
import app.callbacks.InputCallback

class PageJumpCallback(private val dialog: BottomSheetDialog, private val activity: PdfViewerActivity) : InputCallback {

    /**
     * Cancel dismisses through the DialogHelper singleton, not through the dialog held here.
     */
    override fun onCancel() {
        if (DialogHelper.instance == null) {
            DialogHelper.instance = DialogHelper()
        }
        DialogHelper.instance!!.dismissDialog()
    }

    override fun onInputEntered(enteredPageNumber: String) {
        dialog.dismiss()
        // Entered pages are 1-based and jumpTo is 0-based, so "5" becomes index 4.
        val inputValue = enteredPageNumber.toInt()
        activity.getBinding().pdfView.jumpTo(inputValue - 1)
    }
}
