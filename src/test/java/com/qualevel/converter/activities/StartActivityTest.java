/*
 * Robolectric tests for the splash screen opened by a launcher tap. setUp resets every singleton
 * the splash touches: preferences, billing and held purchases, the MobileAds test flag, AdConfig's
 * fetch flag and listener, the pictures directory and the favourites database. The splash waits on
 * real timers, so waitFor polls the main looper in real time. The tests follow the unpaid path
 * through the ad and the premium offer to main, and the paid path that opens main after two
 * seconds. The last test covers what the first start of a new version resets, and how a later
 * start waits for its button.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.qualevel.converter.jpgtopdf.filemaker.Global;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AdConfig;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.BillingManager;
import com.qualevel.helper.StorageDirs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import app.binding.PremiumBinding;
import app.listeners.FavoritesDatabase;
import prefs.PrefsManager;

/** The splash: what it shows, where it leads and what the first start of a version sets up. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Before
    public void setUp() {
        PrefsManager.instance = null;
        BillingManager.instance = null;
        BillingClient.heldPurchases.clear();
        MobileAds.testFill = false;
        AdConfig.getInstance().setFetchStarted(false);
        AdConfig.setListener(null);
        StorageDirs.INSTANCE.setPicturesDir(null);
        FavoritesDatabase.Companion.setInstance(null);
    }

    /** The intent a launcher tap sends. */
    static ActivityController<StartActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        return Robolectric.buildActivity(StartActivity.class, intent).setup();
    }

    /** Runs the main looper until done holds; the splash waits in real time. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long begin = System.currentTimeMillis();
        // Gives up after 15 seconds without failing, so a timeout shows up as the next assertion
        // failing.
        while (!done.getAsBoolean() && System.currentTimeMillis() - begin < 15000) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    static int shown(StartActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void unpaidUserSeesTheAdThenStartLeadsThroughPremiumToMain() throws Exception {
        Global app = (Global) RuntimeEnvironment.getApplication();
        // The test application is the Global instance that Global.Companion hands out, and it has
        // analytics set up.
        assertSame(app, Global.Companion.getInstance());
        assertNotNull(app.getAnalytics());
        StartActivity start = launch().get();
        assertEquals(View.VISIBLE, shown(start, R.id.unpaid_rl));
        assertEquals(View.GONE, shown(start, R.id.paid_rl));
        // The remote config answer switches the splash ads on and brings the start button.
        View startButton = (View) start.findViewById(R.id.start_txtv).getParent();
        waitFor(() -> startButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        assertEquals(View.GONE, shown(start, R.id.loading_ll));
        assertTrue(start.adsEnabled);
        // Once the config answer switches ads on, exactly one ad view sits in the placeholder.
        assertEquals(1, ((android.view.ViewGroup) start.findViewById(R.id.adplaceholder_fl)).getChildCount());

        startButton.performClick();
        Intent premium = shadowOf(start).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        // The "from" extra marks the offer as opened from the splash, which is why closing it
        // below goes on to main.
        assertEquals("splash_screen", premium.getStringExtra("from"));
        assertTrue(start.isFinishing());

        // Closing the premium screen opened from the splash goes on to the main screen.
        PremiumActivity offer = Robolectric.buildActivity(PremiumActivity.class, premium).setup().get();
        ((PremiumBinding) offer.mActivityBinding).backButton.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumUserSeesThePaidSplashAndMainOpensAfterTwoSeconds() throws Exception {
        PrefsManager.getInstance().putBoolean("is_ad_removed", true);
        BillingClient.holdPurchase("inapp", "sku_lifetime_imagetopdf", true);
        long launched = System.currentTimeMillis();
        StartActivity start = launch().get();
        assertEquals(View.VISIBLE, shown(start, R.id.paid_rl));
        assertEquals(View.GONE, shown(start, R.id.unpaid_rl));
        // For a paid user the splash creates no presenter.
        assertNull(start.presenter);

        waitFor(start::isFinishing);
        assertTrue(start.isFinishing());
        // Main is started no sooner than 2000 ms after launch.
        assertTrue(System.currentTimeMillis() - launched >= 2000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartOfAVersionResetsAlarmsLaterStartsWaitForTheButtonAndBackLeaves() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The stored version 1.6 differs from the current 1.7, so this launch counts as a
        // version's first start.
        PrefsManager.getInstance().putString("version_name", "1.6");
        PrefsManager.getInstance().putBoolean("is_alarms_set", true);
        // Schedules an alarm so the test can see that the first start cancels it.
        AppUtils.getInstance().scheduleDailyAlarm(app);

        ActivityController<StartActivity> controller = launch();
        StartActivity first = controller.get();
        assertEquals("1.7", PrefsManager.getInstance().preferences.getString("version_name", ""));
        assertFalse(PrefsManager.getInstance().getBoolean("is_alarms_set", true));
        // The first start stores 1.7, clears is_alarms_set, leaves no alarm scheduled and opens
        // the favourites database.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(FavoritesDatabase.Companion.getInstance().getDatabase().isOpen());
        first.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(first.isFinishing());
        // Back finishes the splash without starting any other screen.
        assertNull(shadowOf(first).getNextStartedActivity());
        // Lets this start's config answer arrive and switch ads on before the controller is torn
        // down.
        waitFor(() -> first.adsEnabled);
        controller.pause().stop().destroy();

        // The same version again leaves the flag; with the config already fetched in this process,
        // the loading view stays for the whole wait and the start button follows it.
        PrefsManager.getInstance().putBoolean("is_alarms_set", true);
        // Marks the config fetch as already started in this process, which is the case this launch
        // checks.
        AdConfig.getInstance().setFetchStarted(true);
        long launched = System.currentTimeMillis();
        StartActivity later = launch().get();
        assertTrue(PrefsManager.getInstance().getBoolean("is_alarms_set", false));
        View startButton = (View) later.findViewById(R.id.start_txtv).getParent();
        assertEquals(View.VISIBLE, shown(later, R.id.loading_ll));
        assertEquals(View.VISIBLE, shown(later, R.id.ads_ll));
        assertEquals(View.GONE, startButton.getVisibility());
        waitFor(() -> startButton.getVisibility() == View.VISIBLE);
        // Under these conditions the start button only appears after at least 10 seconds, with the
        // loading view shown until then.
        assertTrue(System.currentTimeMillis() - launched >= 10000);
        assertEquals(View.GONE, shown(later, R.id.loading_ll));
        assertEquals(View.VISIBLE, startButton.getVisibility());
        assertFalse(later.isFinishing());
    }
}
