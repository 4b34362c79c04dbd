/*
 * Focus listener that calls clearSearchView on its AllTextListActivity when the watched view loses
 * focus.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.AllTextListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AllTextFocusListener implements View.OnFocusChangeListener {
    public final AllTextListActivity activity;

    public AllTextFocusListener(AllTextListActivity allTextListActivity) {
        this.activity = allTextListActivity;
    }

    @Override
    public void onFocusChange(View view,boolean hasFocus) {
        AllTextListActivity allTextListActivity = this.activity;
        Intrinsics.checkNotNullParameter(allTextListActivity, "this$0");
        // Gaining focus is ignored; only hasFocus false clears the search view.
        if (!hasFocus) {
            allTextListActivity.clearSearchView();
        }
    }
}
