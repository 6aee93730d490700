/*
 * Dialog button callback that closes the dialog when its positive button is pressed.
 */
package app.downloads.ui;

import dialogs.CustomDialog;

public class CancelCallback extends CustomDialog.ButtonCallback {

    public CancelCallback(DownloadMoreOptionsDialog instance){

    }

    @Override
    public void onPositive(CustomDialog dialog) {
        dialog.dismiss();
    }
}
