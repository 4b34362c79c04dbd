/*
 * Click handler for a dialog's cancel button: it tells the optional DialogCallback about the
 * cancel, then dismisses the dialog held by the DialogHelper.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.callbacks.DialogCallback;
import com.qualevel.helper.DialogHelper;

public final class CancelDialogClickListener implements View.OnClickListener {
    public final DialogCallback callback;
    public final DialogHelper helper;

    public CancelDialogClickListener(DialogCallback callback, DialogHelper helper) {
        this.callback = callback;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        if (callback != null) {
            callback.onCancel();
        }
        // The dialog is read from the helper at click time, so a dialog set on the helper after
        // construction is the one dismissed.
        AppCompatDialog dialog = helper.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
