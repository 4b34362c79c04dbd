package com.qualevel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import prefs.PrefsManager;

/** The billing stand-in answers unpaid until the test completes a purchase. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private final StringBuilder events = new StringBuilder();

    private final BillingManager.BillingListener listener = new BillingManager.BillingListener() {
        public void onPurchaseSuccess() { events.append("success;"); }
        public void onPurchaseError(String error) { events.append("error;"); }
        public void onPurchaseCancelled() { events.append("cancelled;"); }
        public void onDismissed() { events.append("dismissed;"); }
    };

    @Before
    public void setUp() {
        BillingClient.heldPurchases.clear();
        BillingManager.instance = null;
        PrefsManager.instance = null;
    }

    @Test
    public void unpaidUntilTheFlowCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager billing = BillingManager.Companion.getInstance();
        billing.initialize(activity, listener);
        ShadowLooper.idleMainLooper();

        assertNotNull(billing.subsDetails);
        assertTrue(billing.getSubscriptionPrice().startsWith(BillingClient.PRICE_SUBS));
        assertTrue(billing.getInAppPrice().startsWith(BillingClient.PRICE_INAPP));
        assertFalse(PrefsManager.getInstance().getBoolean("is_ad_removed", false));

        billing.launchPurchaseFlow(billing.subsDetails, "subscription");
        ShadowLooper.idleMainLooper();
        assertFalse(PrefsManager.getInstance().getBoolean("is_ad_removed", false));
        assertFalse(events.toString().contains("success"));

        assertNotNull(BillingClient.completePurchase());
        ShadowLooper.idleMainLooper();
        assertTrue(PrefsManager.getInstance().getBoolean("is_ad_removed", false));
        assertTrue(PrefsManager.getInstance().getBoolean("is_subscribed", false));
        assertTrue(events.toString().endsWith("success;"));
    }

    @Test
    public void aCancelledFlowGrantsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager billing = BillingManager.Companion.getInstance();
        billing.initialize(activity, listener);
        ShadowLooper.idleMainLooper();
        billing.launchPurchaseFlow(billing.inAppDetails, "inapp");
        assertTrue(BillingClient.cancelPurchase());
        ShadowLooper.idleMainLooper();
        assertEquals(0, BillingClient.heldPurchases.size());
        assertTrue(events.toString().endsWith("cancelled;"));
        assertFalse(PrefsManager.getInstance().getBoolean("is_ad_removed", false));
    }
}
