/*
 * Passes a tap on a file row to the adapter's FileItemListener, with the position and file
 * captured when this listener was made. If the adapter has no listener, the tap is ignored. The
 * adapter and the file must be non-null or the checks throw.
 */
package app.filelist;

import android.view.View;

import listeners.FileItemListener;
import models.FileModel;
import kotlin.jvm.internal.Intrinsics;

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
        FileListAdapter adapter = this.adapter;
        int position = this.position;
        FileModel fileData = this.fileModel;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(fileData, "$fileData");
        // The listener is read at click time, so one set after this object was created still
        // receives the tap.
        FileItemListener callback = adapter.callback;
        if (callback != null) {
            callback.onItemClick(position, fileData);
        }
    }
}
