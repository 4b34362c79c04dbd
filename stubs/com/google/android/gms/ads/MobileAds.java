// Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads): entry point. No network, no
// real ads. Test hooks (not part of the SDK): testFill chooses whether loads succeed with a blank
// ad or fail with "No fill"; closeFullScreenAd() closes a shown interstitial or app open ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    /** Test hook: true makes every ad load succeed with a blank ad; false (default) fails with "No fill". */
    public static boolean testFill = false;

    static FullScreenContentCallback showing;

    public static void initialize(Context context) {
    }

    /** Test hook: the user closes the full-screen ad on show. Returns false when none is shown. */
    public static boolean closeFullScreenAd() {
        FullScreenContentCallback callback = showing;
        if (callback == null) return false;
        showing = null;
        callback.onAdDismissedFullScreenContent();
        return true;
    }

    /** Test hook: whether a full-screen ad is on screen. */
    public static boolean isFullScreenAdShowing() {
        return showing != null;
    }

    /** For the stand-in's own classes: SDK callbacks arrive later on the main thread. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** For the stand-in's own classes: the error of a load without fill. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** For the stand-in's own classes: shows a full-screen ad, reporting it shown. */
    public static void show(FullScreenContentCallback callback) {
        post(() -> {
            showing = callback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        });
    }
}
