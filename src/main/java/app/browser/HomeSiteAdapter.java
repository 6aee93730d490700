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

/**
 * Adapter used for displaying site icons/tiles on the home screen.
 * <p>
 *     Each item is bound to a {@link BookmarkEntry} containing site information
 *     such as name, URL, and icon. The adapter supports click and long-click events
 *     for opening or managing the site entry.
 * </p>
 */
public class HomeSiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final WebActivity activity;
    public final List<BookmarkEntry> items;

    /**
     * Constructs a new {@link HomeSiteAdapter} with the given activity context
     * and list of site entries.
     *
     * @param activity The hosting {@link WebActivity}.
     * @param entries The list of site entries to display.
     */
    public HomeSiteAdapter(WebActivity activity, ArrayList<BookmarkEntry> entries) {
        this.activity = activity;
        // The list is kept by reference rather than copied, so the caller's changes appear after
        // the adapter is notified.
        this.items = entries;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context and leaves attaching to the RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(App.getInstance().getApplicationContext());
        View photoView = inflater.inflate(R.layout.home_quantum_adapter, parent, false);
        return new HomeSiteHolder(photoView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates HomeSiteHolder.
        HomeSiteHolder siteHolder = (HomeSiteHolder) holder;

        BookmarkEntry item = items.get(position);

        Glide.with(activity)
                .load(item.iconUrl)
                .centerCrop()
                .into(siteHolder.icon);

        siteHolder.title.setText(item.name);

        // Click and long-click listeners are rebuilt on every bind, and each holds this row's
        // entry and position.
        siteHolder.itemView.setOnClickListener(new SiteClickListener(siteHolder, item));

        // The position captured here is what the remove action later uses.
        siteHolder.itemView.setOnLongClickListener(new SiteLongClickListener(siteHolder, item, position));
    }

    /**
     * View holder for a single site tile.
     */
    public class HomeSiteHolder extends RecyclerView.ViewHolder{

        /**
         * Looks up the same view ids as AllowListHolder, so both layouts must define videoSiteIcon
         * and videoSiteTitle.
         */
        public final ImageView icon;
        public final TextView title;

        public HomeSiteHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.videoSiteIcon);
            title = itemView.findViewById(R.id.videoSiteTitle);
        }

        /** Returns the adapter that owns this holder. */
        public HomeSiteAdapter getAdapter() {
            // This holder is non-static, so listeners built from it can reach the adapter and its
            // activity.
            return HomeSiteAdapter.this;
        }
    }



}
