// Stand-in for com.afollestad:easyvideoplayer's EasyVideoPlayer (not served by any registry):
// only the members the app calls, its controls built in code.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * A MediaPlayer drawing on a TextureView, with a control bar (left action, play/pause, position,
 * seek bar, right action) at the bottom. A tap on the video shows or hides the control bar.
 */
public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener, SeekBar.OnSeekBarChangeListener {
    public static final int LEFT_ACTION_NONE = 0;
    public static final int LEFT_ACTION_RESTART = 1;
    public static final int RIGHT_ACTION_NONE = 3;
    public static final int RIGHT_ACTION_SUBMIT = 4;

    public final TextureView textureView;
    /** Lies over the video and takes the taps that toggle the controls. */
    public final FrameLayout clickFrame;
    public final LinearLayout controlsFrame;
    public final Button leftButton;
    public final ImageButton playPauseButton;
    public final TextView positionLabel;
    public final SeekBar seeker;
    public final Button rightButton;
    /** While set, the controls are neither shown nor toggled. */
    public boolean controlsDisabled;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri source;
    private boolean prepared;
    private boolean autoPlay;
    private int videoWidth;
    private int videoHeight;
    private PlayerCallback callback;
    private ProgressCallback progressCallback;

    /** Moves the seek bar and reports the position every 100 ms while playing. */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            seeker.setProgress(position);
            positionLabel.setText(formatTime(position) + " / " + formatTime(duration));
            if (progressCallback != null) {
                progressCallback.onVideoProgressUpdate(position, duration);
            }
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, 100);
            }
        }
    };

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        // Here the attributes only reach the FrameLayout, and no player setting such as the
        // source, auto-play or the actions is read from XML. The library reads its own evp_
        // attributes at this point.
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        clickFrame = new FrameLayout(context);
        clickFrame.setOnClickListener(new PlayerClickListener(this));
        addView(clickFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controlsFrame = new LinearLayout(context);
        controlsFrame.setOrientation(LinearLayout.HORIZONTAL);
        controlsFrame.setGravity(Gravity.CENTER_VERTICAL);
        controlsFrame.setBackgroundColor(0x99000000);

        leftButton = new Button(context);
        leftButton.setText("Restart");
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prepared) {
                    mediaPlayer.seekTo(0);
                    start();
                }
            }
        });
        controlsFrame.addView(leftButton);

        playPauseButton = new ImageButton(context);
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        controlsFrame.addView(playPauseButton);

        positionLabel = new TextView(context);
        positionLabel.setTextColor(Color.WHITE);
        controlsFrame.addView(positionLabel);

        seeker = new SeekBar(context);
        seeker.setOnSeekBarChangeListener(this);
        controlsFrame.addView(seeker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        rightButton = new Button(context);
        rightButton.setText("Submit");
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSubmit(EasyVideoPlayer.this, source);
                }
            }
        });
        controlsFrame.addView(rightButton);

        addView(controlsFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setLeftAction(LEFT_ACTION_RESTART);
        setRightAction(RIGHT_ACTION_NONE);
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /** LEFT_ACTION_NONE hides the left button; LEFT_ACTION_RESTART makes it play from the start. */
    public void setLeftAction(int action) {
        // Any value other than LEFT_ACTION_RESTART hides the button in this stub, so there is no
        // retry action, which the library offers as a third left action.
        leftButton.setVisibility(action == LEFT_ACTION_RESTART ? VISIBLE : GONE);
    }

    /** RIGHT_ACTION_SUBMIT shows a button that hands the source to the callback's onSubmit. */
    public void setRightAction(int action) {
        rightButton.setVisibility(action == RIGHT_ACTION_SUBMIT ? VISIBLE : GONE);
    }

    /** Whether playback starts by itself once the source is prepared. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Prepares the video asynchronously; onPreparing is told now, onPrepared or onError later.
     */
    public void setSource(Uri source) {
        this.source = source;
        prepared = false;
        handler.removeCallbacks(progressTask);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
        } else {
            mediaPlayer.reset();
        }
        if (callback != null) {
            callback.onPreparing(this);
        }
        try {
            mediaPlayer.setDataSource(getContext(), source);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(this, e);
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** The playback position in ms, 0 before the source is prepared. */
    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Starts or resumes playback once prepared, and hides the controls. */
    public void start() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        hideControls();
        handler.post(progressTask);
        if (callback != null) {
            callback.onStarted(this);
        }
    }

    /** Pauses a playing video and shows the controls; does nothing otherwise. */
    public void pause() {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        handler.removeCallbacks(progressTask);
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        showControls();
        if (callback != null) {
            callback.onPaused(this);
        }
    }

    /** Frees the MediaPlayer; a later setSource makes a new one. */
    public void release() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void showControls() {
        if (!controlsDisabled) {
            controlsFrame.setVisibility(VISIBLE);
        }
    }

    public void hideControls() {
        controlsFrame.setVisibility(GONE);
    }

    public void toggleControls() {
        if (controlsDisabled) {
            return;
        }
        if (controlsFrame.getVisibility() == VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        seeker.setMax(mp.getDuration());
        positionLabel.setText(formatTime(0) + " / " + formatTime(mp.getDuration()));
        if (callback != null) {
            callback.onPrepared(this);
        }
        if (autoPlay) {
            start();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        seeker.setSecondaryProgress(seeker.getMax() * percent / 100);
        if (callback != null) {
            callback.onBuffering(percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressTask);
        seeker.setProgress(seeker.getMax());
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        showControls();
        if (callback != null) {
            callback.onCompletion(this);
        }
    }

    /** Reports the error to the callback; returning true keeps onCompletion from following it. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressTask);
        if (callback != null) {
            callback.onError(this, new Exception("MediaPlayer error " + what + " (" + extra + ")"));
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitVideo();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitVideo();
    }

    /** Sizes the texture to the largest rectangle of the video's aspect ratio that fits the view. */
    private void fitVideo() {
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.width = (int) (videoWidth * scale);
        params.height = (int) (videoHeight * scale);
        textureView.setLayoutParams(params);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && prepared) {
            mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** Milliseconds as m:ss, e.g. 83000 gives "1:23". */
    private static String formatTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
