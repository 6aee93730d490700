/*
 * Runs a floating popup video player for an activity. attachView finds the popup's views, stores
 * the video view and close button on the activity, wires every listener, then sets the URI and
 * starts playback. Once the video is prepared, the popup is sized from the video and screen
 * dimensions, and a self-reposting runnable keeps the seek bar in step. detachView and the error
 * and close handlers end playback or the floating window through shared activity fields, so
 * attachView must run first.
 */
package app.videoplayer;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.popup.ScaleImage;
import com.zalnevio.downhub.ui.video_player.VideoPlayerActivity;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import callback.VideoSurfaceCallback;

public class VideoPopupController implements VideoSurfaceCallback {
    public final VideoPlayerActivity activity;
    public final Uri videoUri;

    public VideoPopupController(VideoPlayerActivity activity, Uri videoUri) {
        this.activity = activity;
        this.videoUri = videoUri;
    }

    /**
     * Stops the popup's playback and closes the floating window together.
     */
    @Override
    public void detachView() {
        // Reads activity.videoView as set by attachView, so attachView must have run before this.
        activity.videoView.stopPlayback();
        activity.floatingWindow.stopService();
    }

    @Override
    public void attachView(final View popup) {
        activity.actionButton = popup.findViewById(R.id.btn_close);
        ImageButton playButton = popup.findViewById(R.id.btn_play_pause_float);
        SeekBar seekBar = popup.findViewById(R.id.btn_seekbar_float);
        ImageButton fullscreenButton = popup.findViewById(R.id.btn_fullscreen_fl);
        RelativeLayout rootContainer = popup.findViewById(R.id.root_container);
        ScaleImage scaleImage = popup.findViewById(R.id.scale_popup);
        EqualizerView equalizerView = popup.findViewById(R.id.equalizer_view_popup);

        // Stored on the activity before any listener is attached, because every listener and
        // detachView reach the player through this field.
        activity.videoView = popup.findViewById(R.id.video_player);

        // Ticks once a second while playing: it copies the current position in milliseconds into
        // the seek bar, then reposts itself. Once playback stops the chain ends, and within this
        // class only onPrepared posts it again.
        activity.pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (seekBar != null) {
                    seekBar.setProgress(activity.videoView.getCurrentPosition());
                }

                if (activity.videoView.isPlaying()) {
                    seekBar.postDelayed(activity.pendingRunnable, 1000);
                }
            }
        };
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootContainer.getLayoutParams();
        scaleImage.scaledListener = new ScaleImage.OnScaledListener() {
            @Override
            public void onScaled(float offsetX, float offsetY, MotionEvent event) {
                // Each drag grows or shrinks the container by the reported offsets, with each side
                // kept at no less than 200 px; for example, width 300 with offsetX -150 gives
                // max(200, 150) = 200.
                layoutParams.width = (int) Math.max(200.0F, layoutParams.width + offsetX);
                layoutParams.height = (int) Math.max(200.0F, layoutParams.height + offsetY);

                rootContainer.setLayoutParams(layoutParams);
            }
        };

        activity.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void
            onPrepared(MediaPlayer mp) {
                // The video's width is kept on the activity; the sizing below reads it.
                activity.videoWidth = mp.getVideoWidth();
                int videoHeightPixels = mp.getVideoHeight();
                equalizerView.stopBars();
                equalizerView.setVisibility(View.GONE);
                // Resumes at the position reported by the activity's player, so the popup carries
                // on from there.
                mp.seekTo(activity.player.getCurrentPosition());

                DisplayMetrics metrics = new DisplayMetrics();
                Display defaultDisplay = activity
                        .getWindowManager()
                        .getDefaultDisplay();
                defaultDisplay.getMetrics(metrics);
                int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                Log.d("Popup", "h " + screenHeight + "w " + screenWidth);
                Log.d("Popup", "ph " + videoHeightPixels + "pw " + activity.videoWidth);
                // Size the popup as a fraction of the video depending on screen orientation and width
                if (screenWidth > screenHeight) {
                    Log.d("Popup", "Landscape?");
                    // Landscape example: on a 1920x1080 screen, a 1280x720 video is no wider than
                    // the screen, so the popup becomes 640x360. A 2560x1440 video takes the
                    // quarter branch and also ends at 640x360.
                    if (activity.videoWidth > screenWidth) {
                        layoutParams.height = videoHeightPixels / 4;
                        layoutParams.width = activity.videoWidth / 4;
                    } else {
                        layoutParams.height = videoHeightPixels / 2;
                        layoutParams.width = activity.videoWidth / 2;
                    }
                } else {
                    Log.d("Popup", "Portratit");
                    // Portrait example: on a 600x1000 screen, a 1280x720 video is wider than the
                    // screen and the screen is under 700 px, so both sides become 720 / 4 = 180, a
                    // square. A video no wider than the screen keeps its full size.
                    if (activity.videoWidth > screenWidth) {
                        if (screenWidth < 700) {
                            layoutParams.width = layoutParams.height = videoHeightPixels / 4;
                        } else {
                            layoutParams.height = videoHeightPixels / 2;
                            layoutParams.width = activity.videoWidth / 2;
                        }
                    } else {
                        layoutParams.height = videoHeightPixels;
                        layoutParams.width = activity.videoWidth;
                    }
                }
                // Duration and position are both in milliseconds, so one seek bar unit is one
                // millisecond; the first tick comes a second after preparation.
                seekBar.setMax(activity.videoView.getDuration());
                seekBar.postDelayed(activity.pendingRunnable, 1000);
            }
        });

        activity.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On any playback error the user is told and the floating window is stopped;
                // returning false reports the error as not handled by this listener.
                Toast.makeText(activity, activity.getString(R.string.str_cant_play_video_sorry), Toast.LENGTH_LONG).show();
                activity.floatingWindow.stopService();
                return false;
            }
        });

        // The first icon is picked from the current playing state; each tap then toggles playback
        // and swaps the icon to match.
        if (activity.videoView.isPlaying()) {
            playButton.setImageResource(R.drawable.evp_action_play);
        } else {
            playButton.setImageResource(R.drawable.evp_action_pause);
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.videoView.isPlaying()) {
                    playButton.setImageResource(R.drawable.evp_action_play);
                    activity.videoView.pause();
                } else {
                    playButton.setImageResource(R.drawable.evp_action_pause);
                    activity.videoView.start();
                }
            }
        });
        // The button is hidden, so its handler, which stretches the container to the full screen
        // size in pixels, runs only if the view is shown again.
        fullscreenButton.setVisibility(View.GONE);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
                layoutParams.height = Resources.getSystem().getDisplayMetrics().heightPixels;
                rootContainer.setLayoutParams(layoutParams);
            }
        });
        activity.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pivot sits at the top edge, so the one-second closing animation collapses
                // the container upward.
                rootContainer.setPivotY(0.0f);
                rootContainer.animate().scaleY((float) (1 / popup.getHeight())).setDuration(1000L)
                        .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                    // The view is hidden and the floating window closed only after the animation ends.
                    popup.setVisibility(View.GONE);
                    activity.floatingWindow.stopService();
                    }
                });
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The once-a-second setProgress from pendingRunnable also
                // fires this callback, and seeking on it would make every tick seek the player to
                // where it already is.
                if (fromUser) {
                    activity.videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The listeners are set first so they are in place when asynchronous preparation
        // completes; the equalizer animates until onPrepared stops and hides it.
        activity.videoView.setVideoURI(videoUri);
        equalizerView.animateBars();
        activity.videoView.start();
    }
}
