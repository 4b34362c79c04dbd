/*
 * Tests how BillingManager handles purchases reported while PremiumActivity runs. A held
 * subscription purchase brings up the pending message dialog and clears both premium flags. A
 * purchase completed from the subscription row, then removed from the held list before the looper
 * runs, grants nothing and shows the general error toast. setUp empties the static purchase list
 * and nulls the billing and preferences singletons.
 */
package com.qualevel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.qualevel.converter.activities.PremiumActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsManager;

/** Rules of the purchase check: the billing stand-in answers unpaid unless the test says otherwise. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    @Before
    public void setUp() {
        BillingClient.heldPurchases.clear();
        BillingManager.instance = null;
        PrefsManager.instance = null;
    }

    /**
     * Reads a flag with default false, so a missing key and a false value read alike.
     */
    private static boolean pref(String key) {
        return PrefsManager.getInstance().getBoolean(key, false);
    }

    @Test
    public void aPendingPurchaseShowsItsDialogAndRevokesPremium() throws Exception {
        PrefsManager.getInstance().putBoolean("is_ad_removed", true);
        PrefsManager.getInstance().putBoolean("is_subscribed", true);
        // Each held entry pairs a product type with a Purchase built from JSON and an empty
        // signature. This one is for the monthly subscription product, and the dialog text checked
        // below shows its state counts as pending.
        BillingClient.heldPurchases.add(new Object[]{"subs", new Purchase("{\"productId\":\"sku_monthlysub_imagetopdf\","
                + "\"purchaseState\":4,\"purchaseToken\":\"pending-1\",\"acknowledged\":false}", "")});
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = DialogHelper.getInstance().dialog;
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.upgrade_pending_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Both premium flags set before the start are cleared once this purchase is seen.
        assertFalse(pref("is_ad_removed"));
        assertFalse(pref("is_subscribed"));
        // Confirming the dialog neither restores premium nor closes the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(pref("is_ad_removed"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPurchaseTheStoreCannotAcknowledgeGrantsNothing() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Clicking the subscription row starts a purchase and completePurchase reports it. The
        // held list is emptied before the queued work runs, and afterwards no flag is set and the
        // general error toast is the latest.
        activity.mActivityBinding.subscriptionLayout.performClick();
        BillingClient.completePurchase();
        BillingClient.heldPurchases.clear();
        ShadowLooper.idleMainLooper();
        assertFalse(pref("is_ad_removed"));
        assertEquals(activity.getString(R.string.error_occurred_general_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
