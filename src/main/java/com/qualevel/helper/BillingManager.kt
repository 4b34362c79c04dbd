/*
 * Wraps the Play Billing client for one lifetime in-app product and one monthly subscription, in a
 * singleton shared through instance. After initialize stores the activity and listener,
 * startBillingConnection builds a client; once setup succeeds it queries both products' details
 * and the existing purchases through listener objects that receive this manager. Results from the
 * purchase flow and from those queries reach handlePurchase. It acknowledges the purchase or
 * grants or revokes access by writing flags to PrefsManager, and notifyOnUiThread turns a source
 * key into a listener callback. The activity, pendingSource and the connecting, subscribed and
 * adRemoved flags are shared state, and reset clears most of them.
 */
package com.qualevel.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.qualevel.converter.jpgtopdf.filemaker.R

import app.listeners.BillingSetupListener
import app.listeners.MonthlyPurchasesListener
import app.listeners.SubscriptionPurchasesListener

import app.callbacks.DialogCallback

import java.util.ArrayList

import prefs.PrefsManager

import purchases.SubsPurchasesQueryCallback


@SuppressLint("StaticFieldLeak")
class BillingManager {

    /**
     * Used to build the client and show dialogs, and its runOnUiThread delivers every listener
     * callback; while null, most methods return early and no callback is made.
     */
    @JvmField var activity: Activity? = null
    var billingClient: BillingClient? = null

    /**
     * Read by the price getters; while null, each getter returns the "$--/-" placeholder.
     */
    @JvmField var inAppDetails: ProductDetails? = null
    @JvmField var subsDetails: ProductDetails? = null
    @JvmField var listener: BillingListener? = null
    /**
     * Taken from the first product of the last handled purchase and stored as the subscription id
     * by grantPremium.
     */
    var productId: String = ""
    /**
     * Set from launchPurchaseFlow's productId and by handlePurchase before acknowledging;
     * purchasesListener passes it on, and only the value "subscription" makes grantPremium write
     * the subscription keys.
     */
    @JvmField var pendingSource: String = ""

    @JvmField var progressDialog: ProgressDialog? = null
    /**
     * When subscribed and adRemoved are both true, startBillingConnection does nothing.
     */
    @JvmField var subscribed = false
    @JvmField var adRemoved = false
    /**
     * True from the start of a connection attempt and cleared by a failed setup, a disconnect or
     * reset; while true, new attempts return at once.
     */
    var connecting = false

    val acknowledgeListener = BillingSetupListener(this@BillingManager)
    // Purchases made in the flow go to handlePurchase with the pending source; a cancel or an error
    // is reported to the listener.
    val purchasesListener = PurchasesUpdatedListener { result, purchases ->
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Every purchase in one update is handled under the same pendingSource.
            for (purchase in purchases) handlePurchase(purchase, pendingSource)
        } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // If activity is null here, no callback is made.
            activity?.runOnUiThread { listener?.onPurchaseCancelled() }
        } else {
            activity?.runOnUiThread { listener?.onPurchaseError(result.debugMessage) }
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: BillingManager? = null

        /**
         * Created on the first call and shared afterwards, including by the listener objects that
         * receive this instance.
         */
        fun getInstance(): BillingManager {
            if (instance == null) {
                instance = BillingManager()
            }
            return instance!!
        }
    }

    interface BillingListener {
        fun onPurchaseSuccess()
        fun onPurchaseError(error: String?)
        fun onPurchaseCancelled()
        fun onDismissed()
    }

    fun initialize(activity: Activity, listener: BillingListener?) {
        // The listener is replaced only together with a different activity, so calling again with
        // the same activity keeps the old listener.
        if (this.activity == null || this.activity != activity) {
            this.activity = activity
            this.listener = listener
        }
        startBillingConnection(false, "")
    }

    fun startBillingConnection(showDialog: Boolean, source: String) {
        // Returns without connecting when there is no activity, when both flags are already set,
        // or while an attempt is running.
        if (activity == null || (subscribed && adRemoved) || connecting) return

        connecting = true

        if (purchasesListener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        // Each attempt that passes the guards builds a new client, and purchase updates from its
        // flows go to purchasesListener.
        billingClient = BillingClient.newBuilder(activity!!).setListener(purchasesListener).enablePendingPurchases().build()
        val client = billingClient!!
        val billingClientStateListener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    val inAppProducts = ArrayList<QueryProductDetailsParams.Product>()
                    val inAppProductBuilder = QueryProductDetailsParams.Product.newBuilder()
                    inAppProductBuilder.setProductId("sku_lifetime_imagetopdf")
                    inAppProductBuilder.setProductType("inapp")
                    inAppProducts.add(inAppProductBuilder.build())
                    val inAppParamsBuilder = QueryProductDetailsParams.newBuilder()
                    inAppParamsBuilder.setProductList(inAppProducts)
                    val inAppParams = inAppParamsBuilder.build()
                    // showDialog and source are passed to both detail listeners unchanged.
                    billingClient?.queryProductDetailsAsync(inAppParams, MonthlyPurchasesListener(this@BillingManager, showDialog, source))

                    val subsProducts = ArrayList<QueryProductDetailsParams.Product>()
                    val subsProductBuilder = QueryProductDetailsParams.Product.newBuilder()
                    subsProductBuilder.setProductId("sku_monthlysub_imagetopdf")
                    subsProductBuilder.setProductType("subs")
                    subsProducts.add(subsProductBuilder.build())
                    val subsParamsBuilder = QueryProductDetailsParams.newBuilder()
                    subsParamsBuilder.setProductList(subsProducts)
                    val subsParams = subsParamsBuilder.build()
                    billingClient?.queryProductDetailsAsync(subsParams, SubscriptionPurchasesListener(this@BillingManager, showDialog, source))

                    // Purchases are queried right after the two detail queries are queued, without
                    // waiting for their results.
                    queryPurchases()
                } else {
                    connecting = false
                }
            }

            // Only the in-memory flags are cleared; the values stored in PrefsManager stay as they
            // are.
            override fun onBillingServiceDisconnected() {
                connecting = false
                subscribed = false
                adRemoved = false
            }
        }

        // Bind to the Play Store billing service; the state listener hears the outcome
        client.startConnection(billingClientStateListener)
    }

    /**
     * Subscription purchases and the lifetime in-app purchase are both looked up.
     */
    fun queryPurchases() {

        val paramsBuilder = QueryPurchasesParams.newBuilder()
        paramsBuilder.setProductType("subs")
        val params = paramsBuilder.build()

        // The source strings "subscription" and "inapp" travel with the results, and grantPremium
        // writes subscription keys only for "subscription".
        billingClient?.queryPurchasesAsync(params, SubsPurchasesQueryCallback(this@BillingManager, "subscription"))
        billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), SubsPurchasesQueryCallback(this@BillingManager, "inapp"))
    }

    fun handlePurchase(purchase: Purchase, source: String) {
        try {
            // An empty products list throws here; the catch below swallows it, so nothing is
            // granted or revoked.
            if (purchase.products[0] != null) {
                productId = purchase.products[0]
            }

            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // An acknowledged purchase is granted at once.
                if (!purchase.isAcknowledged) {
                    // The source is kept while the acknowledgement is in flight, and this branch
                    // grants nothing itself.
                    pendingSource = source

                    val purchaseToken = purchase.purchaseToken
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken).build()

                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener)

                    showCompletePurchaseProgress()
                } else {
                    grantPremium(source)
                }
            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                // Access is revoked at once, and confirming the dialog revokes it again.
                showPendingPurchaseDialog()
                revokePremium()
            } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // Purchase states other than the three checked here change nothing.
                revokePremium()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showPendingPurchaseDialog() {
        if (activity == null) return

        if (DialogHelper.instance == null) {
            DialogHelper.instance = DialogHelper()
        }
        val params = DialogHelper.instance!!.buildDialogParams(
            activity?.resources!!.getString(R.string.ok), "", activity?.resources!!.getString(R.string.upgrade_title),
            activity?.resources!!.getString(R.string.upgrade_pending_message))

        if (DialogHelper.instance == null) {
            DialogHelper.instance = DialogHelper()
        }
        // Confirming the dialog revokes access; cancelling it does nothing.
        DialogHelper.instance!!.showConfirmDialog(activity!!, false, params, object : DialogCallback {
            override fun onCancel() {

            }

            override fun onConfirm() {
                revokePremium()
            }
        })
    }

    /**
     * For "subscription", is_subscribed is set to true and purchase_subsc_id to productId; any
     * other source, such as "inapp", sets only is_ad_removed before "case_save" is reported.
     */
    fun grantPremium(source: String) {
        try {
            if (source == "subscription") {
                if (PrefsManager.instance == null) {
                    PrefsManager.instance = PrefsManager()
                }
                PrefsManager.instance!!.putBoolean("is_subscribed", true)
                if (PrefsManager.instance == null) {
                    PrefsManager.instance = PrefsManager()
                }
                PrefsManager.instance!!.putString("purchase_subsc_id", productId)
            }

            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            PrefsManager.instance!!.putBoolean("is_ad_removed", true)

            notifyOnUiThread("case_save")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All three keys are cleared whichever product was affected, and "remove" is then reported.
     */
    fun revokePremium() {
        try {
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            PrefsManager.instance!!.putBoolean("is_subscribed", false)
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            PrefsManager.instance!!.putBoolean("is_ad_removed", false)
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            PrefsManager.instance!!.putString("purchase_subsc_id", "")

            notifyOnUiThread("remove")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun notifyOnUiThread(source: String) {
        try {
            // The callback is posted to the UI thread and runs later; with no activity nothing is
            // posted.
            activity?.runOnUiThread {
                // A grant reports success and a revoke a cancel; loaded product details ("inapp",
                // "subscription") report that prices are ready.
                when (source) {
                    "case_save" -> listener?.onPurchaseSuccess()
                    "remove" -> listener?.onPurchaseCancelled()
                    else -> listener?.onDismissed()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showCompletePurchaseProgress() {
        // No progress dialog is shown on StartActivity or without an activity.
        if (activity == null || activity!!.javaClass.simpleName == "StartActivity") return

        try {
            // The dialog is stored in progressDialog; reset only drops this reference.
            progressDialog = ProgressDialog(activity)
            progressDialog!!.setCancelable(false)
            val message = SpannableString(activity?.resources!!.getString(R.string.complete_purchase))
            // Both spans cover the whole message, making it black and 1.2 times its normal size.
            message.setSpan(ForegroundColorSpan(Color.BLACK), 0, message.length, 0)
            message.setSpan(RelativeSizeSpan(1.2f), 0, message.length, 0)
            progressDialog?.setMessage(message)
            progressDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val inAppPrice: String
        get() {
            // fromHtml turns "&raquo;" into "»". For example, a price "$4.99" becomes "$4.99  »".
            // Without details, the placeholder "$--/-" is shown.
            return if (inAppDetails != null) "  &raquo;".let {
                val priceHtml = inAppDetails?.oneTimePurchaseOfferDetails!!.formattedPrice + it
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.fromHtml(priceHtml).toString()
            } else "$--/-"
        }

    val subscriptionPrice: String
        get() {
            return if (subsDetails != null) "  &raquo;".let {
                // Reads the first offer's first pricing phase.
                val priceHtml = subsDetails?.subscriptionOfferDetails?.get(0)!!.pricingPhases.pricingPhaseList[0].formattedPrice + it
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.fromHtml(priceHtml).toString()
            } else "$--/-"
        }

    /**
     * With two pricing phases the second phase's price is returned, for example phases "Free" and
     * "$2.99" give "$2.99"; otherwise the first phase is used. No "»" suffix is added.
     */
    val subscriptionPhasePrice: String
        get() {
            return if (subsDetails != null) {
                if (subsDetails?.subscriptionOfferDetails?.get(0)!!.pricingPhases.pricingPhaseList.size == 2) {
                    if (AppUtils.instance == null) {
                        AppUtils.instance = AppUtils()
                    }
                    AppUtils.instance!!.fromHtml(
                        subsDetails?.subscriptionOfferDetails?.get(0)!!.pricingPhases.pricingPhaseList[1].formattedPrice
                    ).toString()

                } else {
                    if (AppUtils.instance == null) {
                        AppUtils.instance = AppUtils()
                    }
                    AppUtils.instance!!.fromHtml(
                        subsDetails?.subscriptionOfferDetails?.get(0)!!.pricingPhases.pricingPhaseList[0].formattedPrice
                    ).toString()
                }
            } else "$--/-"
        }

    fun launchPurchaseFlow(productDetails: ProductDetails?, productId: String) {
        // Returns silently when there is no activity or no product details, so no listener
        // callback follows.
        if (activity == null || productDetails == null) return

        try {
            // Stored first so the purchase update is handled under this id as its source.
            pendingSource = productId

            val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            productDetailsParamsBuilder.setProductDetails(productDetails)

            // Any id other than "inapp" sets the offer token of the first subscription offer.
            if (productId != "inapp") {
                productDetailsParamsBuilder.setOfferToken(productDetails.subscriptionOfferDetails!![0].offerToken)
            }

            val productDetailsParamsList = listOf(
                productDetailsParamsBuilder.build()
            )

            val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            // The single product's params are copied into an ArrayList before the flow params are
            // built.
            billingFlowParamsBuilder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
            val billingFlowParams = billingFlowParamsBuilder.build()

            // The returned result is not checked; the outcome reaches purchasesListener.
            billingClient?.launchBillingFlow(activity!!, billingFlowParams)

        } catch (e: Exception) {
            // Any exception while building or launching the flow shows a general error toast when
            // an activity is still set.
            e.printStackTrace()
            if (activity != null) {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.showToast(activity!!, activity?.resources!!.getString(R.string.error_occurred_general_msg))
            }
        }
    }

    /**
     * Keeps the singleton, the client reference, the product details and pendingSource; initialize
     * must run again before a new connection, since a null activity blocks startBillingConnection.
     */
    fun reset() {
        try {
            activity = null
            listener = null
            progressDialog = null

            connecting = false
            subscribed = false
            adRemoved = false

            billingClient?.endConnection()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
