/*
 * Dialog for entering a replacement download URL. The constructor builds the window with Save and
 * Cancel buttons and hooks Save to LinkDialogListener; callers set listener and model. Save then
 * runs UrlVerifyTask, which ends in SaveLinkAction or ShowErrorAction, and getEnteredUrl reads the
 * trimmed text from urlInput on each call.
 */
package app.download;

import android.app.Dialog;
import android.widget.EditText;

import com.zalnevio.downhub.R;

import app.ui.BaseActivity;
import dialogs.CustomDialog;

public class LinkEditDialog {
    public final BaseActivity activity;
    public Dialog dialog;
    public CustomDialog verifyingDialog;
    public UrlSavedListener listener;
    public EditText urlInput;
    public DownloadModel model;

    public LinkEditDialog(BaseActivity activity) {
        this.activity = activity;

        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);

        dialogBuilder.customView(R.layout.dialog_change_download_file_link, false);
        dialogBuilder.setPositiveText(R.string.str_save);
        dialogBuilder = dialogBuilder.setNegativeText(R.string.str_cancel);

        dialogBuilder.callback = new LinkDialogListener(LinkEditDialog.this);

        dialog = new CustomDialog(dialogBuilder);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // urlInput is looked up here because getEnteredUrl reads it both during background
        // verification and on the UI thread.
        urlInput = ((EditText) dialog.findViewById(R.id.file_url));
        dialog.findViewById(R.id.description);
    }

    /**
     * Dialog'u iptal eder
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final String getEnteredUrl() {
        return urlInput.getText().toString().trim();
    }

    /**
     * URL kaydedildiğinde bir etkinlik dinleyicisi
     */
    public interface UrlSavedListener {
        void onUrlSaved(LinkEditDialog dialog, String url);
    }
}
