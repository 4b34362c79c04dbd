/*
 * Click handler that closes the AboutActivity it was built with by calling finish on it.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.AboutActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AboutClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        AboutActivity aboutActivity = this.activity;
        // Throws if the stored activity is null, so a null activity fails at click time, not at
        // construction.
        Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
        aboutActivity.finish();
    }
}
