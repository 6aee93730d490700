package app.browser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Removes one row from the video list when its delete button is tapped, at the row's position
 * now, which stays right after rows above it were removed.
 */
public class VideoDeleteClickListener implements View.OnClickListener {

    public final VideoListAdapter.VideoViewHolder holder;

    public VideoDeleteClickListener(VideoListAdapter.VideoViewHolder holder) {
        this.holder = holder;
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
