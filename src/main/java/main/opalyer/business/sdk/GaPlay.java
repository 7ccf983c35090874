/*
 * Holds one billing helper for the app, created on first request from the application context and
 * the BuildConfig pay key.
 */
package main.opalyer.business.sdk;

import com.android.vending.billing.IabHelper;
import com.orange.org_player_new_alone86886gg.BuildConfig;
import com.orange.player.MyApplication;

/**
 * Describe:谷歌支付，持有内购帮助类
 */
public class GaPlay {
    private static GaPlay instance = new GaPlay();
    private IabHelper mHelper;

    public static GaPlay getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two threads asking at the same time cannot create two helpers.
     */
    public synchronized IabHelper getmHelper() {
        if (mHelper == null) {
            mHelper = new IabHelper(MyApplication.AppContext, BuildConfig.payKey);
        }
        return mHelper;
    }
}
