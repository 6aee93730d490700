/*
 * RecyclerView adapter for the videos found on a page, shown inside the found-videos dialog. Each
 * bind fills one row from a VideoEntry: it points the row's VideoView at the video URL with a
 * fresh MediaController, formats the size label, and gives every button a new listener object.
 * Each listener receives the view holder, which lets it reach the row's views and, through
 * holder.adapter, this adapter's activity, dialog and list. Because the player-related fields are
 * public fields on the adapter, every row reaches the same ones.
 */
package app.browser;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import dialogs.CustomDialog;
import app.floating.FloatingWindow;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list but is replaced by the constructor's list, which is kept without
     * copying. Removing a row from it therefore changes the list the caller passed in.
     */
    public List<VideoEntry> videos = new ArrayList<>();
    public FloatingWindow playerHelper;
    public Runnable progressUpdater;
    public boolean soundOn = false;
    public int videoWidth;
    public int videoHeight;

    public MediaPlayer mediaPlayer;
    public VideoView videoView;
    public ImageButton closeButton;

    public WebActivity activity;
    /**
     * The found-videos dialog. The download button dismisses it before opening the download
     * dialog.
     */
    public final CustomDialog dialog;

    public VideoListAdapter(List<VideoEntry> list, WebActivity mainWebTabHolder, CustomDialog dialog) {
        videos = list;
        this.activity = mainWebTabHolder;
        this.dialog = dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent's context. attachToRoot is false because RecyclerView attaches
        // the row itself.
        return new VideoListAdapter.VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.videos_founded_items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        VideoViewHolder videoViewHolderVar = (VideoListAdapter.VideoViewHolder) viewHolder;
        VideoEntry videoInfo = videos.get(position);
        String name = videoInfo.name;
        String url = videoInfo.url;
        final String size = videoInfo.size;

        // Parsed once and shared by the VideoView, the popup callback and the play-with listener.
        Uri uri = Uri.parse(url);

        PopupVideoCallback callback = new PopupVideoCallback(videoViewHolderVar, name, url, uri);

        // A new controller is made on each bind and anchored to this row's VideoView, so its
        // controls appear over that row.
        final MediaController mediaController = new MediaController(videoViewHolderVar.adapter.activity);
        mediaController.setAnchorView(videoViewHolderVar.snapshotView);
        videoViewHolderVar.snapshotView.setMediaController(mediaController);
        videoViewHolderVar.snapshotView.setKeepScreenOn(true);

        // size is either text that mentions parts, which is shown as it is, or a byte count
        // written as decimal text. Long.parseLong throws on anything else.
        if (size.contains("parts")) {
            videoViewHolderVar.sizeText.setText(size);
        } else {
            // Uses the platform's short file-size format, then moves the unit onto its own line;
            // for example, "1.5 MB" becomes "1.5 " with "MB" on the line below. Only kB, MB and GB
            // are moved; any other unit stays on the same line.
            String sizeString = Formatter.formatShortFileSize(videoViewHolderVar.adapter.activity, Long.parseLong(size + ""));
            // Put the unit on its own line
            if (sizeString.contains("kB")) {
                sizeString = sizeString.replace("kB", "\nkB");
            } else if (sizeString.contains("MB")) {
                sizeString = sizeString.replace("MB", "\nMB");
            } else if (sizeString.contains("GB")) {
                sizeString = sizeString.replace("GB", "\nGB");
            }
            videoViewHolderVar.sizeText.setText(sizeString);
        }

        // Setting the URI makes the VideoView open the stream. Playback only begins when start is
        // called, for example from PlayPauseClickListener.
        videoViewHolderVar.snapshotView.setVideoURI(uri);
        // The equalizer bars are started on every bind, recycled rows included.
        videoViewHolderVar.equalizerView.animateBars();

        videoViewHolderVar.centerPlayButton.setOnClickListener(new VideoPlayClickListener(videoViewHolderVar));

        videoViewHolderVar.snapshotView.setOnPreparedListener(new VideoPreparedListener(videoViewHolderVar));

        videoViewHolderVar.snapshotView.setOnErrorListener(new VideoErrorListener(videoViewHolderVar));

        videoViewHolderVar.playWithButton.setOnClickListener(new OpenVideoClickListener(videoViewHolderVar, uri));

        // The delete listener reads the row's position when tapped, since rows above it may have
        // been removed since this bind.
        videoViewHolderVar.deleteButton.setOnClickListener(new VideoDeleteClickListener(videoViewHolderVar));

        videoViewHolderVar.playButton.setOnClickListener(new PlayPauseClickListener(videoViewHolderVar));

        // The row label shows the full URL, not a file name.
        videoViewHolderVar.guessedNameText.setText(url);

        // This listener gets the raw name and builds the file name itself.
        videoViewHolderVar.downloadButton.setOnClickListener(new VideoDownloadClickListener(videoViewHolderVar, url, name));

        videoViewHolderVar.shareButton.setOnClickListener(new VideoShareClickListener(videoViewHolderVar, url));

        videoViewHolderVar.fullscreenButton.setOnClickListener(new PlayVideoClickListener(videoViewHolderVar, url));

        videoViewHolderVar.downloadErrorIcon.setOnClickListener(new DownloadClickListener(videoViewHolderVar, url, name));

        videoViewHolderVar.seekBar.setOnSeekBarChangeListener(new SeekBarListener(videoViewHolderVar));

        // The float button gets the popup callback built above, which carries the row's name, URL
        // and parsed URI.
        videoViewHolderVar.floatPlayButton.setOnClickListener(new OverlayPermissionClickListener(videoViewHolderVar, callback));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set to the outer adapter in the constructor. Listeners reach the activity, dialog and
         * list through this field.
         */
        final VideoListAdapter adapter;
        public final VideoView snapshotView;
        public final ImageButton deleteButton;
        public final ImageButton playButton;
        public final ImageButton muteButton;
        public final ImageButton downloadButton;
        public final ImageButton shareButton;
        public final ImageButton fullscreenButton;
        public final TextView guessedNameText;
        public final EqualizerView equalizerView;
        public final TextView playErrorText;
        public final TextView playErrorDetailText;
        public final ImageButton downloadErrorIcon;
        public final TextView durationText;
        public final SeekBar seekBar;
        public final TextView sizeText;
        public final ImageButton centerPlayButton;
        public final LinearLayout gradientBackground;
        public final ImageButton floatPlayButton;
        public final ImageButton playWithButton;

        /**
         * Every child view is looked up once here. findViewById returns null for an id that is
         * missing from videos_founded_items, and that null is stored in the field.
         */
        public VideoViewHolder(View view) {
            super(view);
            adapter = VideoListAdapter.this;

            snapshotView = (VideoView) view.findViewById(R.id.video_snapshot);
            deleteButton = (ImageButton) view.findViewById(R.id.delete_video_from_listt);
            playButton = (ImageButton) view.findViewById(R.id.play_video_dialog);
            guessedNameText = (TextView) view.findViewById(R.id.video_name_guess);
            muteButton = (ImageButton) view.findViewById(R.id.mute_video_Q);
            downloadButton = (ImageButton) view.findViewById(R.id.download_the_video);
            shareButton = (ImageButton) view.findViewById(R.id.video_share);
            fullscreenButton = (ImageButton) view.findViewById(R.id.fullscreen_video);
            equalizerView = (EqualizerView) view.findViewById(R.id.equalizer_view);
            durationText = (TextView) view.findViewById(R.id.video_duration);
            playErrorText = (TextView) view.findViewById(R.id.cant_play_error_messag);
            gradientBackground = (LinearLayout) view.findViewById(R.id.gradient_background);
            playErrorDetailText = (TextView) view.findViewById(R.id.cant_play_error_messag2);
            downloadErrorIcon = (ImageButton) view.findViewById(R.id.download_errror_message_icon);
            seekBar = (SeekBar) view.findViewById(R.id.seekbar_video);
            sizeText = (TextView) view.findViewById(R.id.video_size);
            centerPlayButton = (ImageButton) view.findViewById(R.id.video_play_center);
            floatPlayButton = (ImageButton) view.findViewById(R.id.play_float_video);
            playWithButton = (ImageButton) view.findViewById(R.id.play_with);
        }
    }

}
