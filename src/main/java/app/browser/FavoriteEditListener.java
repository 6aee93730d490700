/*
 * Handles a favorite's edit action: it dismisses the options dialog and opens an editor dialog
 * prefilled with the entry's url and name. Those original values go to FavoriteEditCallback, which
 * uses them on confirm to find and update the same entry in dynamicList.
 */
package app.browser;

import android.view.View;
import android.widget.EditText;

import dialogs.CustomDialog;
import app.store.BookmarkEntry;
import com.zalnevio.downhub.R;
import com.zalnevio.downhub.ui.web_browser.WebActivity;

public class FavoriteEditListener implements View.OnClickListener {
    public final FavoritesAdapter host;
    public final CustomDialog dialog;
    public final BookmarkEntry bookmark;

    public FavoriteEditListener(FavoritesAdapter host, CustomDialog dialog, BookmarkEntry bookmark) {
        this.host = host;
        this.dialog = dialog;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        FavoritesAdapter host = this.host;
        BookmarkEntry bookmarkEntry = bookmark;

        String actualUrl = bookmarkEntry.url;
        String actualTitle = bookmarkEntry.name;

        WebActivity activity = host.activity;

        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.title = host.activity.getString(R.string.str_bookmark_editor);
        dialogBuilder.setCustomView(R.layout.dialog_bookmark_editor, false);

        String string;
        // A name of two or more characters labels the button Update; a shorter one labels it Add.
        if (actualTitle.length() > 1) {
            string = host.activity.getString(R.string.str_update);
        } else {
            string = host.activity.getString(R.string.str_add);
        }

        dialogBuilder.positiveText = string;
        dialogBuilder.negativeText = host.activity.getString(R.string.str_cancel);
        // Not cancelable, so only the buttons close it and invalid input keeps it open.
        dialogBuilder.cancelable = false;
        dialogBuilder.callback = new FavoriteEditCallback(host, actualUrl, actualTitle);
        CustomDialog customDialog = new CustomDialog(dialogBuilder);
        // The animation is set and the fields are filled after construction, once the dialog's
        // editor views can be found, and before it is shown.
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ((EditText) customDialog.findViewById(R.id.bookmark_url_edit)).setText(actualUrl);
        ((EditText) customDialog.findViewById(R.id.bookmark_name_edit)).setText(actualTitle);
        customDialog.show();
    }
}
