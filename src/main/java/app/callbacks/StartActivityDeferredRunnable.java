/*
 * Runnable that sets the StartActivity's adsEnabled flag to true before calling loadAds, so the
 * flag is already set when loading runs.
 */
package app.callbacks;

import com.qualevel.converter.activities.StartActivity;

public final class StartActivityDeferredRunnable implements Runnable {
    public final StartActivity activity;


    public StartActivityDeferredRunnable(StartActivity startActivity) {
        this.activity = startActivity;
    }


    @Override
    public final void run() {
        StartActivity startActivity = this.activity;
        startActivity.adsEnabled = true;
        startActivity.loadAds();
    }
}
