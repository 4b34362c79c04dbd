/*
 * Checks when the app-open ad shows as the process comes back to the foreground. It shows over the
 * main screen, but not over another full-screen ad or the splash, and it still shows after an
 * older screen has been destroyed. The process lifecycle is driven by hand through
 * backToForeground, with MobileAds.testFill set in each test that expects an ad.
 * isFullScreenAdShowing and closeFullScreenAd observe and end the ad. setUp removes the observers
 * and singletons that earlier tests left behind, so only the current test's main screen reacts.
 */
package com.qualevel.adHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.qualevel.converter.activities.AboutActivity;
import com.qualevel.converter.activities.MainActivity;
import com.qualevel.converter.activities.StartActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.StorageDirs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.qualevel.helper.DialogHelper;

import prefs.PrefsManager;

/** The app-open ad when the app comes back to the foreground (AdMob stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    /**
     * The running test's main screen, kept so tearDown can take it through pause, stop and
     * destroy; it stays null when a test builds none.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // ProcessLifecycleOwner outlives each test's application in this JVM: drop the app-open
        // managers that earlier tests' main screens left observing it.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // mObserverMap is private, so reflection reads it; its keys are the observers.
        Field observers = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        observers.setAccessible(true);
        // The observers are copied out first, because removing them while iterating the registry's
        // own map would change that map under the loop.
        List<LifecycleObserver> stale = new ArrayList<>();
        for (Map.Entry<?, ?> entry : (Iterable<Map.Entry<?, ?>>) observers.get(process)) {
            stale.add((LifecycleObserver) entry.getKey());
        }
        for (LifecycleObserver observer : stale) {
            process.removeObserver(observer);
        }
        // Nulling these singletons makes the next getInstance call build fresh ones for this
        // test's application.
        PrefsManager.instance = null;
        AppUtils.instance = null;
        DialogHelper.instance = null;
        PrefsManager.getInstance().putBoolean("once_shown", true);
        // Closes any full-screen ad left open, so isFullScreenAdShowing starts out false.
        MobileAds.closeFullScreenAd();
        StorageDirs.INSTANCE.setInterstitialAllowed(true);
    }

    @After
    public void tearDown() {
        // testFill is static and would otherwise keep filling ads in later test classes.
        MobileAds.testFill = false;
        MobileAds.closeFullScreenAd();
        if (main != null) main.pause().stop().destroy();
    }

    /**
     * Runs every task queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The process goes to the background and comes back, as ProcessLifecycleOwner reports it. */
    private static void backToForeground() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // STOP must come first: sending START to a registry that is already started moves it
        // nowhere, so no new foreground event would reach the observers.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle();
    }

    @Test
    public void showsOnReturnButNotOverAnotherAdOrTheSplash() {
        MobileAds.testFill = true;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The first return with the main screen built brings the ad up.
        backToForeground();
        assertTrue(MobileAds.isFullScreenAdShowing());
        // the main screen's ad area hides while the ad is up
        View adArea = main.get().findViewById(R.id.ads_inner_ll);
        assertEquals(View.GONE, adArea.getVisibility());
        // closeFullScreenAd returns true only when an ad was open to close.
        assertTrue(MobileAds.closeFullScreenAd());
        idle();
        assertEquals(View.VISIBLE, adArea.getVisibility());

        // over an interstitial none shows: closing then ends the interstitial, and the app goes on
        main.get().getOnBackPressedDispatcher().onBackPressed();
        idle();
        backToForeground();
        // This single close ends the interstitial. Had an app-open ad shown over it, one would
        // still be up and isFullScreenAdShowing would be true.
        assertTrue(MobileAds.closeFullScreenAd());
        idle();
        assertFalse(MobileAds.isFullScreenAdShowing());
        // Once the interstitial ends, the app's next dialog stays showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A splash that is only created, not resumed, is enough to keep the ad away on the next
        // return.
        Robolectric.buildActivity(StartActivity.class).create();
        backToForeground();
        assertFalse(MobileAds.isFullScreenAdShowing());
    }

    /**
     * Destroying an older screen must not stop the app-open ad for the main screen that is still
     * alive.
     */
    @Test
    public void showsOnReturnAfterAnOlderScreenIsDestroyed() {
        MobileAds.testFill = true;
        ActivityController<AboutActivity> older = Robolectric.buildActivity(AboutActivity.class).setup();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // About is built before main and destroyed after it, so its teardown runs while main is
        // already set up.
        older.pause().stop().destroy();
        backToForeground();
        assertTrue(MobileAds.isFullScreenAdShowing());
    }
}
