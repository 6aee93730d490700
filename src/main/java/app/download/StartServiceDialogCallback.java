/*
 * Confirm listener for the rename notice on the playlist path, shown after the service was
 * started; confirming closes the editor and then the notice.
 */
package app.download;

import app.dialogs.MessageDialog;

public class StartServiceDialogCallback implements MessageDialog.MessageDialogListener {
   public final DownloadTaskDialog dialog;
   public final MessageDialog alert;

   public StartServiceDialogCallback(DownloadTaskDialog dialog, MessageDialog alert) {
      this.dialog = dialog;
      this.alert = alert;
   }

   @Override
   public void onConfirm() {
      dialog.dismissDialog();
      alert.dismiss();
   }
}
