/*
 * Opens a found video in an external player: each click builds a VIEW intent for the stored uri
 * and starts it from the adapter's activity.
 */
package app.browser;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import network.NetworkChecker;

public class OpenVideoClickListener implements View.OnClickListener {
    public final VideoListAdapter.VideoViewHolder holder;
    public final Uri uri;

    public OpenVideoClickListener(VideoListAdapter.VideoViewHolder holder, Uri uri) {
        this.holder = holder;
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        NetworkChecker.getMimeType(uri.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The type is fixed to video/mp4, and the read-permission flag lets the receiving app read
        // the uri.
        intent.setDataAndType(uri, "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        holder.adapter.activity.startActivity(intent);
    }
}
