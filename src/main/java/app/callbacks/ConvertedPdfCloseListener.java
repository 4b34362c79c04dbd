/*
 * Click listener that closes its ConvertedPdfActivity by calling finish, whichever view was
 * clicked.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.qualevel.converter.activities.ConvertedPdfActivity;

public final class ConvertedPdfCloseListener implements View.OnClickListener {
    public final ConvertedPdfActivity activity;


    public ConvertedPdfCloseListener(ConvertedPdfActivity convertedPdfActivity) {
        this.activity = convertedPdfActivity;
    }


    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
