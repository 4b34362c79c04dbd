/*
 * Turns a click on an image entry of AllImagesAdapter into a delete request. The entry's File and
 * position go to the adapter's ImageSelectListener through onDeleteRequested. Nothing happens if
 * no listener is set.
 */
package app.filelist;

import android.view.View;

import java.io.File;

import models.FileModel;
import kotlin.jvm.internal.Intrinsics;

public final class FileSelectClickListener implements View.OnClickListener {
    public final AllImagesAdapter adapter;
    public final FileModel imageData;
    public final int position;

    public FileSelectClickListener(AllImagesAdapter allImagesAdapter, FileModel imageData, int position) {
        this.adapter = allImagesAdapter;
        this.imageData = imageData;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        AllImagesAdapter adapter = this.adapter;
        FileModel imageData = this.imageData;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(imageData, "$allImagesData");
        // The listener is checked before the file is read, so with no listener a file-less entry
        // causes no error. With a listener present, a null file throws at the check below.
        if (adapter.listener != null) {
            File file = imageData.getFile();
            Intrinsics.checkNotNull(file);
            AllImagesAdapter.ImageSelectListener listener = adapter.listener;
            Intrinsics.checkNotNull(listener);
            listener.onDeleteRequested(file, position);
        }
    }
}
