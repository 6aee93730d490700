package progress;

import tasks.TaskRunner;

/**
 * Shows a progress dialog when run on the UI thread.
 */
public class ShowProgressCallback implements TaskRunner.UiTask {

    public final ProgressDialog progressDialog;

    public ShowProgressCallback(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        progressDialog.show();
    }
}
