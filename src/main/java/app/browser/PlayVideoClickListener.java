/*
 * Plays one video chosen from the list dialog in the full video player activity, then dismisses
 * that dialog.
 */
package app.browser;

import android.content.Intent;
import android.view.View;

import app.videoplayer.TextHolder;

import com.zalnevio.downhub.ui.video_player.VideoPlayerActivity;

public class PlayVideoClickListener implements View.OnClickListener {
    public final String path;
    public final VideoListAdapter.VideoViewHolder owner;

    public PlayVideoClickListener(VideoListAdapter.VideoViewHolder owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        TextHolder h = new TextHolder();
        h.text = path;
        Intent i = new Intent(this.owner.adapter.activity, VideoPlayerActivity.class);
        // The path is wrapped in a TextHolder and sent under the same extra key that the popup's
        // fullscreen button uses.
        i.putExtra("VIDEO_INFO_INTENT_KEY", h);
        this.owner.adapter.activity.startActivity(i);
        // The dialog is dismissed only after startActivity, so the adapter's dialog must still be
        // set when the click arrives.
        this.owner.adapter.dialog.dismiss();
    }

}
