package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.ConvertImageToTextActivity;

/**
 * Calls saveAndFinish(0, false) on the activity for any click. The clicked view is ignored.
 */
public final class ConvertImageToTextClickListener implements View.OnClickListener {
    public final ConvertImageToTextActivity activity;


    public ConvertImageToTextClickListener(ConvertImageToTextActivity convertImageToTextActivity) {
        this.activity = convertImageToTextActivity;
    }


    @Override
    public final void onClick(View view) {
        ConvertImageToTextActivity activity = this.activity;
        activity.saveAndFinish(0, false);
    }
}
