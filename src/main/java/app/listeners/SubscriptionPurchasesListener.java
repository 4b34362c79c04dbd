package app.listeners;

import android.app.Activity;
import android.util.Log;

import com.qualevel.helper.BillingManager;

import java.util.List;
import java.util.Objects;

public final class SubscriptionPurchasesListener implements f.h {
    public final BillingManager helper;
    public final boolean restore;
    public final String from;

    public SubscriptionPurchasesListener(BillingManager billingManager, boolean restore, String from) {
        this.helper = billingManager;
        this.restore = restore;
        this.from = from;
    }

    @Override
    public final void a(f.f_2 billingResult, List productDetailsList) {
        // This follows the same rule as the monthly listener, applied to adRemoved and
        // subsDetails. subsDetails is never cleared here, so an earlier value still counts.
        if (billingResult.a != 0 || productDetailsList.isEmpty()) {
            helper.adRemoved = false;
        } else {
            // The last product with the monthly subscription id wins
            for (Object next : productDetailsList) {
                f.g_2 productDetailObject = (f.g_2) next;
                if (Objects.equals("sku_monthlysub_imagetopdf", productDetailObject.c)) {
                    helper.subsDetails = productDetailObject;
                }
            }
            helper.adRemoved = helper.subsDetails != null;
        }
        // -2: the billing feature is not supported on this device
        if (billingResult.a == -2) {
            Log.e("TAG", "Feature not supported ");
            Activity activity = helper.activity;
            // This is handled only while PurchaseActivity is the current activity, and it runs on
            // that activity's UI thread. adRemoved is already false here.
            if (activity != null && Objects.equals(activity.getClass().getSimpleName(), "PurchaseActivity")) {
                Activity activity2 = helper.activity;
                if (activity2 != null) {
                    activity2.runOnUiThread(new com.facebook.appevents.cloudbridge.b_2(helper, 1));
                }
            }
        }
        if (helper.adRemoved) {
            helper.notifyOnUiThread("subscription");
            // The flow is relaunched only when restoring with from equal to "subsc_monthly".
            if (restore && Objects.equals(from, "subsc_monthly")) {
                helper.launchPurchaseFlow(helper.subsDetails, "subscription");
            }
        }
    }
}
