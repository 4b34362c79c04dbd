package listeners

/**
 * Ad events a screen can listen to, as AdManager (interstitial config), AppUtils.adShower and
 * AppUtils.adCache report them. Every method has an empty default, so a listener overrides only
 * the events it needs.
 */
interface AdEventListener {
    fun onAdLoaded() {}
    fun onAdFailed() {}
    fun onAdFailedToLoad() {}
    fun onAdLoadFailed() {}
    fun onAdRequested() {}
    fun onAdReady() {}
    fun onBeforeShow() {}
    fun onAdStarted() {}
    fun onAdShown() {}
    fun onAdOpened() {}
    fun onAdImpression() {}
    fun onAdClicked() {}
    fun onAdClosed() {}
    fun onAdDismissed() {}
    fun onAdHidden() {}
    fun onAdFinished() {}
}
