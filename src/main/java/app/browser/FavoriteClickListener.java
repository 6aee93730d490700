/*
 * Toggles the bookmark for the current page on tap, keeping the activity's pageBookmarked flag and
 * star icon in step with WebActions.toggleBookmark.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class FavoriteClickListener implements View.OnClickListener {
    public final WebActivity activity;

    public FavoriteClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set while the current page is bookmarked, so this tap removes its bookmark.
        if (this.activity.pageBookmarked) {
            this.activity.pageBookmarked = false;
            // The controller's activity is passed to toggleBookmark; the flag was already cleared
            // above, and the outline star is shown afterwards.
            WebActions.toggleBookmark(this.activity.browserController.activity);
            this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_star);
        } else {
            // In the adding branch the filled icon and the flag are set only after the toggle.
            WebActions.toggleBookmark(this.activity.browserController.activity);
            this.activity.favoriteButton.setImageResource(R.drawable.icon_favorite_filled);
            this.activity.pageBookmarked = true;
        }
    }
}
