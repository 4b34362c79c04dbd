/*
 * Cancel handler for a name-input dialog. It hides the keyboard for the field, calls onCancel on
 * the InputCallback if one was given, and then closes the DialogHelper's dialog.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import app.callbacks.InputCallback;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;

public final class NameInputCancelClickListener implements View.OnClickListener {
    public final Activity activity;
    public final EditText inputField;
    public final InputCallback listener;
    public final DialogHelper helper;

    public NameInputCancelClickListener(Activity activity, EditText editText, InputCallback inputCallback, DialogHelper dialogHelper) {
        this.activity = activity;
        inputField = editText;
        listener = inputCallback;
        helper = dialogHelper;
    }

    @Override
    public final void onClick(View view) {
        // Lazily creates the shared AppUtils instance when no earlier code has set it.
        if (AppUtils.instance == null) {
            AppUtils.instance = new AppUtils();
        }
        AppUtils appUtils = AppUtils.instance;
        appUtils.hideKeyboard(activity, inputField);
        if (listener != null) {
            listener.onCancel();
        }
        // The dialog is closed after the callback and only if the helper currently holds one.
        AppCompatDialog dialog = helper.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
