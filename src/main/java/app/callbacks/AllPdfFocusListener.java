/*
 * Focus listener that calls clearSearch on its AllPdfListActivity whenever the watched view loses
 * focus.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.AllPdfListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AllPdfFocusListener implements View.OnFocusChangeListener {
    public final AllPdfListActivity activity;

    public AllPdfFocusListener(AllPdfListActivity allPdfListActivity) {
        this.activity = allPdfListActivity;
    }

    @Override
    public void onFocusChange(View view,boolean hasFocus) {
        AllPdfListActivity allPdfListActivity = this.activity;
        Intrinsics.checkNotNullParameter(allPdfListActivity, "this$0");
        // Gaining focus does nothing; only a loss of focus, with hasFocus false, clears the
        // search.
        if (!hasFocus) {
            allPdfListActivity.clearSearch();
        }
    }
}
