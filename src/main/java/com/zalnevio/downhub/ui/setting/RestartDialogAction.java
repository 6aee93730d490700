package com.zalnevio.downhub.ui.setting;

import android.content.Intent;

import app.dialogs.MessageDialog;

/**
 * Restarts the app's task from its launcher screen once the restart message is confirmed, so
 * every screen is built again with the newly saved theme.
 */
public class RestartDialogAction implements MessageDialog.MessageDialogListener {
    public final SettingActivity activity;

    public RestartDialogAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // getLaunchIntentForPackage is null when the package has no launcher activity.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // makeRestartActivityTask clears the task and starts the launcher screen as its new root.
        activity.startActivity(Intent.makeRestartActivityTask(launch.getComponent()));
        activity.finish();
    }
}
