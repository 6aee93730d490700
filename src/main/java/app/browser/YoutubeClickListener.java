package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import dialogs.CustomDialog;
import app.dialogs.MessageDialog;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * YouTube hosts get a message only; any other site gets the list of detected videos.
 */
public class YoutubeClickListener implements View.OnClickListener {

    public final WebActivity activity;

    public YoutubeClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // With no tab or no page yet the address is empty; the host is null for such URLs and
            // for others without one, and none of them is YouTube.
            String url = activity.webView != null ? activity.webView.getUrl() : null;
            URI uri = new URI(url != null ? url : "");
            String host = uri.getHost();
            if ("m.youtube.com".equals(host) || "youtube.com".equals(host) || "music.youtube.com".equals(host)) {
                activity.showDialogWithCallback(activity.getString(R.string.youtube_request_msg), new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
            } else {
                VideoListDialog videoListDialog = new VideoListDialog(activity, activity.detectedVideos);
                CustomDialog dialog = videoListDialog.dialog;
                if (dialog != null) dialog.show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
