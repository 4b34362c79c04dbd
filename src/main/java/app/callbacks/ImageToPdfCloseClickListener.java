/*
 * Click handler that finishes its ImageToPdfListActivity, closing that screen.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.ImageToPdfListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ImageToPdfCloseClickListener implements View.OnClickListener {
    public final ImageToPdfListActivity activity;

    public ImageToPdfCloseClickListener(ImageToPdfListActivity imageToPdfListActivity) {
        this.activity = imageToPdfListActivity;
    }

    @Override
    public void onClick(View view) {
        ImageToPdfListActivity imageToPdfListActivity = this.activity;
        // A null activity is caught here, at click time, and throws instead of finishing.
        Intrinsics.checkNotNullParameter(imageToPdfListActivity, "this$0");
        imageToPdfListActivity.finish();
    }
}
