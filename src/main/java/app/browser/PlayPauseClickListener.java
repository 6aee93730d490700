/*
 * Toggles one video row between playing and paused. The row's VideoView state picks the branch.
 * The button icon then shows the action the next tap will take: play while paused, pause while
 * playing.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;

public class PlayPauseClickListener implements View.OnClickListener {

    public final VideoListAdapter.VideoViewHolder holder;

    public PlayPauseClickListener(VideoListAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.snapshotView.isPlaying()) {
            holder.playButton.setImageResource(R.drawable.evp_action_play);
            holder.snapshotView.pause();
        } else {
            holder.playButton.setImageResource(R.drawable.evp_action_pause);
            holder.snapshotView.start();
        }
    }
}
