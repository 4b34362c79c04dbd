/*
 * Handles the convert action for one file. It builds a name-entry dialog from the adapter's
 * activity resources: convert and cancel buttons, a title asking for a PDF file name, and an empty
 * message. It shows the dialog through the shared DialogHelper. The entered text goes to a
 * ConvertFileCallback bound to the same adapter and file, which performs the conversion. The
 * adapter's activity must be set before the click, or the null checks throw.
 */
package app.filelist;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.DialogHelper;

import java.util.HashMap;

import models.FileModel;
import kotlin.jvm.internal.Intrinsics;

public final class ConvertClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileModel fileModel;

    public ConvertClickListener(FileListAdapter fileListAdapter, FileModel fileModel) {
        this.adapter = fileListAdapter;
        this.fileModel = fileModel;
    }

    @Override
    public final void onClick(View v) {
        FileListAdapter adapter = this.adapter;
        FileModel fileData = this.fileModel;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(fileData, "$fileData");
        // The shared DialogHelper is created lazily if nothing has made it yet; the same check is
        // repeated before the second use.
        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        DialogHelper dialogHelper = DialogHelper.instance;
        Intrinsics.checkNotNull(dialogHelper);
        Context context = adapter.activity;
        Intrinsics.checkNotNull(context);
        String convertText = context.getString(R.string.convert);
        Intrinsics.checkNotNullExpressionValue(convertText, "mActivity!!.getString(R.string.convert)");
        Context context2 = adapter.activity;
        Intrinsics.checkNotNull(context2);
        String cancelText = context2.getString(R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(cancelText, "mActivity!!.getString(R.string.cancel)");
        Context context3 = adapter.activity;
        Intrinsics.checkNotNull(context3);
        String title = context3.getString(R.string.enter_pdf_file_name);
        Intrinsics.checkNotNullExpressionValue(title, "mActivity!!.getString(R.…ring.enter_pdf_file_name)");
        // The last argument is empty because this dialog carries no message text.
        HashMap<String, String> dialogParams = dialogHelper.buildDialogParams(convertText, cancelText, title, "");

        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        DialogHelper dialogHelper2 = DialogHelper.instance;
        Intrinsics.checkNotNull(dialogHelper2);
        Activity activity = adapter.activity;
        Intrinsics.checkNotNull(activity);

        // The edit field starts empty, so the user types the whole output name. The callback gets
        // the adapter and file captured at construction.
        dialogHelper2.showEditTextDialog(activity, true, dialogParams, "", new ConvertFileCallback(adapter, fileData));
    }
}
