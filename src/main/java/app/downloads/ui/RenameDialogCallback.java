/*
 * Applies a rename from the input dialog: it checks and sanitizes the typed name, shows a progress
 * dialog and moves the work to a background task. That task copies the file to the new name in the
 * same folder, removes the old file and its running-model file, and updates the item. The result
 * is reported on the UI thread through FileExistsCallback, RenameSuccessCallback or
 * RenameFailureCallback, each of which closes the progress dialog.
 */
package app.downloads.ui;

import android.widget.EditText;

import com.zalnevio.downhub.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.download.DownloadManager;
import tasks.TaskRunner;
import storage.StorageSetup;
import dialogs.CustomDialog;
import progress.ProgressDialog;
import progress.ShowProgressCallback;

public class RenameDialogCallback extends CustomDialog.ButtonCallback {
    public final DownloadMoreOptionsDialog holder;

    public RenameDialogCallback(DownloadMoreOptionsDialog instance){
        holder = instance;
    }

    @Override
    public void onNegative(final CustomDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(final CustomDialog dialog) {
        EditText inputEdit = (EditText) dialog.findViewById(R.id.input_edit);
        final String newName = inputEdit.getText().toString();
        // Only names of two or more characters proceed; an empty or one-character entry just shows
        // a toast and leaves the dialog open.
        if (newName.length() > 1){
            // Every character other than ASCII letters, digits, dot and hyphen becomes an
            // underscore, so "my file(1).mp4" becomes "my_file_1_.mp4".
            final String safeName = newName.replaceAll("[^a-zA-Z0-9.-]", "_");
            final ProgressDialog progressDialog = new ProgressDialog(holder.activity, false, holder.activity.getString(R.string.changing));
            ShowProgressCallback showProgressCallback = new ShowProgressCallback(progressDialog);
            TaskRunner.runOnUiThread(showProgressCallback);
            dialog.dismiss();

            TaskRunner.execute(new TaskRunner.BackgroundTask() {
                @Override
                public void run() {
                    try{
                        String oldName = holder.item.fileName;

                        File oldFile = new File(holder.item.folder, oldName);
                        File file = new File(holder.item.folder, safeName);
                        boolean fileExist = false;
                        // Compares names exactly against the folder listing; a clash hands off to
                        // FileExistsCallback and leaves the old file untouched.
                        File[] files = file.getParentFile().listFiles();
                        for (File f : files){
                            if (f.getName().equals(safeName)){
                                fileExist = true;
                                break;
                            }
                        }

                        if (fileExist){
                            FileExistsCallback fileExistsRunnable = new FileExistsCallback(holder, progressDialog);
                            TaskRunner.runOnUiThread(fileExistsRunnable);
                            return;
                        }

                        DownloadManager downloadManager = holder.activity.app.downloadSystem;

                        // Copies in 1 KB chunks, and try-with-resources closes both streams before
                        // the old file is deleted.
                        try (FileInputStream in = new FileInputStream(oldFile);
                             FileOutputStream out = new FileOutputStream(file)) {
                            int read;
                            byte[] dataChunk = new byte[1024];
                            while ((read = in.read(dataChunk)) > 0) out.write(dataChunk, 0, read);
                        }

                        oldFile.delete();

                        // A failure to delete the old running-model file is only printed, so the
                        // rename still reports success.
                        try{
                            File modelFile = new File(StorageSetup.getModelFolder(), oldName + ".running_model");
                            modelFile.delete();
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }

                        // The item takes the new name only once the file is moved.
                        holder.item.fileName = safeName;
                        holder.item.markRunning();
                        RenameSuccessCallback successRunnable = new RenameSuccessCallback(holder, downloadManager, progressDialog);
                        TaskRunner.runOnUiThread(successRunnable);
                    } catch (Exception ex){
                        RenameFailureCallback failureRunnable = new RenameFailureCallback(holder, progressDialog);
                        TaskRunner.runOnUiThread(failureRunnable);
                        ex.printStackTrace();
                    }
                }
            });

        } else {
            holder.activity.showToast(holder.activity.getString(R.string.enter_new_file_name));
        }
    }
}
