/*
 * Checks the name typed into the rename dialog and passes an accepted name to RenameTask through
 * TaskRunner. An empty name is refused with a toast, and so is any name containing '/', '!' or
 * '^'; in both cases nothing is renamed.
 */
package app.downloads.ui;

import android.widget.EditText;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import tasks.TaskRunner;
import dialogs.CustomDialog;
import app.download.DownloadModel;

import java.io.File;

public class RenameConfirmAction extends CustomDialog.ButtonCallback
{
    public final DownloadActivity activity;
    public final File file;
    public final DownloadModel downloadModel;

    public RenameConfirmAction(DownloadActivity activity, File file, DownloadModel downloadModel)
    {
        this.activity = activity;
        this.file = file;
        this.downloadModel = downloadModel;
    }

    @Override
    public void onPositive(CustomDialog dialog)
    {
        EditText editText = (EditText) dialog.findViewById(R.id.input_edit);
        // The text is used as typed, not trimmed, so a name made only of spaces passes the length
        // check.
        String val = editText.getText().toString();
        if (val.length() > 0)
        {
            // A name such as "a/b.mp4" is refused; with '/', new File(parent, name) would point
            // into a subfolder instead of the same folder.
            if (!val.contains("/") && !val.contains("!") && !val.contains("^")) TaskRunner.execute(new RenameTask(file, val, downloadModel, activity));
            else activity.showToast(activity.getString(R.string.these_characters_is_unsuppoerted));
        }
        else activity.showToast(activity.getString(R.string.str_give_a_valid_file_name));
    }
}
