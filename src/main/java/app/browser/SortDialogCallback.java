/*
 * Handles the buttons of the found-videos dialog for VideoListDialog. The negative button opens a
 * sort dialog and keeps it in dialogHolder. The neutral button empties the video list and hides
 * the download counter, and the positive button only closes the dialog.
 */
package app.browser;

import android.view.View;

import dialogs.CustomDialog;
import com.zalnevio.downhub.R;

public class SortDialogCallback extends CustomDialog.ButtonCallback {
    public final VideoListDialog videoDialog;

    public SortDialogCallback(VideoListDialog videoDialog) {
        this.videoDialog = videoDialog;
    }

    @Override
    public void onNegative(CustomDialog dialog) {
        VideoListDialog dialogHost = videoDialog;
        CustomDialog.Builder builder = new CustomDialog.Builder(dialogHost.activity);

        builder.title = videoDialog.activity.getString(R.string.sort_video);
        builder.cancelable = true;
        builder.setCustomView(R.layout.video_found_sort, false);

        // The current dialog is left open; the sort dialog is stored on the host before it is
        // shown.
        dialogHost.dialogHolder = new CustomDialog(builder);
        videoDialog.dialogHolder.show();
    }

    @Override
    public void onNeutral(CustomDialog customDialog) {
        videoDialog.videos.clear();
        videoDialog.activity.downloadCountView.setVisibility(View.INVISIBLE);
        customDialog.dismiss();
    }

    @Override
    public void onPositive(CustomDialog customDialog) {
        customDialog.dismiss();
    }
}
