/*
 * Forwards seek bar drags to the holder's snapshot view as seek positions.
 */
package app.browser;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoListAdapter.VideoViewHolder owner;

    public SeekBarListener(VideoListAdapter.VideoViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; progress set from code is ignored, so updating the bar does not
        // cause a seek.
        if (fromUser) {
            owner.snapshotView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
