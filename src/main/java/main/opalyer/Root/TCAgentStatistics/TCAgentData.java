/*
 * Forwards initialisation, custom events and page start and end to the TCAgent analytics SDK.
 */
package main.opalyer.Root.TCAgentStatistics;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

/**
 * Describe:统计，转交给统计SDK
 */
public class TCAgentData {

    public static void init(Context context) {
        TCAgent.init(context);
    }

    public static void onEvent(Context context, String eventId) {
        TCAgent.onEvent(context, eventId);
    }

    public static void onResume(Activity activity) {
        // The page name is the activity's class name relative to the package, so onResume and
        // onPause of one activity report a matching start and end.
        TCAgent.onPageStart(activity, activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        TCAgent.onPageEnd(activity, activity.getLocalClassName());
    }
}
