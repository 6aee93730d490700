/*
 * Probes one candidate media URL on whatever thread runs it and reports usable results through
 * addVideoEntry. Each run counts itself in pendingRequests and posts a visibility toggle to the
 * main thread. It then opens a connection with one-second timeouts and sorts the response by
 * content type: direct media takes its name, extension and size from headers, and playlist-like
 * text is reported with its line count. When the counter drops back to zero, a badge-count task is
 * posted to the main thread. The subclass must also be a WebActivity.WebVideoListener, because
 * this is cast to that type; url, pageUrl and name must be set before run.
 */
package app.browser;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalnevio.downhub.ui.web_browser.BadgeCountTask;
import com.zalnevio.downhub.ui.web_browser.ToggleVisibilityTask;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import app.text.StringConcat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public abstract class VideoSniffTask implements Runnable {

    /**
     * Raised at the start of each run and lowered at the end, so the badge is posted only when no
     * other run of this instance is in progress.
     */
    public int pendingRequests;
    public String pageUrl;
    public String url;
    public String name;

    public abstract void addVideoEntry(String videoLength, String mediaType, String videoUrl, String videoName, String pageUrl, boolean isPlaylist, String source);


    @Override
    public void run() {

        pendingRequests++;

        // Posted through the main looper because views may only be touched on the main thread.
        new Handler(Looper.getMainLooper()).post(new ToggleVisibilityTask((WebActivity.WebVideoListener) this));

        Log.i("quantum_indirici", StringConcat.start("headerlar getiriliyor ").append(url).toString());

        URLConnection urlc = null;
        try {
            URL requestUrl = new URL(this.url);
            urlc = requestUrl.openConnection();
            urlc.setConnectTimeout(1000);
            urlc.setReadTimeout(1000);
            urlc.connect();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A malformed URL leaves urlc null, and the run then only logs and lowers the counter.
        if (urlc == null) {
            Log.i("quantum_indirici", "ba\u011flanti yok");
        } else {
            String contentType = urlc.getHeaderField("content-type");
            if (contentType != null) {
                String type = contentType.toLowerCase();
                // Direct media is any type containing video or audio, or exactly
                // application/octet-stream or application/mp4.
                if (type.contains("video") || type.contains("audio") || type.equals("application/octet-stream") || type.equals("application/mp4")) {

                    String target = this.pageUrl;
                    String videoName = this.name;
                    try {
                        String videoLength = urlc.getHeaderField("content-length");
                        // A Location header, when present, becomes the media URL; otherwise the
                        // connection's final URL is used.
                        String videoUrl = urlc.getHeaderField("Location");
                        if (videoUrl == null) {
                            videoUrl = urlc.getURL().toString();
                        }

                        // The host comes from the page URL; if it cannot be parsed, the
                        // IOException handler below logs it and no entry is added.
                        URL urlObj = new URL(target);
                        String host = urlObj.getHost();

                        // A missing name becomes "video", or "audio" for audio types. A given name
                        // with an audio type is prefixed, so "Clip" becomes "[AUDIO ONLY]Clip".
                        if (videoName == null) {
                            videoName = "video";
                            if (type.contains("audio")) {
                                videoName = "audio";
                            }
                        } else if (type.contains("audio")) {
                            videoName = StringConcat.start("[AUDIO ONLY]").append(videoName).toString();
                        }

                        String fileType = type.toLowerCase();

                        // Defaults to mp4, and only the two webm types change it. "video/x-flv",
                        // or "video/webm" with codec parameters, still gives mp4 because the
                        // switch matches the whole string.
                        String extension = "mp4";
                        switch (fileType) {
                            case "video/mp4":
                                break;
                            case "video/webm":
                                extension = "webm";
                                break;
                            case "audio/webm":
                                extension = "webm";
                                break;
                        }

                        String sourceName = null;
                        // The listed host and MPEG-TS combinations, and any URL containing "woff",
                        // add no entry.
                        if (host.contains("twitter.com") && fileType.equals("video/mp2t") && videoUrl.contains("m3u8")
                                || host.contains("dailymotion.com") && fileType.equals("video/mp2t")
                                || videoUrl.contains("woff")) {
                        }
                        else {
                            // For byte-range URLs on this host, the URL is rebuilt from the
                            // "fbcdn" part up to "&bytestart" and connected again to read the full
                            // content-length; sourceName labels the entry.
                            if (host.contains("facebook.com") && videoUrl.contains("bytestart")) {
                                int endIndex = videoUrl.lastIndexOf("&bytestart");
                                int startIndex = videoUrl.indexOf("fbcdn");
                                if (endIndex > 0) {
                                    videoUrl = "https://video.xx." + videoUrl.substring(startIndex, endIndex);
                                }

                                URL secondaryUrl = new URL(videoUrl);
                                urlc = secondaryUrl.openConnection();
                                urlc.connect();

                                videoLength = urlc.getHeaderField("content-length");
                                Log.d("Hmm", "Facebook kullanan mi kaldi");
                                sourceName = "facebook.com";
                            }
                            addVideoEntry(videoLength, extension, videoUrl, videoName, target, false, sourceName);

                            Log.i("quantum_indirici", StringConcat.start("name:").append(videoName).append("\nlink:").append(videoUrl).append("\ntype:").append(type).append("\nsize:").append(videoLength).toString());

                        }

                    } catch (IOException e) {
                        Log.e("quantum_indirici", "Video listeye eklenemedi ");
                    }

                } else if (type.equals("application/x-mpegurl") || type.equals("application/vnd.apple.mpegurl")
                        || type.equals("text/plain") || type.equals("text/html")) {
                    String videoName = this.name;
                    // URLs containing "master" are skipped entirely.
                    if (!this.url.contains("master")) {
                        try {
                            // Of these types, only URLs containing m3u8 or txt are read; the rest
                            // are logged only.
                            if (this.url.contains("m3u8") || this.url.contains("txt")) {
                                ArrayList list = new ArrayList();
                                URL playlistUrl = new URL(this.url);
                                // openStream makes a second request, separate from urlc and its
                                // timeouts.
                                BufferedReader reader = new BufferedReader(new InputStreamReader(playlistUrl.openStream()));

                                String nextline;
                                while ((nextline = reader.readLine()) != null) {
                                    list.add(nextline);
                                }

                                reader.close();
                                if (list.size() > 0) {
                                    // The size text is the raw line count, tags included; a
                                    // 12-line file gives "12 parts". The entry has no media type
                                    // and is marked as a playlist.
                                    addVideoEntry(list.size() + " parts", null, this.url, videoName, null, true, null);
                                }
                            }

                            Log.i("quantum_indirici", StringConcat.start("name:").append(videoName).append("\nlink:").append(this.url).append("\ntype:").append("M3U8").append("\nsize:").append("Bilinmiyor").toString());

                        } catch (IOException e) {
                            Log.d("quantum_indirici", "m3U8 listeye eklenemedi");
                        }
                    }

                } else {
                    Log.i("quantum_indirici", "Video de\u011fil,i\u00e7erik t\u00fcr\u00fc = " + type);
                }
            } else {
                Log.i("quantum_indirici", "video turu degil");
            }
        }

        // Two runs in progress: the first takes 2 to 1 and posts nothing, and the second takes 1
        // to 0 and posts the badge task.
        boolean lastRequest = --this.pendingRequests <= 0;

        WebActivity.WebVideoListener activity = (WebActivity.WebVideoListener) this;

        // Sets the process-wide default SSL factory for HttpsURLConnection to the activity's on
        // every run, so it applies to HTTPS connections opened later.
        HttpsURLConnection.setDefaultSSLSocketFactory(activity.activity.sslSocketFactory);

        if (lastRequest) {
            // Switch to main thread
            new Handler(Looper.getMainLooper()).post(new BadgeCountTask((WebActivity.WebVideoListener) this));
        }
    }
}
