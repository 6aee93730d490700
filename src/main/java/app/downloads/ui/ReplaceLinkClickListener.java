/*
 * Handles the replace-link button: it closes the options menu and refuses while the item is
 * downloading. Otherwise it opens a LinkEditDialog for the item, and the saved URL goes to
 * ReplaceLinkListener.
 */
package app.downloads.ui;

import android.app.Dialog;
import android.view.View;

import com.zalnevio.downhub.R;

import app.download.LinkEditDialog;

public class ReplaceLinkClickListener implements View.OnClickListener{

    public final DownloadMoreOptionsDialog holder;
    public ReplaceLinkClickListener(DownloadMoreOptionsDialog instance){
        holder = instance;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();

        if (holder.activity.app.downloadSystem.isDownloading(holder.item)){
            holder.activity.showHtmlDialog(holder.activity.getString(R.string.first_stop_download_to_use_feature));
            return;
        }

        final LinkEditDialog linkDialog = new LinkEditDialog(holder.activity);
        linkDialog.listener = new ReplaceLinkListener(holder);
        linkDialog.model = holder.item;
        Dialog dialog = linkDialog.dialog;
        // The editor is shown only when LinkEditDialog created its dialog; otherwise the click
        // does nothing more.
        if (dialog != null){
            dialog.show();
        }
    }
}
