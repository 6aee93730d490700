/*
 * Turns WebView download requests and direct URL downloads into dialogs. Video files get an
 * options dialog to play, save or share them. Everything else goes to the download task dialog,
 * with the name, URL and referer filled in. A static lastUrl makes a repeated request for the same
 * URL do nothing.
 */
package app.browser;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.TextView;

import dialogs.CustomDialog;
import app.download.DownloadTaskDialog;
import media.VideoExtensions;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class WebDownloadListener implements DownloadListener {
    public final BrowserController host;
    /**
     * Static, so it is shared by every instance. Only the latest URL is kept, so a URL can be
     * offered again once a different one has been requested.
     */
    public static String lastUrl = "";

    public WebDownloadListener(BrowserController host) {
        this.host = host;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        startDownload(url, URLUtil.guessFileName(url, contentDisposition, mimetype));
    }

    public void downloadUrl(String url) {
        // Underscores in the guessed name become spaces and the ends are trimmed; for example,
        // my_clip.mp4 becomes "my clip.mp4".
        startDownload(url, URLUtil.guessFileName(url, null, null).replaceAll("_", " ").trim());
    }

    public final void startDownload(String url, String fileName) {
        if (!lastUrl.equals(url)) {
            lastUrl = url;
            boolean isVideo = false;

            // A file counts as a video by its name's suffix from VideoExtensions.extensions;
            // endsWith compares case-sensitively.
            for (String extension : VideoExtensions.extensions)
                if (fileName.endsWith(extension)) {
                    isVideo = true;
                    break;
                }

            if (!isVideo) {
                DownloadTaskDialog d = new DownloadTaskDialog(host.activity);
                // Characters other than word characters, whitespace, dots and hyphens are removed,
                // so the extension stays.
                if (fileName != null)
                    d.setNameText(fileName.replaceAll("[^\\w\\s.-]", ""));
                else
                    d.setNameText(URLUtil.guessFileName(url, null, null));
                d.setUrlAndCheck(url);
                // The page showing when the download began is recorded as the referer.
                d.downloadModel.setReferer(this.host.getCurrentUrl());
                d.showDialog();
            } else {
                WebActivity a = host.activity;
                CustomDialog dialog = new CustomDialog(new CustomDialog.Builder(a).setTitle(R.string.str_choose_an_option).setCustomView(R.layout.dialog_video_file_url_options, false));
                VideoMenuClickListener listener = new VideoMenuClickListener(a, dialog);
                listener.url = url;
                listener.title = fileName;
                // One listener handles the dismissal and all three option buttons, and it carries
                // the URL and file name set just above.
                dialog.setOnDismissListener(listener);
                dialog.findViewById(R.id.play_video).setOnClickListener(listener);
                dialog.findViewById(R.id.bnt_save_to_sdcard).setOnClickListener(listener);
                dialog.findViewById(R.id.bnt_share_with_friends).setOnClickListener(listener);
                ((TextView) dialog.findViewById(R.id.video_name)).setText(fileName);
                dialog.show();
            }

        }
    }
}
