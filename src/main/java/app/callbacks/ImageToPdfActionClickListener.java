/*
 * Click handler that delegates to confirmCancel on its ImageToPdfActivity and does nothing else.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.ImageToPdfActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ImageToPdfActionClickListener implements View.OnClickListener {
    public final ImageToPdfActivity activity;

    public ImageToPdfActionClickListener(ImageToPdfActivity imageToPdfActivity) {
        this.activity = imageToPdfActivity;
    }

    @Override
    public void onClick(View view) {
        ImageToPdfActivity imageToPdfActivity = this.activity;
        // Throws on click if the stored activity is null.
        Intrinsics.checkNotNullParameter(imageToPdfActivity, "this$0");
        imageToPdfActivity.confirmCancel();
    }
}
