/*
 * Long-pressing an allow-list row opens an options dialog whose edit, remove and remove-all
 * buttons each get their own listener, built from the row's adapter, the dialog, the entry and the
 * position given at construction.
 */
package app.browser;

import android.view.View;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;
import com.zalnevio.downhub.R;

public class AllowListLongClickListener implements View.OnLongClickListener {

    public final AllowListAdapter.AllowListHolder holder;
    public final BookmarkEntry bookmark;
    public final int position;

    public AllowListLongClickListener(AllowListAdapter.AllowListHolder holder, BookmarkEntry bookmark, int position) {
        this.holder = holder;
        this.bookmark = bookmark;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {

        // The adapter is read from the holder at press time, not stored, so the dialog acts on the
        // adapter that bound this row.
        final AllowListAdapter bookmarkAdapter = (AllowListAdapter) holder.getBindingAdapter();
        final BookmarkEntry bookmarkEntry = this.bookmark;
        final int index = this.position;

        CustomDialog.Builder builder = new CustomDialog.Builder(bookmarkAdapter.activity);
        builder.setCustomView(R.layout.dialog_bookmark_option, false);
        CustomDialog dialog = new CustomDialog(builder);

        dialog.findViewById(R.id.edit_bnt).setOnClickListener(new AllowListEditListener(bookmarkAdapter, dialog, bookmarkEntry));
        dialog.findViewById(R.id.remove_bnt).setOnClickListener(new AllowListRemoveListener(bookmarkAdapter, dialog, index, bookmarkEntry));
        dialog.findViewById(R.id.remove_all_bnt).setOnClickListener(new AllowListClearAllListener(bookmarkAdapter, dialog));

        dialog.show();
        // Returning true consumes the long press so no ordinary click follows it.
        return true;
    }
}
