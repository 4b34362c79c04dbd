// Stand-in for the Google Mobile Ads SDK (AdMob): a banner view. A filled load shows a blank grey
// area of the ad size; see MobileAds.testFill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Keeps its listener, unit ID and size; a load ignores the request and, after a main-thread post,
 * shows a grey area of the ad's height or reports no fill, per MobileAds.testFill.
 */
public class AdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.post(() -> {
            if (destroyed) return;
            if (MobileAds.testFill) {
                setBackgroundColor(0xFFE0E0E0);
                if (adSize != null) {
                    setMinimumHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                    adListener.onAdImpression();
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(MobileAds.noFill());
            }
        });
    }

    /**
     * Unlike the SDK, pause and resume do nothing here, and destroy only stops later loads.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
