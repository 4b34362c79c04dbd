package com.qualevel.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import com.android.billingclient.api.Purchase
import com.qualevel.converter.jpgtopdf.filemaker.R

import f.w_2
import f.y_2

import billing.AcknowledgeCallback
import billing.InAppDetailsCallback
import billing.SubsDetailsCallback

import dialogs.ConfirmDialogCallback

import java.util.ArrayList

import prefs.PrefsManager

import purchases.SubsPurchasesQueryCallback

import p3.i_2
import p3.p_2

import androidx.camera.core.impl.m_2

/**
 * Process-wide billing helper. It keeps the current Activity, the client, the loaded product
 * details and the connection flags between screens.
 */
@SuppressLint("StaticFieldLeak")
class BillingManager {

    var activity: Activity? = null
    var billingClient: f.c? = null

    var inAppDetails: f.g_2? = null
    var subsDetails: f.g_2? = null
    var listener: BillingListener? = null
    var productId: String = ""
    var pendingSource: String = ""

    var progressDialog: ProgressDialog? = null
    var subscribed = false
    var adRemoved = false
    var connecting = false

    val acknowledgeListener = AcknowledgeCallback(this@BillingManager)
    val purchasesListener = m_2(this@BillingManager)

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: BillingManager? = null

        // Created on the first call and reused afterwards; reset() clears its state but keeps the
        // instance.
        fun getInstance(): BillingManager {
            if (instance == null) {
                instance = BillingManager()
            }
            return instance!!
        }
    }

    interface BillingListener {
        fun onPurchaseSuccess()
        fun onPurchaseError(error: String)
        fun onPurchaseCancelled()
        fun onDismissed()
    }

    fun initialize(activity: Activity, listener: BillingListener?) {
        // The listener is only replaced when a different Activity is passed. Re-initialising with
        // the same Activity keeps the old listener.
        if (this.activity == null || this.activity != activity) {
            this.activity = activity
            this.listener = listener
        }
        startBillingConnection(false, "")
    }

    fun startBillingConnection(showDialog: Boolean, source: String) {
        // Does nothing without an Activity, when both premium flags are already set, or while a
        // connection attempt is still in progress. This stops a second client from being built
        // over the first.
        if (activity == null || (subscribed && adRemoved) || connecting) return

        connecting = true

        if (purchasesListener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        // A new client is built on every attempt that passes the guard, replacing the previous
        // reference.
        billingClient = f.c(true, activity!!, purchasesListener)
        val client = billingClient!!
        val billingClientStateListener = object : f.d_2 {
            override fun a(result: f.f_2) {
                // On success, the lifetime in-app product, the monthly subscription and existing
                // subscription purchases are all queried. showDialog and source are passed on to
                // both detail callbacks.
                if (result.a == 0) {  // BillingResponseCode.OK
                    val inAppProducts = ArrayList<f.j_2.b_2>()
                    val inAppProductBuilder = f.j_2.b_2.a_2()
                    inAppProductBuilder.a = "sku_lifetime_imagetopdf"
                    inAppProductBuilder.b = "inapp"
                    inAppProducts.add(inAppProductBuilder.a())
                    val inAppParamsBuilder = f.j_2.a_2()
                    inAppParamsBuilder.a(inAppProducts)
                    val inAppParams = f.j_2(inAppParamsBuilder)
                    billingClient?.e(inAppParams, InAppDetailsCallback(this@BillingManager, showDialog, source))

                    val subsProducts = ArrayList<f.j_2.b_2>()
                    val subsProductBuilder = f.j_2.b_2.a_2()
                    subsProductBuilder.a = "sku_monthlysub_imagetopdf"
                    subsProductBuilder.b = "subs"
                    subsProducts.add(subsProductBuilder.a())
                    val subsParamsBuilder = f.j_2.a_2()
                    subsParamsBuilder.a(subsProducts)
                    val subsParams = f.j_2(subsParamsBuilder)
                    billingClient?.e(subsParams, SubsDetailsCallback(this@BillingManager, showDialog, source))

                    queryPurchases()
                } else {
                    // Clearing the flag lets a later call try to connect again.
                    connecting = false
                }
            }

            // Resetting both premium flags keeps a disconnect from leaving the guard above stuck
            // in its early return.
            override fun b() {
                connecting = false
                subscribed = false
                adRemoved = false
            }
        }

        // Bind to the Play Store billing service unless the client is already connected, connecting or closed
        if (client.c()) {
            i_2.e("BillingClient", "Service connection is valid. No need to re-initialize.")
            billingClientStateListener.a(y_2.i)
        } else if (client.a == 1) {
            i_2.f("BillingClient", "Client is already in the process of connecting to billing service.")
            billingClientStateListener.a(y_2.d)
        } else if (client.a == 3) {
            i_2.f("BillingClient",
                "Client was already closed and can't be reused. Please create another instance.")
            billingClientStateListener.a(y_2.j)
        } else {
            // The state is set to 1 before binding, so a call made meanwhile takes the "already
            // connecting" branch.
            client.a = 1
            val broadcastManager = client.d
            val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
            val receiverHolder = broadcastManager.b
            val context = broadcastManager.a
            // The flag on the holder makes sure the receiver is registered only once, however many
            // times setup runs.
            if (!receiverHolder.c) {
                context.registerReceiver(receiverHolder.d.b, filter)
                receiverHolder.c = true
            }
            i_2.e("BillingClient", "Starting in-app billing setup.")
            client.g = w_2(client, billingClientStateListener)
            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            intent.setPackage("com.android.vending")
            val services = client.e.packageManager.queryIntentServices(intent, 0)
            if (services != null && !services.isEmpty()) {
                val serviceInfo = services[0].serviceInfo
                if (serviceInfo != null) {
                    val packageName = serviceInfo.packageName
                    val name = serviceInfo.name
                    // Only a service from the com.android.vending package is accepted for binding.
                    if ("com.android.vending" == packageName && name != null) {
                        val componentName = ComponentName(packageName, name)
                        val bindIntent = Intent(intent)
                        bindIntent.component = componentName
                        bindIntent.putExtra("playBillingLibraryVersion", client.b)
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success this returns without
                        // calling the state listener.
                        if (client.e.bindService(bindIntent, client.g, 1)) {
                            i_2.e("BillingClient", "Service was bonded successfully.")
                            return
                        }
                        i_2.f("BillingClient", "Connection to Billing service is blocked.")
                    } else {
                        i_2.f("BillingClient", "The device doesn't have valid Play Store.")
                    }
                }
            }
            // Every failed path ends here. The state goes back to 0 so a later attempt can bind
            // again.
            client.a = 0
            i_2.e("BillingClient", "Billing service unavailable on device.")
            billingClientStateListener.a(y_2.c)
        }
    }

    /**
     * Only subscription purchases are queried; in-app purchases are not looked up here.
     */
    fun queryPurchases() {

        val paramsBuilder = f.k_2.a_2()
        paramsBuilder.a = "subs"
        val params = f.k_2(paramsBuilder)

        billingClient?.f(params, SubsPurchasesQueryCallback(this@BillingManager))
    }

    fun handlePurchase(purchase: Purchase, source: String) {
        try {
            // An empty product list throws here. The catch below logs it and the purchase is left
            // unhandled.
            if (purchase.a()[0] != null) {
                productId = purchase.a()[0]
            }

            if (purchase.b() == 1) {  // Purchase.PurchaseState.PURCHASED
                // A missing "acknowledged" field counts as acknowledged, so such a purchase is
                // granted at once.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    // The acknowledge call takes no source, so it is kept on the manager.
                    pendingSource = source

                    val purchaseJson = purchase.c
                    // The "token" field is preferred, with "purchaseToken" used when it is absent.
                    val purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
                    if (purchaseToken == null) {
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val acknowledgePurchaseParams = f.a_2()
                    acknowledgePurchaseParams.a = purchaseToken

                    billingClient?.a(acknowledgePurchaseParams, acknowledgeListener)

                    showCompletePurchaseProgress()
                } else {
                    grantPremium(source)
                }
            } else if (purchase.b() == 2) {  // Purchase.PurchaseState.PENDING
                // A pending purchase removes premium until it completes. Pressing OK in the dialog
                // revokes it again.
                showPendingPurchaseDialog()
                revokePremium()
            } else if (purchase.b() == 0) {  // Purchase.PurchaseState.UNSPECIFIED_STATE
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
        DialogHelper.instance!!.showConfirmDialog(activity!!, false, params, object : ConfirmDialogCallback {
            override fun onCancelButtonClick() {

            }

            override fun onAcceptButtonClick() {
                revokePremium()
            }
        })
    }

    /**
     * The "subscription" source also stores the subscribed flag and the current productId. Every
     * source sets the ad-removed flag.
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
     * Clears all three premium preferences, including the stored subscription id, then notifies
     * with "remove".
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
            // Does nothing when no Activity is held.
            activity?.runOnUiThread(androidx.camera.video.d0_2(source, this, 1))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showCompletePurchaseProgress() {
        // Skipped when the Activity's simple class name is "StartActivity", so renaming that class
        // changes this behaviour.
        if (activity == null || activity!!.javaClass.simpleName == "StartActivity") return

        try {
            progressDialog = ProgressDialog(activity)
            progressDialog!!.setCancelable(false)
            val message = SpannableString(activity?.resources!!.getString(R.string.complete_purchase))
            // Both spans cover the whole message: black text at 1.2 times the normal size.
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
                val priceHtml = inAppDetails?.a()!!.a + it
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.fromHtml(priceHtml).toString()
            } else "$--/-"
        }

    val subscriptionPrice: String
        get() {
            return if (subsDetails != null) "  &raquo;".let {
                // Reads the first entry of h and the first element of its b.a list.
                val priceHtml = subsDetails?.h?.get(0)!!.b.a[0].a + it
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.fromHtml(priceHtml).toString()
            } else "$--/-"
        }

    val subscriptionPhasePrice: String
        get() {
            return if (subsDetails != null) {
                // When that list has exactly two elements, the second one's price text is shown;
                // otherwise the first one's is.
                if (subsDetails?.h?.get(0)!!.b.a.size == 2) {
                    if (AppUtils.instance == null) {
                        AppUtils.instance = AppUtils()
                    }
                    AppUtils.instance!!.fromHtml(
                        subsDetails?.h?.get(0)!!.b.a[1].a
                    ).toString()

                } else {
                    if (AppUtils.instance == null) {
                        AppUtils.instance = AppUtils()
                    }
                    AppUtils.instance!!.fromHtml(
                        subsDetails?.h?.get(0)!!.b.a[0].a
                    ).toString()
                }
            } else "$--/-"
        }

    fun launchPurchaseFlow(productDetails: f.g_2?, productId: String) {
        if (activity == null || productDetails == null) return

        try {
            // The productId parameter, such as "inapp", is stored as the pending source.
            pendingSource = productId

            val productDetailsParamsBuilder = f.e_2.b_2.a_2()
            productDetailsParamsBuilder.a = productDetails
            if ((productDetails.a() != null)) {
                productDetailsParamsBuilder.b = productDetails.a()!!.b
            }

            // Any id other than "inapp" overwrites the token with the one from the first entry of
            // h.
            if (productId != "inapp") {
                productDetailsParamsBuilder.b = productDetails.h!![0].a
            }

            // Both the details and the token must be set before the params are built; a missing
            // one throws into the catch.
            p_2.c(productDetailsParamsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.")
            p_2.c(productDetailsParamsBuilder.b, "offerToken is required for constructing ProductDetailsParams.")
            val productDetailsParamsList = d5.h.e(
                f.e_2.b_2(productDetailsParamsBuilder)
            )

            val billingFlowParamsBuilder = f.e_2.a_2()
            billingFlowParamsBuilder.a = ArrayList(productDetailsParamsList)
            val billingFlowParams = billingFlowParamsBuilder.a()

            billingClient?.d(activity!!, billingFlowParams)

        } catch (e: Exception) {
            e.printStackTrace()
            // A failure shows a general error toast, but only while an Activity is held.
            if (activity != null) {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.showToast(activity!!, activity?.resources!!.getString(R.string.error_occurred_general_msg))
            }
        }
    }

    /**
     * Dropping the Activity, listener and dialog keeps the singleton from holding a finished
     * screen. Clearing the flags lets the next startBillingConnection proceed.
     */
    fun reset() {
        try {
            activity = null
            listener = null
            progressDialog = null

            connecting = false
            subscribed = false
            adRemoved = false

            billingClient?.b()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
