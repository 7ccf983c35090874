/*
 * Fetches the remote configuration on a new thread and reports to the listener: success with the
 * device id as the message when getCfgInfo returns exactly "OK", failure otherwise.
 */
package main.opalyer.business;

import android.content.Context;

import com.orange.player.Listener.Callback;
import com.orange.player.Listener.IParameter;

import main.opalyer.Splash.SplashModel;
import main.opalyer.rbrs.utils.DeviceUtils;

/**
 * Describe:登陆：获取配置后以设备ID作为用户
 */
public class LoginAndInit {

    public LoginAndInit(Context context) {
    }

    public Callback.onInitFinishListener init(final Callback.onInitFinishListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The listener is called on this worker thread, so any UI work it does has to be
                // posted to the main thread.
                if ("OK".equals(new SplashModel().getCfgInfo())) {
                    listener.onSuccess(new IParameter(1, DeviceUtils.getDeviceId()));
                } else {
                    listener.onFailed(new IParameter(0, "获取配置失败"));
                }
            }
        }).start();
        // Returns at once, before the result is known.
        return listener;
    }
}
