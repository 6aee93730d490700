/*
 * Click handler that shows the activity's message dialog with the video list text; its confirm
 * callback takes no action.
 */
package app.browser;

import android.view.View;

import app.dialogs.MessageDialog;
import com.zalnevio.downhub.R;

public class VideoListClickListener implements View.OnClickListener {
    public final VideoListDialog videoDialog;

    public VideoListClickListener(VideoListDialog videoDialog) {
        this.videoDialog = videoDialog;
    }

    @Override
    public void onClick(View v) {
        videoDialog.activity.showDialogWithCallback(videoDialog.activity.getString(R.string.video_list_dialog_msg), new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {
            }
        });
    }
}
