/*
 * Handles a favorite's remove action: it closes the options dialog and asks for confirmation in a
 * new dialog whose callback is a FavoriteRemoveCallback holding the same adapter, entry and
 * position.
 */
package app.browser;

import android.view.View;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class FavoriteRemoveListener implements View.OnClickListener {
    public final FavoritesAdapter host;
    public final CustomDialog dialog;
    public final int position;
    public final BookmarkEntry bookmark;

    public FavoriteRemoveListener(FavoritesAdapter host, CustomDialog dialog, int position, BookmarkEntry bookmark) {
        this.host = host;
        this.dialog = dialog;
        this.position = position;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        // The options dialog is dismissed first, so only the confirmation dialog remains.
        dialog.dismiss();

        FavoritesAdapter host = this.host;
        int position = this.position;
        BookmarkEntry bookmarkEntry = this.bookmark;

        WebActivity activity = host.activity;

        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);

        dialogBuilder.setContent(activity.getString(R.string.str_remove_bookmark_frm_list));

        dialogBuilder.positiveText = activity.getString(R.string.str_remove);
        dialogBuilder.negativeText = activity.getString(R.string.str_cancel);

        // position is passed on unchanged, and the callback removes by that index.
        dialogBuilder.callback = new FavoriteRemoveCallback(host, bookmarkEntry, position);

        CustomDialog customDialog = new CustomDialog(dialogBuilder);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customDialog.show();
    }
}
