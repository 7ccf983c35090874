/*
 * Buys flowers in four steps on a worker thread: a code from the server, then the user's pair from
 * getUserATs, then a server order for the given count, then a Google Play purchase flow. A
 * completed purchase is reported to the server on another thread, and the listener gets the server
 * order id. Any failed step stops the chain and calls onFailed with a message naming that step.
 */
package main.opalyer.business.payOrder;

import com.android.vending.billing.IabHelper;
import com.orange.independent.UnityMainAcitivity;
import com.orange.org_player_new_alone86886gg.BuildConfig;
import com.orange.player.Listener.Callback;
import com.orange.player.Listener.IParameter;
import com.orange.player.MyApplication;

import main.opalyer.Splash.SplashModel;
import main.opalyer.business.sdk.GaPlay;

/**
 * Describe:购买鲜花：服务器下单，谷歌支付，支付后上报服务器
 */
public class PayByOrange {
    /**
     * The purchase flow's activity result arrives with this request code; the tests feed results
     * back to onActivityResult with it.
     */
    public static final int REQUEST_CODE = 10001;

    public void pay(final UnityMainAcitivity activity, final int count, final Callback.OnPayFinishListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SplashModel model = new SplashModel();
                final String channelId = BuildConfig.channelId;
                final String code = model.getCode(MyApplication.ssoid, channelId);
                // Each step runs only if the step before it returned a value, so the checks below
                // report the first step that returned null.
                final String[] ats = code == null ? null : model.getUserATs(channelId);
                final String[] order = ats == null ? null : model.getGenerateOrder(code, ats[0], channelId, ats[1], String.valueOf(count));
                // The progress dialog is closed before any outcome is reported, whether success or
                // failure.
                activity.cancelProgressDialog();
                if (code == null) {
                    listener.onFailed(new IParameter(0, "获取code失败"));
                } else if (ats == null) {
                    listener.onFailed(new IParameter(0, "获取token失败"));
                } else if (order[0] == null) {
                    listener.onFailed(new IParameter(0, "创建订单失败"));
                } else {
                    GaPlay.getInstance().getmHelper().launchPurchaseFlow(activity, order[2], REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(boolean purchased, final String orderId) {
                            if (!purchased) {
                                listener.onFailed(new IParameter(0, "支付未完成"));
                                return;
                            }
                            // 上报走网络，不在主线程
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Rounding avoids float truncation: a price of "0.29" times
                                    // 100 is 28.999999999999996, which rounds to 29 cents where a
                                    // cast would give 28.
                                    int cents = (int) Math.round(Double.parseDouble(order[1]) * 100);
                                    // Only a return of exactly 1 counts as a successful report.
                                    if (model.sendServerNotify(code, ats[0], channelId, ats[1], MyApplication.ssoid, order[0], orderId, cents, order[2]) == 1) {
                                        listener.onSuccess(new IParameter(1, order[0]));
                                    } else {
                                        listener.onFailed(new IParameter(0, "购买上报失败"));
                                    }
                                }
                            }).start();
                        }
                    }, order[0]);
                }
            }
        }).start();
    }
}
