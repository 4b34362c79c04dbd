/*
 * Handles the rename action for one file. It builds save and cancel labels and a rename title from
 * the adapter's activity resources, and shows the dialog through the shared DialogHelper. The
 * file's current name serves as the dialog's message parameter and as the starting text of the
 * edit field. The entered name goes to a RenameFileCallback bound to the same adapter and file,
 * which performs the rename. The activity and the file name must both be non-null, or the checks
 * throw before any dialog appears.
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

public final class RenameClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileModel fileModel;

    public RenameClickListener(FileListAdapter fileListAdapter, FileModel fileModel) {
        this.adapter = fileListAdapter;
        this.fileModel = fileModel;
    }

    @Override
    public final void onClick(View v) {
        FileListAdapter adapter = this.adapter;
        FileModel fileData = this.fileModel;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(fileData, "$fileData");
        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        DialogHelper dialogHelper = DialogHelper.instance;
        Intrinsics.checkNotNull(dialogHelper);
        Context context = adapter.activity;
        Intrinsics.checkNotNull(context);
        String saveText = context.getString(R.string.save);
        Intrinsics.checkNotNullExpressionValue(saveText, "mActivity!!.getString(R.string.save)");
        Context context2 = adapter.activity;
        Intrinsics.checkNotNull(context2);
        String cancelText = context2.getString(R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(cancelText, "mActivity!!.getString(R.string.cancel)");
        Context context3 = adapter.activity;
        Intrinsics.checkNotNull(context3);
        String title = context3.getString(R.string.rename_file);
        Intrinsics.checkNotNullExpressionValue(title, "mActivity!!.getString(R.string.rename_file)");
        // The current name goes in the fourth parameter, where the convert dialog passes an empty
        // string, so here it fills the message slot.
        String fileName = fileData.getName();
        Intrinsics.checkNotNull(fileName);
        HashMap<String, String> dialogParams = dialogHelper.buildDialogParams(saveText, cancelText, title, fileName);

        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        DialogHelper dialogHelper2 = DialogHelper.instance;
        Intrinsics.checkNotNull(dialogHelper2);
        Activity activity = adapter.activity;
        Intrinsics.checkNotNull(activity);
        // The name is read again for the edit field's starting text, so the user edits the
        // existing name instead of typing it from scratch.
        String fileName2 = fileData.getName();
        Intrinsics.checkNotNull(fileName2);

        dialogHelper2.showEditTextDialog(activity, true, dialogParams, fileName2, new RenameFileCallback(adapter, fileData));
    }
}
