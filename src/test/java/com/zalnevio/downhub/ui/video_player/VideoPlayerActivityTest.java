/*
 * Starts VideoPlayerActivity with view intents and checks four behaviours: it plays a file or
 * content URI, pauses when the screen is left, closes on back, and reports a sorry message when
 * the intent has no data. Robolectric's ShadowMediaPlayer is told the duration of each source in
 * advance so the player can prepare it. The main looper is idled so that posted playback steps run
 * before the checks.
 */
package com.zalnevio.downhub.ui.video_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalnevio.downhub.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Gives each test its own temporary folder, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void viewIntentPlaysTheFileLeavingTheScreenPausesItAndBackClosesIt() throws Exception {
        File clip = folder.newFile("movie.mp4");
        Uri uri = Uri.fromFile(clip);
        // MediaInfo(5000, 0) means a five-second clip with no preparation delay, registered under
        // the file URI's string form.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri.toString()),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        ActivityController<VideoPlayerActivity> controller =
                Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        VideoPlayerActivity activity = controller.get();
        assertTrue(activity.player.isPlaying());

        // Pausing the activity through its controller must stop playback, and back must then
        // finish it.
        controller.pause();
        assertFalse(activity.player.isPlaying());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewIntentWithAContentUriPlaysIt() {
        Uri uri = Uri.parse("content://com.example.files/video/7");
        // The content URI is registered in its context-and-URI form, separate from the string form
        // used for the file case.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo(5000, 0));

        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.player.isPlaying());
    }

    @Test
    public void viewIntentWithoutDataShowsTheSorryMessageAndFinishesOnOk() {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // With no data in the intent, the newest dialog carries the sorry message, and pressing
        // its positive button finishes the activity.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.str_cant_play_video_sorry),
                dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
