/*
 * UI-thread task that sets the editor's size label to the download_file_size text followed by the
 * given size in bold within parentheses, parsed as HTML.
 */
package app.download;

import android.text.Html;

import com.zalnevio.downhub.R;

import tasks.TaskRunner;

public class FileSizeLabelTask implements TaskRunner.UiTask {
   public final DownloadTaskDialog dialog;
   public final String size;

   public FileSizeLabelTask(DownloadTaskDialog dialog, String size) {
      this.dialog = dialog;
      this.size = size;
   }

   @Override
   public void run() {
      dialog.fileSizeText.setText(Html.fromHtml(this.dialog.activity.getString(R.string.download_file_size) + "(<b>" + size + "</b>)"));
   }
}
