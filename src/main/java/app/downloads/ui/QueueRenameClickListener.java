/*
 * Handles the rename button: it closes the options menu and refuses while the item is downloading.
 * Otherwise it opens a text-input dialog prefilled with the current file name, whose buttons are
 * handled by RenameDialogCallback.
 */
package app.downloads.ui;

import android.view.View;
import android.widget.EditText;

import com.zalnevio.downhub.R;

import dialogs.CustomDialog;

public class QueueRenameClickListener implements View.OnClickListener{
    public final DownloadMoreOptionsDialog holder;

    public QueueRenameClickListener(DownloadMoreOptionsDialog instance){
        holder = instance;
    }

    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();

        // A running download blocks renaming, and the user is told to stop it first.
        if (holder.activity.app.downloadSystem.isDownloading(holder.item)){
            holder.activity.showHtmlDialog(holder.activity.getString(R.string.first_stop_download_to_use_feature));
            return;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(holder.activity);
        builder.title = holder.activity.getString(R.string.change_file_name);
        builder.setCustomView(R.layout.dialog_single_edit_text, false);
        builder.negativeText = holder.activity.getString(R.string.str_cancel);
        builder.positiveText = holder.activity.getString(R.string.change);
        builder.cancelable = false;
        builder.callback = new RenameDialogCallback(holder);

        CustomDialog dialog = new CustomDialog(builder);
        // The input view is taken from the built dialog before show, so the field already holds
        // the name when the dialog appears.
        EditText inputEdit = (EditText) dialog.findViewById(R.id.input_edit);
        inputEdit.setText(holder.item.fileName);
        dialog.show();
    }
}
