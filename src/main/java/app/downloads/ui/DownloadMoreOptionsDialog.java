/*
 * Shows a menu with rename, replace-link and details buttons for one download. Each button is
 * wired to a listener that keeps this object, which it uses to reach the activity, this dialog and
 * the item.
 */
package app.downloads.ui;

import android.view.View;

import com.zalnevio.downhub.R;

import app.download.DownloadModel;
import app.ui.BaseActivity;
import dialogs.CustomDialog;

public class DownloadMoreOptionsDialog{
    public final BaseActivity activity;
    public CustomDialog dialog;
    /**
     * Not set here, but the listeners read it at click time, so it must be assigned before a
     * button is pressed.
     */
    public DownloadModel item;

    public DownloadMoreOptionsDialog(BaseActivity activity) {
        this.activity = activity;
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setCustomView(R.layout.dialog_download_more_options, false);
        dialog = new CustomDialog(builder);

        View root = dialog.findViewById(R.id.rename_bnt);
		root = dialog.findViewById(R.id.replace_link_bnt);
		root = dialog.findViewById(R.id.detail_bnt);
		root = dialog.findViewById(R.id.rename_bnt);
        root.setOnClickListener(new QueueRenameClickListener(this));
        root = dialog.findViewById(R.id.replace_link_bnt);
        root.setOnClickListener(new ReplaceLinkClickListener(this));
        root = dialog.findViewById(R.id.detail_bnt);
        root.setOnClickListener(new DetailClickListener(this));
        dialog.show();

    }
}
