/*
 * Validates a number typed into an input dialog when confirm is clicked. The text is trimmed,
 * parsed as a long and accepted only in the range 1 to maxValue. Anything else shows hintError as
 * a toast and leaves the dialog open. An accepted value is sent to the InputCallback, and the
 * dialog is dismissed.
 */
package app.listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import app.callbacks.InputCallback;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;

public final class NumberRangeClickListener implements View.OnClickListener {
    public final EditText inputField;
    public final Activity activity;
    public final String hintError;
    public final int maxValue;
    public final InputCallback listener;
    public final DialogHelper helper;

    public NumberRangeClickListener(EditText editText, Activity activity, String hintError, int maxValue, InputCallback inputCallback, DialogHelper dialogHelper) {
        inputField = editText;
        this.activity = activity;
        this.hintError = hintError;
        this.maxValue = maxValue;
        listener = inputCallback;
        helper = dialogHelper;
    }

    @Override
    public final void onClick(View view) {
        // Trimming means a value typed with spaces around it, such as " 12 ", still parses.
        String input = kotlin.text.StringsKt.trim(inputField.getText().toString()).toString();
        if (TextUtils.isEmpty(input)) {
            if (AppUtils.instance == null) {
                AppUtils.instance = new AppUtils();
            }
            AppUtils appUtils = AppUtils.instance;
            appUtils.showToast(activity, hintError);
            return;
        }
        // Parsing into a long lets numbers past int range reach the bounds check and be rejected.
        // Text past long range or not a number counts as 0, so it gets the same toast.
        long value;
        try {
            // Long.parseLong also accepts a leading plus sign, so +5 is read as 5.
            value = Long.parseLong(input);
        } catch (NumberFormatException e) {
            value = 0L;
        }
        // Accept only values from 1 up to maxValue
        if (value > 0L && value <= maxValue) {
            if (AppUtils.instance == null) {
                AppUtils.instance = new AppUtils();
            }
            AppUtils appUtils = AppUtils.instance;
            appUtils.hideKeyboard(activity, inputField);
            if (listener != null) {
                // The parsed value is printed again rather than passed as typed, so 007 or +7
                // reaches the callback as 7.
                listener.onInputEntered(String.valueOf(value));
            }
            AppCompatDialog dialog = helper.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            if (AppUtils.instance == null) {
                AppUtils.instance = new AppUtils();
            }
            AppUtils appUtils = AppUtils.instance;
            appUtils.showToast(activity, hintError);
        }
    }
}
