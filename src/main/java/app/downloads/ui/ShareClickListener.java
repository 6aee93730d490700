/*
 * Shares a finished download. It closes the dialog, turns the file into a content URI through the
 * app's FileProvider, and sends an ACTION_SEND intent that carries the URI both as data and as
 * EXTRA_STREAM, with read permission granted. The intent is started directly, with no
 * IntentChooser involved.
 */
package app.downloads.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.download.DownloadModel;
import network.NetworkChecker;

import java.io.File;

public class ShareClickListener implements View.OnClickListener
{
    public final DownloadCompleteDialog completeDialog;

    public ShareClickListener(DownloadCompleteDialog completeDialog)
    {
        this.completeDialog = completeDialog;
    }

    public void onClick(View v)
    {
        DownloadModel downloadModel = completeDialog.downloadModel;
        completeDialog.dismissDialog();
        File file = new File(downloadModel.folder, downloadModel.fileName);
        Uri contentUri = FileProvider.getUriForFile(completeDialog.activity, completeDialog.activity.getApplicationContext().getPackageName() + ".provider", file);
        String mimeType = NetworkChecker.getMimeType(contentUri.toString());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setDataAndType(contentUri, mimeType);
        // Share targets usually read the file from EXTRA_STREAM, while setDataAndType supplies the
        // MIME type; the grant flag lets the receiving app open the content URI.
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        completeDialog.activity.startActivity(intent);
    }
}
