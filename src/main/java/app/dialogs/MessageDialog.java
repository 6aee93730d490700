/*
 * Builds its MaterialDialog once, in the constructor, with a single OK button. setContent, show
 * and dismiss pass straight to that dialog, so the message can change between shows.
 */
package app.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * One-button message dialog; the listener, read when the button is pressed, hears the press.
 */
public class MessageDialog {
    public MaterialDialog dialog;
    public MessageDialogListener listener;

    public MessageDialog(Activity activity) {
        dialog = new MaterialDialog.Builder(activity)
                .positiveText(android.R.string.ok)
                .onPositive((d, which) -> {
                    // With no listener set, pressing OK does nothing beyond the dialog's own
                    // handling.
                    if (listener != null) listener.onConfirm();
                })
                .build();
    }

    public void setContent(CharSequence message) {
        dialog.setContent(message);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface MessageDialogListener {
        void onConfirm();
    }
}
