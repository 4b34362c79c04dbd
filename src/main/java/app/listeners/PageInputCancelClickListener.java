/*
 * Cancel handler for a page-input dialog. It hides the keyboard tied to the input field, notifies
 * the InputCallback with onCancel when it is not null, and dismisses the DialogHelper's dialog.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import app.callbacks.InputCallback;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;

public final class PageInputCancelClickListener implements View.OnClickListener {
    public final Activity activity;
    public final EditText inputField;
    public final InputCallback listener;
    public final DialogHelper helper;

    public PageInputCancelClickListener(Activity activity, EditText editText, InputCallback inputCallback, DialogHelper dialogHelper) {
        this.activity = activity;
        inputField = editText;
        listener = inputCallback;
        helper = dialogHelper;
    }

    @Override
    public final void onClick(View view) {
        // The AppUtils singleton is created here if it does not exist yet.
        if (AppUtils.instance == null) {
            AppUtils.instance = new AppUtils();
        }
        AppUtils appUtils = AppUtils.instance;
        appUtils.hideKeyboard(activity, inputField);
        if (listener != null) {
            listener.onCancel();
        }
        // Closing happens after the cancel callback, and only when the helper has a dialog.
        AppCompatDialog dialog = helper.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
