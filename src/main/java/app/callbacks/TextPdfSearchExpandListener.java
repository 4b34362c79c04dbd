/*
 * Click listener that expands the TextPdfActivity's search view with onActionViewExpanded. The
 * activity's searchView field is dereferenced without a null check, so it must be set before any
 * click.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.qualevel.converter.activities.TextPdfActivity;

public final class TextPdfSearchExpandListener implements View.OnClickListener {
    public final TextPdfActivity activity;


    public TextPdfSearchExpandListener(TextPdfActivity textPdfActivity) {
        this.activity = textPdfActivity;
    }


    @Override
    public final void onClick(View view) {
        TextPdfActivity activity = this.activity;
        SearchView searchView = activity.searchView;
        searchView.onActionViewExpanded();
    }
}
