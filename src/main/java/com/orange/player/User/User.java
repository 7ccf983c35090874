/*
 * Reports the application id and version code compiled into BuildConfig, not values read from the
 * installed package.
 */
package com.orange.player.User;

import com.orange.org_player_new_alone86886gg.BuildConfig;

/**
 * Describe:应用信息
 */
public class User {

    public String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }

    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
}
