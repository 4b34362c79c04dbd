/*
 * Focus listener that calls clearSearchIfEmpty on its ImageToPdfListActivity when the watched view
 * loses focus.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.ImageToPdfListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ImageToPdfFocusListener implements View.OnFocusChangeListener {
    public final ImageToPdfListActivity activity;

    public ImageToPdfFocusListener(ImageToPdfListActivity imageToPdfListActivity) {
        this.activity = imageToPdfListActivity;
    }

    @Override
    public void onFocusChange(View view,boolean hasFocus) {
        ImageToPdfListActivity imageToPdfListActivity = this.activity;
        Intrinsics.checkNotNullParameter(imageToPdfListActivity, "this$0");
        // Gaining focus does nothing; only hasFocus false triggers the conditional clear.
        if (!hasFocus) {
            imageToPdfListActivity.clearSearchIfEmpty();
        }
    }
}
