/* Stand-in for the analytics SDK: each call is written to the log. */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    public static void init(Context context) {
        Log.i("TCAgent", "init " + context.getPackageName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("TCAgent", "onEvent " + eventId);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.i("TCAgent", "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i("TCAgent", "onPageEnd " + pageName);
    }
}
