/*
 * Click handler that expands the search view of its AllPdfListActivity, opening the search field
 * in place.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.qualevel.converter.activities.AllPdfListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AllPdfSearchClickListener implements View.OnClickListener {
    public final AllPdfListActivity activity;

    public AllPdfSearchClickListener(AllPdfListActivity allPdfListActivity) {
        this.activity = allPdfListActivity;
    }

    @Override
    public void onClick(View view) {
        AllPdfListActivity allPdfListActivity = this.activity;
        Intrinsics.checkNotNullParameter(allPdfListActivity, "this$0");
        SearchView searchView = allPdfListActivity.searchView;
        // If the activity has no search view yet, the click is silently ignored instead of
        // throwing.
        if (searchView != null) {
            searchView.onActionViewExpanded();
        }
    }
}
