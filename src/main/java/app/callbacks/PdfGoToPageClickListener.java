package app.callbacks;

import android.text.SpannableStringBuilder;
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
import app.listeners.ConfirmEditTextClickListener;
import app.listeners.NumberRangeClickListener;

import java.util.HashMap;

/**
 * Opens the "go to page" dialog over the PDF viewer. The bottom sheet is handed to the page-jump
 * callback together with the activity.
 */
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
        // The shared DialogHelper is created lazily and checked again below. Both reads must give
        // the same instance, because the dialog stored on it is what the button listeners reach.
        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        DialogHelper dialogHelper = DialogHelper.instance;
        String string = activity.getString(com.qualevel.converter.jpgtopdf.filemaker.R.string.ok);
        String string2 = activity.getString(com.qualevel.converter.jpgtopdf.filemaker.R.string.cancel);
        String string3 = activity.getString(com.qualevel.converter.jpgtopdf.filemaker.R.string.go_to_page);
        // The message is empty. Only the title and the two button labels are checked before the
        // dialog is built.
        HashMap<String, String> buildDialogParams = dialogHelper.buildDialogParams(string, string2, string3, "");
        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        DialogHelper dialogHelper2 = DialogHelper.instance;
        int pageCount = activity.pageCount;
        PageJumpCallback msgCallbackListener = new PageJumpCallback(bottomSheetDialog, activity);
        try {
            String str = buildDialogParams.get("dialog_title");
            String str2 = buildDialogParams.get("dialog_message");
            String positiveValue = buildDialogParams.get("positive_value");
            String myText = buildDialogParams.get("negative_value");
            // If the title or either button label is empty, no dialog is shown and no keyboard
            // appears.
            if (!TextUtils.isEmpty(str)) {
                if (!TextUtils.isEmpty(positiveValue) && !TextUtils.isEmpty(myText)) {
                    View view2 = LayoutInflater.from(activity).inflate(com.qualevel.converter.jpgtopdf.filemaker.R.layout.edit_text_dialog_goto_page_view, null);
                    if (view2 != null) {
                        View findViewById = view2.findViewById(com.qualevel.converter.jpgtopdf.filemaker.R.id.input_edtxtv);
                        EditText editText = (EditText) findViewById;
                        View findViewById2 = view2.findViewById(com.qualevel.converter.jpgtopdf.filemaker.R.id.negative_btn);
                        Button button = (Button) findViewById2;
                        View findViewById3 = view2.findViewById(com.qualevel.converter.jpgtopdf.filemaker.R.id.positive_btn);
                        Button button2 = (Button) findViewById3;
                        // With pageCount 12 the hint reads "Pages 1 to 12". rangeText is passed to
                        // the positive button's range check.
                        String hintText = "Pages 1 to " + pageCount;
                        String rangeText = "Page number must be between 1 to " + pageCount;
                        button.setText(myText);
                        button2.setText(positiveValue);
                        editText.setHint(hintText);
                        editText.requestFocus();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setCancelable(true);
                        if (!TextUtils.isEmpty(str)) {
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, com.qualevel.converter.jpgtopdf.filemaker.R.color.black));
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole title.
                            spannableStringBuilder.setSpan(foregroundColorSpan, 0, str.length(), 33);
                            builder.setTitle(spannableStringBuilder);
                        }
                        button.setOnClickListener(new ConfirmEditTextClickListener(activity, editText, msgCallbackListener, dialogHelper2));
                        button2.setOnClickListener(new NumberRangeClickListener(editText, activity, rangeText, pageCount, msgCallbackListener, dialogHelper2));
                        builder.setView(view2);
                        AlertDialog create = builder.create();
                        // Stored on the shared helper so listeners holding dialogHelper2 can reach
                        // this dialog.
                        dialogHelper2.dialog = create;
                        if (create != null) {
                            create.show();
                        }
                        // Focus is requested again after show(), and the keyboard is opened for
                        // this same field.
                        editText.requestFocus();
                        if (AppUtils.instance == null) {
                            AppUtils.instance = new AppUtils();
                        }
                        AppUtils appUtils = AppUtils.instance;
                        appUtils.showKeyboard(activity, editText);
                    }
                }
            }
        } catch (WindowManager.BadTokenException e2) {
            // A BadTokenException from showing the dialog is reported to Crashlytics and not
            // rethrown.
            FirebaseCrashlytics.getInstance().recordException(e2);
            e2.printStackTrace();
        } catch (Exception e3) {
            // Every other exception is also caught here, so a failure never leaves onClick.
            FirebaseCrashlytics.getInstance().recordException(e3);
        }

    }
}
