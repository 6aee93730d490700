/*
 * Click handler that asks the web activity to open the download manager screen through its
 * openActivity helper. It holds no state beyond the activity.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.ui.download_manager.DownloadActivity;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class OpenDownloadsClickListener implements View.OnClickListener {

    public final WebActivity activity;

    public OpenDownloadsClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(DownloadActivity.class);
    }

}
