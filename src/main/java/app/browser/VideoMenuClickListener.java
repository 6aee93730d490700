/*
 * Serves the buttons of a found video's menu dialog. Save opens a download dialog, play opens the
 * built-in video player, and share sends a text message through a chooser. Each branch reads the
 * public title and url fields, so they must be set before a click. When the dialog closes,
 * WebDownloadListener.lastUrl is reset.
 */
package app.browser;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.ui.BaseActivity;
import dialogs.CustomDialog;
import app.download.DownloadTaskDialog;
import app.downloads.ui.IntentChooser;
import storage.StorageSetup;
import app.videoplayer.TextHolder;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.video_player.VideoPlayerActivity;

public class VideoMenuClickListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    public BaseActivity activity;
    public CustomDialog dialog;

    public String title;
    public String url;

    public VideoMenuClickListener(BaseActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CustomDialog dialog = this.dialog;
        // The menu closes before any action runs; a null dialog is skipped.
        if (dialog != null) {
            dialog.dismiss();
        }

        int id = v.getId();
        if (id == R.id.bnt_save_to_sdcard) {
            DownloadTaskDialog downloadDialog = new DownloadTaskDialog(activity);
            downloadDialog.setUrlAndCheck(url);
            downloadDialog.setDestination(StorageSetup.getDefaultDownloadDirectory());
            // Drops the last extension, removes every character that is not a word character,
            // whitespace or hyphen, and appends .mp4. For example, "My Clip!.webm" becomes "My
            // Clip!", then "My Clip.mp4"; a title with no dot is used whole.
            int extensionStart = title.lastIndexOf('.');
            String baseName = extensionStart >= 0 ? title.substring(0, extensionStart) : title;
            downloadDialog.setNameText(baseName.replaceAll("[^\\w\\s-]", "") + ".mp4");
            downloadDialog.showDialog();
        } else if (id == R.id.play_video) {
            TextHolder textHolder = new TextHolder();
            // The url reaches the player inside a TextHolder under the VIDEO_INFO_INTENT_KEY
            // extra.
            textHolder.text = url;
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            intent.putExtra("VIDEO_INFO_INTENT_KEY", textHolder);
            activity.startActivity(intent);
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (id == R.id.bnt_share_with_friends) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The message is the title in quotes, then the url, then Shared By and the app name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\"" + title + "\" "
                    + url + " Shared By: " + activity.getString(R.string.str_app_name) + ".");
            IntentChooser intentChooser = new ShareResultCallback(this, activity);
            intentChooser.share(sendIntent);
            intentChooser.showIfAppsFound();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resets the shared static lastUrl each time the dialog this listens to is dismissed.
        WebDownloadListener.lastUrl = "";
    }
}
