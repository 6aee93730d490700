/*
 * Opens a rename dialog for the finished download held by DownloadCompleteDialog. The text field
 * starts with the current file name. The positive button is handled by RenameConfirmAction, which
 * gets the activity, the current File and the model so it can check the new name and start the
 * rename.
 */
package app.downloads.ui;

import android.view.View;
import android.widget.EditText;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import dialogs.CustomDialog;
import app.download.DownloadModel;

import java.io.File;

public class RenameClickListener implements View.OnClickListener
{
    public final DownloadCompleteDialog completeDialog;

    public RenameClickListener(DownloadCompleteDialog completeDialog)
    {
        this.completeDialog = completeDialog;
    }

    public void onClick(View v)
    {
        DownloadModel downloadModel = completeDialog.downloadModel;
        completeDialog.dialog.dismiss();
        DownloadActivity activity = completeDialog.activity;
        File file = new File(downloadModel.folder, downloadModel.fileName);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(R.string.str_rename);
        builder.setCustomView(R.layout.dialog_single_edit_text, false);
        builder.setPositiveText(R.string.str_rename);
        // The callback is set on the builder returned by setNegativeText; RenameConfirmAction
        // handles the positive press.
        builder.setNegativeText(R.string.str_cancel).callback = new RenameConfirmAction(activity, file, downloadModel);
        CustomDialog dialog = new CustomDialog(builder);
        // The field is looked up only after the dialog is built, since the custom view exists from
        // then on; a layout without input_edit leaves it unset.
        EditText editText = (EditText) dialog.findViewById(R.id.input_edit);
        // getName gives only the last path element, so the field holds just the name, such as
        // a.mp4, without the folder.
        if (editText != null) editText.setText(file.getName());
        dialog.show();
    }
}
