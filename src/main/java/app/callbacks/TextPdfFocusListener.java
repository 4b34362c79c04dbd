/*
 * Focus listener that calls clearSearchView on its TextPdfActivity when the watched view loses
 * focus.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.TextPdfActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TextPdfFocusListener implements View.OnFocusChangeListener {
    public final TextPdfActivity activity;

    public TextPdfFocusListener(TextPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view,boolean hasFocus) {
        TextPdfActivity textPdfActivity = activity;
        Intrinsics.checkNotNullParameter(textPdfActivity, "this$0");
        // Only a loss of focus clears the search view; gaining it does nothing.
        if (!hasFocus) {
            textPdfActivity.clearSearchView();
        }
    }
}
