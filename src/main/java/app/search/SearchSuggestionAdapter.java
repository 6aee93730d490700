package app.search;

import android.widget.ArrayAdapter;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

/**
 * Drop-down suggestions for the address bar and the home search box: the saved search history,
 * filtered by what is typed (ArrayAdapter's filter matches the start of the text or of any word).
 */
public class SearchSuggestionAdapter extends ArrayAdapter<String> {

    public SearchSuggestionAdapter(WebActivity activity) {
        // The history list is handed to ArrayAdapter as its backing list, not copied, so it is
        // shared with browserData.
        super(activity, android.R.layout.simple_dropdown_item_1line, activity.app.browserData.searchHistory);
    }
}
