/*
 * Handles the result of acknowledging a purchase for a BillingManager. On success it grants
 * premium for the pending source, and otherwise it shows an error toast. It then closes the
 * manager's progress dialog. All the state it reads and writes lives on the shared BillingManager.
 */
package app.listeners;

import android.app.Dialog;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.BillingManager;

public final class BillingSetupListener implements AcknowledgePurchaseResponseListener {

    public final BillingManager helper;

    public BillingSetupListener(BillingManager billingManager) {
        this.helper = billingManager;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        try {
            // Only a response code of 0 grants premium, for the source kept in pendingSource. Other
            // values show a toast, and only if an activity exists.
            if (billingResult.getResponseCode() == 0) {
                helper.grantPremium(helper.pendingSource);
            } else if (helper.activity != null) {
                if (AppUtils.instance == null) {
                    AppUtils.instance = new AppUtils();
                }
                AppUtils appUtils = AppUtils.instance;
                appUtils.showToast(helper.activity, helper.activity.getResources().getString(R.string.error_occurred_general_msg));
            }
            // The progress dialog is closed whatever the response code, so a failed
            // acknowledgement does not leave it on screen.
            Dialog dialog = helper.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog dialog2 = helper.progressDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }
        } catch (Exception e) {
            // Any exception thrown above is printed and swallowed, so the billing library never
            // sees it; a throw before the dismiss leaves the dialog open.
            e.printStackTrace();
        }
    }
}
