/*
 * Plays a video full screen, taking its source from a serialized TextHolder extra when present and
 * otherwise from the data of an ACTION_VIEW intent. The activity is the player's callback: a
 * loading overlay shows while the player prepares and hides once it is ready. Leaving the
 * foreground pauses playback, and back navigation releases the player before finishing. A failure
 * while reading a view intent shows a message dialog whose confirm closes the screen.
 */
package com.zalnevio.downhub.ui.video_player;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.zalnevio.downhub.R;

import java.io.File;

import com.afollestad.easyvideoplayer.PlayerCallback;
import com.afollestad.easyvideoplayer.PlayerClickListener;
import com.afollestad.easyvideoplayer.ProgressCallback;

import app.ui.BaseActivity;

import app.floating.FloatingWindow;

import app.dialogs.MessageDialog;

import app.videoplayer.TextHolder;

/**
 * Full-screen player for a serialized intent extra or a file or content URI opened through
 * ACTION_VIEW.
 */
public class VideoPlayerActivity  extends BaseActivity implements PlayerCallback, ProgressCallback {
    public EasyVideoPlayer player;
    public View loadingLayout;
    public TextView loadingText;
    public Runnable pendingRunnable;
    public VideoView videoView;
    public ImageButton actionButton;
    public int videoWidth;
    public FloatingWindow floatingWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    public void setupViews() {
        player = findViewById(R.id.player);
        loadingLayout = findViewById(R.id.loading_root_layout);
        loadingText = findViewById(R.id.txt_loading);
        if (null != player) {
            player.setCallback(this);
            player.setProgressCallback(this);
            player.setLeftAction(EasyVideoPlayer.LEFT_ACTION_NONE);
            player.setRightAction(EasyVideoPlayer.RIGHT_ACTION_SUBMIT);
            // Controls are enabled before showControls so the call actually shows them.
            player.controlsDisabled = false;
            player.showControls();
            player.clickFrame.setOnClickListener(new PlayerClickListener(player));
            player.clickFrame.setClickable(true);
            player.setAutoPlay(true);
            Intent videoIntent = getIntent();
            // The extra wins over the intent action; its text is parsed directly as the URI to
            // play.
            TextHolder textHolder = (TextHolder) videoIntent.getSerializableExtra("VIDEO_INFO_INTENT_KEY");
            if (null != textHolder) {
                player.setSource(Uri.parse(textHolder.text));
            } else {
                try {
                    // An intent with no action or no data throws a NullPointerException here or
                    // below, which lands in the catch and shows the can't-play dialog.
                    String action = videoIntent.getAction();
                    if (action.equals(Intent.ACTION_VIEW)) {
                        Uri uri = videoIntent.getData();
                        // Any URI whose path names an existing local file is replayed as a file
                        // URI, even when its scheme is content.
                        File videoFile = new File(uri.getPath());
                        // A content URI plays as given; a missing file sets no source and shows
                        // no error, leaving the player empty.
                        if (videoFile.exists()) {
                            player.setSource(Uri.fromFile(videoFile));
                        } else if ("content".equals(uri.getScheme())) {
                            player.setSource(uri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Confirming the error closes the player instead of leaving an empty screen.
                    MessageDialog.MessageDialogListener listener = new MessageDialog.MessageDialogListener(){
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    };
                    MessageDialog messageDialog = new MessageDialog(VideoPlayerActivity.this);
                    messageDialog.setContent(getString(R.string.str_cant_play_video_sorry));
                    messageDialog.listener = listener;
                    messageDialog.show();
                }
            }
        }
    }

    @Override
    public void handleBackNavigation() {
        // Release comes before finish so the player's resources are freed while the activity still
        // exists.
        player.release();
        finish();
    }

    @Override
    public void onPreparing(EasyVideoPlayer easyVideoPlayer) {
        String preparingText = getString(R.string.str_video_is_preparing);
        loadingLayout.setVisibility(View.VISIBLE);
        // An empty resource string leaves the loading label's existing text in place.
        if (preparingText.length() > 0) {
            loadingText.setText(preparingText);
        }
    }

    @Override
    public void onPrepared(EasyVideoPlayer easyVideoPlayer) {
        loadingLayout.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        // onResume does not restart playback, so returning to the screen leaves the video paused
        // until the user plays it.
        player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Flags are reapplied on every focus gain because the system can clear hidden bars after
        // dialogs or user swipes; the immersive flag keeps the bars hidden until the user swipes
        // from an edge.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
