/*
 * Receives the URL saved in the link editor, closes that editor, stores the URL on the selected
 * item and then calls the item's markRunning.
 */
package app.downloads.ui;

import app.download.LinkEditDialog;

public class ReplaceLinkListener implements LinkEditDialog.UrlSavedListener {
    public final DownloadMoreOptionsDialog holder;

    public ReplaceLinkListener(DownloadMoreOptionsDialog instance){
        holder = instance;
    }

    @Override
    public void onUrlSaved(LinkEditDialog dialog, String url) {
        dialog.dismiss();
        holder.item.url = url;
        holder.item.markRunning();
    }
}
