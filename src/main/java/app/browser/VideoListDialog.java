/*
 * Builds the found-videos dialog for a web activity. The dialog is a CustomDialog that cannot be
 * cancelled and is titled with the video count; its sort, clear-all and close buttons all report
 * to a single SortDialogCallback. Its custom layout holds a vertical RecyclerView backed by
 * VideoListAdapter. Construction builds the dialog but does not show it. The adapter is given the
 * same videos list that this object keeps.
 */
package app.browser;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialogs.CustomDialog;

import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import java.util.List;

public class VideoListDialog {

    public final WebActivity activity;
    public CustomDialog dialog;
    public CustomDialog dialogHolder;
    public final List<VideoEntry> videos;

    public VideoListDialog(WebActivity activity, List<VideoEntry> videos) {
        this.activity = activity;
        this.videos = videos;
        createDialog(videos);
    }

    private void createDialog(List<VideoEntry> videos) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        // For example, three entries give the title "3 video found".
        builder.title = videos.size() + " video found";
        // Because the dialog is not cancelable, back presses and taps outside it do not dismiss
        // it.
        builder.cancelable = false;
        builder.backgroundColor = ContextCompat.getColor(activity, R.color.semi_translaprent);
        builder.dialogType = 2;
        builder.negativeText = activity.getString(R.string.sort_video);
        builder.neutralText = activity.getString(R.string.Clear_All);
        builder.positiveText = activity.getString(R.string.close);
        // One callback object handles all three buttons. It is given this wrapper so it can reach
        // the dialog and the list.
        builder.callback = new SortDialogCallback(this);
        builder.setCustomView(R.layout.dialog_video_url_list, false);
        dialog = new CustomDialog(builder);

        dialog.getWindow().setBackgroundDrawableResource(R.color.semi_translaprent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        View rootView = dialog.holder.contentView;

        // If the custom view is null, the help button, the list and the empty-state texts are all
        // left unset.
        if (rootView != null) {
            ImageButton howToDownloadButton = rootView.findViewById(R.id.how_to_download);
            howToDownloadButton.setOnClickListener(new VideoListClickListener(this));

            TextView noVideoText = rootView.findViewById(R.id.video_cant_found_text);
            TextView noVideoHeadText = rootView.findViewById(R.id.video_cant_found_head_text);

            RecyclerView recyclerView = rootView.findViewById(R.id.video_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter gets the dialog so that its rows can dismiss it.
            VideoListAdapter videoListAdapter = new VideoListAdapter(videos, activity, dialog);
            recyclerView.setAdapter(videoListAdapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

            // The empty-state texts are made visible only when the list is empty at build time.
            // Rows removed later do not make them appear here.
            if (videos.size() == 0) {
                noVideoText.setVisibility(View.VISIBLE);
                noVideoHeadText.setVisibility(View.VISIBLE);
            }
        }
    }

}
