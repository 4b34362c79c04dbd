/*
 * Drives the Daily notification dialog from MainActivity's navigation drawer and checks that its
 * single-choice rows follow taps, that OK stores the choice under "is_daily", and that the
 * AlarmManager alarm is cancelled for off and scheduled again for on. MainActivity schedules the
 * first alarm itself on startup, so the test begins from one alarm.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.qualevel.converter.activities.MainActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.DialogHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import prefs.PrefsManager;

/** The drawer's Daily notification dialog turns the daily reminder alarm on and off. */
@RunWith(RobolectricTestRunner.class)
public class DailyToggleListenerTest {
    /**
     * Shadow of the application's AlarmManager, which records what the code schedules and cancels.
     */
    ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // A new PrefsManager reads this test's fresh preferences rather than an object kept from
        // an earlier test.
        PrefsManager.instance = null;
        ShadowEnvironment.addExternalDir("/sdcard");
        alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    static boolean checked(ListView list, int row) {
        // Each row is a CheckedTextView, and its checked state is the choice the dialog shows.
        return ((CheckedTextView) list.getChildAt(row)).isChecked();
    }

    /**
     * Opens the Daily notification dialog, which shows the current choice checked, taps a row,
     * which then shows checked, and presses OK.
     */
    static void choose(MainActivity main, int current, int row) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_daily_alarm, 0);
        // Runs the posted work of the menu action so DialogHelper's dialog exists before it is
        // read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = DialogHelper.getInstance().dialog;
        ListView list = dialog.findViewById(R.id.options_lv);
        assertTrue(checked(list, current));
        assertFalse(checked(list, row));
        list.getChildAt(row).performClick();
        // Advances the clock by 100 ms so the work the row click posts has run before the check
        // marks are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(checked(list, row));
        assertFalse(checked(list, current));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void offCancelsTheAlarmAndOnSetsItAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main sets the alarm once per install.
        assertTrue(PrefsManager.getInstance().getBoolean("is_alarms_set", false));
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Row 1 turns the reminder off: "is_daily" becomes false and no alarm is left.
        choose(main, 0, 1);
        assertFalse(PrefsManager.getInstance().getBoolean("is_daily", true));
        assertNull(alarms.peekNextScheduledAlarm());

        // Row 0 turns it back on, scheduling a new alarm that repeats every day through an intent
        // with action "image_pdf_converter_alarm".
        choose(main, 1, 0);
        assertTrue(PrefsManager.getInstance().getBoolean("is_daily", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals("image_pdf_converter_alarm", shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
