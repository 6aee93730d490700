package app.browser;

import android.view.View;

/**
 * Removes one row from the video list when its delete button is tapped, using the position
 * captured at bind time.
 */
public class VideoDeleteClickListener implements View.OnClickListener {

    public final VideoListAdapter.VideoViewHolder holder;
    public final int position;

    public VideoDeleteClickListener(VideoListAdapter.VideoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.videos.remove(position);
        // Notifying only the removed row lets the list animate the removal without rebinding every
        // row.
        holder.adapter.notifyItemRemoved(position);
    }
}
