/*
 * Opens the PDF viewer's go-to-page dialog: an inflated layout with a page-number field and two
 * buttons, titled from string resources and shown with the soft keyboard raised. Both button
 * listeners get the same field, the activity, a PageJumpCallback wrapping the bottom sheet and
 * activity, and the shared DialogHelper singleton, which also keeps the created dialog. The
 * activity's page count sets the field hint and the range message passed to the OK listener.
 * Exceptions from building or showing the dialog are recorded to Crashlytics instead of
 * propagating.
 */
package app.callbacks;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.qualevel.converter.activities.PageJumpCallback;
import com.qualevel.converter.activities.PdfViewerActivity;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;
import app.listeners.PageInputCancelClickListener;
import app.listeners.NumberRangeClickListener;

import java.util.HashMap;

public final class PdfGoToPageClickListener implements View.OnClickListener {
    public final PdfViewerActivity activity;
    public final BottomSheetDialog bottomSheetDialog;
    public PdfGoToPageClickListener(PdfViewerActivity pdfViewerActivity, BottomSheetDialog bottomSheetDialog) {
        this.activity = pdfViewerActivity;
        this.bottomSheetDialog = bottomSheetDialog;
    }


    @Override
    public final void onClick(View view) {
        PdfViewerActivity activity = this.activity;
        BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        DialogHelper dialogHelper = DialogHelper.instance;
        String okText = activity.getString(com.qualevel.converter.jpgtopdf.filemaker.R.string.ok);
        String cancelText = activity.getString(com.qualevel.converter.jpgtopdf.filemaker.R.string.cancel);
        String goToPageText = activity.getString(com.qualevel.converter.jpgtopdf.filemaker.R.string.go_to_page);
        // The returned map is read back below under the keys dialog_title, positive_value and
        // negative_value.
        HashMap<String, String> dialogParams = dialogHelper.buildDialogParams(okText, cancelText, goToPageText, "");
        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        DialogHelper dialogHelper2 = DialogHelper.instance;
        int pageCount = activity.pageCount;
        PageJumpCallback pageJumpCallback = new PageJumpCallback(bottomSheetDialog, activity);
        try {
            String title = dialogParams.get("dialog_title");
            String positiveValue = dialogParams.get("positive_value");
            String negativeValue = dialogParams.get("negative_value");
            // The dialog is built only when the title and both button labels are non-empty;
            // otherwise the click shows nothing.
            if (!TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(positiveValue) && !TextUtils.isEmpty(negativeValue)) {
                    View dialogView = LayoutInflater.from(activity).inflate(com.qualevel.converter.jpgtopdf.filemaker.R.layout.edit_text_dialog_goto_page_view, null);
                    if (dialogView != null) {
                        EditText editText = dialogView.findViewById(com.qualevel.converter.jpgtopdf.filemaker.R.id.input_edtxtv);
                        Button negativeButton = dialogView.findViewById(com.qualevel.converter.jpgtopdf.filemaker.R.id.negative_btn);
                        Button positiveButton = dialogView.findViewById(com.qualevel.converter.jpgtopdf.filemaker.R.id.positive_btn);
                        // With a pageCount of 12 these read "Pages 1 to 12" and "Page number must
                        // be between 1 to 12".
                        String hintText = "Pages 1 to " + pageCount;
                        String rangeText = "Page number must be between 1 to " + pageCount;
                        negativeButton.setText(negativeValue);
                        positiveButton.setText(positiveValue);
                        editText.setHint(hintText);
                        editText.requestFocus();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setCancelable(true);
                        if (!TextUtils.isEmpty(title)) {
                            // Colors the title text with the black color resource.
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, com.qualevel.converter.jpgtopdf.filemaker.R.color.black));
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
                            // The span covers the whole title.
                            spannableStringBuilder.setSpan(foregroundColorSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setTitle(spannableStringBuilder);
                        }
                        // Both listeners share pageJumpCallback and dialogHelper2, the same helper
                        // that holds the dialog once it is created below.
                        negativeButton.setOnClickListener(new PageInputCancelClickListener(activity, editText, pageJumpCallback, dialogHelper2));
                        positiveButton.setOnClickListener(new NumberRangeClickListener(editText, activity, rangeText, pageCount, pageJumpCallback, dialogHelper2));
                        builder.setView(dialogView);
                        AlertDialog dialog = builder.create();
                        // Keeping the dialog on the shared helper lets any code holding that
                        // helper dismiss it, for example BackOrDismissClickListener with a
                        // non-zero type.
                        dialogHelper2.dialog = dialog;
                        if (dialog != null) {
                            dialog.show();
                        }
                        // Focus is requested again after show, so the field is focused while on
                        // screen when the keyboard is opened for it.
                        editText.requestFocus();
                        if (AppUtils.instance == null) {
                            AppUtils.instance = new AppUtils();
                        }
                        AppUtils appUtils = AppUtils.instance;
                        appUtils.showKeyboard(activity, editText);
                    }
                }
            }
        } catch (WindowManager.BadTokenException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
}
