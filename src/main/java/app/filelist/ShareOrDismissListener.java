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

/**
 * One listener for two unrelated clicks, chosen by kind. 0 shares a file from FileListAdapter; any
 * other value runs a DialogHelper callback and closes its dialog. What first and second hold
 * depends on kind.
 */
public final class ShareOrDismissListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ShareOrDismissListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                FileListAdapter this$0 = (FileListAdapter) this.first;
                FileModel fileData = (FileModel) this.second;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(fileData, "$fileData");
                if (AppUtils.instance == null) {
                    AppUtils.instance = new AppUtils();
                }
                AppUtils appUtils = AppUtils.instance;
                Intrinsics.checkNotNull(appUtils);
                Context context = this$0.activity;
                Intrinsics.checkNotNull(context);
                String shareTitle = context.getString(R.string.share_file);
                Context context1 = this$0.activity;
                Intrinsics.checkNotNull(context1);
                appUtils.shareFile(context, shareTitle, context1.getString(R.string.sharing_pdf_file), fileData.getPath());
                return;
            default:
                DialogCallback dialogCallback = (DialogCallback) this.first;
                DialogHelper this$02 = (DialogHelper) this.second;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The callback is optional; the dialog is dismissed whether or not one was given.
                if (dialogCallback != null) {
                    dialogCallback.onConfirm();
                }
                AppCompatDialog dialog = this$02.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
