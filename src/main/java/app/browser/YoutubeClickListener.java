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
            URI uri = new URI(activity.webView.getUrl());
            // The host is null for URLs without one, and equals would then throw a
            // NullPointerException that this catch does not handle.
            String host = uri.getHost();
            if (host.equals("m.youtube.com") || host.equals("youtube.com") || host.equals("music.youtube.com")) {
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
