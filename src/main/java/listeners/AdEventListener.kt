package listeners

/**
 * Ad events a screen can listen to, as AdManager (interstitial config), AppUtils.screenAdListener and
 * AppUtils.appOpenAdListener report them: one name per event. Every method has an empty default, so a
 * listener overrides only the events it needs.
 */
interface AdEventListener {
    fun onAdLoaded() {}
    fun onAdFailedToLoad() {}
    fun onBeforeShow() {}
    fun onAdShown() {}
    fun onAdDismissed() {}
}
