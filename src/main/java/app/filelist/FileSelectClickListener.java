package app.filelist;

import android.view.View;

import java.io.File;

import models.FileModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * The position is fixed when the row is bound.
 */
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
        AllImagesAdapter this$0 = this.adapter;
        FileModel allImagesData = this.imageData;
        int position = this.position;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(allImagesData, "$allImagesData");
        // Without a listener the click does nothing. With one, the image's File and its bound
        // position are handed over.
        if (this$0.listener != null) {
            File file = allImagesData.getFile();
            Intrinsics.checkNotNull(file);
            AllImagesAdapter.ImageSelectListener listener = this$0.listener;
            Intrinsics.checkNotNull(listener);
            listener.onDeleteRequested(file, position);
        }
    }
}
