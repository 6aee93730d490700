/*
 * Tap handler on a row of the found-video list. It builds an ACTION_SEND text intent that carries
 * the URL bound at creation, and hands it to an IntentChooser tied to the list adapter's activity.
 */
package app.browser;

import android.content.Intent;
import android.view.View;

import app.downloads.ui.IntentChooser;

/**
 * Shares a found video's URL as plain text through the app chooser.
 */
public class VideoShareClickListener implements View.OnClickListener {

    public final VideoListAdapter.VideoViewHolder holder;
    public final String url;

    public VideoShareClickListener(VideoListAdapter.VideoViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The anonymous subclass leaves launchWith empty, so this listener adds no handling of its
        // own after an app is picked.
        IntentChooser intentChooser = new IntentChooser(holder.adapter.activity) {
            @Override
            public void launchWith(Intent intent, String packageName) {
            }
        };
        intentChooser.share(intent);
        intentChooser.showIfAppsFound();
    }
}
