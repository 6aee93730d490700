/*
 * Opens a finished download when its row is tapped. If the file name ends with one of the player's
 * extensions, it builds a view intent with the file URI and its MIME type, aimed explicitly at the
 * in-app video player. Every other file is passed to DownloadCompleteDialog.openFile.
 */
package com.zalnevio.downhub.ui.download_manager;

import android.content.Intent;
import android.net.Uri;

import com.zalnevio.downhub.ui.video_player.VideoPlayerActivity;

import app.download.DownloadModel;

import app.downloads.ui.DownloadCompleteDialog;

import files.PlayerFormats;

import network.NetworkChecker;

import java.io.File;

/**
 * Default click listener handler
 */
public class FileClickHandler implements DownloadAdapter.FileClickListener {

    public final DownloadActivity activity;

    /**
     * @param activity Activity instance to be use for context
     */
    public FileClickHandler(
            DownloadActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onFileClick(DownloadModel model) {
        File file = new File(model.folder, model.fileName);
        boolean playable = false;
        // This match is case-sensitive, unlike the adapter's thumbnail checks, and stops at the
        // first extension that fits.
        for (String ext : PlayerFormats.extensions) {
            if (file.getName().endsWith(ext)) {
                playable = true;
                break;
            }
        }
        // Files the built-in player supports open in it, everything else goes to the generic handler
        if (playable) {
            String mimeType = NetworkChecker.getMimeType(Uri.fromFile(file).toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), mimeType);
            // setClass makes the intent explicit, so the built-in player handles it while still
            // receiving the data URI and type.
            intent.setClass(activity, VideoPlayerActivity.class);
            activity.startActivity(intent);
            return;
        }
        DownloadCompleteDialog.openFile(activity, model);
    }

}
