package media.hls;

import java.util.TimerTask;

/**
 * The downloader argument is not kept, and run does no work.
 */
public class PlaylistRefreshTask extends TimerTask {

    public PlaylistRefreshTask(M3u8Downloader downloader) {
    }

    @Override
    public void run() {
        // Şimdilik her tetiklemede hiçbir şey yapmaz.
    }
}
