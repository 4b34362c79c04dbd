/*
 * Checked-change listener for MainActivity's notification switch that starts the OneSignal push
 * permission prompt, whose answer goes to MainPermissionCallback.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.qualevel.converter.activities.MainActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.onesignal.OneSignal;

import kotlin.jvm.internal.Intrinsics;

public final class MainSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public MainSwitchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        SwitchButton switchButton = mainActivity.notificationSwitch;
        Intrinsics.checkNotNull(switchButton);
        // Reads the switch itself, not isChecked. Only the on state asks for permission. Turning it off
        // does nothing here.
        if (switchButton.isChecked()) {
            // The true argument is OneSignal's fallback-to-settings flag; the answer is handled by
            // MainPermissionCallback.
            OneSignal.promptForPushNotifications(true, new MainPermissionCallback(mainActivity));
        }
    }
}
