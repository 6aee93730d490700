/*
 * Opens the download dialog for one detected video when its button is tapped. The dialog is
 * prefilled with the URL, the default download directory and a file name built from the title.
 */
package app.browser;

import android.view.View;

import app.download.DownloadTaskDialog;
import storage.StorageSetup;

public class DownloadClickListener implements View.OnClickListener {
    public final VideoListAdapter.VideoViewHolder owner;
    public final String url;
    public final String title;

    public DownloadClickListener(VideoListAdapter.VideoViewHolder owner, String url, String title) {
        this.owner = owner;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        DownloadTaskDialog builder = new DownloadTaskDialog(owner.adapter.activity);
        builder.setUrlAndCheck(url);
        builder.setDestination(StorageSetup.getDefaultDownloadDirectory());
        // Removes every character that is not a word character, whitespace or hyphen, then always
        // appends .mp4; for example "My Clip: Part 1!" becomes "My Clip Part 1.mp4". Title must be
        // non-null.
        builder.setNameText(title.replaceAll("[^\\w\\s-]", "") + ".mp4");
        builder.showDialog();
    }
}
