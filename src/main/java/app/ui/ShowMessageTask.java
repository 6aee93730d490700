/*
 * UI task that, when run, shows a message dialog in the given activity, looking up the string
 * resource messageId at run time rather than at construction.
 */
package app.ui;

import tasks.TaskRunner;
import app.dialogs.MessageDialog;

public class ShowMessageTask implements TaskRunner.UiTask {
    public final BaseActivity activity;
    public final int messageId;

    public ShowMessageTask(BaseActivity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        MessageDialog msgDialog = new MessageDialog(activity);
        msgDialog.setContent(activity.getString(messageId));
        msgDialog.show();
    }
}
