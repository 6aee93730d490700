package app.browser;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

/**
 * Find in page: each change of the search box highlights the matches in the current page.
 */
public class SearchTextWatcher implements TextWatcher {

    public final WebActivity activity;

    public SearchTextWatcher(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Changes are ignored while there is no WebView.
        if (activity.webView != null) {
            // The whole current text is searched after each edit; the async call does not block
            // typing.
            activity.webView.findAllAsync(s.toString());
        }
    }
}
