// Stand-in for Meta Audience Network (com.facebook.ads): SDK entry point. Nothing to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
