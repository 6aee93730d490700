package app.browser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Removes one row from the video list when its delete button is tapped, at the row's position
 * now, which stays right after rows above it were removed.
 */
public class VideoDeleteClickListener implements View.OnClickListener {

    public final VideoListAdapter.VideoViewHolder holder;
    /** The row's position at bind time; a tap reads the row's position anew. */
    public final int position;

    public VideoDeleteClickListener(VideoListAdapter.VideoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int current = holder.getBindingAdapterPosition();
        // A row already on its way out has no position.
        if (current == RecyclerView.NO_POSITION) {
            return;
        }
        holder.adapter.videos.remove(current);
        // Notifying only the removed row lets the list animate the removal without rebinding every
        // row.
        holder.adapter.notifyItemRemoved(current);
    }
}
