/*
 * Handles the product details response for the one-time lifetime product. It stores the matching
 * ProductDetails and a subscribed flag on the BillingManager. When the product is available it
 * notifies with inapp. For a restore started from the inapp source, it also launches the purchase
 * flow at once.
 */
package app.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.qualevel.helper.BillingManager;

import java.util.List;
import java.util.Objects;

public final class MonthlyPurchasesListener implements ProductDetailsResponseListener {
    public final BillingManager helper;
    public final boolean restore;
    public final String from;

    public MonthlyPurchasesListener(BillingManager billingManager, boolean restore, String from) {
        this.helper = billingManager;
        this.restore = restore;
        this.from = from;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // A nonzero response code or an empty list clears subscribed, and the list is not read.
        if (billingResult.getResponseCode() != 0 || productDetailsList.isEmpty()) {
            helper.subscribed = false;
        } else {
            // The last product with the lifetime id wins
            for (Object next : productDetailsList) {
                ProductDetails productDetailObject = (ProductDetails) next;
                if (Objects.equals("sku_lifetime_imagetopdf", productDetailObject.getProductId())) {
                    helper.inAppDetails = productDetailObject;
                }
            }
            // inAppDetails is not cleared first, so a value stored by an earlier response still
            // makes subscribed true when this list lacks the lifetime id.
            helper.subscribed = helper.inAppDetails != null;
        }
        if (helper.subscribed) {
            helper.notifyOnUiThread("inapp");
            // Both conditions are needed: a restore from another source, or no restore at all,
            // only notifies and does not launch.
            if (restore && Objects.equals(from, "inapp")) {
                helper.launchPurchaseFlow(helper.inAppDetails, "inapp");
            }
        }
    }
}
