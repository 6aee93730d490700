package app.downloads.ui;

import com.zalnevio.downhub.R;

import tasks.TaskRunner;

/**
 * Runs on the UI thread to report that the chosen name is already taken.
 */
public class FileExistsCallback implements TaskRunner.UiCallback {

    public final DownloadOptionsDialog2 holder;
    public FileExistsCallback(DownloadOptionsDialog2 instance){
        holder = instance;
    }

    @Override
    public void run() {
        holder.activity.showMessageOnUi(holder.activity.getString(R.string.file_already_exists));
    }
}
