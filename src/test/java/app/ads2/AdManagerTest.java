package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import listeners.AdEventListener;

/** Interstitials through the AdMob stand-in: no fill by default, shown and closed when filled. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final StringBuilder events = new StringBuilder();

    private final AdEventListener listener = new AdEventListener() {
        @Override public void onAdLoaded() { events.append("loaded;"); }
        @Override public void onAdFailedToLoad() { events.append("failed;"); }
        @Override public void onBeforeShow() { events.append("before;"); }
        @Override public void onAdShown() { events.append("shown;"); }
        @Override public void onAdDismissed() { events.append("dismissed;"); }
        @Override public void onAdFailed() { }
        @Override public void onAdLoadFailed() { }
        @Override public void onAdRequested() { }
        @Override public void onAdReady() { }
        @Override public void onAdStarted() { }
        @Override public void onAdOpened() { }
        @Override public void onAdImpression() { }
        @Override public void onAdClicked() { }
        @Override public void onAdClosed() { }
        @Override public void onAdHidden() { }
        @Override public void onAdFinished() { }
    };

    @After
    public void tearDown() {
        MobileAds.testFill = false;
    }

    private AdManager manager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager ads = new AdManager(activity);
        ads.setInterstitialConfig("test-interstitial", listener);
        return ads;
    }

    @Test
    public void withoutFillTheCallerGoesOn() {
        AdManager ads = manager();
        ads.loadInterstitial();
        ShadowLooper.idleMainLooper();
        assertNull(ads.getInterstitialAd());
        ads.showInterstitial();
        assertEquals("failed;before;dismissed;", events.toString());
    }

    @Test
    public void aFilledInterstitialIsShownThenDismissed() {
        MobileAds.testFill = true;
        AdManager ads = manager();
        ads.loadInterstitial();
        ShadowLooper.idleMainLooper();
        ads.showInterstitial();
        ShadowLooper.idleMainLooper();
        assertTrue(MobileAds.isFullScreenAdShowing());
        assertTrue(MobileAds.closeFullScreenAd());
        assertEquals("loaded;before;shown;dismissed;", events.toString());
    }
}
