package app.ads2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RecallNativeAdJob(private val ads: AdManager) {

    // Waits for the retry delay, then reloads the native ad on the main thread.
    suspend fun run() {
        delay(ads.retryDelay)
        withContext(Dispatchers.Main) {
            RecallNativeAdDisplay(ads).run()
        }
    }

    class RecallNativeAdDisplay(private val ads: AdManager) {

        fun run() {
            if (!ads.paused) {
                // The id, size and container are read when the delay ends, so values changed
                // during the wait are used.
                ads.loadNativeAd(ads.nativeAdId, ads.nativeAdSize, ads.adContainer)
            }
        }

    }

}
