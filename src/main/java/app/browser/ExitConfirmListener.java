/*
 * Handles the confirm button of the exit dialog opened from the browser menu, reaching the web
 * activity through the menu listener it holds.
 */
package app.browser;

import dialogs.CustomDialog;

public class ExitConfirmListener extends CustomDialog.ButtonCallback {
    public final WebMenuClickListener menu;

    public ExitConfirmListener(WebMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        WebMenuClickListener menu = this.menu;
        try {
            // while tasks remain only the activity is closed
            if (menu.activity.app.downloadSystem.runningTasks.size() > 0) {
                menu.activity.finish();
            } else {
                // With no running downloads, the download service is unbound before the activity
                // finishes, and then the whole app exits.
                menu.activity.unbindDownloadService();
                menu.activity.finish();
                menu.activity.exitApp();
            }
        } catch (Exception e) {
            // Any exception during the check or the shutdown still finishes the activity, so a
            // confirmed exit closes the screen.
            e.printStackTrace();
            menu.activity.finish();
        }
    }
}
