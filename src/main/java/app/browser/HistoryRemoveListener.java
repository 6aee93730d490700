/*
 * When clicked, dismisses its dialog and shows a confirmation for removing a single history entry.
 * Its strings come from the fragment, and the activity is used only to build the dialog.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;

import app.ui.BaseActivity;
import dialogs.CustomDialog;
import app.store.Bookmark;

public class HistoryRemoveListener implements View.OnClickListener {
    public final HistoryFragment fragment;
    public final CustomDialog dialog;
    public final int position;
    public final Bookmark entry;

    public HistoryRemoveListener(HistoryFragment fragment, CustomDialog dialog, int position, Bookmark entry) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        HistoryFragment fragment = this.fragment;
        // The position is the one captured at construction and is passed on unchanged with the
        // entry.
        int position = this.position;
        Bookmark entry = this.entry;
        BaseActivity activity = fragment.activity;
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.setTitle(fragment.getString(R.string.str_remove_the_history));
        dialogBuilder.positiveText = fragment.getString(R.string.str_remove);
        dialogBuilder.negativeText = fragment.getString(R.string.str_cancel);
        // The fragment, entry and position are handed to the callback, which decides what happens
        // on confirm.
        dialogBuilder.callback = new HistoryRemoveCallback(fragment, entry, position);
        CustomDialog dialogBox = new CustomDialog(dialogBuilder);
        dialogBox.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogBox.show();
    }
}
