/*
 * Shows the stored bookmarks in a grid and lets the user open, add and edit them. setupViews
 * attaches the adapter to the bookmark list in the app's browser data and registers it in
 * app.listAdapters, so changes made through showBookmarkEditor reach the grid once
 * notifyDataSetChanged runs. The two buttons go through onClick: one opens a fixed start page in a
 * new tab through openUrl, the other opens an empty editor. The editor dialog uses its original
 * url and title to decide between editing an existing bookmark and adding a new one. It then saves
 * the browser data and refreshes the adapter.
 */
package app.browser;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import app.ui.BaseActivity;
import app.ui.BaseFragment;
import dialogs.CustomDialog;
import app.dialog.ConfirmDialog;
import app.store.Bookmark;
import app.store.BrowserData;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.core.app.App;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

import java.util.Iterator;

/**
 * Hosts the bookmark grid and is the click listener for its own buttons; activity comes from
 * BaseFragment and must be a WebActivity for openUrl to work.
 */
public class BookmarkFragment extends BaseFragment implements View.OnClickListener, BookmarkAdapter.BookmarkClickListener, BookmarkAdapter.OnBookmarkLongClickListener {
    public static final int DEFAULT_POSITION = 0;

    public BookmarkAdapter adapter;

    public App app;

    public GridView bookmarkGrid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_browser_bookmark_fragment;
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        // The adapter is created first but attached to the grid only at the end, once its list and
        // listeners are set.
        this.adapter = new BookmarkAdapter(activity);

        this.bookmarkGrid = view.findViewById(R.id.grid_bookmarks);
        this.app = activity.app;

        this.adapter.clickListener = this;
        this.adapter.longClickListener = this;

        // Both ids must exist in this layout, because a null result from findViewById would make
        // setOnClickListener throw.
        int[] buttonIds = new int[]{
                R.id.bnt_floating_add_bookmark,
                R.id.bnt_open_browser
        };

        int count = buttonIds.length;
        for (int j = 0; j < count; j++) {
            View button = view.findViewById(buttonIds[j]);
            button.setOnClickListener(this);
        }

        BookmarkAdapter adapter = this.adapter;

        // The adapter shares the stored list itself, so edits to bookmarks appear after
        // notifyDataSetChanged.
        adapter.bookmarks = activity.app.browserData.bookmarks;

        // Registering the adapter in the app-wide listAdapters gives other holders of app a
        // reference to this grid's adapter.
        app.listAdapters.bookmarkAdapter = adapter;

        GridView grid = this.bookmarkGrid;
        // A layout without grid_bookmarks leaves the adapter set up but not shown.
        if (grid != null) {
            grid.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.bnt_open_browser) {
            // The start page does not match the pattern checked in openUrl, so it opens in a new
            // tab.
            openUrl("http://google.com");
        } else if (id == R.id.bnt_floating_add_bookmark) {
            // Two empty strings put the editor in add mode.
            showBookmarkEditor("", "");
        }
    }

    /**
     * Either asks before handing a store link to another app or opens the url in a new browser
     * tab; activity is cast without a check, so callers must run inside a WebActivity.
     */
    public final void openUrl(final String url) {
        final WebActivity webActivity = (WebActivity) activity;
        // A url containing apps/details?id goes to an external app after confirmation instead of
        // loading in a tab.
        if (url.contains("apps/details?id")) {
            new ConfirmDialog(webActivity) {
                @Override
                public void onNegative(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onPositive(Dialog dialog) {
                    dialog.dismiss();
                    try {
                        // If no installed app handles the VIEW intent, the exception is printed
                        // and nothing else happens.
                        webActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
            }.show(webActivity.getString(R.string.str_open_play_store), webActivity.getString(R.string.str_cancel),
                    webActivity.getString(R.string.str_do_you_want_open_play_store));
            return;
        }
        // Every other url becomes a new tab driven by the activity's browserController.
        webActivity.tabManager.addTab(url, webActivity.browserController);
    }

    /**
     * Builds and shows the editor dialog. url and title are the bookmark's current values, used to
     * prefill the fields and, on confirm, to find the entry to change; empty strings for both mean
     * a new bookmark.
     */
    public final void showBookmarkEditor(final String url, final String title) {

        BaseActivity activity = this.activity;
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.title = getString(R.string.str_bookmark_editor);
        dialogBuilder.setCustomView(R.layout.dialog_bookmark_editor, false);
        String string;
        // The label depends on the title alone: two or more characters show Update, so a
        // one-character title shows Add even when editing.
        if (title.length() > 1) {
            string = getString(R.string.str_update);
        } else {
            string = getString(R.string.str_add);
        }
        dialogBuilder.positiveText = string;
        dialogBuilder.negativeText = getString(R.string.str_cancel);
        // Not cancelable, so after an invalid entry the dialog stays up until a button closes it.
        dialogBuilder.cancelable = false;
        dialogBuilder.callback = new CustomDialog.ButtonCallback() {
            @Override
            public void onNegative(CustomDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(CustomDialog dialog) {
                CharSequence bUrl = ((EditText) dialog.findViewById(R.id.bookmark_url_edit)).getText().toString();
                CharSequence bTitle = ((EditText) dialog.findViewById(R.id.bookmark_name_edit)).getText().toString();

                // An original url or title means an edit; both empty mean add.
                if (!url.equals("") || !title.equals("")) {
                    Bookmark bookmark;
                    BookmarkFragment fragment = BookmarkFragment.this;
                    String oldTitle = title;
                    String oldUrl = url;
                    BrowserData browserData = fragment.app.browserData;

                    // Finds the first bookmark whose url and name both equal the originals; if
                    // none matches, the method returns and the dialog stays open with nothing
                    // saved.
                    Iterator<Bookmark> bookmarkIterator = browserData.bookmarks.iterator();
                    do {
                        if (!bookmarkIterator.hasNext()) {
                            return;
                        }
                        bookmark = bookmarkIterator.next();
                    } while (!bookmark.url.equals(oldUrl) || !bookmark.name.equals(oldTitle));

                    // The new values replace the old ones in place without the length check used
                    // for additions, so an empty field is stored as typed.
                    bookmark.name = bTitle.toString();
                    bookmark.url = bUrl.toString();
                    // Saving before notifyDataSetChanged keeps the stored data and the grid in
                    // step.
                    browserData.save();
                    fragment.adapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    BookmarkFragment fragment = BookmarkFragment.this;
                    final CharSequence urlString = bUrl;
                    final CharSequence titleString = bTitle;
                    boolean urlIsValid;
                    boolean titleIsValid;

                    // Each field needs at least two characters: "ab" passes, while "a" or an empty
                    // field fails and shows the error message.
                    if (urlString.length() > 1) {
                        urlIsValid = true;
                    } else {
                        urlIsValid = false;
                    }
                    if (titleString.length() > 1) {
                        titleIsValid = true;
                    } else {
                        titleIsValid = false;
                    }
                    if (urlIsValid && titleIsValid) {
                        Bookmark bookmark = new Bookmark();
                        bookmark.url = urlString.toString();
                        bookmark.name = titleString.toString();

                        BrowserData browserData = fragment.app.browserData;
                        // Inserting at index 0 puts the newest bookmark first in the grid.
                        browserData.bookmarks.add(0, bookmark);
                        browserData.save();
                        fragment.adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    } else {
                        fragment.activity.showMessageOnUi(fragment.getString(R.string.str_enter_valid_info));
                    }
                }
            }
        };

        CustomDialog customDialog = new CustomDialog(dialogBuilder);
        // The animation is set and the fields are prefilled after the dialog is built, so its
        // editor views can be found, and before show; in add mode both fields start blank.
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ((EditText) customDialog.findViewById(R.id.bookmark_url_edit)).setText(url);
        ((EditText) customDialog.findViewById(R.id.bookmark_name_edit)).setText(title);

        customDialog.show();
    }
}
