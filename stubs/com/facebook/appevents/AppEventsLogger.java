/* Stand-in for the Facebook SDK's app events: each event is written to the log. */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    /**
     * Ignores the context, from which the SDK reads the app's id.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        Log.i("Facebook", "activateApp " + application.getPackageName());
    }

    public void logEvent(String eventName, double valueToSum) {
        Log.i("Facebook", "logEvent " + eventName + " " + valueToSum);
    }
}
