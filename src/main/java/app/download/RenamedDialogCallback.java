/*
 * Confirm listener for the rename notice shown after a download is queued under a changed name;
 * confirming closes the editor and then the notice.
 */
package app.download;

import app.dialogs.MessageDialog;

public class RenamedDialogCallback implements MessageDialog.MessageDialogListener{
   public final DownloadTaskDialog dialog;
   public final MessageDialog alert;

   public RenamedDialogCallback(DownloadTaskDialog downloadTaskDialog, MessageDialog alertDialog) {
      dialog = downloadTaskDialog;
      alert = alertDialog;
   }

   @Override
   public void onConfirm() {
      dialog.dismissDialog();
      alert.dismiss();
   }
}
