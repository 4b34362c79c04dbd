package purchases;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.qualevel.helper.BillingManager;

import java.util.List;

/**
 * Answer of BillingManager.queryPurchases: each purchase the store holds is handled with the
 * source of its query ("subscription" or "inapp"). A failed query or an empty list changes nothing.
 */
public final class SubsPurchasesQueryCallback implements PurchasesResponseListener {
    public final BillingManager helper;
    public final String source;

    public SubsPurchasesQueryCallback(BillingManager billingManager, String source) {
        this.helper = billingManager;
        this.source = source;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != 0 || purchases == null) return;
        for (Purchase purchase : purchases) {
            helper.handlePurchase(purchase, source);
        }
    }
}
