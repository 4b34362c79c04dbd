package app.ads2

import android.util.Log
import com.qualevel.helper.AppUtils
import com.qualevel.helper.StorageDirs
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Each handler creates AppUtils.instance when it is null, so the !! after it never fails;
 * appOpenAdListener may still be null.
 */
class InterstitialAdListener(private val ads: AdManager): FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        Log.d("Google_Ads", "Interstitial Ad Closed")
        ads.interstitialAd = null
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.appOpenAdListener?.onAdDismissed()
        // Dismissal is forwarded only if onAdShowedFullScreenContent() set interstitialShown. Clearing the flag afterwards
        // stops a repeat call from forwarding it again.
        if (ads.interstitialShown) {
            ads.adCallback?.onAdDismissed()
        }
        ads.interstitialShown = false
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        Log.d("Google_Ads", "Interstitial Ad Failed FS: ${error.message}")
        ads.interstitialAd = null
        ads.interstitialShown = false
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.appOpenAdListener?.onAdDismissed()
        // Unlike onAdDismissedFullScreenContent(), this forwards dismissal without checking interstitialShown.
        ads.adCallback?.onAdDismissed()
    }

    override fun onAdShowedFullScreenContent() {
        ads.interstitialAd = null
        StorageDirs.interstitialAllowed = !StorageDirs.interstitialAllowed
        Log.v("Google_Ads", "Interstitial Ad Opened")
        ads.interstitialShown = true
        ads.adCallback?.onAdShown()
        if (AppUtils.instance == null) {
            AppUtils.instance = AppUtils()
        }
        AppUtils.instance!!.appOpenAdListener?.onAdShown()
    }

}
