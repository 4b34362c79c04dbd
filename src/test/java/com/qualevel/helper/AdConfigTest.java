/*
 * Checks how remote config values reach AdConfig's static ad settings. With nothing served, the
 * defaults apply. A StartActivity start fetches and applies the served values, and a second fetch
 * in the same process is ignored. setFetchStarted(false) clears the once-per-process guard in both
 * setUp and tearDown.
 */
package com.qualevel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.qualevel.converter.activities.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads2.AdSizesKt;
import prefs.PrefsManager;

/** Which screens show ads, and of what size: remote config's values, taken once per process. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    @Before
    public void setUp() {
        PrefsManager.instance = null;
        AppUtils.instance = null;
        AdConfig.getInstance().setFetchStarted(false);
    }

    @After
    public void tearDown() {
        // Clearing the served values, fetching, idling and applying again puts AdConfig back on
        // its defaults for later tests. The idle between the fetch and applyConfig lets callbacks
        // posted by the fetch run first.
        FirebaseRemoteConfig.testRemoteValues.clear();
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        idle();
        AdConfig.applyConfig(FirebaseRemoteConfig.getInstance());
        AdConfig.getInstance().setFetchStarted(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remoteValuesSetTheAdsOncePerProcess() throws Exception {
        // without a fetch, the app's defaults
        AdConfig.fetcher.fetch();
        assertTrue(AdConfig.Companion.isIndexAdEnabled());
        assertEquals("ad_size_one_eighty", AdSizesKt.getAdSizeName(AdConfig.Companion.getIndexAdSize()));
        assertEquals("banner", AdSizesKt.getAdSizeName(AdConfig.Companion.getAllPdfListAdSize()));
        assertTrue(AdConfig.Companion.getFavoriteAdEnabled());

        // the splash fetches once and takes the values served
        FirebaseRemoteConfig.testRemoteValues.put("index_ad_size", "40");
        FirebaseRemoteConfig.testRemoteValues.put("favorite_ad_enabled", "false");
        Robolectric.buildActivity(StartActivity.class).setup();
        // The result can arrive after setup returns. So the loop idles and sleeps up to 100 times,
        // 50 ms apart (about 5 s), until the served size 40 appears.
        for (int i = 0; i < 100 && AdConfig.Companion.getIndexAdSize() != 40L; i++) {
            idle();
            Thread.sleep(50);
        }
        // A served index size of 40 is named banner by getAdSizeName.
        assertEquals("banner", AdSizesKt.getAdSizeName(AdConfig.Companion.getIndexAdSize()));
        assertFalse(AdConfig.Companion.getFavoriteAdEnabled());

        // The guard is already set, so a later start with 90 served must leave 40 in place. The
        // fixed sleeps give any second fetch time to land before the check.
        FirebaseRemoteConfig.testRemoteValues.put("index_ad_size", "90");
        Robolectric.buildActivity(StartActivity.class).setup();
        idle();
        Thread.sleep(200);
        idle();
        assertEquals(40L, AdConfig.Companion.getIndexAdSize());
    }
}
