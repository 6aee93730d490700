/*
 * Handles a long press on a home site tile by building a dialog_bookmark_option dialog. It wires
 * the dialog's edit, remove and remove-all buttons to home-site listeners, each given the owning
 * HomeSiteAdapter and the dialog. Edit and remove also get the bound entry, and remove also gets
 * the position.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;
import dialogs.CustomDialog;

import app.store.BookmarkEntry;

/**
 * Long click listener for a site item.
 * Shows options like edit, remove, or clear all bookmarks.
 */
public class SiteLongClickListener implements View.OnLongClickListener {

    public final HomeSiteAdapter.HomeSiteHolder holder;
    public final BookmarkEntry item;
    /**
     * Captured when the tile was bound, so it matches the adapter's list only until that list
     * changes and the tile is rebound.
     */
    public final int position;

    public SiteLongClickListener(HomeSiteAdapter.HomeSiteHolder holder, BookmarkEntry item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        HomeSiteAdapter adapter = holder.getAdapter();

        BookmarkEntry bookmark = item;
        int pos = position;

        CustomDialog.Builder builder = new CustomDialog.Builder(adapter.activity);
        builder.customView(R.layout.dialog_bookmark_option, false);

        CustomDialog dialog = new CustomDialog(builder);

        dialog.findViewById(R.id.edit_bnt).setOnClickListener(
                new HomeSiteEditListener(
                        adapter,
                        dialog,
                        bookmark
                )
        );

        dialog.findViewById(R.id.remove_bnt).setOnClickListener(
                new HomeSiteRemoveListener(
                        adapter,
                        dialog,
                        pos,
                        bookmark
                )
        );

        dialog.findViewById(R.id.remove_all_bnt).setOnClickListener(
                new HomeSiteClearAllListener(
                        adapter,
                        dialog
                )
        );

        dialog.show();
        // Returning true consumes the long press, so the tile's click listener does not also open
        // the site.
        return true;
    }


}
