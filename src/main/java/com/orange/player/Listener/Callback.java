/*
 * Two listener pairs, one for payment and one for initialisation, each told the outcome through an
 * IParameter carrying a code and a message.
 */
package com.orange.player.Listener;

/**
 * Describe:支付与登陆完成的回调
 */
public class Callback {

    public interface OnPayFinishListener {
        void onSuccess(IParameter iParameter);

        void onFailed(IParameter iParameter);
    }

    public interface onInitFinishListener {
        void onSuccess(IParameter iParameter);

        void onFailed(IParameter iParameter);
    }
}
