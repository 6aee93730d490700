/*
 * When run, shows a long toast from a string resource and then finishes the held player activity;
 * the toast stays on screen after the activity closes.
 */
package app.videoplayer;

import android.widget.Toast;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.video_player.VideoPlayerActivity;

public class FinishWithToastTask implements Runnable{

    public final VideoPlayerActivity activity;

    public FinishWithToastTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.str_cant_play_video_try_another_app, Toast.LENGTH_LONG).show();
        activity.finish();

    }
}
