/*
 * Handles the allow-list edit dialog's buttons. The url and name captured when the dialog opened
 * are the key for finding the entry being edited in the owning adapter's list.
 */
package app.browser;

import android.widget.EditText;

import com.zalnevio.downhub.R;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;

/**
 * Allow-list editor buttons: positive replaces the entry that had the original url and name with
 * the edited values (or adds a new entry when none had them), saves and refreshes the list.
 */
public class AllowListEditCallback extends CustomDialog.ButtonCallback {

    public final AllowListAdapter owner;
    public final String url;
    public final String name;

    public AllowListEditCallback(AllowListAdapter owner, String url, String name) {
        this.owner = owner;
        this.url = url;
        this.name = name;
    }

    @Override
    public void onNegative(CustomDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        // Both fields are read and trimmed before the dialog is dismissed. An empty URL ends the
        // edit with nothing changed, while an empty name is accepted.
        String newUrl = ((EditText) dialog.findViewById(R.id.bookmark_url_edit)).getText().toString().trim();
        String newName = ((EditText) dialog.findViewById(R.id.bookmark_name_edit)).getText().toString().trim();
        dialog.dismiss();
        if (newUrl.isEmpty()) {
            return;
        }
        // Only the first entry that matches both the old url and the old name is changed. When
        // nothing matches, for example for a new entry, a fresh entry is inserted instead.
        BookmarkEntry found = null;
        for (BookmarkEntry entry : owner.entries) {
            if (entry.url.equals(url) && entry.name.equals(name)) {
                found = entry;
                break;
            }
        }
        if (found == null) {
            // New entries go in at index 0, so they show at the top of the list.
            owner.entries.add(0, new BookmarkEntry(newName, newUrl, "https://www.google.com/s2/favicons?sz=64&domain_url=" + newUrl));
        } else {
            found.name = newName;
            found.url = newUrl;
            // host receives the whole new URL, the same value as url.
            found.host = newUrl;
        }
        // The shared browser data is saved before the adapter redraws, so the stored list and the
        // shown list agree.
        owner.activity.app.browserData.save();
        owner.notifyDataSetChanged();
    }
}
