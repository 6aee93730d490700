/*
 * Handles the editor's confirm button by first loading an interstitial ad and showing it when
 * ready, then branching on the URL text. Addresses containing "m3u8" or "txt" skip the checks and
 * go straight to DownloadService with request code 7. Any other address must pass a pending-lookup
 * check, free space, URL syntax, scheme and name length before DownloadActions.addModel queues it.
 * On both paths the shared downloadModel is renamed until it clashes with no queued model and no
 * existing file, and a rename is reported in a MessageDialog whose listener closes the editor.
 */
package app.download;

import android.content.Intent;
import android.text.Html;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.download_system.DownloadService;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import java.io.File;
import java.net.URL;

import actions.DownloadActions;
import ads.AdRequest;
import ads.InterstitialAd;
import ads.InterstitialLoadCallback;
import ads.LoadAdError;
import app.ui.ShowMessageTask;
import tasks.TaskRunner;
import app.dialogs.MessageDialog;
import app.util.FileSizeFormatter;

/**
 * Dialog button handler: onNegative() cancels; onPositive() validates the form and queues the download.
 */
public class ConfirmDownloadCallback extends MaterialDialog.ButtonCallback {
   /**
    * The editor whose views and downloadModel this callback reads and mutates; its MaterialDialog
    * is built with this callback attached.
    */
   public final DownloadTaskDialog dialog;

   public ConfirmDownloadCallback(DownloadTaskDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onNegative(MaterialDialog dialog) {
      // The editor's builder has autoDismiss off, so a button closes the dialog only when a
      // callback dismisses it like this.
      dialog.dismiss();
   }

   @Override
   public void onPositive(MaterialDialog shownDialog) {
      AdRequest.Builder requestBuilder = new AdRequest.Builder();
      AdRequest adRequest = new AdRequest(requestBuilder);
      // The ad load runs asynchronously and does not hold up the checks below; a failed load is
      // ignored and a loaded ad is shown over the editor's activity.
      InterstitialAd.load(this.dialog.activity, "YOUR_AD_UNIT_ID", adRequest, new InterstitialLoadCallback() {
         @Override
         public void onAdFailedToLoad(LoadAdError error) {
         }

         @Override
         public void onAdLoaded(InterstitialAd loaded) {
            loaded.show(ConfirmDownloadCallback.this.dialog.activity);
         }
      });
      // A plain substring test on the trimmed URL, so an address with "m3u8" or "txt" anywhere,
      // even in a query string, takes the playlist branch.
      boolean isPlaylist = this.dialog.getUrlText().contains("m3u8");
      boolean renamed = false;
      if (!isPlaylist && !this.dialog.getUrlText().contains("txt")) {
         DownloadTaskDialog taskDialog = this.dialog;
         // While FetchFileInfoTask is still filling fileSize, confirming only shows a wait message
         // and leaves the editor open.
         if (taskDialog.fetchingInfo) {
            TaskRunner.runOnUiThread(new ShowMessageTask(taskDialog.activity, R.string.str_wait_unit_server_send_file_size));
         } else {
            boolean valid;
            try {
               // Free space is checked first. getFreeSpaceBytes returns 0 for a folder that is not
               // a directory, so a size of 0 is rejected there, while the unknown-size value -4
               // always passes.
               if (taskDialog.downloadModel.fileSize >= DownloadUtils.getFreeSpaceBytes(new File(taskDialog.downloadModel.folder))) {
                  taskDialog.activity.showHtmlDialog("You do not have enough space to download this file.\nYou have <b>" + FileSizeFormatter.format(DownloadUtils.getFreeSpaceBytes(new File(taskDialog.downloadModel.folder))) + "</b> free space, But you need <b>" + FileSizeFormatter.format(taskDialog.downloadModel.fileSize) + "</b> free space");
                  valid = false;
               } else {
                  String url = taskDialog.getUrlText();
                  boolean validUrl;
                  try {
                     // Building a URL only checks its syntax; no connection is opened here.
                     new URL(url);
                     validUrl = true;
                  } catch (Exception e) {
                     e.printStackTrace();
                     validUrl = false;
                  }
                  if (!validUrl) {
                     taskDialog.activity.showMessageOnUi(taskDialog.activity.getString(R.string.enter_valid_link));
                     valid = false;
                  } else if (!taskDialog.getUrlText().startsWith("http://") && !taskDialog.getUrlText().trim().startsWith("https://") && !taskDialog.getUrlText().startsWith("magnet:?")) {
                     taskDialog.activity.showMessageOnUi(taskDialog.activity.getString(R.string.url_protocol_error));
                     valid = false;
                  } else if (taskDialog.nameField.getText().toString().trim().length() >= 2) {
                     valid = true;
                  } else {
                     taskDialog.activity.showMessageOnUi(taskDialog.activity.getString(R.string.enter_file_name));
                     valid = false;
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
               valid = false;
            }

            if (valid) {
               // Copies the name and URL text into the model so the duplicate checks below see the
               // values the user typed.
               taskDialog.applyFieldsToModel();
               DownloadManager queue = taskDialog.activity.app.downloadSystem;
               // Each loop prefixes the file_name_override string until the name is free. With
               // prefix P and a queued "a.zip", the name becomes "Pa.zip", then "PPa.zip" if that
               // is taken too. The file loop runs after the queue loop, so a name it changes is
               // not checked against the queue again.
               while (queue.findModel(taskDialog.downloadModel) != null) {
                  taskDialog.downloadModel.fileName = taskDialog.activity.getString(R.string.file_name_override) + taskDialog.downloadModel.fileName;
                  renamed = true;
               }

               while (new File(taskDialog.downloadModel.folder, taskDialog.downloadModel.fileName).exists()) {
                  taskDialog.downloadModel.fileName = taskDialog.activity.getString(R.string.file_name_override) + taskDialog.downloadModel.fileName;
                  renamed = true;
               }

               // APK files are forced to one part, whatever the seekbar chose.
               if (taskDialog.downloadModel.fileName.toLowerCase().endsWith(".apk")) {
                  taskDialog.downloadModel.partMode = 1;
               }

               DownloadActions.addModel(taskDialog.activity, taskDialog.downloadModel);
               // After a rename the editor stays open showing the new name until the notice is
               // confirmed.
               if (renamed) {
                  taskDialog.setNameText(taskDialog.downloadModel.fileName);
                  MessageDialog alertDialog = new MessageDialog(taskDialog.activity);
                  alertDialog.setContent(Html.fromHtml(taskDialog.activity.getString(R.string.download_added_but_renamed) + "<b>" + taskDialog.downloadModel.fileName + "</b>"));
                  alertDialog.listener = new RenamedDialogCallback(taskDialog, alertDialog);
                  alertDialog.show();
               } else {
                  taskDialog.dismissDialog();
               }
            }
         }
      } else {
         // The playlist branch does no validation and ignores fetchingInfo; the toast appears
         // before the model is even prepared.
         Toast.makeText(this.dialog.activity, this.dialog.activity.getString(R.string.m3u8_task_added), Toast.LENGTH_SHORT).show();
         DownloadTaskDialog taskDialog = this.dialog;
         taskDialog.applyFieldsToModel();
         DownloadManager queue = taskDialog.activity.app.downloadSystem;
         while (queue.findModel(taskDialog.downloadModel) != null) {
            taskDialog.downloadModel.fileName = taskDialog.activity.getString(R.string.file_name_override) + taskDialog.downloadModel.fileName;
            renamed = true;
         }

         while (new File(taskDialog.downloadModel.folder, taskDialog.downloadModel.fileName).exists()) {
            taskDialog.downloadModel.fileName = taskDialog.activity.getString(R.string.file_name_override) + taskDialog.downloadModel.fileName;
            renamed = true;
         }

         DownloadModel model = taskDialog.downloadModel;
         // verified marks an HLS item for the queue card and its delete; autoStart would put the
         // card on the single HTTP bar.
         model.autoStart = false;
         model.verified = true;

         // Playlist models go to DownloadService as an intent extra, not through
         // DownloadActions.addModel, and the flags above are set before the extra is added.
         Intent intent = new Intent(taskDialog.activity, DownloadService.class);
         intent.putExtra("DOWNLOAD_REQUEST_CODE", 7);
         intent.putExtra("DOWNLOAD_MODEL", model);
         taskDialog.activity.startService(intent);

         if (renamed) {
            taskDialog.setNameText(taskDialog.downloadModel.fileName);
            MessageDialog alertDialog = new MessageDialog(taskDialog.activity);
            alertDialog.setContent(Html.fromHtml(taskDialog.activity.getString(R.string.download_added_but_renamed) + "<b>" + taskDialog.downloadModel.fileName + "</b>"));
            alertDialog.listener = new StartServiceDialogCallback(taskDialog, alertDialog);
            alertDialog.show();
         } else {
            taskDialog.dismissDialog();
         }

         if (taskDialog.activity instanceof WebActivity) {
         }

         // Closes the editor in every playlist case, so after a rename it closes while the rename
         // notice is still showing.
         shownDialog.dismiss();
      }
   }
}
