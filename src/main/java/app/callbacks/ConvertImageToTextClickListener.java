/*
 * Click listener bound to one ConvertImageToTextActivity, with no state of its own.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.qualevel.converter.activities.ConvertImageToTextActivity;

/**
 * Calls saveAndFinish(RESULT_CANCELED, false) on the activity for any click, whatever the view.
 */
public final class ConvertImageToTextClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and used on every click.
     */
    public final ConvertImageToTextActivity activity;


    public ConvertImageToTextClickListener(ConvertImageToTextActivity convertImageToTextActivity) {
        this.activity = convertImageToTextActivity;
    }


    @Override
    public final void onClick(View view) {
        ConvertImageToTextActivity activity = this.activity;
        activity.saveAndFinish(Activity.RESULT_CANCELED, false);
    }
}
