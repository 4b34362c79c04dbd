/*
 * Robolectric tests that deliver a OneSignal push, open it, and then follow the activities that
 * are started one after another. Both tests go through tap, which checks that opening the push
 * targets NotificationHandler with from set to push_notif and that the handler finishes during
 * create. It then returns whatever the handler started next. The first test follows a payload with
 * a picture and a target through StartActivity to NotificationActivity, and the second shows that
 * a url payload gives an ACTION_VIEW intent.
 */
package notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.qualevel.converter.activities.NotificationActivity;
import com.qualevel.converter.activities.NotificationHandler;
import com.qualevel.converter.activities.StartActivity;
import com.qualevel.helper.AppActivityCallbacks;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import models.NotificationModel;
import prefs.PrefsManager;

/** A tapped push goes through NotificationHandler: to the browser for a link, else to the notification screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Drops the shared PrefsManager, so that prefs held by that object in one test, such as
        // is_ad_removed, do not reach the next test.
        PrefsManager.instance = null;
        ShadowEnvironment.addExternalDir("/sdcard");
        // The created and destroyed counters live on the companion and are shared by every test,
        // so they are zeroed before each one.
        AppActivityCallbacks.Companion.setCreatedCount(0);
        AppActivityCallbacks.Companion.setDestroyedCount(0);
    }

    /** A push arrives and the user taps it; returns what NotificationHandler starts. */
    Intent tap(JSONObject data) {
        OSNotification push = OneSignal.deliverPush("Scan faster", "Try the camera", null, null, data).getNotification();
        OneSignal.openPush(push);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationHandler.class.getName(), intent.getComponent().getClassName());
        assertEquals("push_notif", intent.getStringExtra("from"));
        // Robolectric does not run the started activity by itself, so building and creating it
        // here runs the handler's onCreate with the captured intent.
        NotificationHandler handler = Robolectric.buildActivity(NotificationHandler.class, intent).create().get();
        assertTrue(handler.isFinishing());
        return shadowOf(handler).getNextStartedActivity();
    }

    @Test
    public void aTappedPushOpensTheNotificationScreenAfterTheSplash() throws Exception {
        JSONObject data = new JSONObject().put("big_picture", "/sdcard/picture.png").put("target", "image_to_pdf");
        Intent started = tap(data);
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        NotificationModel model = started.getParcelableExtra("key_notif_model");
        assertEquals("Scan faster", model.title);
        assertEquals("Try the camera", model.body);
        assertEquals("/sdcard/picture.png", model.imageUrl);
        assertEquals("image_to_pdf", model.target);

        // An ad-free user's splash moves on by itself after two seconds.
        PrefsManager.getInstance().putBoolean("is_ad_removed", true);
        // setup() takes the splash through create, start, resume and visible, so its timer is
        // scheduled before polling begins.
        StartActivity splash = Robolectric.buildActivity(StartActivity.class, started).setup().get();
        Intent next = null;
        // Runs up to 200 rounds, each idling the main looper and then sleeping 50 ms, so the wait
        // ends after about 10 seconds at most. It stops early as soon as the splash has started an
        // activity.
        for (int i = 0; i < 200 && (next = shadowOf(splash).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(next);
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Try the camera", ((NotificationModel) next.getParcelableExtra("key_notif_model")).body);
    }

    @Test
    public void aTappedPushWithALinkOpensTheBrowser() throws Exception {
        Intent started = tap(new JSONObject().put("url", "https://example.com/offer"));
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/offer", started.getDataString());
    }
}
