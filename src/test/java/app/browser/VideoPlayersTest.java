/*
 * Exercises the full-screen and float buttons on a row of the video list dialog. setUp adds one
 * entry pointing at an empty temporary file, opens the dialog, lays the list out and keeps the
 * first row and the adapter. Robolectric records started activities and services without running
 * them, so the tests build VideoPlayerActivity and FloatingService themselves from the captured
 * intents. Overlay permission, media info and toasts are set or read through Robolectric's
 * shadows.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.popup.own.service.FloatingService;
import com.zalnevio.downhub.ui.video_player.VideoPlayerActivity;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import app.videoplayer.TextHolder;

/** The video list's full-screen and floating players. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest {

    /**
     * Deleted after each test; it holds the clip whose file URI the entry uses.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private WebActivity activity;
    private String url;
    private MaterialDialog dialog;
    private VideoListAdapter adapter;
    private View row;

    @Before
    public void setUp() throws Exception {
        // An empty file: playback only needs its URI, plus media info registered on
        // ShadowMediaPlayer where a test plays it.
        File clip = folder.newFile("clip.mp4");
        url = Uri.fromFile(clip).toString();
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        activity.tabManager.addTab("http://127.0.0.1/page", activity.browserController);
        activity.detectedVideos.add(new VideoEntry(url, "clip", "3000"));

        activity.vndFrame.performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.video_list);
        // Laying the list out creates position 0's row, so findViewHolderForAdapterPosition
        // returns a holder rather than null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        adapter = (VideoListAdapter) list.getAdapter();
        row = list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void fullScreenButtonPlaysTheVideoInThePlayer() {
        // ShadowMediaPlayer plays only data sources it has media info for; this one is 5000 ms
        // long and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));

        row.findViewById(R.id.fullscreen_video).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is a TextHolder whose text must be the entry's URL.
        assertEquals(url, ((TextHolder) intent.getSerializableExtra("VIDEO_INFO_INTENT_KEY")).text);
        assertFalse(dialog.isShowing());
        // The player is built from the captured intent, since the started activity was only
        // recorded.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Lets the player's queued preparation run so playback has started when isPlaying is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.player.isPlaying());
    }

    @Test
    public void floatButtonShowsTheOverlayAndCloseRemovesIt() {
        // With overlay permission granted, the float button must start the service instead of
        // asking for permission.
        ShadowSettings.setCanDrawOverlays(true);
        row.findViewById(R.id.play_float_video).performClick();
        assertFalse(dialog.isShowing());

        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        // The service learns which layout to inflate from this extra.
        assertEquals(R.layout.floating_layout, start.getIntExtra("extra_layout_resource", 0));
        ServiceController<FloatingService> service =
                Robolectric.buildService(FloatingService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = FloatingService.floatingView;
        // A parent shows the overlay was added to a window.
        assertNotNull(overlay.getParent());
        // the row's callback got the view: the adapter now plays in the overlay's video view
        assertSame(overlay.findViewById(R.id.video_player), adapter.videoView);

        // dragging the resize handle far up-left stops at 200 px a side
        View scale = overlay.findViewById(R.id.scale_popup);
        // Both events share one timestamp; only their coordinates matter to the resize handle.
        long now = SystemClock.uptimeMillis();
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0));
        // From a press at (500, 500), a move to (-2000, -2000) drags 2500 px up and left, far past
        // the size limit.
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, -2000, -2000, 0));
        View root = overlay.findViewById(R.id.root_container);
        assertEquals(200, root.getLayoutParams().width);
        assertEquals(200, root.getLayoutParams().height);

        overlay.findViewById(R.id.btn_close).performClick();
        // Runs main-looper tasks due within two seconds; the service's stop request must be
        // recorded by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(FloatingService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The static floatingView must be null after destroy, so no overlay carries over into
        // another test.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(overlay.getParent());
        assertNull(FloatingService.floatingView);
    }

    @Test
    public void floatingSeekBarFollowsPlaybackAgainAfterPauseAndPlay() {
        ShadowSettings.setCanDrawOverlays(true);
        row.findViewById(R.id.play_float_video).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<FloatingService> service =
                Robolectric.buildService(FloatingService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = FloatingService.floatingView;
        SeekBar seekBar = overlay.findViewById(R.id.btn_seekbar_float);
        View playPause = overlay.findViewById(R.id.btn_play_pause_float);
        // Fires the video view's prepared callback by hand with a plain MediaPlayer, as the shadow
        // never prepares the file itself.
        shadowOf(adapter.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        seekBar.setMax(5000); // the shadow video view reports no duration

        // Pause, let two seconds pass, then play again. After a seek to 3000 the bar must show
        // 3000, so its updates have to resume with playback.
        playPause.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        playPause.performClick();
        adapter.videoView.seekTo(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3000, seekBar.getProgress());
        service.destroy();
    }

    @Test
    public void floatButtonWithoutOverlayPermissionAsksForIt() {
        // Without permission, the button must ask for overlay permission for a result, show a
        // toast and start no service.
        ShadowSettings.setCanDrawOverlays(false);
        row.findViewById(R.id.play_float_video).performClick();

        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", asked.intent.getAction());
        // The permission result comes back under request code 25.
        assertEquals(25, asked.requestCode);
        assertEquals(activity.getString(R.string.float_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
