/*
 * Feeds pushes to the notification service extension through OneSignal.deliverPush. It checks what
 * reaches OneSignal's shown list and the notification manager. Pushes with image paths may
 * complete after deliverPush returns, so those tests poll isCompleted while idling the main
 * looper. A title-only push is complete at once. A store link to this app's own package is
 * dropped, and so is a plain push while an activity is counted as created.
 */
package com.qualevel.pushnotificationhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppActivityCallbacks;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push arriving goes through the app's notification service extension. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceExtensionTest {
    /**
     * Set in setUp. The manager's shadow lists and counts posted notifications.
     */
    Application app;
    NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        OneSignal.shownNotifications.clear();
        AppActivityCallbacks.Companion.setCreatedCount(0);
        AppActivityCallbacks.Companion.setDestroyedCount(0);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Writes a black RGB PNG of width by width/2 pixels into dir and returns its absolute path.
     * For example, 64 gives a 64x32 icon and 320 a 320x160 picture, so the extension has real
     * image files to load.
     */
    static String image(File dir, String name, int width) throws Exception {
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(width, width / 2, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    @Test
    public void aPushIsShownWithTheCustomLayoutAndItsImages() throws Exception {
        JSONObject data = new JSONObject().put("title", "Scan faster").put("url", "https://example.com/offer")
                .put("large_icon", image(app.getCacheDir(), "icon.png", 64))
                .put("big_picture", image(app.getCacheDir(), "picture.png", 320))
                .put("target", "image_to_pdf");

        // The data JSON carries the title, link, both image paths and the target, alongside the
        // heading and message passed directly.
        OSNotificationReceivedEvent event = OneSignal.deliverPush("Scan faster", "Try the camera", null, null, data);
        // Up to 200 rounds of idling with a 50 ms sleep, about 10 s, give the images time to load
        // before anything is inspected.
        for (int i = 0; i < 200 && !event.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(1, OneSignal.shownNotifications.size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Both the collapsed and the expanded view use the custom push layout.
        assertEquals(R.layout.custom_push_notification, notification.contentView.getLayoutId());
        assertEquals(R.layout.custom_push_notification, notification.bigContentView.getLayoutId());
        // Applying the big RemoteViews into a real view lets the test read both texts and check
        // that each image view got a drawable.
        View view = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Scan faster", ((TextView) view.findViewById(R.id.title_txtv)).getText().toString());
        assertEquals("Try the camera", ((TextView) view.findViewById(R.id.msg_txtv)).getText().toString());
        assertNotNull(((ImageView) view.findViewById(R.id.large_icon_imgv)).getDrawable());
        assertNotNull(((ImageView) view.findViewById(R.id.big_pic_imgv)).getDrawable());
    }

    @Test
    public void aPushWithATitleButNoImageIsShownAtOnce() throws Exception {
        JSONObject data = new JSONObject().put("title", "Scan faster");
        OSNotificationReceivedEvent event = OneSignal.deliverPush("Scan faster", "Try the camera", null, null, data);
        // With no image to load, the event is already complete when deliverPush returns, with no
        // looper idling.
        assertTrue(event.isCompleted());
        assertEquals(1, OneSignal.shownNotifications.size());
        assertEquals("Scan faster", OneSignal.shownNotifications.get(0).getTitle());
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void aPushWithOnlyALargeIconIsShown() throws Exception {
        JSONObject data = new JSONObject().put("title", "Scan faster")
                .put("large_icon", image(app.getCacheDir(), "icon.png", 64));
        OSNotificationReceivedEvent event = OneSignal.deliverPush("Scan faster", "Try the camera", null, null, data);
        for (int i = 0; i < 200 && !event.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // With only a large icon, the wait still applies and exactly one notification is posted.
        assertTrue(event.isCompleted());
        assertEquals(1, OneSignal.shownNotifications.size());
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void aStoreLinkToAnInstalledAppAndAPlainPushWhileAScreenIsOpenAreDropped() throws Exception {
        // A market link to the app's own package completes at once without showing anything.
        JSONObject data = new JSONObject().put("url", "market://details?id=" + app.getPackageName());
        assertTrue(OneSignal.deliverPush("Get it", "Now", null, null, data).isCompleted());

        // One created activity counts as an open screen, and a push with no data is then dropped.
        AppActivityCallbacks.Companion.setCreatedCount(1);
        assertTrue(OneSignal.deliverPush("Hello", "There", null, null, null).isCompleted());

        // Neither dropped push reaches the shown list or the notification manager.
        assertEquals(0, OneSignal.shownNotifications.size());
        assertEquals(0, shadowOf(manager).size());
    }
}
