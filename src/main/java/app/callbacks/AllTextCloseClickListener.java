/*
 * Click handler that finishes its AllTextListActivity, closing that screen.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.AllTextListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AllTextCloseClickListener implements View.OnClickListener {
    public final AllTextListActivity activity;

    public AllTextCloseClickListener(AllTextListActivity allTextListActivity) {
        this.activity = allTextListActivity;
    }

    @Override
    public void onClick(View view) {
        AllTextListActivity allTextListActivity = this.activity;
        // A null activity throws here on click rather than when the listener is built.
        Intrinsics.checkNotNullParameter(allTextListActivity, "this$0");
        allTextListActivity.finish();
    }
}
