/*
 * Robolectric tests for the screen opened from a push notification. The screen gets an intent with
 * "from_notif" and a NotificationModel under "key_notif_model". setUp clears the shared
 * preferences singleton before each test, and open() builds the screen through its full start. The
 * first test checks the text and the loaded image, the share and copy menu items, and a feature
 * button that leads through MainActivity to AllTextListActivity. The second test checks that
 * without an image the image area is hidden and back goes to the main screen.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.qualevel.converter.jpgtopdf.filemaker.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.binding.ActivityNotificationBindingImpl;
import models.NotificationModel;
import prefs.PrefsManager;

/** The notification screen shows the push and leads to the main screen's tools. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Drops the PrefsManager instance an earlier test left, so flags such as once_shown don't
        // carry over between tests.
        PrefsManager.instance = null;
        // Registers /sdcard as an external directory in Robolectric's environment before any
        // screen starts.
        ShadowEnvironment.addExternalDir("/sdcard");
    }

    /** Starts the screen as StartActivity does after the splash. */
    NotificationActivity open(String imageUrl) {
        NotificationModel model = new NotificationModel();
        model.title = "Scan faster";
        model.body = "Try the camera";
        model.imageUrl = imageUrl;
        // The title and body set above are the strings the share and copy checks expect, joined by
        // a newline.
        Intent intent = new Intent(app, NotificationActivity.class).putExtra("from_notif", true).putExtra("key_notif_model", model);
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePushAndItsButtonOpensTheChosenTool() throws Exception {
        File picture = new File(app.getCacheDir(), "picture.png");
        // A 120 by 60 PNG is twice as wide as it is tall, so the check below can confirm that the
        // shown bitmap keeps the 2:1 shape after any scaling.
        ImageIO.write(new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        NotificationActivity screen = open(picture.getAbsolutePath());
        ActivityNotificationBindingImpl binding = (ActivityNotificationBindingImpl) screen.mActivityBinding;
        assertEquals("Scan faster", binding.titleText.getText().toString());
        assertEquals("Try the camera", binding.messageText.getText().toString());
        // The image arrives off the main thread, so this polls up to 200 times, idling the looper
        // and sleeping 50 ms each time, which is about 10 seconds at most.
        for (int i = 0; i < 200 && !(binding.iconImage.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Bitmap shown = ((BitmapDrawable) binding.iconImage.getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), 2 * shown.getHeight());

        shadowOf(screen).clickMenuItem(R.id.action_share);
        // Share starts a chooser, so the real send intent is read from the chooser's EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Scan faster\nTry the camera", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(screen).clickMenuItem(R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Scan faster\nTry the camera", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Button index 1 is the one whose tool turns out to be AllTextListActivity once the main
        // screen handles the forwarded intent below.
        binding.featureButtons[1].performClick();
        Intent toMain = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // once_shown is set before the main screen is built, as the other tests do before opening
        // it.
        PrefsManager.getInstance().putBoolean("once_shown", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The intent given to MainActivity is the one the notification screen started, so this
        // shows the chosen tool travels with it.
        assertEquals(AllTextListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnImageTheMessageStaysAndBackGoesToMain() {
        NotificationActivity screen = open(null);
        // With a null imageUrl the message stays visible while the whole image layout is gone.
        assertEquals(View.VISIBLE, screen.mActivityBinding.messageText.getVisibility());
        assertEquals(View.GONE, screen.mActivityBinding.imageLayout.getVisibility());

        // Back is sent through the dispatcher, which is how the screen's own back handling runs.
        screen.getOnBackPressedDispatcher().onBackPressed();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
