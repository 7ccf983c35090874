/*
 * Creates an interstitial ad bound to the application context, with its ad unit id taken from
 * BuildConfig, and shows it on request; MyApplication.AppContext must be set before construction.
 */
package main.opalyer.business;

import com.google.android.gms.ads.InterstitialAd;
import com.orange.org_player_new_alone86886gg.BuildConfig;
import com.orange.player.MyApplication;

/**
 * Describe:插屏广告
 */
public class LoadADs {
    private InterstitialAd interstitialAd;

    public LoadADs() {
        interstitialAd = new InterstitialAd(MyApplication.AppContext);
        interstitialAd.setAdUnitId(BuildConfig.googleAdID);
    }

    public void showAD() {
        interstitialAd.show();
    }
}
