/*
 * Builds the browser home page from one inflated layout. It holds a grid of home sites backed by
 * the browser data's home page list, a vertical favorites list backed by its dynamic list, and a
 * search box with suggestions. Both list adapters are also stored in the app's listAdapters, so
 * code elsewhere can reach the same instances.
 */
package app.browser;

import android.view.LayoutInflater;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.web_browser.WebActivity;


import app.search.SearchSuggestionAdapter;

public class HomeView {
    public WebActivity activity;
    public RelativeLayout rootLayout;

    public AutoCompleteTextView searchInput;

    public HomeView(TabManager tabManager) {
        this.activity = tabManager.activity;
        // app must be set here, before the home sites adapter below reads this.app.browserData.
        this.app = this.activity.app;
        // Inflated without a parent, so the layout is not attached here; callers use rootLayout.
        this.rootLayout = (RelativeLayout) LayoutInflater.from(this.activity)
                .inflate(R.layout.activity_web_browser_home_layout_quantum, null);

        RecyclerView homeSitesView = this.rootLayout.findViewById(R.id.homeSites);
        HomeSiteAdapter homeSitesAdapter = new HomeSiteAdapter(this.activity,
                this.app.browserData.homePage);
        homeSitesView.setAdapter(homeSitesAdapter);
        this.app.listAdapters.homeSitesAdapter = homeSitesAdapter;
        // Three spans per row, so seven sites fill two full rows and one cell of a third.
        homeSitesView.setLayoutManager(new GridLayoutManager(this.activity, 3));

        RecyclerView favoritesView = this.rootLayout.findViewById(R.id.dynamic_favorite_recylerview);
        FavoritesAdapter favoritesAdapter = new FavoritesAdapter(this.activity,
                this.activity.app.browserData.dynamicList);
        favoritesView.setAdapter(favoritesAdapter);
        this.app.listAdapters.favoritesAdapter = favoritesAdapter;
        favoritesView.setLayoutManager(new LinearLayoutManager(this.activity));

        this.searchInput = this.rootLayout.findViewById(R.id.search_home_page);
        this.searchInput.setAdapter(new SearchSuggestionAdapter(this.activity));
        // The search box gets two handlers: editor actions go to SearchSubmitListener and picks
        // from the suggestion list go to HomeItemClickListener, both receiving this view.
        this.searchInput.setOnEditorActionListener(new SearchSubmitListener(this));
        this.searchInput.setOnItemClickListener(new HomeItemClickListener(this));
    }


    public App app;
}
