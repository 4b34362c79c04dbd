/*
 * Shows a purchase screen, fills its price labels from the shared BillingManager, and starts
 * either a one-time purchase or a monthly subscription. Each onResume hands BillingManager this
 * activity and billingListener, whose callbacks update the labels, hide the loading overlay, show
 * errors or close the screen. initData loads the price template and shows the overlay only when a
 * network is present. finishScreen either opens MainActivity, when the screen came from the splash
 * screen, or returns the purchased flag to the caller.
 */
package com.qualevel.converter.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.callbacks.BaseActivity
import com.qualevel.converter.jpgtopdf.filemaker.Global
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.BillingManager
import com.qualevel.helper.AppUtils as MessageHelper
import app.binding.PremiumBaseBinding

class PremiumActivity : BaseActivity() {
    lateinit var mActivityBinding: PremiumBaseBinding
    /**
     * Set by billingListener and returned to the caller as the "purchased" extra by finishScreen.
     */
    private var purchased = false
    /**
     * startPurchase reads this to choose the "inapp" path over the subscription path.
     */
    var inAppMode = false
    /**
     * Read from the "from" extra; the value "splash_screen" makes finishScreen open MainActivity
     * instead of returning a result.
     */
    var fromScreen = ""
    var alarmId = 4312
    /**
     * Template from initData whose "#" is replaced by subscriptionPhasePrice.
     */
    private var priceText = ""
    private val billingListener = object : BillingManager.BillingListener {
        override fun onPurchaseSuccess() {
            purchased = true
            // -1 is Activity.RESULT_OK.
            finishScreen(this@PremiumActivity,-1)
        }

        override fun onPurchaseCancelled() {
            purchased = false
        }


        override fun onDismissed() {
            mActivityBinding.subtitleText.setText(BillingManager.getInstance().inAppPrice)
            mActivityBinding.messageText.setText(BillingManager.getInstance().subscriptionPrice)
            // Fill the price placeholder of the monthly message; priceText keeps it for the next answer
            mActivityBinding.priceText.setText(priceText.replace("#", BillingManager.getInstance().subscriptionPhasePrice))
            // Hides the overlay that initData showed.
            mActivityBinding.progressScreen.rootLayout.visibility = View.GONE
        }

        override fun onPurchaseError(message: String?) {
            // The error replaces the price shown in the subtitle.
            mActivityBinding.subtitleText.text = message
        }
    }

    override fun createContentView(): View {
        mActivityBinding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_premium, null, false)
        return mActivityBinding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Binding expressions reach the activity through ClickHandler.owner.
        mActivityBinding.presenter = ClickHandler()
        val extras = intent.extras
        if (extras != null) {
            fromScreen = extras.getString("from", "")
        }
        // Back finishes without setResult, so the caller gets RESULT_CANCELED and MainActivity is
        // not opened even from the splash screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        val bundle = bundleOf("item_name" to "Premium Screen")
        (application as Global).analytics!!.logEvent("view_item", bundle)
        priceText = getString(R.string.monthly_second_message)
        mActivityBinding.progressScreen.messageView.visibility = View.GONE
        // Without a network, a toast is shown and the overlay's visibility is left as it is.
        if (MessageHelper.getInstance()
                .isNetworkAvailable(activity)
        ) mActivityBinding.progressScreen.rootLayout.visibility =
            View.VISIBLE else MessageHelper.getInstance()
            .showToast(activity, getString(R.string.internet_required))
    }

    /**
     * The outer network check uses this activity; the inner checks use BillingManager's activity,
     * and when that is null, neither a purchase nor a toast follows.
     */
    fun startPurchase() {
        if (MessageHelper.getInstance()
                .isNetworkAvailable(activity)
        ) if (inAppMode) {
            if (BillingManager.getInstance().activity != null) {
                if (MessageHelper.getInstance()
                        .isNetworkAvailable(BillingManager.getInstance().activity)
                ) {
                    // With subscribed set, the purchase flow starts on inAppDetails; otherwise, a
                    // billing connection is opened for "inapp".
                    if (BillingManager.getInstance().subscribed) {
                        BillingManager.getInstance()
                            .launchPurchaseFlow(
                                BillingManager.getInstance().inAppDetails,
                                "inapp"
                            )
                    } else {
                        BillingManager.getInstance()
                            .startBillingConnection(true, "inapp")
                    }
                } else {
                    MessageHelper.getInstance()
                        .showToast(
                            BillingManager.getInstance().activity,
                            BillingManager.getInstance().activity?.resources!!
                                .getString(R.string.internet_required)
                        )
                }
            }
        } else {
            if (BillingManager.getInstance().activity != null) {
                if (MessageHelper.getInstance()
                        .isNetworkAvailable(BillingManager.getInstance().activity)
                ) {
                    // Same pattern as the "inapp" branch, but gated on adRemoved and using
                    // subsDetails or "subsc_monthly".
                    if (BillingManager.getInstance().adRemoved) {
                        BillingManager.getInstance()
                            .launchPurchaseFlow(
                                BillingManager.getInstance().subsDetails,
                                "subscription"
                            )
                    } else {
                        BillingManager.getInstance()
                            .startBillingConnection(true, "subsc_monthly")
                    }
                } else {
                    MessageHelper.getInstance()
                        .showToast(
                            BillingManager.getInstance().activity,
                            BillingManager.getInstance().activity?.resources!!
                                .getString(R.string.internet_required)
                        )
                }
            }
        } else {
            // This else belongs to the outer network check.
            MessageHelper.getInstance()
                .showToast(activity, getString(R.string.internet_required))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the listener is registered again after the activity returns
        // from the purchase dialog.
        BillingManager.getInstance().initialize(this, billingListener)
        // With both flags set, the labels are filled at once rather than waiting for onDismissed.
        if (BillingManager.getInstance().subscribed && BillingManager.getInstance().adRemoved) {
            mActivityBinding.subtitleText.setText(BillingManager.getInstance().inAppPrice)
            mActivityBinding.messageText.setText(BillingManager.getInstance().subscriptionPrice)
            // The filled text is stored back into priceText, so a later replace finds no "#" and
            // leaves it unchanged.
            priceText = priceText.replace("#", BillingManager.getInstance().subscriptionPhasePrice)
            mActivityBinding.priceText.setText(priceText)
            mActivityBinding.progressScreen.rootLayout.visibility = View.GONE
        }
    }

    inner class ClickHandler() { @JvmField val owner = this@PremiumActivity }

    companion object {
        @JvmStatic fun finishScreen(context: PremiumActivity,resultCode: Int) {
            val activity = context
            // A screen opened from the splash screen continues to MainActivity; any other caller
            // gets a result.
            if (activity.fromScreen == "splash_screen") {
                val bundle = Bundle()
                bundle.putInt("alarm_id", activity.alarmId)
                bundle.putBoolean("from_notif", false)
                activity.openActivity(MainActivity::class.java, bundle)
            } else {
                val intent = Intent()
                intent.putExtra("purchased", activity.purchased)
                activity.setResult(resultCode, intent)
            }
            // Both branches close this screen.
            activity.finish()
        }
    }
}
