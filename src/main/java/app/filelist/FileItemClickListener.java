package app.filelist;

import android.view.View;

import callback.FileItemListener;
import model.FileModel;
import rc.Intrinsics;

/**
 * Position and file are captured when the row is bound, so the callback gets those values even if
 * the list changes later.
 */
public final class FileItemClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;
    public final FileModel fileModel;

    public FileItemClickListener(FileListAdapter fileListAdapter, int position, FileModel fileModel) {
        this.adapter = fileListAdapter;
        this.position = position;
        this.fileModel = fileModel;
    }

    @Override
    public final void onClick(View v) {
        FileListAdapter this$0 = this.adapter;
        int position = this.position;
        FileModel fileData = this.fileModel;
        Intrinsics.e(this$0, "this$0");
        Intrinsics.e(fileData, "$fileData");
        FileItemListener mCallback = this$0.callback;
        // With no callback registered, the click is ignored.
        if (mCallback != null) {
            mCallback.onFileClick(position, fileData);
        }
    }
}
