/*
 * Checks the password typed into a dialog when confirm is clicked. An empty field shows a toast
 * and keeps the dialog open. Otherwise the keyboard is hidden, the password goes to the
 * InputCallback, and the DialogHelper's dialog is dismissed.
 */
package app.listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import app.callbacks.InputCallback;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;

public final class PasswordClickListener implements View.OnClickListener {
    public final EditText inputField;
    public final Activity activity;
    public final InputCallback listener;
    public final DialogHelper helper;

    public PasswordClickListener(EditText editText, Activity activity, InputCallback inputCallback, DialogHelper dialogHelper) {
        inputField = editText;
        this.activity = activity;
        listener = inputCallback;
        helper = dialogHelper;
    }

    @Override
    public final void onClick(View view) {
        // The text is neither trimmed nor checked in any other way, so a password made only of
        // spaces is accepted and passed on exactly as typed.
        String password = inputField.getText().toString();
        if (TextUtils.isEmpty(password)) {
            if (AppUtils.instance == null) {
                AppUtils.instance = new AppUtils();
            }
            AppUtils appUtils = AppUtils.instance;
            appUtils.showToast(activity, activity.getString(R.string.must_enter_password));
            return;
        }
        if (AppUtils.instance == null) {
            AppUtils.instance = new AppUtils();
        }
        AppUtils appUtils = AppUtils.instance;
        appUtils.hideKeyboard(activity, inputField);
        if (listener != null) {
            listener.onInputEntered(password);
        }
        // Dismissal follows the callback, so the callback runs while the dialog is still showing.
        AppCompatDialog dialog = helper.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
