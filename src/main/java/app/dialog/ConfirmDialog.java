/*
 * Wraps one MaterialDialog builder, made once per instance. show sets the message and button
 * labels and routes both button clicks to onPositive and onNegative, which do nothing unless a
 * subclass overrides them.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Two-button prompt. Subclasses answer the buttons as onPositive/onNegative.
 */
public abstract class ConfirmDialog {
    private final MaterialDialog.Builder builder;

    public ConfirmDialog(Activity activity) {
        builder = new MaterialDialog.Builder(activity);
    }

    public void onPositive(Dialog dialog) {
    }

    public void onNegative(Dialog dialog) {
    }

    public void show(String positiveText, String negativeText, String message) {
        // Every call to show reuses the same builder, setting its content and callbacks again
        // before a new dialog is shown.
        builder.content(message)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onPositive((dialog, which) -> onPositive(dialog))
                .onNegative((dialog, which) -> onNegative(dialog))
                .show();
    }
}
