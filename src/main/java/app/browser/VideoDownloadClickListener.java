/*
 * Download-button handler for a found-video row. It closes the video list dialog, then opens a
 * DownloadTaskDialog preset with the video URL, the default download folder and a file name built
 * from the video's name.
 */
package app.browser;

import android.view.View;

import app.download.DownloadTaskDialog;
import storage.StorageSetup;

public class VideoDownloadClickListener implements View.OnClickListener {

    public final VideoListAdapter.VideoViewHolder holder;
    public final String url;
    public final String name;

    public VideoDownloadClickListener(VideoListAdapter.VideoViewHolder holder, String url, String name) {
        this.holder = holder;
        this.url = url;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.dialog.dismiss();

        DownloadTaskDialog downloadTaskDialog = new DownloadTaskDialog(holder.adapter.activity);
        downloadTaskDialog.setUrlAndCheck(url);
        downloadTaskDialog.setDestination(StorageSetup.getDefaultDownloadDirectory());
        // Keeps only word characters, whitespace and hyphens, then adds .mp4. For example, "My
        // clip: v1.2!" becomes "My clip v12.mp4", and an empty name gives just ".mp4".
        downloadTaskDialog.setNameText(name.replaceAll("[^\\w\\s-]", "") + ".mp4");
        downloadTaskDialog.showDialog();
    }

}
