/*
 * Backs a RecyclerView of allow-list sites. onCreateViewHolder inflates one row layout into an
 * AllowListHolder, and onBindViewHolder fills that holder from the BookmarkEntry at the same
 * index: it loads the icon through Glide and attaches click and long-click listeners. The entries
 * list is kept by reference, so changes made to it elsewhere appear once the adapter is notified.
 */
package app.browser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;

import app.store.BookmarkEntry;
import app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the pop-up or ad-block allow-list sites. Each row binds an icon, a title, a click listener and a long-click listener
 * for its entry.
 */
public class AllowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final BaseActivity activity;
    /**
     * Shared with the caller, not copied. getItemCount and onBindViewHolder read it directly, so
     * its size and order decide which rows exist.
     */
    public final List<BookmarkEntry> entries;

    public AllowListAdapter(BaseActivity activity, ArrayList<BookmarkEntry> entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(App.getInstance().getApplicationContext());
        // Passing the parent with attachToRoot false gives the row the parent's layout parameters
        // while leaving attachment to RecyclerView.
        View photoView = inflater.inflate(R.layout.dynamic_list_item, parent, false);
        return new AllowListHolder(photoView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates AllowListHolder.
        AllowListHolder siteHolder = (AllowListHolder) holder;

        BookmarkEntry item = entries.get(position);

        ((RequestBuilder) Glide.with(activity)
                .load(item.iconUrl)
                .centerCrop())
                .into(siteHolder.icon);

        siteHolder.title.setText(item.name);

        // A plain click on a site is routed to NoOpClickListener.
        siteHolder.itemView.setOnClickListener(new NoOpClickListener(siteHolder));

        // The position is fixed when the row is bound. It matches entries only until the list
        // changes and the row is rebound.
        siteHolder.itemView.setOnLongClickListener(new AllowListLongClickListener(siteHolder, item, position));
    }

    public class AllowListHolder extends RecyclerView.ViewHolder{

        public final ImageView icon;
        public final TextView title;

        public AllowListHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.videoSiteIcon);
            title = itemView.findViewById(R.id.videoSiteTitle);
        }
    }
}
