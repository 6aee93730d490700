/*
 * Keyboard action handler that warns when the search box is empty on Done.
 */
package app.browser;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class UrlEditorActionListener implements TextView.OnEditorActionListener {

    public final WebActivity activity;

    public UrlEditorActionListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enabled = false;
        // Only the Done action is handled; other actions return false so default handling
        // continues.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        if (activity.searchBox.getText().toString().isEmpty()) {
            Toast.makeText(activity.app, activity.getString(R.string.empty_error), Toast.LENGTH_SHORT).show();
            // The event is consumed only in the empty case; non-empty input returns false.
            enabled = true;
        }
        return enabled;
    }
}
