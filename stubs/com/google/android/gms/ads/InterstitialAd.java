/* Stand-in for Google Mobile Ads' interstitial: no ad network here, what it shows is written to the log. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Logs even when no ad was loaded, while the SDK shows only loaded ads.
     */
    public void show() {
        Log.i("MobileAds", "show interstitial " + adUnitId);
    }
}
