package app.browser;

import android.view.View;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;
import com.zalnevio.downhub.R;

public class BookmarkLongClickListener implements View.OnLongClickListener {

    public final AllowListAdapter.AllowListHolder adapter;
    public final BookmarkEntry bookmark;
    public final int position;

    public BookmarkLongClickListener(AllowListAdapter.AllowListHolder holder, BookmarkEntry bookmark, int position) {
        this.adapter = holder;
        this.bookmark = bookmark;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {

        final AllowListAdapter bookmarkAdapter = (AllowListAdapter) adapter.getBindingAdapter();
        final BookmarkEntry bookmarkEntry = this.bookmark;
        final int index = this.position;

        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(bookmarkAdapter.activity);
        builder.setLayout(R.layout.dialog_bookmark_option, false);
        CustomDialog dialog = new CustomDialog(builder);

        dialog.findViewById(R.id.edit_bnt).setOnClickListener(new EditBookmarkListener(bookmarkAdapter, dialog, bookmarkEntry));
        dialog.findViewById(R.id.remove_bnt).setOnClickListener(new BookmarkRemoveListener2(bookmarkAdapter, dialog, index, bookmarkEntry));
        dialog.findViewById(R.id.remove_all_bnt).setOnClickListener(new RemoveAllBookmarksListener2(bookmarkAdapter, dialog));

        dialog.show();
        return true;
    }
}
