/*
 * UI step that shows a message from link verification, and can close the progress dialog first.
 */
package app.download;

import tasks.TaskRunner;

public class ShowErrorAction implements TaskRunner.UiTask {

    public final String message;
    public final boolean dismissFirst;
    public final LinkEditDialog linkDialog;

    public ShowErrorAction(LinkEditDialog linkDialog, boolean dismissFirst, String message) {
        this.linkDialog = linkDialog;
        this.dismissFirst = dismissFirst;
        this.message = message;
    }

    @Override
    public void run() {
        // A failed dismiss is only printed, so the message is still shown.
        try {
            if (dismissFirst) {
                linkDialog.verifyingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        linkDialog.activity.showMessageOnUi(message);
    }
}
