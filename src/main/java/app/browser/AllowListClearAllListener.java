/*
 * When clicked, builds and shows a confirmation dialog over the adapter's activity. The title and
 * button labels come from string resources, and the adapter is handed to the callback that acts on
 * the answer.
 */
package app.browser;

import android.view.View;

import com.zalnevio.downhub.R;

import app.ui.BaseActivity;
import dialogs.CustomDialog;

/**
 * Asks for confirmation before removing every bookmark; the actual removal happens in
 * AllowListClearAllCallback.
 */
public class AllowListClearAllListener implements View.OnClickListener {
    public final AllowListAdapter owner;
    public final CustomDialog dialog;

    public AllowListClearAllListener(AllowListAdapter adapter, CustomDialog dialog) {
        this.owner = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog this listener was built with is dismissed first, so only the new confirmation
        // stays on screen.
        this.dialog.dismiss();
        AllowListAdapter owner = this.owner;
        BaseActivity activity = owner.activity;
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.setTitle(owner.activity.getString(R.string.str_remove_all_bookmark_frm_list));
        dialogBuilder.positiveText = owner.activity.getString(R.string.str_remove);
        dialogBuilder.negativeText = owner.activity.getString(R.string.str_cancel);
        // The callback receives only the adapter, with no entry or position.
        dialogBuilder.callback = new AllowListClearAllCallback(owner);
        CustomDialog confirmDialog = new CustomDialog(dialogBuilder);
        confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        confirmDialog.show();
    }
}
