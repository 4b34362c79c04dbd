package app.ads2

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Takes a loaded native ad for AdManager.requestNativeAd: the placeholder gives way to the ad
 * content, which is bound with the request's colours. An ad arriving after the screen is gone is
 * released.
 */
class NativeAdLoadedListener(
    private val ads: AdManager,
    private val parentBackground: Int,
    private val textColor: Int,
    private val buttonColor: Int,
    private val buttonTextColor: Int,
    private val shimmerView: ShimmerRecyclerView,
    private val parentLayout: RelativeLayout
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        Log.v("Google_Ads", "Native Ad Loaded")
        ads.nativeLoading = false
        if (ads.activity.isDestroyed || ads.nativeAdView == null) {
            nativeAd.destroy()
            return
        }
        ads.nativeAd = nativeAd
        shimmerView.hideShimmerAdapter()
        shimmerView.visibility = View.GONE
        parentLayout.visibility = View.VISIBLE
        ads.bindNativeAdViews(parentBackground, textColor, buttonColor, buttonTextColor)
    }
}
