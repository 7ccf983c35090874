/*
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
package main.opalyer.rbrs.utils;

/**
 * Describe:时间工具
 */
public class TimeUtils {

    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }
}
