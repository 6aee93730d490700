package progress;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Indeterminate progress dialog with a message; callers dismiss {@link #dialog} when done.
 */
public class ProgressDialog {
    public final MaterialDialog dialog;

    public ProgressDialog(Activity activity, boolean cancelable, String message) {
        dialog = new MaterialDialog.Builder(activity)
                .content(message)
                .progress(true, 0)
                .cancelable(cancelable)
                .build();
    }

    public void show() {
        dialog.show();
    }
}
