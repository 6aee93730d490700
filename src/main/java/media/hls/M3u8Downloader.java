/*
 * Downloads an HLS stream. VariantPlaylistTask reads the playlist into the shared lines list, and
 * while the playlist is a master it rereads the highest-bandwidth variant. start then walks those
 * lines, builds the cipher of each key line into crypto and launches one SegmentDownloadTask per
 * segment line, each keeping the cipher current at that point. cancel() cancels parseTask and the
 * Timer, and segment tasks check parseTask to skip their work. Failures reach the listener, cast
 * to M3u8DownloadTask, through stopOnError.
 */
package media.hls;

import android.os.AsyncTask;

import app.download.M3u8DownloadTask;
import urls.UrlResolver;
import keyserial.KeysetUtil;
import errors.DownloadException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class M3u8Downloader {

    public final M3u8Callback listener;
    /**
     * Raw playlist lines, filled by the current VariantPlaylistTask; the index and total given to
     * each segment task point into this list.
     */
    public final List<String> lines;
    /**
     * Every segment task checks this task's cancelled flag, and it is replaced for each variant
     * reread.
     */
    public VariantPlaylistTask parseTask = new VariantPlaylistTask();
    /**
     * Replaced by the chosen variant's URL, so relative key and segment URIs resolve against the
     * playlist actually read.
     */
    public URL playlistUrl;
    /**
     * Created anew by each start call and changed line by line; a segment task copies its cipher
     * when it is constructed.
     */
    public HlsCrypto crypto;
    /**
     * Created with the first key line; cancel() stops it.
     */
    public Timer refreshTimer;

    public M3u8Downloader(String playlistUrl, M3u8Callback listener)
        throws MalformedURLException {
        this.playlistUrl = new URL(playlistUrl);
        this.lines = new ArrayList<>();
        this.listener = listener;
    }


    /**
     * Needs lines already filled. Lines are walked in order, and each segment task takes the
     * crypto.cipher of the key line above it when it is created.
     */
    public void start(final String outputPath, final String keyHex)
        throws MalformedURLException {
        KeysetUtil.logDebug("İndirilecek URL:" + playlistUrl);
        crypto = new HlsCrypto(baseUrlOf(playlistUrl), keyHex);
        for (int i = 0; i < this.lines.size(); ++i) {
            String line = this.lines.get(i).trim();
            // Attributes are found by name, in any order: the quoted URI and a 0x-prefixed IV, if
            // any. A key line without URI (METHOD=NONE) leaves the segments below it unencrypted.
            if (line.startsWith("#EXT-X-KEY")) {
                String keyUri = null;
                // Reset for each key line, so a line without an IV attribute does not reuse the
                // previous line's IV.
                crypto.iv = new byte[16];
                for (String attribute : line.substring(line.indexOf(':') + 1).split(",")) {
                    if (attribute.startsWith("URI=")) {
                        // Takes the text between the first two quotes, e.g. URI="k.bin" gives
                        // k.bin.
                        keyUri = attribute.split("\"")[1];
                    } else if (attribute.startsWith("IV=")) {
                        // substring(5) skips both IV= and the 0x prefix before the hex is parsed.
                        crypto.iv = crypto.hexToBytes(attribute.substring(5));
                    }
                }
                if (keyUri == null) {
                    crypto.cipher = null;
                    continue;
                }
                try {
                    // A passed-in key serves every key line; otherwise a fetch happens only when
                    // the URI differs from the stored keyUrl, so repeated identical lines reuse
                    // the fetched key.
                    if (!crypto.hasKey && !keyUri.equals(crypto.keyUrl)) {
                        if (keyUri.startsWith("http")) {
                            crypto.keyUrl = keyUri;
                        } else {
                            crypto.keyUrl = crypto.baseUrl + keyUri;
                        }
                        // The loop fills this array until 16 bytes are read or the stream ends; a
                        // shorter body leaves the tail as created.
                        crypto.key = new byte[16];
                        URLConnection connection = new URL(crypto.keyUrl).openConnection();
                        InputStream stream = new BufferedInputStream(connection.getInputStream());
                        int read;
                        for (int offset = 0; offset < 16; offset += read) {
                            read = stream.read(crypto.key, offset, crypto.key.length - offset);
                            if (read == -1) {
                                break;
                            }
                        }
                        stream.close();
                    }
                } catch (IOException e) {
                    throw new DownloadException(e, 1);
                }
                // addProvider ignores a provider already installed under the same name, so
                // repeating it for each key line adds it once.
                Security.addProvider(new BouncyCastleProvider());
                try {
                    SecretKeySpec keySpec = new SecretKeySpec(crypto.key, "AES");
                    // Each key line gets a new Cipher object, so tasks created earlier keep the
                    // one they copied.
                    crypto.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
                    crypto.cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(crypto.iv));
                } catch (Exception e) {
                    throw new DownloadException(e, 1);
                }
                // Every key line schedules another task that fires every 10 ms, on one Timer.
                if (refreshTimer == null) {
                    refreshTimer = new Timer();
                }
                refreshTimer.schedule(new PlaylistRefreshTask(this), 0L, 10L);
                KeysetUtil.logDebug("\rŞuanki Anahtar: ****");
                KeysetUtil.logDebug("Şuanki IV:  " + crypto.toHex(crypto.iv));
            } else if (line.length() > 0 && !line.startsWith("#")) {
                URL url;
                if (!line.startsWith("http")) {
                    String baseUrl = baseUrlOf(playlistUrl);
                    url = new URL(UrlResolver.resolve(baseUrl, line));
                } else {
                    url = new URL(line);
                }
                int size = lines.size();
                SegmentDownloadTask segmentTask = new SegmentDownloadTask(this,
                    url,
                    outputPath,
                    new byte[512],
                    i,
                    size);
                segmentTask.execute();
                KeysetUtil.logDebug("" + lines.size());
            }
        }
    }

    public void cancel() {
        // Segment tasks not yet started see parseTask cancelled and skip their segment; one
        // already reading finishes it.
        parseTask.cancel(true);
        // The timer exists only after a key line has been seen.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * Keeps everything up to and including the last slash: a/b/index.m3u8 gives a/b/.
     */
    public final String baseUrlOf(URL url) {
        String s = url.toString();
        return s.substring(0, s.lastIndexOf('/') + 1);
    }

    public interface M3u8Callback {
    }

    public class VariantPlaylistTask extends AsyncTask<String, Void,
        Boolean> {
        public String url;
        public String outputPath;
        /**
         * Set once any line mentions BANDWIDTH and never reset within this task.
         */
        public boolean isMaster = false;
        public long maxBandwidth = 0;
        /**
         * Index into lines of the URI line that follows the chosen variant tag.
         */
        public int maxBandwidthIndex = 0;


        @Override
        public Boolean doInBackground(String... params) {
            // The stream read is always playlistUrl; params[0] later becomes start's outputPath
            // and params[1] its keyHex, or both pass unchanged to the next variant task.
            url = params[0];
            outputPath = params[1];

            try {
                BufferedReader is = new BufferedReader(new InputStreamReader(playlistUrl.openStream()));
                String line;
                int lineIndex = 0;

                while ((line = is.readLine()) != null) {
                    lines.add(line);
                    // The line is added before the check, so a cancelled read leaves a partial
                    // list.
                    if (isCancelled()) {
                        return false;
                    }

                    if (line.contains("BANDWIDTH")) {
                        isMaster = true;
                    }
                    // bu playlistte birçok quality ile karşılaşılabileceği için burada koşuyoruz.
                    // birden çok kalitede m3u8 varyantları varsa en yüksek kalitedekini işliyoruz.
                    if (isMaster && line.contains("BANDWIDTH")) {
                        try {
                            // lastIndexOf takes the final BANDWIDTH= on the line and +10 skips
                            // past it, so for BANDWIDTH=1280000,RESOLUTION=... the digits run from
                            // there to the next comma.
                            int bandwidthBeginIndex = line.lastIndexOf("BANDWIDTH=") + 10;
                            // Kimi varyantlarda burada yer alan kalité kaydına devam eden özelliklrde var.
                            // dolayısıyla burada indexOf(",", bandwidthBeginIndex) yapıyoruz.
                            int bandwidthEndIndex = line.indexOf(",", bandwidthBeginIndex);
                            if (bandwidthEndIndex < 0 || bandwidthEndIndex < bandwidthBeginIndex) {
                                // Virgül yoksa değer satır sonuna kadar okunur.
                                bandwidthEndIndex = line.length();
                            }
                            long bandwidth = Long.parseLong(
                                line.substring(bandwidthBeginIndex,
                                    bandwidthEndIndex));
                            // eğer bootom-orta-top varyantlarda medya listesi dönüyorsa en üsttekini işler.
                            maxBandwidth = Math.max(bandwidth, maxBandwidth);
                            // Ties go to the later tag: with 800000, 1280000 and 1280000, the
                            // third variant's URI line is chosen.
                            if (bandwidth == maxBandwidth) {
                                maxBandwidthIndex = lineIndex + 1;
                            }
                        } catch (NumberFormatException e) {
                            KeysetUtil.logDebug("NumberFormatException"
                                    + e.getMessage());
                        }
                    }
                    lineIndex++;
                }
                is.close();
            } catch (IOException e) {
                KeysetUtil.logDebug("Exception");
                e.printStackTrace();
                // Tells onPostExecute that the playlist could not be read in full.
                return null;
            }
            // Returns null for a read failure; otherwise true or false says only whether a variant
            // tag was seen.
            return isMaster;
        }

        @Override
        public void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            if (aBoolean == null) {
                ((M3u8DownloadTask) listener).stopOnError();
                return;
            }
            if (isMaster) {
                long kb = maxBandwidth / 1024;
                KeysetUtil.logDebug("Ana playlist bulundu," +
                    "neyse en yüksek kalitede işleniyor Kb/s: " + kb);

                // The line after the top-bandwidth tag is taken as the variant URI.
                String maxBandwidthPlaylistUrl = lines.get(maxBandwidthIndex);
                if (!maxBandwidthPlaylistUrl.startsWith("http")) {
                    String baseUrl = baseUrlOf(playlistUrl);
                    // Plain concatenation with the base here, unlike segment lines, which go
                    // through UrlResolver.
                    maxBandwidthPlaylistUrl = baseUrl + maxBandwidthPlaylistUrl;
                }
                URL maxBwUrl = null;
                try {
                    maxBwUrl = new URL(maxBandwidthPlaylistUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (maxBwUrl != null) {
                    playlistUrl = maxBwUrl;
                    lines.clear();
                    // The chosen variant is read again with the same parameters; if it is itself a
                    // master playlist, the selection repeats. Its task becomes parseTask, so that
                    // cancel() reaches it.
                    parseTask = new VariantPlaylistTask();
                    parseTask.execute(url, outputPath);
                } else {
                    try {
                        start(url, outputPath);
                    } catch (IOException | DownloadException e) {
                        KeysetUtil.logDebug("Exception");
                        e.printStackTrace();
                        ((M3u8DownloadTask) listener).stopOnError();
                    }
                }
            } else {
                try {
                    // start throws DownloadException when a key fetch or cipher setup fails; both
                    // kinds of exception end in stopOnError.
                    start(url, outputPath);
                } catch (IOException | DownloadException e) {
                    KeysetUtil.logDebug("Exception");
                    e.printStackTrace();
                    ((M3u8DownloadTask) listener).stopOnError();
                }
            }
        }
    }
}
