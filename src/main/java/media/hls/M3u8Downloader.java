package media.hls;

import android.os.AsyncTask;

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

/**
 * Loads a playlist and, for a master playlist, follows its highest-BANDWIDTH variant. It then
 * starts one SegmentDownloadTask per segment line.
 */
public class M3u8Downloader {

    public final M3u8Callback listener;
    public final List<String> lines;
    public VariantPlaylistTask parseTask = new VariantPlaylistTask();
    public URL playlistUrl;
    public HlsCrypto crypto;

    public M3u8Downloader(String playlistUrl, M3u8Callback listener)
        throws MalformedURLException {
        this.playlistUrl = new URL(playlistUrl);
        this.lines = new ArrayList<>();
        this.listener = listener;
    }


    /**
     * Needs lines already filled. Lines are walked in order, and segment tasks read crypto.cipher
     * when they run, not when they are created.
     */
    public void start(final String outputPath, final String keyHex)
        throws MalformedURLException {
        KeysetUtil.logDebug("İndirilecek URL:" + playlistUrl);
        crypto = new HlsCrypto(baseUrlOf(playlistUrl), keyHex);
        for (int i = 0; i < this.lines.size(); ++i) {
            String line = this.lines.get(i).trim();
            // Expects the quoted URI in the second comma-separated attribute and a 0x-prefixed IV,
            // if any, in the third.
            if (line.startsWith("#EXT-X-KEY")) {
                // Anahtar adresi ikinci, IV (varsa) üçüncü özellikte yer alır.
                String[] attributes = line.split(",");
                String keyUri = attributes[1].split("\"")[1];
                if (attributes.length > 2) {
                    crypto.iv = crypto.hexToBytes(attributes[2].split("0x")[1]);
                } else {
                    crypto.iv = new byte[16];
                }
                try {
                    // A key given as keyHex is never replaced; otherwise the key is fetched only
                    // when the URI differs from the last one fetched.
                    if (!crypto.hasKey && !keyUri.equals(crypto.keyUrl)) {
                        if (keyUri.startsWith("http")) {
                            crypto.keyUrl = keyUri;
                        } else {
                            crypto.keyUrl = crypto.baseUrl + keyUri;
                        }
                        crypto.key = new byte[16];
                        URLConnection connection = new URL(crypto.keyUrl).openConnection();
                        InputStream stream = new BufferedInputStream(connection.getInputStream());
                        int read;
                        // Stops at 16 bytes or at end of stream; a shorter body leaves the
                        // remaining key bytes zero.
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
                Security.addProvider(new BouncyCastleProvider());
                try {
                    SecretKeySpec keySpec = new SecretKeySpec(crypto.key, "AES");
                    // Naming a provider makes getInstance throw NoSuchProviderException unless a
                    // provider of that name is registered, which is why one is added first.
                    crypto.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
                    crypto.cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(crypto.iv));
                } catch (Exception e) {
                    throw new DownloadException(e, 1);
                }
                // Every key line creates another Timer that fires every 10 ms.
                new Timer().schedule(new PlaylistRefreshTask(this), 0L, 10L);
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
                // execute uses AsyncTask's default serial executor, so segments download one at a
                // time in playlist order.
                segmentTask.execute();
                KeysetUtil.logDebug("" + lines.size());
            }
        }
    }

    public void cancel() {
        // Only parseTask is cancelled; segment tasks already started keep running.
        parseTask.cancel(true);
    }

    public final String baseUrlOf(URL url) {
        String s = url.toString();
        // Keeps everything up to and including the last '/', e.g. ".../v/index.m3u8" gives
        // ".../v/".
        return s.substring(0, s.lastIndexOf('/') + 1);
    }

    public interface M3u8Callback {
    }

    public class VariantPlaylistTask extends AsyncTask<String, Void,
        Boolean> {
        public String url;
        public String outputPath;
        public boolean isMaster = false;
        public long maxBandwidth = 0;
        public int maxBandwidthIndex = 0;


        @Override
        public Boolean doInBackground(String... params) {
            // params[0] later becomes start's outputPath and params[1] its keyHex.
            url = params[0];
            outputPath = params[1];

            try {
                BufferedReader is = new BufferedReader(new InputStreamReader(playlistUrl.openStream()));
                String line;
                int lineIndex = 0;

                // Each line is stored before the cancel check, so a cancelled read still keeps the
                // line it just read.
                while ((line = is.readLine()) != null) {
                    lines.add(line);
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
                            // The +10 skips "BANDWIDTH=". lastIndexOf takes whichever of
                            // BANDWIDTH= or AVERAGE-BANDWIDTH= comes last on the line.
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
                            // On a tie the later variant wins, because matching the running
                            // maximum also moves the index.
                            if (bandwidth == maxBandwidth) {
                                // The variant URI is taken from the line right after the tag.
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
            }
            return isMaster;
        }

        @Override
        public void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            if (isMaster) {
                // e.g. 1280000 bits per second is logged as 1250.
                long kb = maxBandwidth / 1024;
                KeysetUtil.logDebug("Ana playlist bulundu," +
                    "neyse en yüksek kalitede işleniyor Kb/s: " + kb);

                String maxBandwidthPlaylistUrl = lines.get(maxBandwidthIndex);
                if (!maxBandwidthPlaylistUrl.startsWith("http")) {
                    String baseUrl = baseUrlOf(playlistUrl);
                    // Relative variant URIs are joined to the directory by plain concatenation,
                    // unlike segment URIs, which go through UrlResolver.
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
                    // master playlist, the selection repeats.
                    new VariantPlaylistTask().execute(url, outputPath);
                } else {
                    try {
                        start(url, outputPath);
                    } catch (IOException e) {
                        KeysetUtil.logDebug("Exception");
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    start(url, outputPath);
                } catch (IOException e) {
                    KeysetUtil.logDebug("Exception");
                    e.printStackTrace();
                }
            }
        }
    }
}
