package app.ads2

import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RecallBannerAdJob(private val ads: AdManager) {

    // Waits for the retry delay, then reloads the banner on the main thread.
    suspend fun run() {
        delay(ads.retryDelay)
        withContext(Dispatchers.Main) {
            RecallBannerAdDisplay(ads).run()
        }
    }

    class RecallBannerAdDisplay(private val ads: AdManager) {

        fun run() {
            // While paused, the reload is dropped, not deferred, and no further retry is scheduled
            // here.
            if (!ads.paused) {
                ads.bannerAd?.loadAd(AdRequest.Builder().build())
            }
        }

    }

}
