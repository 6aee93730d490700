package app.browser;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalnevio.downhub.ui.web_browser.WebActivity;

/**
 * Listener used to clear the top search box.
 * <p>
 *     Clears the text, hides the soft keyboard, and closes the find-in-page view.
 * </p>
 */
public class ClearSearchListener implements View.OnClickListener {

    /** Reference to the hosting WebActivity. */
    public final WebActivity activity;

    /**
     * Constructs a new ClearSearchListener with the given activity.
     *
     * @param activity The hosting {@link WebActivity}.
     */
    public ClearSearchListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Focus is cleared and the keyboard hidden before the text is emptied, so the reset
        // happens with the box no longer focused.
        activity.searchBox.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchBox.getWindowToken(), 0);
        activity.searchBox.setText("");

        // GONE removes the find-in-page bar from the layout entirely, not just from view.
        activity.findInPageInclude.setVisibility(View.GONE);
    }
}
