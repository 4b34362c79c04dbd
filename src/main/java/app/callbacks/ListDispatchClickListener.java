/*
 * Click handler shared by two list screens and chosen by switchId: 0 finishes an
 * AllPdfListActivity, while any other value empties an ImageToPdfListActivity's search query and
 * runs its clearSearchIfEmpty.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.AllPdfListActivity;
import com.qualevel.converter.activities.ImageToPdfListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ListDispatchClickListener implements View.OnClickListener {
    public final int switchId;
    public final BaseActivity activity;

    public ListDispatchClickListener(BaseActivity activity, int switchId) {
        this.switchId = switchId;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.switchId) {
            case 0:
                // The cast throws ClassCastException if switchId and the activity type do not
                // match; the default branch is the same.
                AllPdfListActivity allPdfListActivity = (AllPdfListActivity) this.activity;
                Intrinsics.checkNotNullParameter(allPdfListActivity, "this$0");
                allPdfListActivity.finish();
                return;
            default:
                ImageToPdfListActivity imageToPdfListActivity = (ImageToPdfListActivity) this.activity;
                Intrinsics.checkNotNullParameter(imageToPdfListActivity, "this$0");
                // The query is emptied first so that clearSearchIfEmpty sees an empty query.
                imageToPdfListActivity.searchQuery = "";
                imageToPdfListActivity.clearSearchIfEmpty();
                return;
        }
    }
}
