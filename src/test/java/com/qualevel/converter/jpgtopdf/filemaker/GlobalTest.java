/*
 * Drives the notification-permission flow: each direct call to Global.onCreate stands for an app
 * start. Preferences record whether the consent dialog was shown and whether permission is held.
 * The main screen's switch asks again. The prefs reference taken after the first start is read for
 * the rest of the test.
 */
package com.qualevel.converter.jpgtopdf.filemaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.kyleduo.switchbutton.SwitchButton;
import com.qualevel.converter.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import prefs.PrefsManager;

/** Android 13 and later: notification permission is asked once at the first start, and again from the drawer's switch. */
@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    @Test
    public void theFirstStartAsksOnceAndTheDrawerSwitchAsksAgain() {
        Global app = (Global) RuntimeEnvironment.getApplication();
        // The first start, with this test's own settings.
        PrefsManager.instance = null;
        app.onCreate();
        ShadowLooper.idleMainLooper();
        PrefsManager prefs = PrefsManager.getInstance();
        assertTrue(prefs.getBoolean("os_consent_dialog_shown", false));
        // The read's default is true, so passing this assertFalse shows the first start really
        // wrote false for the permission flag.
        assertFalse(prefs.getBoolean("one_signal_permission", true));

        ShadowEnvironment.addExternalDir("/sdcard");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchButton notificationSwitch = main.notificationSwitch;
        notificationSwitch.performClick();
        ShadowLooper.idleMainLooper();
        // While the permission is still denied, clicking the switch does not turn it on.
        assertFalse(notificationSwitch.isChecked());

        // Notifications get allowed in the system's settings; a later start does not ask again.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.onCreate();
        ShadowLooper.idleMainLooper();
        // The default true in this read shows the key still holds false after the second start.
        assertFalse(prefs.getBoolean("one_signal_permission", true));

        notificationSwitch.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(notificationSwitch.isChecked());
        // Once the permission is granted, a click leaves the switch checked and disabled. The
        // default false in the next read proves the flag was written true.
        assertFalse(notificationSwitch.isEnabled());
        assertTrue(prefs.getBoolean("one_signal_permission", false));
    }
}
