/*
 * Renames a finished download on a background thread and keeps its model in step. It refuses a
 * name already used in the same folder. It then renames the file, deletes the model's old
 * .complete_model record, sets the new fileName, marks the model complete and redraws the list on
 * the UI thread. Any exception, a failed rename included, posts a general failure toast on the UI
 * thread.
 */
package app.downloads.ui;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.download_manager.DownloadActivity;

import tasks.TaskRunner;
import app.download.DownloadModel;

import java.io.File;
import java.io.IOException;

public class RenameTask implements TaskRunner.BackgroundTask
{
    public final File file;
    public final String newName;
    public final DownloadModel downloadModel;
    public final DownloadActivity activity;

    public RenameTask(File file, String newName, DownloadModel downloadModel, DownloadActivity activity)
    {
        this.file = file;
        this.newName = newName;
        this.downloadModel = downloadModel;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            // The target stays in the same folder and only the last path element changes; /d/a.mp4
            // renamed to "b.mp4" becomes /d/b.mp4.
            File target = new File(file.getParent(), newName);
            // A name already taken in the folder is refused, so that file is not replaced.
            if (target.exists())
            {
                activity.showMessageOnUi(activity.getString(R.string.file_already_exists));
                return;
            }
            // A failed rename reaches the toast below and the model keeps its old name.
            if (!file.renameTo(target)) throw new IOException("Rename failed: " + file);
            // The model is only touched after the file on disk has been renamed, so a failure
            // leaves both unchanged.
            downloadModel.deleteModelFile(".complete_model");
            downloadModel.fileName = newName;
            downloadModel.markComplete();
            // Adapter updates must run on the UI thread, hence the hop from the background task.
            TaskRunner.runOnUiThread(new TaskRunner.UiTask()
            {
                @Override
                public void run()
                {
                    activity.downloadAdapter.notifyDataSetChanged();
                }
            });
        }
        catch (Exception e)
        {
            TaskRunner.runOnUiThread(new TaskRunner.UiTask()
            {
                @Override
                public void run()
                {
                    activity.showToast(activity.getString(R.string.failed_try_later));
                }
            });
        }

    }
}
