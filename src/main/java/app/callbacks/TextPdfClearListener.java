/*
 * Click listener that clears the text PDF screen's search: it sets the stored query to an empty
 * string, then asks the activity to clear its search view.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.TextPdfActivity;

public final class TextPdfClearListener implements View.OnClickListener {
    public final TextPdfActivity activity;


    public TextPdfClearListener(TextPdfActivity textPdfActivity) {
        this.activity = textPdfActivity;
    }


    @Override
    public final void onClick(View view) {
        TextPdfActivity activity = this.activity;
        activity.searchQuery = "";
        activity.clearSearchView();
    }
}
