/*
 * Robolectric tests for the premium screen against a BillingClient test double. The double keeps
 * held purchases, fixed prices and calls that complete or cancel a pending buy. setUp clears the
 * held purchases and both the BillingManager and PrefsManager singletons, so each test starts
 * unpaid with empty preferences. premium() builds the screen and idles the main looper so the
 * billing answers posted there have run. The tests cover the prices and links shown, granting
 * premium only after a completed purchase, and restoring held purchases when StartActivity starts.
 * They also show how premium hides the ads and turns the drawer's pro item into Unsubscribe.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.BillingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.binding.PremiumBinding;
import prefs.PrefsManager;

/** Premium screen, buying, restore on start and what premium changes. The store answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    @Before
    public void setUp() {
        BillingClient.heldPurchases.clear();
        BillingManager.instance = null;
        PrefsManager.instance = null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static PremiumActivity premium(Intent intent) {
        PremiumActivity a = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        // Billing answers reach the screen through the main looper, so prices and purchase state
        // are only in place after this idle.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static boolean pref(String key) {
        return PrefsManager.getInstance().getBoolean(key, false);
    }

    @Test
    public void showsBothProductsWithStorePricesAndItsLinksWork() {
        PrefsManager.getInstance().putBoolean("once_shown", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_pro_version, 0);
        PremiumActivity a = premium(shadowOf(main).getNextStartedActivity());
        // Each price is followed by a space and a right guillemet.
        assertEquals(BillingClient.PRICE_INAPP + " \u00bb", text(a, R.id.inappPriceTxtv));
        assertEquals(BillingClient.PRICE_SUBS + " \u00bb", text(a, R.id.subMonthlyPriceTxtv));
        // The monthly message is a string resource whose # is replaced by the subscription price.
        assertEquals(a.getString(R.string.monthly_second_message).replace("#", BillingClient.PRICE_SUBS),
                text(a, R.id.monthly_price_msg_tv));
        assertEquals(View.GONE, a.mActivityBinding.progressScreen.rootLayout.getVisibility());

        ((PremiumBinding) a.mActivityBinding).monthlyButton.performClick();
        // The monthly button opens TermsOfServicesActivity, and the yearly button opens a Google
        // Play support page.
        assertEquals(TermsOfServicesActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ((PremiumBinding) a.mActivityBinding).yearlyButton.performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("https://support.google.com/googleplay/"));
        a.mActivityBinding.backButton.performClick();
        assertTrue(a.isFinishing());
        // Leaving by the back button finishes with RESULT_CANCELED, since nothing was bought.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        // Opened again, the prices already loaded fill the screen; back closes it.
        PremiumActivity again = premium(new Intent());
        assertEquals(a.getString(R.string.monthly_second_message).replace("#", BillingClient.PRICE_SUBS),
                text(again, R.id.monthly_price_msg_tv));
        again.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void buyingGrantsPremiumOnlyWhenTheStoreCompletesThePurchase() {
        PremiumActivity a = premium(new Intent());
        a.mActivityBinding.purchaseLayout.performClick();
        // cancelPurchase must return true for the pending buy started by the click, and after the
        // cancel neither the ad-removal flag nor the screen changes.
        assertTrue(BillingClient.cancelPurchase());
        ShadowLooper.idleMainLooper();
        assertFalse(pref("is_ad_removed"));
        assertFalse(a.isFinishing());

        a.mActivityBinding.purchaseLayout.performClick();
        ShadowLooper.idleMainLooper();
        // Clicking alone grants nothing; is_ad_removed only turns true once the store completes
        // the purchase.
        assertFalse(pref("is_ad_removed"));
        BillingClient.completePurchase();
        ShadowLooper.idleMainLooper();
        assertTrue(pref("is_ad_removed"));
        assertFalse(pref("is_subscribed"));
        // Held purchase entries are arrays whose index 1 is the Purchase, and the lifetime
        // purchase must be acknowledged after it is granted.
        assertTrue(((Purchase) BillingClient.heldPurchases.get(0)[1]).isAcknowledged());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // A completed buy returns RESULT_OK with "purchased" set to true.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("purchased", false));

        // The monthly subscription, bought from the splash's premium screen, opens the main screen.
        PremiumActivity fromSplash = premium(new Intent().putExtra("from", "splash_screen"));
        fromSplash.mActivityBinding.subscriptionLayout.performClick();
        BillingClient.completePurchase();
        ShadowLooper.idleMainLooper();
        assertTrue(pref("is_subscribed"));
        // The subscription's product id is stored under purchase_subsc_id; the Unsubscribe link in
        // the next test needs it.
        assertEquals("sku_monthlysub_imagetopdf", PrefsManager.getInstance().preferences.getString("purchase_subsc_id", ""));
        assertEquals(MainActivity.class.getName(),
                shadowOf(fromSplash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromSplash.isFinishing());
    }

    @Test
    public void heldPurchasesComeBackOnStartAndPremiumDropsTheAds() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(pref("is_ad_removed"));
        // With nothing held, the first start keeps the ad flag false and shows the unpaid layout.
        assertEquals(View.VISIBLE, start.get().findViewById(R.id.unpaid_rl).getVisibility());
        start.get().getOnBackPressedDispatcher().onBackPressed();
        start.pause().stop().destroy();

        // The third argument is true here and false for the subscription below, which the test
        // then finds acknowledged after the restore.
        BillingClient.holdPurchase("inapp", "sku_lifetime_imagetopdf", true);
        start = Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(pref("is_ad_removed"));
        assertFalse(pref("is_subscribed"));
        start.get().getOnBackPressedDispatcher().onBackPressed();
        start.pause().stop().destroy();

        // Next start shows the splash's paid layout; a held subscription is acknowledged and restored.
        BillingClient.holdPurchase("subs", "sku_monthlysub_imagetopdf", false);
        start = Robolectric.buildActivity(StartActivity.class).setup();
        // Checked before idling, so the paid layout comes from the ad-removal flag the previous
        // start stored, not from this start's restore.
        assertEquals(View.VISIBLE, start.get().findViewById(R.id.paid_rl).getVisibility());
        assertEquals(View.GONE, start.get().findViewById(R.id.unpaid_rl).getVisibility());
        ShadowLooper.idleMainLooper();
        assertTrue(pref("is_subscribed"));
        // Index 1 is the second held purchase, the subscription, which the restore must
        // acknowledge.
        assertTrue(((Purchase) BillingClient.heldPurchases.get(1)[1]).isAcknowledged());
        start.pause().stop().destroy();

        // The main screen then has no ads, and Unsubscribe opens the store's subscriptions page.
        PrefsManager.getInstance().putBoolean("once_shown", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With premium stored, the main screen's ad area is gone.
        assertEquals(View.GONE, main.findViewById(R.id.ads_inner_ll).getVisibility());
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(drawer.findItem(R.id.nav_pro_version).isVisible());
        assertTrue(drawer.findItem(R.id.nav_unsubscribe).isVisible());
        drawer.performIdentifierAction(R.id.nav_unsubscribe, 0);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries the stored subscription id and the app's package name.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=sku_monthlysub_imagetopdf&package="
                + main.getPackageName(), store.getDataString());
    }
}
