/*
 * Click handler that expands the ImageToPdfListActivity's search view.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.qualevel.converter.activities.ImageToPdfListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ImageToPdfSearchClickListener implements View.OnClickListener {
    public final ImageToPdfListActivity activity;

    public ImageToPdfSearchClickListener(ImageToPdfListActivity imageToPdfListActivity) {
        this.activity = imageToPdfListActivity;
    }

    @Override
    public void onClick(View view) {
        ImageToPdfListActivity imageToPdfListActivity = this.activity;
        Intrinsics.checkNotNullParameter(imageToPdfListActivity, "this$0");
        SearchView searchView = imageToPdfListActivity.searchView;
        // Unlike the other search listeners, a null search view throws here instead of being
        // ignored.
        Intrinsics.checkNotNull(searchView);
        searchView.onActionViewExpanded();
    }
}
