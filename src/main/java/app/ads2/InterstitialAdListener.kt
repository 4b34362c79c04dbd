package app.ads2

import android.util.Log
import com.qualevel.helper.MessageHelper
import com.qualevel.helper.StorageDirs
import r1.a_2
import r1.j_2

/**
 * Each handler creates MessageHelper.instance when it is null, so the !! after it never fails;
 * adCache may still be null.
 */
class InterstitialAdListener(private val ads: AdManager): j_2() {

    override fun a() {
        Log.d("Google_Ads", "Interstitial Ad Closed")
        ads.interstitialAd = null
        if (MessageHelper.instance == null) {
            MessageHelper.instance = MessageHelper()
        }
        MessageHelper.instance!!.adCache?.onAdDismissed()
        // Dismissal is forwarded only if c() set interstitialShown. Clearing the flag afterwards
        // stops a repeat call from forwarding it again.
        if (ads.interstitialShown) {
            ads.adCallback?.onAdDismissed()
        }
        ads.interstitialShown = false
    }

    override fun b(error: a_2) {
        Log.d("Google_Ads", "Interstitial Ad Failed FS: ${error.b}")
        ads.interstitialAd = null
        ads.interstitialShown = false
        if (MessageHelper.instance == null) {
            MessageHelper.instance = MessageHelper()
        }
        MessageHelper.instance!!.adCache?.onAdDismissed()
        // Unlike a(), this forwards dismissal without checking interstitialShown.
        ads.adCallback?.onAdDismissed()
    }

    override fun c() {
        ads.interstitialAd = null
        StorageDirs.adOpenedToggle = !StorageDirs.adOpenedToggle
        Log.v("Google_Ads", "Interstitial Ad Opened")
        ads.interstitialShown = true
        ads.adCallback?.onAdShown()
        if (MessageHelper.instance == null) {
            MessageHelper.instance = MessageHelper()
        }
        MessageHelper.instance!!.adCache?.onAdShown()
    }

}
