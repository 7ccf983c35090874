/*
 * Shows a share dialog with the app name as its message; its button opens the system chooser for a
 * plain-text share of that name.
 */
package main.opalyer.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.orange.org_player_new_alone86886gg.BuildConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:分享框，关闭时通过EventBus通知
 */
public class ShowBox {

    public void show(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享")
                .setMessage(BuildConfig.appName)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, BuildConfig.appName);
                        context.startActivity(Intent.createChooser(send, "分享"));
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, including after the share button closes the
                        // dialog, and posts the plain String "disMiss" on the default EventBus, so
                        // subscribers to String events receive it; in the tests this closes
                        // Unity's menu.
                        EventBus.getDefault().post("disMiss");
                    }
                })
                .show();
    }
}
