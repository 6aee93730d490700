/*
 * Runs a floating popup video player. attachView looks up the popup's views, and it stores the
 * video view, close button and progress updater on the shared list adapter. It then wires the
 * play/pause, seek, pinch-resize, fullscreen and close controls and starts streaming from uri.
 * Once the player is prepared, the popup is sized from the video's pixel size and the screen
 * orientation, and the seek bar starts following the position. Closing, playback errors, the
 * fullscreen button and detachView all end in the adapter's playerHelper.stopService().
 */
package app.browser;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import callback.VideoSurfaceCallback;
import app.videoplayer.TextHolder;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.popup.ScaleImage;
import com.zalnevio.downhub.ui.video_player.VideoPlayerActivity;

import es.claucookie.miniequalizerlibrary.EqualizerView;

public class PopupVideoCallback implements VideoSurfaceCallback {
    public final VideoListAdapter.VideoViewHolder owner;
    /**
     * name and url are used only by the fullscreen button, which needs both to be non-null;
     * playback itself uses uri.
     */
    public final String name;
    public final String url;
    public final Uri uri;

    public PopupVideoCallback(VideoListAdapter.VideoViewHolder owner, String name, String url, Uri uri) {
        this.owner = owner;
        this.name = name;
        this.url = url;
        this.uri = uri;
    }

    /**
     * Called with the inflated popup view; every id looked up below must exist in that layout.
     */
    @Override
    public void attachView(View v) {
        final RelativeLayout root = v.findViewById(R.id.root_container);
        final EqualizerView equalizerView = v.findViewById(R.id.equalizer_view_popup);
        final ScaleImage scale = v.findViewById(R.id.scale_popup);

        // These live on the adapter, not in locals, so each new popup replaces the references left
        // by the previous one.
        owner.adapter.closeButton = v.findViewById(R.id.btn_close);
        final ImageButton btnPlayPause = v.findViewById(R.id.btn_play_pause_float);
        final SeekBar seekBar = v.findViewById(R.id.btn_seekbar_float);
        final ImageButton fullScreen = v.findViewById(R.id.btn_fullscreen_fl);
        owner.adapter.videoView = v.findViewById(R.id.video_player);
        // Reschedules itself every second only while playing; after a pause it stops until the
        // play button restarts it.
        owner.adapter.progressUpdater = new Runnable() {
            @Override
            public void run() {
                if (seekBar != null)
                    seekBar.setProgress(owner.adapter.videoView.getCurrentPosition());
                if (owner.adapter.videoView.isPlaying())
                    seekBar.postDelayed(owner.adapter.progressUpdater, 1000);
            }
        };

        // These layout params are changed in place by both the pinch resize and the prepare-time
        // sizing, then reapplied with setLayoutParams so the change takes effect. The cast
        // requires the root's parent to be a FrameLayout.
        final FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) root.getLayoutParams();

        scale.scaledListener = new ScaleImage.OnScaledListener() {
            @Override
            public void onScaled(float dx, float dy, MotionEvent e) {
                // Each scale gesture adds its deltas to the current size, with 200 px as the
                // floor. For example, a width of 250 with dx -80 gives max(170, 200) = 200.
                l2.width = (int) Math.max(l2.width + dx, 200f);
                l2.height = (int) Math.max(l2.height + dy, 200f);
                root.setLayoutParams(l2);
            }
        };

        owner.adapter.videoView
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        owner.adapter.videoWidth = player.getVideoWidth();
                        owner.adapter.videoHeight = player.getVideoHeight();
                        // The bars animate from the start of loading until the clip is prepared,
                        // then they stop and are hidden.
                        equalizerView.stopBars();
                        equalizerView.setVisibility(View.GONE);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        owner.adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                        // The screen size comes from the system display metrics in pixels, and a
                        // width greater than the height is treated as landscape.
                        int rH = Resources.getSystem().getDisplayMetrics().heightPixels;
                        int rW = Resources.getSystem().getDisplayMetrics().widthPixels;

                        android.util.Log.d("Popup", "h " + rH + "w " + rW);
                        android.util.Log.d("Popup", "ph " + owner.adapter.videoHeight + "pw " + owner.adapter.videoWidth);

                        if (rW > rH) {
                            android.util.Log.d("Popup", "Landscape?");


                            // In landscape, a video wider than the screen is shown at a quarter of
                            // its size and any other video at half. For example, 1920x1080 on a
                            // 1280-wide screen becomes 480x270.
                            if (owner.adapter.videoWidth > rW) {
                                l2.height = owner.adapter.videoHeight / 4;
                                l2.width = owner.adapter.videoWidth / 4;
                            } else {
                                l2.height = owner.adapter.videoHeight / 2;
                                l2.width = owner.adapter.videoWidth / 2;
                            }
                        } else {
                            android.util.Log.d("Popup", "Portratit");

                            // In portrait, a video wider than the screen is quartered on screens
                            // under 700 px wide and halved otherwise, while one that fits keeps
                            // its full pixel size. For example, 1280x720 on a 720-wide screen is
                            // halved to 640x360.
                            if (owner.adapter.videoWidth > rW) {
                                if (rW < 700) {
                                    android.util.Log.d("Popup", "Too Small");
                                    l2.height = owner.adapter.videoHeight / 4;
                                    l2.width = owner.adapter.videoWidth / 4;
                                } else {
                                    l2.height = owner.adapter.videoHeight / 2;
                                    l2.width = owner.adapter.videoWidth / 2;
                                }
                            } else {
                                l2.height = owner.adapter.videoHeight;
                                l2.width = owner.adapter.videoWidth;
                            }

                        }
                        root.setLayoutParams(l2);
                        // VideoView reports the duration in milliseconds, the same unit as
                        // getCurrentPosition and seekTo, so the bar's range, progress and seeks
                        // all line up.
                        seekBar.setMax(owner.adapter.videoView.getDuration());
                        // Starts the updater chain one second after preparation.
                        seekBar.postDelayed(owner.adapter.progressUpdater, 1000);
                    }
                });
        owner.adapter.videoView
                .setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Toast.makeText(owner.adapter.activity, "Video cant play",
                                Toast.LENGTH_SHORT).show();
                        // Returning false leaves VideoView to apply its own default error
                        // handling, and the popup service is stopped in either case.
                        owner.adapter.playerHelper.stopService();
                        return false;
                    }
                });

        // start() has not been called yet at this point, so the pause icon is normally chosen
        // here. That matches the playback started at the end of attachView; the icon always shows
        // the action the next tap will take.
        if (owner.adapter.videoView.isPlaying())
            btnPlayPause.setImageResource(R.drawable.evp_action_play);
        else
            btnPlayPause.setImageResource(R.drawable.evp_action_pause);

        btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (owner.adapter.videoView.isPlaying()) {
                    btnPlayPause.setImageResource(R.drawable.evp_action_play);
                    owner.adapter.videoView.pause();
                } else {
                    btnPlayPause.setImageResource(R.drawable.evp_action_pause);
                    owner.adapter.videoView.start();
                    // Removing the pending updater before posting keeps a single chain. Without
                    // it, repeated play taps could stack several once-a-second loops.
                    seekBar.removeCallbacks(owner.adapter.progressUpdater);
                    seekBar.postDelayed(owner.adapter.progressUpdater, 1000);
                }
            }
        });

        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player activity is opened only with both a name and a URL; the popup closes
                // either way.
                if (name != null && url != null) {
                    TextHolder h = new TextHolder();
                    h.text = url;
                    Intent i = new Intent(owner.adapter.activity, VideoPlayerActivity.class);
                    i.putExtra("VIDEO_INFO_INTENT_KEY", h);
                    // Despite its name, the VIDEO_DURATION extra carries the current playback
                    // position in milliseconds, not the clip's length.
                    i.putExtra("VIDEO_DURATION", owner.adapter.videoView.getCurrentPosition());
                    owner.adapter.activity.startActivity(i);
                }
                owner.adapter.playerHelper.stopService();
            }
        });
        owner.adapter.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the pivot at the top, the scale animation shrinks the popup toward its top
                // edge. After one second the view is hidden and the service is stopped.
                root.setPivotY(0);
                root.animate().scaleY(1 / v.getHeight()).setDuration(1000L).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.GONE);
                        owner.adapter.playerHelper.stopService();
                    }
                });
            }
        });

        seekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Only user drags seek. The updater's own setProgress calls arrive with
                        // fromUser false and would otherwise make the video seek to its current
                        // position every second.
                        if (fromUser)
                            owner.adapter.videoView.seekTo(progress);
                    }
                });

        // Open the video stream in Player
        owner.adapter.videoView.setVideoURI(this.uri);
        equalizerView.animateBars();
        owner.adapter.videoView.start();
    }

    @Override
    public void detachView() {
        // Same teardown as the close button, without the animation: playback stops and the popup
        // service ends.
        owner.adapter.videoView.stopPlayback();
        owner.adapter.playerHelper.stopService();
    }

}
