package notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.qualevel.converter.activities.NotificationHandler;
import com.qualevel.helper.AppActivityCallbacks;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import models.NotificationModel;

/** A push goes through the app's notification service extension and, opened, to NotificationHandler. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aDeliveredPushIsShownAndOpensNotificationHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OneSignal.shownNotifications.clear();
        // No screen of the app is alive, so the extension shows a push without a link.
        AppActivityCallbacks.Companion.setCreatedCount(0);
        AppActivityCallbacks.Companion.setDestroyedCount(0);
        JSONObject data = new JSONObject().put("target", "image_to_pdf");

        OSNotificationReceivedEvent event = OneSignal.deliverPush("Scan faster", "Try the camera", null, null, data);

        assertTrue(event.isCompleted());
        assertEquals(1, OneSignal.shownNotifications.size());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());

        OneSignal.openPush(event.getNotification());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationHandler.class.getName(), started.getComponent().getClassName());
        assertEquals("push_notif", started.getStringExtra("from"));
        NotificationModel model = started.getParcelableExtra("key_notif_model");
        assertEquals("Scan faster", model.title);
        assertEquals("image_to_pdf", model.target);
    }
}
