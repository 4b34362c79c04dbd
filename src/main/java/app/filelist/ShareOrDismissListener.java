/*
 * Serves two unrelated click actions chosen by the kind given at construction, with the two Object
 * fields cast to different types in each. Kind 0 shares a file: first is the FileListAdapter,
 * second is the FileModel, and the shared AppUtils shares the file's path with a title and text
 * from resources. Any other kind confirms a dialog: first is a DialogCallback, which may be null,
 * and second is the DialogHelper whose dialog is closed after onConfirm runs.
 */
package app.filelist;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;

import app.callbacks.DialogCallback;
import models.FileModel;
import kotlin.jvm.internal.Intrinsics;

public final class ShareOrDismissListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The caller must pass objects of the types that branch casts
     * to, or a ClassCastException is thrown at click time.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ShareOrDismissListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                FileListAdapter adapter = (FileListAdapter) this.first;
                FileModel fileData = (FileModel) this.second;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(fileData, "$fileData");
                if (AppUtils.instance == null) {
                    AppUtils.instance = new AppUtils();
                }
                AppUtils appUtils = AppUtils.instance;
                Intrinsics.checkNotNull(appUtils);
                Context context = adapter.activity;
                Intrinsics.checkNotNull(context);
                String shareTitle = context.getString(R.string.share_file);
                Context context1 = adapter.activity;
                Intrinsics.checkNotNull(context1);
                appUtils.shareFile(context, shareTitle, context1.getString(R.string.sharing_pdf_file), fileData.getPath());
                return;
            default:
                DialogCallback dialogCallback = (DialogCallback) this.first;
                DialogHelper dialogHelper = (DialogHelper) this.second;
                Intrinsics.checkNotNullParameter(dialogHelper, "this$0");
                // onConfirm runs before the dismiss, so the callback still sees the dialog open. A
                // null callback just closes the dialog.
                if (dialogCallback != null) {
                    dialogCallback.onConfirm();
                }
                // A missing dialog is skipped rather than treated as an error.
                AppCompatDialog dialog = dialogHelper.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
