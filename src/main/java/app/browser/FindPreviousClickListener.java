/*
 * Steps the in-page search back to the previous match when its button is pressed.
 */
package app.browser;

import android.view.View;
import android.widget.Toast;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class FindPreviousClickListener implements View.OnClickListener {

    public final WebActivity activity;

    public FindPreviousClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchBox.getText().toString().isEmpty()) {
            Toast.makeText(activity.app, activity.getString(R.string.empty_error), Toast.LENGTH_SHORT).show();
        }
        WebActivity.hideKeyboard(activity, activity.searchBox);
        // findNext(false) searches backward; with an empty search box the toast is shown, but this
        // step still runs after the keyboard is hidden.
        activity.webView.findNext(false);
    }
}
