/*
 * A code and a message passed to callbacks; the shown callers use 1 for success and 0 for failure.
 */
package com.orange.player.Listener;

/**
 * Describe:回调参数，结果码与消息
 */
public class IParameter {
    public int reCode;
    public String msg;

    public IParameter(int reCode, String msg) {
        this.reCode = reCode;
        this.msg = msg;
    }
}
