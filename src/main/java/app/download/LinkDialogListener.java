/*
 * Save handler of the link edit dialog: when a listener is set, it builds a progress dialog,
 * stores it in verifyingDialog and starts UrlVerifyTask, which shows it and later dismisses it.
 * Without a listener, Save does nothing here.
 */
package app.download;

import com.zalnevio.downhub.R;

import dialogs.CustomDialog;
import tasks.TaskRunner;

public class LinkDialogListener extends CustomDialog.ButtonCallback{

    public final LinkEditDialog linkDialog;

    public LinkDialogListener(LinkEditDialog linkDialog) {
        this.linkDialog = linkDialog;
    }

    @Override
    public void onPositive(CustomDialog d) {
        if (linkDialog.listener != null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(linkDialog.activity);
            builder.setContent(R.string.str_verifying_file);
            builder.progress(true, 0);
            linkDialog.verifyingDialog = new CustomDialog(builder);
            TaskRunner.execute(new UrlVerifyTask(linkDialog));
            linkDialog.verifyingDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }
}
