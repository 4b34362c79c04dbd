// Stand-in for the Google Mobile Ads SDK (AdMob): native ad loader. A filled load hands a blank
// NativeAd to the listener; see MobileAds.testFill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Loads native ads later on the main thread: with MobileAds.testFill a blank NativeAd and then
 * onAdLoaded, else a no-fill failure; unlike the SDK, this stub ignores the context, ad unit ID,
 * request and options.
 */
public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.post(() -> {
            if (MobileAds.testFill) {
                if (builder.nativeAdLoadedListener != null) {
                    builder.nativeAdLoadedListener.onNativeAdLoaded(new NativeAd());
                }
                if (builder.adListener != null) builder.adListener.onAdLoaded();
            } else if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(MobileAds.noFill());
            }
        });
    }

    public static class Builder {
        NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
