/*
 * Play button handler for a video row: if the preview is not playing, it starts it, hides the
 * center button and switches the small button to the pause icon. A tap while the preview is
 * playing does nothing.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;

public class VideoPlayClickListener implements View.OnClickListener {
    public final VideoListAdapter.VideoViewHolder holder;

    public VideoPlayClickListener(VideoListAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!holder.snapshotView.isPlaying()) {
            holder.snapshotView.start();
            holder.centerPlayButton.setVisibility(View.INVISIBLE);
            holder.playButton.setImageResource(R.drawable.evp_action_pause);
        }
    }
}
