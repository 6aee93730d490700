/*
 * Long-press handler for a favourite tile. It builds an option dialog from a custom layout and
 * wires its edit, remove and remove-all buttons to listeners. All three listeners share this
 * dialog and the adapter, and the edit and remove listeners also get the pressed entry.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;

public class FavoriteItemLongClickListener implements View.OnLongClickListener {

    public final FavoritesAdapter.BookmarkViewHolder holder;
    public final BookmarkEntry bookmark;
    public final int position;

    public FavoriteItemLongClickListener(FavoritesAdapter.BookmarkViewHolder holder, BookmarkEntry bookmark, int position) {
        this.holder = holder;
        this.bookmark = bookmark;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        FavoritesAdapter adapter = holder.adapter;
        BookmarkEntry bookmark = this.bookmark;
        // Position is the adapter index captured at bind time. It is passed unchanged to the
        // remove listener.
        int position = this.position;
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(adapter.activity);
        dialogBuilder.setCustomView(R.layout.dialog_bookmark_option, false);
        CustomDialog dialog = new CustomDialog(dialogBuilder);
        dialog.findViewById(R.id.edit_bnt).setOnClickListener(new FavoriteEditListener(adapter, dialog, bookmark));
        dialog.findViewById(R.id.remove_bnt).setOnClickListener(new FavoriteRemoveListener(adapter, dialog, position, bookmark));
        dialog.findViewById(R.id.remove_all_bnt).setOnClickListener(new FavoritesClearAllListener(adapter, dialog));
        dialog.show();
        // Returning true consumes the long press, so the tile's ordinary click listener does not
        // also fire.
        return true;
    }

}
