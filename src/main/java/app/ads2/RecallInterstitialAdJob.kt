package app.ads2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RecallInterstitialAdJob(private val ads: AdManager) {

    // Waits for the retry delay, then reloads the interstitial on the main thread.
    suspend fun run() {
        delay(ads.retryDelay)
        withContext(Dispatchers.Main) {
            RecallInterstitialAdDisplay(ads).run()
        }
    }

    class RecallInterstitialAdDisplay(private val ads: AdManager) {

        fun run() {
            // While paused, the reload is skipped entirely, and this job queues no later retry.
            if (!ads.paused) {
                ads.loadInterstitial()
            }
        }

    }

}
