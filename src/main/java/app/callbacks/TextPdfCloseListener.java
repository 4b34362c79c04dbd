/*
 * Click listener that closes its TextPdfActivity by calling finish, whichever view was clicked.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.qualevel.converter.activities.TextPdfActivity;

public final class TextPdfCloseListener implements View.OnClickListener {
    public final TextPdfActivity activity;


    public TextPdfCloseListener(TextPdfActivity textPdfActivity) {
        this.activity = textPdfActivity;
    }


    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
