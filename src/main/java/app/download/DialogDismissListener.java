/*
 * Clears WebDownloadListener.lastUrl to an empty string whenever the editor dialog is dismissed;
 * the editor passed to the constructor is not kept.
 */
package app.download;

import android.content.DialogInterface;

import app.browser.WebDownloadListener;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public DialogDismissListener(DownloadTaskDialog downloadTaskDialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        WebDownloadListener.lastUrl = "";
    }
}
