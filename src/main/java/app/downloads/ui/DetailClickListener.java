/*
 * Replaces the more-options menu with a read-only details dialog for the selected download. The
 * dialog lists its size, part mode, folder, file name, URL and a formatted value, and its single
 * Close button dismisses it.
 */
package app.downloads.ui;

import android.text.Html;
import android.view.View;

import com.zalnevio.downhub.R;

import app.util.FileSizeFormatter;
import app.download.DownloadUtils;
import dialogs.CustomDialog;

public class DetailClickListener implements View.OnClickListener{
    public final DownloadMoreOptionsDialog holder;

    public DetailClickListener(DownloadMoreOptionsDialog instance){
        holder = instance;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
        CustomDialog.Builder builder = new CustomDialog.Builder(holder.activity);
        builder.title = holder.activity.getString(R.string.download_details);
        // Built as HTML so the labels render bold and the URL is a link; Html.fromHtml turns it
        // into styled text.
        String message = "<b>File Size : </b>" + FileSizeFormatter.format(holder.item.fileSize) + "<br/><br/>"
                + "<b>Number of part : </b>" + holder.item.partMode + "<br/><br/>"
                + "<b>File Path : </b>" + holder.item.folder + "<br/><br/>"
                + "<b>File Name : </b>" + holder.item.fileName + "<br/><br/>"
                + "<b>File Url : </b><a href=\"" + holder.item.url + "\">" +holder.item.url + "</a><br/><br/>"
                + "<b>Download Time : </b>" + DownloadUtils.formatDuration(holder.item.downloadedBytes);
        builder.setContent(Html.fromHtml(message));
        builder.positiveText = holder.activity.getString(R.string.close);
        // CancelCallback dismisses this details dialog when Close is pressed.
        builder.callback = new CancelCallback(holder);
        CustomDialog dialog = new CustomDialog(builder);
        dialog.show();
    }

}
