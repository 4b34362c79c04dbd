/*
 * Handles the product details response for the monthly subscription. It stores the matching
 * ProductDetails and an adRemoved flag on the BillingManager. An unsupported-feature result is
 * reported to the manager's listener while PremiumActivity is showing. When the product is
 * available it notifies with subscription, and for a restore started from subsc_monthly it
 * launches the purchase flow.
 */
package app.listeners;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.qualevel.helper.BillingManager;

import java.util.List;
import java.util.Objects;

public final class SubscriptionPurchasesListener implements ProductDetailsResponseListener {
    public final BillingManager helper;
    public final boolean restore;
    public final String from;

    public SubscriptionPurchasesListener(BillingManager billingManager, boolean restore, String from) {
        this.helper = billingManager;
        this.restore = restore;
        this.from = from;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // Any response code other than 0, or an empty list, sets adRemoved to false without
        // reading the list.
        if (billingResult.getResponseCode() != 0 || productDetailsList.isEmpty()) {
            helper.adRemoved = false;
        } else {
            // The last product with the monthly subscription id wins
            for (Object next : productDetailsList) {
                ProductDetails productDetailObject = (ProductDetails) next;
                if (Objects.equals("sku_monthlysub_imagetopdf", productDetailObject.getProductId())) {
                    helper.subsDetails = productDetailObject;
                }
            }
            // subsDetails is not reset first, so one stored by an earlier response still sets
            // adRemoved to true when this list lacks the monthly id.
            helper.adRemoved = helper.subsDetails != null;
        }
        // -2: the billing feature is not supported on this device
        if (billingResult.getResponseCode() == -2) {
            Log.e("TAG", "Feature not supported ");
            Activity activity = helper.activity;
            // This is handled only while PremiumActivity is the current activity, and it runs on
            // that activity's UI thread. adRemoved is already false here.
            if (activity != null && Objects.equals(activity.getClass().getSimpleName(), "PremiumActivity")) {
                Activity activity2 = helper.activity;
                if (activity2 != null) {
                    activity2.runOnUiThread(() -> {
                        // helper.listener is read and null-checked when the posted block runs, not
                        // when it is posted.
                        if (helper.listener != null) helper.listener.onPurchaseError(billingResult.getDebugMessage());
                    });
                }
            }
        }
        if (helper.adRemoved) {
            helper.notifyOnUiThread("subscription");
            // Both conditions are needed: no restore, or a restore from another source, only
            // notifies.
            if (restore && Objects.equals(from, "subsc_monthly")) {
                helper.launchPurchaseFlow(helper.subsDetails, "subscription");
            }
        }
    }
}
