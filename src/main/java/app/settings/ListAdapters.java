package app.settings;

import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the adapters of the bookmark and history lists, and of the home page's site grid and
 * favourites list, so that other screens can refresh them.
 */
public class ListAdapters {
    /**
     * Each field is null until assigned; a refresh must check it first.
     */
    public BaseAdapter bookmarkAdapter;
    public BaseAdapter historyAdapter;
    public RecyclerView.Adapter<?> homeSitesAdapter;
    public RecyclerView.Adapter<?> favoritesAdapter;
}
