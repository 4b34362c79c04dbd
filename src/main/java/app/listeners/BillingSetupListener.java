package app.listeners;

import android.app.Dialog;

import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.BillingManager;

public final class BillingSetupListener {

    public final BillingManager helper;

    public BillingSetupListener(BillingManager billingManager) {
        this.helper = billingManager;
    }

    public final void handleBillingResult(f.f_2 billingResult) {
        try {
            // Only a value of 0 in a grants premium, for the source kept in pendingSource. Other
            // values show a toast, and only if an activity exists.
            if (billingResult.a == 0) {
                helper.grantPremium(helper.pendingSource);
            } else if (helper.activity != null) {
                if (AppUtils.instance == null) {
                    AppUtils.instance = new AppUtils();
                }
                AppUtils appUtils = AppUtils.instance;
                appUtils.showToast(helper.activity, helper.activity.getResources().getString(R.string.error_occurred_general_msg));
            }
            // The progress dialog is dismissed on both paths. Any exception is printed rather than
            // thrown.
            Dialog dialog = helper.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog dialog2 = helper.progressDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
