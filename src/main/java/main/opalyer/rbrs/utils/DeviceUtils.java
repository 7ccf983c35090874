package main.opalyer.rbrs.utils;

import android.provider.Settings;

import com.orange.player.MyApplication;

/**
 * Describe:设备信息
 */
public class DeviceUtils {

    /**
     * Returns the ANDROID_ID setting through the application context, which must already be set.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(MyApplication.AppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
