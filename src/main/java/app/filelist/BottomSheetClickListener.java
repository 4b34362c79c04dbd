/*
 * Opens a row's bottom sheet dialog on click. Before showing it, the listener records that dialog
 * and the row's name label on the adapter, so actions started from the sheet can reach them. The
 * adapter, dialog and label are fixed at construction.
 */
package app.filelist;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final BottomSheetDialog bottomSheetDialog;
    public final TextView sheetNameText;

    public BottomSheetClickListener(FileListAdapter fileListAdapter, BottomSheetDialog bottomSheetDialog, TextView textView) {
        this.adapter = fileListAdapter;
        this.bottomSheetDialog = bottomSheetDialog;
        this.sheetNameText = textView;
    }

    @Override
    public final void onClick(View v) {
        FileListAdapter adapter = this.adapter;
        BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
        TextView textView = this.sheetNameText;
        // These checks throw if the adapter or the dialog is null, but the label may be null.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
        // Both fields are set before show() so that code run from the sheet sees this row's dialog
        // and label, not those of a row opened earlier.
        adapter.dialog = bottomSheetDialog;
        adapter.sheetNameText = textView;
        bottomSheetDialog.show();
    }
}
