/*
 * Shows a short toast; it must be called on a thread with a Looper, normally the main thread.
 */
package main.opalyer.rbrs.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Describe:Toast提示
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
