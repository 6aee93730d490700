/*
 * Finishes setting up a video row once its MediaPlayer is ready. It stores the player on the
 * adapter, swaps the loading bars for the play controls and wires the mute button. It then shows
 * the duration and plays a short preview.
 */
package app.browser;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.zalnevio.downhub.R;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoListAdapter.VideoViewHolder holder;

    public VideoPreparedListener(VideoListAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The adapter holds one player field for all rows, and each onPrepared overwrites it, so
        // the mute button acts on the most recently prepared player.
        holder.adapter.mediaPlayer = mp;
        // Previews start muted whatever the current soundOn flag says.
        mp.setVolume(0.0f, 0.0f);

        holder.equalizerView.stopBars();
        holder.equalizerView.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.VISIBLE);
        holder.centerPlayButton.setVisibility(View.VISIBLE);
        // getDuration is in milliseconds, so the seek bar range is in milliseconds too.
        holder.seekBar.setMax(mp.getDuration());

        holder.muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // soundOn true means the volume is up, and a tap
                // flips it.
                if (holder.adapter.soundOn) {
                    holder.muteButton.setImageResource(R.drawable.icon_volume_off);
                    holder.adapter.soundOn = false;
                    holder.adapter.mediaPlayer.setVolume(0.0f, 0.0f);
                } else {
                    holder.muteButton.setImageResource(R.drawable.icon_volume_up);
                    holder.adapter.soundOn = true;
                    holder.adapter.mediaPlayer.setVolume(1.0f, 1.0f);
                }
            }
        });

        // Example: 3725000 ms gives 3725 s, then 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
        // seconds, shown as 1:02:05.
        int duration = mp.getDuration() / 1000;
        int hours = duration / 3600;
        int minutes = (duration / 60) - (hours * 60);
        int seconds = (duration - ((hours * 3600) + (minutes * 60)));
        String formattedDuration = String.format("%d:%02d:%02d", hours, minutes, seconds);
        holder.durationText.setText(formattedDuration);

        // Play a two-second preview, then pause.
        holder.snapshotView.start();
        // A Handler built with no argument posts to the current thread's Looper, so this callback
        // must run on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.snapshotView.pause();
            }
        }, 2000L);
    }
}
