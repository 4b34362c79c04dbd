/*
 * Validates a typed file name when the dialog's confirm button is clicked. The checks run in
 * order: empty, forbidden characters, then same as the first existing name. The first failure
 * shows a toast and keeps the dialog open. A name that passes gets .pdf appended and goes to the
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

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileNameClickListener implements View.OnClickListener {
    public final EditText inputField;
    public final Activity activity;
    public final String[] existingNames;
    public final InputCallback listener;
    public final DialogHelper helper;

    public FileNameClickListener(EditText editText, Activity activity, String[] existingNames, InputCallback inputCallback, DialogHelper dialogHelper) {
        inputField = editText;
        this.activity = activity;
        this.existingNames = existingNames;
        listener = inputCallback;
        helper = dialogHelper;
    }

    @Override
    public final void onClick(View view) {
        // The text is not trimmed, so surrounding spaces stay part of the name, and an entry made
        // only of spaces passes the empty check.
        String input = inputField.getText().toString();
        // Characters that are not allowed in a file name
        Pattern compile = Pattern.compile("[!@#$%&*(),_+=|:;<>?.{}\\[\\\\/~-]");
        // find() rejects the name if any single character matches: scan_1 fails on the underscore,
        // while my report passes because space is not in the set.
        Matcher matcher = compile.matcher(input);
        if (TextUtils.isEmpty(input)) {
            if (AppUtils.instance == null) {
                AppUtils.instance = new AppUtils();
            }
            AppUtils appUtils = AppUtils.instance;
            appUtils.showToast(activity, activity.getString(R.string.must_enter_name));
        } else if (matcher.find()) {
            if (AppUtils.instance == null) {
                AppUtils.instance = new AppUtils();
            }
            AppUtils appUtils = AppUtils.instance;
            appUtils.showToast(activity, activity.getString(R.string.name_must_not_contain_special_characters));
        } else if (Objects.equals(input, existingNames[0])) {
            inputField.setError(activity.getString(R.string.enter_unique_name));
            if (AppUtils.instance == null) {
                AppUtils.instance = new AppUtils();
            }
            AppUtils appUtils = AppUtils.instance;
            appUtils.showToast(activity, activity.getString(R.string.name_already_exist_please_enter_different_name));
        } else {
            if (AppUtils.instance == null) {
                AppUtils.instance = new AppUtils();
            }
            AppUtils appUtils = AppUtils.instance;
            appUtils.hideKeyboard(activity, inputField);
            StringBuilder sb = new StringBuilder();
            sb.append(input);
            sb.append(".pdf");
            // Example: the input invoice becomes invoice.pdf, and that is what the callback
            // receives.
            String fileName = sb.toString();
            if (listener != null) {
                listener.onInputEntered(fileName);
            }
            AppCompatDialog dialog = helper.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
