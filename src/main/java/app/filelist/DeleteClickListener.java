/*
 * Handles the delete action for one file row and picks one of two dialogs by file type. A file
 * whose type is the string "3" gets an OK-only notice that system files cannot be deleted, and
 * nothing is removed. Any other file gets a Yes/No confirmation that carries a DeleteFileCallback
 * built from the adapter, file and row position, so any deletion runs from that callback. Both
 * branches read strings from the adapter's activity, which must be non-null.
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

public final class DeleteClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileModel fileModel;
    /**
     * The row position captured at creation, passed unchanged to DeleteFileCallback.
     */
    public final int position;

    public DeleteClickListener(FileListAdapter fileListAdapter, FileModel fileModel, int position) {
        this.adapter = fileListAdapter;
        this.fileModel = fileModel;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        FileListAdapter adapter = this.adapter;
        FileModel fileData = this.fileModel;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(fileData, "$fileData");

        // The type is compared as a string, so only exactly "3" takes this branch; a null type
        // falls through to the delete confirmation.
        if (Intrinsics.areEqual(fileData.getFileType(), "3")) {//system file
            if (DialogHelper.instance == null) {
                DialogHelper.instance = new DialogHelper();
            }
            DialogHelper dialogHelper = DialogHelper.instance;
            Intrinsics.checkNotNull(dialogHelper);
            Context context = adapter.activity;
            Intrinsics.checkNotNull(context);
            String okText = context.getString(R.string.ok);
            Intrinsics.checkNotNullExpressionValue(okText, "mActivity!!.getString(R.string.ok)");
            Context context2 = adapter.activity;
            Intrinsics.checkNotNull(context2);
            String title = context2.getString(R.string.alert_dialog);
            Intrinsics.checkNotNullExpressionValue(title, "mActivity!!.getString(R.string.alert_dialog)");
            Context context3 = adapter.activity;
            Intrinsics.checkNotNull(context3);
            String message = context3.getString(R.string.system_file_cannot_be_deleted);
            Intrinsics.checkNotNullExpressionValue(message, "mActivity!!.getString(R.…m_file_cannot_be_deleted)");
            // The second argument is empty, so no cancel label is supplied; the title and message
            // come from resources.
            HashMap<String, String> okMessageParams = dialogHelper.buildDialogParams(okText, "", title, message);

            if (DialogHelper.instance == null) {
                DialogHelper.instance = new DialogHelper();
            }
            DialogHelper dialogHelper2 = DialogHelper.instance;
            Intrinsics.checkNotNull(dialogHelper2);
            Activity activity = adapter.activity;
            Intrinsics.checkNotNull(activity);

            dialogHelper2.showMessageDialog(activity, okMessageParams);
        } else {//custom file
            if (DialogHelper.instance == null) {
                DialogHelper.instance = new DialogHelper();
            }
            DialogHelper dialogHelper = DialogHelper.instance;
            Intrinsics.checkNotNull(dialogHelper);
            Context context = adapter.activity;
            Intrinsics.checkNotNull(context);
            String message = context.getString(R.string.are_you_sure_you_want_to_delete);
            Intrinsics.checkNotNullExpressionValue(message, "mActivity!!.getString(R.…_sure_you_want_to_delete)");
            // Yes and No are literal strings rather than resources, and the title is left empty.
            HashMap<String, String> yesNoMessageParams = dialogHelper.buildDialogParams("Yes", "No", "", message);

            if (DialogHelper.instance == null) {
                DialogHelper.instance = new DialogHelper();
            }
            DialogHelper dialogHelper2 = DialogHelper.instance;
            Intrinsics.checkNotNull(dialogHelper2);

            // The activity is passed without a fresh null check; it was already checked non-null
            // before the getString call in this branch.
            dialogHelper2.showCustomButtonsDialog(adapter.activity, yesNoMessageParams, new DeleteFileCallback(adapter, fileData, position));
        }
    }
}
