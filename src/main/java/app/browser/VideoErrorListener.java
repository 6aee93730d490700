/*
 * Switches a video row to its error state when the MediaPlayer reports a failure: it hides the
 * playback controls and the preview, shows the error texts and icon, and starts an animated
 * gradient background.
 */
package app.browser;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalnevio.downhub.R;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoListAdapter.VideoViewHolder holder;

    public VideoErrorListener(VideoListAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        holder.playButton.setVisibility(View.INVISIBLE);

        holder.equalizerView.stopBars();
        holder.equalizerView.setVisibility(View.INVISIBLE);

        holder.playErrorText.setVisibility(View.VISIBLE);
        holder.snapshotView.setVisibility(View.GONE);
        holder.playErrorDetailText.setVisibility(View.VISIBLE);

        holder.downloadErrorIcon.setVisibility(View.VISIBLE);
        holder.seekBar.setVisibility(View.INVISIBLE);

        // The cast below requires gradient_list to be an animation drawable; its fades take 2000
        // ms in and 4000 ms out.
        holder.gradientBackground.setBackground(ContextCompat.getDrawable(holder.adapter.activity, R.drawable.gradient_list));
        AnimationDrawable animation = (AnimationDrawable) holder.gradientBackground.getBackground();
        animation.setEnterFadeDuration(2000);
        animation.setExitFadeDuration(4000);
        animation.start();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call an
        // OnCompletionListener.
        return true;
    }
}
