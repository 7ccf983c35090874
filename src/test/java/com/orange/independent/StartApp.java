/*
 * Each call is followed by three seconds of polling, and any dialog still open is dismissed before
 * the next call, so every call starts from a clear screen.
 */
package com.orange.independent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/**
 * The start: Robolectric is Android here. It creates MyApplication, then the launcher activity,
 * against the game server's stand-in with a device id and an expansion file in place, and plays
 * Unity's part: each call of -Dcalls (e.g. "userGoToPayBuyUnity:6 UnityToAndRoidShare UnityToAndRoidAD")
 * is made on the activity by name. The log and each dialog or toast that shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The last dialog printed, kept so each dialog is reported only once and can be closed after
     * its call.
     */
    private Dialog shownDialog;
    /**
     * Toasts counted so far; a higher count from ShadowToast means a new toast to print.
     */
    private int shownToasts;

    @Test
    public void start() throws Exception {
        // Logs captured before the stream is set are printed first; from the next line on, log
        // calls go straight to standard output.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        GameServer server = new GameServer();
        UnityMainAcitivity activity = UnityMainAcitivityTest.started(server);
        // An unset property gives a single empty entry, which is skipped below.
        for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("== Unity calls " + call);
            // The limit of 2 keeps later colons in the argument: "name:a:b" calls name("a:b"), and
            // a call without a colon uses the no-argument method.
            String[] nameAndArg = call.split(":", 2);
            if (nameAndArg.length == 2) {
                // getMethod finds only public methods; an exception thrown inside the call reaches
                // the test as an InvocationTargetException.
                UnityMainAcitivity.class.getMethod(nameAndArg[0], String.class).invoke(activity, nameAndArg[1]);
            } else {
                UnityMainAcitivity.class.getMethod(nameAndArg[0]).invoke(activity);
            }
            showFor(3000);
            if (shownDialog != null && shownDialog.isShowing()) {
                System.out.println("== the dialog is closed");
                shownDialog.dismiss();
                // The extra half second lets work posted by the dismissal run and be printed.
                showFor(500);
            }
        }
        server.stop();
    }

    private void showFor(long millis) throws InterruptedException {
        // Polls every 50 ms until the time is up; the sleep sits in the loop's update step, so one
        // check runs before the first sleep.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != shownDialog && dialog != null && dialog.isShowing()) {
                shownDialog = dialog;
                System.out.println("[dialog]" + texts(dialog.getWindow().getDecorView()));
            }
            if (ShadowToast.shownToastCount() > shownToasts) {
                shownToasts = ShadowToast.shownToastCount();
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
            // Running queued main-looper tasks lets callbacks posted from worker threads happen
            // during the wait.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Only visible, non-empty text counts, and each piece is prefixed with " | ", so a
            // dialog prints as "[dialog] | title | message | button".
            return view.isShown() && text.length() > 0 ? " | " + text : "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
