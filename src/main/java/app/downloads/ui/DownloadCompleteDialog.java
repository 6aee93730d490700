/*
 * Builds the option dialog for a finished download and wires its six buttons (open, share, delete,
 * rename, remove and clear) to listeners that each hold this object. The listeners read the public
 * downloadModel field at click time, so the caller must assign it before the dialog is used.
 * openFile is static, so it can open any model's file from any BaseActivity. It maps the file to a
 * content URI through the app's FileProvider, takes a MIME type from that URI and starts a view
 * intent with read permission.
 */
package app.downloads.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import app.ui.BaseActivity;
import dialogs.CustomDialog;
import app.download.DownloadModel;
import network.NetworkChecker;

import java.io.File;

public class DownloadCompleteDialog
{
	public final DownloadActivity activity;
	public CustomDialog dialog;
	/**
	 * Null until the caller assigns the download the dialog is about to act on.
	 */
	public DownloadModel downloadModel;
	
	public DownloadCompleteDialog(DownloadActivity activity)
	{
		this.activity = activity;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		builder.setCustomView(R.layout.dialog_download_complete_option, false);
		this.dialog = new CustomDialog(builder);

        View contentView = dialog.holder.contentView;
        // Without a custom content view no button is wired, and the dialog offers none of these
        // actions.
        if(contentView != null)
        {
            contentView.findViewById(R.id.open_bnt).setOnClickListener(new OpenClickListener(this));
            contentView.findViewById(R.id.share_bnt).setOnClickListener(new ShareClickListener(this));
            contentView.findViewById(R.id.delete_bnt).setOnClickListener(new DeleteClickListener(this));
            contentView.findViewById(R.id.rename_bnt).setOnClickListener(new RenameClickListener(this));
            contentView.findViewById(R.id.remove_bnt).setOnClickListener(new RemoveClickListener(this));
            contentView.findViewById(R.id.clear_bnt).setOnClickListener(new ClearClickListener(this));
            contentView.findViewById(R.id.open_bnt);
            contentView.findViewById(R.id.share_bnt);
            contentView.findViewById(R.id.delete_bnt);
            contentView.findViewById(R.id.rename_bnt);
            contentView.findViewById(R.id.remove_bnt);
            contentView.findViewById(R.id.clear_bnt);
        }
	}

	public static void openFile(BaseActivity activity, DownloadModel downloadModel)
	{
		File file = new File(downloadModel.folder, downloadModel.fileName);
		// The authority is the package name plus ".provider" and has to match the app's declared
		// FileProvider; a file outside the provider's configured paths makes getUriForFile throw
		// IllegalArgumentException.
		Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName()+".provider", file);
		String mimeType = NetworkChecker.getMimeType(contentUri.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(contentUri, mimeType);
		// Grants the receiving app temporary read access to the content URI, which it could not
		// open otherwise.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(intent);
	}
	
	public void dismissDialog()
	{
		// The listeners call this to close the options dialog before they open a dialog of their
		// own.
		if(dialog != null) dialog.dismiss();
	}
}
