/*
 * Handles the answer to the push-notification permission prompt. The answer sets the activity's
 * notification switch, and a grant is also recorded in PrefsManager and disables the switch.
 */
package app.callbacks;

import com.qualevel.converter.activities.MainActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.onesignal.OneSignal;

import prefs.PrefsManager;
import kotlin.jvm.internal.Intrinsics;

public final class MainPermissionCallback implements OneSignal.PromptForPushNotificationPermissionResponseHandler {
    public final MainActivity activity;

    public MainPermissionCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void response(boolean accepted) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        SwitchButton switchButton = mainActivity.notificationSwitch;
        Intrinsics.checkNotNull(switchButton);
        // The switch shows the answer either way, so a refusal turns it back off.
        switchButton.setChecked(accepted);
        if (accepted) {
            if (PrefsManager.instance == null) {
                // PrefsManager is created lazily as a shared instance when none exists yet.
                PrefsManager.instance = new PrefsManager();
            }
            PrefsManager prefsManager = PrefsManager.instance;
            Intrinsics.checkNotNull(prefsManager);
            prefsManager.putBoolean("one_signal_permission", true);
            SwitchButton switchButton2 = mainActivity.notificationSwitch;
            Intrinsics.checkNotNull(switchButton2);
            // Once permission is granted, the switch is disabled so it cannot be turned off here.
            switchButton2.setEnabled(false);
        }
    }
}
