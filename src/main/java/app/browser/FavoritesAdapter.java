/*
 * RecyclerView adapter for favourite-site tiles, one tile per BookmarkEntry. Each bind loads the
 * entry's icon URL with Glide, shows its name, and attaches a new tap listener and a new
 * long-press listener; the long-press listener also carries the tile's index. The constructor
 * keeps the given list itself, not a copy, so a change made to that list shows up after
 * notifyDataSetChanged.
 */
package app.browser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import app.store.BookmarkEntry;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter {

    public final List<BookmarkEntry> bookmarks;
    public final WebActivity activity;

    public FavoritesAdapter(WebActivity activity, ArrayList<BookmarkEntry> bookmarks) {
        this.bookmarks = bookmarks;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the application context rather than the parent's. attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new BookmarkViewHolder(LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.dynamic_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BookmarkEntry bookmarkEntry = bookmarks.get(i);
        // Glide is bound to the activity, so loads follow that activity's lifecycle. centerCrop
        // fills the icon view.
        Glide.with(((BookmarkViewHolder) viewHolder).adapter.activity).load(bookmarkEntry.iconUrl).centerCrop().into(((BookmarkViewHolder) viewHolder).iconView);
        ((BookmarkViewHolder) viewHolder).titleView.setText(bookmarkEntry.name);
        BookmarkViewHolder adapterViewHolder = ((BookmarkViewHolder) viewHolder);
        // Listeners are replaced on every bind, so a recycled tile never keeps an earlier entry's
        // URL or index.
        adapterViewHolder.itemView.setOnClickListener(new FavoriteItemClickListener(adapterViewHolder, bookmarkEntry));
        ((BookmarkViewHolder) viewHolder).itemView.setOnLongClickListener(new FavoriteItemLongClickListener(((BookmarkViewHolder) viewHolder), bookmarkEntry, i));
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    public class BookmarkViewHolder extends RecyclerView.ViewHolder {

        /**
         * Points back to the outer adapter, so listeners given only the holder can still reach its
         * activity.
         */
        final FavoritesAdapter adapter;
        public final ImageView iconView;
        public final TextView titleView;

        public BookmarkViewHolder(View view) {
            super(view);
            adapter = FavoritesAdapter.this;
            iconView = (ImageView) view.findViewById(R.id.videoSiteIcon);
            titleView = (TextView) view.findViewById(R.id.videoSiteTitle);
        }
    }

}
