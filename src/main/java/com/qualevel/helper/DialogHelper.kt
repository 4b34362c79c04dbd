/*
 * Builds and shows AlertDialogs from a string map whose keys dialog_title, dialog_message,
 * positive_value and negative_value come from buildDialogParams. Each show method reads those
 * keys, returns without showing anything when its required values are empty, then either inflates
 * a layout with its own buttons or uses the builder's buttons, wiring listener classes that
 * receive this helper so they can close the dialog. Every created dialog is stored in the dialog
 * field, replacing the previous one, so with the shared getInstance object only the latest dialog
 * is reachable through dismissDialog. Exceptions, including BadTokenException from showing over a
 * finished activity, are recorded in Crashlytics and swallowed.
 */
package com.qualevel.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.qualevel.converter.jpgtopdf.filemaker.R
import app.callbacks.DialogCallback
import app.callbacks.InputCallback
import app.callbacks.OptionsCallback
import app.filelist.ItemSelectAdapter
import app.filelist.ShareOrDismissListener
import app.callbacks.BackOrDismissClickListener
import app.listeners.CancelDialogClickListener
import app.listeners.CustomOptionClickListener
import app.listeners.FileNameClickListener
import app.listeners.OptionsCancelClickListener
import app.listeners.NegativeClickListener
import app.listeners.OptionSelectListener
import app.listeners.PositiveClickListener
import app.listeners.NameInputCancelClickListener

class DialogHelper {

    /**
     * Current selection for the options dialog; showOptionsDialog writes the caller's index here,
     * and the option listeners are handed this helper.
     */
    @JvmField var selectedIndex: Int = 0

    /**
     * Holds only the most recently created dialog; each show method overwrites it.
     */
    @JvmField var dialog: AlertDialog? = null

    /**
     * Empty strings are allowed; each show method decides whether an empty value hides a part or
     * stops the dialog from showing.
     */
    fun buildDialogParams(positiveVal: String, negativeVal: String, title: String, message: String): HashMap<String, String> {

        val dialogParams = HashMap<String, String>()

        dialogParams["positive_value"] = positiveVal

        dialogParams["negative_value"] = negativeVal

        dialogParams["dialog_title"] = title

        dialogParams["dialog_message"] = message

        return dialogParams
    }

    /**
     * Needs title, message and button text; any of them empty means no dialog. It is not
     * cancelable, so the inflated positive button, whose listener gets this helper and 1, is the
     * only way to close it. Example: ("OK", "", "Saved", "File saved") shows a titled message with
     * one OK button; the negative text is ignored.
     */
    fun showMessageDialog(context: Activity, dialogParams: HashMap<String, String>) {

        try {

            val dialogTitle = dialogParams["dialog_title"]

            val dialogMessage = dialogParams["dialog_message"]

            val positiveButtonText = dialogParams["positive_value"]

            if (TextUtils.isEmpty(dialogTitle) || TextUtils.isEmpty(positiveButtonText)) {

                return
            }

            val dialogView = LayoutInflater.from(context).inflate(R.layout.alert_message_dialog_view, null) ?: return

            val positiveButton = dialogView.findViewById<Button>(R.id.positive_btn)

            if (TextUtils.isEmpty(dialogMessage)) {

                return
            }

            positiveButton.text = positiveButtonText

            val builder = AlertDialog.Builder(context)

            builder.setCancelable(false)

            // The earlier checks make this branch always taken, and the !! cannot throw because a
            // null title already failed TextUtils.isEmpty.
            if (!TextUtils.isEmpty(dialogTitle)) {

                val color = ContextCompat.getColor(context, R.color.colorPrimary)

                val span = ForegroundColorSpan(color)

                val spanText = SpannableStringBuilder(dialogTitle)

                spanText.setSpan(span, 0, dialogTitle!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                builder.setTitle(spanText)
            }

            if (!TextUtils.isEmpty(dialogMessage)) {

                builder.setMessage(dialogMessage)
            }

            positiveButton.setOnClickListener(BackOrDismissClickListener(this, 1))

            builder.setView(dialogView)

            dialog = builder.create()

            dialog?.show()

        } catch (e: WindowManager.BadTokenException) {

            FirebaseCrashlytics.getInstance().recordException(e)

            e.printStackTrace()

        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Requires the message and both button texts, the title is optional, and a null context shows
     * nothing. Both buttons live in the inflated layout, so clicks go to the listener classes
     * rather than to the builder, and back or an outside touch cannot close the dialog.
     */
    fun showCustomButtonsDialog(context: Context?, dialogParams: HashMap<String, String>, listener: DialogCallback) {

        if (context == null) {

            return
        }

        try {

            val dialogTitle = dialogParams["dialog_title"]

            val dialogMessage = dialogParams["dialog_message"]

            val positiveButtonText = dialogParams["positive_value"]

            val negativeButtonText = dialogParams["negative_value"]

            if (TextUtils.isEmpty(dialogMessage) || TextUtils.isEmpty(positiveButtonText) || TextUtils.isEmpty(negativeButtonText)) {

                return
            }

            val dialogView = LayoutInflater.from(context).inflate(R.layout.custom_buttons_dialog, null) ?: return

            val negativeButton = dialogView.findViewById<Button>(R.id.negative_btn)

            val positiveButton = dialogView.findViewById<Button>(R.id.positive_btn)

            negativeButton.text = negativeButtonText

            positiveButton.text = positiveButtonText

            val builder = AlertDialog.Builder(context)

            builder.setCancelable(false)

            if (!TextUtils.isEmpty(dialogTitle)) {

                val color = ContextCompat.getColor(context, R.color.black)

                val span = ForegroundColorSpan(color)

                val spanText = SpannableStringBuilder(dialogTitle)

                spanText.setSpan(span, 0, dialogTitle!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                builder.setTitle(spanText)
            }

            if (!TextUtils.isEmpty(dialogMessage)) {

                builder.setMessage(dialogMessage)
            }

            negativeButton.setOnClickListener(CancelDialogClickListener(listener, this))

            positiveButton.setOnClickListener(ShareOrDismissListener(listener, this, 1))

            builder.setView(dialogView)

            dialog = builder.create()

            dialog?.show()

        } catch (e: WindowManager.BadTokenException) {

            FirebaseCrashlytics.getInstance().recordException(e)

            e.printStackTrace()

        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Nothing is required: each part is added only when its text is non-empty, so an empty
     * negative_value gives a one-button dialog and all-empty values give an empty dialog. The
     * builder's own buttons close the dialog after their listener runs; cancelable decides whether
     * back or an outside touch can close it too.
     */
    fun showConfirmDialog(context: Context?, cancelable: Boolean, dialogParams: HashMap<String, String>, listener: DialogCallback) {

        if (context == null) {

            return
        }

        try {

            val dialogTitle = dialogParams["dialog_title"]

            val dialogMessage = dialogParams["dialog_message"]

            val positiveButtonText = dialogParams["positive_value"]

            val negativeButtonText = dialogParams["negative_value"]

            val builder = AlertDialog.Builder(context)

            builder.setCancelable(cancelable)

            if (!TextUtils.isEmpty(dialogTitle)) {

                val color = ContextCompat.getColor(context, R.color.colorPrimary)

                val span = ForegroundColorSpan(color)

                val spanText = SpannableStringBuilder(dialogTitle)

                spanText.setSpan(span, 0, dialogTitle!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                builder.setTitle(spanText)
            }

            if (!TextUtils.isEmpty(dialogMessage)) {

                builder.setMessage(dialogMessage)
            }

            if (!TextUtils.isEmpty(positiveButtonText)) {

                builder.setPositiveButton(positiveButtonText, PositiveClickListener(listener))
            }

            if (!TextUtils.isEmpty(negativeButtonText)) {

                builder.setNegativeButton(negativeButtonText, NegativeClickListener(listener))
            }

            dialog = builder.create()

            dialog?.show()

        } catch (e: WindowManager.BadTokenException) {

            FirebaseCrashlytics.getInstance().recordException(e)

            e.printStackTrace()

        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Requires the title and both button texts. The field is prefilled with the part of
     * originalName before the first dot, and the whole split array goes to FileNameClickListener.
     */
    fun showEditTextDialog(context: Activity, cancelable: Boolean, dialogParams: HashMap<String, String>, originalName: String, listener: InputCallback) {

        try {

            val dialogTitle = dialogParams["dialog_title"]

            val dialogMessage = dialogParams["dialog_message"]

            val positiveButtonText = dialogParams["positive_value"]

            val negativeButtonText = dialogParams["negative_value"]

            if (TextUtils.isEmpty(dialogTitle) || TextUtils.isEmpty(positiveButtonText) || TextUtils.isEmpty(negativeButtonText)) {

                return
            }

            val dialogView = LayoutInflater.from(context).inflate(R.layout.edit_text_dialog_view, null) ?: return

            val editText = dialogView.findViewById<EditText>(R.id.input_edtxtv)

            val negativeButton = dialogView.findViewById<Button>(R.id.negative_btn)

            val positiveButton = dialogView.findViewById<Button>(R.id.positive_btn)

            negativeButton.text = negativeButtonText

            positiveButton.text = positiveButtonText

            // Example: "scan.v2.pdf" splits into scan, v2 and pdf, so scan is shown; a name
            // without a dot is shown whole, and an empty name gives one empty element.
            val textSplit = originalName.split(".").toTypedArray()

            editText.setText(textSplit[0])

            val builder = AlertDialog.Builder(context)

            builder.setCancelable(cancelable)

            if (!TextUtils.isEmpty(dialogTitle)) {

                val color = ContextCompat.getColor(context, R.color.black)

                val span = ForegroundColorSpan(color)

                val spanText = SpannableStringBuilder(dialogTitle)

                spanText.setSpan(span, 0, dialogTitle!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                builder.setTitle(spanText)
            }

            negativeButton.setOnClickListener(NameInputCancelClickListener(context, editText, listener, this))

            positiveButton.setOnClickListener(FileNameClickListener(editText, context, textSplit, listener, this))

            builder.setView(dialogView)

            dialog = builder.create()

            dialog?.show()

            // Focus and keyboard come after show so the field is attached to a visible window;
            // AppUtils is created on demand if needed.
            editText.requestFocus()

            if (AppUtils.instance == null) AppUtils.instance = AppUtils()

            AppUtils.instance!!.showKeyboard(context, editText)

        } catch (e: WindowManager.BadTokenException) {

            FirebaseCrashlytics.getInstance().recordException(e)

            e.printStackTrace()

        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Returns without showing anything for a null context, an empty title or no options.
     * cancelable only picks the interaction: true adds OK and Cancel buttons, with OK reading the
     * choice from the adapter, while false sets a listener on the adapter so a tap selects. The
     * dialog itself can always be closed by back or an outside touch.
     */
    fun showOptionsDialog(context: Context?, cancelable: Boolean, dialogTitle: String, selectedIndex: Int, options: Array<String>, listener: OptionsCallback) {

        if (context == null) {

            return
        }

        try {

            if (TextUtils.isEmpty(dialogTitle) || options.isEmpty()) {

                return
            }

            // Qualified because the parameter of the same name shadows the field.
            this@DialogHelper.selectedIndex = selectedIndex

            val dialogView = LayoutInflater.from(context).inflate(R.layout.options_selection_view, null) ?: return

            val optionsListView = dialogView.findViewById<ListView>(R.id.options_lv)

            // Copies into a new mutable list, so the adapter never shares the caller's array.
            val optionsList = ArrayList<String>(options.copyOf().asList())

            val itemsAdapter = ItemSelectAdapter(context, this@DialogHelper.selectedIndex, optionsList)

            optionsListView.adapter = itemsAdapter

            val builder = AlertDialog.Builder(context)

            builder.setCancelable(true)

            val color = ContextCompat.getColor(context, R.color.black)

            val span = ForegroundColorSpan(color)

            val spanText = SpannableStringBuilder(dialogTitle)

            // Unlike the other dialogs, the title is always black and set without a check, since
            // an empty title has already returned.
            spanText.setSpan(span, 0, dialogTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            builder.setTitle(spanText)

            if (cancelable) {

                builder.setPositiveButton(android.R.string.ok, CustomOptionClickListener(this@DialogHelper, itemsAdapter, listener))

                builder.setNegativeButton(android.R.string.cancel, OptionsCancelClickListener(listener))

            } else {

                itemsAdapter.listener = OptionSelectListener(listener, this@DialogHelper)
            }

            builder.setView(dialogView)

            dialog = builder.create()

            dialog?.show()

        } catch (e: WindowManager.BadTokenException) {

            FirebaseCrashlytics.getInstance().recordException(e)

            e.printStackTrace()

        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Does nothing when no dialog was shown yet or the last one is already closed.
     */
    fun dismissDialog() {

        if (dialog != null && dialog!!.isShowing) dialog!!.dismiss()
    }

    companion object {

        /**
         * Public and writable, so Java callers can replace the shared helper; getInstance creates
         * it on first use.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: DialogHelper? = null

        @JvmStatic
        fun getInstance(): DialogHelper {

            if (instance == null) instance = DialogHelper()

            return instance!!
        }
    }
}
