/*
 * Exercises the daily reminder under Robolectric. A boot-completed broadcast must leave an alarm
 * scheduled, and firing it must post notification 1214 on the reminder channel. Tapping it must
 * start NotificationHandler, which forwards to StartActivity and finishes. Both is_daily and the
 * created-activity count in AppActivityCallbacks can hold the reminder back.
 */
package com.qualevel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.qualevel.converter.activities.NotificationHandler;
import com.qualevel.converter.activities.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import prefs.PrefsManager;

/** The daily reminder: the boot broadcast sets the alarm, the alarm posts the reminder, a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /**
     * Set in setUp for each test. The alarm manager's shadow lets the test see and fire scheduled
     * alarms.
     */
    Application app;
    NotificationManager manager;
    ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsManager.instance = null;
        // The activity counters are static, so they are zeroed each time. The second test shows a
        // created count of 1 stops the reminder.
        AppActivityCallbacks.Companion.setCreatedCount(0);
        AppActivityCallbacks.Companion.setDestroyedCount(0);
        AppActivityCallbacks.Companion.setPausedActivity(null);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Android boots, then the daily alarm goes off. */
    void bootAndFire() throws Exception {
        // The broadcast is delivered through the main looper, so it is idled before the scheduled
        // alarm is looked up.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // Sending the alarm's PendingIntent directly fires it without advancing the clock. The
        // idle that follows lets the receiver run.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAlarmPostsTheReminderWhichOpensTheApp() throws Exception {
        bootAndFire();

        Notification notification = shadowOf(manager).getNotification(1214);
        assertEquals("Image To PDF Converter", shadowOf(notification).getContentTitle().toString());
        assertEquals("image_pdf_converter_channel", notification.getChannelId());
        // getSavedIntent reads the intent inside the content PendingIntent, so the tap can be
        // replayed by building the handler with it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationHandler.class.getName(), tap.getComponent().getClassName());
        assertEquals("alarm_notif", tap.getStringExtra("from"));

        // Only create() runs, so the handler must start StartActivity with from_notif true and
        // finish within onCreate.
        NotificationHandler handler = Robolectric.buildActivity(NotificationHandler.class, tap).create().get();
        Intent started = shadowOf(handler).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("from_notif", false));
        assertTrue(handler.isFinishing());
    }

    @Test
    public void nothingIsPostedWhenSwitchedOffOrWhileAScreenIsAlive() throws Exception {
        PrefsManager.getInstance().putBoolean("is_daily", false);
        bootAndFire();
        // With is_daily false, the channel is still created but nothing is posted under the
        // reminder id.
        assertNotNull(manager.getNotificationChannel("image_pdf_converter_channel"));
        assertNull(shadowOf(manager).getNotification(1214));

        PrefsManager.getInstance().putBoolean("is_daily", true);
        // With is_daily back on and one created activity counted, the reminder is still held back.
        AppActivityCallbacks.Companion.setCreatedCount(1);
        bootAndFire();
        assertNull(shadowOf(manager).getNotification(1214));
    }
}
