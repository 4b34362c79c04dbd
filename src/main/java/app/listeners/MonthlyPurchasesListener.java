package app.listeners;

import com.qualevel.helper.BillingManager;

import java.util.List;
import java.util.Objects;

public final class MonthlyPurchasesListener implements f.h {
    public final BillingManager helper;
    public final boolean restore;
    public final String from;

    public MonthlyPurchasesListener(BillingManager billingManager, boolean restore, String from) {
        this.helper = billingManager;
        this.restore = restore;
        this.from = from;
    }

    @Override
    public final void a(f.f_2 billingResult, List productDetailsList) {
        // A nonzero a or an empty list clears subscribed, and the list is not read.
        if (billingResult.a != 0 || productDetailsList.isEmpty()) {
            helper.subscribed = false;
        } else {
            // The last product with the lifetime id wins
            for (Object next : productDetailsList) {
                f.g_2 productDetailObject = (f.g_2) next;
                if (Objects.equals("sku_lifetime_imagetopdf", productDetailObject.c)) {
                    helper.inAppDetails = productDetailObject;
                }
            }
            // inAppDetails is never reset here, so a value from an earlier query also counts as
            // subscribed.
            helper.subscribed = helper.inAppDetails != null;
        }
        if (helper.subscribed) {
            helper.notifyOnUiThread("inapp");
            // The purchase flow is relaunched only when restoring and when from is "inapp".
            if (restore && Objects.equals(from, "inapp")) {
                helper.launchPurchaseFlow(helper.inAppDetails, "inapp");
            }
        }
    }
}
