/*
 * Robolectric tests of the ads shown to users without premium: native and banner ads on the main
 * and splash screens, retried loads after failures, interstitials on tool taps, on back and when
 * leaving the splash, and no ads at all once "is_ad_removed" is set. MobileAds.testFill decides
 * whether loads succeed, and closeFullScreenAd() reports whether an interstitial was showing.
 * setUp clears the shared singletons and tearDown resets the ad state and destroys every launched
 * screen, so tests don't affect each other.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.qualevel.converter.activities.AllTextListActivity;
import com.qualevel.converter.activities.ImageToPdfListActivity;
import com.qualevel.converter.activities.MainActivity;
import com.qualevel.converter.activities.PremiumActivity;
import com.qualevel.converter.activities.StartActivity;
import com.qualevel.converter.jpgtopdf.filemaker.Global;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AdConfig;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.StorageDirs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.listeners.FavoritesDatabase;
import prefs.PrefsManager;

/** Ads for users without premium, through the screens that show them (AdMob stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Controllers of the screens launch() built, so tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Clearing the singletons makes each test build fresh preferences, utilities and database
        // objects.
        PrefsManager.instance = null;
        AppUtils.instance = null;
        FavoritesDatabase.Companion.setInstance(null);
        PrefsManager.getInstance().putBoolean("once_shown", true);
        // Closes any interstitial still open from an earlier test.
        MobileAds.closeFullScreenAd();
        StorageDirs.INSTANCE.setInterstitialAllowed(true);
        AdConfig.getInstance().setFetchStarted(false);
        AdConfig.applyConfig(FirebaseRemoteConfig.getInstance());
    }

    @After
    public void tearDown() {
        // Loads fail again by default, so a test sees filled ads only when it sets testFill
        // itself.
        MobileAds.testFill = false;
        MobileAds.closeFullScreenAd();
        // AdConfig is read from Remote Config again after a test changed its values directly.
        AdConfig.applyConfig(FirebaseRemoteConfig.getInstance());
        AdConfig.getInstance().setFetchStarted(false);
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private <T extends Activity> T launch(Class<T> c, Intent intent) {
        // setup() takes the screen through create, start and resume, and idle() then runs whatever
        // those posted to the main looper.
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls the main looper while background work (retry delays, the config fetch) finishes. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds; it doesn't fail on timeout, so the
        // asserts that follow decide.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    private static String next(Activity activity) {
        // Takes the oldest started activity not yet read, so each call returns the next one in
        // order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainShowsTheAdAdConfigChooses() {
        MobileAds.testFill = true;
        MainActivity main = launch(MainActivity.class, null);
        TextView headline = main.findViewById(R.id.adplaceholder_fl).findViewById(R.id.ad_headline);
        // With the config from setUp the index ad size maps to "ad_size_one_eighty", shown as a
        // native ad whose headline reads "Ad".
        assertEquals("ad_size_one_eighty", AdSizesKt.getAdSizeName(AdConfig.Companion.getIndexAdSize()));
        assertEquals("Ad", headline.getText().toString());
        assertTrue(headline.isShown());

        // With the index ad size set to 40 the area holds an AdView; a non-null background is how
        // these tests tell that a banner loaded.
        AdConfig.Companion.setIndexAdSize(40L);
        main = launch(MainActivity.class, null);
        FrameLayout area = main.findViewById(R.id.adplaceholder_fl);
        assertTrue(area.getChildAt(0) instanceof AdView);
        assertNotNull(area.getChildAt(0).getBackground());
    }

    @Test
    public void failedLoadsAreRetried() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager ads = new AdManager(activity);
        // A plain Activity and a null listener test AdManager without any app screen.
        ads.setInterstitialConfig("interstitial", null);
        ads.loadBanner(new FrameLayout(activity));
        ads.loadInterstitial();
        idle();
        // testFill is still false, so both loads fail: the banner has no background and no
        // interstitial is kept.
        assertNull(ads.getBannerAd().getBackground());
        assertNull(ads.getInterstitialAd());

        // the retry jobs load again after retryDelay
        MobileAds.testFill = true;
        waitFor(() -> ads.getBannerAd().getBackground() != null && ads.getInterstitialAd() != null);
        assertNotNull(ads.getBannerAd().getBackground());
        assertNotNull(ads.getInterstitialAd());
    }

    @Test
    public void toolsShowAnInterstitialEveryOtherTimeAndTheAppGoesOn() {
        MobileAds.testFill = true;
        MainActivity main = launch(MainActivity.class, null);
        View screen = main.getWindow().getDecorView();

        // The first tool tap opens the image-to-PDF list and shows an interstitial;
        // closeFullScreenAd() returns true only because one was open.
        screen.findViewWithTag("1").performClick();
        idle();
        assertEquals(ImageToPdfListActivity.class.getName(), next(main));
        assertTrue(MobileAds.closeFullScreenAd());
        idle();

        // The second tool tap opens the text list with no interstitial, so they alternate.
        screen.findViewWithTag("3").performClick();
        idle();
        assertEquals(AllTextListActivity.class.getName(), next(main));
        assertFalse(MobileAds.isFullScreenAdShowing());

        // back: the interstitial again, and after its dismissal the exit dialog
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // While the interstitial covers the screen there is no exit dialog; closing it brings the
        // dialog up.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(MobileAds.closeFullScreenAd());
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAnInterstitialTheAppGoesOnAtOnce() {
        // Without testFill no interstitial loads, so back shows the exit dialog at once and
        // interstitials stay allowed.
        MainActivity main = launch(MainActivity.class, null);
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(StorageDirs.INSTANCE.getInterstitialAllowed());
        // saving a text goes on the same way: ConvertImageToTextActivityTest.savedTextGoesBackToTheList
    }

    @Test
    public void splashShowsItsAdsThenItsInterstitialOnTheWayOn() throws Exception {
        MobileAds.testFill = true;
        StartActivity start = launch(StartActivity.class, null);
        // The splash loads its interstitial asynchronously, so the test polls until the presenter
        // holds one.
        waitFor(() -> start.presenter.getInterstitialAd() != null);
        TextView headline = start.findViewById(R.id.adplaceholder_fl).findViewById(R.id.ad_headline);
        assertEquals("Ad", headline.getText().toString());

        ((View) start.findViewById(R.id.start_txtv).getParent()).performClick();
        idle();
        assertEquals(PremiumActivity.class.getName(), next(start));
        assertTrue(start.isFinishing());
        assertTrue(MobileAds.closeFullScreenAd());
    }

    @Test
    public void premiumUserGetsNoAds() throws Exception {
        MobileAds.testFill = true;
        // Premium is stored before launch, so the screen builds no presenter or app-open manager
        // and a tool tap shows no interstitial.
        PrefsManager.getInstance().putBoolean("is_ad_removed", true);
        MainActivity main = launch(MainActivity.class, null);
        FrameLayout area = main.findViewById(R.id.adplaceholder_fl);
        assertFalse(area.isShown());
        assertEquals(0, area.getChildCount());
        assertNull(main.presenter);
        assertNull(((Global) main.getApplication()).getAppOpenManager());
        main.getWindow().getDecorView().findViewWithTag("1").performClick();
        idle();
        assertFalse(MobileAds.isFullScreenAdShowing());

        StartActivity start = launch(StartActivity.class, null);
        // The pause gives any background ad work time to run before the test checks that the
        // splash made no presenter.
        Thread.sleep(200);
        idle();
        assertNull(start.presenter);
        area = start.findViewById(R.id.adplaceholder_fl);
        assertFalse(area.isShown());
        assertEquals(0, area.getChildCount());
    }
}
