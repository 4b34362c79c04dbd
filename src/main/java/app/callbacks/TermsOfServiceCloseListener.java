/*
 * Click listener that closes its TermsOfServicesActivity by calling finish, whichever view was
 * clicked.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.qualevel.converter.activities.TermsOfServicesActivity;

public final class TermsOfServiceCloseListener implements View.OnClickListener {
    public final TermsOfServicesActivity activity;


    public TermsOfServiceCloseListener(TermsOfServicesActivity termsOfServicesActivity) {
        this.activity = termsOfServicesActivity;
    }


    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
